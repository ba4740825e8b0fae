package com.huawei.hms.jos;

import android.content.Context;

/**
 * Stand-in for Huawei's game services entry (HMS, not served here): hands out the store's update
 * client.
 */
public class JosApps {
    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
