package com.mivatix.xspk.mod.sdk.share.model;

/**
 * A page asked to share a live poster or report (live.share); data is the query JSON.
 */
public class ELiveShare extends EShareToWxOK {
    private static String mEventName = "SdkShareELiveShare";
    private String data = "";

    public static String getEventName() {
        return mEventName;
    }

    @Override
    public String getName() {
        return getEventName();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
