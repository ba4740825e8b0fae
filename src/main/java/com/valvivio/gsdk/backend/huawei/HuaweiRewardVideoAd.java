/*
 * Wraps a Huawei rewarded ad as the SDK's RewardVideoAd and reports each request and viewing to
 * the backend through BasicAPI. loadAd reuses a RewardAd that is still loaded or builds a new one,
 * loads it, forwards the outcome to the listener and sends an apply report. showAd plays the
 * loaded ad, forwards open, close, reward and failure events, and sends a finish report. The
 * server_eid that comes back from the apply report is kept in a field and sent with every later
 * finish report, so a finish report sent before it arrives carries an empty id. Times are whole
 * seconds since the epoch.
 */
package com.valvivio.gsdk.backend.huawei;

import android.util.Log;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.valvivio.gsdk.ad.AdManager;
import com.valvivio.gsdk.ad.AdModule;
import com.valvivio.gsdk.ad.RewardVideoAd;
import com.valvivio.gsdk.api.APIResponse;
import com.valvivio.gsdk.api.BasicAPI;
import com.valvivio.gsdk.api.IAPICallListener;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiRewardVideoAd extends RewardVideoAd {

    /**
     * The Huawei ad that loadAd fills and showAd plays; while it is not loaded, showAd does
     * nothing.
     */
    public RewardAd rewardAd;
    /**
     * Seconds since the epoch when the ad last opened; onRewarded measures watch time from it.
     */
    public long mVideoStartTime = 0;
    /**
     * Sent as 1 when true and 0 when false in the finish report that onRewarded sends.
     */
    public boolean mVideoClick = false;
    /**
     * Set by a load or show error and cleared by the next loadAd; while true, onRewarded sends no
     * finish report.
     */
    public boolean mVideoError = false;
    /**
     * Seconds since the epoch when the last real load request started; every apply report sends
     * it.
     */
    public long applyTime = 0;
    /**
     * Id from the backend's apply response; it stays empty until a response with that key arrives,
     * and every finish report sends whatever value it holds at that moment.
     */
    public String server_eid = "";

    @Override
    public void loadAd() {
        mVideoError = false;
        // A loaded ad that has not been shown is kept; otherwise a new instance is built, and
        // showAd uses only the latest one.
        if (rewardAd == null || !rewardAd.isLoaded()) {
            rewardAd = new RewardAd(AdManager.getInstance().getActivity(), adId);
        }
        if(!rewardAd.isLoaded()){
            // Taken only when a load really starts, so an ad that is already loaded keeps its
            // earlier request time.
            applyTime = System.currentTimeMillis() / 1000;
            RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
                @Override
                public void onRewardAdFailedToLoad(int errorCode) {
                    Log.i("LWSDK", "激励视频加载失败,errCoode:" + errorCode);
                    mVideoError = true;
                    if (listener != null) {
                        listener.onError(HuaweiRewardVideoAd.this, errorCode, "激励视频加载失败");
                    } else {
                        Log.e("LWSDK", "激励视频listener为空");
                    }
                    // 同一错误码只上报一次
                    if (AdModule.getInstance().rewardAdErrorList != null &&
                            AdModule.getInstance().rewardAdErrorList.get(errorCode) != null &&
                            AdModule.getInstance().rewardAdErrorList.get(errorCode)) {
                        return;
                    }
                    // The code is marked as reported before the report goes out; when the map is
                    // null nothing is recorded, so every failure is reported.
                    if (AdModule.getInstance().rewardAdErrorList != null){
                        AdModule.getInstance().rewardAdErrorList.put(errorCode, true);
                    }

                    // Carries the error code into both the apply report and the finish report
                    // chained after it.
                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("error_code", errorCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A failed request is reported with result 0. The finish report is sent only
                    // from the success callback, because it needs the server_eid returned there;
                    // if the apply report fails, no finish report is sent for this failure.
                    BasicAPI.reportApplyResult(loc, "huawei_adnet", adId, "reward_video", 0, applyTime, extra, new IAPICallListener() {
                        @Override
                        public void onSuccess(APIResponse response) {
                            JSONObject data = response.data;
                            if (data != null) {
                                server_eid = data.optString("server_eid","");
                            }
                            Log.i("LWSDK", "激励视频server_eid:" + server_eid);
                            // server_eid 回传后，才能回传 广告观看结果
                            BasicAPI.reportFinishAdVideo(loc, "huawei_adnet", adId, "reward_video", 1000, 0, 0, server_eid, extra, new IAPICallListener() {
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
                public void onRewardedLoaded() {

                    // The listener hears of the load before the apply report is sent, so an
                    // immediate showAd can run while server_eid is still empty.
                    if (listener != null) {
                        listener.onAdLoaded(HuaweiRewardVideoAd.this);
                    } else {
                        Log.e("LWSDK", "激励视频listener为空");
                    }
                    Log.i("LWSDK", "激励视频加载完成");

                    //广告申请成功
                    JSONObject extra = new JSONObject();
                    Log.i("LWSDK", "AdId:" + adId);
                    // Result 1 marks a successful request; the server_eid stored here is the one
                    // that showAd's reports later send.
                    BasicAPI.reportApplyResult(loc, "huawei_adnet", adId, "reward_video", 1, applyTime, extra, new IAPICallListener() {
                        @Override
                        public void onFail(int code, String msg) {
                            Log.i("LWSDK", "广告申请结果上报失败，code：" + code + "，msg：" + msg);
                        }

                        @Override
                        public void onSuccess(APIResponse apiResponse) {
                            JSONObject data = apiResponse.data;
                            if (data != null) {
                                server_eid = data.optString("server_eid","");
                            }
                            Log.i("LWSDK", "激励视频server_eid:" + server_eid);
                        }
                    });

                }
            };
            rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
        } else {
            if (listener != null) {
                // An ad that is already loaded is announced again at once, with no new apply
                // report and no new request time.
                listener.onAdLoaded(this);
            } else {
                Log.e("LWSDK", "激励视频listener为空");
            }
        }
    }

    @Override
    public void showAd() {
        // Calling this before a load finishes does nothing, and the listener hears nothing.
        if (rewardAd.isLoaded()) {
            rewardAd.show(AdManager.getInstance().getActivity(), new RewardAdStatusListener() {

                @Override
                public void onRewardAdClosed() {
                    super.onRewardAdClosed();
                    Log.i("LWSDK", "激励视频关闭, Loc: " + loc);
                    if (listener != null) {
                        listener.onAdClose(HuaweiRewardVideoAd.this);
                    } else {
                        Log.e("LWSDK", "激励视频listener为空");
                    }
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    Log.e("LWSDK", "激励视频播放失败, Loc: " + loc + " errorCode: " + errorCode);
                    // This blocks the finish report in a later onRewarded until loadAd runs again.
                    mVideoError = true;
                    if (listener != null) {
                        listener.onError(HuaweiRewardVideoAd.this, errorCode, "激励视频播放失败");
                    } else {
                        Log.e("LWSDK", "激励视频listener为空");
                    }

                    JSONObject extra = new JSONObject();
                    try {
                        extra.put("error_code", errorCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A show failure sends a finish report with the same fixed values as a load
                    // failure, using the server_eid from the last apply response.
                    BasicAPI.reportFinishAdVideo(loc, "huawei_adnet", adId, "reward_video", 1000, 0, 0, server_eid, extra, new IAPICallListener() {
                        @Override
                        public void onSuccess(APIResponse response) {

                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }
                    });

                }

                @Override
                public void onRewardAdOpened() {
                    Log.i("LWSDK", "激励视频展示, Loc: " + loc);
                    // Start of the watch time that onRewarded measures.
                    mVideoStartTime = System.currentTimeMillis() / 1000;
                    if (listener != null) {
                        listener.onAdShow(HuaweiRewardVideoAd.this);
                    } else {
                        Log.e("LWSDK", "激励视频listener为空");
                    }

                }

                @Override
                public void onRewarded(Reward reward) {
                    Log.i("LWSDK", "激励视频验证, Loc: " + loc);
                    if (listener != null) {
                        // The reward is always passed to the listener as verified; no check is
                        // made on the Reward object.
                        listener.onAdVerify(HuaweiRewardVideoAd.this, true);
                    } else {
                        Log.e("LWSDK", "激励视频listener为空");
                    }

                    // The result is reported only if no load or show error happened since the last
                    // loadAd.
                    if (!mVideoError) {
                        // Whole seconds from open to reward, for example opened at 1000 s and
                        // rewarded at 1030 s gives 30, which is sent as both time values.
                        long videoUseTime = System.currentTimeMillis() / 1000 - mVideoStartTime;
                        JSONObject extra = new JSONObject();
                        BasicAPI.reportFinishAdVideo(loc, "huawei_adnet", adId, "reward_video", mVideoClick ? 1 : 0, videoUseTime, videoUseTime, server_eid, extra, new IAPICallListener() {
                            @Override
                            public void onSuccess(APIResponse apiResponse) {
                                Log.i("LWSDK", "广告结果上报成功");
                            }

                            @Override
                            public void onFail(int code, String msg) {

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Nothing is released; the RewardAd stays in its field, and the next loadAd reuses it if it is
     * still loaded.
     */
    @Override
    public void releaseAd() {
    }

}
