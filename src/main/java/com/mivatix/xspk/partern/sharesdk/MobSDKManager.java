/*
 * Wraps MobSDK setup and hands out the ShareSDK login and sharing singletons. init marks the
 * privacy policy as accepted, then initializes MobSDK with the given context. getContext returns
 * whatever context MobSDK holds.
 */
package com.mivatix.xspk.partern.sharesdk;

import android.content.Context;

import com.mob.MobSDK;

public class MobSDKManager {

    private static MobSDKManager mInstance;

    public static MobSDKManager getInstance() {
        if (null == mInstance) {
            synchronized (MobSDKManager.class) {
                if (null == mInstance) {
                    mInstance = new MobSDKManager();
                }
            }
        }
        return mInstance;
    }
    // 初始化
    public void init(Context context) {
        MobSDK.submitPolicyGrantResult(true);//要于init前调用
        MobSDK.init(context);
    }
    // 获取上下文
    public Context getContext() {
        return MobSDK.getContext();
    }
    // 第三方授权登录管理
    public PlatformAuthorizeManager getAuthorizeMgr() {
        return PlatformAuthorizeManager.getInstance();
    }
    // 第三方分享管理
    public PlatformShareManager getShareMgr() {
        return PlatformShareManager.getInstance();
    }

}
