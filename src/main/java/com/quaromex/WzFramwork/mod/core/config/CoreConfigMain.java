/*
 * Module configuration loaded from an asset JSON file for the environment into a single object,
 * which typed getters then read by module key.
 */
package com.quaromex.WzFramwork.mod.core.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaromex.WzFramwork.base.ModType;
import com.quaromex.WzFramwork.base.main.ModMain;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The modules' configuration for the app's env: the asset config/&lt;env&gt;.json, one object keyed by
 * module key. A missing key gives null.
 */
public class CoreConfigMain extends ModMain {

	private static CoreConfigMain mCoreConfigMain;

	/**
	 * Empty until load succeeds, so every getter returns null rather than failing before or
	 * without a config.
	 */
	private JSONObject mConf = new JSONObject();

	public static CoreConfigMain getInstance() {
		synchronized (CoreConfigMain.class) {
			if (mCoreConfigMain == null) {
				mCoreConfigMain = new CoreConfigMain();
			}
		}
		return mCoreConfigMain;
	}

	private CoreConfigMain() {
	}

	/**
	 * Reads the whole asset into memory and replaces mConf; on IOException the previous object is
	 * kept and the error is logged.
	 */
	public void load(Context ctx, String env) {
		try (InputStream in = ctx.getAssets().open("config/" + env + ".json")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Copies in 8 KiB chunks until read reports the end of the stream.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			// Only IOException is caught, so a parse error from malformed JSON reaches the caller
			// of load.
			mConf = JSON.parseObject(out.toString("UTF-8"));
		} catch (IOException e) {
			e("CoreConfigMain", "no config for env " + env + ": " + e);
		}
	}

	/**
	 * fastjson converts the key's value to c, mapping that object's fields onto a new instance.
	 */
	public <T> T getModConf(String key, Class<T> c) {
		return mConf.getObject(key, c);
	}

	public JSONArray getJSONArrayConf(String key) {
		return mConf.getJSONArray(key);
	}

	public JSONObject getJSONObjectConf(String key) {
		return mConf.getJSONObject(key);
	}

	@Override
	public String getModName() {
		return "CoreConfigMain";
	}

	@Override
	public ModType getModType() {
		return ModType.MODE_CORE;
	}

}
