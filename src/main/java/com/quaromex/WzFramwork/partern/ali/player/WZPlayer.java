package com.quaromex.WzFramwork.partern.ali.player;

import android.content.Context;
import android.view.SurfaceHolder;

import com.aliyun.player.AliPlayer;
import com.quaromex.WzFramwork.partern.ali.player.interfaces.IWZPlayer;

/**
 * A live stream player (Aliyun player): setUrl, then start; its events come to the listeners on the main thread.
 */
public class WZPlayer {
	/** The stream a player was last given: the live being watched. */
	private static String sLastUrl;
	private AliPlayer mPlayer;

	public static String getLastUrl() {
		return sLastUrl;
	}

	public void initPlayer(Context c) {
		mPlayer = new AliPlayer(c);
	}

	public void setDisplay(SurfaceHolder holder) {
		mPlayer.setDisplay(holder);
	}

	public void redraw() {
		mPlayer.redraw();
	}

	/** Opens the stream; start plays it as soon as it is prepared. */
	public void setUrl(String url) {
		sLastUrl = url;
		mPlayer.setDataSource(url);
		mPlayer.prepare();
	}

	public void start() {
		mPlayer.start();
	}

	public void pause() {
		mPlayer.pause();
	}

	public void stop() {
		mPlayer.stop();
	}

	public void reset() {
		mPlayer.reset();
	}

	public void release() {
		mPlayer.release();
	}

	public int getVideoWidth() {
		return mPlayer.getVideoWidth();
	}

	public int getVideoHeight() {
		return mPlayer.getVideoHeight();
	}

	public void setOnPreparedListener(IWZPlayer.OnPreparedListener l) {
		mPlayer.setOnPreparedListener(l::onPrepared);
	}

	public void setOnRenderingStartListener(IWZPlayer.OnRenderingStartListener l) {
		mPlayer.setOnRenderingStartListener(l::onRenderingStart);
	}

	public void setOnErrorListener(IWZPlayer.OnErrorListener l) {
		mPlayer.setOnErrorListener(l::onError);
	}

	public void setOnCompletionListener(IWZPlayer.OnCompletionListener l) {
		mPlayer.setOnCompletionListener(l::onCompletion);
	}

	/** No snapshot is taken (the player is not asked for one), so l is never called. */
	public void setOnSnapShotListener(IWZPlayer.OnSnapShotListener l) {
	}

	public void setOnStateChangedListener(IWZPlayer.OnStateChangedListener l) {
		mPlayer.setOnStateChangedListener(l::onStateChanged);
	}
}
