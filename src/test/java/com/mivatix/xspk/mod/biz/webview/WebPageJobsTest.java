/*
 * Drives the page screen under Robolectric: each test builds a MyWebviewActivity from an intent,
 * takes the bridge object its webview registered, and plays a page's calls, pubs and execs through
 * it. Bridge work is posted to the main looper, so each call is followed by idling that looper
 * before the window, bars, history or started intents are checked. The helpers keep the last built
 * controller, activity and webview in fields, and each open replaces them, so later assertions
 * look at the newest screen unless a test saved the earlier one. Started activities are read off
 * the application's queue one at a time, in launch order.
 */
package com.mivatix.xspk.mod.biz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.application.view.MainActivity;
import com.mivatix.xspk.mod.biz.navbar.BizNavbarMain;
import com.mivatix.xspk.mod.biz.navbar.conf.NavActionEnum;
import com.mivatix.xspk.mod.biz.navbar.view.NavBar;
import com.mivatix.xspk.mod.biz.navbar.view.NavBarView;
import com.mivatix.xspk.mod.biz.system.view.BaseFragment;
import com.mivatix.xspk.mod.biz.webview.control.LivePlayPipManager;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;
import com.quaromex.WzFramwork.mod.sdk.live.play.view.VideoPlayerActivity;
import com.quaromex.WzFramwork.mod.sdk.live.push.view.PushActivity;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyAppX5WebView;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The page screen, its bars, and what a page asks of it: open, switch, shrink or leave screens. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobsTest {

	/**
	 * Plain page url used by most tests. Its host is not the master station host, so a new window
	 * to it is wrapped in the appjump redirect in aNewWindowOpensAPageScreen.
	 */
	private static final String URL = "https://h5.example/page";
	/**
	 * Controller of the screen built by the latest open. Tests that drive the lifecycle (pause,
	 * userLeaving) use it; a second open overwrites it, which is why the pip test copies it first.
	 */
	private ActivityController<MyWebviewActivity> ctl;
	private MyWebviewActivity activity;
	private MyAppX5WebView web;

	/**
	 * setup runs create, start and resume, so the webview has already been asked to load before
	 * the bridge is fetched. All three fields are overwritten on every call.
	 */
	private MyWebview.JsBridge open(Intent intent) {
		ctl = Robolectric.buildActivity(MyWebviewActivity.class, intent).setup();
		activity = ctl.get();
		web = activity.findViewById(R.id.main_web);
		return bridge(web);
	}

	/**
	 * The intent carries only the url extra, so navigation and tabbar take the screen's defaults.
	 */
	private MyWebview.JsBridge open(String url) {
		return open(new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class).putExtra("url", url));
	}

	/**
	 * Fetches the object the webview registered under MyWebview.JS_BRIDGE from its shadow; the
	 * cast fails if something else was registered under that name.
	 */
	private static MyWebview.JsBridge bridge(MyWebview web) {
		return (MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE);
	}

	/**
	 * Sends every call with cid 1, then idles the main looper so the posted handler work has run
	 * before the test asserts.
	 */
	private static void call(MyWebview.JsBridge page, String method, String query) {
		page.call(method, 1, query);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pops the next started intent. When nothing was started it is null, and getComponent throws
	 * instead of the assert failing; two calls read two different launches.
	 */
	private static Intent started(Class<?> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Checks only the FLAG_FULLSCREEN bit of the window attributes; other flags on the window do
	 * not matter.
	 */
	private boolean fullScreen() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}

	/**
	 * Depth-first search in which a TextView is a leaf matched by suffix, so a longer line that
	 * ends with end still counts. A view that is neither text nor a group fails the loop guard and
	 * gives false.
	 */
	private static boolean showsText(View v, String end) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString().endsWith(end);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (showsText(((ViewGroup) v).getChildAt(i), end)) {
				return true;
			}
		}
		return false;
	}

	/** Job 20. */
	@Test
	public void pageScreenTakesItsUrlAndBarsFromTheIntent() {
		// A deep link whose url query holds an encoded page url; the screen loads the decoded
		// value.
		Uri link = Uri.parse("iwangzhe://x/universal/h5?url=" + Uri.encode("https://h5.example/deep"));
		// navigation 0 and tabbar 0 hide both bars. With the nav gone, the close button shows and
		// the window goes full screen.
		open(new Intent(Intent.ACTION_VIEW, link, RuntimeEnvironment.getApplication(), MyWebviewActivity.class)
				.putExtra("navigation", 0).putExtra("tabbar", 0));
		assertEquals("https://h5.example/deep", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.nav).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_close).getVisibility());
		assertTrue(fullScreen());

		// the bottom bar's tab opens that tab of the main screen in place of the page
		open(URL);
		// Child 2 is the third tab. Its click starts MainActivity with pagePosition 2 and finishes
		// this page screen.
		ViewGroup bottom = activity.findViewById(R.id.ll_bottom);
		bottom.getChildAt(2).findViewById(R.id.ll_navitem).performClick();
		assertEquals(2, started(MainActivity.class).getIntExtra("pagePosition", -1));
		assertTrue(activity.isFinishing());

		// With neither a url extra nor data, the screen finishes during setup.
		open(new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class));
		assertTrue(activity.isFinishing());
	}

	/** A page opening the main screen (name "main") starts it once, with the page's url and bars. */
	@Test
	public void openingTheMainScreenStartsItOnce() {
		open(URL);
		// The first fragment is the page's BaseFragment, and openNewWebview is called on it
		// directly with a JSON whose name is main.
		BaseFragment page = (BaseFragment) activity.getSupportFragmentManager().getFragments().get(0);
		page.openNewWebview("{\"name\":\"main\",\"url\":\"https://h5.example/home\",\"tabbar\":0}", activity);
		Intent main = started(MainActivity.class);
		assertEquals("https://h5.example/home", main.getStringExtra("url"));
		assertEquals(0, main.getIntExtra("tabbar", -1));
		// A null next start shows that no second MainActivity launch was queued.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Job 21. */
	@Test
	public void firstLoadIsTheRootAndBackWalksTheHistoryThenCloses() {
		MyWebview.JsBridge page = open(URL);
		NavBar nav = activity.findViewById(R.id.nav);
		TextView back = nav.getNavItem(NavActionEnum.BACK);
		// the first finished load (after a redirect) is the root; later loads keep their history
		shadowOf(web).pushEntryToHistory("https://h5.example/redirect");
		shadowOf(web).pushEntryToHistory(URL);
		shadowOf(web).getWebViewClient().onPageFinished(web, URL);
		assertFalse(web.canGoBack());
		assertEquals(View.GONE, back.getVisibility());
		// Two more entries and a finished load of item give real history, so once progress reaches
		// 100 the back item shows and the title is the item url.
		shadowOf(web).pushEntryToHistory(URL);
		shadowOf(web).pushEntryToHistory("https://h5.example/item");
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://h5.example/item");
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals("https://h5.example/item", nav.getNavTitle().getText().toString());

		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// while the page disables the system back, BACK stays on the page; enabling it again walks back
		page.call("history.back.disable", 7, "{\"pos\":\"sys\"}");
		shadowOf(Looper.getMainLooper()).idle();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, key);
		assertEquals("https://h5.example/item", web.getUrl());
		page.call("history.back.enable", 8, "{\"pos\":\"sys\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// Once re-enabled, back moves from item to URL without finishing; the next back has no
		// history left, so the screen finishes.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, key);
		assertEquals(URL, web.getUrl());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, key);
		assertTrue(activity.isFinishing());
	}

	/** Job 22. */
	@Test
	public void pageSetsTheNavBarsButtonAndColourUntilItsUrlChanges() {
		MyWebview.JsBridge page = open(URL);
		NavBar nav = activity.findViewById(R.id.nav);
		TextView right = activity.findViewById(R.id.tv_right_first);
		// exec carries no cid and goes straight to the nav handlers; the screen's bar updates only
		// after the looper is idled.
		page.exec("topNav.setRightButton", "{\"items\":[{\"text\":\"Bid\",\"action\":\"bid\"}]}");
		page.exec("topNav.setBgColor", "{\"color\":\"#FF0000\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Bid", right.getText().toString());
		// The button's name is also stored on the BizNavbarMain singleton, which all screens
		// share.
		assertEquals("Bid", BizNavbarMain.getInstance().getNavRightName().getNavActionRightName());
		assertEquals(Color.RED, ((ColorDrawable) nav.getBackground()).getColor());

		// the page's own button runs its action in the page
		right.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("WZWeb.exec('do.action',{\"action\":\"bid\"})", shadowOf(web).getLastEvaluatedJavascript());

		// a new url brings back the configured button
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.example/other", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享", right.getText().toString());
	}

	/** Job 22's bar keeps its configured pages: right data without items, a page built on another, the default right button. */
	@Test
	public void theNavBarKeepsItsConfiguredPages() {
		MyWebview.JsBridge page = open(URL);
		NavBar nav = activity.findViewById(R.id.nav);
		// Right-button data with no items hides the first right slot.
		page.exec("topNav.setRightButton", "{\"position\":\"right\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.tv_right_first).getVisibility());

		// A configured page named Red, based on CommonH5Activity, with a red background. It is
		// added to the shared config list and removed in finally, so other tests see the list
		// unchanged.
		JSONObject red = JSON.parseObject("{\"page\":\"Red\",\"base\":\"CommonH5Activity\",\"background\":\"#FF0000\"}");
		BizNavbarMain.getInstance().mConf.getmConf().add(red);
		try {
			// reLoadNavBarData uses Red's own background; loadNavBarData for the base page
			// restores the base page's colour.
			nav.reLoadNavBarData("Red", null);
			assertEquals(Color.RED, ((ColorDrawable) nav.getBackground()).getColor());
			nav.loadNavBarData("CommonH5Activity", null);
			assertEquals(Color.parseColor("#DE3031"), ((ColorDrawable) nav.getBackground()).getColor());
		} finally {
			BizNavbarMain.getInstance().mConf.getmConf().remove(red);
		}

		// A NavBarView over a freshly inflated navbar layout. The last right data, one item with
		// only the default icon, replaces the Bid item, and its text is the configured default
		// label.
		NavBarView bar = new NavBarView();
		bar.initNavbar(activity, LayoutInflater.from(activity).inflate(R.layout.navbar, new FrameLayout(activity)));
		bar.loadNavBar("CommonH5Activity", null);
		bar.loadNavBar("CommonH5Activity", "{\"items\":[{\"text\":\"Bid\"}]}", null);
		bar.loadNavBarRight("{\"items\":[{\"icon\":\"default\"}]}", null);
		assertEquals("分享", bar.getNavRightItems().get(0).getText().toString());
	}

	/** Jobs 23 and 36 (the pip page opened again). */
	@Test
	public void playingPageShrinksToAWindowThatAnOpenBringsBackAndANewLiveCloses() {
		// The package manager reports the picture-in-picture feature, so the screen may enter that
		// mode.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
		String liveUrl = "https://h5.example/live";
		MyWebview.JsBridge live = open(liveUrl);
		// Saved because the next open overwrites ctl, activity and web.
		ActivityController<MyWebviewActivity> liveCtl = ctl;
		MyWebviewActivity pip = activity;
		MyAppX5WebView liveWeb = web;

		// leaving the app shrinks the page only while its live plays
		liveCtl.userLeaving();
		assertFalse(pip.isInPictureInPictureMode());
		// The first userLeaving, with no live playing, did not shrink the screen. After
		// live.startPlay, userLeaving enters picture-in-picture, and the mode-change callback
		// hides the webview.
		call(live, "live.startPlay", "{\"liveUrl\":\"rtmp://live.example/1\",\"lsId\":1}");
		liveCtl.userLeaving();
		assertTrue(pip.isInPictureInPictureMode());
		pip.onPictureInPictureModeChanged(true, new Configuration());
		assertEquals(View.GONE, liveWeb.getVisibility());

		// From a second page, opening the live url again starts a page screen flagged to reorder
		// the existing one to the front.
		MyWebview.JsBridge other = open(URL);
		call(other, "webview.open", "{\"url\":\"" + liveUrl + "\"}");
		assertTrue((started(MyWebviewActivity.class).getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		// A new live in the other page finishes the pip screen. Once that screen is destroyed, the
		// pip manager no longer holds its url.
		call(other, "live.startPlay", "{\"liveUrl\":\"rtmp://live.example/2\"}");
		assertTrue(pip.isFinishing());
		liveCtl.pause().stop().destroy();
		assertEquals("", LivePlayPipManager.getInstance().getPipUrl());
	}

	/** Job 26. */
	@Test
	public void pageNameChangeIsLogged() {
		// pub carries the new webName, and the screen logs that name under the tag webName.
		open(URL).pub("webPageInfo.changed", "{\"webName\":\"auction-list\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("webName").stream().anyMatch(l -> "auction-list".equals(l.msg)));
	}

	/** Job 33. */
	@Test
	public void pageHidesAndShowsItsScreensBars() {
		MyWebview.JsBridge page = open(URL);
		View bottom = activity.findViewById(R.id.ll_bottom);
		View nav = activity.findViewById(R.id.nav);
		// show 0 hides and show 1 shows. Hiding the nav also sets full screen, and showing it
		// clears it.
		call(page, "tabbar.show", "{\"show\":0}");
		assertEquals(View.GONE, bottom.getVisibility());
		call(page, "tabbar.show", "{\"show\":1}");
		assertEquals(View.VISIBLE, bottom.getVisibility());
		call(page, "topNavigation.show", "{\"show\":0}");
		assertEquals(View.GONE, nav.getVisibility());
		assertTrue(fullScreen());
		call(page, "topNavigation.show", "{\"show\":1}");
		assertEquals(View.VISIBLE, nav.getVisibility());
		assertFalse(fullScreen());

		// a page that is not in front leaves its nav as it is
		ctl.pause();
		call(page, "topNavigation.show", "{\"show\":0}");
		assertEquals(View.VISIBLE, nav.getVisibility());
	}

	/** A new url undoes the screen mode and back flags its page set, unless a live plays there; a page's call acts in that page alone. */
	@Test
	public void aNewUrlResetsThePagesScreenModeAndBackFlags() {
		// An earlier screen is opened first and its nav kept, to check that the second page's mode
		// call does not reach it.
		open("https://h5.example/other");
		View otherNav = activity.findViewById(R.id.nav);
		MyWebview.JsBridge page = open(URL);
		View nav = activity.findViewById(R.id.nav);
		// Screen mode 1 hides this page's nav, and the system back key is disabled as well.
		call(page, "do.setScreenMode", "{\"mode\":1}");
		call(page, "history.back.disable", "{\"pos\":\"sys\"}");
		assertEquals(View.GONE, nav.getVisibility());
		assertEquals(View.VISIBLE, otherNav.getVisibility());
		// A new url restores the nav and drops the back disable. With no history, the back key
		// then finishes the screen.
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.example/next", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, nav.getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());

		// While a live plays, the same new url keeps mode 1, so the nav stays gone.
		page = open(URL);
		call(page, "live.startPlay", "{\"liveUrl\":\"rtmp://live.example/1\"}");
		call(page, "do.setScreenMode", "{\"mode\":1}");
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://h5.example/next", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, activity.findViewById(R.id.nav).getVisibility());
	}

	/** A page's new window opens a page screen: an inner host's url as it is, an outside one through /appjump/. */
	@Test
	public void aNewWindowOpensAPageScreen() {
		open(URL);
		// A url on the master station host is passed on as it is. URL, on another host, goes
		// through the passport host's appjump redirect.
		String inner = NetCoreMain.getInstance().getConf().getMasterstationHost() + "/pai/item/2/";
		assertEquals(inner, newWindow(inner).getStringExtra("url"));
		assertTrue(newWindow(URL).getStringExtra("url").startsWith(NetCoreMain.getInstance().getConf().getPassportHost() + "/appjump/?redirectUrl="));
	}

	/** The page opens a window that goes to url; the page screen it starts. */
	private Intent newWindow(String url) {
		// onCreateWindow fills the transport with the new window's webview. That webview's client
		// then handles the url and starts a page screen.
		WebView.WebViewTransport transport = web.new WebViewTransport();
		shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport));
		shadowOf(transport.getWebView()).getWebViewClient().shouldOverrideUrlLoading(transport.getWebView(), url);
		return started(MyWebviewActivity.class);
	}

	/** A page screen without a url finishes in its onCreate and is destroyed before it starts, as the system does. */
	@Test
	public void aPageScreenWithoutAUrlIsDestroyedBeforeItStarts() {
		// create, then destroy, with no start or resume. There is no assertion: the test fails
		// only if destroy throws on a screen that finished in onCreate.
		Robolectric.buildActivity(MyWebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class)).create().destroy();
	}

	/** A page paused and resumed again keeps the one receiver it registered. */
	@Test
	public void aPageResumedAgainKeepsOneReceiver() {
		open(URL);
		// Receiver count after the first resume; two further pause and resume cycles must not add
		// any.
		int registered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
		ctl.pause().resume().pause().resume();
		assertEquals(registered, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	/** A tab switched to again before its page has committed (its webview has no url yet) rewinds to its root. */
	@Test
	public void aTabShownAgainBeforeItsPageCommitsRewindsToItsRoot() {
		// changeToHome with key my shows that tab's webview; changeToHome(0) switches away, and
		// the second my switches back.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.changeToHome("my");
		shadowOf(Looper.getMainLooper()).idle();
		MyAppX5WebView tab = main.findViewById(R.id.main_web);
		// as before its first page commits: the webview has no url
		ReflectionHelpers.setField(shadowOf(tab), "originalUrl", null);
		main.changeToHome(0);
		main.changeToHome("my");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(tab).wasClearHistoryCalled());
	}

	/** Job 36. */
	@Test
	public void pageOpensPagesLiveRoomsAndThePusher() {
		MyWebview.JsBridge page = open(URL);
		// navigation 0 is passed on, while tabbar, which the call does not give, is sent as 1.
		call(page, "webview.open", "{\"url\":\"https://h5.example/next\",\"navigation\":0}");
		Intent next = started(MyWebviewActivity.class);
		assertEquals("https://h5.example/next", next.getStringExtra("url"));
		assertEquals(0, next.getIntExtra("navigation", -1));
		assertEquals(1, next.getIntExtra("tabbar", -1));
		// name room sends the url to VideoPlayerActivity as pageUrl instead of opening a page
		// screen.
		call(page, "webview.open", "{\"name\":\"room\",\"url\":\"https://h5.example/room\"}");
		assertEquals("https://h5.example/room", started(VideoPlayerActivity.class).getStringExtra("pageUrl"));
		call(page, "router.goLiveRoom", "{\"pageUrl\":\"https://h5.example/room2\"}");
		assertEquals("https://h5.example/room2", started(VideoPlayerActivity.class).getStringExtra("pageUrl"));
		// The pusher gets its pageUrl and isPortrait 1; the 0 default separates a missing extra
		// from a set one.
		call(page, "router.goLivePush", "{\"pageUrl\":\"https://h5.example/push\"}");
		Intent push = started(PushActivity.class);
		assertEquals("https://h5.example/push", push.getStringExtra("pageUrl"));
		assertEquals(1, push.getIntExtra("isPortrait", 0));
	}

	/** Job 37. */
	@Test
	public void pageSwitchesTheMainScreensTab() {
		// goAppHome from a page screen starts MainActivity with the pai key and finishes the page.
		call(open(URL), "rooter.goAppHome", "{}");
		assertEquals("pai", started(MainActivity.class).getStringExtra("pageKey"));
		assertTrue(activity.isFinishing());

		// in a tab of the main screen, only a page with history rewinds to its root and switches the tab
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.changeToHome("my");
		shadowOf(Looper.getMainLooper()).idle();
		MyAppX5WebView tab = main.findViewById(R.id.main_web);
		// With no history in the tab, setAppTabbar leaves the fragment count at 4. After two
		// history entries, the same call rewinds the webview to its root (canGoBack false), and
		// the count becomes 2.
		call(bridge(tab), "rooter.setAppTabbar", "{\"pageKey\":\"shop\"}");
		assertEquals(4, main.getCurrentFragmentCout());
		shadowOf(tab).pushEntryToHistory("https://h5.example/my/1");
		shadowOf(tab).pushEntryToHistory("https://h5.example/my/2");
		call(bridge(tab), "rooter.setAppTabbar", "{\"pageKey\":\"shop\"}");
		assertEquals(2, main.getCurrentFragmentCout());
		assertFalse(tab.canGoBack());
	}

	/** Job 39. */
	@Test
	public void appScoreOpensTheAppsMarketPage() {
		// do.appScore starts an ACTION_VIEW on the market details uri for this app's package.
		call(open(URL), "do.appScore", "{}");
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.mivatix.xspk", market.getDataString());
	}

	/** Job 40. */
	@Test
	public void logWindowShowsTheCollectedClicks() {
		MyWebview.JsBridge page = open(URL);
		// A click on the error view is recorded; the dialog that log.open shows then lists it with
		// the screen's name.
		activity.findViewById(R.id.tv_error).performClick();
		call(page, "log.open", "{}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "MyWebviewActivity [null] click"));
	}

}
