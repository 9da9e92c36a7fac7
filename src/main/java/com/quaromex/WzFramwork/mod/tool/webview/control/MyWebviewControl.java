package com.quaromex.WzFramwork.mod.tool.webview.control;

import android.webkit.CookieManager;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.main.ModMain;

public class MyWebviewControl extends ControlApp {

	public MyWebviewControl(ModMain main) {
		super(main);
	}

	/** Drops the pages' cookies once logged out (uid 0), then writes the cookie store to disk. */
	public void cookieSync() {
		CookieManager cm = CookieManager.getInstance();
		if (WzFramworkApplication.getUid() <= 0) {
			cm.removeAllCookies(null);
		}
		cm.flush();
	}

	/** The system kernel stands in for X5 and needs no download; pages keep their cookies. */
	public void initX5Env() {
		CookieManager.getInstance().setAcceptCookie(true);
	}

}
