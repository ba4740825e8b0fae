/*
 * Handles the Huawei update-check result. When the result carries upgrade info, it shows the HMS
 * update dialog on the current game activity, making it non-cancellable for a compulsory update.
 * The other three callbacks are left empty.
 */
package com.valvivio.gsdk.api;

import android.content.Intent;
import android.util.Log;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.valvivio.gsdk.LWSDK;

import java.io.Serializable;

public class HuaweiUpdateCallBack implements CheckUpdateCallBack {
    @Override
    public void onUpdateInfo(Intent intent) {
        // Logs the check status, with -1 meaning the intent had no status extra.
        Log.i("LWSDK", "status:" + intent.getIntExtra("status", -1));

        Serializable info = intent.getSerializableExtra("updatesdk_update_info");
        // instanceof is false for null, so no dialog appears when no upgrade info is attached.
        if (info instanceof ApkUpgradeInfo) {
            ApkUpgradeInfo upgradeInfo = (ApkUpgradeInfo) info;
            // 强制更新时弹窗不可取消
            boolean isConstraint = upgradeInfo.getIsCompulsoryUpdate_() == 1;
            // Skips the dialog when no game activity is available, since the dialog needs one to
            // attach to.
            if (LWSDK.getGameActivity() != null) {
                JosApps
                        .getAppUpdateClient(LWSDK.getGameActivity())
                        .showUpdateDialog(LWSDK.getGameActivity(), upgradeInfo, isConstraint);
            }
        }
    }

    @Override
    public void onMarketInstallInfo(Intent intent) {

    }

    @Override
    public void onMarketStoreError(int errorCode) {

    }

    @Override
    public void onUpdateStoreError(int errorCode) {

    }
}
