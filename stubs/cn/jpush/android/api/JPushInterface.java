/*
 * Stand-in for the JPush SDK (JPushInterface): the JPush service can't be had here, so no message ever arrives.
 * init gives this install its registration id (made once, then kept in the app's preferences) and reports it
 * asynchronously on the main looper, as JPush's registration does. An alias is only logged: no server binds it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

	public interface RegisterCallback {
		void onRegister(String registrationId);
	}

	public static void init(Context ctx, RegisterCallback cb) {
		SharedPreferences prefs = ctx.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		String id = prefs.getString("rid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
			prefs.edit().putString("rid", id).apply();
		}
		final String rid = id;
		new Handler(Looper.getMainLooper()).post(() -> cb.onRegister(rid));
	}

	public static void setAlias(Context ctx, int sequence, String alias) {
		Log.d("JPush", "alias " + alias + " (" + sequence + ")");
	}
}
