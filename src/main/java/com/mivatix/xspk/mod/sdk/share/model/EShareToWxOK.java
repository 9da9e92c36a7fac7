/*
 * Bus event for a page's share request; the static name identifies the event, and ELiveShare
 * extends it with a name of its own.
 */
package com.mivatix.xspk.mod.sdk.share.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

/**
 * A page asked to share (do.shareTo); key/value name the calling JS method.
 */
public class EShareToWxOK implements IMyEvent {
    private static String mEventName = "SdkShareEShareToWxOK";
    private String key = "";
    private String value = "";

    /**
     * Static so listeners can name the event without an instance.
     */
    public static String getEventName() {
        return mEventName;
    }

    @Override
    public String getName() {
        return getEventName();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
