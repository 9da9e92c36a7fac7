/*
 * Stand-in for the UnifyPay (chinaums) payment plugin: its payment apps can't be had here, so no order is ever paid.
 * Every request is answered "2000" (payment failed) through the listener, on the main looper.
 */
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {
	public static final String CHANNEL_WEIXIN = "01";
	public static final String CHANNEL_ALIPAY = "02";

	public interface UnifyPayListener {
		void onResult(String resultCode, String resultInfo);
	}

	private static UnifyPayPlugin sInstance;

	public static synchronized UnifyPayPlugin getInstance(Context ctx) {
		if (sInstance == null) {
			sInstance = new UnifyPayPlugin();
		}
		return sInstance;
	}

	public void sendPayRequest(String payChannel, String payData, UnifyPayListener l) {
		new Handler(Looper.getMainLooper()).post(() -> l.onResult("2000", "channel " + payChannel + " is not available"));
	}
}
