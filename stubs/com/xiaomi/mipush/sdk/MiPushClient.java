/*
 * Stand-in for the Xiaomi push SDK (MiPushClient): the Mi push service can't be had here, so no message ever
 * arrives. registerPush gives this install its regId (made once, then kept in the app's preferences) and reports it
 * asynchronously on the main looper, as Mi push's register result does. An alias is only logged.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class MiPushClient {

	public interface RegisterCallback {
		void onReceiveRegisterResult(String regId);
	}

	public static void registerPush(Context ctx, String appId, String appKey, RegisterCallback cb) {
		SharedPreferences prefs = ctx.getSharedPreferences("mipush", Context.MODE_PRIVATE);
		String id = prefs.getString("regId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("regId", id).apply();
		}
		final String regId = id;
		new Handler(Looper.getMainLooper()).post(() -> cb.onReceiveRegisterResult(regId));
	}

	public static void setAlias(Context ctx, String alias, String category) {
		Log.d("MiPush", "alias " + alias);
	}
}
