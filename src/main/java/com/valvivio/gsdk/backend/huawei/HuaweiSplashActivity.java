/*
 * Runs the launch screen that may show a splash ad before it moves on to the game activity.
 * onCreate reads the "isShowPrivacy" preference: when it is false it calls jump at once, and
 * otherwise it loads an ad and starts a 10 second timeout. The ad closing, an ad error, the
 * timeout or a return to the screen all lead to jump. jump shows the privacy dialog and, if that
 * succeeds, starts the activity named in the "main_activity" meta-data as a fresh task. The
 * hasPaused flag lets jump run only once until onRestart clears it, and onStop sets it and cancels
 * the timeout.
 */
package com.valvivio.gsdk.backend.huawei;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivio.gsdk.LWSDK;
import com.valvivio.gsdk.R;
import com.valvivio.gsdk.ad.ISplashAdListener;
import com.valvivio.gsdk.ad.SplashAd;
import com.valvivio.gsdk.api.APIResponse;
import com.valvivio.gsdk.api.IAPICallListener;

public class HuaweiSplashActivity extends Activity {

    /**
     * What timeoutHandler sends after a delay and what onStop and loadAd remove.
     */
    public static final int msgTimeOut = 1001;
    /**
     * Given in milliseconds to sendEmptyMessageDelayed.
     */
    public static final int timeOut = 10000; //超时10s，直接进游戏

    /**
     * The last instance that went through onCreate; jump navigates from it, and getActivity gives
     * it to other classes.
     */
    public static Activity activity;
    public HuaweiActivitySplashAd ad = null;
    /**
     * True once jump has started or the screen has stopped; while it is true, jump does nothing.
     */
    public boolean hasPaused = false;

    public static Activity getActivity() {
        return activity;
    }

    /**
     * When the timeout fires, it moves on only if the window has focus; otherwise the message is
     * dropped and nothing else re-arms it.
     */
    public Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    /**
     * At most one navigation attempt per guard cycle; the flag is set before the privacy dialog,
     * so a failed attempt also blocks later calls until onRestart.
     */
    private void jump() {
        if (!hasPaused){
            hasPaused = true;
            try {
                if(activity != null) {
                    // The game starts only from the success callback; onFail does nothing, so the
                    // user stays on this screen.
                    LWSDK.showPrivacy(activity, new IAPICallListener() {
                        @Override
                        public void onSuccess(APIResponse response) {
                            try {
                                ComponentName componentName = getComponentName();
                                PackageManager packageManager = getPackageManager();
                                // If the "main_activity" meta-data is missing or names no class,
                                // the exception is printed and the app stays on this screen.
                                ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
                                // Read from this activity's own manifest entry, and the named
                                // class must be on the classpath.
                                Bundle metaData = activityInfo.metaData;
                                String gameActivity = metaData.getString("main_activity");
                                Class toClass = Class.forName(gameActivity);
                                Intent intent = new Intent(activity, toClass);
                                // 清除栈内所有活动
                                intent.setFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK         |
                                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                                );
                                activity.startActivity(intent);
                                activity.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void loadAd() {
        ad = new HuaweiActivitySplashAd();

        // Both closing and an error lead to the game, and the other events are ignored.
        ISplashAdListener listener = new ISplashAdListener() {
            @Override
            public void onAdLoaded(SplashAd ad) {
            }
            @Override
            public void onAdShow(SplashAd ad) {
            }

            @Override
            public void onAdClose(SplashAd ad) {
                jump();
            }

            @Override
            public void onAdClick(SplashAd ad) {
            }
            @Override
            public void onError(SplashAd ad, int code, String msg) {
                jump();
            }
        };

        if (ad == null) {
            return;
        }
        ad.setListener(listener);
        ad.setAdId(LWSDK.getSplashID());
        ad.loadAd();

        // Removing any pending message first leaves only one timeout queued.
        timeoutHandler.removeMessages(msgTimeOut);
        timeoutHandler.sendEmptyMessageDelayed(msgTimeOut, timeOut);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_view);
        activity = this;

        SharedPreferences preferences = getSharedPreferences("data_cache", Context.MODE_PRIVATE);
        // When the flag is absent or false, no ad is loaded and the game is reached through jump
        // right away.
        boolean isShowPrivacy = preferences.getBoolean("isShowPrivacy", false);
        if (!isShowPrivacy) {
            jump();
            return;
        }

        loadAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen clears the guard and moves on at once, instead of waiting for
        // an ad.
        hasPaused = false;
        jump();
    }

    @Override
    public void onStop() {
        // A stopped screen cancels its timeout and blocks jump, so an ad callback that comes after
        // the screen stops does not navigate.
        timeoutHandler.removeMessages(msgTimeOut);
        hasPaused = true;
        super.onStop();
    }

    public Handler getHandler() {
        return timeoutHandler;
    }
}
