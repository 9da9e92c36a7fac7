package com.quaromex.WzFramwork.mod.bus.event.model;

import com.alibaba.fastjson.JSON;

/**
 * One event from a page: its name ("object.command") and data (JSON text); no answer goes back.
 */
public class JsPub {

	private final String name;
	private final String data;

	public JsPub(String name, String data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	/** The command part of the name: "success" for "webLogin.success". */
	public String getCmdName() {
		return name.substring(name.indexOf('.') + 1);
	}

	public String getData() {
		return data;
	}

	public <T> T getParam(Class<T> c) {
		return JSON.parseObject(data, c);
	}

}
