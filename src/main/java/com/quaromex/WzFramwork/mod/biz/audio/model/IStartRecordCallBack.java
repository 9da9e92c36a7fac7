package com.quaromex.WzFramwork.mod.biz.audio.model;

/**
 * A recording's progress: prepared, started, stopped at the maximum duration (time: seconds recorded), or failed
 * (method: the call that failed).
 */
public interface IStartRecordCallBack {
	void onStart();

	void recordOver(int time);

	void onPrepare();

	void onError(Object message, String method);
}
