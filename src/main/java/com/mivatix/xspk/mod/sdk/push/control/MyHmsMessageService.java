/*
 * Receives Huawei push service callbacks; only a token change acts, while the other callbacks
 * defer to the base class or do nothing.
 */
package com.mivatix.xspk.mod.sdk.push.control;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.sdk.push.MySdkPushMain;

/**
 * 华为推送服务
 */
public class MyHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);

    }

    /**
     * 当PUSH SDK检测到Token发生变化时会触发此方法
     * @param token
     */
    @Override
    public void onNewToken(String token) {
        // Only a non-empty token on an EMUI device is forwarded; launchHwId then ignores it until
        // the BORN phase has enabled launching, so an early token is dropped.
        if(BizDeviceMain.getInstance().pControlApp.isEMUI() && !TextUtils.isEmpty(token)){
            MySdkPushMain.getInstance().getmControl().launchHwId(token);

        }
    }

    /*
    已删除消息
     */
    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

    }

    /**
     * 消息送达时触发的方法
     * @param s
     * @param e
     */
    @Override
    public void onMessageDelivered(String s, Exception e) {
        super.onMessageDelivered(s, e);

    }

    /**
     * 用户收到透传消息或通知栏消息触发的方法
     * @param remoteMessage
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }
}
