/*
 * Links the web bridge to the payment controller: once born has run, each JavaScript action.begin
 * message is handed, with its content and web view, to the pay module's pay method.
 */
package com.mivatix.xspk.mod.sdk.pay.control.event;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsExecuteDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.JsExecute;
import com.mivatix.xspk.mod.sdk.pay.SdkPayMain;

public class JsPayCallDealer extends ControlApp {
    private static JsPayCallDealer mJsPayCallDealer;
    public SdkPayMain mMain;



    public static JsPayCallDealer getInstance(SdkPayMain mainWz) {
        if (mJsPayCallDealer == null) {
            synchronized (JsPayCallDealer.class) {
                if (mJsPayCallDealer == null) {
                    // Created from SdkPayControlApp's constructor, which passes along its own
                    // module.
                    mJsPayCallDealer = new JsPayCallDealer(mainWz);
                }
            }
        }

        return mJsPayCallDealer;
    }

    public JsPayCallDealer(SdkPayMain mainWz) {
        super(mainWz);
        mMain = mainWz;


    }
    @Override
    public void born() {
        super.born();
        hookJsCall();
    }

    /**
     * Called from born; the handler looks up mMain.mControl only when a message arrives, not at
     * registration.
     */
    public void hookJsCall() {
        BusEventMain.getInstance().addJsExecuteDealer(
                "action.begin", new IJsExecuteDealer() {

                    @Override
                    public void execute(JsExecute content) {
                        mMain.mControl.pay(content.getContent(),content.getWebView());

                    }
                });
    }



}
