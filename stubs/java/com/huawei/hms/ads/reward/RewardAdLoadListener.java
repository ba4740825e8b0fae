package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei's ads kit (HMS, not served here): the result of RewardAd.loadAd.
 */
public interface RewardAdLoadListener {
    void onRewardAdFailedToLoad(int errorCode);

    void onRewardedLoaded();
}
