/*
 * Holds a single int lsId, which starts at 0.
 */
package com.mivatix.xspk.mod.sdk.share.model;

public class LiveDataInfo {

    private int lsId = 0;

    public int getLsId() {
        return lsId;
    }

    public void setLsId(int lsId) {
        this.lsId = lsId;
    }
}
