package com.quaromex.WzFramwork.mod.tool.common.img.listener;

import android.graphics.Bitmap;

/** Receives the frame copied from a SurfaceView (on the main thread). */
public interface CopyBitmapCallback {
	void callBack(Bitmap b);
}
