package com.quaromex.WzFramwork.mod.sdk.live.push.view;

import com.quaromex.WzFramwork.mod.sdk.live.play.view.VideoPlayerActivity;

/**
 * The broadcaster's room: like the live room, its page (extra pageUrl) opens in the app's web page, whose webview
 * fragment pushes the camera under the page when it asks (live.startPush).
 */
public class PushActivity extends VideoPlayerActivity {
}
