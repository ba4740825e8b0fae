package a.c.a.a;

import com.valvivio.gsdk.R;

/**
 * Layout ids the SDK uses, from the R that aapt makes.
 */
public final class LayoutRes {
    public static final int splash_ad_view = R.layout.splash_ad_view;
}
