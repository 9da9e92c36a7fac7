package com.mivatix.xspk.mod.biz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.navbar.view.NavBar;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.tool.webview.model.EImageObtainOk;
import com.mivatix.xspk.partern.sharesdk.MobSDKManager;
import com.mivatix.xspk.partern.sharesdk.PlatformAuthorizeManager;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyAppX5WebView;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** A page in the app's webview talks to native code through the bridge object its webview registered. */
@RunWith(RobolectricTestRunner.class)
public class WebviewBridgeTest {

	private static MyWebviewActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(MyWebviewActivity.class, intent).setup().get();
	}

	private static MyWebview.JsBridge bridge(MyWebview web) {
		return (MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE);
	}

	@Test
	public void pageCallsPubsAndExecsReachTheAppsHandlers() {
		MyWebviewActivity activity = open("https://h5.example/page");
		MyAppX5WebView web = activity.findViewById(R.id.main_web);
		MyWebview.JsBridge page = bridge(web);

		// a call: the fragment reports its bars, the answer goes to WZWeb.exec with the call's cid
		page.call("do.getConfig", 7, "{}");
		shadowOf(Looper.getMainLooper()).idle();
		String js = shadowOf(web).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("WZWeb.exec(\"do.getConfig\","));
		JSONObject msg = JSON.parseObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
		assertEquals("response", msg.getString("type"));
		assertEquals(7, msg.getIntValue("cid"));
		assertEquals(1, msg.getJSONObject("data").getIntValue("navigation"));

		// a pub: the page's login is kept in memory and in storage
		page.pub("webLogin.success", "{\"uid\":42,\"token\":\"t42\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(42, BizAccountMain.getInstance().getUid());
		assertEquals(42, BizAccountMain.getInstance().pServApi.getUserLoginFromDb().getResObj().getUid());

		// an exec: the nav bar shows the page's title
		page.exec("topNav.setTitle", "{\"title\":\"Auction\"}");
		shadowOf(Looper.getMainLooper()).idle();
		NavBar nav = activity.findViewById(R.id.nav);
		assertEquals("Auction", nav.getNavTitle().getText().toString());

		// names no dealer knows: nothing happens, nothing goes to the page
		String before = shadowOf(web).getLastEvaluatedJavascript();
		page.call("no.such.method", 8, "{}");
		page.pub("no.such.event", "{}");
		page.exec("no.such.command", "x");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, shadowOf(web).getLastEvaluatedJavascript());
		assertEquals("Auction", nav.getNavTitle().getText().toString());
	}

	/** A page that asks for a local file twice before the image comes gets its uploads then, and none for a later image. */
	@Test
	public void aChooserAskedTwiceGetsNoUploadForALaterImage() {
		MyAppX5WebView web = open("https://h5.example/page").findViewById(R.id.main_web);
		bridge(web).call("fs.chooseLocalFile", 1, "{\"maxNum\":1}");
		bridge(web).call("fs.chooseLocalFile", 2, "{\"maxNum\":1}");
		shadowOf(Looper.getMainLooper()).idle();
		BusEventMain.getInstance().publish(new EImageObtainOk("data:image/jpeg;base64,AA=="));
		shadowOf(Looper.getMainLooper()).idle();
		String upload = shadowOf(web).getLastEvaluatedJavascript();
		assertTrue(upload, upload.startsWith("WZWeb.exec(\"poster.imageUpload\","));
		BusEventMain.getInstance().publish(new EImageObtainOk("data:image/jpeg;base64,AQ=="));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(upload, shadowOf(web).getLastEvaluatedJavascript());
	}

	/** Each do.getConfig is answered once: a later page's call answers that page only, not the earlier one again. */
	@Test
	public void aConfigCallIsAnsweredOnceAndOnlyInItsPage() {
		MyAppX5WebView webA = open("https://h5.example/a").findViewById(R.id.main_web);
		MyAppX5WebView webB = open("https://h5.example/b").findViewById(R.id.main_web);
		bridge(webA).call("do.getConfig", 7, "{}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(webA).getLastEvaluatedJavascript().contains("\"cid\":7"));
		webA.evaluateJavascript("answered", null);

		bridge(webB).call("do.getConfig", 9, "{}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(webB).getLastEvaluatedJavascript().contains("\"cid\":9"));
		assertEquals("answered", shadowOf(webA).getLastEvaluatedJavascript());
	}

	/** A sign-in the user has not finished: the test answers its listener. */
	private static final class SigningIn extends PlatformAuthorizeManager {
		PlatformActionListener listener;

		@Override
		public void doAuthorizeObtainUser(Platform platform, PlatformActionListener l) {
			listener = l;
		}
	}

	/** A WeChat or Weibo sign-in that fails or is cancelled is pushed to the page; Weibo cancels on a thread without a looper. */
	@Test
	public void aFailedOrCancelledSignInIsPushedToThePage() throws Exception {
		SigningIn signIn = new SigningIn();
		Field only = PlatformAuthorizeManager.class.getDeclaredField("mInstance");
		only.setAccessible(true);
		only.set(null, signIn);
		// as at the app's born phase
		MobSDKManager.getInstance().init(RuntimeEnvironment.getApplication());
		try {
			MyAppX5WebView web = open("https://h5.example/login").findViewById(R.id.main_web);
			bridge(web).call("oauth.login", 3, "{\"app\":\"weixin\"}");
			shadowOf(Looper.getMainLooper()).idle();
			signIn.listener.onError(null, Platform.ACTION_USER_INFOR, new Exception("denied"));
			shadowOf(Looper.getMainLooper()).idle();
			assertPushed(web, 3, "error");

			bridge(web).call("oauth.login", 4, "{\"app\":\"weibo\"}");
			shadowOf(Looper.getMainLooper()).idle();
			Throwable[] thrown = {null};
			Thread sdk = new Thread(() -> signIn.listener.onCancel(null, Platform.ACTION_USER_INFOR));
			sdk.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
			sdk.start();
			sdk.join();
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(thrown[0]);
			assertPushed(web, 4, "cancel");
			assertEquals("Cancel Authorize", ShadowToast.getTextOfLatestToast());
		} finally {
			only.set(null, null);
		}
	}

	private static void assertPushed(MyWebview web, int cid, String errorCode) {
		String js = shadowOf(web).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("WZWeb.exec(\"oauth.login.result\","));
		JSONObject msg = JSON.parseObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
		assertEquals(cid, msg.getIntValue("cid"));
		assertEquals(errorCode, msg.getJSONObject("data").getString("errorCode"));
	}

	/** The app's broadcasts for a call act only in the page that made it (b, opened first, hears them first), and only that page is answered. */
	@Test
	public void aCallActsOnlyInThePageThatMadeIt() {
		MyWebviewActivity b = open("https://h5.example/b");
		MyWebviewActivity a = open("https://h5.example/a");
		MyAppX5WebView webA = a.findViewById(R.id.main_web);
		MyAppX5WebView webB = b.findViewById(R.id.main_web);

		bridge(webA).call("do.setScreenMode", 9, "{\"mode\":1}");
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.GONE, a.findViewById(R.id.nav).getVisibility());
		assertEquals(View.VISIBLE, b.findViewById(R.id.nav).getVisibility());
		assertTrue(shadowOf(webA).getLastEvaluatedJavascript().contains("\"cid\":9"));
		assertNull(shadowOf(webB).getLastEvaluatedJavascript());
	}

}
