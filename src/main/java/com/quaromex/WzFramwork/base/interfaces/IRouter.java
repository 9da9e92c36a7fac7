/*
 * Set by BaseMgr.setAgency and read through WzFramworkApplication.getmRouter, which returns null
 * until setAgency has run.
 */
package com.quaromex.WzFramwork.base.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * Navigation inside the app, for the framework's modules.
 */
public interface IRouter {
	void toUri(Context context, String uri);

	void startSplash(Context context, String uri);

	void notifyJump(Context context, String payload, String failMsg, int targetType, int error_code);

	void startWebview(String url, String title, boolean isToHome, boolean append);

	/**
	 * AdvView.open calls this overload with isToHome and append both false.
	 */
	void startWebview(Activity activity, String url, String title, boolean isToHome, boolean append);

	void jumpToMain(Activity activity, String pageKey, String urlStr, String title, boolean isAnimate);
}
