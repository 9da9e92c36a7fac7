/* Stand-in for AndroidAutoSize's density conversion (the library is not served here). */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSizeCompat {

	/** Sets the density so that the screen's width (or height) measures sizeInDp. */
	public static void autoConvertDensity(Resources res, float sizeInDp, boolean isBaseOnWidth) {
		DisplayMetrics dm = res.getDisplayMetrics();
		float density = (isBaseOnWidth ? dm.widthPixels : dm.heightPixels) / sizeInDp;
		dm.scaledDensity = density * dm.scaledDensity / dm.density;
		dm.density = density;
		dm.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
	}
}
