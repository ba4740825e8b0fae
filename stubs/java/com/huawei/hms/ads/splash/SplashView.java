package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;

/**
 * Stand-in for Huawei's ads kit (HMS, not served here): the view a splash ad shows in. A load
 * without an ad slot id fails with an error code, else it loads; a loaded ad shows once the view is
 * on screen, reports a click when the view is clicked and is then dismissed, or is dismissed after
 * its length on the main looper's clock. Callbacks come on the main looper.
 */
public class SplashView extends FrameLayout {
    private static final int ERROR_INVALID_REQUEST = 1;
    private static final long AD_LENGTH_MS = 5000;

    public interface SplashAdLoadListener {
        void onAdLoaded();

        void onAdFailedToLoad(int errorCode);

        void onAdDismissed();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private SplashAdDisplayListener displayListener;
    private SplashAdLoadListener loadListener;
    private boolean loaded;
    private boolean showing;
    private final Runnable dismiss = () -> {
        showing = false;
        loadListener.onAdDismissed();
    };

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (showing) {
                showing = false;
                main.removeCallbacks(dismiss);
                displayListener.onAdClick();
                main.post(dismiss);
            }
        });
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        displayListener = listener;
    }

    /**
     * The slogan shows while the ad loads.
     */
    public void setSloganResId(int resId) {
        setBackgroundResource(resId);
    }

    public void setAudioFocusType(int type) {
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        loadListener = listener;
        main.post(() -> {
            if (adId == null || adId.isEmpty()) {
                listener.onAdFailedToLoad(ERROR_INVALID_REQUEST);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            show();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        show();
    }

    private void show() {
        if (!loaded || !isAttachedToWindow()) {
            return;
        }
        loaded = false;
        showing = true;
        setBackgroundColor(Color.DKGRAY);
        displayListener.onAdShowed();
        main.postDelayed(dismiss, AD_LENGTH_MS);
    }
}
