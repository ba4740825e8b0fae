/*
 * Plays the part of a game that embeds the SDK. onCreate fills an InitParam and calls LWSDK.init,
 * then loads a rewarded video whose listener shows it as soon as it loads. The video's close
 * callback calls loadSplashAd, so the in-game splash is requested only after the video is gone;
 * that listener likewise shows the ad on load. Each callback only logs under "Game", which
 * ExampleLauncher prints.
 */
package com.valvivio.gsdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.valvivio.gsdk.InitParam;
import com.valvivio.gsdk.LWSDK;
import com.valvivio.gsdk.ad.IRewardVideoAdListener;
import com.valvivio.gsdk.ad.ISplashAdListener;
import com.valvivio.gsdk.ad.RewardVideoAd;
import com.valvivio.gsdk.ad.SplashAd;
import com.valvivio.gsdk.backend.huawei.HuaweiRewardVideoAd;
import com.valvivio.gsdk.backend.huawei.HuaweiSplashAd;

/**
 * The example game that links the SDK (the manifest's "main_activity"): it starts the SDK, then
 * loads and shows a rewarded video and, once that closes, an in-game splash ad, logging each
 * callback. The SDK server's address comes from the system property "gsdk.host".
 */
public class GameActivity extends Activity {
    private static final String TAG = "Game";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, since LWSDK.init lays the express container over this content view with
        // addContentView.
        setContentView(new FrameLayout(this));

        InitParam param = new InitParam();
        param.chn = "example";
        // Read when the activity is created, so the property must already be set; BasicAPI posts
        // each report to this prefix plus the API name.
        param.host = System.getProperty("gsdk.host");
        // Fills APIInfo, which the reports read for host and chn, so it runs before the first
        // loadAd.
        LWSDK.init(this, param);

        HuaweiRewardVideoAd rewardAd = new HuaweiRewardVideoAd();
        rewardAd.setAdId("reward_slot_example");
        rewardAd.setLoc("level_end");
        rewardAd.setListener(new IRewardVideoAdListener() {
            @Override
            public void onAdLoaded(RewardVideoAd ad) {
                Log.i(TAG, "reward video loaded");
                // Showing from onAdLoaded plays the video as soon as it is ready.
                ad.showAd();
            }

            @Override
            public void onAdShow(RewardVideoAd ad) {
                Log.i(TAG, "reward video shows");
            }

            @Override
            public void onAdVerify(RewardVideoAd ad, boolean verified) {
                Log.i(TAG, "reward earned: " + verified);
            }

            @Override
            public void onAdClose(RewardVideoAd ad) {
                Log.i(TAG, "reward video closed");
                loadSplashAd();
            }

            @Override
            public void onError(RewardVideoAd ad, int code, String msg) {
                Log.i(TAG, "reward video error " + code + ": " + msg);
            }
        });
        // Nothing is requested until this call; everything after it comes back through the
        // listener.
        rewardAd.loadAd();
    }

    private void loadSplashAd() {
        // A plain HuaweiSplashAd, unlike HuaweiActivitySplashAd, has its view placed in
        // AdManager's express container over this activity.
        HuaweiSplashAd splashAd = new HuaweiSplashAd();
        splashAd.setAdId("splash_slot_example");
        splashAd.setLoc("pause");
        splashAd.setListener(new ISplashAdListener() {
            @Override
            public void onAdLoaded(SplashAd ad) {
                Log.i(TAG, "splash loaded");
                ad.showAd();
            }

            @Override
            public void onAdShow(SplashAd ad) {
                Log.i(TAG, "splash shows");
            }

            @Override
            public void onAdClose(SplashAd ad) {
                Log.i(TAG, "splash closed");
            }

            @Override
            public void onAdClick(SplashAd ad) {
                Log.i(TAG, "splash clicked");
            }

            @Override
            public void onError(SplashAd ad, int code, String msg) {
                Log.i(TAG, "splash error " + code + ": " + msg);
            }
        });
        splashAd.loadAd();
    }
}
