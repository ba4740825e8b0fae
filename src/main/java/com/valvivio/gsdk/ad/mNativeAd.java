/*
 * Abstract base for a native ad with platform, slot ID, location, size and callback. Subclasses
 * configure playback options through init, load at a size, show at a position, hide and release.
 */
package com.valvivio.gsdk.ad;

public abstract class mNativeAd {
    public String platform;
    public String adId;
    public String loc;
    public float width;
    public float height;
    /**
     * 广告回调
     * <p>
     * 在加载广告前设置
     */
    public INativeAdListener listener;

    public void setListener(INativeAdListener listener) {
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

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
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
     * Takes the playback settings (autoplay, autoplay on mobile, detail page, maximum duration,
     * muted) along with the int x, all interpreted only by subclasses.
     */
    abstract public void init(int x, boolean autoplay, boolean autoPlayMobile, boolean detailPage, int maxDuration, boolean muted);

    abstract public void loadAd(float width, float height);

    abstract public void releaseAd();

    abstract public void hideAd();

    /**
     * Only showAd takes a position; hideAd and releaseAd take none.
     */
    abstract public void showAd(float x, float y);
}
