/*
 * Stand-in for HMS's push token source (Huawei push service, not available here): makes the app's push token once
 * and keeps it in the app's preferences.
 */
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {

	private final Context context;

	private HmsInstanceId(Context c) {
		context = c;
	}

	public static HmsInstanceId getInstance(Context c) {
		return new HmsInstanceId(c);
	}

	/** The token; an empty app id is refused as HMS does. */
	public String getToken(String appId, String scope) throws ApiException {
		if (TextUtils.isEmpty(appId)) {
			throw new ApiException("missing client/app_id");
		}
		synchronized (HmsInstanceId.class) {
			SharedPreferences sp = context.getSharedPreferences("hms_aaid", Context.MODE_PRIVATE);
			String token = sp.getString(appId + scope, null);
			if (token == null) {
				token = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString(appId + scope, token).apply();
			}
			return token;
		}
	}
}
