/*
 * Stand-in for ShareSDK's entry point (Mob's social share and sign-in service, not available here): hands out a platform
 * per name. Each platform keeps its sign-in record (PlatformDb) for as long as the process runs.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

	private static final Map<String, PlatformDb> DBS = new HashMap<>();

	/** A new platform object of that name each call, with the name's one sign-in record. */
	public static synchronized Platform getPlatform(String name) {
		PlatformDb db = DBS.get(name);
		if (db == null) {
			db = new PlatformDb();
			DBS.put(name, db);
		}
		return new Platform(name, db);
	}
}
