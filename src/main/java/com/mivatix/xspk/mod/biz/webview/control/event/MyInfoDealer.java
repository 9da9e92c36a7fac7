/*
 * Turns each EMyInfoOk bus event into a BIZ_WEBVIEW_UIUPDATE broadcast with no extras. The
 * broadcast is sent through the Context stored at construction rather than the application context
 * used by the sibling dealers.
 */
package com.mivatix.xspk.mod.biz.webview.control.event;

import android.content.Context;
import android.content.Intent;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.mod.biz.user.model.EMyInfoOk;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;

public class MyInfoDealer extends ControlApp {
    private static MyInfoDealer mMyInfoDealer;
    private BizWebviewMain mMain;
    private Context mContext;

    public MyInfoDealer(BizWebviewMain main, Context mContext) {
        super(main);
        this.mMain = main;
        this.mContext = mContext;
    }

    /**
     * Every call locks. The main and Context from the first call are kept in the static instance,
     * and those given on later calls are ignored.
     */
    public static MyInfoDealer getInstance(BizWebviewMain main, Context mContext) {
        synchronized (MyInfoDealer.class) {
            if (mMyInfoDealer == null) {
                mMyInfoDealer = new MyInfoDealer(main,mContext);
            }
        }
        return mMyInfoDealer;
    }

    @Override
    public void born() {
        super.born();
        dealer();
    }

    private void dealer() {
        BusEventMain.getInstance().addDealer(EMyInfoOk.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent event) {
                sendUiUpdate();
            }
        });
    }

    /**
     * Public, so callers can send the same broadcast without an EMyInfoOk event. mContext must not
     * be null.
     */
    public void sendUiUpdate(){
        Intent intent =new Intent();
        intent.setAction(FMAppConstants.BIZ_WEBVIEW_UIUPDATE);
        mContext.sendBroadcast(intent);
    }
}
