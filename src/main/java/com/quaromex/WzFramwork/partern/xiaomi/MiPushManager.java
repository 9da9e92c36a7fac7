/*
 * Wraps Xiaomi's MiPushClient. registerPush passes the regId the client returns straight to the
 * SDK push listener held by SdkPushMain's control, and setAlais sets an alias on the client. The
 * manager is a lazily created singleton with no state of its own.
 */
package com.quaromex.WzFramwork.partern.xiaomi;

import android.content.Context;

import com.quaromex.WzFramwork.mod.sdk.push.SdkPushMain;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * Xiaomi push registration and alias. The regId goes to the push listener set on SdkPushMain (launchByMiId).
 */
public class MiPushManager {
	private static MiPushManager mMiPushManager;

	public static MiPushManager getInstance() {
		synchronized (MiPushManager.class) {
			if (mMiPushManager == null) {
				mMiPushManager = new MiPushManager();
			}
		}
		return mMiPushManager;
	}

	private MiPushManager() {
	}

	public void registerPush(Context c, String appId, String appKey) {
		MiPushClient.registerPush(c, appId, appKey,
				regId -> SdkPushMain.getInstance().getmControl().getSdkPushListener().launchByMiId(regId));
	}

	public void setAlais(Context c, String alias) {
		MiPushClient.setAlias(c, alias, null);
	}
}
