package com.quaromex.WzFramwork.mod.tool.common.img.serv;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.api.ServApi;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.tool.common.img.listener.CopyBitmapCallback;

import java.io.ByteArrayOutputStream;

public class ToolImgServ extends ServApi {

	/** comp lowers the JPEG quality until the image fits in this many bytes. */
	private static final int COMP_MAX_BYTES = 200 * 1024;

	public ToolImgServ(ModMain mMain) {
		super(mMain);
	}

	/** JPEG (quality 90) as base64 without line breaks. */
	public String bitmapToBase64(Bitmap b) {
		return Base64.encodeToString(toJpeg(b, 90), Base64.NO_WRAP);
	}

	/** Decodes base64 image data; a leading "data:...;base64," is skipped. Null when it is no image. */
	public Bitmap base64ToBitmap(String b64) {
		int i = b64.indexOf("base64,");
		try {
			byte[] bytes = Base64.decode(i >= 0 ? b64.substring(i + 7) : b64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The centred square of the bitmap, its side the shorter edge. */
	public Bitmap centerSquareScaleBitmap(Bitmap b) {
		int edge = Math.min(b.getWidth(), b.getHeight());
		return Bitmap.createBitmap(b, (b.getWidth() - edge) / 2, (b.getHeight() - edge) / 2, edge, edge);
	}

	/** Transparent pixels turned white (a thumbnail without alpha shows no black background); null stays null. */
	public Bitmap changeColor(Bitmap b) {
		if (b == null) {
			return null;
		}
		Bitmap out = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(b, 0, 0, null);
		return out;
	}

	/** Re-encodes as JPEG at falling quality until it fits COMP_MAX_BYTES (or quality 10), decoded again. */
	public Bitmap comp(Bitmap b) {
		int quality = 90;
		byte[] bytes = toJpeg(b, quality);
		while (bytes.length > COMP_MAX_BYTES && quality > 10) {
			quality -= 10;
			bytes = toJpeg(b, quality);
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private byte[] toJpeg(Bitmap b, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/** A copy of the view's drawing cache; release the cache with destroyDrawingCache. */
	public Bitmap getBitmapFromView(View v) {
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		return Bitmap.createBitmap(v.getDrawingCache());
	}

	public void destroyDrawingCache(View v) {
		v.destroyDrawingCache();
		v.setDrawingCacheEnabled(false);
	}

	/** Copies the surface's current frame (API 24+); the callback runs on the main thread on success only. */
	public void usePixelCopy(SurfaceView sv, final CopyBitmapCallback cb) {
		if (sv.getWidth() <= 0 || sv.getHeight() <= 0) {
			return;
		}
		final Bitmap bmp = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_8888);
		PixelCopy.request(sv, bmp, new PixelCopy.OnPixelCopyFinishedListener() {
			@Override
			public void onPixelCopyFinished(int result) {
				if (result == PixelCopy.SUCCESS) {
					cb.callBack(bmp);
				}
			}
		}, WzFramworkApplication.getMainHandler());
	}

}
