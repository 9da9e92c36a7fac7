/*
 * Runs third-party login through ShareSDK for Sina Weibo and WeChat. Each entry point looks up the
 * platform by name and passes it to doAuthorizeObtainUser, which attaches the caller's listener,
 * drops any existing authorization and requests the user's profile. Results reach the caller only
 * through that listener.
 */
package com.mivatix.xspk.partern.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

public class PlatformAuthorizeManager {
    private static PlatformAuthorizeManager mInstance;

    public static PlatformAuthorizeManager getInstance() {
        if (null == mInstance) {
            synchronized (PlatformAuthorizeManager.class) {
                if (null == mInstance) {
                    mInstance = new PlatformAuthorizeManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 新浪授权登录
     *
     * @param platformListener
     */
    public void sinaAuthorize(PlatformActionListener platformListener) {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        doAuthorizeObtainUser(sina, platformListener);
    }



    /**
     * 微信授权登录
     *
     * @param platformListener
     */
    public void WeiXinAuthorize(PlatformActionListener platformListener) {
        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
        doAuthorizeObtainUser(wx, platformListener);
    }


    /**
     * 授权并获取用户信息
     *
     * @param platform
     * @param platformListener
     */
    public void doAuthorizeObtainUser(Platform platform, PlatformActionListener platformListener) {
        // A null platform does nothing, and the listener is never called.
        if (platform != null) {
            platform.setPlatformActionListener(platformListener);
            if (platform.isAuthValid()) {//判断是否已经存在授权状态，可以根据自己的登录逻辑进行处理
                // Clearing the stored authorization makes every login prompt the user again
                // instead of reusing a cached session.
                platform.removeAccount(true);//移除授权状态和本地缓存，下次授权会重新授权
            }
            platform.SSOSetting(false);// 是否使用客户端授权, false：使用
            // Asking for the current user's profile triggers authorization when needed. The
            // profile comes back through the listener's onComplete.
            platform.showUser(null);//要数据不要功能，主要体现不出来登陆功能
        }
    }
}
