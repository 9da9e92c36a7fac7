package com.quaromex.WzFramwork.mod.tool.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quaromex.WzFramwork.mod.tool.permission.requestresult.IFloatingWindowPermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions (through WzBaseActivity.requestPermissions) and the overlay and PIP settings pages.
 */
public class PermissionUtils {

	/** Request code for the storage permission. */
	public static final int ResultCode1 = 1;

	/** Request code of the overlay settings page. */
	public static final int REQUEST_FLOATING_WINDOW = 2;

	/**
	 * True when every permission is already granted; otherwise asks for the missing ones and returns false
	 * (the result reaches RequestPermissionsResultSetApp through the activity).
	 */
	public boolean requestPermissions(Activity a, String[] permissions, int requestCode) {
		List<String> missing = new ArrayList<>();
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(a, p) != PackageManager.PERMISSION_GRANTED) {
				missing.add(p);
			}
		}
		if (missing.isEmpty()) {
			return true;
		}
		ActivityCompat.requestPermissions(a, missing.toArray(new String[0]), requestCode);
		return false;
	}

	/** Opens the overlay permission page of this app; the answer comes to onActivityResult. */
	public static void reqFloatingWindowPermission(Activity a) {
		a.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + a.getPackageName())), REQUEST_FLOATING_WINDOW);
	}

	/** Opens the picture-in-picture settings page of this app. */
	public static void reqPictureInPicturePermission(Activity a) {
		a.startActivity(new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:" + a.getPackageName())));
	}

	/** Calls the listener when the overlay page comes back with the permission granted. */
	public static void onActivityResult(Activity a, int requestCode, IFloatingWindowPermissionListener l) {
		if (requestCode == REQUEST_FLOATING_WINDOW && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(a))) {
			l.onSucess();
		}
	}

}
