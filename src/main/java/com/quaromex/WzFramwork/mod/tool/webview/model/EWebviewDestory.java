package com.quaromex.WzFramwork.mod.tool.webview.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

/**
 * A webview page closed; url is the page's url.
 */
public class EWebviewDestory implements IMyEvent {

	private String url;

	public static String getEventName() {
		return "EWebviewDestory";
	}

	@Override
	public String getName() {
		return getEventName();
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
