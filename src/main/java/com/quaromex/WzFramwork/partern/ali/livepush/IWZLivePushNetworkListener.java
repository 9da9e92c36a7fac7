package com.quaromex.WzFramwork.partern.ali.livepush;

/** The live push's connection: failures, poor network, reconnection; a new url when the old one's signature expired. */
public interface IWZLivePushNetworkListener {
	void onConnectFail();

	void onNetworkPoor();

	void onConnectionLost();

	void onSendMessage();

	void onSendDataTimeout();

	String onPushURLAuthenticationOverdue();

	void onNetworkRecovery();

	void onPacketsLost();

	void onReconnectSucceed();

	void onReconnectFail();

	void onReconnectStart();
}
