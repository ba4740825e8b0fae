package com.valvivio.gsdk.ad;

/**
 * <p>
 * 开屏广告
 */
public abstract class SplashAd {

    /**
     * Public fields, so the setters are optional. Nothing here checks adId or listener before
     * loadAd; any check is left to the subclass.
     */
    public String platform;
    public String adId;
    public String loc;

    /**
     * 开屏广告回调
     * <p>
     * 在加载广告前设置
     */
    public ISplashAdListener listener;

    /**
     * 设置开屏广告回调
     * <p>
     * 在加载广告前调用
     */
    public void setListener(ISplashAdListener listener) {
        this.listener = listener;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * 获取对应广告平台广告位的 ID
     */
    public String getAdId() {
        return adId;
    }

    /**
     * 设置对应广告平台广告位的 ID
     * <p>
     * 在加载广告前调用
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * 加载这个广告位的开屏广告
     * <p>
     * 加载前，通过 {@link #setAdId(String)}传入广告位 ID
     * 和 {@link #setListener(ISplashAdListener)} 传入回调接口
     */
    abstract public void loadAd();

    /**
     * 销毁该开屏广告
     */
    abstract public void releaseAd();

    /**
     * 播放开屏广告
     * <p>
     * 加载完成，需要播放广告时调用
     */
    abstract public void showAd();

    /**
     * 隐藏开屏广告
     */
    abstract public void hideAd();

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }
}
