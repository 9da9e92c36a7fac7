/*
 * Encodes text into a QR code bitmap with ZXing's QRCodeWriter, copies the module matrix pixel by
 * pixel into an ARGB_8888 bitmap, then optionally draws a logo over its centre. The creator is a
 * lazily built singleton reached through getInstance and keeps no state between calls.
 */
package com.quaromex.WzFramwork.partern.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes drawn with ZXing core.
 */
public class QRCodeCreator {

	private static QRCodeCreator mQRCodeCreator;

	/**
	 * The instance is created under the class lock, so concurrent first calls still share one
	 * object.
	 */
	public static QRCodeCreator getInstance() {
		synchronized (QRCodeCreator.class) {
			if (mQRCodeCreator == null) {
				mQRCodeCreator = new QRCodeCreator();
			}
		}
		return mQRCodeCreator;
	}

	private QRCodeCreator() {
	}

	/** A w x h black-on-white QR code of the UTF-8 text, with the logo (if any) a fifth wide in the middle; null when it cannot be encoded. */
	public Bitmap createQRCode(String content, int w, int h, Bitmap logo) {
		Map<EncodeHintType, Object> hints = new HashMap<>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// H is ZXing's highest error-correction level, so the modules hidden under the centre logo
		// can still be recovered when the code is scanned.
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix m;
		try {
			m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, w, h, hints);
		} catch (WriterException e) {
			return null;
		}
		// Row-major layout with index y * w + x; for w = 200 the module at x = 3, y = 2 lands at
		// index 403.
		int[] pixels = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.setPixels(pixels, 0, w, 0, 0, w, h);
		if (logo != null) {
			// The logo's side is always a fifth of the width, even when h differs; for w = h =
			// 300, side is 60 and the logo fills the rectangle from (120,120) to (180,180).
			int side = w / 5;
			new Canvas(b).drawBitmap(logo, null, new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2), null);
		}
		return b;
	}

}
