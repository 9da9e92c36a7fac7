/*
 * Control part of the third-party module. On born it initializes the ad module with an empty
 * config map. When told the app has reached the born phase, it starts the crash reporter, MobSDK,
 * the web view environment and WeChat, taking their keys from the module settings.
 */
package com.mivatix.xspk.mod.sdk.thirdparty.control;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.biz.adv.BizAdvMain;
import com.quaromex.WzFramwork.mod.tool.webview.MyWebviewMain;
import com.quaromex.WzFramwork.partern.bugly.BuglyManager;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.sdk.thirdparty.SdkThirdPartyMain;
import com.mivatix.xspk.mod.sdk.thirdparty.conf.ThirdPartyInfo;
import com.mivatix.xspk.partern.sharesdk.MobSDKManager;
import com.mivatix.xspk.partern.wxapi.WeiXinManager;

import java.util.HashMap;

public class SdkThirdPartyMainControlApp extends ControlApp {

    private SdkThirdPartyMain mMain = null;
    private static SdkThirdPartyMainControlApp mSdkThirdPartyMainControlApp = null;
    public static SdkThirdPartyMainControlApp getInstance(SdkThirdPartyMain main) {
        synchronized (SdkThirdPartyMainControlApp.class) {
            if(mSdkThirdPartyMainControlApp==null) {
                mSdkThirdPartyMainControlApp = new SdkThirdPartyMainControlApp(main);
            }
        }
        return mSdkThirdPartyMainControlApp;
    }

    protected SdkThirdPartyMainControlApp(SdkThirdPartyMain main) {
        super(main);
        mMain = main;
    }

    /**
     * Delegates to the config part, which holds null until its own born has run.
     */
    public ThirdPartyInfo getJThirdPartyInfo() {
        return mMain.pConf.getJThirdPartyInfo();
    }

    @Override
    public void born() {
        super.born();
        // The ad module gets an empty map, so none of its options are set here.
        HashMap<Object, Object> config = new HashMap<>();
        BizAdvMain.getInstance().init(config);
    }

    public void phase(EAppPhase phase) {
        if (phase == EAppPhase.APP_PHASE_BORN) {

                // Runs only for APP_PHASE_BORN, and any other phase does nothing. The Bugly key is
                // read from the settings, so this step needs the config part's born to have run
                // first.
                BuglyManager.getInstance().intBugly(MainActivity.class, BaseApplication.getAppContext(),
                        getJThirdPartyInfo().getBugly(), false, R.drawable.ic_launcher);
                MobSDKManager.getInstance().init(BaseApplication.getAppContext());
                MyWebviewMain.getInstance().getpControl().initX5Env();
                // Reaches the same settings holder through the module singleton, because this
                // instance is that module's control part.
                WeiXinManager.getInstance().initWXApi(SdkThirdPartyMain.getInstance().getControl().getJThirdPartyInfo().getWeixin());
        }
    }
}
