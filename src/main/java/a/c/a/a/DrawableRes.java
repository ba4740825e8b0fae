package a.c.a.a;

import com.valvivio.gsdk.R;

/**
 * Drawable ids the SDK uses, from the R that aapt makes.
 */
public final class DrawableRes {
    public static final int default_slogan = R.drawable.default_slogan;
    public static final int default_slogan_landscape = R.drawable.default_slogan_landscape;
}
