/*
 * Holds the privacy-policy flags and version, with both flags false by default.
 */
package com.mivatix.xspk.mod.biz.home.model;

import com.quaromex.WzFramwork.base.JBase;

public class JPrivacyPolicyInfo extends JBase {
	//服务端接口标致：是否展示隐私政策
	private boolean isShow = false;
	//内存标致：是否要刷新数据库
	private boolean isFresh = false;
	//隐私政策版本号
	private String version = "";

	public boolean isFresh() {
		return isFresh;
	}

	/**
	 * setVersion stores null as given, but this getter turns it into "", so callers never see
	 * null.
	 */
	public String getVersion() {
		return version == null ? "" : version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setFresh(boolean fresh) {
		isFresh = fresh;
	}

	public boolean isShow(){
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
}
