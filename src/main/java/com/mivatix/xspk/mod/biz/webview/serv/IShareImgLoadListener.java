/*
 * Callback run after the share bitmap is set, including when that bitmap is null.
 */
package com.mivatix.xspk.mod.biz.webview.serv;

public interface IShareImgLoadListener {
    public void onLoadSuccess();
}
