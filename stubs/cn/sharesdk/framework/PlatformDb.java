/* Stand-in for ShareSDK's per-platform sign-in record: user id, token and when the token expires (ms). */
package cn.sharesdk.framework;

public class PlatformDb {

	String userId;
	String token;
	long expiresTime;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
