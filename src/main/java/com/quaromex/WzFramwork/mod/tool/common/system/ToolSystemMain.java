package com.quaromex.WzFramwork.mod.tool.common.system;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.tool.common.system.control.ToolSystemControlApp;

/**
 * Device and screen helpers: fonts, sizes, network, wake locks, PIP, version, cache folders, time sync,
 * screen modes, webview history and the local image picker.
 */
public class ToolSystemMain extends ModMain {

	private static ToolSystemMain mToolSystemMain;

	private ToolSystemControlApp pControlApp = new ToolSystemControlApp(this);

	public static ToolSystemMain getInstance() {
		synchronized (ToolSystemMain.class) {
			if (mToolSystemMain == null) {
				mToolSystemMain = new ToolSystemMain();
			}
		}
		return mToolSystemMain;
	}

	private ToolSystemMain() {
	}

	public ToolSystemControlApp getControlApp() {
		return pControlApp;
	}

	@Override
	public String getModName() {
		return "ToolSystemMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_TOOL;
	}

}
