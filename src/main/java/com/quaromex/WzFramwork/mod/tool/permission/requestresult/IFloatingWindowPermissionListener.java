package com.quaromex.WzFramwork.mod.tool.permission.requestresult;

/** Called when the overlay (floating window) permission has been granted. */
public interface IFloatingWindowPermissionListener {
	void onSucess();
}
