package com.quaromex.WzFramwork.mod.tool.permission.requestresult;

import android.app.Activity;

/** The result of a runtime permission request, as the activity received it. */
public interface IGetRequestPermissionsResult {
	void callBack(Activity activity, String[] permissions, int[] grantResults);
}
