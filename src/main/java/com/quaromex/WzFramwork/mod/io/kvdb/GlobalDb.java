package com.quaromex.WzFramwork.mod.io.kvdb;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.snappydb.SnappydbException;

/**
 * Keys and values kept in SharedPreferences, so they survive a restart: strings as they are, beans as
 * JSON. A missing key gives null.
 */
public class GlobalDb {

	private final SharedPreferences mPrefs;

	GlobalDb(SharedPreferences prefs) {
		mPrefs = prefs;
	}

	public String get(String key) throws SnappydbException {
		return mPrefs.getString(key, null);
	}

	public void put(String key, String value) throws SnappydbException {
		mPrefs.edit().putString(key, value).commit();
	}

	public void put(String key, Object value) throws SnappydbException {
		mPrefs.edit().putString(key, JSON.toJSONString(value)).commit();
	}

	public <T> T getObject(String key, Class<T> c) throws SnappydbException {
		String value = mPrefs.getString(key, null);
		return value == null ? null : JSON.parseObject(value, c);
	}

	public void del(String key) throws SnappydbException {
		mPrefs.edit().remove(key).commit();
	}

}
