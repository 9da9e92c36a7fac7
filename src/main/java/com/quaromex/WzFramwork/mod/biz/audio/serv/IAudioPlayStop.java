package com.quaromex.WzFramwork.mod.biz.audio.serv;

/** A voice play paused or stopped for the page's call (method, cid); errorcode 0, or -1 when nothing was playing. */
public interface IAudioPlayStop {
	void pauseAudioPlay(String method, int cid, int errorcode);

	void stopAudioPlay(String method, int cid, int errorcode);
}
