/*
 * Robolectric tests of the framework base after the application has started its modules: login
 * persistence through the account service, event-bus delivery order, the bottom-nav configuration
 * and the order in which modules are registered. All four tests go through singletons, so they see
 * state the application set up.
 */
package com.mivatix.xspk.mod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.account.model.JLogin;
import com.mivatix.xspk.mod.biz.application.BizApplicationMain;
import com.mivatix.xspk.mod.biz.application.conf.BizApplicationConfApi;
import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.interfaces.IMyEvent;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IMyEventDealer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The framework's base as the app uses it, after BaseApplication has started the modules. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

	@Test
	public void loginIsSavedAndReadBackAndNoneStoredIsNotOk() {
		BizAccountMain account = BizAccountMain.getInstance();
		// Before anything is saved, the read is not ok and reports error code 10001.
		CommonRes<JLogin> none = account.pServApi.getUserLoginFromDb();
		assertFalse(none.isOk());
		assertEquals(10001, none.getErrorCode());

		JLogin login = JSON.parseObject("{\"uid\":1001,\"token\":\"tk-1001\",\"verify\":\"vf-1001\"}", JLogin.class);
		assertTrue(account.pServApi.setUserLoginToDb(login).isOk());
		CommonRes<JLogin> back = account.pServApi.getUserLoginFromDb();
		assertTrue(back.isOk());
		assertEquals(1001, back.getResObj().getUid());
	}

	@Test
	public void eventReachesItsDealersInOrderEvenWhenOneRemovesItself() {
		final List<String> seen = new ArrayList<>();
		final String name = "BaseLayerTest";
		// This dealer removes itself during its own delivery; the test requires the next dealer to
		// still get that same event.
		BusEventMain.getInstance().addDealer(name, new IMyEventDealer() {
			@Override
			public void onOccur(IMyEvent e) {
				seen.add("once");
				BusEventMain.getInstance().removeDealer(name, this);
			}
		});
		BusEventMain.getInstance().addDealer(name, new IMyEventDealer() {
			@Override
			public void onOccur(IMyEvent e) {
				seen.add("always:" + e.hashCode());
			}
		});
		// Trace: first reaches both dealers, giving "once" and "always:h1"; "other" matches no
		// dealer name; second reaches only the remaining dealer, giving "always:h2".
		IMyEvent first = event(name), second = event(name);
		BusEventMain.getInstance().publish(first);
		BusEventMain.getInstance().publish(event("other"));
		BusEventMain.getInstance().publish(second);
		assertEquals("[once, always:" + first.hashCode() + ", always:" + second.hashCode() + "]", seen.toString());
	}

	/**
	 * An event carrying only a name, which is what dealers are matched on here.
	 */
	private static IMyEvent event(final String name) {
		return new IMyEvent() {
			@Override
			public String getName() {
				return name;
			}
		};
	}

	@Test
	public void bottomNavComesFromTheModuleConfig() {
		List<String> nav = BizApplicationConfApi.getInstance(BizApplicationMain.getInstance()).getBottomNav();
		assertEquals(5, nav.size());
		// The first of the five configured tabs must be the home page.
		assertEquals("pageHome", JSON.parseObject(nav.get(0)).getString("pageType"));
	}

	@Test
	public void modulesRunInRegistrationOrderSdksFirst() {
		List<String> names = new ArrayList<>();
		for (ModMain m : Mgr.getInstance().getAllMods()) {
			names.add(m.getModName());
		}
		// The first five modules are the SDK modules followed by the application module; 20
		// modules are registered in all.
		assertEquals("[SdkThirdPartyMain, MySdkPushMain, SdkShareMain, SdkPayMain, BizApplicationMain]",
				names.subList(0, 5).toString());
		assertEquals(20, names.size());
	}

}
