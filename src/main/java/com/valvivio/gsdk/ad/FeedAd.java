/*
 * Abstract base for one feed ad slot, holding its platform name, slot ID, location tag, size and
 * callback in public fields; subclasses supply loading, showing at a screen position, hiding and
 * release.
 */
package com.valvivio.gsdk.ad;

public abstract class FeedAd {
    public String platform;
    public String adId;
    public String loc;
    public float width;
    public float height;
    public IFeedAdListener listener;

    public void setListener(IFeedAdListener listener) {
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
     * The base class does not copy these arguments into width and height, so getWidth and
     * getHeight return 0 until a subclass assigns the fields.
     */
    abstract public void loadAd(float width,float height);

    abstract public void releaseAd();

    abstract public void showAd(float left,float top);

    abstract public void hideAd();

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }
}
