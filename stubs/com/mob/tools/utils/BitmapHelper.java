/* Stand-in for MobTools' image helper: saves a bitmap or a downloaded image under the cache dir, giving its path. */
package com.mob.tools.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

public class BitmapHelper {

	public static String saveBitmap(Context c, Bitmap bm) throws Exception {
		File f = newFile(c, ".png");
		try (OutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getAbsolutePath();
	}

	public static String downloadBitmap(Context c, String url) throws Exception {
		File f = newFile(c, "");
		try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(f)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
		}
		return f.getAbsolutePath();
	}

	private static File newFile(Context c, String ext) {
		File dir = new File(c.getCacheDir(), "images");
		dir.mkdirs();
		return new File(dir, UUID.randomUUID() + ext);
	}
}
