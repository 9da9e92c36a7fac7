/*
 * Receives the choice setScreenMode makes: normal screen, or full screen.
 */
package com.quaromex.WzFramwork.mod.tool.webview.model;

public interface IScreenModeListener {
	void normalScreenMode();

	void fullScreenMode(String statusBarColor);
}
