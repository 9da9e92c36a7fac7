package com.quaromex.WzFramwork.mod.io.file.serv;

/** Gets the target path when a save ends; the file is missing there when the save failed. */
public interface ISaveCallback {
	void onSuccess(String savedPath);
}
