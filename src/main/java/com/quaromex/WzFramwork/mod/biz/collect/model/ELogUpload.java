package com.quaromex.WzFramwork.mod.biz.collect.model;

import com.quaromex.WzFramwork.base.interfaces.IMyEvent;

/** The server asks for the collected log at this level (1 = upload). */
public class ELogUpload implements IMyEvent {
	private final int mLogLevel;

	public ELogUpload(int logLevel) {
		mLogLevel = logLevel;
	}

	public static String getEventName() {
		return "ELogUpload";
	}

	@Override
	public String getName() {
		return getEventName();
	}

	public int getLogLevel() {
		return mLogLevel;
	}
}
