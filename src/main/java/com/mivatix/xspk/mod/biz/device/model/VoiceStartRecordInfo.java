/*
 * Plain holder for one int, maxDuration, which stays 0 until setMaxDuration changes it.
 */
package com.mivatix.xspk.mod.biz.device.model;

public class VoiceStartRecordInfo {
    private int maxDuration = 0;

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }
}
