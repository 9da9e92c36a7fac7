/*
 * Holds one log level int, 4 by default, with no range check.
 */
package com.mivatix.xspk.mod.biz.home.model;

public class JWzLog {

	private int logLevel = 4;

	public int getLogLevel() {
		return logLevel;
	}

	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
}
