/*
 * Bus event carrying navigation and tabbar flags. JsCallDealer waits for it to answer a
 * "do.getConfig" call and copies both flags into the reply.
 */
package com.mivatix.xspk.mod.biz.system.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

public class EGetConfig implements IMyEvent {
    /**
     * Shared by every instance, so getName and getEventName return the same key the dealer
     * registers under.
     */
    private static String mEventName="EGetConfig";

    private int navigation=0;//0的时候不显示1时显示，默认为0
    private int tabbar=0;//tabbar0的时候不显示1时显示，默认为0


    @Override
    public String getName() {
        return getEventName();
    }

    public int getNavigation() {
        return navigation;
    }

    public void setNavigation(int navigation) {
        this.navigation = navigation;
    }

    public int getTabbar() {
        return tabbar;
    }

    public void setTabbar(int tabbar) {
        this.tabbar = tabbar;
    }

    public static String getEventName() {
        return mEventName;
    }
}
