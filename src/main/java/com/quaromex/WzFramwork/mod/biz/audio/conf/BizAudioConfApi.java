package com.quaromex.WzFramwork.mod.biz.audio.conf;

import com.quaromex.WzFramwork.base.api.ConfApi;
import com.quaromex.WzFramwork.mod.biz.audio.BizAudioMain;

public class BizAudioConfApi extends ConfApi {

	public BizAudioConfApi(BizAudioMain main) {
		super(main);
	}

	/** The format recordings are made in, also their file extension. */
	public String getRecordType() {
		return "amr";
	}
}
