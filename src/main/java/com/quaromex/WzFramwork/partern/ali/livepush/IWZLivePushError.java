package com.quaromex.WzFramwork.partern.ali.livepush;

/** Errors of the live push SDK and of the system under it. */
public interface IWZLivePushError {
	void onSDKError(Object error);

	void onSystemError(Object error);
}
