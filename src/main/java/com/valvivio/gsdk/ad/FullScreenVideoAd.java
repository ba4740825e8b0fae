/*
 * Abstract base for a full-screen video ad: it keeps the slot's platform, ID, location and
 * callback, and subclasses implement load, play and release.
 */
package com.valvivio.gsdk.ad;

/**
 * <p>
 * 插全屏视频广告
 */
public abstract class FullScreenVideoAd {
    /**
     * Plain public fields that are null until a setter or caller assigns them; nothing here checks
     * them before loading.
     */
    public String platform;
    public String adId;
    public String loc;
    /**
     * Public and null until setListener runs, so a subclass that reports events before a listener
     * is set must handle null.
     */
    public IFullScreenVideoAdListener listener;

    /**
     * 设置插全屏视频广告回调
     * <p>
     * 在加载广告前调用
     */
    public void setListener(IFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 加载插全屏视频广告
     * <p>
     * 加载前，通过 {@link #setAdId(String)} 传入广告位 ID
     * 和 {@link #setListener(IFullScreenVideoAdListener)} 传入回调接口
     *
     */
    abstract public void loadAd();

    /**
     * 销毁该插全屏视频广告
     */
    abstract public void releaseAd();

    /**
     * 播放插全屏视频广告
     * <p>
     * 加载完成，需要播放广告时调用
     */
    abstract public void showAd();

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }
}
