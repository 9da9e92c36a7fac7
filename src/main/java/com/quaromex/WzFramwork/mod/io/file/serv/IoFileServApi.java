package com.quaromex.WzFramwork.mod.io.file.serv;

import android.graphics.Bitmap;
import android.util.Base64;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.main.ModMain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class IoFileServApi extends ServApi {

	public IoFileServApi(ModMain mMain) {
		super(mMain);
	}

	/**
	 * Writes the files one after another into outPath, skipping the first headerSkip bytes of every file after
	 * the first (e.g. 6 for the "#!AMR\n" header), then calls cb; synchronous. On an error cb is not called.
	 */
	public void mergeFiles(String outPath, List paths, int headerSkip, IMergeCallback cb) {
		try (OutputStream out = new FileOutputStream(outPath)) {
			for (int i = 0; i < paths.size(); i++) {
				byte[] data = readBytes((String) paths.get(i));
				int from = i == 0 ? 0 : Math.min(headerSkip, data.length);
				out.write(data, from, data.length - from);
			}
		} catch (IOException e) {
			e("IoFileServApi", "mergeFiles: " + e);
			return;
		}
		cb.onSuccess();
	}

	/** The file's bytes as Base64 text (no line breaks), the form the page takes them in; "" when unreadable. */
	public String encryptFile(String path) {
		try {
			return Base64.encodeToString(readBytes(path), Base64.NO_WRAP);
		} catch (IOException e) {
			e("IoFileServApi", "encryptFile: " + e);
			return "";
		}
	}

	private byte[] readBytes(String path) throws IOException {
		try (InputStream in = new FileInputStream(path)) {
			return copy(in, new ByteArrayOutputStream()).toByteArray();
		}
	}

	private <T extends OutputStream> T copy(InputStream in, T out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out;
	}

	/** Saves the bitmap as JPEG dir/fileName, then reports that path (the file is missing if it failed). */
	public void saveBitmap(Bitmap bmp, String dir, String fileName, ISaveCallback cb) {
		File file = new File(dir, fileName);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			e("IoFileServApi", "saveBitmap: " + e);
			file.delete();
		}
		cb.onSuccess(file.getAbsolutePath());
	}

	/** Downloads the url to dir/fileName on a worker thread, then reports that path on the main thread. */
	public void saveGif(final String url, String dir, String fileName, final ISaveCallback cb) {
		final File file = new File(dir, fileName);
		new Thread(new Runnable() {
			@Override
			public void run() {
				file.getParentFile().mkdirs();
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
						copy(in, out);
					} finally {
						conn.disconnect();
					}
				} catch (IOException e) {
					e("IoFileServApi", "saveGif: " + e);
					file.delete();
				}
				WzFramworkApplication.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						cb.onSuccess(file.getAbsolutePath());
					}
				});
			}
		}).start();
	}

}
