package cn.sharesdk.system.text;

/** Stand-in for ShareSDK's text message platform: its name, for ShareSDK.getPlatform. */
public class ShortMessage {
	public static final String NAME = ShortMessage.class.getSimpleName();
}
