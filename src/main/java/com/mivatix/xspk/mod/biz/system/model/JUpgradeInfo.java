/*
 * Holds the day a user last cancelled an upgrade, saved and read by BizSystemServApi, and empty by
 * default.
 */
package com.mivatix.xspk.mod.biz.system.model;

import com.quaromex.WzFramwork.base.JBase;

public class JUpgradeInfo extends JBase {
    private String cancelDay = "";

    public String getCancelDay() {
        return cancelDay;
    }

    public void setCancelDay(String cancelDay) {
        this.cancelDay = cancelDay;
    }
}
