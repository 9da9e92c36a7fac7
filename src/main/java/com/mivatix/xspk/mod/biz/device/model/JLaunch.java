package com.mivatix.xspk.mod.biz.device.model;

import com.quaromex.WzFramwork.base.JBase;

/**
 * Answer of client/launch/: the server's device id and time. diff (server minus local seconds)
 * is set on the client.
 */
public class JLaunch extends JBase {
    private String did = "";
    private double sec = 0;
    private double diff = 0;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public double getSec() {
        return sec;
    }

    public void setSec(double sec) {
        this.sec = sec;
    }

    public double getDiff() {
        return diff;
    }

    public void setDiff(double diff) {
        this.diff = diff;
    }
}
