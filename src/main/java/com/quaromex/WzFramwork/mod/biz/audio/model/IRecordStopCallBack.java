package com.quaromex.WzFramwork.mod.biz.audio.model;

import java.util.List;

/**
 * A recording paused or stopped: filePath is the last segment, filePathList every segment's file (String) in order,
 * totalTime the seconds recorded.
 */
public interface IRecordStopCallBack {
	void onSuccess(String filePath, List filePathList, int totalTime);

	void onError(Object message, String method);
}
