package com.mivatix.xspk.mod.biz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyAppX5WebView;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** A page plays voice messages, watches and broadcasts a live, takes a screenshot of it, toggles its close icon. */
@RunWith(RobolectricTestRunner.class)
public class LiveAudioJobsTest {
	private static final String[] CAM_MIC = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

	private MyWebviewActivity activity;
	private MyAppX5WebView web;
	/** Every script the app ran in the page, in order. */
	private final List<String> sent = new ArrayList<>();
	private String last;

	@Test
	public void voicePlaysPausesAndTellsThePageWhenAPlayEnds() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/a.amr"), new ShadowMediaPlayer.MediaInfo(1000, 50));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/voice/b.amr"), new ShadowMediaPlayer.MediaInfo(1000, 50));
		open();
		call("voice.playVoice", 1, "{\"src\":\"/voice/a.amr\",\"palyType\":1,\"msgId\":\"m1\",\"place\":2}");
		assertEquals("m1", lastOf("voice.playVoice", "response").getString("msgId"));
		call("voice.pauseVoice", 2, "{\"p\":1}");
		assertEquals(1, lastOf("voice.pauseVoice", "response").getIntValue("p"));

		// a paused play does not end; a new play interrupts it and the page hears of the first call's message
		int mark = sent.size();
		run(3000);
		assertTrue(since(mark, "voice.playEnd").isEmpty());
		call("voice.playVoice", 3, "{\"src\":\"/voice/b.amr\",\"palyType\":1,\"msgId\":\"m2\",\"place\":2}");
		JSONObject end = since(mark, "voice.playEnd").get(0);
		assertEquals("push", end.getString("type"));
		JSONObject data = end.getJSONObject("data");
		assertEquals(1, data.getIntValue("cid"));
		assertEquals("m1", data.getString("msgId"));
		assertEquals(2, data.getIntValue("place"));
		assertEquals("voice.playVoice", data.getString("method"));
		assertEquals("m2", lastOf("voice.playVoice", "response").getString("msgId"));

		// the second play runs to its end: one playEnd for it
		mark = sent.size();
		run(2000);
		List<JSONObject> ends = since(mark, "voice.playEnd");
		assertEquals(1, ends.size());
		assertEquals("m2", ends.get(0).getJSONObject("data").getString("msgId"));
		call("voice.stopVoice", 4, "{\"s\":1}");
		assertEquals(1, lastOf("voice.stopVoice", "response").getIntValue("s"));
	}

	@Test
	public void livePlayShowsTheStreamPausesAndReportsItsState() {
		open();
		call("live.startPlay", 1, "{\"liveUrl\":\"rtmp://live.example/room/7\",\"lsId\":7}");
		assertTrue(since(0, "live.room.ready").get(0).getJSONObject("data").isEmpty());
		assertEquals(7, since(0, "live.room.playing").get(0).getJSONObject("data").getIntValue("lsId"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.video_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.iv_live_logo).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.pushPrograssBar).getVisibility());
		call("live.pull.status", 2, "{}");
		assertEquals("playing", lastOf("live.pull.status", "response").getString("status"));

		call("live.pausePlay", 3, "{}");
		assertEquals(7, since(0, "live.room.paused").get(0).getJSONObject("data").getIntValue("lsId"));
		call("live.pull.status", 4, "{}");
		assertEquals("paused", lastOf("live.pull.status", "response").getString("status"));

		// a stream that can't be opened: the page gets the room's error code, the user the reconnect dialog
		open();
		call("live.startPlay", 5, "{\"liveUrl\":\"\",\"lsId\":8}");
		JSONObject error = since(0, "live.room.error").get(0).getJSONObject("data");
		assertEquals(8, error.getIntValue("lsId"));
		assertEquals(1036, error.getIntValue("errorCode"));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "无法连接到直播间,请您退出重试"));
	}

	@Test
	public void livePushGoesThroughItsStatesAndReportsARefusedCamera() {
		startPush();
		assertTrue(since(0, "live.push.ready").get(0).getJSONObject("data").isEmpty());
		assertEquals(1, since(0, "live.push.pushing").size());
		assertEquals("pushing", status());
		call("do.switchCamera", 2, "{\"c\":1}");
		assertEquals(1, lastOf("do.switchCamera", "response").getIntValue("c"));

		call("live.pausePush", 3, "{}");
		assertEquals(1, since(0, "live.push.paused").size());
		assertEquals("paused", status());

		call("live.stopPush", 4, "{}");
		assertEquals("rtmp://push.example/live/7", since(0, "live.push.ended").get(0).getJSONObject("data").getString("pushUrl"));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.live_surface).getVisibility());
		assertEquals("ended", status());

		// camera and microphone refused: the page is told, nothing is pushed
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAM_MIC);
		int mark = sent.size();
		call("live.startPush", 5, "{\"pushUrl\":\"rtmp://push.example/live/7\",\"lsId\":7}");
		activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, CAM_MIC,
				new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		run(100);
		assertEquals("获取权限失败", since(mark, "live.push.error").get(0).getJSONObject("data").getString("errorMessage"));
		assertTrue(since(mark, "live.push.ready").isEmpty());
	}

	@Test
	public void liveScreenshotSendsTheCentreSquareOfThePushedPicture() {
		// before a push the surface has no size: no picture, and no crash
		open();
		call("live.screenshot", 8, "{}");
		assertTrue(since(0, "live.screenshot.result").isEmpty());
		startPush();
		View surface = activity.findViewById(R.id.live_surface);
		call("live.screenshot", 9, "{\"q\":1}");
		assertEquals(1, lastOf("live.screenshot", "response").getIntValue("q"));
		JSONObject shot = since(0, "live.screenshot.result").get(0).getJSONObject("data");
		assertEquals(9, shot.getIntValue("cid"));
		byte[] jpeg = Base64.decode(shot.getString("img"), Base64.DEFAULT);
		Bitmap img = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		int edge = Math.min(surface.getWidth(), surface.getHeight());
		assertTrue(edge > 0);
		assertEquals(edge, img.getWidth());
		assertEquals(edge, img.getHeight());
	}

	/** Each status the page asks twice before an answer answers both calls once; a later call alone is answered. */
	@Test
	public void statusAskedTwiceAnswersEachCallOnce() {
		open();
		for (String method : new String[]{"live.pull.status", "live.push.status"}) {
			MyWebview.JsBridge page = (MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE);
			page.call(method, 1, "{}");
			page.call(method, 2, "{}");
			run(100);
			assertEquals(2, since(0, method).size());
			int mark = sent.size();
			call(method, 3, "{}");
			List<JSONObject> answers = since(mark, method);
			assertEquals(1, answers.size());
			assertEquals(3, answers.get(0).getIntValue("cid"));
		}
	}

	@Test
	public void closeIconFollowsThePage() {
		open();
		View close = activity.findViewById(R.id.iv_close);
		call("live.showCloseIcon", 1, "{}");
		assertEquals(View.VISIBLE, close.getVisibility());
		call("live.hideCloseIcon", 2, "{}");
		assertEquals(View.GONE, close.getVisibility());
		assertFalse(since(0, "live.hideCloseIcon").isEmpty());
	}

	/** Opens a web page; the messages kept from here on are those sent to it. */
	private void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class).putExtra("url", "https://h5.example/live");
		activity = Robolectric.buildActivity(MyWebviewActivity.class, intent).setup().get();
		web = activity.findViewById(R.id.main_web);
		sent.clear();
		last = null;
		run(100);
	}

	/** A page with camera and microphone allowed pushes to an rtmp url. */
	private void startPush() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAM_MIC);
		open();
		call("live.startPush", 1, "{\"pushUrl\":\"rtmp://push.example/live/7\",\"lsId\":7}");
	}

	/** The push state the page asks for. */
	private String status() {
		call("live.push.status", 20, "{}");
		return lastOf("live.push.status", "response").getString("status");
	}

	/** The page calls method through its bridge; the app gets a moment to act. */
	private void call(String method, int cid, String query) {
		((MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE)).call(method, cid, query);
		run(100);
	}

	/** Lets the main looper run for ms, one task at a time, keeping each script the app runs in the page. */
	private void run(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + ms;
		for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) != 0 && next <= end; ) {
			looper.runOneTask();
			String js = shadowOf(web).getLastEvaluatedJavascript();
			if (js != last) {
				sent.add(last = js);
			}
		}
		looper.idleFor(end - SystemClock.uptimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** The messages named name sent to the page since the mark-th, oldest first. */
	private List<JSONObject> since(int mark, String name) {
		String head = "WZWeb.exec(" + JSON.toJSONString(name) + ",";
		List<JSONObject> out = new ArrayList<>();
		for (String js : sent.subList(mark, sent.size())) {
			if (js.startsWith(head)) {
				out.add(JSON.parseObject(js.substring(head.length(), js.length() - 1)));
			}
		}
		return out;
	}

	/** The data of the last message of this type named name. */
	private JSONObject lastOf(String name, String type) {
		JSONObject found = null;
		for (JSONObject m : since(0, name)) {
			if (type.equals(m.getString("type"))) {
				found = m;
			}
		}
		return found.getJSONObject("data");
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView) {
			return text.equals(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
