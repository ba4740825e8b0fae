/*
 * Callbacks a rewarded video gives the game: loaded, shown, reward verified, closed, or an error
 * code.
 */
package com.valvivio.gsdk.ad;

public interface IRewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onAdShow(RewardVideoAd ad);

    /**
     * The player has earned the reward.
     */
    void onAdVerify(RewardVideoAd ad, boolean verified);

    void onAdClose(RewardVideoAd ad);

    void onError(RewardVideoAd ad, int code, String msg);
}
