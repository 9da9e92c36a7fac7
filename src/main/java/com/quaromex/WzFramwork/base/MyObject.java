/*
 * Logging base for the framework classes: d logs at debug level and e at error level.
 * String.valueOf turns a null message into the text null.
 */
package com.quaromex.WzFramwork.base;

import android.util.Log;

public class MyObject {

	private static final String TAG = "WzFramwork";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

}
