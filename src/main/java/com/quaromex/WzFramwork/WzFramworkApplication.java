/*
 * Keeps framework-wide state in public static fields that BaseMgr writes and the modules read
 * through the getters. Nothing is filled in until those BaseMgr calls run, so each getter returns
 * null or 0 before then.
 */
package com.quaromex.WzFramwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quaromex.WzFramwork.base.interfaces.IAppStatus;
import com.quaromex.WzFramwork.base.interfaces.IImageRecognit;
import com.quaromex.WzFramwork.base.interfaces.IRouter;
import com.quaromex.WzFramwork.base.interfaces.IShare;

/**
 * Static holder of what the app hands to the framework (BaseMgr.loop, setAgency and setLaunch); the
 * app's own Application is not this class.
 */
public class WzFramworkApplication {

	public static Context mContext;
	public static String mEnv;
	public static String mChannel;
	public static int mUid;
	public static String mDid;
	public static IRouter mRouter;
	public static IImageRecognit mImageRecognit;
	public static IAppStatus mAppStatus;
	public static IShare mShare;
	private static Handler mMainHandler;

	public static Context getContext() {
		return mContext;
	}

	public static String getEnv() {
		return mEnv;
	}

	public static String getChannel() {
		return mChannel;
	}

	public static int getUid() {
		return mUid;
	}

	public static String getDid() {
		return mDid;
	}

	public static IRouter getmRouter() {
		return mRouter;
	}

	public static IImageRecognit getmImageRecognit() {
		return mImageRecognit;
	}

	public static IAppStatus getmAppStatus() {
		return mAppStatus;
	}

	public static IShare getmShare() {
		return mShare;
	}

	/**
	 * Synchronized so that threads racing on the first call share one Handler. It is bound to the
	 * main Looper, so work posted through it runs on the UI thread, such as filling an ad view
	 * from a network callback.
	 */
	public static synchronized Handler getMainHandler() {
		if (mMainHandler == null) {
			mMainHandler = new Handler(Looper.getMainLooper());
		}
		return mMainHandler;
	}

}
