package com.quaromex.WzFramwork.partern.jpush;

/** JPush registered this install: its registration id, on the main thread. */
public interface IJpushListener {
	void onSuccess(String registrationId);
}
