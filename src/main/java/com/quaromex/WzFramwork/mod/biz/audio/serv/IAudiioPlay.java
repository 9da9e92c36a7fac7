package com.quaromex.WzFramwork.mod.biz.audio.serv;

/** A voice play started, or ended (played to the end, failed, or replaced by another play). */
public interface IAudiioPlay {
	void startAudioPlay();

	void breakAudioPlay();
}
