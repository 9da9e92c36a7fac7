/*
 * Control sub-module of the navbar; starting it starts the JS-call dealer and the webview URL
 * dealer, which register the event handlers that drive navbar changes.
 */
package com.mivatix.xspk.mod.biz.navbar.control;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;
import com.mivatix.xspk.mod.biz.navbar.control.event.JsNavbarCallDealer;
import com.mivatix.xspk.mod.biz.navbar.control.event.WebviewNavbarDealer;

public class BizNavBarControlApp extends ControlApp{
    private static BizNavBarControlApp mBizNavBarControlApp;
    private BizNavbarMain mMain;


    public BizNavBarControlApp(BizNavbarMain mMain) {
        super(mMain);
        this.mMain = mMain;
    }

    /**
     * Lazy double-checked singleton; the owner passed on later calls is ignored.
     */
    public static BizNavBarControlApp getInstance(BizNavbarMain mian) {
        if (null == mBizNavBarControlApp) {
            synchronized(BizNavBarControlApp.class) {
                if (null == mBizNavBarControlApp) {
                    mBizNavBarControlApp = new BizNavBarControlApp(mian);
                }
            }
        }

        return mBizNavBarControlApp;
    }

    @Override
    public void born() {
        // Each dealer registers its bus handlers in its own born, so both must run for the navbar
        // to react to JS calls and page changes.
        JsNavbarCallDealer.getInstance(mMain).born();
        WebviewNavbarDealer.getInstance(mMain).born();
    }
}
