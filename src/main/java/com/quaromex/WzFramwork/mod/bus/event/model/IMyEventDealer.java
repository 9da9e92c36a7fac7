/*
 * Receives each published IMyEvent registered under its name, on the publisher's thread.
 */
package com.quaromex.WzFramwork.mod.bus.event.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

public interface IMyEventDealer {
	void onOccur(IMyEvent e);
}
