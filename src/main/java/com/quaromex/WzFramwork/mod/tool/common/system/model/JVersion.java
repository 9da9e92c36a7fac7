package com.quaromex.WzFramwork.mod.tool.common.system.model;

import com.quaromex.WzFramwork.base.JBase;

/**
 * The installed app's version: versionName, and the API version (the versionCode) sent as "_version".
 */
public class JVersion extends JBase {

	private String versionName = "";

	private String versionApi = "";

	public JVersion(String versionName, String versionApi) {
		this.versionName = versionName;
		this.versionApi = versionApi;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getVersionApi() {
		return versionApi;
	}

}
