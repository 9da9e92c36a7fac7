/*
 * A singleton webview module whose one instance owns a single MyWebviewControl; getInstance builds
 * the module on first call under the class lock.
 */
package com.quaromex.WzFramwork.mod.tool.webview;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.tool.webview.control.MyWebviewControl;

/**
 * The webview module; ready on first getInstance().
 */
public class MyWebviewMain extends ModMain {

	private static MyWebviewMain mMyWebviewMain;

	/**
	 * Built with the module, and getpControl hands out this same control on every call.
	 */
	private final MyWebviewControl pControl = new MyWebviewControl(this);

	public static MyWebviewMain getInstance() {
		synchronized (MyWebviewMain.class) {
			if (mMyWebviewMain == null) {
				mMyWebviewMain = new MyWebviewMain();
			}
		}
		return mMyWebviewMain;
	}

	private MyWebviewMain() {
	}

	@Override
	public String getModName() {
		return "MyWebviewMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_TOOL;
	}

	public MyWebviewControl getpControl() {
		return pControl;
	}

}
