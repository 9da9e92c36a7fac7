/*
 * Handles a page's JsCall by method name, answering through the response.
 */
package com.quaromex.WzFramwork.mod.bus.event.model;

public interface IJsCallDealer {
	void call(JsCall call, IJsCallResponse response);
}
