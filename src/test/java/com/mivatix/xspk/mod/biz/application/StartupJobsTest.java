package com.mivatix.xspk.mod.biz.application;

import static com.mivatix.xspk.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivatix.xspk.Jobs;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.account.model.JLogin;
import com.mivatix.xspk.mod.biz.application.control.BaseApplication;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.home.BizListMain;
import com.mivatix.xspk.mod.biz.home.model.JPrivacyPolicyInfo;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.system.model.JFinishVersion;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.mivatix.xspk.mod.sdk.push.MySdkPushMain;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.JBase;
import com.quaromex.WzFramwork.base.interfaces.IResCallback;
import com.quaromex.WzFramwork.mod.constants.FMAppConstants;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;
import com.quaromex.WzFramwork.mod.sdk.push.SdkPushMain;
import com.quaromex.WzFramwork.mod.sdk.push.interfaces.ISdkPushListener;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Around the app's screens: foreground tracking, request identity, click log, upgrade, popup, back, push links. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		Jobs.startServer();
	}

	/** Job 5: the first start ends the review mode of a build the server has finished; only the last stop goes to the background. */
	@Test
	public void startsAndStopsTrackTheForegroundAndTheReviewMode() throws Exception {
		BizSystemMain sys = BizSystemMain.getInstance();
		sys.pModelApi.setFinishVersion(new JFinishVersion());
		BizApplicationMain.getInstance().getControlApp().setReloadBottomNav(false);

		ActivityController<MyWebviewActivity> a = page("https://h5.example/a");
		await(8, () -> sys.pServApi.getFinishVersionFromDb().isOk());
		assertEquals("1.0.154", sys.pServApi.getFinishVersionFromDb().getResObj().getInfo().getVersion());
		assertFalse(sys.getControl().isAudition());
		assertTrue(BizApplicationMain.getInstance().modelApi.isReloadBottomNav());
		BizApplicationMain.getInstance().getControlApp().setReloadBottomNav(false);
		assertSame(a.get(), BaseApplication.getCurrentActivity());
		assertFalse(WzFramworkApplication.getmAppStatus().isBackGround());

		// a second page opens over the first, then both stop: only the last stop sends the app to the background
		a.pause();
		ActivityController<MyWebviewActivity> b = page("https://h5.example/b");
		a.stop();
		assertFalse(WzFramworkApplication.getmAppStatus().isBackGround());
		b.pause().stop();
		assertTrue(WzFramworkApplication.getmAppStatus().isBackGround());
		assertNull(BaseApplication.getCurrentActivity());
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> FMAppConstants.APP_FOREGROUND_BACKGROUND.equals(i.getAction())).count());
	}

	/** Job 6: requests and pages of the app's own hosts carry the user's identity and are signed over what they send; other hosts' pages get none. */
	@Test
	public void ownHostsGetTheIdentityAndASignature() throws Exception {
		JLogin login = new JLogin();
		login.setUid(1001);
		login.setToken("tk-1001");
		BizAccountMain.getInstance().pModelApi.setLogin(login);
		String own = NetCoreMain.getInstance().getConf().getWzApiHost();
		HttpExchange[] got = {null};
		HttpServer probe = HttpServer.create(new InetSocketAddress(Uri.parse(own).getHost(), 0), 0);
		probe.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
			got[0] = ex;
		});
		probe.start();
		Map<String, String> params = new HashMap<>();
		params.put("a", "1");
		String url = "http://" + Uri.parse(own).getHost() + ":" + probe.getAddress().getPort();
		NetHttpMain.getInstance().getServApi().reqGetRes(JBase.class, "probe/", url, params, new IResCallback<JBase>() {
			public void onFinish(CommonRes<JBase> res) {}
			public void onFailure(IOException e) {}
		});
		await(8, () -> got[0] != null);
		probe.stop(0);
		Map<String, String> q = new HashMap<>();
		for (String kv : got[0].getRequestURI().getQuery().split("&")) q.put(kv.split("=", -1)[0], kv.split("=", -1)[1]);
		assertEquals("YOUR_CORP_ID", q.get("corp"));
		assertEquals("1001", q.get("_uid"));
		assertEquals("tk-1001", got[0].getRequestHeaders().getFirst("x-iwangzhe-auth"));
		String sign = q.remove("_sign");
		assertEquals(BizSystemMain.getInstance().pServApi.getParamsSign(q), sign);

		MyWebview web = page(own + "/h5/my/").get().findViewById(R.id.main_web);
		assertEquals("tk-1001", shadowOf(web).getLastAdditionalHttpHeaders().get("x-iwangzhe-auth"));
		assertTrue(web.getSettings().getUserAgentString().endsWith(";ExampleApp(android)/"));
		web.loadUrl("https://h5.example/page");
		assertNull(shadowOf(web).getLastAdditionalHttpHeaders().get("x-iwangzhe-auth"));
	}

	/** Job 8: a tap on a bottom tab is collected, and a page's log.open shows it. */
	@Test
	public void aTabTapIsCollectedAndShownInThePagesLog() {
		MainActivity main = openMain(false);
		((ViewGroup) main.findViewById(R.id.ll_bottom)).getChildAt(2).findViewById(R.id.ll_navitem).performClick();
		idle();
		bridge(main.findViewById(R.id.main_web)).call("log.open", 3, "{}");
		idle();
		String shop = NetCoreMain.getInstance().getConf().getMasterstationHost() + "/h5/shop/";
		assertTrue(texts(dialogWith("Log")).keySet().toString().contains("MainActivity [商城] " + shop + " click"));
	}

	/** Job 13: an older install is offered the upgrade on focus until put off for today; a page's check always asks. */
	@Test
	public void anOlderInstallIsOfferedTheUpgrade() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0.100";
		BizSystemMain.getInstance().pModelApi.setUpgradeInfo(new JFinishVersion());
		MainActivity main = openMain(true);
		await(8, () -> dialogWith("今日不再提醒") != null);
		Dialog tips = dialogWith("今日不再提醒");
		assertTrue(texts(tips).containsKey("修复已知问题"));
		texts(tips).get("今日不再提醒").performClick();
		assertFalse(tips.isShowing());

		// the next start's automatic check is put off for today
		BizSystemMain.getInstance().pModelApi.setUpgradeInfo(new JFinishVersion());
		main.onWindowFocusChanged(true);
		await(8, () -> BizSystemMain.getInstance().pModelApi.getUpgradeInfo().getInfo().isRequest());
		Thread.sleep(300);
		idle();
		assertNull(dialogWith("立即更新"));

		// asked from a page: "立即更新" opens the upgrade page
		MyWebviewActivity my = page("https://h5.example/my").get();
		bridge(my.findViewById(R.id.main_web)).call("do.checkAppVersion", 4, "{}");
		await(8, () -> dialogWith("暂不更新") != null);
		texts(dialogWith("暂不更新")).get("立即更新").performClick();
		Intent view = shadowOf(my).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(BizSystemMain.getInstance().pConfApi.getUpgradeUrl(), view.getDataString());
	}

	/** Job 14: after consent the focused home shows the server's unified popup once; a tap opens its page. */
	@Test
	public void theUnifiedPopupShowsOnceAndOpensItsPage() throws Exception {
		MainActivity main = openMain(true);
		await(8, () -> popups().size() == 1);
		Dialog pop = popups().get(0);
		((ViewGroup) pop.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertFalse(pop.isShowing());
		assertEquals(NetCoreMain.getInstance().getConf().getMasterstationHost() + "/pai/special/spring/",
				shadowOf(main).getNextStartedActivity().getStringExtra("url"));

		main.onWindowFocusChanged(true);
		Thread.sleep(500);
		idle();
		assertEquals(1, popups().size());
	}

	/** Job 15: BACK on the home tab asks for a second press; only a second press within 2 s leaves. */
	@Test
	public void backTwiceWithinTwoSecondsLeaves() throws InterruptedException {
		MainActivity main = openMain(false);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2100);
		main.dispatchKeyEvent(back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}

	/** Job 24: a tapped push brings the main screen forward; an iwangzhe://…/universal/h5 link opens its page, others nothing. */
	@Test
	public void aTappedPushOpensItsPageFromTheMainScreen() {
		MainActivity main = openMain(false);
		MySdkPushMain.getInstance().phase(EAppPhase.APP_PHASE_BORN);
		ISdkPushListener push = SdkPushMain.getInstance().getmControl().getSdkPushListener();
		Application app = RuntimeEnvironment.getApplication();
		while (shadowOf(app).getNextStartedActivity() != null) ;

		push.pushClickToUri(app, "iwangzhe://app/universal/h5?url=" + Uri.encode("/pai/item?id=3"));
		Intent front = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
		assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		idle();
		assertEquals(NetCoreMain.getInstance().getConf().getMasterstationHost() + "/pai/item?id=3",
				shadowOf(main).getNextStartedActivity().getStringExtra("url"));

		push.pushClickToUri(app, "iwangzhe://app/universal/other?url=" + Uri.encode("/pai/item?id=3"));
		shadowOf(app).getNextStartedActivity();
		idle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** MainActivity as the launcher leaves it, on the home tab; focused: its window gets the focus, the privacy policy accepted. */
	private static MainActivity openMain(boolean focused) {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		if (focused) {
			JPrivacyPolicyInfo consent = new JPrivacyPolicyInfo();
			consent.setShow(true);
			BizListMain.getInstance().pModelApi.setmJPrivacyPolicyInfo(consent);
			main.windowFocusChanged(true);
		}
		idle();
		return main.get();
	}

	private static ActivityController<MyWebviewActivity> page(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(MyWebviewActivity.class, intent).setup();
	}

	private static MyWebview.JsBridge bridge(MyWebview web) {
		return (MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE);
	}

	/** The latest showing dialog with a visible text equal to text; null when none. */
	private static Dialog dialogWith(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing() && texts(shown.get(i)).containsKey(text)) return shown.get(i);
		}
		return null;
	}

	/** The plain dialogs shown: the unified popups. */
	private static List<Dialog> popups() {
		List<Dialog> popups = new ArrayList<>(ShadowDialog.getShownDialogs());
		popups.removeIf(d -> d.getClass() != Dialog.class);
		return popups;
	}

	/** The dialog's visible texts and their views. */
	private static Map<String, View> texts(Dialog d) {
		Map<String, View> texts = new HashMap<>();
		List<View> views = new ArrayList<>(Collections.singletonList(d.getWindow().getDecorView()));
		for (int i = 0; i < views.size(); i++) {
			View v = views.get(i);
			for (int c = 0; v instanceof ViewGroup && c < ((ViewGroup) v).getChildCount(); c++) views.add(((ViewGroup) v).getChildAt(c));
			if (v instanceof TextView && v.isShown()) texts.put(((TextView) v).getText().toString(), v);
		}
		return texts;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
