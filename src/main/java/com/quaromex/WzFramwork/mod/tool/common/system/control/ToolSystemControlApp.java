package com.quaromex.WzFramwork.mod.tool.common.system.control;

import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Rational;
import android.util.TypedValue;
import android.view.WindowManager;
import android.webkit.WebBackForwardList;
import android.widget.TextView;
import android.widget.Toast;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.base.main.ModMain;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.tool.common.file.ToolFileMain;
import com.quaromex.WzFramwork.mod.tool.common.img.ToolImgMain;
import com.quaromex.WzFramwork.mod.tool.common.img.serv.ToolImgServ;
import com.quaromex.WzFramwork.mod.tool.common.system.model.JVersion;
import com.quaromex.WzFramwork.mod.tool.webview.model.EImageObtainOk;
import com.quaromex.WzFramwork.mod.tool.webview.model.IScreenModeListener;
import com.quaromex.WzFramwork.mod.tool.webview.model.IWebviewGoListener;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.UUID;

public class ToolSystemControlApp extends ControlApp {

	/** Request code of the image picker started by chooseLocalFile. */
	public static final int REQUEST_CHOOSE_FILE = 6001;

	private PowerManager.WakeLock mWakeLock;

	public ToolSystemControlApp(ModMain mMain) {
		super(mMain);
	}

	/** The app typeface on each view, keeping its style. */
	public void setFontStyle(TextView[] views) {
		for (TextView tv : views) {
			if (tv != null) {
				tv.setTypeface(Typeface.SANS_SERIF, tv.getTypeface() != null ? tv.getTypeface().getStyle() : Typeface.NORMAL);
			}
		}
	}

	/** The app typeface, a size in sp and a colour. */
	public void setFontStyle(TextView tv, int sizeSp, int color) {
		setFontStyle(new TextView[]{tv});
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		tv.setTextColor(color);
	}

	/** Pins the font scale to 1, so text ignores the system font size. */
	public void setDefaultFontSize(Resources res) {
		if (res.getConfiguration().fontScale != 1) {
			Configuration config = new Configuration(res.getConfiguration());
			config.fontScale = 1;
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
	}

	public int dip2px(Context ctx, float dp) {
		return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Dims (alpha < 1) or restores the activity's window, e.g. behind a popup. */
	public void setBackgroundAlpha(Activity a, float alpha) {
		WindowManager.LayoutParams lp = a.getWindow().getAttributes();
		lp.alpha = alpha;
		a.getWindow().setAttributes(lp);
	}

	public void showToast(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public boolean isNetworkAvalible() {
		ConnectivityManager cm = (ConnectivityManager) WzFramworkApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Keeps the screen on (one lock for the app) until wakeLockRelease. */
	public void wakeLockAcquire(Context ctx) {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) ctx.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "WzFramwork:live");
			mWakeLock.setReferenceCounted(false);
		}
		mWakeLock.acquire();
	}

	public void wakeLockRelease(Context ctx) {
		if (mWakeLock != null && mWakeLock.isHeld()) {
			mWakeLock.release();
		}
	}

	/** Enters picture-in-picture at ratioW:ratioH; false when the system refuses. */
	public boolean openPip(Activity a, int ratioW, int ratioH) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return false;
		}
		try {
			return a.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(ratioW, ratioH)).build());
		} catch (IllegalStateException e) {
			return false;
		}
	}

	public JVersion getVersion() {
		Context ctx = WzFramworkApplication.getContext();
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			return new JVersion(pi.versionName, String.valueOf(pi.versionCode));
		} catch (PackageManager.NameNotFoundException e) {
			return new JVersion("", "");
		}
	}

	/** ANDROID_ID, or an id made once for this install when the system has none. */
	public String getDeviceId(Context ctx) {
		String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = ctx.getSharedPreferences("tool_system", Context.MODE_PRIVATE);
		id = sp.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("deviceId", id).apply();
		}
		return id;
	}

	public String getPhonePlat() {
		return "android";
	}

	public boolean isEMUI() {
		return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
	}

	public boolean isMIUI() {
		return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
	}

	private String getSystemProperty(String key) {
		try {
			return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
		} catch (Exception e) {
			return "";
		}
	}

	public String getExternalFileDir(Context ctx) {
		return ctx.getExternalFilesDir(null).getAbsolutePath();
	}

	/** Bytes in a file or folder tree; 0 when it does not exist. */
	public long getFolderSize(File file) {
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		for (File f : file.listFiles()) {
			size += getFolderSize(f);
		}
		return size;
	}

	public String formetFileSize(double size) {
		return ToolFileMain.getInstance().mControl.setFileSize((long) size);
	}

	/** Deletes a folder and everything in it; true when the folder itself was deleted. */
	public boolean deleteDirWihtFile(File dir) {
		if (dir.isDirectory()) {
			for (File f : dir.listFiles()) {
				deleteDirWihtFile(f);
			}
		}
		return dir.delete();
	}

	/** Server seconds minus local seconds: the offset to add to the local clock. */
	public double getDateInterval(double serverSec) {
		return serverSec - System.currentTimeMillis() / 1000.0;
	}

	/** The synced time: whole local seconds plus the offset, as text. */
	public String getCurrentWZST(double diffSec) {
		return String.valueOf((long) (System.currentTimeMillis() / 1000.0 + diffSec));
	}

	/** Seconds as "HH:mm:ss". */
	public String getHMSTime(long sec) {
		return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
	}

	public String formatNum(String pattern, double value) {
		return new DecimalFormat(pattern).format(value);
	}

	/** Mode 0 is the normal screen; any other mode is full screen with the given status bar colour. */
	public void setScreenMode(Activity a, int mode, String statusBarColor, IScreenModeListener l) {
		if (mode == 0) {
			l.normalScreenMode();
		} else {
			l.fullScreenMode(statusBarColor);
		}
	}

	/** 0 hides the status bar (the page fills the screen), any other value shows it. */
	public void setFullScreenMode(Activity a, int flag) {
		if (flag == 0) {
			a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** 0 = landscape, 1 = portrait. */
	public void setScreenOrient(Activity a, int orient) {
		a.setRequestedOrientation(orient == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** Moves delta steps in the webview's history; a move out of the history closes it instead. */
	public void goBackOrForward(int delta, MyWebview wv, IWebviewGoListener l) {
		WebBackForwardList history = wv.copyBackForwardList();
		int target = history.getCurrentIndex() + delta;
		if (target >= 0 && target < history.getSize()) {
			wv.goBackOrForward(delta);
		} else {
			l.webviewClose();
		}
	}

	/** Opens the system image picker; the result comes back through onActivityResult. */
	public void chooseLocalFile(Activity a) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		a.startActivityForResult(intent, REQUEST_CHOOSE_FILE);
	}

	/** Publishes the picked image, compressed, as a base64 data url (EImageObtainOk). */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity a) {
		if (requestCode != REQUEST_CHOOSE_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try (InputStream in = a.getContentResolver().openInputStream(data.getData())) {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null) {
				return;
			}
			ToolImgServ img = ToolImgMain.getInstance().mServ;
			BusEventMain.getInstance().publish(new EImageObtainOk("data:image/jpeg;base64," + img.bitmapToBase64(img.comp(b))));
		} catch (IOException e) {
			e("ToolSystemControlApp", "chooseLocalFile: " + e);
		}
	}

}
