/*
 * Stand-in for the Aliyun player SDK (AliPlayer), which can't be had here: it decodes no stream. It goes through
 * the player's states as the SDK does and reports them through the listeners on the main looper: prepare gives
 * prepared (or ERROR_DATASOURCE_EMPTYURL without a url), start after prepared gives the first frame rendered.
 * A live stream has no end here, so completion is never reported.
 */
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;

public class AliPlayer {
	public static final int IDLE = 0, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5, ERROR = 7;

	public interface OnPreparedListener { void onPrepared(); }
	public interface OnRenderingStartListener { void onRenderingStart(); }
	public interface OnCompletionListener { void onCompletion(); }
	public interface OnErrorListener { void onError(ErrorInfo info); }
	public interface OnStateChangedListener { void onStateChanged(int newState); }

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mUrl;
	private int mState = IDLE;
	/** start() came before prepared: play once prepared. */
	private boolean mAutoStart;
	private boolean mRendered;
	private OnPreparedListener mPrepared;
	private OnRenderingStartListener mRendering;
	private OnErrorListener mError;
	private OnStateChangedListener mStateChanged;

	public AliPlayer(Context ctx) {
	}

	public void setDataSource(String url) {
		mUrl = url;
	}

	public void prepare() {
		mHandler.post(() -> {
			if (TextUtils.isEmpty(mUrl)) {
				state(ERROR);
				if (mError != null) mError.onError(new ErrorInfo(ErrorCode.ERROR_DATASOURCE_EMPTYURL, "empty url"));
				return;
			}
			state(PREPARED);
			if (mPrepared != null) mPrepared.onPrepared();
			if (mAutoStart) start();
		});
	}

	public void start() {
		if (mState != PREPARED && mState != PAUSED) {
			mAutoStart = true;
			return;
		}
		state(STARTED);
		if (!mRendered && mRendering != null) {
			mRendered = true;
			mHandler.post(mRendering::onRenderingStart);
		}
	}

	public void pause() {
		if (mState == STARTED) state(PAUSED);
	}

	public void stop() {
		mAutoStart = false;
		mRendered = false;
		state(STOPPED);
	}

	public void reset() {
		stop();
		mUrl = null;
		state(IDLE);
	}

	public void release() {
		mHandler.removeCallbacksAndMessages(null);
		mPrepared = null;
		mRendering = null;
		mError = null;
		mStateChanged = null;
	}

	public void setDisplay(SurfaceHolder holder) {
	}

	/** Nothing was drawn, so there is nothing to draw again. */
	public void redraw() {
	}

	/** No frame decoded: 0, as the SDK answers before a frame. */
	public int getVideoWidth() {
		return 0;
	}

	public int getVideoHeight() {
		return 0;
	}

	public void setOnPreparedListener(OnPreparedListener l) { mPrepared = l; }
	public void setOnRenderingStartListener(OnRenderingStartListener l) { mRendering = l; }
	public void setOnCompletionListener(OnCompletionListener l) { }
	public void setOnErrorListener(OnErrorListener l) { mError = l; }
	public void setOnStateChangedListener(OnStateChangedListener l) { mStateChanged = l; }

	private void state(int s) {
		mState = s;
		if (mStateChanged != null) mStateChanged.onStateChanged(s);
	}
}
