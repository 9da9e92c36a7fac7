/*
 * Control part of the account module that restores the saved login at startup. born registers the
 * web-page account event handlers and loads the login through the service API's database read. On
 * success it puts the login in the model and records the uid and device id with the manager. It
 * announces a login only when the uid is positive.
 */
package com.mivatix.xspk.mod.biz.account.control;

import com.quaromex.WzFramwork.base.CommonRes;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.info.ELoginOk;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.mivatix.xspk.mod.Mgr;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.account.control.event.JsAccountCallDealer;
import com.mivatix.xspk.mod.biz.account.model.JLogin;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;

public class BizAccountControlApp extends ControlApp {

	private static BizAccountControlApp instance;
	
	private BizAccountMain mMain;
	
	protected BizAccountControlApp(BizAccountMain mMain) {
		super(mMain);
		this.mMain = mMain;
	}

	public static BizAccountControlApp getInstance(
			BizAccountMain mMain) {
		// Created lazily; the argument is used only on the first call.
		if (instance == null) {
			instance = new BizAccountControlApp(mMain);
		}
		return instance;
	}
	
	public void born() {
		JsAccountCallDealer js = new JsAccountCallDealer(this.mMain);
		js.born();
		// If this read is not ok, nothing is set or published, and the model keeps whatever login
		// it held.
		CommonRes<JLogin> res = mMain.pServApi.getUserLoginFromDb();
		if ( res.isOk() ) {
			mMain.pModelApi.setLogin(res.getResObj());
			int uid = res.getResObj().getUid();
			Mgr.getInstance().setLaunch( uid 
					, BizDeviceMain.getInstance().getLaunch().getDid());

			if (uid > 0) {
				BusEventMain.getInstance().publish( new ELoginOk(uid) );
			}
		}

	}
	
	
	
	
	
	
	
}
