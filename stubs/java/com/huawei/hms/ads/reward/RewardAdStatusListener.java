package com.huawei.hms.ads.reward;

/**
 * Stand-in for Huawei's ads kit (HMS, not served here): what a shown reward video tells.
 */
public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdClosed() {
    }
}
