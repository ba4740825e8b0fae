package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/**
 * Stand-in for Huawei's app update kit (HMS, not served here): the store's newer version of the
 * app.
 */
public class ApkUpgradeInfo implements Serializable {
    private final int isCompulsoryUpdate_;

    public ApkUpgradeInfo(int isCompulsoryUpdate) {
        isCompulsoryUpdate_ = isCompulsoryUpdate;
    }

    /**
     * 1 when the player must update to go on.
     */
    public int getIsCompulsoryUpdate_() {
        return isCompulsoryUpdate_;
    }
}
