/*
 * Drives a MyWebviewActivity under Robolectric by calling its JavaScript bridge the way a page
 * would, then checks what the device side does. open() builds the activity and takes the web view
 * and bridge from it. call() sends a method and then idles the main looper, so the app's work is
 * done before any assertion. Tests cover an image picked through a content chooser and handed back
 * as a JPEG data url, screen mode, orientation and history commands, and saving a shared picture
 * only after the storage permission answer arrives.
 */
package com.mivatix.xspk.mod.biz.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.mivatix.xspk.mod.sdk.share.SdkShareMain;
import com.mivatix.xspk.mod.sdk.share.control.event.IShareListener;
import com.mivatix.xspk.mod.sdk.share.model.ShareOriginalDataInfo;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;
import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.webview.model.EImageObtainOk;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyAppX5WebView;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** What a page asks of the device through the app: a picked image, screen modes, history, saving a picture. */
@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {

	/**
	 * These three are set by open(), which every test calls before using them.
	 */
	private MyWebviewActivity activity;
	private MyAppX5WebView web;
	private MyWebview.JsBridge page;

	private void open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class)
				.putExtra("url", "https://h5.example/page");
		activity = Robolectric.buildActivity(MyWebviewActivity.class, intent).setup().get();
		web = activity.findViewById(R.id.main_web);
		// The bridge is the object registered on the web view under JS_BRIDGE, so calls reach what
		// a page script would call.
		page = (MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE);
	}

	private void call(String method, String query) {
		// Every call uses cid 9, since no test here matches an answer by its cid.
		page.call(method, 9, query);
		// Idling runs the tasks the bridge posts to the main looper, so their effects are visible
		// when call() returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pickedImageReachesThePageAsAJpegDataUrl() throws Exception {
		open();
		final String[] published = {null};
		// The bus listener catches the image url as the app publishes it, so the test can decode
		// the image itself.
		BusEventMain.getInstance().addDealer(EImageObtainOk.getEventName(), new IMyEventDealer() {
			@Override
			public void onOccur(IMyEvent e) {
				published[0] = ((EImageObtainOk) e).getUrl();
			}
		});
		call("fs.chooseLocalFile", "{\"maxNum\":1}");
		// The choice starts an activity for result with ACTION_GET_CONTENT rather than returning
		// an image directly. The test answers it below.
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

		File png = new File(activity.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A 40 by 30 PNG is written so that both the format and the size can be checked. The
			// page must get a JPEG that still measures 40 by 30.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result is delivered for the same intent the app started, which ties it to the app's
		// pending request.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		shadowOf(Looper.getMainLooper()).idle();

		// the page gets the image upload push; the image is the picked one as a JPEG data url
		String js = shadowOf(web).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("WZWeb.exec(\"poster.imageUpload\","));
		String prefix = "data:image/jpeg;base64,";
		assertTrue(published[0], published[0].startsWith(prefix));
		byte[] jpeg = Base64.decode(published[0].substring(prefix.length()), Base64.DEFAULT);
		Bitmap got = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(40, got.getWidth());
		assertEquals(30, got.getHeight());
	}

	@Test
	public void screenModeOrientationAndHistoryFollowThePage() {
		open();
		View nav = activity.findViewById(R.id.nav);
		View decor = activity.getWindow().getDecorView();

		// full screen hides the nav; a dark status colour gets light icons, a light one dark icons
		call("do.setScreenMode", "{\"mode\":1,\"statusBarColor\":\"#000000\"}");
		assertEquals(View.GONE, nav.getVisibility());
		// A black status colour must leave the light-status flag clear, giving light icons. The
		// white colour in the next call must set it, giving dark icons.
		assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		call("do.setScreenMode", "{\"mode\":1,\"statusBarColor\":\"#FFFFFF\"}");
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
		// Mode 0 returns to the normal layout, with the nav shown again.
		call("do.setScreenMode", "{\"mode\":0}");
		assertEquals(View.VISIBLE, nav.getVisibility());

		call("do.landscape", "{}");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		call("do.unLandscape", "{}");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		// a step back inside the history moves the page; a step out of it closes the page
		shadowOf(web).pushEntryToHistory("https://h5.example/page");
		// Two entries put the page on the second one, so one step back stays inside the history
		// and calls goBack once.
		shadowOf(web).pushEntryToHistory("https://h5.example/second");
		call("history.go", "{\"delta\":-1}");
		assertFalse(activity.isFinishing());
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// After that step only the current first entry is left, so -2 goes past the start and the
		// activity finishes instead.
		call("history.go", "{\"delta\":-2}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savingAPictureWaitsForTheStoragePermission() {
		open();
		final boolean[] saved = {false};
		IShareListener listener = new IShareListener() {
			@Override
			public void onSuccess() {
				saved[0] = true;
			}

			@Override
			public void onError(Object error) {
			}

			@Override
			public void onCancel() {
			}
		};
		ShareOriginalDataInfo picture = new ShareOriginalDataInfo();
		picture.setmBitmap(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		picture.setSharePic(true);
		// named by the MD5 of the share url (the default "https://home.example")
		File file = new File(Environment.getExternalStorageDirectory(), "dearxy/c085b2faff7ef40af475722ecea0d8c2.jpg");
		String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

		// not granted: the permission is asked for, nothing is saved; a refusal saves nothing
		SdkShareMain.getInstance().getControl().shareToPlat("xz", null, picture, listener);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// The answer is sent with PermissionUtils.ResultCode1, so the test relies on the share
		// having asked with that request code.
		activity.onRequestPermissionsResult(PermissionUtils.ResultCode1, storage, new int[]{PackageManager.PERMISSION_DENIED});
		assertFalse(file.exists());

		// granted: the answer the activity gets saves the picture
		SdkShareMain.getInstance().getControl().shareToPlat("xz", null, picture, listener);
		// Only the result array says granted, and the shadow application never grants the
		// permission. The save therefore runs on the answer alone, and it must also call onSuccess
		// on the listener.
		activity.onRequestPermissionsResult(PermissionUtils.ResultCode1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(file.exists());
		assertTrue(saved[0]);
	}

}
