/*
 * Loads a Huawei SplashView ad as the SDK's SplashAd and reports its request and result to the
 * backend. loadAd resets the per-load flags, inflates the view, adds load and display listeners,
 * locks the orientation and starts the load. showAd attaches the view to the AdManager container
 * and starts the timer, and hideAd detaches it and sends the finish report once per load. The
 * apply report saves server_eid for that finish report, and after a load failure the finish report
 * is sent from the apply callback. The orientation comes from HuaweiSplashActivity's static
 * activity, so that activity must have been created first.
 */
package com.valvivio.gsdk.backend.huawei;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.valvivio.gsdk.R;
import com.valvivio.gsdk.ad.AdManager;
import com.valvivio.gsdk.ad.SplashAd;
import com.valvivio.gsdk.api.APIResponse;
import com.valvivio.gsdk.api.BasicAPI;
import com.valvivio.gsdk.api.IAPICallListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiSplashAd extends SplashAd {

    /**
     * Log tag, ad platform name and ad type, sent with every log line and report.
     */
    public static final String TAG = "LWSDK";
    public static final String adPlatform = "huawei_adnet";
    public static final String adType = "splash";

    /**
     * Seconds since the epoch when the ad started showing; 0 means it never showed.
     */
    public long mStartTime = 0;
    /**
     * Set by a click and sent as 1 in the finish report; loadAd does not reset it.
     */
    public boolean mClick = false;
    /**
     * Set by a load failure and cleared by loadAd; while it is true, hideAd sends no finish
     * report.
     */
    public boolean mError = false;
    /**
     * Set once hideAd has sent the finish report, so a click and the dismissal after it report once.
     */
    public boolean mReported = false;
    /**
     * Seconds since the epoch when loadAd started; both apply reports send it.
     */
    public long applyTime = 0;
    /**
     * Backend id from the apply response, sent with the finish report; it stays empty until that
     * response arrives.
     */
    public String server_eid = "";

    /**
     * The inflated root that showAd adds to the container and hideAd removes.
     */
    public View view = null;

    /**
     * Any orientation other than landscape, including undefined, is treated as portrait.
     */
    private int getScreenOrientation() {
        int orientation =
                HuaweiSplashActivity.getActivity().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * The SplashView the ad loads into, in AdManager's activity. The view is inflated without a
     * parent and is attached only in showAd.
     */
    protected SplashView createSplashView() {
        view = View.inflate(AdManager.getInstance().getActivity(), R.layout.splash_ad_view, null);
        return view.findViewById(R.id.splash_ad_view);
    }

    @Override
    public void loadAd() {
        applyTime = System.currentTimeMillis() / 1000;
        mError = false;
        mReported = false;
        final SplashView splashView = createSplashView();
        // The view was inflated with AdManager's activity, so this is that activity, which is
        // needed to lock the screen orientation.
        Activity activity = (Activity) splashView.getContext();

        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener loadListener =
                new SplashView.SplashAdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        if (listener != null) {
                            listener.onAdLoaded(HuaweiSplashAd.this);
                        }
                        //广告申请成功
                        JSONObject extra = new JSONObject();
                        // Result 1 marks a successful request; the server_eid saved here is what
                        // hideAd's report sends.
                        BasicAPI.reportApplyResult(loc, adPlatform, adId, adType, 1, applyTime, extra, new IAPICallListener() {
                            @Override
                            public void onFail(int code, String msg) {
                            }

                            @Override
                            public void onSuccess(APIResponse apiResponse) {
                                JSONObject data = apiResponse.data;
                                if (data != null) {
                                    server_eid = data.optString("server_eid","");
                                }
                                Log.i(TAG,"server_eid:" + server_eid);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i(TAG, "开屏错误码：" + errorCode);
                        if (listener != null) {
                            listener.onError(HuaweiSplashAd.this, errorCode, "splash 加载失败");
                        }
                        // From here on, hideAd skips its report, because this failure path sends
                        // its own.
                        mError = true;
                        JSONObject extra = new JSONObject();
                        try {
                            extra.put("error_code", errorCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A failed request is reported with result 0, and the finish report
                        // follows only after that report succeeds, because it needs the returned
                        // server_eid.
                        BasicAPI.reportApplyResult(loc, adPlatform, adId, adType, 0, applyTime, extra, new IAPICallListener() {
                            @Override
                            public void onSuccess(APIResponse response) {
                                JSONObject data = response.data;
                                if (data != null) {
                                    server_eid = data.optString("server_eid","");
                                }
                                Log.i(TAG, "server_eid:" + server_eid);
                                // server_eid 回传后，才能回传 广告观看结果
                                BasicAPI.reportFinishAdVideo(loc, adPlatform, adId, adType, 1000, 0, 0, server_eid, extra, new IAPICallListener() {
                                    @Override
                                    public void onSuccess(APIResponse response) {

                                    }
                                    @Override
                                    public void onFail(int code, String msg) {
                                    }
                                });
                            }

                            @Override
                            public void onFail(int code, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onAdDismissed() {
                        if (listener != null) {
                            listener.onAdClose(HuaweiSplashAd.this);
                        }
                        // Dismissal also goes through hideAd, which sends the finish report unless
                        // a load error occurred or a click has already sent it.
                        hideAd();
                    }
                };

        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                Log.i(TAG, "广告被展示");
                // Without a view for showAd to attach, the ad shows in place and counts from here.
                if (view == null) {
                    mStartTime = System.currentTimeMillis() / 1000;
                }
                if (listener != null) {
                    listener.onAdShow(HuaweiSplashAd.this);
                }
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "广告被点击");
                // The click is recorded before hideAd runs, so the single finish report carries a
                // click value of 1.
                mClick = true;
                if (listener != null) {
                    listener.onAdClick(HuaweiSplashAd.this);
                }
                hideAd();
            }
        });

        // 锁定当前屏幕方向
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

        // Picks the slogan image to match the orientation that is sent to the load call.
        int orientation = getScreenOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            splashView.setSloganResId(R.drawable.default_slogan);
        } else {
            splashView
                    .setSloganResId(R.drawable.default_slogan_landscape);
        }
        splashView.setAudioFocusType(1);
        // Loads with the ID set on this object and the orientation taken from the splash activity.
        splashView.load(this.adId, orientation, adParam, loadListener);
    }

    @Override
    public void showAd() {
        if (view != null) {
            // The timer starts when the view is attached, which is what hideAd measures from.
            mStartTime = System.currentTimeMillis() / 1000;
            AdManager.getInstance().getExpressContainer().addView(view);
        }
    }

    @Override
    public void hideAd() {
        if (view != null) {
            // The view is removed on every call, even when no report is due.
            AdManager.getInstance().getExpressContainer().removeView(view);
        }

        // After a load failure, the finish report has already been sent from the apply callback;
        // otherwise it is sent once per load.
        if (!mError && !mReported) {
            mReported = true;
            // Whole seconds, e.g. shown at 200 s and hidden at 205 s gives 5. If the ad never
            // showed, the start time stays 0 and 0 is reported.
            long videoUseTime = mStartTime == 0 ? 0 : System.currentTimeMillis() / 1000 - mStartTime;
            JSONObject extra = new JSONObject();
            BasicAPI.reportFinishAdVideo(loc, adPlatform, adId, adType, mClick ? 1 : 0, videoUseTime, videoUseTime, server_eid, extra, new IAPICallListener() {
                @Override
                public void onSuccess(APIResponse apiResponse) {
                    Log.i(TAG, "广告结果上报成功");
                }

                @Override
                public void onFail(int code, String msg) {
                }
            });
        }
    }

    /**
     * Nothing is released; the inflated view stays in its field until the next loadAd replaces it.
     */
    @Override
    public void releaseAd() {
    }

}
