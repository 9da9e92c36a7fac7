/*
 * An event that carries a push state as a string, under the fixed name "ELivePushState", which
 * both getName and getEventName return. It starts as the text of LiveState.ended, and the setter
 * accepts any string.
 */
package com.mivatix.xspk.mod.biz.webview.serv;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

public class ELivePushState implements IMyEvent {

    private static String mEventName = "ELivePushState";

    public static String getEventName() {
        return mEventName;
    }

    @Override
    public String getName() {
        return ELivePushState.getEventName();
    }

    private String livePushState = LiveState.ended.toString();

    public String getLivePushState() {
        return livePushState;
    }

    public void setLivePushState(String livePushState) {
        this.livePushState = livePushState;
    }
}
