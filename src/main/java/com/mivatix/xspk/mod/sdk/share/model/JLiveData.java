/*
 * Groups an LsInfo, a Shop and a Report under one JBase object. All three are created eagerly, so
 * the getters return non-null objects unless a setter was given null.
 */
package com.mivatix.xspk.mod.sdk.share.model;

import com.quaromex.WzFramwork.base.JBase;

public class JLiveData extends JBase {

    private LsInfo lsInfo = new LsInfo();
    private Shop shop = new Shop();
    private Report report = new Report();

    public LsInfo getLsInfo() {
        return lsInfo;
    }

    public void setLsInfo(LsInfo lsInfo) {
        this.lsInfo = lsInfo;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }
}
