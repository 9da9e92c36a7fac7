package com.quaromex.WzFramwork.mod.tool.webview.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

/**
 * A MyWebview moved to another url; the old url is null on its first page.
 */
public class EWebviewUrlChange implements IMyEvent {

	private final String oldUrl;

	public EWebviewUrlChange(String oldUrl) {
		this.oldUrl = oldUrl;
	}

	public static String getEventName() {
		return "EWebviewUrlChange";
	}

	@Override
	public String getName() {
		return getEventName();
	}

	public String getOldUrl() {
		return oldUrl;
	}

}
