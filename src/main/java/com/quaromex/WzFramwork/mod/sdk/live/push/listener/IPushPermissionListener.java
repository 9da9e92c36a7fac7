package com.quaromex.WzFramwork.mod.sdk.live.push.listener;

/** Camera and microphone may (true) or may not be used for a live push. */
public interface IPushPermissionListener {
	void onPermissionReq(Boolean isOk);
}
