package com.quaromex.WzFramwork.mod.sdk.push.model;

import com.quaromex.WzFramwork.base.JBase;

/** This install's push ids: Huawei, Xiaomi, JPush (null when not registered there). */
public class PushIdInfo extends JBase {
	private String hwId;
	private String miId;
	private String jgId;

	public String getHwId() {
		return hwId;
	}

	public void setHwId(String hwId) {
		this.hwId = hwId;
	}

	public String getMiId() {
		return miId;
	}

	public void setMiId(String miId) {
		this.miId = miId;
	}

	public String getJgId() {
		return jgId;
	}

	public void setJgId(String jgId) {
		this.jgId = jgId;
	}
}
