package com.quaromex.WzFramwork.mod.tool.webview.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.fragment.app.Fragment;

import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IEventListener;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IOnPageFinished;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IShouldOverrideUrlLoading;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IWebChromeClient;

/**
 * The app's page webview: hands links, downloads, image long presses, titles, progress, full-screen video
 * and file choosing to its host's listeners.
 */
public class MyAppX5WebView extends MyWebview {

	private static final int REQUEST_FILE_CHOOSER = 6002;

	private IReloadListener mReloadListener;
	private IEventListener mEventListener;
	private IOnPageFinished mOnPageFinished;
	private IShouldOverrideUrlLoading mShouldOverride;
	private boolean mOpenNewView;
	private ValueCallback<Uri[]> mFileCallback;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private AlertDialog mDownloadDialog;

	public MyAppX5WebView(Context context) {
		super(context);
		init();
	}

	public MyAppX5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/** A download asks first, then goes to the browser; a long press on an image goes to identifyPic. */
	private void init() {
		getSettings().setSupportMultipleWindows(true);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		setDownloadListener((url, userAgent, disposition, mimetype, length) -> {
			if (mEventListener != null) {
				mDownloadDialog = new AlertDialog.Builder(getContext()).setMessage(url)
						.setPositiveButton(android.R.string.ok, (dialog, which) -> mEventListener.openBrowser(url))
						.setNegativeButton(android.R.string.cancel, null).show();
			}
		});
		setOnLongClickListener(v -> {
			HitTestResult r = getHitTestResult();
			if (mEventListener != null && r != null
					&& (r.getType() == HitTestResult.IMAGE_TYPE || r.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
				mEventListener.identifyPic(r.getExtra());
				return true;
			}
			return false;
		});
	}

	/** The host's url and menu mode need nothing here; l loads the root again when there is nothing to reload. */
	public void setData(String url, boolean isMenuView, IReloadListener l) {
		mReloadListener = l;
	}

	@Override
	public void reload() {
		if (getUrl() == null && mReloadListener != null) {
			mReloadListener.reload();
		} else {
			super.reload();
		}
	}

	public void setEventListener(IEventListener l) {
		mEventListener = l;
	}

	public void setmIOnPageFinished(IOnPageFinished l) {
		mOnPageFinished = l;
	}

	public void setShouldOverrideUrlLoading(IShouldOverrideUrlLoading l) {
		mShouldOverride = l;
	}

	/** A setter: with true, web links open as new pages (IEventListener.showCommonWebview). */
	public void isOpenNewView(boolean openNew) {
		mOpenNewView = openNew;
	}

	/** The host's listener first; other schemes go to an activity; web links to a new page or in place. */
	@Override
	protected boolean overrideUrl(String url) {
		if (mShouldOverride != null && mShouldOverride.shouldOverrideUrlLoading(url)) {
			return true;
		}
		if (mEventListener != null) {
			if (!url.startsWith("http")) {
				mEventListener.openActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				return true;
			}
			if (mOpenNewView) {
				mEventListener.showCommonWebview(url);
				return true;
			}
		}
		return super.overrideUrl(url);
	}

	@Override
	protected void pageFinished(String url) {
		if (mOnPageFinished != null) {
			mOnPageFinished.onPageFinished(url);
		}
	}

	/** Files the page asks for are chosen through the fragment; the answer comes back in onActivityResult. */
	public void setWebChromeClient(Activity a, final Fragment f, String externalFileDir, final IWebChromeClient c) {
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(android.webkit.WebView v, String title) {
				c.onReceivedTitle(title);
			}

			@Override
			public void onProgressChanged(android.webkit.WebView v, int newProgress) {
				c.onProgressChanged(v.getUrl(), newProgress);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				mCustomView = view;
				mCustomViewCallback = callback;
				c.onShowCustomView(view);
			}

			@Override
			public void onHideCustomView() {
				c.onHideCustomView(mCustomView);
				mCustomView = null;
				mCustomViewCallback = null;
			}

			/** A new window's url opens as a new page (IEventListener.showCommonWebview); the window itself never shows. */
			@Override
			public boolean onCreateWindow(android.webkit.WebView v, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				android.webkit.WebView window = new android.webkit.WebView(v.getContext());
				window.setWebViewClient(new android.webkit.WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(android.webkit.WebView w, String url) {
						if (mEventListener != null) {
							mEventListener.showCommonWebview(url);
						}
						w.destroy();
						return true;
					}
				});
				((android.webkit.WebView.WebViewTransport) resultMsg.obj).setWebView(window);
				resultMsg.sendToTarget();
				return true;
			}

			@Override
			public boolean onShowFileChooser(android.webkit.WebView v, ValueCallback<Uri[]> callback, FileChooserParams params) {
				if (mFileCallback != null) {
					mFileCallback.onReceiveValue(null);
				}
				mFileCallback = callback;
				f.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
				return true;
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_FILE_CHOOSER && mFileCallback != null) {
			mFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
			mFileCallback = null;
		}
	}

	public void openBrowser(String url, Activity a) {
		a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Opens url in a new page: activityClass reads the extra "url". */
	public void showCommonWebview(String url, Activity a, Class<?> activityClass) {
		Intent intent = new Intent(a, activityClass);
		intent.putExtra("url", url);
		a.startActivity(intent);
	}

	/** A new page finished: the previous page's download question goes away. */
	public void cancleDownLoad(Activity a) {
		if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
			mDownloadDialog.dismiss();
		}
		mDownloadDialog = null;
	}

	public int getCurrentIndex() {
		return copyBackForwardList().getCurrentIndex();
	}

	/** Back leaves full-screen video first. */
	public void onBackClick() {
		if (mCustomViewCallback != null) {
			mCustomViewCallback.onCustomViewHidden();
		}
	}

}
