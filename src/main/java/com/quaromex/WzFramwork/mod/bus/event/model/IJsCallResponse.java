package com.quaromex.WzFramwork.mod.bus.event.model;

import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

/**
 * The way back to the page for one JsCall; any thread may use it, and it stays open after onCallSolve.
 */
public interface IJsCallResponse {
	/** The answer to the call. */
	void onResponse(int code, Object data);

	/** A later message tied to the call. */
	void onPush(int code, String pushName, Object data);

	/** The call is handled. */
	void onCallSolve(String method, Object result);

	MyWebview obtainWebview();
}
