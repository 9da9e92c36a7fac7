package com.quaromex.WzFramwork.partern.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Tencent Bugly crash reporting.
 */
public class BuglyManager {
	private static BuglyManager mBuglyManager;

	public static BuglyManager getInstance() {
		synchronized (BuglyManager.class) {
			if (mBuglyManager == null) {
				mBuglyManager = new BuglyManager();
			}
		}
		return mBuglyManager;
	}

	private BuglyManager() {
	}

	/**
	 * Starts crash reporting under appId. mainActivity and iconRes are for Bugly's upgrade dialog, which this
	 * build does not have (the app checks versions itself).
	 */
	public void intBugly(Class<?> mainActivity, Context c, String appId, boolean debug, int iconRes) {
		CrashReport.initCrashReport(c, appId, debug);
	}
}
