package cn.sharesdk.system.email;

/** Stand-in for ShareSDK's e-mail platform: its name, for ShareSDK.getPlatform. */
public class Email {
	public static final String NAME = Email.class.getSimpleName();
}
