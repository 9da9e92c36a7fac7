/*
 * Registers native handlers for JavaScript bridge calls coming from the web view on the shared
 * BusEventMain, one per method name such as "fs.chooseLocalFile" or "live.startPush". Most
 * handlers turn the call into an app-wide broadcast Intent. Its action comes from FMAppConstants,
 * the calling method name is stored under "WEB_METHOD_KEY", and chosen query fields are copied
 * into extras. The handler then answers the page at once by echoing the parsed query with result
 * code 0. Some handlers instead call other business modules or start an activity directly. The
 * file-choice and live status handlers register a one-shot event dealer that answers when the
 * matching bus event arrives and then removes itself.
 */
package com.mivatix.xspk.mod.biz.webview.control.event;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.sdk.live.play.view.VideoPlayerActivity;
import com.quaromex.WzFramwork.mod.sdk.live.push.view.PushActivity;
import com.quaromex.WzFramwork.mod.tool.webview.model.EImageObtainOk;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.device.serv.ICacheDelListener;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;
import com.mivatix.xspk.mod.biz.webview.model.ChooseLocalfileInfo;
import com.mivatix.xspk.mod.biz.webview.model.JOpenMiniProgram;
import com.mivatix.xspk.mod.biz.webview.serv.ELivePullState;
import com.mivatix.xspk.mod.biz.webview.serv.ELivePushState;

/**
 * 处理JS调用
 */
public class JsCallDealer extends ControlApp {

    /**
     * Lazily created shared instance handed out by getInstance.
     */
    private static JsCallDealer mJsCallDealer;
    /**
     * Module passed in at construction, also given to the ControlApp base.
     */
    private BizWebviewMain mMain;
    /**
     * Dealer waiting for the next ELivePushState event after a "live.push.status" call; it is set
     * to null again once it has answered.
     */
    private IMyEventDealer eventPushDealer;
    /**
     * Dealer waiting for the next ELivePullState event after a "live.pull.status" call; it is set
     * to null again once it has answered.
     */
    private IMyEventDealer eventPullDealer;
    /**
     * Dealer waiting for the next EImageObtainOk event after "fs.chooseLocalFile"; each new call
     * replaces this reference with a fresh dealer, and it is not cleared after answering.
     */
    private IMyEventDealer chooseFileDealer;

