/*
 * Bus event for the user's info; every instance reports the same name, BizUserEMyInfoOk, whichever
 * constructor built it.
 */
package com.mivatix.xspk.mod.biz.user.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

/**
 * The user's info was loaded, fetched or (reset) cleared.
 */
public class EMyInfoOk implements IMyEvent {
    private static String mEventName = "BizUserEMyInfoOk";
    private boolean mReset = false;

    public EMyInfoOk() {
    }

    /**
     * Passing true marks the clearing case; the no-argument form leaves it false.
     */
    public EMyInfoOk(boolean reset) {
        mReset = reset;
    }

    public static String getEventName() {
        return mEventName;
    }

    @Override
    public String getName() {
        return getEventName();
    }
}
