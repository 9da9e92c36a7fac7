package com.quaromex.WzFramwork.mod.tool.webview.interfaces;

public interface IShouldOverrideUrlLoading {
	/** True when the host consumed the url. */
	boolean shouldOverrideUrlLoading(String url);
}
