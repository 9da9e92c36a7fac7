/*
 * Adds hooks that change outgoing traffic once born runs: requests made through the framework HTTP
 * client, webview request headers and the webview user agent. For hosts that pass the inner-auth
 * check, requests gain corp, user, version, device and signing-time parameters plus device, user
 * and token headers. The params hook then signs the whole parameter map through BizSystemServApi.
 * Webview pages for the same hosts get the same three headers, and the user agent hook appends a
 * fixed app marker and the current tab name.
 */
package com.mivatix.xspk.mod.biz.system.control.event;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.quaromex.WzFramwork.mod.net.http.model.IWzHttpReqHook;
import com.quaromex.WzFramwork.mod.tool.common.system.ToolSystemMain;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IX5WebViewHeadHook;
import com.quaromex.WzFramwork.mod.tool.webview.view.IWebviewHook;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;

import java.util.HashMap;
import java.util.Map;

public class NetDealer extends ControlApp {

    private BizSystemMain mMain;

    public NetDealer(BizSystemMain pMain) {
        super(pMain);
        mMain = pMain;
    }

    @Override
    public void born() {
        hookHttpReq();

        //x5的header头部添加
        hookWebviewHeaders();

        hookWebviewAgents();

    }

    private void hookWebviewAgents() {
        MyWebview.addUserAgentHook(new IWebviewHook() {
            @Override
            public String postSubject(String pSubject) {
                // Appends the current tab name from BizSystemMain, read when the hook is called.
                return pSubject + mMain.getmTabName();
            }

            @Override
            public String prePostSubject(String pSubject) {
                // Appends a fixed app marker ending in "/" to the agent string it is given.
                return pSubject + ";ExampleApp(android)/";
            }
        });
    }

    private void hookHttpReq() {
        NetHttpMain.getInstance().getServApi().addWzHttpReqHook(new IWzHttpReqHook<JBase>() {
            @Override
            public Map<String, String> prepostParams(String pURL, Map<String, String> pParams) {
                // Hosts that fail the inner-auth check get their params back untouched, so no
                // account or device values are added for them.
                if (mMain.pConfApi.isNotInnerAuthHost(pURL))
                    return pParams;

                pParams.put("corp", "YOUR_CORP_ID");
                // Adding "" turns the uid into a String, whatever its type.
                pParams.put("_uid", BizAccountMain.getInstance().getLogin().getUid() + "");
                pParams.put("_version", BizDeviceMain.getInstance().getVersion().getVersionApi());
                pParams.put("_did", BizDeviceMain.getInstance().getLaunch().getDid());
                
                double lNetTime = BizDeviceMain.getInstance().getLaunch().getDiff();

                // WZSignTime is built by the system tool from getDiff's value.
                pParams.put("WZSignTime", ToolSystemMain.getInstance().getControlApp().getCurrentWZST(lNetTime));

                return pParams;
            }


            @Override
            public Map<String, String> postParams(String pURL, Map<String, String> pParams) {
                // Runs for every URL, with no host check, and signs the map as it stands at this
                // call. Keys starting with "_", _sign among them, are left out of the signed
                // string. So corp and WZSignTime are covered, while _uid, _version and _did are
                // not.
                pParams.put("_sign", mMain.pServApi.getParamsSign(pParams));
                return pParams;
            }

            @Override
            public Map<String, String> prepostExtraHeaders(String pURL, Map<String, String> pHeadParams) {
                if (mMain.pConfApi.isNotInnerAuthHost(pURL))
                    return pHeadParams;

                // The webview header hook below adds the same three headers, so keep both in step
                // when changing either.
                pHeadParams.put("x-iwangzhe-did", BizDeviceMain.getInstance().getLaunch().getDid());
                pHeadParams.put("x-iwangzhe-uid", BizAccountMain.getInstance().getLogin().getUid() + "");
                pHeadParams.put("x-iwangzhe-auth", BizAccountMain.getInstance().getLogin().getToken());

                return pHeadParams;
            }

            // The remaining header and response hooks return their input unchanged.
            @Override
            public Map<String, String> postExtraHeaders(String pURL, Map<String, String> pHeadParams) {
                return pHeadParams;
            }

            @Override
            public <T> CommonRes<T> postRes(String pURL, Map<String, String> pParams1, CommonRes<T> pRes) {
                return pRes;
            }

            @Override
            public <T> CommonRes<T> prepostRes(String pURL, Map<String, String> pParams, CommonRes<T> pRes) {
                return pRes;
            }
        });
    }

    private void hookWebviewHeaders() {
        MyWebview.addHeadHook(new IX5WebViewHeadHook() {
            @Override
            public HashMap<String, String> postExtraHeaders(String pURL,
                                                            HashMap<String, String> pHeadParams) {

                // A null URL returns the headers untouched, before the host check is reached.
                if (pURL == null)
                    return pHeadParams;

                if (mMain.pConfApi.isNotInnerAuthHost(pURL))
                    return pHeadParams;

                pHeadParams.put("x-iwangzhe-did", BizDeviceMain.getInstance().getLaunch().getDid());
                pHeadParams.put("x-iwangzhe-uid", BizAccountMain.getInstance().getLogin().getUid() + "");
                pHeadParams.put("x-iwangzhe-auth", BizAccountMain.getInstance().getLogin().getToken());

                return pHeadParams;
            }
        });
    }
}
