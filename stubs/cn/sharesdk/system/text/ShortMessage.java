/* Stand-in for ShareSDK's text message platform: its name, for ShareSDK.getPlatform. */
package cn.sharesdk.system.text;

public class ShortMessage {
	public static final String NAME = ShortMessage.class.getSimpleName();
}
