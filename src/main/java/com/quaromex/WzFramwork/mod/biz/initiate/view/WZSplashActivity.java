/*
 * Splash screen that waits a fixed time on the main handler, then routes to the main page and
 * finishes itself.
 */
package com.quaromex.WzFramwork.mod.biz.initiate.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.quaromex.WzFramwork.WzFramworkApplication;

/**
 * The launcher: shows the app's splash logo, then goes on to the main page through the router and closes.
 */
public class WZSplashActivity extends Activity {
	private static final long SPLASH_MS = 1500;
	/**
	 * Kept as one field so onDestroy can remove this exact callback.
	 */
	private final Runnable mGoMain = () -> {
		WzFramworkApplication.getmRouter().jumpToMain(this, null, null, null, true);
		finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView logo = new ImageView(this);
		logo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		logo.setImageResource(WzFramworkApplication.getmAppStatus().splashLogo());
		setContentView(logo);
		WzFramworkApplication.getMainHandler().postDelayed(mGoMain, SPLASH_MS);
	}

	@Override
	protected void onDestroy() {
		// The main handler outlives the activity; without this removal a closed splash would still
		// route to main 1.5 s later.
		WzFramworkApplication.getMainHandler().removeCallbacks(mGoMain);
		super.onDestroy();
	}
}
