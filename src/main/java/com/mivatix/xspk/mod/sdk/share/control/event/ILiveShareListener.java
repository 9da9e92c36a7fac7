/*
 * Callback that receives a shareTo string and the ShareOriginalDataInfo when an item is clicked.
 */
package com.mivatix.xspk.mod.sdk.share.control.event;

import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;

public interface ILiveShareListener {
    void onClick(String shareTo, ShareOriginalDataInfo dataInfo);
}
