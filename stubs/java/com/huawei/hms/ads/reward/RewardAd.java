package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

/**
 * Stand-in for Huawei's ads kit (HMS, not served here): a rewarded video. A load without an ad
 * slot id fails with an error code, else it loads; a shown video is used up: it opens, rewards after
 * its length on the main looper's clock, then closes. Callbacks come on the main looper.
 */
public class RewardAd {
    private static final int ERROR_INVALID_REQUEST = 1;
    private static final long VIDEO_LENGTH_MS = 15000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        main.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onRewardAdFailedToLoad(ERROR_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onRewardedLoaded();
            }
        });
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        main.post(listener::onRewardAdOpened);
        main.postDelayed(() -> {
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        }, VIDEO_LENGTH_MS);
    }
}
