/*
 * Forwards home-page data requests from the caller to the module's service layer, which it reaches
 * through the BizPaiKeMain it was built with.
 */
package com.mivatix.xspk.mod.biz.paike.control;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.mivatix.xspk.mod.biz.paike.BizPaiKeMain;
import com.mivatix.xspk.mod.biz.paike.mod.JPageData;

public class BizPaiKeControlApp extends ControlApp {

    private static BizPaiKeControlApp mInstance = null;
    private BizPaiKeMain mMain = null;

    public BizPaiKeControlApp(BizPaiKeMain main) {
        super(main);
        mMain = main;
    }

    /**
     * Lazy singleton with double-checked locking: only the first caller's main is stored, and
     * later arguments are ignored.
     */
    public static BizPaiKeControlApp getInstance(BizPaiKeMain main) {
        if (mInstance == null) {
            synchronized (BizPaiKeControlApp.class) {
                if (mInstance == null) {
                    mInstance = new BizPaiKeControlApp(main);
                }
            }
        }
        return mInstance;
    }


    /**
     * Moves the callback to the front to match the service method's parameter order. An mId of 0
     * results in no id being sent.
     */
    public void reqPaiKeHomePagedata(String pageKey, int start,int mId,final IResCallback<JPageData> cb) {
        mMain.pServ.reqPaiKeHomePagedata(cb,pageKey,start,mId);

    }
}
