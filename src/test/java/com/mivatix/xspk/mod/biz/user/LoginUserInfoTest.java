/*
 * Checks, under Robolectric against a local test server, how the account, device and user modules
 * restore a login and react to one. Tests either store a launch and login or publish page login
 * and logout events on the bus, then wait until the user module's info matches what the server
 * returns for that uid and token. The modules are singletons shared across tests, so the local
 * await helper checks again after the main looper settles. The last two tests check which hosts
 * get the verify value and that a password login sends the password in the request body.
 */
package com.mivatix.xspk.mod.biz.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mivatix.xspk.Jobs;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.account.model.JLogin;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;
import com.mivatix.xspk.mod.biz.device.model.JLaunch;
import com.mivatix.xspk.mod.biz.system.BizSystemMain;
import com.mivatix.xspk.mod.biz.user.model.JMyInfo;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.JsPub;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The login and launch kept from the last run, and the user's info the stand-in server gives for a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginUserInfoTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once per class, before any test, so every module call has a server to reach.
		Jobs.startServer();
	}

	@Test
	public void storedLoginAndLaunchComeBackAtStartUpAndFetchTheUsersInfo() throws Exception {
		JLaunch launch = new JLaunch();
		launch.setDid("did-7");
		// Both records are stored before born() runs below, because born() is what reads them
		// back. In the other order the modules would load whatever an earlier test left.
		BizDeviceMain.getInstance().pServApi.setCurLaunchToDb(launch);
		BizAccountMain.getInstance().pServApi.setUserLoginToDb(login(1001, "tk-1001"));

		// the two modules start as Mgr starts them
		BizDeviceMain.getInstance().born();
		BizAccountMain.getInstance().born();

		assertEquals("did-7", BizDeviceMain.getInstance().getLaunch().getDid());
		assertEquals(1001, BizAccountMain.getInstance().getUid());
		// The uid and did must also reach the framework application, not only the modules' own
		// state.
		assertEquals(1001, WzFramworkApplication.getUid());
		assertEquals("did-7", WzFramworkApplication.getDid());
		// The nickname only appears once the user module has fetched info for uid 1001 with token
		// tk-1001, so it is awaited rather than read.
		await(() -> "藏友一号".equals(BizUserMain.getInstance().getMyInfo().getNickname()));
	}

	@Test
	public void pageLoginFetchesTheUsersInfoAndLogoutClearsIt() throws Exception {
		// The event data is the JSON form of a JLogin, as a page sends it. Dispatching it starts
		// the fetch for uid 1002.
		pub("webLogin.success", JSON.toJSONString(login(1002, "tk-1002")));
		await(() -> "藏友二号".equals(BizUserMain.getInstance().getMyInfo().getNickname()));
		// The fetched info is stored as well, and the stored record carries uid 1002.
		assertEquals(1002, BizUserMain.getInstance().mServ.getUserMyInfoFromDb().getResObj().getUid());

		pub("webLogout.success", "{}");
		// These are checked right after the logout dispatch with no wait, so the clearing must
		// happen within the dispatch, both in memory (uid 0) and in storage (empty nickname).
		assertEquals(0, BizUserMain.getInstance().getMyInfo().getUid());
		assertEquals("", BizUserMain.getInstance().mServ.getUserMyInfoFromDb().getResObj().getNickname());
	}

	@Test
	public void aLoginTheServerRejectsClearsTheUsersInfo() throws Exception {
		JMyInfo old = new JMyInfo();
		old.setNickname("someone");
		// A non-empty nickname is set first so that the await below can tell the rejection cleared
		// it.
		BizUserMain.getInstance().setMyInfo(old);

		// Same uid as the first test, but the server refuses the token "expired". The old nickname
		// must give way to an empty one.
		pub("webLogin.success", JSON.toJSONString(login(1001, "expired")));
		await(() -> "".equals(BizUserMain.getInstance().getMyInfo().getNickname()));
	}

	@Test
	public void onlyTheAppsOwnHostsGetTheUsersIdentity() {
		BizAccountMain.getInstance().pModelApi.setLogin(login(1001, "tk-1001"));

		String own = "http://127.0.0.1:18080/h5/my/";
		assertEquals(own, BizSystemMain.getInstance().getControl().wrapAuthUrl(own));
		String outside = BizSystemMain.getInstance().getControl().wrapAuthUrl("https://h5.example/page");
		// The outside url is percent-encoded into the redirectUrl parameter of the app's own
		// appjump path.
		assertTrue(outside, outside.startsWith("http://127.0.0.1:18080/appjump/?redirectUrl=https%3A%2F%2Fh5.example%2Fpage"));
		assertTrue(outside, outside.endsWith("&_verify=vf-1001"));
	}

	/** A phone-and-password login is POSTed: the password goes in the body, not in the url that logs keep. */
	@Test
	public void aPasswordLoginSendsThePasswordInTheBodyNotTheUrl() throws Exception {
		// This first call goes to the test server and must succeed with uid 1001, which shows the
		// credentials are valid before the request itself is inspected.
		assertEquals(1001, BizAccountMain.getInstance().pServApi.getUserLogin("13800000001", "demo1001").getResObj().getUid());

		String[] got = new String[2];
		// Port 0 lets the system pick a free loopback port, which is read back through
		// getAddress().
		HttpServer probe = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		probe.createContext("/", ex -> {
			got[0] = ex.getRequestURI().toString();
			got[1] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The length 2 matches the two bytes of "{}" written next, so the client receives a
			// complete body.
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		probe.start();
		// The probe's address replaces wzApiHost in the mod.net.core config. The finally block
		// puts the old value back even if the call throws, so later tests reach the test server
		// again.
		JSONObject net = CoreConfigMain.getInstance().getJSONObjectConf("mod.net.core");
		String own = net.getString("wzApiHost");
		net.put("wzApiHost", "http://127.0.0.1:" + probe.getAddress().getPort());
		try {
			BizAccountMain.getInstance().pServApi.getUserLogin("13800000001", "demo1001");
		} finally {
			net.put("wzApiHost", own);
			probe.stop(0);
		}
		assertFalse(got[0], got[0].contains("demo1001"));
		assertTrue(got[1], got[1].contains("password=demo1001"));
	}

	private static JLogin login(int uid, String token) {
		JLogin login = new JLogin();
		login.setUid(uid);
		login.setToken(token);
		// The verify value follows the uid: uid 1001 gives "vf-1001", which the url test expects
		// after _verify=.
		login.setVerify("vf-" + uid);
		return login;
	}

	private static void pub(String name, String data) {
		BusEventMain.getInstance().dispatchJsPub(new JsPub(name, data), null);
	}

	/**
	 * Jobs.await for 5 s, then a little longer: the modules are born again for every test, so one login event may
	 * be fetched for twice.
	 */
	private static void await(Callable<Boolean> ok) throws Exception {
		Jobs.await(5, ok);
		// The sleep and the main-looper idle let a late second fetch finish. Asserting again
		// afterwards fails if that fetch overwrote the awaited value.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ok.call());
	}
}
