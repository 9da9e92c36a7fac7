/*
 * Turns a JavaScript pay request into a call on one of several payment SDKs and reports the
 * outcome back to the same page. pay parses the request, stores the web view and the query object
 * in fields, and picks an SDK by payChannel. The shared payResponse later reads those fields to
 * build a result JSON and run WZWeb.exec('action.end', ...) in that web view. The fields are
 * overwritten on each pay call, so a result goes to the page and query of the latest request.
 */
package com.mivatix.xspk.mod.sdk.pay.control;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.interfaces.IPayResponse;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.quaromex.WzFramwork.partern.ali.pay.AliPayManager;
import com.quaromex.WzFramwork.partern.unifypay.UnifyPayUtil;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.sdk.pay.SdkPayMain;
import com.mivatix.xspk.mod.sdk.pay.control.event.JsPayCallDealer;
import com.mivatix.xspk.partern.wxapi.WeiXinManager;

public class SdkPayControlApp extends ControlApp {
    private static SdkPayControlApp mSdkPayControlApp;
    private SdkPayMain mMain;

    private JsPayCallDealer payCallDealer;


    /**
     * Web view of the latest pay request; the callbacks send nothing while it is null.
     */
    private MyWebview mWebView;
    private JSONObject joResp;
    /**
     * Query object of the latest request, echoed back unchanged in every result.
     */
    private JSONObject query;

    /**
     * Both branches build {error_code, action: order.pay, query, body: {errCode, message}} and
     * differ only in error_code and message; any exception while building or running the script is
     * swallowed.
     */
    public IPayResponse payResponse = new IPayResponse() {
        @Override
        public void onSuccess(String resultCode,String resultMsg) {
            if (mWebView != null) {
                try {
                    joResp = new JSONObject();
                    joResp.put("error_code", 0);
                    joResp.put("action", "order.pay");
                    joResp.put("query", query);
                    JSONObject body = new JSONObject();
                    body.put("errCode", resultCode);
                    body.put("message", "支付成功");
                    joResp.put("body", body);
                    // The JSON sits inside a single-quoted JS literal, so a quote or line break in
                    // it must be escaped or it would end the literal early.
                    String js = "WZWeb.exec('action.end','"
                            + escapeForJsString(joResp.toString()) + "')";
                    BusEventMain.getInstance().mServ
                            .jsExecute(mWebView, js);
                } catch (Exception e) {

                }
            }
        }
        @Override
        public void onFailed(String resultCode,String resultMsg) {
            if (mWebView != null) {
                try {
                    // -2:取消 -1:失败
                    int errorCode = -1;
                    // Only these two codes count as a cancel: resultCode 6001 gives error_code -2,
                    // while any other code, such as 4000, stays at -1.
                    if(TextUtils.equals(resultCode, "6001") ||
                            TextUtils.equals(resultCode, "-2")){
                        errorCode = -2;
                    }
                    joResp = new JSONObject();
                    joResp.put("error_code",errorCode);
                    joResp.put("action", "order.pay");
                    joResp.put("query", query);
                    JSONObject body = new JSONObject();
                    body.put("errCode", resultCode);
                    body.put("message", "支付失败");
                    joResp.put("body", body);
                    String js = "WZWeb.exec('action.end','"
                            + escapeForJsString(joResp.toString()) + "')";
                    BusEventMain.getInstance().mServ
                            .jsExecute(mWebView, js);
                } catch (Exception e) {

                }
            }

        }
    };


    /**
     * Escapes backslash, single quote, CR, LF and U+2028/U+2029, which JavaScript treats as line
     * ends; for example a'b followed by a newline comes out as a\'b\n. Other characters pass
     * through, and a null s throws.
     */
    private static String escapeForJsString(String s) {
        StringBuilder out = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': out.append("\\\\"); break;
                case '\'': out.append("\\'"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\u2028': out.append("\\u2028"); break;
                case '\u2029': out.append("\\u2029"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The argument matters only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static SdkPayControlApp getInstance(SdkPayMain mainWz) {
        if (mSdkPayControlApp == null) {
            synchronized (SdkPayControlApp.class) {
                if (mSdkPayControlApp == null) {
                    mSdkPayControlApp = new SdkPayControlApp(mainWz);
                }
            }
        }

        return mSdkPayControlApp;
    }


    public SdkPayControlApp(SdkPayMain mainWz) {
        super(mainWz);
        mMain = mainWz;

        payCallDealer = JsPayCallDealer.getInstance(mMain);



    }

    @Override
    public void born() {
        super.born();
        payCallDealer.born();
    }


    /**
     * Expects content shaped like {query:{payChannel}, body:{payPostData}}; a parse error or a
     * missing query, body or payChannel throws and ends in a toast, with no action.end sent.
     */
    public void pay(String content,  MyWebview webView) {

        mWebView = webView;

        try {
            JSONObject contentJo = JSON.parseObject(content);


            query = contentJo.getJSONObject("query");
            String payChannel = query.getString("payChannel");


            JSONObject body = contentJo.getJSONObject("body");
            String payPstData = body.getString("payPostData");

            // Channels 1, 9 and 10 report through payResponse, since getPayResponse returns the
            // same object; channels 2 and 11 take no callback here, and any other value only shows
            // a toast.
            if(payChannel.equals("1")){
                AliPayManager.getInstance().pay(payResponse,
                        payPstData,
                        BaseApplication.getCurrentActivity());
            }else if(payChannel.equals("2")){
                payWX(payPstData);
            }else if(payChannel.equals("9")){
                UnifyPayUtil.getInstance().payUnifyWX(payPstData,mMain.getPayResponse());
            }else if(payChannel.equals("10")){
                UnifyPayUtil.getInstance().payAliPay(payPstData,BaseApplication.getCurrentActivity(),mMain.getPayResponse());
            }else if(payChannel.equals("11")){
                JSONObject jObjPayPostdata = JSONObject.parseObject(payPstData);
                UnifyPayUtil.getInstance().payCloudQuickPay(BaseApplication.getCurrentActivity(),jObjPayPostdata.getString("tn"));

            }else {
                Toast.makeText(BaseApplication.getAppContext(), "无该支付方式", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(BaseApplication.getAppContext(), "解析支付参数失败", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Reads the WeChat signing fields from payPostData, mapping the package key to packageValue; a
     * missing key becomes null and is passed on as is.
     */
    private void payWX(String payPstData) {
        JSONObject obj = JSON.parseObject(payPstData);
        String appid = obj.getString("appid");
        String partnerid = obj.getString("partnerid");
        String prepayid = obj.getString("prepayid");
        String noncestr = obj.getString("noncestr");
        String timestamp = obj.getString("timestamp");
        String packageValue = obj.getString("package");
        String sign = obj.getString("sign");
        WeiXinManager.getInstance().pay(appid, partnerid, prepayid, noncestr, timestamp, packageValue, sign);
    }
}
