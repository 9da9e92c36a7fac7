package com.quaromex.WzFramwork.mod.sdk.live.play.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.sdk.live.play.SdkLivePlayMain;
import com.quaromex.WzFramwork.partern.ali.player.WZPlayer;

/**
 * The small live window: the live last watched goes on playing in a floating window over every app.
 */
public class SdkLivePlayControlApp extends ControlApp {
	private SurfaceView mWindow;

	public SdkLivePlayControlApp(SdkLivePlayMain main) {
		super(main);
	}

	/**
	 * Opens the small window (9:16, bottom right) playing the live last watched; a tap closes it. Needs the overlay
	 * permission; does nothing without it, without a live, or while the window is open.
	 */
	public void showSmallScreenLive(Activity a) {
		final String url = WZPlayer.getLastUrl();
		if (mWindow != null || TextUtils.isEmpty(url) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(a)) {
			return;
		}
		Context ctx = a.getApplicationContext();
		final WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		final WZPlayer player = new WZPlayer();
		player.initPlayer(ctx);
		mWindow = new SurfaceView(ctx);
		mWindow.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				player.setDisplay(holder);
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				player.redraw();
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				player.setDisplay(null);
			}
		});
		mWindow.setOnClickListener(v -> {
			player.stop();
			player.release();
			wm.removeView(mWindow);
			mWindow = null;
		});
		float dp = ctx.getResources().getDisplayMetrics().density;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams((int) (108 * dp), (int) (192 * dp),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.END | Gravity.BOTTOM;
		wm.addView(mWindow, lp);
		player.setUrl(url);
		player.start();
	}
}
