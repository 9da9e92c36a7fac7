/*
 * Answers the web page's oauth.login call by starting sign-in with the app it names, then pushing
 * the outcome back later as an oauth.login.result event. born registers one handler on the bus.
 * For each call, the handler parses the query for the app and starts the "weixin", "weibo" or
 * "alipay" authorize with callbacks that capture the call's cid. It then at once echoes the query
 * as the reply and marks the call solved. The page therefore gets two messages: the immediate echo
 * and, only if a flow was started and reports back, a push that carries tokens or an errorCode.
 */
package com.mivatix.xspk.ignore.login.control.event;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.partern.ali.pay.AliPayManager;
import com.quaromex.WzFramwork.partern.ali.pay.IAliPayAuthResponse;
import com.mivatix.xspk.ignore.login.BizLoginMain;
import com.mivatix.xspk.ignore.login.model.OauthLoginInfo;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.partern.sharesdk.MobSDKManager;

import java.util.HashMap;

public class JsLoginCallDealer extends ControlApp {
    /**
     * Shared instance, created by getInstance with the module passed on the first call.
     */
    private static JsLoginCallDealer mJsLoginCallDealer;
    private BizLoginMain mMain;

    public static JsLoginCallDealer getInstance(BizLoginMain pMain) {
        if (mJsLoginCallDealer == null) {
            synchronized (JsLoginCallDealer.class) {
                if (mJsLoginCallDealer == null) {
                    mJsLoginCallDealer = new JsLoginCallDealer(pMain);
                }
            }
        }
        return mJsLoginCallDealer;
    }

    public JsLoginCallDealer(BizLoginMain pMain) {
        super(pMain);

        mMain = pMain;
    }

    @Override
    public void born() {
        super.born();
        hookJsCall();
    }

