package com.quaromex.WzFramwork.partern.jpush;

import com.quaromex.WzFramwork.WzFramworkApplication;

import cn.jpush.android.api.JPushInterface;

/**
 * JPush registration and alias.
 */
public class JPushManager {
	private static JPushManager mJPushManager;

	public static JPushManager getInstance() {
		synchronized (JPushManager.class) {
			if (mJPushManager == null) {
				mJPushManager = new JPushManager();
			}
		}
		return mJPushManager;
	}

	private JPushManager() {
	}

	/** Starts JPush; l gets the registration id later (never inside this call). */
	public void initJpush(final IJpushListener l) {
		JPushInterface.init(WzFramworkApplication.getContext(), l::onSuccess);
	}

	public void setAlias(String alias) {
		JPushInterface.setAlias(WzFramworkApplication.getContext(), 1, alias);
	}
}
