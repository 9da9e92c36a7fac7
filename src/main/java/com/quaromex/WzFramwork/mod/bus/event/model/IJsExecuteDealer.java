/*
 * Handles a named JsExecute command sent from a page's webview.
 */
package com.quaromex.WzFramwork.mod.bus.event.model;

public interface IJsExecuteDealer {
	void execute(JsExecute e);
}
