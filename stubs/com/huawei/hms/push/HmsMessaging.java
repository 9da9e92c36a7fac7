/* Stand-in for HMS push topics (Huawei push service, not available here): a subscription is done at once. */
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

public class HmsMessaging {

	public static HmsMessaging getInstance(Context c) {
		return new HmsMessaging();
	}

	public Task<Void> subscribe(String topic) {
		return new Task<>(true);
	}
}
