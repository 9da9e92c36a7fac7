/*
 * Connects named JavaScript push calls from the web layer to native app actions by registering one
 * IJsPubDealer per name with the BusEventMain bus once born runs. Each handler brackets its work
 * with callBack.onStart and callBack.onEnd, both given code 0 and the raw event data, and skips
 * both when the callback is null. The two navigation names become broadcasts on the application
 * context. The other names call into BizSystemMain or BizDeviceMain, and those three also call
 * onPushSolve with the event name and a null result.
 */
package com.mivatix.xspk.mod.biz.webview.control.event;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsPubDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsPushCallBack;
import com.quaromex.WzFramwork.mod.bus.event.model.JsPub;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.device.serv.ICacheDelListener;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;
import com.mivatix.xspk.mod.biz.webview.model.JOpenMiniProgram;

public class JsPushDealer extends ControlApp {
    private static JsPushDealer mJsPushDealer;
    private BizWebviewMain mMain;

    public JsPushDealer(BizWebviewMain main) {
        super(main);
        this.mMain = main;
    }

    /**
     * Returns the one shared instance. Only the main passed on the first call is used, and later
     * arguments are ignored. The outer null check skips locking once the instance exists.
     */
    public static JsPushDealer getInstance(BizWebviewMain main) {
        if (mJsPushDealer == null) {
            synchronized (JsPushDealer.class) {
                if (mJsPushDealer == null) {
                    mJsPushDealer = new JsPushDealer(main);
                }
            }
        }
        return mJsPushDealer;
    }

    @Override
    public void born() {
        // Registration happens only here, after the base lifecycle step, so none of the push names
        // below is handled before born is called.
        super.born();
        hook();
    }

    public void hook() {
        BusEventMain.getInstance().addJsPubDealer("rooter.goAppHome", new IJsPubDealer() {
            @Override
            public void pub(JsPub event, IJsPushCallBack callBack) {
                if (callBack != null) {
                    callBack.onStart(0, event.getData());
                }
                // Sends the same action as rooter.setAppTabbar. Receivers tell the two apart by
                // WEB_METHOD_KEY, and this name always asks for the fixed page key "pai".
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.WZAPP_ROOTER_GOAPPHOME);
                intent.putExtra("WEB_METHOD_KEY", event.getName());
                intent.putExtra("pageKey", "pai");
                BaseApplication.getAppContext().sendBroadcast(intent);
                if (callBack != null) {
                    callBack.onEnd(0, event.getData());
                }
            }
        });

        BusEventMain.getInstance().addJsPubDealer("rooter.setAppTabbar", new IJsPubDealer() {
            @Override
            public void pub(JsPub event, IJsPushCallBack callBack) {
                if (callBack != null) {
                    callBack.onStart(0, event.getData());
                }
                Intent intent = new Intent();
                String jsonData = event.getData();
                String pageKey = "";
                // The substring test avoids parsing when the text cannot hold the key, and pageKey
                // then stays empty. For data {"pageKey":"mine"} the broadcast carries pageKey
                // "mine".
                if (!TextUtils.isEmpty(jsonData) && jsonData.contains("pageKey")) {
                    JSONObject jsonObject = JSONObject.parseObject(jsonData);
                    pageKey = jsonObject.getString("pageKey");
                }
                intent.setAction(FMAppConstants.WZAPP_ROOTER_GOAPPHOME);
                intent.putExtra("WEB_METHOD_KEY", event.getName());
                intent.putExtra("pageKey", pageKey);
                BaseApplication.getAppContext().sendBroadcast(intent);
                if (callBack != null) {
                    callBack.onEnd(0, event.getData());
                }
            }
        });

        BusEventMain.getInstance().addJsPubDealer("rooter.openMiniProgram", new IJsPubDealer() {
            @Override
            public void pub(JsPub event, IJsPushCallBack callBack) {
                if (callBack != null) {
                    callBack.onStart(0, event.getData());
                }
                // Fields are read from the parsed JOpenMiniProgram and passed in the order app id,
                // user name, path, which differs from the order they are read.
                JOpenMiniProgram jOpenMiniProgram = JSON.parseObject(event.getData(),JOpenMiniProgram.class);
                String userName = jOpenMiniProgram.getUserName();
                String path = jOpenMiniProgram.getPath();
                String miniAppId = jOpenMiniProgram.getMiniAppId();
                BizSystemMain.getInstance().getControl().openMiniProgram(miniAppId, userName, path);
                if (callBack != null) {
                    callBack.onEnd(0, event.getData());
                    callBack.onPushSolve(event.getName(),null);
                }
            }
        });

        BusEventMain.getInstance().addJsPubDealer("do.checkAppVersion", new IJsPubDealer() {
            @Override
            public void pub(JsPub event, IJsPushCallBack callBack) {
                if (callBack != null) {
                    callBack.onStart(0, event.getData());
                }
                // The call's outcome is not passed to the callback, and completion is reported as
                // soon as it returns.
                BizSystemMain.getInstance().getControl().checkAppVersion(true);
                if (callBack != null) {
                    callBack.onEnd(0, event.getData());
                    callBack.onPushSolve(event.getName(),null);
                }
            }
        });

        BusEventMain.getInstance().addJsPubDealer("do.appScore", new IJsPubDealer() {
            @Override
            public void pub(JsPub event, IJsPushCallBack callBack) {
                if (callBack != null) {
                    callBack.onStart(0, event.getData());
                }
                // As with do.checkAppVersion, the callback gets only start, end and solve notices,
                // with no result from appScore.
                BizSystemMain.getInstance().getControl().appScore();
                if (callBack != null) {
                    callBack.onEnd(0, event.getData());
                    callBack.onPushSolve(event.getName(),null);
                }
            }
        });

        BusEventMain.getInstance().addJsPubDealer("do.clearCache", new IJsPubDealer() {
            @Override
            public void pub(JsPub event, IJsPushCallBack callBack) {
                if (callBack != null) {
                    callBack.onStart(0, event.getData());
                }
                // The deletion message arrives through ICacheDelListener and goes out only as a
                // WZAPP_DO_CLEARCACHE broadcast with error_code 0.
                BizDeviceMain.getInstance().pControlApp.deleteCacheSize(new ICacheDelListener() {
                    @Override
                    public void onDelBack(String msg) {
                        Intent intent = new Intent();
                        intent.setAction(FMAppConstants.WZAPP_DO_CLEARCACHE);
                        intent.putExtra("msg", msg);
                        intent.putExtra("error_code", 0);
                        BaseApplication.getAppContext().sendBroadcast(intent);
                    }
                });
                // Completion is reported once deleteCacheSize returns, independent of when
                // onDelBack runs, so the callback never receives the deletion message.
                if (callBack != null) {
                    callBack.onEnd(0, event.getData());
                    callBack.onPushSolve(event.getName(),null);
                }
            }
        });

    }

}
