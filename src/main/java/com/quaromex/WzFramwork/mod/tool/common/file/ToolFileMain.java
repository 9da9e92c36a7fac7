/*
 * Lazily creates the one file-tool module, which owns a single ToolFileControl built with this
 * module as owner.
 */
package com.quaromex.WzFramwork.mod.tool.common.file;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.tool.common.file.control.ToolFileControl;

/**
 * File helpers: storage roots, file sizes and their text.
 */
public class ToolFileMain extends ModMain {

	private static ToolFileMain mToolFileMain;

	/**
	 * Public and created in the private constructor, so callers reach the file helpers as
	 * getInstance().mControl.
	 */
	public ToolFileControl mControl = new ToolFileControl(this);

	public static ToolFileMain getInstance() {
		synchronized (ToolFileMain.class) {
			if (mToolFileMain == null) {
				mToolFileMain = new ToolFileMain();
			}
		}
		return mToolFileMain;
	}

	private ToolFileMain() {
	}

	@Override
	public String getModName() {
		return "ToolFileMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_TOOL;
	}

}
