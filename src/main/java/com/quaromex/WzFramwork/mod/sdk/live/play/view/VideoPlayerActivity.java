package com.quaromex.WzFramwork.mod.sdk.live.play.view;

import android.app.Activity;
import android.os.Bundle;

import com.quaromex.WzFramwork.WzFramworkApplication;

/**
 * The live room: opens its page (extra pageUrl) in the app's web page through the router, then closes. That page's
 * webview fragment plays the stream under the page when it asks (live.startPlay).
 */
public class VideoPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WzFramworkApplication.getmRouter().startWebview(this, getIntent().getStringExtra("pageUrl"), null, false, false);
		finish();
	}
}
