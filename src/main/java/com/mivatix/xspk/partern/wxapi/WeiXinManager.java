package com.mivatix.xspk.partern.wxapi;

import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat open SDK: registers the app with WeChat and sends pay requests to it.
 */
public class WeiXinManager {
    private static WeiXinManager mInstance;
    private IWXAPI mApi;

    public static WeiXinManager getInstance() {
        if (null == mInstance) {
            synchronized (WeiXinManager.class) {
                if (null == mInstance) {
                    mInstance = new WeiXinManager();
                }
            }
        }
        return mInstance;
    }

    // 注册到微信
    public void initWXApi(String appId) {
        mApi = WXAPIFactory.createWXAPI(BaseApplication.getAppContext(), appId, true);
        mApi.registerApp(appId);
    }

    /**
     * Hands the order to WeChat; false if WeChat could not take it (e.g. not installed). Needs initWXApi first.
     */
    public boolean pay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packageValue, String sign) {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.packageValue = packageValue;
        req.sign = sign;
        return mApi.sendReq(req);
    }
}
