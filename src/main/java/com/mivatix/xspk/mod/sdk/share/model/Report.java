/*
 * Plain holder for four figures grouped under JLiveData: aCount, aMoney, pCount and a time value.
 * All of them start at 0, and the setters do no validation.
 */
package com.mivatix.xspk.mod.sdk.share.model;

public class Report {

    private int aCount = 0;
    private int aMoney = 0;
    /**
     * time is a long, while the other three are int.
     */
    private long time = 0;
    private int pCount = 0;

    public int getaCount() {
        return aCount;
    }

    public void setaCount(int aCount) {
        this.aCount = aCount;
    }

    public int getaMoney() {
        return aMoney;
    }

    public void setaMoney(int aMoney) {
        this.aMoney = aMoney;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getpCount() {
        return pCount;
    }

    public void setpCount(int pCount) {
        this.pCount = pCount;
    }
}
