/*
 * Mutable bean holding a live's stream url, poster url and numeric id. lsId stays 0 and the urls
 * stay null until they are set.
 */
package com.quaromex.WzFramwork.mod.sdk.live.play.model;

import com.quaromex.WzFramwork.base.JBase;

/** A page's live.startPlay query: the stream, its poster, the live's id. */
public class LivePlayInfo extends JBase {
	private String liveUrl;
	private String posterUrl;
	private int lsId;

	public String getLiveUrl() {
		return liveUrl;
	}

	public void setLiveUrl(String liveUrl) {
		this.liveUrl = liveUrl;
	}

	public String getPosterUrl() {
		return posterUrl;
	}

	public void setPosterUrl(String posterUrl) {
		this.posterUrl = posterUrl;
	}

	public int getLsId() {
		return lsId;
	}

	public void setLsId(int lsId) {
		this.lsId = lsId;
	}
}
