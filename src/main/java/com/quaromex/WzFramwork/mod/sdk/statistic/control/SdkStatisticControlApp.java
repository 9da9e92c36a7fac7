/*
 * Forwards page start, page end and custom events, unchanged, to the pServApi of the owning
 * SdkStatisticMain.
 */
package com.quaromex.WzFramwork.mod.sdk.statistic.control;

import android.content.Context;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.sdk.statistic.SdkStatisticMain;

import java.util.Map;

/**
 * Page and event statistics, handed on to the module's serv.
 */
public class SdkStatisticControlApp extends ControlApp {
	/**
	 * Kept with its concrete type so the methods below can reach pServApi.
	 */
	private final SdkStatisticMain mMain;

	public SdkStatisticControlApp(SdkStatisticMain main) {
		super(main);
		mMain = main;
	}

	public void onEvent(String eventId, Map<String, String> args) {
		// pServApi is read at call time, so the module's current serv receives each event.
		mMain.pServApi.onEvent(eventId, args);
	}

	public void onPageStart(Context context, String pageName) {
		mMain.pServApi.onPageStart(context, pageName);
	}

	public void onPageEnd(Context context, String pageName) {
		mMain.pServApi.onPageEnd(context, pageName);
	}
}
