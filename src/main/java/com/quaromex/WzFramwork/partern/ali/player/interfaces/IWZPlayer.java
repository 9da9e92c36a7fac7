/*
 * Callback types that WZPlayer hands to the Aliyun player by method reference; each has a single
 * method, so a lambda fits.
 */
package com.quaromex.WzFramwork.partern.ali.player.interfaces;

import android.graphics.Bitmap;

import com.aliyun.player.bean.ErrorInfo;

/**
 * The listeners of WZPlayer.
 */
public interface IWZPlayer {
	interface OnPreparedListener {
		void onPrepared();
	}

	/** The first frame is shown: the stream plays. */
	interface OnRenderingStartListener {
		void onRenderingStart();
	}

	interface OnCompletionListener {
		void onCompletion();
	}

	interface OnErrorListener {
		void onError(ErrorInfo error);
	}

	/**
	 * WZPlayer accepts this listener but never registers it.
	 */
	interface OnSnapShotListener {
		void onSnapShot(Bitmap bm, int width, int height);
	}

	interface OnStateChangedListener {
		void onStateChanged(int newState);
	}
}
