/*
 * Event whose name is the base name plus the page key, so each page key yields its own event name;
 * set the key with setmPageKey before calling getName.
 */
package com.mivatix.xspk.mod.biz.application.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

public class EUpdateHome implements IMyEvent {
    private String mEventName;
    private String mPageKey;

    public EUpdateHome() {
        mEventName = "BizApplicationEUpdateHome";
    }

    public String getEventName() {
        return mEventName;
    }

    public void setmPageKey(String pageKey) {
        this.mPageKey = pageKey;
    }

    @Override
    public String getName() {
        return getEventName() + mPageKey;
    }
}
