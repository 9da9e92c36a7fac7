/*
 * Event with a fixed name: the static getEventName used to register a dealer and getName on any
 * instance return the same string.
 */
package com.mivatix.xspk.mod.biz.application.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

public class EPopShow implements IMyEvent {
    private static String mEventName;

    static {
        mEventName = "BizApplicationEPopShow";
    }

    public static String getEventName() {
        return mEventName;
    }

    @Override
    public String getName() {
        return getEventName();
    }
}
