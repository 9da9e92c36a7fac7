/*
 * Callback that receives the string key of a clicked item.
 */
package com.mivatix.xspk.mod.sdk.share.control.event;

public interface OnItemClick {
    void onClick(String key);
}
