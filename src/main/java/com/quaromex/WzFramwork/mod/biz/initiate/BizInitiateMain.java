/*
 * Launch module registered as a business module: one lazily created instance, reported to the
 * module framework by its name and type.
 */
package com.quaromex.WzFramwork.mod.biz.initiate;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;

/**
 * Launch module: its WZSplashActivity (the launcher activity) opens the app.
 */
public class BizInitiateMain extends ModMain {
	private static BizInitiateMain mBizInitiateMain;

	/**
	 * Created on the first call under the class lock, so concurrent callers share one instance.
	 */
	public static BizInitiateMain getInstance() {
		synchronized (BizInitiateMain.class) {
			if (mBizInitiateMain == null) {
				mBizInitiateMain = new BizInitiateMain();
			}
		}
		return mBizInitiateMain;
	}

	private BizInitiateMain() {
	}

	@Override
	public String getModName() {
		return "BizInitiateMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}
}
