/*
 * Event sent when a user logs out; its bus name is the fixed string ELoginOut.
 */
package com.quaromex.WzFramwork.base.info;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

public class ELoginOut implements IMyEvent {

	public static String getEventName() {
		return "ELoginOut";
	}

	@Override
	public String getName() {
		return getEventName();
	}

}
