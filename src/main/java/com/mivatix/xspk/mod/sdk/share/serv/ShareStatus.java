package com.mivatix.xspk.mod.sdk.share.serv;

/**
 * Description: 分享状态
 */
public enum  ShareStatus {
    //开始分享
    START,
    //结束分享
    END
}
