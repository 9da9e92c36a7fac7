package com.quaromex.WzFramwork.base.interfaces;

public interface IAppStatus {
	boolean isBackGround();

	void setTabName(String tabName);

	/** Drawable id of the splash logo. */
	int splashLogo();

	/** Drawable id of the adv placeholder. */
	int advLogo();

	String gitVersion();
}
