/*
 * On every EWebviewUrlChange bus event, broadcasts DO_SETSCREENMODE on the application context,
 * asking for a screen mode reset to mode 0. The handler is registered when born runs.
 */
package com.mivatix.xspk.mod.biz.webview.control.event;

import android.content.Intent;
import android.text.TextUtils;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.tool.webview.model.EWebviewUrlChange;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;

public class WebviewStateDealer extends ControlApp {
    private static WebviewStateDealer mWebviewStateDealer;
    private BizWebviewMain mMain;

    public WebviewStateDealer(BizWebviewMain main) {
        super(main);
        this.mMain = main;
    }

    /**
     * Every call locks, and only the first main is kept.
     */
    public static WebviewStateDealer getInstance(BizWebviewMain main) {
        synchronized (WebviewStateDealer.class) {
            if (mWebviewStateDealer == null) {
                mWebviewStateDealer = new WebviewStateDealer(main);
            }
        }
        return mWebviewStateDealer;
    }

    @Override
    public void born() {
        super.born();
        dealer();
    }

    /*
        切换网页的模式
     */

    private void dealer(){
        BusEventMain.getInstance().addDealer(EWebviewUrlChange.getEventName(), new IMyEventDealer() {
            @Override
            public void onOccur(IMyEvent event) {
                EWebviewUrlChange eWebviewUrlChange = (EWebviewUrlChange) event;
                String oldUrl = eWebviewUrlChange.getOldUrl();
                // 发生跳转
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.DO_SETSCREENMODE);
                // isReset and mode are fixed, so every url change requests the same reset to mode
                // 0 whatever page is loaded.
                intent.putExtra("isReset", true);
                intent.putExtra("mode", 0);
                // isCurrentPage is added only when the old url has text. For a null or empty old
                // url the extra is absent, so a receiver that reads it with a default of false
                // gets false.
                if (!TextUtils.isEmpty(oldUrl)) {
                    intent.putExtra("isCurrentPage", true);
                }
                BaseApplication.getAppContext().sendBroadcast(intent);
            }
        });
    }

}
