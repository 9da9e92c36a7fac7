/*
 * Sets up push registration for the device type and turns a received push id into the start of the
 * app launch. On the BORN phase it registers a listener with the framework push module and starts
 * Huawei push on EMUI, Xiaomi push on MIUI, or JPush elsewhere. Each success callback stores a
 * PushIdInfo and moves the app to the LAUNCH phase. On LAUNCH_OK it subscribes to a topic or sets
 * an alias with the same vendor.
 */
package com.mivatix.xspk.mod.sdk.push.control;

import android.content.Context;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.sdk.push.SdkPushMain;
import com.quaromex.WzFramwork.mod.sdk.push.interfaces.ISdkPushListener;
import com.quaromex.WzFramwork.mod.sdk.push.model.PushIdInfo;
import com.quaromex.WzFramwork.partern.jpush.IJpushListener;
import com.quaromex.WzFramwork.partern.jpush.JPushManager;
import com.quaromex.WzFramwork.partern.xiaomi.MiPushManager;
import com.mivatix.xspk.mod.Mgr;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.router.BizRouterMain;
import com.mivatix.xspk.mod.sdk.push.MySdkPushMain;
import com.mivatix.xspk.mod.sdk.thirdparty.SdkThirdPartyMain;
import com.mivatix.xspk.partern.huawei.HwPushManager;
import com.mivatix.xspk.partern.huawei.IHwPushListener;

public class MySdkPushControlApp extends ControlApp {
    private static MySdkPushControlApp mSdkPushControlApp;
    public MySdkPushMain mMain;

    /**
     * Set only by the BORN phase and never reset; until then the launch methods and LAUNCH_OK
     * ignore their input.
     */
    private boolean allowLaunch;

    public static MySdkPushControlApp getInstance(MySdkPushMain mainWz) {
        if (mSdkPushControlApp == null) {
            synchronized (MySdkPushControlApp.class) {
                if (mSdkPushControlApp == null) {
                    mSdkPushControlApp = new MySdkPushControlApp(mainWz);
                }
            }
        }

        return mSdkPushControlApp;
    }

    public MySdkPushControlApp(MySdkPushMain mainWz) {
        super(mainWz);
        mMain = mainWz;
    }

    public void phase(EAppPhase appPhase) {
        if(EAppPhase.APP_PHASE_BORN == appPhase) {
            allowLaunch = true;
            // The framework push module reports the Xiaomi id and notification clicks through this
            // listener; clicks go to the app router.
            SdkPushMain.getInstance().getmControl().setSdkPushListener(new ISdkPushListener() {

                @Override
                public void launchByMiId(String miId) {
                    launchMiId(miId);
                }

                @Override
                public void pushClickToUri(Context context, String toUri) {
                    BizRouterMain.getInstance().toUri(context, toUri);
                }

            });
            // 初始化推送
            if (BizDeviceMain.getInstance().pControlApp.isEMUI()) {
                // 华为推送
                initHwPush();
            } else if(BizDeviceMain.getInstance().pControlApp.isMIUI()) {
                // 小米推送
                initMiPush();
            } else {
                // 极光推送
                initJgPush();
            }
        } else if(EAppPhase.APP_PHASE_LAUNCH_OK == appPhase) {
            if(allowLaunch) {
                // Repeats the BORN vendor choice: Huawei subscribes to a fixed topic, while Xiaomi
                // and JPush use the device id from the launch data as the alias.
                if (BizDeviceMain.getInstance().pControlApp.isEMUI()) {
                    HwPushManager.getInstance().subscribe(BaseApplication.getAppContext(),"caogenwang");
                } else if(BizDeviceMain.getInstance().pControlApp.isMIUI()) {
                    // 小米别名使用设备id
                    MiPushManager.getInstance().setAlais(BaseApplication.getAppContext(),
                            BizDeviceMain.getInstance().getLaunch().getDid());
                } else {
                    // 极光别名使用设备id
                    JPushManager.getInstance().setAlias(BizDeviceMain.getInstance().getLaunch().getDid());
                }
            }
        }
    }

    /**
     * Xiaomi app id and key come from the third-party config module.
     */
    public void initMiPush() {
        MiPushManager.getInstance().registerPush(BaseApplication.getAppContext(),
                      SdkThirdPartyMain.getInstance().getControl().getJThirdPartyInfo().getMiAppId(),
                      SdkThirdPartyMain.getInstance().getControl().getJThirdPartyInfo().getMiAppKey());
    }

    public void initJgPush() {
        JPushManager.getInstance().initJpush(new IJpushListener() {
            @Override
            public void onSuccess(String registrationId) {
                launchJgId(registrationId);
            }
        });
    }

    /**
     * If Huawei push fails to start, JPush is tried instead, so an EMUI device can still launch
     * with a JPush id.
     */
    public void initHwPush() {
        HwPushManager.getInstance().initHwPush(new IHwPushListener() {
            @Override
            public void onSuccess(String token) {
                launchHwId(token);
            }

            @Override
            public void onError() {
                // 错误了则尝试初始化极光推送
                initJgPush();
            }
        });
    }

    /**
     * Each launch method builds a fresh PushIdInfo holding only its own id and replaces the stored
     * one before asking Mgr to enter LAUNCH; a later id would replace the first and trigger LAUNCH
     * again.
     */
    public void launchHwId(String hwId) {
        if(allowLaunch) {
            PushIdInfo info = new PushIdInfo();
            info.setHwId(hwId);
            SdkPushMain.getInstance().getmControl().setmPushIdInfo(info);
            // 开始app流程
            Mgr.getInstance().phase(EAppPhase.APP_PHASE_LAUNCH);
        }
    }

    public void launchMiId(String miId) {
        if(allowLaunch) {
            PushIdInfo info = new PushIdInfo();
            info.setMiId(miId);
            SdkPushMain.getInstance().getmControl().setmPushIdInfo(info);
            // 开始app流程
            Mgr.getInstance().phase(EAppPhase.APP_PHASE_LAUNCH);
        }
    }

    public void launchJgId(String jgId) {
        if(allowLaunch) {
            PushIdInfo info = new PushIdInfo();
            info.setJgId(jgId);
            SdkPushMain.getInstance().getmControl().setmPushIdInfo(info);
            // 开始app流程
            Mgr.getInstance().phase(EAppPhase.APP_PHASE_LAUNCH);
        }
    }

    /**
     * These getters read the last stored PushIdInfo, in which only the launching vendor's id was
     * set by this class.
     */
    public String getHwId() {
        return SdkPushMain.getInstance().getmControl().getmPushIdInfo().getHwId();
    }

    public String getMiId() {
        return SdkPushMain.getInstance().getmControl().getmPushIdInfo().getMiId();
    }

    public String getJgId() {
        return SdkPushMain.getInstance().getmControl().getmPushIdInfo().getJgId();
    }
}
