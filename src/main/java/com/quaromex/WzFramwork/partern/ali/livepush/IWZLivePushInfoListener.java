package com.quaromex.WzFramwork.partern.ali.livepush;

/** The live push's state changes and figures, on the main thread. */
public interface IWZLivePushInfoListener {
	void onPreviewStarted();

	void onPushStarted();

	void onPushPauesed();

	void onPushResumed();

	void onPushStoped();

	void onPushRestarted();

	void onFirstFramePreviewed();

	void onPreviewStoped();

	void onPushStatistics(Object data);

	void onAdjustBitRate(int currentBitrate, int targetBitrate);

	void onAdjustFps(int currentFps, int targetFps);

	void onDropFrame(int totalCount, int dropCount);

	void onFirstAVFramePushed();
}
