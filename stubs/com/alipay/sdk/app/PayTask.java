/*
 * Stand-in for the Alipay SDK's PayTask: Alipay can't be had here, so no order is ever paid. payV2 answers, as the
 * SDK does for a payment that fails, resultStatus 4000.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	/** Blocks like the SDK (call it off the main thread); the answer has resultStatus, result and memo. */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		return unpaid();
	}

	static Map<String, String> unpaid() {
		Map<String, String> res = new HashMap<>();
		res.put("resultStatus", "4000");
		res.put("result", "");
		res.put("memo", "Alipay is not available");
		return res;
	}
}
