package com.valvivio.gsdk.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the game activity the ads run in, and the express container laid over its content, where
 * express views such as the in-game splash ad are added and removed.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    private Activity activity;
    private ViewGroup expressContainer;

    public static AdManager getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        expressContainer = new FrameLayout(activity);
        activity.addContentView(expressContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Activity getActivity() {
        return activity;
    }

    public ViewGroup getExpressContainer() {
        return expressContainer;
    }
}
