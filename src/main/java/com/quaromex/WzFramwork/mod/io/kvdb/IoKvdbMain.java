/*
 * Lazily creates the one module that owns the app's GlobalDb, backed by the private preferences
 * file "kvdb_global". open must run before getGlobalDb returns anything but null.
 */
package com.quaromex.WzFramwork.mod.io.kvdb;

import android.content.Context;

import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;

/**
 * The app's key-value store, opened by BaseMgr.loop before any module is born.
 */
public class IoKvdbMain extends ModMain {

	private static IoKvdbMain mIoKvdbMain;

	private GlobalDb mGlobalDb;

	/**
	 * The check and the creation share one lock, so two threads calling at once still get the same
	 * instance.
	 */
	public static IoKvdbMain getInstance() {
		synchronized (IoKvdbMain.class) {
			if (mIoKvdbMain == null) {
				mIoKvdbMain = new IoKvdbMain();
			}
		}
		return mIoKvdbMain;
	}

	private IoKvdbMain() {
	}

	public void open(Context ctx) {
		// Each call builds a new GlobalDb over the same preferences name, so GlobalDb references
		// handed out earlier still read and write the same data.
		mGlobalDb = new GlobalDb(ctx.getSharedPreferences("kvdb_global", Context.MODE_PRIVATE));
	}

	public GlobalDb getGlobalDb() {
		return mGlobalDb;
	}

	@Override
	public String getModName() {
		return "IoKvdbMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_IO;
	}

}