    /**
     * Registers one handler under the method name oauth.login on the shared bus; all the work for
     * a call happens inside it.
     */
    private void hookJsCall() {
        BusEventMain.getInstance().addJsCallDealer("oauth.login", new IJsCallDealer() {
            @Override
            public void call(final JsCall call, final IJsCallResponse response) {
                String queryStr = call.getQuery();
                // Maps the call's query JSON onto OauthLoginInfo; for a query without an app key
                // the getter yields "", which falls to the default branch.
                OauthLoginInfo oauthLoginInfo = JSON.parseObject(queryStr, OauthLoginInfo.class);
                final String app = oauthLoginInfo.getApp();
                // cid is put into every push below so the page can match a later result to the
                // call that started it.
                final int cid = call.getCid();
                // Example: query {"app":"weibo"} starts the weibo authorize, and the reply below
                // echoes {"app":"weibo"} at once. A later success pushes cid, app "weibo",
                // accessToken, accessExpire and method "oauth.login".
                switch (app) {
                    case "weixin": {
                        MobSDKManager.getInstance().getAuthorizeMgr().WeiXinAuthorize(new PlatformActionListener() {
                            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                                // Only a completed user-info action pushes a result; any other
                                // action value ends the flow with no push to the page.
                                if (action == Platform.ACTION_USER_INFOR) {
                                    plat.getName();
                                    PlatformDb platDB = plat.getDb();
                                    // The user id from the platform store is sent as openId; the
                                    // weibo branch sends no openId.
                                    String openIdStr = platDB.getUserId();
                                    String accessTokenStr = platDB.getToken();
                                    // The expiry time read from the platform store is passed on
                                    // unchanged as accessExpire.
                                    long accessExpire = platDB.getExpiresTime();
                                    JSONObject result = new JSONObject();
                                    try {
                                        result.put("cid", cid);
                                        result.put("app", app);
                                        result.put("accessToken", accessTokenStr);
                                        result.put("accessExpire", accessExpire);
                                        result.put("openId", openIdStr);
                                        result.put("method", "oauth.login");
                                    } catch (JSONException jsonException) {
                                    }
                                    // This success push has no errorCode key, unlike the alipay
                                    // success, which sets errorCode 0.
                                    response.onPush(0, "oauth.login.result", result);
                                }
                            }

                            // Error and cancel push an "oauth.login.result" whose errorCode names
                            // the outcome, so the page learns it.
                            public void onError(Platform platform, int i, Throwable throwable) {
                                pushFailure(response, cid, app, "error");
                            }

                            public void onCancel(Platform platform, int i) {
                                pushFailure(response, cid, app, "cancel");
                            }
                        });

                        break;
                    }
                    case "weibo": {
                        MobSDKManager.getInstance().getAuthorizeMgr().sinaAuthorize(new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                                // As for weixin, only the user-info action leads to a push.
                                if (action == Platform.ACTION_USER_INFOR) {
                                    PlatformDb platDB = platform.getDb();
                                    String accessTokenStr = platDB.getToken();
                                    long accessExpire = platDB.getExpiresTime();
                                    final JSONObject result = new JSONObject();
                                    result.put("cid", cid);
                                    result.put("app", app);
                                    result.put("accessToken", accessTokenStr);
                                    result.put("accessExpire", accessExpire);
                                    result.put("method", "oauth.login");
                                    response.onPush(0, "oauth.login.result", result);
                                }
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {
                                // The stack trace is printed before the page is told of the error.
                                throwable.printStackTrace();
                                pushFailure(response, cid, app, "error");

                                // The toast is posted to the current activity's UI thread, so
                                // getCurrentActivity must return an activity when the SDK reports
                                // an error.
                                BaseApplication.getCurrentActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            Toast.makeText(MobSDKManager.getInstance().getContext(), "Authorize Failure",
                                                    Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(MobSDKManager.getInstance().getContext(), "Authorize Failure",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {
                                pushFailure(response, cid, app, "cancel");
                                // The SDK may call this on a thread without a looper, so the toast
                                // is posted to the UI thread as in onError.
                                BaseApplication.getCurrentActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            Toast.makeText(MobSDKManager.getInstance().getContext(), "Cancel Authorize",
                                                    Toast.LENGTH_LONG).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(MobSDKManager.getInstance().getContext(), "Cancel Authorize",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }
                        });
                        break;
                    }
                    // No authorize starts for qq, so the page only gets the echoed reply and never
                    // an oauth.login.result push.
                    case "qq":{

                        break;
                    }
                    case "alipay":{
                        // Both alipay callbacks push the manager's result object as is under
                        // result, with cid and app but no method key.
                        AliPayManager.getInstance().authV2(new IAliPayAuthResponse() {
                            @Override
                            public void onSuccess(String platform, JSONObject result) {
                                JSONObject data = new JSONObject();
                                data.put("cid", cid);
                                data.put("app", app);
                                data.put("errorCode", 0);
                                data.put("result", result);
                                response.onPush(0, "oauth.login.result", data);
                            }

                            @Override
                            public void onFailed(String platform, JSONObject result) {
                                JSONObject data = new JSONObject();
                                data.put("cid", cid);
                                data.put("app", app);
                                // The failure push puts the callback's platform string in
                                // errorCode, so here errorCode is a string where the success push
                                // has the number 0.
                                data.put("errorCode", platform);
                                data.put("result", result);
                                response.onPush(0, "oauth.login.result", data);
                            }
                        }, BaseApplication.getCurrentActivity());
                        break;
                    }
                    // Unknown app values, including "", start nothing and get only the echoed
                    // reply.
                    default:
                }
                // Sent right after the authorize starts, before any callback fires, so this reply
                // holds only the parsed query and never the login outcome.
                response.onResponse(0, JSON.parse(queryStr));
                // Marks the call solved under its method name with null data, directly after the
                // reply.
                response.onCallSolve(call.getMethod(), null);
            }
        });
    }

    /**
     * Tells the page that the sign-in with app ended without a login: errorCode is "error" or
     * "cancel" (alipay's failure carries its status there).
     */
    private void pushFailure(IJsCallResponse response, int cid, String app, String errorCode) {
        // Unlike the success pushes, a failure push always carries errorCode; method is set just
        // as in the weixin and weibo successes.
        JSONObject data = new JSONObject();
        data.put("cid", cid);
        data.put("app", app);
        data.put("errorCode", errorCode);
        data.put("method", "oauth.login");
        response.onPush(0, "oauth.login.result", data);
    }

}
