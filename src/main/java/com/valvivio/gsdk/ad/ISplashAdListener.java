/*
 * Callbacks a splash ad gives the game, from loading through close, click or error.
 */
package com.valvivio.gsdk.ad;

public interface ISplashAdListener {
    void onAdLoaded(SplashAd ad);

    void onAdShow(SplashAd ad);

    void onAdClose(SplashAd ad);

    void onAdClick(SplashAd ad);

    void onError(SplashAd ad, int code, String msg);
}
