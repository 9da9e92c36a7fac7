package com.quaromex.WzFramwork.base.app;

import com.quaromex.WzFramwork.base.EAppPhase;
import com.quaromex.WzFramwork.base.MyObject;
import com.quaromex.WzFramwork.base.main.ModMain;

/**
 * Controller of a module: born registers dealers and hooks, create loads data.
 */
public class ControlApp extends MyObject {

	protected ModMain mMain;

	public ControlApp(ModMain mMain) {
		this.mMain = mMain;
	}

	public void born() {
	}

	public void create() {
	}

	public void phase(EAppPhase phase) {
	}

}
