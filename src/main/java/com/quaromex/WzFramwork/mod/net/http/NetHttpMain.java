package com.quaromex.WzFramwork.mod.net.http;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.net.http.serv.NetHttpServApi;

/**
 * HTTP module: GET (and form POST) requests to the app's API hosts, through the registered request hooks.
 */
public class NetHttpMain extends ModMain {

	private static NetHttpMain mNetHttpMain;

	public NetHttpServApi pServApi = new NetHttpServApi(this);

	public static NetHttpMain getInstance() {
		synchronized (NetHttpMain.class) {
			if (mNetHttpMain == null) {
				mNetHttpMain = new NetHttpMain();
			}
		}
		return mNetHttpMain;
	}

	private NetHttpMain() {
	}

	public NetHttpServApi getServApi() {
		return pServApi;
	}

	@Override
	public String getModName() {
		return "NetHttpMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_NET;
	}

}
