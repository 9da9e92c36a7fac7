package com.quaromex.WzFramwork.mod.bus.event.model;

/**
 * Progress of one JsPub: start, end, solved.
 */
public interface IJsPushCallBack {
	void onStart(int code, String data);

	void onEnd(int code, String data);

	void onPushSolve(String name, Object result);
}
