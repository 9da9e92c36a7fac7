/*
 * Account module singleton that wires its model, service and control parts and answers login
 * queries from the stored login. born creates the model API first and the service API second. The
 * control part's born then reads the saved login through pServApi and stores it in pModelApi, so
 * both must exist before it runs. create forwards to the control part.
 */
package com.mivatix.xspk.mod.biz.account;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.biz.account.control.BizAccountControlApp;
import com.mivatix.xspk.mod.biz.account.model.BizAccountModelApi;
import com.mivatix.xspk.mod.biz.account.model.JLogin;
import com.mivatix.xspk.mod.biz.account.serv.BizAccountServApi;

public class BizAccountMain extends ModMain {

	private static BizAccountMain mBizAccountMain;


	public BizAccountServApi pServApi;


	public BizAccountControlApp pControlApp;
	
	public BizAccountModelApi pModelApi;
	
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}
	
	public static BizAccountMain getInstance() {
		synchronized (BizAccountMain.class) {
			if (mBizAccountMain == null) {
				mBizAccountMain = new BizAccountMain();
			}
		}
		return mBizAccountMain;
	}

	private BizAccountMain() {
	}

	@Override
	public void born() {
		super.born();
		pModelApi = BizAccountModelApi.getInstance(this);
		
		pServApi = BizAccountServApi.getInstance(this);
		
		
		pControlApp = BizAccountControlApp.getInstance(this);
		pControlApp.born();

	}

	@Override
	public void create() {
		super.create();
		pControlApp.create();

	}

	@Override
	public void deactive() {
		System.out.println("account deactive");

	}

	@Override
	public void destroy() {
		System.out.println("account destroy");

	}
	
	public BizAccountControlApp getControl() {
		return pControlApp;
	}
	
	@Override
	public String getModName() { 
		return "BizAccountMain";
	}
	
	
	public JLogin getLogin() {
		return pModelApi.getLogin();
	}
	
	/**
	 * Counts as logged in only when a login object exists and its uid is positive, so a null login
	 * or a uid of 0 means logged out.
	 */
	public boolean isLogin() {
		JLogin login = pModelApi.getLogin();
		return (login != null && login.getUid() > 0 );
		
	}
	
	/**
	 * Returns the stored login's uid as it is, so 0 or a negative value comes back unchanged
	 * rather than as a logged-out flag.
	 */
	public int getUid() {
		return getLogin().getUid();
		
	}

}
