/*
 * Holds mini program settings read from the mod.biz.sharemini config; a fresh instance keeps the
 * defaults set here.
 */
package com.mivatix.xspk.mod.sdk.share.conf;

public class JBizShareMiniConf {
    private int miniprogramType = 2;
    private String miniName = "YOUR_MINI_PROGRAM_ID";

    public int getMiniprogramType() {
        return miniprogramType;
    }

    public void setMiniprogramType(int miniprogramType) {
        this.miniprogramType = miniprogramType;
    }

    /**
     * A null name reads back as an empty string; the int type needs no such check.
     */
    public String getMiniName() {
        return miniName == null ? "" : miniName;
    }

    public void setMiniName(String miniName) {
        this.miniName = miniName;
    }
}
