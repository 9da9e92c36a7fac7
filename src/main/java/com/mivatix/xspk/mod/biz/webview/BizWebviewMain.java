/*
 * Module entry for the webview module: a lazily created singleton that builds its service and
 * control parts in born and starts the control in create. born must run before create, since
 * create uses pControlApp, which only born sets.
 */
package com.mivatix.xspk.mod.biz.webview;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.biz.webview.control.BizWebviewControlApp;
import com.mivatix.xspk.mod.biz.webview.serv.BizWebviewServApi;

/**
 * Webview module: the pages' JS handlers and what native code sends to the pages.
 */
public class BizWebviewMain extends ModMain {

    private static BizWebviewMain mBizWebviewMain;

    public BizWebviewServApi pServApi;

    public BizWebviewControlApp pControlApp;

    public static BizWebviewMain getInstance() {
        // Creation is locked on the class, so two threads cannot build two mains.
        synchronized (BizWebviewMain.class) {
            if (mBizWebviewMain == null) {
                mBizWebviewMain = new BizWebviewMain();
            }
        }
        return mBizWebviewMain;
    }

    private BizWebviewMain() {
    }

    @Override
    public ModType getModType() {
        return ModType.MODE_BIZ;
    }

    @Override
    public String getModName() {
        return "BizWebviewMain";
    }

    @Override
    public void born() {
        super.born();
        // Service first, then control; each is born right after it is fetched.
        pServApi = BizWebviewServApi.getInstance(this);
        pServApi.born();

        pControlApp = BizWebviewControlApp.getInstance(this);
        pControlApp.born();
    }

    @Override
    public void create() {
        super.create();
        pControlApp.create();
    }

    public BizWebviewControlApp getpControlApp() {
        return pControlApp;
    }
}
