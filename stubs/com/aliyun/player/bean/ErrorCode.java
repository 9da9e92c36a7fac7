/*
 * Stand-in for the Aliyun player SDK's error codes (com.aliyun.player.bean.ErrorCode): the SDK can't be had here.
 * Only the codes the app compares, each with its own value.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
	ERROR_UNKNOWN_ERROR(1),
	ERROR_DEMUXER_OPENURL(2),
	ERROR_DEMUXER_NO_VALID_STREAM(3),
	ERROR_DEMUXER_OPENSTREAM(4),
	ERROR_LOADING_TIMEOUT(5),
	ERROR_DATASOURCE_EMPTYURL(6),
	ERROR_DECODE_VIDEO(7),
	ERROR_DECODE_AUDIO(8),
	ERROR_NETWORK_UNKNOWN(9),
	ERROR_NETWORK_UNSUPPORTED(10),
	ERROR_NETWORK_RESOLVE(11),
	ERROR_NETWORK_CONNECT_TIMEOUT(12),
	ERROR_NETWORK_COULD_NOT_CONNECT(13),
	ERROR_NETWORK_HTTP_RANGE(14),
	ERROR_CODEC_UNKNOWN(15),
	ERROR_CODEC_VIDEO_NOT_SUPPORT(16),
	ERROR_CODEC_AUDIO_NOT_SUPPORT(17),
	ERROR_GENERAL_EPERM(18),
	ERROR_GENERAL_ENOENT(19),
	ERROR_GENERAL_EIO(20);

	private final int mValue;

	ErrorCode(int value) {
		mValue = value;
	}

	public int getValue() {
		return mValue;
	}
}
