package com.quaromex.WzFramwork;

import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.quaromex.WzFramwork.mod.tool.permission.PermissionUtils;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.RequestPermissionsResultSetApp;

/**
 * Base of the app's activities: runtime permissions and the status bar.
 */
public abstract class WzBaseActivity extends FragmentActivity {

	/** Asks for permissions: true when all are already granted. */
	public PermissionUtils requestPermissions = new PermissionUtils();

	/** The one holder of the pending permission callback (the same as RequestPermissionsResultSetApp.getInstance()). */
	public RequestPermissionsResultSetApp requestPermissionsResult = RequestPermissionsResultSetApp.getInstance();

	/** The page name reported to statistics. */
	protected abstract String getPageName();

	/**
	 * The content draws under a transparent status bar (the layout's background shows there); true gives light
	 * icons for a dark background, false dark icons for a light one.
	 */
	public void setStatusBar(boolean darkBackground) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		getWindow().setStatusBarColor(Color.TRANSPARENT);
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		if (!darkBackground) {
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		getWindow().getDecorView().setSystemUiVisibility(flags);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		requestPermissionsResult.onRequestPermissionsResult(this, permissions, grantResults);
	}

}
