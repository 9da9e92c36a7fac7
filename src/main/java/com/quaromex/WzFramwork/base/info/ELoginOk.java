package com.quaromex.WzFramwork.base.info;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

/**
 * A user logged in (restored from storage, or from the page); register is true after a registration.
 */
public class ELoginOk implements IMyEvent {

	private int uid;

	private boolean register;

	public ELoginOk(int uid) {
		this.uid = uid;
	}

	public static String getEventName() {
		return "ELoginOk";
	}

	@Override
	public String getName() {
		return getEventName();
	}

	public int getUid() {
		return uid;
	}

	public void setRegister(boolean register) {
		this.register = register;
	}

}
