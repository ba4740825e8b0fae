package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Stand-in for Huawei's app update client (HMS, not served here). The store's newest versionCode
 * of the app comes from the system property "hms.store.versionCode" (none: no newer version), and
 * "hms.store.compulsory" marks it compulsory. Answers come on the main looper.
 */
public class AppUpdateClient {
    private static final int STATUS_NO_UPGRADE = 3;
    private static final int STATUS_HAS_UPGRADE = 7;
    private static final int STORE_ERROR_NO_APP = 1;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        Handler main = new Handler(Looper.getMainLooper());
        long appVersion;
        try {
            appVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            main.post(() -> callback.onUpdateStoreError(STORE_ERROR_NO_APP));
            return;
        }
        Intent intent = new Intent();
        if (Long.getLong("hms.store.versionCode", 0) > appVersion) {
            intent.putExtra("status", STATUS_HAS_UPGRADE);
            intent.putExtra("updatesdk_update_info",
                    new ApkUpgradeInfo(Boolean.getBoolean("hms.store.compulsory") ? 1 : 0));
        } else {
            intent.putExtra("status", STATUS_NO_UPGRADE);
        }
        main.post(() -> callback.onUpdateInfo(intent));
    }

    /**
     * The store's update dialog; the player can't dismiss it when the update is forced.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forced) {
        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("A new version of this game is in the store.")
                .setPositiveButton("Update", null)
                .setCancelable(!forced)
                .show();
    }
}
