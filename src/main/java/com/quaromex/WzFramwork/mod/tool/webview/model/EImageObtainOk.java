package com.quaromex.WzFramwork.mod.tool.webview.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

/**
 * An image the user picked for a page (fs.chooseLocalFile); url is what the page receives as the content.
 */
public class EImageObtainOk implements IMyEvent {

	private String url;

	public EImageObtainOk(String url) {
		this.url = url;
	}

	public static String getEventName() {
		return "EImageObtainOk";
	}

	@Override
	public String getName() {
		return getEventName();
	}

	public String getUrl() {
		return url;
	}

	/** Drops the image once it was handed on (it may be a large data url). */
	public void resetUrl() {
		url = null;
	}

}
