/*
 * Stand-in for the Alipay SDK's AuthTask: Alipay can't be had here, so no sign-in is granted; authV2 answers
 * resultStatus 4000 as the SDK does for a failed authorisation.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

	public AuthTask(Activity activity) {
	}

	/** Blocks like the SDK (call it off the main thread). */
	public Map<String, String> authV2(String authInfo, boolean showLoading) {
		return PayTask.unpaid();
	}
}
