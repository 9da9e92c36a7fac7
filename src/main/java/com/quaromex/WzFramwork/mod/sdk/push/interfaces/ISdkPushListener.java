package com.quaromex.WzFramwork.mod.sdk.push.interfaces;

import android.content.Context;

/**
 * The app's side of push: a Mi push regId arrived; a notification was tapped (toUri is where it leads).
 */
public interface ISdkPushListener {
	void launchByMiId(String miId);

	void pushClickToUri(Context context, String toUri);
}
