/*
 * Registers handlers on the shared BusEventMain for JS bridge calls once the component is born,
 * and routes their data into the module's api objects. The two bottomSheets handlers store the
 * call's query in pServApi and reply at once with no result. The do.shareTo and live.share
 * handlers parse the call's parameters into model objects held by pModelApi, then publish a bus
 * event carrying the method name. Nothing is registered until born() runs, so calls that arrive
 * earlier find no handler here.
 */
package com.mivatix.xspk.mod.sdk.share.control.event;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsExecuteDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.mod.bus.event.model.JsExecute;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.model.ELiveShare;
import com.mivatix.xspk.mod.sdk.share.model.EShareToWxOK;
import com.mivatix.xspk.mod.sdk.share.model.JsDoShareToDataInfo;
import com.mivatix.xspk.mod.sdk.share.model.LiveShareInfo;

public class JsShareCallDealer extends ControlApp {

    public SdkShareMain mMain = null;

    public JsShareCallDealer(SdkShareMain mMain) {
        super(mMain);
        this.mMain = mMain;
    }

    @Override
    public void born() {
        super.born();

        this.hookJsCall();
    }

    public void hookJsCall() {
        BusEventMain.getInstance().addJsExecuteDealer("webview.showPopupButtons", new IJsExecuteDealer() {
            @Override
            public void execute(JsExecute execute) {
            }
        });

        BusEventMain.getInstance().addJsCallDealer("webview.bottomSheets.show", new IJsCallDealer() {
            @Override
            public void call(JsCall call, IJsCallResponse response) {
                // The show and set handlers write the same field; the only difference is this
                // flag, false here and true for set.
                mMain.pServApi.shareViewData = call.getQuery();
                mMain.pServApi.isShareViewDataOnce = false;

                // Answers immediately with the method name and a null result, so the caller gets
                // no data back.
                response.onCallSolve(call.getMethod(), null);
            }
        });

        BusEventMain.getInstance().addJsCallDealer("webview.bottomSheets.set", new IJsCallDealer() {
            @Override
            public void call(JsCall call, IJsCallResponse response) {
                mMain.pServApi.shareViewData = call.getQuery();
                mMain.pServApi.isShareViewDataOnce = true;

                response.onCallSolve(call.getMethod(), null);
            }
        });

        BusEventMain.getInstance().addJsCallDealer("do.shareTo", new IJsCallDealer() {
            @Override
            public void call(JsCall call, IJsCallResponse response) {
                JsDoShareToDataInfo info = call.getParam(JsDoShareToDataInfo.class);
                // Stored before publishing so that a subscriber reading pModelApi finds this
                // call's parameters; this handler never calls response itself.
                mMain.pModelApi.setmJsDoShareToInfo(info);

                EShareToWxOK eShareToWxOK = new EShareToWxOK();
                eShareToWxOK.setKey("WEB_METHOD_KEY");
                eShareToWxOK.setValue(call.getMethod());

                BusEventMain.getInstance().publish(eShareToWxOK);

            }
        });

        BusEventMain.getInstance().addJsCallDealer("live.share", new IJsCallDealer() {
            @Override
            public void call(JsCall call, IJsCallResponse response) {
                LiveShareInfo info = call.getParam(LiveShareInfo.class);
                // Replaces whatever LiveShareInfo an earlier live.share call left; unlike
                // do.shareTo, the published event also carries the raw query.
                mMain.pModelApi.setLiveShareInfo(info);

                ELiveShare eLiveShare = new ELiveShare();
                eLiveShare.setData(call.getQuery());
                eLiveShare.setKey("WEB_METHOD_KEY");
                eLiveShare.setValue(call.getMethod());

                BusEventMain.getInstance().publish(eLiveShare);

            }
        });
    }

}
