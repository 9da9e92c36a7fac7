package com.quaromex.WzFramwork.mod.sdk.push.control;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.sdk.push.SdkPushMain;
import com.quaromex.WzFramwork.mod.sdk.push.interfaces.ISdkPushListener;
import com.quaromex.WzFramwork.mod.sdk.push.model.PushIdInfo;

/**
 * Holds the push ids and the app's push listener.
 */
public class SdkPushControlApp extends ControlApp {
	private ISdkPushListener mSdkPushListener;
	/** Never null: empty until a push id arrives (client launch reads it at the born phase). */
	private PushIdInfo mPushIdInfo = new PushIdInfo();

	public SdkPushControlApp(SdkPushMain main) {
		super(main);
	}

	public void setSdkPushListener(ISdkPushListener l) {
		mSdkPushListener = l;
	}

	public ISdkPushListener getSdkPushListener() {
		return mSdkPushListener;
	}

	public void setmPushIdInfo(PushIdInfo info) {
		mPushIdInfo = info;
	}

	public PushIdInfo getmPushIdInfo() {
		return mPushIdInfo;
	}
}
