/*
 * Carries the server time in seconds as a double, plus a JWzLog created eagerly, so getWzLog is
 * non-null unless setWzLog(null) is called.
 */
package com.mivatix.xspk.mod.biz.home.model;

import com.quaromex.WzFramwork.base.JBase;

public class JServTime extends JBase {
	private double sec = 0;
	private JWzLog WzLog = new JWzLog();
	
	public void setSec (double sec){
		this.sec = sec;
	}
	
	public double getSec (){
		return this.sec;
	}

	public JWzLog getWzLog() {
		return WzLog;
	}

	public void setWzLog(JWzLog wzLog) {
		WzLog = wzLog;
	}
}
