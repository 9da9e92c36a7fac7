package com.mivatix.xspk.mod.sdk.share;

import static com.mivatix.xspk.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.imagerecognit.view.PW_PicScan;
import com.mivatix.xspk.mod.biz.navbar.conf.NavActionEnum;
import com.mivatix.xspk.mod.biz.navbar.view.NavBar;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.mivatix.xspk.mod.sdk.share.control.SdkShareControlApp;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;
import com.mivatix.xspk.mod.sdk.share.view.LiveShareActivity;
import com.mivatix.xspk.mod.sdk.share.view.PW_Share;
import com.mivatix.xspk.partern.sharesdk.ResourcesManager;
import com.mivatix.xspk.partern.sharesdk.tencent.QQShare;
import com.quaromex.WzFramwork.mod.bus.event.control.WZAppShareJsInterface;
import com.quaromex.WzFramwork.mod.net.core.NetCoreMain;
import com.quaromex.WzFramwork.mod.tool.format.ToolFormatMain;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyAppX5WebView;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import server.ApiServer;

/** Sharing from pages: the share panel, platform shares, the live poster and the image long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

	private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
	private MyWebviewActivity activity;
	private MyAppX5WebView web;
	private MyWebview.JsBridge page;

	@BeforeClass
	public static void startServer() throws Exception {
		ApiServer.start(18080);
	}

	@After
	public void dropPageItems() {
		SdkShareMain.getInstance().pServApi.shareViewData = null;
	}

	/** job 48: a base64 picture without a platform goes through the panel; WeChat asks for storage first; only links are reported. */
	@Test
	public void aPagesBase64PictureIsSharedThroughThePanel() throws Exception {
		open("https://h5.example/pic");
		login();
		int reports = ApiServer.SHARES.size();
		page.call("do.shareTo", 4, "{\"type\":2,\"image\":\"" + base64Png(30, 20) + "\",\"title\":\"Vase\"}");
		idle();
		PW_Share panel = (PW_Share) popup();
		tap(panel, "分享到\n微信好友");
		assertFalse(panel.isShowing());
		assertEquals(STORAGE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		activity.onRequestPermissionsResult(PermissionUtils.ResultCode1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});

		// a link to a known platform goes straight out; its report is the only one
		page.call("do.shareTo", 5, "{\"type\":0,\"plat\":\"wb\",\"title\":\"Vase page\"}");
		await(5, () -> ApiServer.SHARES.size() > reports);
		idle();
		assertEquals(reports + 1, ApiServer.SHARES.size());
		assertEquals("Vase page", last().getString("des"));
	}

	/** A picture whose image can't be fetched still opens the panel: the share takes the image by its url. */
	@Test
	public void aPictureWhoseImageCantBeFetchedStillOpensThePanel() throws Exception {
		open("https://h5.example/pic");
		page.call("do.shareTo", 4, "{\"type\":1,\"image\":\"http://127.0.0.1:1/vase.png\",\"title\":\"Vase\"}");
		await(5, () -> popup() instanceof PW_Share && popup().isShowing());
	}

	/** job 49: the nav's share asks the page for its metas and opens the panel; the page's metas and items win. */
	@Test
	public void theNavShareOpensThePanelWithThePagesMetasAndItems() {
		open("https://h5.example/item");
		View share = ((NavBar) activity.findViewById(R.id.nav)).getNavItem(NavActionEnum.SHARE);
		tap(share);
		assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("window.H5Meta.getMeta('icon='"));
		PopupWindow panel = popup();
		assertEquals(8, rows(panel, R.id.rv_operate1).getAdapter().getItemCount());
		assertEquals(6, rows(panel, R.id.rv_operate2).getAdapter().getItemCount());

		// the page answers; its share.url goes before the page's own url
		((WZAppShareJsInterface) shadowOf(web).getJavascriptInterface("H5Meta")).getMeta("share.url=https://h5.example/canonical");
		tap(panel, "在浏览器中\n打开");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://h5.example/canonical", view.getDataString());

		// items the page set replace the configured ones
		page.call("webview.bottomSheets.set", 6, "{\"items1\":[{\"responseType\":\"native\",\"itemType\":\"copyUrl\"}],\"items2\":[]}");
		idle();
		tap(share);
		assertEquals(1, rows(popup(), R.id.rv_operate1).getAdapter().getItemCount());
		assertEquals(View.GONE, rows(popup(), R.id.rv_operate2).getVisibility());
	}

	/** job 50: each platform takes its own data first; a finished link share ends the share status and is reported with the url's sid. */
	@Test
	public void aLinkShareTakesThePlatformsOwnDataAndIsReportedWhenDone() throws Exception {
		open("https://h5.example/item");
		login();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		Map<String, String> data = new HashMap<>();
		data.put("qq.share.title", "For QQ");
		data.put("share.title", "For all");
		data.put("title", "Page");
		data.put("url", "https://h5.example/item?_sid=77");
		data.put("wb.share.url", "https://h5.example/weibo");
		ShareOriginalDataInfo info = new ShareOriginalDataInfo();
		info.setShareData(data);
		SdkShareControlApp control = SdkShareMain.getInstance().getControl();
		int reports = ApiServer.SHARES.size();

		control.shareToPlat("qq", web, info, null);
		assertTrue(control.isShareing());
		await(5, () -> ApiServer.SHARES.size() == reports + 1);
		assertFalse(control.isShareing());
		assertEquals("For QQ", last().getString("des"));
		assertEquals("77", last().getString("sid"));

		// Weibo: the common title, its own url (no sid, so none is sent)
		control.shareToPlat("wb", web, info, null);
		await(5, () -> ApiServer.SHARES.size() == reports + 2);
		assertEquals("For all", last().getString("des"));
		assertNull(last().getString("sid"));
	}

	/** job 52: live.share shows the poster with the room's QR code; an item shares a snapshot of it; type 2 is the report. */
	@Test
	public void liveShareShowsThePosterWithTheRoomsQrCode() throws Exception {
		open("https://h5.example/live");
		String room = "https://h5.example/live/room?lsId=9";
		page.call("live.share", 7, "{\"type\":1,\"roomUrl\":\"" + room + "\",\"shopName\":\"Old Shop\",\"liveDes\":\"Bronzes\"}");
		idle();
		PopupWindow poster = popup();
		View v = poster.getContentView();
		assertEquals("Old Shop", text(v, R.id.tv_username));
		assertEquals("Bronzes", text(v, R.id.tv_live_title));
		// the image Glide was given for the view (the test's graphics don't draw the scaled copy it shows)
		Object load = new DrawableImageViewTarget((ImageView) v.findViewById(R.id.iv_live_qrcode)).getRequest();
		Field model = load.getClass().getDeclaredField("model");
		model.setAccessible(true);
		assertEquals(room, decodeQr((Bitmap) model.get(load)));

		// "save": a snapshot of the poster goes to the gallery (named by the default share url: no share data)
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		tap(poster, "保存");
		assertFalse(poster.isShowing());
		Bitmap saved = BitmapFactory.decodeFile(savedAs("https://home.example").getPath());
		assertEquals(v.findViewById(R.id.ll_live_poster).getWidth(), saved.getWidth());

		page.call("live.share", 8, "{\"type\":2,\"pCount\":35,\"aMoney\":12}");
		idle();
		View report = popup().getContentView();
		assertEquals(View.GONE, report.findViewById(R.id.ll_live_poster).getVisibility());
		assertEquals("35人", text(report, R.id.tv_watch_num));
		assertEquals("12.00元", text(report, R.id.tv_salesvolume));
	}

	/** LiveShareActivity shows the poster of its data extra; without data it closes at once. */
	@Test
	public void liveShareActivityShowsThePosterOfItsData() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveShareActivity.class);
		assertTrue(Robolectric.buildActivity(LiveShareActivity.class, intent).setup().get().isFinishing());
		Robolectric.buildActivity(LiveShareActivity.class, intent.putExtra("data", "{\"type\":1,\"shopName\":\"Kiln Shop\",\"roomUrl\":\"https://h5.example/live/room?lsId=5\"}")).setup();
		idle();
		assertEquals("Kiln Shop", text(popup().getContentView(), R.id.tv_username));
	}

	/** job 53: a long press on an image offers share (the panel) and save; a picture that can't be had is reported as not saved. */
	@Test
	public void longPressOnAnImageSharesOrSavesIt() throws Exception {
		open("https://h5.example/page");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		String dataUrl = "data:image/png;base64," + base64Png(24, 12);

		tap(longPress(dataUrl).findViewById(R.id.tv_load));
		assertEquals(24, BitmapFactory.decodeFile(savedAs(dataUrl).getPath()).getWidth());
		assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());

		String missing = NetCoreMain.getInstance().getConf().getWzApiHost() + "/no/such.gif";
		tap(longPress(missing).findViewById(R.id.tv_load));
		await(5, () -> "图片保存失败".equals(ShadowToast.getTextOfLatestToast()));

		tap(longPress(dataUrl).findViewById(R.id.tv_share));
		assertTrue(popup() instanceof PW_Share && popup().isShowing());
	}

	/** A QQ picture share goes out as an image share with the bitmap's local file. */
	@Test
	public void aQqPictureShareSendsAnImageWithItsFile() {
		open("https://h5.example/pic");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
		HashMap<String, Object> sent = new HashMap<>();
		QQShare.getInstance().sharePic(QQ.NAME, "", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), new PlatformActionListener() {
			public void onComplete(Platform p, int action, HashMap<String, Object> res) {
				sent.putAll(res);
			}

			public void onError(Platform p, int action, Throwable t) {
			}

			public void onCancel(Platform p, int action) {
			}
		});
		idle();
		assertEquals(Platform.SHARE_IMAGE, sent.get("shareType"));
		assertTrue(new File((String) sent.get("imagePath")).isFile());
	}

	/** An image url's path is the local file it was downloaded to (the stand-in server's answer). */
	@Test
	public void anImageUrlsPathIsItsDownloadedFile() {
		String url = NetCoreMain.getInstance().getConf().getWzApiHost() + "/server/time";
		assertTrue(new File(ResourcesManager.getInstance().getImagePath(url)).isFile());
	}

	private void open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class).putExtra("url", url);
		activity = Robolectric.buildActivity(MyWebviewActivity.class, intent).setup().get();
		web = activity.findViewById(R.id.main_web);
		page = (MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE);
	}

	/** The page signs in (share/forcoin/ wants a user). */
	private void login() {
		page.pub("webLogin.success", "{\"uid\":1001,\"token\":\"tk-1001\"}");
	}

	/** The system's long press on an image (the test WebView's performLongClick doesn't reach the listener); the menu's view. */
	private View longPress(String url) {
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
		shadowOf(web).getOnLongClickListener().onLongClick(web);
		idle();
		assertTrue(popup() instanceof PW_PicScan && popup().isShowing());
		return popup().getContentView();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static RecyclerView rows(PopupWindow pw, int id) {
		return pw.getContentView().findViewById(id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void tap(View v) {
		while (!v.isClickable()) {
			v = (View) v.getParent();
		}
		v.performClick();
		idle();
	}

	/** Taps the popup's item labelled text. */
	private static void tap(PopupWindow pw, String text) {
		ArrayList<View> found = new ArrayList<>();
		pw.getContentView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		tap(found.get(0));
	}

	private static File savedAs(String url) {
		return new File(Environment.getExternalStorageDirectory(), "dearxy/" + ToolFormatMain.getInstance().formatMD5(url) + ".jpg");
	}

	private static JSONObject last() {
		return ApiServer.SHARES.get(ApiServer.SHARES.size() - 1);
	}

	private static String base64Png(int w, int h) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	private static String decodeQr(Bitmap b) throws Exception {
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
