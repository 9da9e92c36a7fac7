package com.quaromex.WzFramwork.mod.bus.event.control;

import android.webkit.JavascriptInterface;

import java.util.Map;

/**
 * The page's "H5Meta" object: the page reports its meta data into the host's map.
 */
public class WZAppShareJsInterface {

	private final Map<String, String> mMetaMap;

	public WZAppShareJsInterface(Map<String, String> metaMap) {
		mMetaMap = metaMap;
	}

	/** keyEqValue is "key=value", split at the first '='; the value may be empty. */
	@JavascriptInterface
	public void getMeta(String keyEqValue) {
		int i = keyEqValue.indexOf('=');
		if (i > 0) {
			mMetaMap.put(keyEqValue.substring(0, i), keyEqValue.substring(i + 1));
		}
	}

}
