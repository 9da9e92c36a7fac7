/*
 * Stand-in for Huawei AppGallery Connect's config reader: the asset agconnect-services.json, read by paths such as
 * "client/app_id" (null when missing).
 */
package com.huawei.agconnect.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public class AGConnectServicesConfig {

	private final JSONObject conf;

	private AGConnectServicesConfig(JSONObject conf) {
		this.conf = conf;
	}

	public static AGConnectServicesConfig fromContext(Context c) {
		try (InputStream in = c.getAssets().open("agconnect-services.json")) {
			return new AGConnectServicesConfig(JSON.parseObject(in, JSONObject.class));
		} catch (IOException e) {
			return new AGConnectServicesConfig(new JSONObject());
		}
	}

	public String getString(String path) {
		JSONObject o = conf;
		String[] keys = path.split("/");
		for (int i = 0; i < keys.length - 1 && o != null; i++) {
			o = o.getJSONObject(keys[i]);
		}
		return o == null ? null : o.getString(keys[keys.length - 1]);
	}
}
