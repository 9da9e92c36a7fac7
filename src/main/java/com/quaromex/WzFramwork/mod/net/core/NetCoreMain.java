package com.quaromex.WzFramwork.mod.net.core;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.core.config.CoreConfigMain;
import com.quaromex.WzFramwork.mod.net.core.conf.NetCoreConf;

/**
 * The app's hosts, from the configuration key "mod.net.core" of the app's env.
 */
public class NetCoreMain extends ModMain {

	private static NetCoreMain mNetCoreMain;

	public static NetCoreMain getInstance() {
		synchronized (NetCoreMain.class) {
			if (mNetCoreMain == null) {
				mNetCoreMain = new NetCoreMain();
			}
		}
		return mNetCoreMain;
	}

	private NetCoreMain() {
	}

	/** Read on each call, so it follows the configuration loaded for the env. */
	public NetCoreConf getConf() {
		NetCoreConf conf = CoreConfigMain.getInstance().getModConf("mod.net.core", NetCoreConf.class);
		return conf == null ? new NetCoreConf() : conf;
	}

	@Override
	public String getModName() {
		return "NetCoreMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_NET;
	}

}
