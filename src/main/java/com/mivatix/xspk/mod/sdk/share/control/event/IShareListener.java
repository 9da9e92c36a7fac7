/*
 * Reports how a share ended: success, cancel, or an error passed as an untyped Object.
 */
package com.mivatix.xspk.mod.sdk.share.control.event;

public interface  IShareListener {
    void onSuccess();
    void onError(Object error);
    void onCancel();
}
