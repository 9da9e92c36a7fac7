/*
 * Lazily creates the one image-tool module, which owns a single ToolImgServ built with this module
 * as owner.
 */
package com.quaromex.WzFramwork.mod.tool.common.img;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.tool.common.img.serv.ToolImgServ;

/**
 * Bitmap helpers: base64 both ways, crop, colour, compression, view snapshots and surface copies.
 */
public class ToolImgMain extends ModMain {

	private static ToolImgMain mToolImgMain;

	/**
	 * Public and created in the private constructor, so callers reach the image helpers as
	 * getInstance().mServ.
	 */
	public ToolImgServ mServ = new ToolImgServ(this);

	public static ToolImgMain getInstance() {
		synchronized (ToolImgMain.class) {
			if (mToolImgMain == null) {
				mToolImgMain = new ToolImgMain();
			}
		}
		return mToolImgMain;
	}

	private ToolImgMain() {
	}

	@Override
	public String getModName() {
		return "ToolImgMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_TOOL;
	}

}
