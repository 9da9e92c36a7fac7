/*
 * Event carrying whether the window gained or lost focus; MainActivity publishes it from
 * onWindowFocusChanged. Its name is fixed, so getName on any instance matches the static
 * getEventName used to register dealers.
 */
package com.mivatix.xspk.mod.biz.application.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

public class EWindowFocusChanged implements IMyEvent {
    private static String mEventName;

    static {
        mEventName = "BizApplicationEWindowFocusChanged";
    }

    public static String getEventName() {
        return mEventName;
    }

    private boolean mHasFocus;

    @Override
    public String getName() {
        return getEventName();
    }

    public EWindowFocusChanged(boolean pHasFocus) {
        mHasFocus = pHasFocus;
    }

    public boolean ismHasFocus() {
        return mHasFocus;
    }

    public void setmHasFocus(boolean pHasFocus) {
        this.mHasFocus = pHasFocus;
    }
}
