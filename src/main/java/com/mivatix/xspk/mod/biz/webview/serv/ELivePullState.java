/*
 * An event that carries a pull state as a string, under the fixed name "ELivePullState", which
 * both getName and getEventName return. It starts as the text of LiveState.ended, and the setter
 * accepts any string.
 */
package com.mivatix.xspk.mod.biz.webview.serv;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

public class ELivePullState implements IMyEvent {

    private static String mEventName = "ELivePullState";

    public static String getEventName() {
        return mEventName;
    }

    @Override
    public String getName() {
        return ELivePullState.getEventName();
    }

    private String livePullState = LiveState.ended.toString();

    public String getLivePullState() {
        return livePullState;
    }

    public void setLivePullState(String livePullState) {
        this.livePullState = livePullState;
    }
}
