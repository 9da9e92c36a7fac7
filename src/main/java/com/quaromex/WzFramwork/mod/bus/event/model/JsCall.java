package com.quaromex.WzFramwork.mod.bus.event.model;

import com.alibaba.fastjson.JSON;

/**
 * One call from a page: the method, the page's call id and the query (JSON text).
 */
public class JsCall {

	private final String method;
	private final int cid;
	private final String query;

	public JsCall(String method, int cid, String query) {
		this.method = method;
		this.cid = cid;
		this.query = query;
	}

	public String getMethod() {
		return method;
	}

	public int getCid() {
		return cid;
	}

	public String getQuery() {
		return query;
	}

	public <T> T getParam(Class<T> c) {
		return JSON.parseObject(query, c);
	}

}
