package com.quaromex.WzFramwork.mod.tool.permission.requestresult;

import android.app.Activity;

/**
 * Holds the one pending permission callback; WzBaseActivity forwards every permission result to it.
 */
public class RequestPermissionsResultSetApp {

	private static RequestPermissionsResultSetApp mInstance;

	private IGetRequestPermissionsResult mCallback;

	public static RequestPermissionsResultSetApp getInstance() {
		synchronized (RequestPermissionsResultSetApp.class) {
			if (mInstance == null) {
				mInstance = new RequestPermissionsResultSetApp();
			}
		}
		return mInstance;
	}

	private RequestPermissionsResultSetApp() {
	}

	/** Sets (despite the name) the callback for the next result; null clears it. */
	public void getRequestPermissionsResult(IGetRequestPermissionsResult cb) {
		mCallback = cb;
	}

	public void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
		if (mCallback != null) {
			mCallback.callBack(activity, permissions, grantResults);
		}
	}

}
