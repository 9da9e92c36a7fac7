/*
 * Stand-in for the Aliyun live push SDK (AlivcLivePusher), which can't be had here: it opens no camera and sends
 * no stream. It goes through the pusher's states as the SDK does and reports each change through the info listener
 * on the main looper (preview started, push started, paused, resumed, stopped, preview stopped); a call that changes
 * nothing in the current state reports nothing. Like the SDK, it throws on a push before the preview and on a push
 * url that is not rtmp.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class AlivcLivePusher {

	public interface InfoListener {
		void onPreviewStarted();
		void onPreviewStoped();
		void onPushStarted();
		void onPushPaused();
		void onPushResumed();
		void onPushStoped();
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private InfoListener mListener;
	private boolean mPreviewing, mPushing, mPaused;

	public void init(Context ctx) {
	}

	public void setLivePushInfoListener(InfoListener l) {
		mListener = l;
	}

	public void startPreview(SurfaceView view) {
		if (!mPreviewing) {
			mPreviewing = true;
			report(() -> mListener.onPreviewStarted());
		}
	}

	public void startPush(String url) {
		if (!mPreviewing) {
			throw new IllegalStateException("startPush before startPreview");
		}
		if (url == null || !url.startsWith("rtmp://")) {
			throw new IllegalArgumentException("not an rtmp url: " + url);
		}
		if (!mPushing) {
			mPushing = true;
			report(() -> mListener.onPushStarted());
		}
	}

	public void pause() {
		if (mPushing && !mPaused) {
			mPaused = true;
			report(() -> mListener.onPushPaused());
		}
	}

	public void resume() {
		if (mPaused) {
			mPaused = false;
			report(() -> mListener.onPushResumed());
		}
	}

	public void stopPush() {
		if (mPushing) {
			mPushing = mPaused = false;
			report(() -> mListener.onPushStoped());
		}
	}

	public void stopPreview() {
		if (mPreviewing && !mPushing) {
			mPreviewing = false;
			report(() -> mListener.onPreviewStoped());
		}
	}

	/** No camera is open here: nothing to switch. */
	public void switchCamera() {
	}

	public void destroy() {
		mHandler.removeCallbacksAndMessages(null);
		mPreviewing = mPushing = mPaused = false;
		mListener = null;
	}

	private void report(Runnable r) {
		mHandler.post(() -> {
			if (mListener != null) r.run();
		});
	}
}
