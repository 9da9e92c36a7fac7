/*
 * Stand-in for Tencent Bugly's crash report (CrashReport): the Bugly service can't be had here. initCrashReport
 * catches what would crash the app, writes it to the log under the app id, then hands it on to the handler that was
 * there before (so the app still ends as it would).
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	private static boolean sInited;

	/** Once per process, as the SDK. */
	public static synchronized void initCrashReport(Context ctx, String appId, boolean isDebug) {
		if (sInited) return;
		sInited = true;
		final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			Log.e("CrashReport", "crash in " + t.getName() + " (app " + appId + ")", e);
			if (before != null) before.uncaughtException(t, e);
		});
	}
}
