/*
 * Stand-in for HMS's push service base (Huawei push service, not available here): a Service whose hooks the app
 * overrides; nothing calls them here.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onMessageSent(String msgId) {
	}

	public void onNewToken(String token) {
	}

	public void onDeletedMessages() {
	}

	public void onMessageDelivered(String msgId, Exception e) {
	}

	public void onMessageReceived(RemoteMessage message) {
	}
}
