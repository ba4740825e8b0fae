/*
 * Abstract base for a rewarded video ad: it stores the slot's platform, ID, location and status
 * callback, and subclasses implement loading, playing and release.
 */
package com.valvivio.gsdk.ad;

/**
 * <p>
 * 激励视频广告
 */
public abstract class RewardVideoAd {

    /**
     * Public fields, null until set, which callers may read or write directly as well as through
     * the accessors below.
     */
    public String platform;
    public String adId;
    public String loc;

    /**
     * 激励视频播放状态回调
     * <p>
     * 在加载广告前设置
     */
    public IRewardVideoAdListener listener;

    public void setListener(IRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }

    public String getLoc() {
        return loc;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 加载广告激励视频
     * <p>
     * 加载前，通过 {@link #setAdId(String)} 传入广告位 ID
     * 和 {@link #setListener(IRewardVideoAdListener)} 传入回调接口
     */
    abstract public void loadAd();

    /**
     * 播放广告激励视频
     * <p>
     * 加载完成，需要播放广告时调用
     */
    abstract public void showAd();

    /**
     * 销毁该激励视频广告
     */
    abstract public void releaseAd();
}
