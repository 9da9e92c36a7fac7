/*
 * Singleton root of the navbar business module, holding its config, model, service and control
 * sub-modules, each fetched from its own lazy singleton with this module as owner. born() starts
 * the config first, then the model, then the control layer, so the navbar JSON is loaded before
 * the other parts start; the service sub-module is created but not started here. getNavRightName
 * simply reads through to the model.
 */
package com.mivatix.xspk.mod.biz.navbar;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.biz.navbar.conf.BizNavbarConfApi;
import com.mivatix.xspk.mod.biz.navbar.control.BizNavBarControlApp;
import com.mivatix.xspk.mod.biz.navbar.model.BizNavBarModelApi;
import com.mivatix.xspk.mod.biz.navbar.model.JNavRightName;
import com.mivatix.xspk.mod.biz.navbar.serv.BizNavbarServApi;

public class BizNavbarMain extends ModMain {

	private static BizNavbarMain mBizNavbarMain = null;

	@Override
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}

	/**
	 * Takes the class lock on every call, and creates the instance on the first call only.
	 */
	public static BizNavbarMain getInstance() {
		synchronized (BizNavbarMain.class) {
			if (null == mBizNavbarMain) {
				mBizNavbarMain = new BizNavbarMain();
			}
		}

		return mBizNavbarMain;
	}
	
	private BizNavbarMain () {
		super ();
	}

	@Override
	public void born() {
		// Field initializers run after super() and before the constructor body, so all sub-modules
		// already exist when born is called.
		mConf.born();
		mModel.born();
		mControl.born();
		
		
		
	}
	
	
	/****************************************************
	 * sub modules
	 ****************************************************/
	/**
	 * 配置模块
	 */
	public BizNavbarConfApi mConf = BizNavbarConfApi.getInstance(this);

	/**
	 * 数据模块
	 */
	public BizNavBarModelApi mModel = BizNavBarModelApi.getInstance(this);

	/**
	 * 服务模块
	 */
	public BizNavbarServApi mServ = BizNavbarServApi.getInstance(this);

	/**
	 * 控制模块
	 */
	public BizNavBarControlApp mControl = BizNavBarControlApp.getInstance(this);

	/****************************************************
	 *  Properties
	 ****************************************************/
	
	/**
	 * 返回导航栏右边的名称
	 */
	public JNavRightName getNavRightName () {
		return mModel.getNavRightName ();
	}

	@Override
	public String getModName() {
		// Fixed module name reported to the framework.
		return "BizNavbarMain";
	}

}
