package com.valvivio.gsdk.backend.huawei;

import com.huawei.hms.ads.splash.SplashView;
import com.valvivio.gsdk.R;

/**
 * The launch screen's splash ad: it loads into the SplashView of HuaweiSplashActivity's own
 * layout, so it has no view for showAd or hideAd to move, and needs no AdManager container.
 */
public class HuaweiActivitySplashAd extends HuaweiSplashAd {

    @Override
    protected SplashView createSplashView() {
        return HuaweiSplashActivity.getActivity().findViewById(R.id.splash_ad_view);
    }
}
