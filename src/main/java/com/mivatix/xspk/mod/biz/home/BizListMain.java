/*
 * Eager singleton root of the home list business module: born wires the model, service and control
 * parts in a fixed order, and create then starts the control part. The model is born first and the
 * service is obtained before the control part's born runs, because that born reads saved data
 * through both.
 */
package com.mivatix.xspk.mod.biz.home;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.mivatix.xspk.mod.biz.home.control.BizListControlApp;
import com.mivatix.xspk.mod.biz.home.model.BizListModelApi;
import com.mivatix.xspk.mod.biz.home.serv.BizListServApi;

public class BizListMain extends ModMain {

	@Override
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}
	
	private static BizListMain instance = new BizListMain();
	public BizListServApi pServApi;
	public BizListModelApi pModelApi;
	public BizListControlApp pControlApp;
	private BizListMain() {
	}
	
	public static BizListMain getInstance() {
		return instance;
	}
	
	@Override
	public void born() {
		super.born();
		pModelApi = BizListModelApi.getInstance(this);
		pModelApi.born();
		pServApi = BizListServApi.getInstance(this);
		pControlApp = BizListControlApp.getInstance(this);
		pControlApp.born();
	}
	
	@Override
	public void create() {
		super.create();
		pControlApp.create();
	}

	public BizListControlApp getControlApp() {
		return pControlApp;
	}
	
	@Override
	public String getModName() {
		return "BizListMain";
	}

	
}
