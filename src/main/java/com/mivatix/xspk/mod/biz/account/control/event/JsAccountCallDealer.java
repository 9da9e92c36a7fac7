/*
 * Connects account events raised by web pages to the account module's storage and the event bus.
 * born calls hookJsPush, which registers four named handlers with the bus. Each handler reports
 * onStart to an optional callback, does its work, then reports onEnd and onPushSolve. Login and
 * register parse the pushed JSON into a JLogin, save it, update the manager's launch record and
 * publish ELoginOk. Logout stores a new empty JLogin the same way and publishes ELoginOut.
 */
package com.mivatix.xspk.mod.biz.account.control.event;

import com.alibaba.fastjson.JSON;
import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.info.ELoginOk;
import com.quaromex.WzFramwork.base.info.ELoginOut;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsPubDealer;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsPushCallBack;
import com.quaromex.WzFramwork.mod.bus.event.model.JsPub;
import com.mivatix.xspk.mod.Mgr;
import com.mivatix.xspk.mod.biz.account.BizAccountMain;
import com.mivatix.xspk.mod.biz.account.model.JLogin;
import com.mivatix.xspk.mod.biz.device.BizDeviceMain;

public class JsAccountCallDealer extends ControlApp{

	public BizAccountMain mMain;
		public JsAccountCallDealer(BizAccountMain mMain) {
		super(mMain);
		this.mMain = mMain;
	}

		@Override
		public void born() {
			super.born();
			hookJsPush();
		}
		
	public void hookJsPush() {
		 
		BusEventMain.getInstance().addJsPubDealer("webLogin.success", new IJsPubDealer() {
    		
			@Override
			public void pub(JsPub pub, IJsPushCallBack back) {
				 
				// The callback may be null, so every use of it in each handler is guarded.
				if( back != null ){
					back.onStart(0, pub.getData());
				}
				
				// false marks this as a login rather than a registration in the published event.
				obtainAccount(pub, false);

				if( back != null ){
					back.onEnd(0, pub.getData());
					back.onPushSolve( pub.getName() ,null );
				}
			}
    	});
		
		BusEventMain.getInstance().addJsPubDealer("webMyInfo.changed", new IJsPubDealer() {
    		
			@Override
			public void pub(JsPub pub, IJsPushCallBack back) {
				 
				if( back != null ){
					back.onStart(0, pub.getData());
				}
				
				// Only logs the command name; this handler leaves the stored login and launch
				// record unchanged.
				MyObject.d("systemJsPush", pub.getCmdName());
				pub.getData();
				
				if( back != null ){
					back.onEnd(0, pub.getData());
					back.onPushSolve( pub.getName() ,null );
				}
			}
    	});
		
		BusEventMain.getInstance().addJsPubDealer("webLogout.success", new IJsPubDealer() {

			@Override
			public void pub(JsPub pub, IJsPushCallBack back) {
				if( back != null ){
					back.onStart(0, pub.getData());
				}
				
				// Saving a newly built JLogin replaces both the database copy and the model copy,
				// and the launch record then takes that object's uid.
				JLogin myLogin = new JLogin();
				mMain.pServApi.setUserLoginToDb(myLogin);
				mMain.pModelApi.setLogin( myLogin );
				
				Mgr.getInstance().setLaunch( myLogin.getUid(), BizDeviceMain.getInstance().getLaunch().getDid());
				BusEventMain.getInstance().publish( new ELoginOut() );
				
				if( back != null ){
					back.onEnd(0, pub.getData());
					back.onPushSolve( pub.getName() ,null );
				}
				
			}
		});
	
		BusEventMain.getInstance().addJsPubDealer("webRegister.success", new IJsPubDealer() {

			@Override
			public void pub(JsPub pub, IJsPushCallBack back) {
				if( back != null ){
					back.onStart(0, pub.getData());
				}
				
				// true sets the register flag on the ELoginOk that is published.
				obtainAccount(pub, true);

				if( back != null ){
					back.onEnd(0, pub.getData());
					back.onPushSolve( pub.getName() ,null );
				}
			}
		});

	}
	
	private void obtainAccount(JsPub pub, boolean register) {
		// Parses the pushed data with fastjson, then saves to the database before the model,
		// updates the launch record and publishes last, so ELoginOk listeners find the new login
		// already stored.
		JLogin myLogin = JSON.parseObject(pub.getData(), JLogin.class);
		
		int uid = myLogin.getUid();
		mMain.pServApi.setUserLoginToDb(myLogin);
		mMain.pModelApi.setLogin(myLogin);
		
		Mgr.getInstance().setLaunch( uid, BizDeviceMain.getInstance().getLaunch().getDid());
		
		ELoginOk ok = new ELoginOk(uid);
		ok.setRegister(register);
		BusEventMain.getInstance().publish( ok );
	}
	
}
