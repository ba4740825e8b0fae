package com.huawei.hms.ads.splash;

/**
 * Stand-in for Huawei's ads kit (HMS, not served here): what a splash ad on screen tells.
 */
public interface SplashAdDisplayListener {
    void onAdShowed();

    void onAdClick();
}
