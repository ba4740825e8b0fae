package a.c.a.a;

import com.valvivio.gsdk.R;

/**
 * View ids the SDK uses, from the R that aapt makes.
 */
public final class IdRes {
    public static final int splash_ad_view = R.id.splash_ad_view;
}
