/*
 * Bridges web pages and native code through the event bus, and born adds one JS call handler and
 * one JS push handler. A "do.getConfig" call sends a broadcast carrying the call's method, then
 * waits on the bus for an EGetConfig event and answers the page with account, version, visibility
 * and layout values. A "webPageInfo.changed" push is logged, its parameters are read as
 * JDoGetConfig, and its callbacks are driven in start, end, solved order.
 */
package com.mivatix.xspk.mod.biz.system.control.event;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsPubDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsPushCallBack;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.mod.bus.event.model.JsPub;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.model.EGetConfig;
import com.mivatix.xspk.mod.biz.system.model.JDoGetConfig;

/**
 * Description :js与native之间的交互
 */

public class JsCallDealer extends ControlApp {
    private BizSystemMain mMain;

    public JsCallDealer(BizSystemMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    @Override
    public void born() {
        // Adds both handlers to the bus each time born runs.
        hookJsCall();
        hookJsPub();
    }

    //注册app外部调用的事件
    public void hookJsCall(){
        BusEventMain.getInstance().addJsCallDealer("do.getConfig", new IJsCallDealer() {
            @Override
            public void call(JsCall pJCall, final IJsCallResponse pResponse) {
                //传输参数
                Intent intent = new Intent();
                // The broadcast carries only the call's method name under WEB_METHOD_KEY. The
                // page's reply comes from the EGetConfig dealer registered below, not from the
                // broadcast.
                intent.putExtra("WEB_METHOD_KEY",pJCall.getMethod());
                intent.setAction(FMAppConstants.DO_GETCONFIG);
                BaseApplication.getAppContext().sendBroadcast(intent);

                // The reply is sent only from this dealer, which answers the first EGetConfig event
                // and then removes itself. If no EGetConfig event is posted after the broadcast, the
                // page gets no response.
                BusEventMain.getInstance().addDealer(EGetConfig.getEventName(), new IMyEventDealer() {
                    @Override
                    public void onOccur(IMyEvent pRq) {
                        // Here this is the anonymous dealer, so only this call's listener is
                        // removed and others registered for the same event stay.
                        BusEventMain.getInstance().removeDealer(EGetConfig.getEventName(), this);
                        JSONObject re = new JSONObject();
                        //返回web页面的参数
                        EGetConfig jEvent=(EGetConfig)pRq;
                        re.put("uid", BizAccountMain.getInstance().getUid());
                        re.put("appVersion", BizDeviceMain.getInstance().pControlApp.getVersionName());
                        // fontSize is always sent as "M". visiblity is 0 when the webview is
                        // hidden and 1 otherwise. navigation and tabbar are copied from the event,
                        // where 0 means hidden and 1 means shown.
                        re.put("fontSize", "M");
                        re.put("visiblity", pResponse.obtainWebview().isWebviewHide()?0:1);
                        re.put("navigation",jEvent.getNavigation());
                        re.put("tabbar",jEvent.getTabbar());
                        // Code 0 goes with every reply, since this dealer has no error path.
                        pResponse.onResponse(0,re);
                    }
                });
            }
        });
    }

    //注册js需要向APP发送的事件
    public void hookJsPub(){
        BusEventMain.getInstance().addJsPubDealer("webPageInfo.changed", new IJsPubDealer() {
            @Override
            public void pub(JsPub pPub, IJsPushCallBack pCallBack) {
                //start
                if (pCallBack != null) {
                    // The callback is optional: with null the push is still handled, and only the
                    // start, end and solve notices are skipped.
                    pCallBack.onStart(0, pPub.getData());
                }
                MyObject.d("systemJsPush", pPub.getCmdName());

                // The push parameters are parsed as JDoGetConfig, and webName is used only for
                // logging.
                JDoGetConfig jDoGetConfig = pPub.getParam(JDoGetConfig.class);
                MyObject.d("webName", jDoGetConfig.getWebName());

                //end
                if (pCallBack != null) {
                    pCallBack.onEnd(0, pPub.getData());
                    // onPushSolve reports the push name with a null result.
                    pCallBack.onPushSolve(pPub.getName(), null);
                }
            }
        });
    }

}
