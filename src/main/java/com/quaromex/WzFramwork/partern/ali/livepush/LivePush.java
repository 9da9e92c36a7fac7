/*
 * Wraps one Aliyun pusher per instance. initPermission asks for camera and microphone and gives
 * one yes or no; initLiveSDK initialises the pusher on the application context and relays six
 * state callbacks, leaving the error and network listeners unattached. The other methods forward
 * straight to that pusher.
 */
package com.quaromex.WzFramwork.partern.ali.livepush;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.SurfaceView;

import com.alivc.live.pusher.AlivcLivePusher;
import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.mod.sdk.live.push.listener.IPushPermissionListener;
import com.quaromex.WzFramwork.mod.tool.permission.requestresult.RequestPermissionsResultSetApp;

/**
 * A live push (Aliyun live push): permission, then SDK, preview, push to an rtmp url. The state changes come to
 * the info listener on the main thread; the SDK here reports no SDK or network errors.
 */
public class LivePush {
	private static final int REQUEST_PUSH = 0x5b;
	private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
	private final AlivcLivePusher mPusher = new AlivcLivePusher();

	/** l learns whether camera and microphone may be used, asking the user first if needed. */
	public void initPermission(Activity a, final IPushPermissionListener l) {
		final RequestPermissionsResultSetApp result = RequestPermissionsResultSetApp.getInstance();
		// The result callback is set before the request, so an answer from the permission dialog
		// finds it.
		result.getRequestPermissionsResult((act, permissions, grantResults) -> {
			// Clears itself first, so it answers once and later permission results are not sent
			// here.
			result.getRequestPermissionsResult(null);
			// An empty result, as from a cancelled request, counts as refused; otherwise every
			// entry must be granted, so [GRANTED, DENIED] gives false.
			boolean ok = grantResults.length > 0;
			for (int g : grantResults) {
				ok &= g == PackageManager.PERMISSION_GRANTED;
			}
			l.onPermissionReq(ok);
		});
		// a must be a WzBaseActivity. A true return is taken as granted without asking: the
		// pending callback is dropped and l hears true at once.
		if (((WzBaseActivity) a).requestPermissions.requestPermissions(a, PERMISSIONS, REQUEST_PUSH)) {
			result.getRequestPermissionsResult(null);
			l.onPermissionReq(true);
		}
	}

	public void initLiveSDK(IWZLivePushError error, final IWZLivePushInfoListener info, IWZLivePushNetworkListener network) {
		mPusher.init(WzFramworkApplication.getContext());
		mPusher.setLivePushInfoListener(new AlivcLivePusher.InfoListener() {
			@Override
			public void onPreviewStarted() {
				info.onPreviewStarted();
			}

			@Override
			public void onPreviewStoped() {
				info.onPreviewStoped();
			}

			@Override
			public void onPushStarted() {
				info.onPushStarted();
			}

			@Override
			public void onPushPaused() {
				// The SDK's onPushPaused goes to the listener's onPushPauesed.
				info.onPushPauesed();
			}

			@Override
			public void onPushResumed() {
				info.onPushResumed();
			}

			@Override
			public void onPushStoped() {
				info.onPushStoped();
			}
		});
	}

	public void openPreview(Activity a, SurfaceView sv) {
		mPusher.startPreview(sv);
	}

	public void startPush(Activity a, String pushUrl) {
		mPusher.startPush(pushUrl);
	}

	public void pausePush() {
		mPusher.pause();
	}

	public void resumePush() {
		mPusher.resume();
	}

	public void stopPush() {
		mPusher.stopPush();
	}

	public void stopPreview() {
		mPusher.stopPreview();
	}

	public void destroyPush() {
		mPusher.destroy();
	}

	public void switchCamera() {
		mPusher.switchCamera();
	}
}
