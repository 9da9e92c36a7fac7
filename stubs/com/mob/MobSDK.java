/* Stand-in for MobSDK's setup (Mob's share/sign-in service, not available here): keeps the app's context. */
package com.mob;

import android.content.Context;

public class MobSDK {

	private static Context context;

	/** The user's answer to Mob's privacy policy: nothing is sent anywhere here, so it changes nothing. */
	public static void submitPolicyGrantResult(boolean granted) {
	}

	public static void init(Context c) {
		context = c;
	}

	public static Context getContext() {
		return context;
	}
}
