/*
 * Lazily creates the one statistics module. It wires a serv obtained from
 * SdkStatisticServApi.getInstance(this) to a control app whose calls forward to that serv.
 */
package com.quaromex.WzFramwork.mod.sdk.statistic;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.sdk.statistic.control.SdkStatisticControlApp;
import com.quaromex.WzFramwork.mod.sdk.statistic.serv.SdkStatisticServApi;

/**
 * Statistics module; ready on first getInstance.
 */
public class SdkStatisticMain extends ModMain {
	private static SdkStatisticMain mSdkStatisticMain;

	/**
	 * Field order puts pServApi before pControlApp. The control app reads pServApi only when its
	 * methods are called, not while it is constructed.
	 */
	public SdkStatisticServApi pServApi = SdkStatisticServApi.getInstance(this);
	public SdkStatisticControlApp pControlApp = new SdkStatisticControlApp(this);

	public static SdkStatisticMain getInstance() {
		synchronized (SdkStatisticMain.class) {
			if (mSdkStatisticMain == null) {
				mSdkStatisticMain = new SdkStatisticMain();
			}
		}
		return mSdkStatisticMain;
	}

	private SdkStatisticMain() {
	}

	public SdkStatisticControlApp getpControl() {
		return pControlApp;
	}

	@Override
	public String getModName() {
		return "SdkStatisticMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_SDK;
	}
}
