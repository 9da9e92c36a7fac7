package com.mivatix.xspk.mod.biz.application.control;

import com.mivatix.xspk.mod.biz.home.control.BizListControlApp;
import com.mivatix.xspk.mod.biz.home.model.BizListModelApi;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.net.http.NetHttpMain;

import java.lang.reflect.Field;

/**
 * Robolectric starts this (Test + the manifest's application name) in place of BaseApplication for every test. All
 * tests run in one JVM, where the modules' singletons outlive a test; on a device each start is a new process. Born
 * registers the modules' bus dealers and request hooks on two of those singletons, so without this every start would
 * add one more set: a later test's page login then ran the login dealers once per earlier start, squared, and its
 * requests queued behind theirs. The list module's pages are dropped too, so that each test's lists load as on a
 * first start.
 */
public class TestBaseApplication extends BaseApplication {

	@Override
	public void onCreate() {
		dropInstance(BusEventMain.class, "mBusEventMain");
		dropInstance(NetHttpMain.class, "mNetHttpMain");
		dropInstance(BizListModelApi.class, "instance");
		dropInstance(BizListControlApp.class, "instance");
		super.onCreate();
	}

	/** The next getInstance() makes a new one, as a new process would. */
	private static void dropInstance(Class<?> c, String field) {
		try {
			Field f = c.getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
