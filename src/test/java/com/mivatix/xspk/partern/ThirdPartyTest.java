package com.mivatix.xspk.partern;

import static com.mivatix.xspk.Jobs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivatix.xspk.Jobs;
import com.mivatix.xspk.R;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.device.model.JLaunch;
import com.mivatix.xspk.mod.biz.webview.view.MyWebviewActivity;
import com.mivatix.xspk.mod.sdk.push.MySdkPushMain;
import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyAppX5WebView;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.huawei.hms.aaid.HmsInstanceId;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;


import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/** Share, sign-in and push through the outside SDKs' stand-ins, as the app and its pages use them. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once before any test, so all tests share what it starts.
		Jobs.startServer();
	}

	@Test
	public void aPagesShareToWechatEarnsTheShareForCoin() throws Exception {
		MyWebview.JsBridge page = openPage();
		page.pub("webLogin.success", "{\"uid\":1001,\"token\":\"tk-1001\"}");

		page.call("do.shareTo", 3, "{\"type\":0,\"plat\":\"wx\",\"title\":\"Old clock\",\"url\":\"https://h5.example/item?_sid=77\"}");
		// the app logs the server's acceptance of share/forcoin/ (whichever stand-in server answers on the port)
		await(5, () -> ShadowLog.getLogsForTag("XXXXXX").stream().anyMatch(l -> "分享成功".equals(l.msg)));
	}

	@Test
	public void weixinLoginPushesTheSignInToThePage() throws Exception {
		MyWebview.JsBridge page = openPage();

		page.call("oauth.login", 5, "{\"app\":\"weixin\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// the page's last message: the sign-in, pushed after the call's answer
		String js = shadowOf(web).getLastEvaluatedJavascript();
		assertTrue(js, js.startsWith("WZWeb.exec(\"oauth.login.result\","));
		// Keeps what lies after the first comma, minus the last character;
		// WZWeb.exec("oauth.login.result",{"cid":5}) gives {"cid":5}.
		JSONObject msg = JSON.parseObject(js.substring(js.indexOf(',') + 1, js.length() - 1));
		assertEquals(5, msg.getIntValue("cid"));
		JSONObject data = msg.getJSONObject("data");
		// ShareSDK gives every platform of one name the same sign-in record, so this holds the id
		// and token the login made.
		PlatformDb db = ShareSDK.getPlatform(Wechat.NAME).getDb();
		assertEquals(db.getUserId(), data.getString("openId"));
		assertEquals(db.getToken(), data.getString("accessToken"));
		assertTrue(data.getLongValue("accessExpire") > System.currentTimeMillis());
	}

	@Test
	public void onEmuiTheHmsTokenRaisesTheLaunch() throws Exception {
		ShadowSystemProperties.override("ro.build.version.emui", "EmotionUI_10.0");
		// Kept by reference: the later await waits for a different launch object.
		JLaunch old = BizDeviceMain.getInstance().getLaunch();

		// the push module starts with the app's BORN phase
		MySdkPushMain.getInstance().phase(EAppPhase.APP_PHASE_BORN);
		String token = HmsInstanceId.getInstance(RuntimeEnvironment.getApplication()).getToken("local-hms-app-id", "HCM");
		await(5, () -> token.equals(MySdkPushMain.getInstance().getmControl().getHwId()));
		// only the LAUNCH phase asks the server for a new launch here
		await(5, () -> BizDeviceMain.getInstance().getLaunch() != old && !BizDeviceMain.getInstance().getLaunch().getDid().isEmpty());
	}

	private MyAppX5WebView web;

	private MyWebview.JsBridge openPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebviewActivity.class)
				.putExtra("url", "https://h5.example/page");
		// setup() takes the activity through create, start and resume, so the web view exists
		// before it is looked up.
		MyWebviewActivity activity = Robolectric.buildActivity(MyWebviewActivity.class, intent).setup().get();
		web = activity.findViewById(R.id.main_web);
		// The shadow hands back the bridge object registered under JS_BRIDGE, so the test calls it
		// directly.
		return (MyWebview.JsBridge) shadowOf(web).getJavascriptInterface(MyWebview.JS_BRIDGE);
	}
}
