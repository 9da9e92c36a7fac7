package com.quaromex.WzFramwork.mod.biz.audio.model;

import com.quaromex.WzFramwork.base.JBase;

/** A page's voice.playVoice query: what to play (src: a file path or url) and the page's ids for it. */
public class AudioStartInfo extends JBase {
	private String src;
	private int palyType;
	private String msgId;
	private String place;

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public int getPalyType() {
		return palyType;
	}

	public void setPalyType(int palyType) {
		this.palyType = palyType;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}
}