    public JsCallDealer(BizWebviewMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    /**
     * Double-checked creation under the class lock. Only the first call's pMain is used; later
     * calls return that same instance whatever module they pass.
     */
    public static JsCallDealer getInstance(BizWebviewMain pMain) {
        if (mJsCallDealer == null) {
            synchronized (JsCallDealer.class) {
                if (mJsCallDealer == null) {
                    mJsCallDealer = new JsCallDealer(pMain);
                }
            }
        }
        return mJsCallDealer;
    }

    /**
     * Lifecycle hook: the base setup runs first, then every bridge handler is registered through
     * hook().
     */
    @Override
    public void born() {
        super.born();
        hook();
    }

    /**
     * Each addJsCallDealer pairs a bridge method name with a handler that BusEventMain runs when
     * the page invokes that name. Every reply sent in this method, immediate or deferred, uses 0
     * as its result code.
     */
    public void hook() {

        // 选择本地图片
        BusEventMain.getInstance().addJsCallDealer("fs.chooseLocalFile", new IJsCallDealer() {
            @Override
            public void call(final JsCall res, final IJsCallResponse response) {
                // The broadcast asks whichever receiver handles FS_CHOOSE_LOCALFILE to start the
                // picker. The chosen image does not come back here; it arrives later as an
                // EImageObtainOk bus event.
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.FS_CHOOSE_LOCALFILE);
                intent.putExtra("WEB_METHOD_KEY", res.getMethod());
                BaseApplication.getAppContext().sendBroadcast(intent);
                // This immediate reply only echoes the request. The image itself reaches the page
                // later through the "poster.imageUpload" push built below.
                response.onResponse(0, JSONObject.parse(res.getQuery()));
                // The dealer is created per call and captures this call's res and response, so the
                // later push carries this request's cid and maxNum.
                chooseFileDealer = new IMyEventDealer() {
                    @Override
                    public void onOccur(IMyEvent pEvent) {
                        // The cast holds because this dealer is registered only under
                        // EImageObtainOk's event name.
                        EImageObtainOk ok = (EImageObtainOk) pEvent;
                        String url = ok.getUrl();
                        JSONObject repParam = new JSONObject();
                        JSONObject object = new JSONObject();
                        JSONArray jsonArray = new JSONArray();
                        // Builds a single-entry files array: an empty fileName, a fixed fileSize
                        // of "20K", and the event's URL as content. For example, the URL "u" gives
                        // files [{"fileName":"","fileSize":"20K","content":"u"}].
                        object.put("fileName", "");
                        object.put("fileSize", "20K");
                        object.put("content", url);
                        jsonArray.add(object);
                        repParam.put("type", "img");
                        repParam.put("cid", res.getCid());
                        // The query is parsed a second time here, when the event fires, so that
                        // the maxNum the page asked for is sent back beside the files.
                        ChooseLocalfileInfo chooseLocalfileInfo = JSONObject.parseObject(res.getQuery(), ChooseLocalfileInfo.class);
                        repParam.put("maxNum", chooseLocalfileInfo.getMaxNum());
                        repParam.put("files", jsonArray);
                        // A push rather than a response, sent under the name "poster.imageUpload"
                        // and tagged with the original call's cid.
                        response.onPush(0, "poster.imageUpload", repParam);
                        // After its URL has been used, the event object is reset and this dealer
                        // unregisters itself. The next image event is therefore not delivered to
                        // this call again.
                        ok.resetUrl();
                        BusEventMain.getInstance().removeDealer(EImageObtainOk.getEventName(), this);
                    }
                };
                // The dealer is registered right after the broadcast is sent. sendBroadcast
                // returns before receivers run, so the dealer is already in place before any
                // picker result can arrive.
                BusEventMain.getInstance().addDealer(EImageObtainOk.getEventName(), chooseFileDealer);
            }
        });

        // 屏幕参数设置
        BusEventMain.getInstance().addJsCallDealer("do.setScreenMode", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.DO_SETSCREENMODE);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                String query = pRes.getQuery();
                // The query must be a JSON object with an integer "mode". getInteger returns an
                // Integer that is unboxed into int here. The query text is parsed once for each
                // field read.
                int mode = ((JSONObject) JSONObject.parse(query)).getInteger("mode");
                String statusBarColor = ((JSONObject) JSONObject.parse(query)).getString("statusBarColor");
                // This handler always sends isReset as false, along with the requested mode and
                // statusBarColor.
                intent.putExtra("isReset", false);
                intent.putExtra("mode", mode);
                intent.putExtra("statusBarColor", statusBarColor);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        // history.go
        BusEventMain.getInstance().addJsCallDealer("history.go", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.HISTORY_GO);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                String query = pRes.getQuery();
                // The query must carry an integer "delta", which is unboxed the same way. For
                // example, {"delta":-1} is broadcast as the extra delta = -1.
                int delta = ((JSONObject) JSONObject.parse(query)).getInteger("delta");
                intent.putExtra("delta", delta);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        BusEventMain.getInstance().addJsCallDealer("webview.close", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Sends no extras besides the method name; the echo of the query is the whole
                // reply.
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.WEBVIEW_CLOSE);
                String query = pRes.getQuery();
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });


        // Js通知app横屏
        BusEventMain.getInstance().addJsCallDealer("do.landscape", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Asks the receiver of DO_LANDSCAPE to switch orientation; the page only gets its
                // own query back.
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.DO_LANDSCAPE);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
            }
        });

        // Js通知app竖屏
        BusEventMain.getInstance().addJsCallDealer("do.unLandscape", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Mirror of "do.landscape" with the DO_UNLANDSCAPE action.
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.DO_UNLANDSCAPE);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
            }
        });

        // Js通知app跳转主页
        BusEventMain.getInstance().addJsCallDealer("rooter.setAppTabbar", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                Intent intent = new Intent();
                String query = pRes.getQuery();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                String pageKey = "";
                // pageKey is read only when the raw query text is non-empty and contains
                // "pageKey"; otherwise an empty string is sent. For example, "{}" broadcasts
                // pageKey "", and {"pageKey":"me"} broadcasts "me".
                if (!TextUtils.isEmpty(query) && query.contains("pageKey")) {
                    JSONObject object = JSONObject.parseObject(query);
                    pageKey = object.getString("pageKey");
                }
                // Shares its action with "rooter.goAppHome", which sends a fixed pageKey instead
                // of one taken from the page.
                intent.setAction(FMAppConstants.WZAPP_ROOTER_GOAPPHOME);
                intent.putExtra("pageKey", pageKey);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
            }
        });
        // 清理缓存
        BusEventMain.getInstance().addJsCallDealer("do.clearCache", new IJsCallDealer() {

            @Override
            public void call(final JsCall pRes, final IJsCallResponse pResponse) {
                // Clearing is asynchronous: the broadcast and the reply to the page both wait for
                // onDelBack. They carry the cache message it reports and error_code 0.
                BizDeviceMain.getInstance().pControlApp.deleteCacheSize(new ICacheDelListener() {
                    @Override
                    public void onDelBack(String cacheMsg) {
                        Intent intent = new Intent();
                        intent.setAction(FMAppConstants.WZAPP_DO_CLEARCACHE);
                        intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                        intent.putExtra("msg", cacheMsg);
                        intent.putExtra("error_code", 0);
                        BaseApplication.getAppContext().sendBroadcast(intent);
                        pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
                    }
                });
            }
        });
        // 给软件评分
        BusEventMain.getInstance().addJsCallDealer("do.appScore", new IJsCallDealer() {
            @Override
            public void call(JsCall pCall, IJsCallResponse pResponse) {
                // Handled directly by the system module with no broadcast. The reply is followed
                // by onCallSolve with the method name and null data, like the other direct
                // handlers here.
                BizSystemMain.getInstance().getControl().appScore();
                pResponse.onResponse(0, JSONObject.parse(pCall.getQuery()));
                pResponse.onCallSolve(pCall.getMethod(), null);
            }
        });

        // 检查app更新
        BusEventMain.getInstance().addJsCallDealer("do.checkAppVersion", new IJsCallDealer() {
            @Override
            public void call(JsCall pCall, IJsCallResponse pResponse) {
                // Runs the version check through the system module with the flag true, then
                // acknowledges the call the same way as "do.appScore".
                BizSystemMain.getInstance().getControl().checkAppVersion(true);
                pResponse.onResponse(0, JSONObject.parse(pCall.getQuery()));
                pResponse.onCallSolve(pCall.getMethod(), null);
            }
        });

        // 跳转到主页
        BusEventMain.getInstance().addJsCallDealer("rooter.goAppHome", new IJsCallDealer() {

            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.WZAPP_ROOTER_GOAPPHOME);
                // Same action as "rooter.setAppTabbar", but the pageKey is always "pai", whatever
                // the query holds.
                intent.putExtra("pageKey", "pai");
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
            }
        });

        // 唤醒原生小程序
        BusEventMain.getInstance().addJsCallDealer("rooter.openMiniProgram", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // The query is mapped onto JOpenMiniProgram, and its three fields are handed to
                // openMiniProgram in the order miniAppId, userName, path.
                JOpenMiniProgram jOpenMiniProgram = JSONObject.parseObject(pRes.getQuery(), JOpenMiniProgram.class);
                String userName = jOpenMiniProgram.getUserName();
                String path = jOpenMiniProgram.getPath();
                String miniAppId = jOpenMiniProgram.getMiniAppId();
                //打开原生小程序
                BizSystemMain.getInstance().getControl().openMiniProgram(miniAppId, userName, path);
                pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
                pResponse.onCallSolve(pRes.getMethod(), null);
            }
        });


        // 跳转到直播间
        BusEventMain.getInstance().addJsCallDealer("router.goLiveRoom", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Starts VideoPlayerActivity directly from the current foreground activity rather
                // than broadcasting, so a current activity must exist when the call arrives. The
                // page's "pageUrl" is passed along as an extra.
                Intent intent = new Intent(BaseApplication.getCurrentActivity(), VideoPlayerActivity.class);
                String query = pRes.getQuery();
                JSONObject jsonObject = JSONObject.parseObject(query);
                String pageUrl = jsonObject.getString("pageUrl");
                intent.putExtra("pageUrl", pageUrl);
                BaseApplication.getCurrentActivity().startActivity(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
                pResponse.onCallSolve(pRes.getMethod(), null);
            }
        });

        // 开始播放直播
        BusEventMain.getInstance().addJsCallDealer("live.startPlay", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                String query = pRes.getQuery();
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.LIVE_START_PLAY);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                // The whole query is forwarded as the raw string extra "liveData" for the receiver
                // to parse, together with error_code 0.
                intent.putExtra("liveData", query);
                intent.putExtra("error_code", 0);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        BusEventMain.getInstance().addJsCallDealer("live.pausePlay", new IJsCallDealer() {

            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Sends only the method name under LIVE_PAUSE_PLAY; nothing from the query is
                // forwarded.
                String query = pRes.getQuery();
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.LIVE_PAUSE_PLAY);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        // 跳转到推流间
        BusEventMain.getInstance().addJsCallDealer("router.goLivePush", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                String query = pRes.getQuery();
                JSONObject jsonObject = JSONObject.parseObject(query);
                // isPortrait defaults to 1 and is read from the JSON only when the raw text
                // contains "isPortrait". For example, {"pageUrl":"u"} starts PushActivity with
                // isPortrait 1, and {"pageUrl":"u","isPortrait":0} starts it with 0.
                int isPortrait = 1;
                if (query.contains("isPortrait")) {
                    isPortrait = jsonObject.getIntValue("isPortrait");
                }
                // Like "router.goLiveRoom", this launches from the current activity, here with
                // PushActivity, the pageUrl and the portrait flag.
                Intent intent = new Intent(BaseApplication.getCurrentActivity(), PushActivity.class);
                String pageUrl = jsonObject.getString("pageUrl");
                intent.putExtra("pageUrl", pageUrl);
                intent.putExtra("isPortrait", isPortrait);
                BaseApplication.getCurrentActivity().startActivity(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
                pResponse.onCallSolve(pRes.getMethod(), null);
            }
        });

        BusEventMain.getInstance().addJsCallDealer("log.open", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                String query = pRes.getQuery();
                Intent intent = new Intent();
                // Broadcasts WZAPP_LOG_OPEN with only the method name; the query is echoed back
                // unchanged.
                intent.setAction(FMAppConstants.WZAPP_LOG_OPEN);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        BusEventMain.getInstance().addJsCallDealer("do.switchCamera", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                Intent intent = new Intent();
                // Only the method name travels with DO_SWITCHCAMERA; which camera to use is left
                // to the receiver.
                intent.setAction(FMAppConstants.DO_SWITCHCAMERA);
                String query = pRes.getQuery();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        BusEventMain.getInstance().addJsCallDealer("live.startPush", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.LIVE_START_PUSH);
                String query = pRes.getQuery();
                // The query must be JSON object text. pushUrl is copied as a string, and lsId goes
                // through getIntValue, which gives 0 when the key is absent.
                JSONObject jsonObject = JSONObject.parseObject(query);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                //视频流url
                intent.putExtra("pushUrl", jsonObject.getString("pushUrl"));
                //直播间id
                intent.putExtra("lsId", jsonObject.getIntValue("lsId"));
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        // 暂停推流
        BusEventMain.getInstance().addJsCallDealer("live.pausePush", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Broadcasts LIVE_PAUSE_PUSH with only the method name and echoes the query.
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.LIVE_PAUSE_PUSH);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                String query = pRes.getQuery();
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        BusEventMain.getInstance().addJsCallDealer("live.stopPush", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Broadcasts LIVE_STOP_PUSH with only the method name and echoes the query.
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.LIVE_STOP_PUSH);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                String query = pRes.getQuery();
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        BusEventMain.getInstance().addJsCallDealer("live.hideCloseIcon", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Broadcasts LIVE_HIDE_CLOSEICON; "live.showCloseIcon" below is its counterpart
                // with LIVE_SHOW_CLOSEICON.
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.LIVE_HIDE_CLOSEICON);
                String query = pRes.getQuery();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        BusEventMain.getInstance().addJsCallDealer("live.showCloseIcon", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Counterpart of "live.hideCloseIcon", using the LIVE_SHOW_CLOSEICON action.
                Intent intent = new Intent();
                intent.setAction(FMAppConstants.LIVE_SHOW_CLOSEICON);
                String query = pRes.getQuery();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        BusEventMain.getInstance().addJsCallDealer("webview.open", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // The raw query string goes to the receiver as the extra "data", unparsed, so the
                // receiver decides what it holds.
                String query = pRes.getQuery();
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.WEBVIEW_OPEN);
                intent.putExtra("data", query);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
            }
        });

        // 获取播放直播状态
        BusEventMain.getInstance().addJsCallDealer("live.pull.status", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, final IJsCallResponse pResponse) {
                // No immediate reply is sent. The broadcast asks the player for its state, and the
                // dealer below answers once the matching ELivePullState event arrives. The reply
                // is {"status": state}, not an echo of the query.
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.LIVE_PULL_STATE);
                BaseApplication.getAppContext().sendBroadcast(intent);
                // Each call replaces the field with a new dealer that captures this call's
                // response object.
                eventPullDealer = new IMyEventDealer() {
                    @Override
                    public void onOccur(IMyEvent pEvent) {
                        ELivePullState pullState = (ELivePullState) pEvent;
                        JSONObject data = new JSONObject();
                        data.put("status", pullState.getLivePullState());
                        pResponse.onResponse(0, data);
                        // One-shot: the dealer unregisters itself and clears the field after
                        // replying, so a later state event will not answer this call again.
                        BusEventMain.getInstance().removeDealer(ELivePullState.getEventName(), this);
                        eventPullDealer = null;
                    }
                };
                // Registered after the broadcast is sent; the asynchronous broadcast delivery puts
                // the dealer in place before any receiver can reply.
                BusEventMain.getInstance().addDealer(ELivePullState.getEventName(), eventPullDealer);
            }
        });

        // 获取推流直播状态
        BusEventMain.getInstance().addJsCallDealer("live.push.status", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, final IJsCallResponse pResponse) {
                // Same deferred pattern as "live.pull.status", using LIVE_PUSH_STATE and
                // ELivePushState. The reply is {"status": state} once the event arrives.
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.LIVE_PUSH_STATE);
                BaseApplication.getAppContext().sendBroadcast(intent);
                eventPushDealer = new IMyEventDealer() {
                    @Override
                    public void onOccur(IMyEvent pEvent) {
                        ELivePushState pushState = (ELivePushState) pEvent;
                        JSONObject data = new JSONObject();
                        data.put("status", pushState.getLivePushState());
                        // Replies, then unregisters itself and clears the field, so each status
                        // request is answered once.
                        pResponse.onResponse(0, data);
                        BusEventMain.getInstance().removeDealer(ELivePushState.getEventName(), this);
                        eventPushDealer = null;
                    }
                };
                BusEventMain.getInstance().addDealer(ELivePushState.getEventName(), eventPushDealer);
            }
        });

        // 打开浮窗权限
        BusEventMain.getInstance().addJsCallDealer("do.flotWindow", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Broadcasts FLOATWINDOW_PERMISSION; whether the permission is granted is not
                // reported back through this reply.
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.FLOATWINDOW_PERMISSION);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
            }
        });

        // 打开浮窗
        BusEventMain.getInstance().addJsCallDealer("pip.open", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                // Broadcasts OPEN_PIPWINDOW with only the method name and echoes the query.
                Intent intent = new Intent();
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.OPEN_PIPWINDOW);
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(pRes.getQuery()));
            }
        });

        // 关闭摄像头
        BusEventMain.getInstance().addJsCallDealer("camera.close", new IJsCallDealer() {
            @Override
            public void call(JsCall pCall, IJsCallResponse pResponse) {
                // Acknowledges only: no broadcast or other native action runs. The call is echoed
                // and marked solved.
                pResponse.onResponse(0, JSONObject.parse(pCall.getQuery()));
                pResponse.onCallSolve(pCall.getMethod(), null);
            }
        });

        // 打开摄像头
        BusEventMain.getInstance().addJsCallDealer("camera.open", new IJsCallDealer() {
            @Override
            public void call(JsCall pCall, IJsCallResponse pResponse) {
                // Acknowledges only, like "camera.close".
                pResponse.onResponse(0, JSONObject.parse(pCall.getQuery()));
                pResponse.onCallSolve(pCall.getMethod(), null);
            }
        });

        // 禁用返回键
        BusEventMain.getInstance().addJsCallDealer("history.back.disable", new IJsCallDealer() {

            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                Intent intent = new Intent();
                String query = pRes.getQuery();
                // The query must be JSON object text, because object is read directly. "pos" is
                // copied as given, or defaults to "all" when the key is missing. For example, {}
                // broadcasts pos "all", and {"pos":"x"} broadcasts "x".
                JSONObject object = JSONObject.parseObject(query);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.HISTORY_BACK_DISABLE);
                if (object.containsKey("pos")) {
                    intent.putExtra("pos", object.getString("pos"));
                } else {
                    intent.putExtra("pos", "all");
                }
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

        // 启用返回键
        BusEventMain.getInstance().addJsCallDealer("history.back.enable", new IJsCallDealer() {
            @Override
            public void call(JsCall pRes, IJsCallResponse pResponse) {
                Intent intent = new Intent();
                String query = pRes.getQuery();
                // Same pos rule as "history.back.disable", broadcast under the HOSTORY_BACK_ENABLE
                // action.
                JSONObject object = JSONObject.parseObject(query);
                intent.putExtra("WEB_METHOD_KEY", pRes.getMethod());
                intent.setAction(FMAppConstants.HOSTORY_BACK_ENABLE);
                if (object.containsKey("pos")) {
                    intent.putExtra("pos", object.getString("pos"));
                } else {
                    intent.putExtra("pos", "all");
                }
                BaseApplication.getAppContext().sendBroadcast(intent);
                pResponse.onResponse(0, JSONObject.parse(query));
            }
        });

    }

}
