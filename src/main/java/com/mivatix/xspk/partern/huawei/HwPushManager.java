/*
 * Fetches a Huawei push token and subscribes to push topics through HMS. initHwPush reads the app
 * id from the AppGallery Connect config, asks HMS for a token on a new thread and reports the
 * outcome to the listener. subscribe starts a topic subscription and returns at once.
 */
package com.mivatix.xspk.partern.huawei;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;

public class HwPushManager {
    private static HwPushManager mHwPushManager = null;
    public static HwPushManager getInstance() {
        synchronized (HwPushManager.class) {
            if(mHwPushManager==null) {
                mHwPushManager = new HwPushManager();
            }
        }
        return mHwPushManager;
    }

    /**
     * 初始化华为的推送
     */
    public void initHwPush(IHwPushListener hwPushListener) {
        // getToken blocks on a network request, so the lookup runs on its own thread. The listener
        // is therefore called on that thread, not the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(BaseApplication.getAppContext()).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(BaseApplication.getAppContext()).getToken(appId, "HCM");
                    // A null or empty token counts as failure and goes to onError.
                    if (!TextUtils.isEmpty(token)) {
                        if(hwPushListener != null){
                            hwPushListener.onSuccess(token);
                        }
                    } else {
                        if(hwPushListener != null){
                            hwPushListener.onError();
                        }
                    }
                } catch (ApiException e) {
                    // Only ApiException is caught here, so any other exception ends the thread
                    // without calling the listener.
                    e.fillInStackTrace();
                    if(hwPushListener != null){
                        hwPushListener.onError();
                    }
                }
            }
        }.start();
    }

    public void subscribe(Context app,String topic) {
        try {
            // The subscription result arrives later in the completion listener and is not passed
            // back to the caller. Exceptions thrown while starting the request are caught here.
            HmsMessaging.getInstance(app).subscribe(topic)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            task.isSuccessful();
                        }
                    });
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
