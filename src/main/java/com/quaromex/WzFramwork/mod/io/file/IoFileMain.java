/*
 * File module: one lazily created instance that exposes file merging, Base64 reading and picture
 * saving through its service object.
 */
package com.quaromex.WzFramwork.mod.io.file;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.io.file.serv.IoFileServApi;

/**
 * File work: merging recorded segments, a file as Base64 text, saving pictures.
 */
public class IoFileMain extends ModMain {

	private static IoFileMain mIoFileMain;

	/**
	 * Public service object built with this module; callers use it directly for every file
	 * operation.
	 */
	public IoFileServApi pServApi = new IoFileServApi(this);

	public static IoFileMain getInstance() {
		synchronized (IoFileMain.class) {
			if (mIoFileMain == null) {
				mIoFileMain = new IoFileMain();
			}
		}
		return mIoFileMain;
	}

	private IoFileMain() {
	}

	@Override
	public String getModName() {
		return "IoFileMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_IO;
	}

}
