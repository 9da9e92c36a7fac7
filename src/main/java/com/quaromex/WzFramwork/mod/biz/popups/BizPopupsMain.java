/*
 * Popups module: one lazily created instance holding the control object through which callers show
 * tips and unified popups.
 */
package com.quaromex.WzFramwork.mod.biz.popups;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.biz.popups.control.BizPopupsControlApp;

/**
 * Popups module: tips dialogs and the server's unified popup.
 */
public class BizPopupsMain extends ModMain {
	private static BizPopupsMain mBizPopupsMain;

	/**
	 * Built with this module at construction; getControl returns this same object, so both access
	 * paths share the pending popup.
	 */
	public BizPopupsControlApp pControlApp = new BizPopupsControlApp(this);

	public static BizPopupsMain getInstance() {
		synchronized (BizPopupsMain.class) {
			if (mBizPopupsMain == null) {
				mBizPopupsMain = new BizPopupsMain();
			}
		}
		return mBizPopupsMain;
	}

	private BizPopupsMain() {
	}

	public BizPopupsControlApp getControl() {
		return pControlApp;
	}

	@Override
	public String getModName() {
		return "BizPopupsMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}
}
