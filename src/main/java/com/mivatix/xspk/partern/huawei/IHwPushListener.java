/*
 * Receives the push token result, called from HwPushManager's background thread.
 */
package com.mivatix.xspk.partern.huawei;

public interface IHwPushListener {
    void onSuccess(String token);
    void onError();
}
