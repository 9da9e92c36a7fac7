/*
 * Robolectric tests that drive framework features through the app's activities and JS bridge:
 * splash timing, the privacy dialog's refusal and consent flow, voice recording through JS calls,
 * and pay requests answered back to the page. Pages open as MyWebviewActivity. JS calls go through
 * BusEventMain.dispatchJsCall, with a Page collecting answers and pushes. The recording tests act
 * as the recorder by writing bytes into each new file that appears in the audio folder and
 * advancing the main looper's clock. The helpers idle the main looper after each step so posted
 * work runs.
 */
package com.mivatix.xspk.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.model.EWindowFocusChanged;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.home.model.JPrivacyPolicyInfo;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.quaromex.WzFramwork.mod.biz.audio.BizAudioMain;
import com.quaromex.WzFramwork.mod.biz.initiate.view.WZSplashActivity;
import com.quaromex.WzFramwork.mod.biz.popups.view.CommonTipsPW;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.mod.sdk.push.SdkPushMain;
import com.quaromex.WzFramwork.mod.sdk.push.model.PushIdInfo;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyAppX5WebView;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The framework's features as the app uses them: splash, privacy dialog, voice recording, pay. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkFeaturesTest {
	/** The recordings' folder, and the files in it already seen. */
	private File dir;
	/**
	 * Names already present in dir, so record() writes only to files created since the last call.
	 */
	private List<String> seen;

	@Test
	public void splashShowsTheLogoThenGoesOnToMainActivity() {
		WZSplashActivity splash = Robolectric.buildActivity(WZSplashActivity.class).setup().get();
		ImageView logo = (ImageView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.icon_splash_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
		// Nothing is started before the delay has passed.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Advancing the clock two seconds runs the splash's delayed start of MainActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void privacyDialogAsksAgainOnRefusalAndOnConsentStoresItAndStartsTheApp() throws Exception {
		// An empty privacy record, set before the page opens, so the dialog has no stored consent.
		BizListMain.getInstance().pModelApi.setmJPrivacyPolicyInfo(new JPrivacyPolicyInfo());
		openPage();
		// A fresh PushIdInfo whose JPush id starts null; a non-null id later shows that push
		// registration ran.
		SdkPushMain.getInstance().getmControl().setmPushIdInfo(new PushIdInfo());

		// The focus-changed event is what brings up the privacy dialog.
		BusEventMain.getInstance().publish(new EWindowFocusChanged(true));
		CommonTipsPW tips = (CommonTipsPW) ShadowDialog.getLatestDialog();
		assertTrue(tips.isShowing());
		assertNotNull(find(tips, "用户协议与隐私政策"));

		// refused: the same dialog asks again, with "refuse and quit"
		find(tips, "不同意").performClick();
		assertTrue(tips.isShowing());
		assertNotNull(find(tips, "不同意并退出"));
		assertNull(find(tips, "用户协议与隐私政策"));
		idle();
		// Refusing must not register for push.
		assertNull(SdkPushMain.getInstance().getmControl().getmPushIdInfo().getJgId());

		// consent: stored, the dialog closes, and the born phase registers for push (the id comes back later)
		find(tips, "同意").performClick();
		assertFalse(tips.isShowing());
		// Up to 100 rounds of 20 ms for the consent to reach the database.
		for (int i = 0; i < 100 && !BizListMain.getInstance().pServApi.getJPrivacyPolicyInfoFromDb().isOk(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(BizListMain.getInstance().pServApi.getJPrivacyPolicyInfoFromDb().getResObj().isShow());
		idle();
		assertNotNull(SdkPushMain.getInstance().getmControl().getmPushIdInfo().getJgId());
	}

	@Test
	public void voiceRecordingPausedAndResumedAnswersThePageWithTheMergedFile() throws IOException {
		Page page = startRecording(60);
		// The first answer echoes the requested maxDuration.
		assertEquals(60, page.last().getIntValue("maxDuration"));
		record("aaa", 2);
		page.call("voice.pauseRecord", "{\"p\":1}");
		assertEquals(1, page.last().getIntValue("p"));
		page.call("voice.resumeRecord", "{\"r\":1}");
		assertEquals(1, page.last().getIntValue("r"));
		record("bbb", 1);
		page.call("voice.stopRecord", "{\"state\":1}");

		JSONObject file = page.last();
		assertEquals("amr", file.getString("type"));
		// 3 seconds: 2 for the first segment plus 1 after resuming; the pause itself adds nothing.
		assertEquals(3, file.getIntValue("duration"));
		// the two segments joined, the second without its AMR header
		assertEquals("#!AMR\naaabbb", new String(Base64.decode(file.getString("audio"), Base64.DEFAULT), "UTF-8"));
		// Under its maximum, the recording sends the page no push.
		assertTrue(page.pushes.isEmpty());
	}

	@Test
	public void voiceRecordingStopsAtItsMaximumDurationAndTellsThePage() throws IOException {
		Page page = startRecording(2);
		record("ccc", 1);
		assertTrue(page.pushes.isEmpty());
		// One second has passed already, and two more exceed the 2-second maximum, so the page
		// gets a breakRecord push.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("voice.breakRecord"), page.pushes);
		page.call("voice.stopRecord", "{\"state\":1}");
		JSONObject file = page.last();
		// Capped at the 2-second maximum even though 3 seconds have passed.
		assertEquals(2, file.getIntValue("duration"));
		assertEquals("#!AMR\nccc", new String(Base64.decode(file.getString("audio"), Base64.DEFAULT), "UTF-8"));
	}

	@Test
	public void payRequestAnswersThePageThatNothingWasPaid() throws InterruptedException {
		MyAppX5WebView web = openPage().findViewById(R.id.main_web);
		MyWebview.JsBridge bridge = (MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE);

		// Alipay, then UnifyPay's WeChat
		for (String channel : new String[]{"1", "9"}) {
			// Clears the last evaluated script so the loop below waits for this channel's answer
			// rather than the previous one's.
			web.evaluateJavascript("", null);
			bridge.exec("action.begin", "{\"query\":{\"payChannel\":\"" + channel + "\",\"orderId\":\"A7\"},\"body\":{\"payPostData\":\"{}\"}}");
			String js = "";
			// Up to 100 rounds of 20 ms until an action.end call reaches the web view.
			for (int i = 0; i < 100 && !js.contains("action.end"); i++) {
				Thread.sleep(20);
				idle();
				js = String.valueOf(shadowOf(web).getLastEvaluatedJavascript());
			}
			assertTrue(js, js.startsWith("WZWeb.exec('action.end','"));
			// Strips the call prefix and the trailing "')" (two characters), leaving the JSON
			// argument.
			JSONObject end = JSON.parseObject(js.substring("WZWeb.exec('action.end','".length(), js.length() - 2));
			// The page is told the payment failed: error_code -1, action order.pay and the order
			// id A7 echoed back.
			assertEquals(-1, end.getIntValue("error_code"));
			assertEquals("order.pay", end.getString("action"));
			assertEquals("A7", end.getJSONObject("query").getString("orderId"));
			assertEquals("支付失败", end.getJSONObject("body").getString("message"));
		}
	}

	private static MyWebviewActivity openPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class).putExtra("url", "https://h5.example/page");
		MyWebviewActivity activity = Robolectric.buildActivity(MyWebviewActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A page starts a voice recording of at most maxDuration seconds (the microphone allowed). */
	private Page startRecording(int maxDuration) {
		// Granted first so that starting the recording is not blocked on the microphone
		// permission.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		openPage();
		dir = new File(BizAudioMain.getInstance().getpControl().getRoutPath());
		// Snapshot of the files already in the folder, so only segments this recording creates are
		// filled.
		seen = new ArrayList<>(Arrays.asList(dir.list()));
		Page page = new Page();
		page.call("voice.startRecord", "{\"maxDuration\":" + maxDuration + "}");
		return page;
	}

	/** Plays the recorder: the segment just started (the new file in dir) gets an AMR header and data; time passes. */
	private void record(String data, int seconds) throws IOException {
		// Fills every file not seen before with a header plus data, then advances the clock by the
		// given seconds.
		for (String name : dir.list()) {
			if (!seen.contains(name)) {
				seen.add(name);
				try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
					out.write(("#!AMR\n" + data).getBytes("UTF-8"));
				}
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The TextView in the dialog showing exactly text; null when none is visible. */
	private static TextView find(CommonTipsPW dialog, String text) {
		// Breadth-first walk: children are appended to the list while it is being iterated.
		List<View> views = new ArrayList<>(Arrays.asList(dialog.getWindow().getDecorView()));
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			if (v instanceof ViewGroup) {
				for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
			} else if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
				return (TextView) v;
			}
		}
		return null;
	}

	/** A page's end of its calls: the answers and the pushes' names, in order. */
	private static class Page implements IJsCallResponse {
		final List<Object> answers = new ArrayList<>();
		final List<String> pushes = new ArrayList<>();

		JSONObject last() {
			// Casts the most recent answer; with no answers yet this throws.
			return (JSONObject) answers.get(answers.size() - 1);
		}

		void call(String method, String query) {
			BusEventMain.getInstance().dispatchJsCall(new JsCall(method, 5, query), this);
		}

		@Override
		public void onResponse(int code, Object data) {
			// Answers are kept in arrival order; last() reads the newest.
			answers.add(data);
		}

		@Override
		public void onPush(int code, String pushName, Object data) {
			pushes.add(pushName);
		}

		@Override
		public void onCallSolve(String method, Object result) {
		}

		@Override
		public MyWebview obtainWebview() {
			return null;
		}
	}
}
