package com.valvivio.gsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.valvivio.gsdk.ad.AdManager;
import com.valvivio.gsdk.api.APIInfo;
import com.valvivio.gsdk.api.APIResponse;
import com.valvivio.gsdk.api.HuaweiUpdateCallBack;
import com.valvivio.gsdk.api.IAPICallListener;
import com.valvivio.gsdk.backend.huawei.HuaweiSplashActivity;

/**
 * The SDK's entry: a game calls init at start, the launch screen asks for privacy consent here.
 */
public class LWSDK {

    private static Activity gameActivity;

    /**
     * Keeps the game activity, fills APIInfo, lays the ads' express container over the activity
     * and starts the store's update check.
     */
    public static void init(Activity activity, InitParam param) {
        gameActivity = activity;
        APIInfo.init(param, activity);
        AdManager.getInstance().init(activity);
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new HuaweiUpdateCallBack());
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * onSuccess at once when the player has accepted the privacy policy before; else a dialog
     * asks: accepting stores the flag HuaweiSplashActivity reads and calls onSuccess, refusing
     * calls onFail.
     */
    public static void showPrivacy(final Activity activity, final IAPICallListener listener) {
        final SharedPreferences dataCache = activity.getSharedPreferences("data_cache", Context.MODE_PRIVATE);
        if (dataCache.getBoolean("isShowPrivacy", false)) {
            listener.onSuccess(new APIResponse());
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Privacy policy")
                .setMessage("Please read and accept the privacy policy to play.")
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> {
                    dataCache.edit().putBoolean("isShowPrivacy", true).apply();
                    listener.onSuccess(new APIResponse());
                })
                .setNegativeButton("Refuse", (dialog, which) -> listener.onFail(-1, "privacy refused"))
                .show();
    }

    /**
     * The splash ad slot id: the "splash_id" meta-data of HuaweiSplashActivity in the manifest.
     */
    public static String getSplashID() {
        Activity activity = HuaweiSplashActivity.getActivity();
        try {
            return activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString("splash_id");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LWSDK", "no splash_id: " + e);
            return null;
        }
    }
}
