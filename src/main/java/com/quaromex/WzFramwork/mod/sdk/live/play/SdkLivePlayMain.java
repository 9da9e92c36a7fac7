/*
 * Lazily creates the one live-play module and exposes its single SdkLivePlayControlApp, which is
 * built with this module as its owner.
 */
package com.quaromex.WzFramwork.mod.sdk.live.play;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.sdk.live.play.control.SdkLivePlayControlApp;

/**
 * Live watching: the live room (VideoPlayerActivity) and the small live window; ready on first getInstance.
 */
public class SdkLivePlayMain extends ModMain {
	private static SdkLivePlayMain mSdkLivePlayMain;

	/**
	 * The field initializer runs inside the private constructor, so the control app already exists
	 * when getInstance returns.
	 */
	public SdkLivePlayControlApp pControlApp = new SdkLivePlayControlApp(this);

	public static SdkLivePlayMain getInstance() {
		synchronized (SdkLivePlayMain.class) {
			if (mSdkLivePlayMain == null) {
				mSdkLivePlayMain = new SdkLivePlayMain();
			}
		}
		return mSdkLivePlayMain;
	}

	private SdkLivePlayMain() {
	}

	public SdkLivePlayControlApp getControlApp() {
		return pControlApp;
	}

	@Override
	public String getModName() {
		return "SdkLivePlayMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_SDK;
	}
}
