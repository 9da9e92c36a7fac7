package com.quaromex.WzFramwork.mod.io.file.serv;

/** Called (before mergeFiles returns) when the merged file is written. */
public interface IMergeCallback {
	void onSuccess();
}
