package com.mivatix.xspk.mod.biz.device.model;

public class VoiceStopRecordInfo {
    /**
     * The stop mode; 0 answers with a blank size, audio and duration.
     */
    private int state = 0;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
