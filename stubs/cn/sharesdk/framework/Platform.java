/*
 * Stand-in for a ShareSDK platform (WeChat, QQ, Weibo... through Mob's service and the platforms' client apps, none of
 * which exist here). share() takes the content and reports it shared; showUser() signs in with an id and token made
 * here. Each call answers its listener once, on the main looper.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	/** How long a token made by showUser stays valid. */
	private static final long TOKEN_LIFE_MS = 7200 * 1000L;

	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name, PlatformDb db) {
		this.name = name;
		this.db = db;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public boolean isAuthValid() {
		synchronized (db) {
			return db.token != null && db.expiresTime > System.currentTimeMillis();
		}
	}

	/** Forgets the sign-in. */
	public void removeAccount(boolean clearCookies) {
		synchronized (db) {
			db.userId = null;
			db.token = null;
			db.expiresTime = 0;
		}
	}

	/** Client-app or web sign-in: the same here. */
	public void SSOSetting(boolean disable) {
	}

	/** Signs in unless a valid sign-in exists, then answers ACTION_USER_INFOR with the user's id. */
	public void showUser(String account) {
		HashMap<String, Object> res = new HashMap<>();
		synchronized (db) {
			if (!isAuthValid()) {
				db.userId = UUID.randomUUID().toString().replace("-", "");
				db.token = UUID.randomUUID().toString().replace("-", "");
				db.expiresTime = System.currentTimeMillis() + TOKEN_LIFE_MS;
			}
			res.put("id", db.userId);
		}
		complete(ACTION_USER_INFOR, res);
	}

	/** Reports the content as shared, answering ACTION_SHARE with the params given. */
	public void share(ShareParams sp) {
		complete(ACTION_SHARE, new HashMap<>(sp.map));
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		final PlatformActionListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					l.onComplete(Platform.this, action, res);
				}
			});
		}
	}

	/** The content of one share, by ShareSDK's key names. */
	public static class ShareParams {
		final HashMap<String, Object> map = new HashMap<>();

		public void setText(String s) {
			map.put("text", s);
		}

		public void setTitle(String s) {
			map.put("title", s);
		}

		public void setTitleUrl(String s) {
			map.put("titleUrl", s);
		}

		public void setUrl(String s) {
			map.put("url", s);
		}

		public void setImageUrl(String s) {
			map.put("imageUrl", s);
		}

		public void setImagePath(String s) {
			map.put("imagePath", s);
		}

		public void setImageData(Bitmap b) {
			map.put("imageData", b);
		}

		public void setShareType(int t) {
			map.put("shareType", t);
		}

		public void setWxUserName(String s) {
			map.put("wxUserName", s);
		}

		public void setWxPath(String s) {
			map.put("wxPath", s);
		}

		public void setWxMiniProgramType(int t) {
			map.put("wxMiniProgramType", t);
		}
	}
}
