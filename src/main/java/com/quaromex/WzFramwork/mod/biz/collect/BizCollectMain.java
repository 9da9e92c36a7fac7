/*
 * Singleton module holding the click-collection controller, which is created along with the module
 * on the first getInstance. The lock makes racing first calls share one instance. The log lives in
 * that controller, so it lasts as long as the singleton does.
 */
package com.quaromex.WzFramwork.mod.biz.collect;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.biz.collect.control.BizCollectControlApp;

/**
 * Click collection module; ready on first getInstance.
 */
public class BizCollectMain extends ModMain {
	private static BizCollectMain mBizCollectMain;

	public BizCollectControlApp pControlApp = new BizCollectControlApp(this);

	public static BizCollectMain getInstance() {
		synchronized (BizCollectMain.class) {
			if (mBizCollectMain == null) {
				mBizCollectMain = new BizCollectMain();
			}
		}
		return mBizCollectMain;
	}

	private BizCollectMain() {
	}

	public BizCollectControlApp getpControlApp() {
		return pControlApp;
	}

	@Override
	public String getModName() {
		return "BizCollectMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_BIZ;
	}
}
