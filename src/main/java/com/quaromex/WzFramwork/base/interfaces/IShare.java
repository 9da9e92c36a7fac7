/*
 * Sharing the app supplies through setAgency: either a web page's share, or a live share with its
 * data.
 */
package com.quaromex.WzFramwork.base.interfaces;

import android.app.Activity;

import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

public interface IShare {
	void doShareTo(Activity act, MyWebview web);

	void liveShare(Activity act, String shareData, MyWebview web);
}
