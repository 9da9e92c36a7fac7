/*
 * Lazily creates the one push module, which owns a single SdkPushControlApp built in its
 * constructor with this module as owner.
 */
package com.quaromex.WzFramwork.mod.sdk.push;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.sdk.push.control.SdkPushControlApp;

/**
 * Push module: the app's push listener and this install's push ids; ready on first getInstance.
 */
public class SdkPushMain extends ModMain {
	private static SdkPushMain mSdkPushMain;

	public SdkPushControlApp pControlApp = new SdkPushControlApp(this);

	public static SdkPushMain getInstance() {
		synchronized (SdkPushMain.class) {
			if (mSdkPushMain == null) {
				mSdkPushMain = new SdkPushMain();
			}
		}
		return mSdkPushMain;
	}

	private SdkPushMain() {
	}

	/**
	 * Returns the same control app on every call, so the listener and push ids stored in it are
	 * shared app-wide.
	 */
	public SdkPushControlApp getmControl() {
		return pControlApp;
	}

	@Override
	public String getModName() {
		return "SdkPushMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_SDK;
	}
}
