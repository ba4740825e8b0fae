/*
 * Abstract base for an interstitial ad with platform, slot ID, location, size and a callback that
 * can be read back; subclasses load at a size, show and release.
 */
package com.valvivio.gsdk.ad;

public abstract class InteractionAd {
    public String platform;
    public String adId;
    public String loc;

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Declared after their getters but still ordinary fields, defaulting to 0 because loadAd's
     * size arguments are not stored by this base class.
     */
    public float width;
    public float height;

    /**
     * This getter lets other code read back whatever callback setListener stored, or null if none
     * was set.
     */
    public IInteractionAdListener getListener() {
        return listener;
    }

    public IInteractionAdListener listener;

    public void setListener(IInteractionAdListener listener) {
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

    abstract public void loadAd(float width,float height);

    abstract public void releaseAd();

    abstract public void showAd();

    public String getLoc() {
        return loc;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }
}
