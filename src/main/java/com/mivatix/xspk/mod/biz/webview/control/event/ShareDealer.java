/*
 * Relays two kinds of bus events from the share module to broadcasts on the application context
 * once born runs. A WeChat share result becomes WEBVIEW_DOSHARETO_ACTION and a live share becomes
 * WEBVIEW_LIVE_SHARE. Each event supplies its own extra key and value, so the extra name the
 * receiver reads depends on the event, not on this class.
 */
package com.mivatix.xspk.mod.biz.webview.control.event;

import android.content.Intent;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;
import com.mivatix.xspk.mod.sdk.share.model.ELiveShare;
import com.mivatix.xspk.mod.sdk.share.model.EShareToWxOK;

public class ShareDealer extends ControlApp {
    private static ShareDealer shareDealer;
    private BizWebviewMain mMain;

    public ShareDealer(BizWebviewMain main) {
        super(main);
        this.mMain = main;
    }

    /**
     * Double-checked singleton, where only the first main passed in is stored.
     */
    public static ShareDealer getInstance(BizWebviewMain main) {
        if (shareDealer == null) {
            synchronized (ShareDealer.class) {
                if (shareDealer == null) {
                    shareDealer = new ShareDealer(main);
                }
            }
        }
        return shareDealer;
    }

    @Override
    public void born() {
        super.born();
        hook();
    }

    /*
        监听微信分享回调
     */
    private void hook() {
        BusEventMain.getInstance().addDealer(EShareToWxOK.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent event) {
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.WEBVIEW_DOSHARETO_ACTION);
                // The cast relies on only EShareToWxOK instances being published under this name,
                // and any other type throws ClassCastException here.
                EShareToWxOK eShareToWxOK = (EShareToWxOK) event;
                intent.putExtra(eShareToWxOK.getKey(), eShareToWxOK.getValue());
                BaseApplication.getAppContext().sendBroadcast(intent);
            }
        });


        // 当收到直播
        BusEventMain.getInstance().addDealer(ELiveShare.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent event) {
                Intent intent = new Intent();
                ELiveShare eLiveShare = (ELiveShare) event;
                // Adds the event's data under the fixed name "data" alongside the event-named
                // pair. An event key equal to "data" would replace it, since that put comes
                // second.
                intent.putExtra("data", eLiveShare.getData());
                intent.putExtra(eLiveShare.getKey(), eLiveShare.getValue());
                intent.setAction(FMAppConstants.WEBVIEW_LIVE_SHARE);
                BaseApplication.getAppContext().sendBroadcast(intent);
            }
        });
    }
}
