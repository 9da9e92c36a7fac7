package com.quaromex.WzFramwork.mod.tool.webview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.mod.bus.event.BusEventMain;
import com.quaromex.WzFramwork.mod.bus.event.model.IJsCallResponse;
import com.quaromex.WzFramwork.mod.bus.event.model.JsCall;
import com.quaromex.WzFramwork.mod.bus.event.model.JsExecute;
import com.quaromex.WzFramwork.mod.bus.event.model.JsPub;
import com.quaromex.WzFramwork.mod.tool.webview.interfaces.IX5WebViewHeadHook;
import com.quaromex.WzFramwork.mod.tool.webview.model.EWebviewUrlChange;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The framework's web page: each load takes the user agent and headers from the static hooks, the log hooks
 * watch its client, a new url publishes EWebviewUrlChange, and the page talks to native code through the
 * bridge object {@link #JS_BRIDGE}.
 */
public class MyWebview extends WebView {

	/** The page's bridge: window.WZNative.call(method, cid, query), .pub(name, data), .exec(name, content). */
	public static final String JS_BRIDGE = "WZNative";

	private static final List<IWebviewHook> sAgentHooks = new CopyOnWriteArrayList<>();
	private static final List<IX5WebViewHeadHook> sHeadHooks = new CopyOnWriteArrayList<>();
	private static final List<IWebviewLogHook> sLogHooks = new CopyOnWriteArrayList<>();

	/** JS names this page sent, until the host takes them (removeJsMethodReceive). */
	private final Set<String> mJsReceived = Collections.synchronizedSet(new HashSet<String>());
	private String mBaseAgent;
	/** The url of the page shown. */
	private volatile String mCurUrl;

	public MyWebview(Context context) {
		super(context);
		init();
	}

	public MyWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public static void addUserAgentHook(IWebviewHook hook) {
		sAgentHooks.add(hook);
	}

	public static void addHeadHook(IX5WebViewHeadHook hook) {
		sHeadHooks.add(hook);
	}

	public static void addLogHook(IWebviewLogHook hook) {
		sLogHooks.add(hook);
	}

	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		mBaseAgent = settings.getUserAgentString();
		addJavascriptInterface(new JsBridge(), JS_BRIDGE);
		setWebViewClient(new Client());
	}

	@Override
	public void loadUrl(String url) {
		loadUrl(url, new HashMap<String, String>());
	}

	@Override
	public void loadUrl(String url, Map<String, String> extraHeaders) {
		String agent = mBaseAgent;
		for (IWebviewHook hook : sAgentHooks) {
			agent = hook.postSubject(hook.prePostSubject(agent));
		}
		getSettings().setUserAgentString(agent);
		HashMap<String, String> headers = new HashMap<>(extraHeaders);
		for (IX5WebViewHeadHook hook : sHeadHooks) {
			headers = hook.postExtraHeaders(url, headers);
		}
		super.loadUrl(url, headers);
	}

	public boolean isWebviewHide() {
		return !isShown();
	}

	/** True for a name this page sent, and for none: a broadcast that no page call made is for every page. */
	public boolean isJsMethodReceive(String name) {
		return name == null || mJsReceived.contains(name);
	}

	public void removeJsMethodReceive(String name) {
		mJsReceived.remove(name);
	}

	/** A link the page follows; true when handled here. Web links go through loadUrl, so the hooks apply. */
	protected boolean overrideUrl(String url) {
		if (url.startsWith("http")) {
			loadUrl(url);
			return true;
		}
		return false;
	}

	/** Called when a page finished loading. */
	protected void pageFinished(String url) {
	}

	private void urlChanged(String url) {
		if (!url.equals(mCurUrl)) {
			String old = mCurUrl;
			mCurUrl = url;
			BusEventMain.getInstance().publish(new EWebviewUrlChange(old));
		}
	}

	/** Records the name on this webview, then lets the bus deal the message on the UI thread. */
	private void receive(String name, Runnable dispatch) {
		mJsReceived.add(name);
		WzFramworkApplication.getMainHandler().post(dispatch);
	}

	/** The object the page calls (public: the bridge reaches its methods by reflection). */
	public class JsBridge {

		@JavascriptInterface
		public void call(String method, int cid, String query) {
			JsCall call = new JsCall(method, cid, query);
			receive(method, () -> BusEventMain.getInstance().dispatchJsCall(call, new CallResponse(call)));
		}

		/** A pub has no answer: its dealers get no callback. */
		@JavascriptInterface
		public void pub(String name, String data) {
			JsPub pub = new JsPub(name, data);
			receive(name, () -> BusEventMain.getInstance().dispatchJsPub(pub, null));
		}

		@JavascriptInterface
		public void exec(String name, String content) {
			JsExecute execute = new JsExecute(content, MyWebview.this);
			receive(name, () -> BusEventMain.getInstance().dispatchJsExecute(name, execute));
		}
	}

	/** Answers one call: each message carries the call's cid and method. */
	private class CallResponse implements IJsCallResponse {

		private final JsCall mCall;

		CallResponse(JsCall call) {
			mCall = call;
		}

		@Override
		public void onResponse(int code, Object data) {
			toWeb(mCall.getMethod(), "response", code, data);
		}

		@Override
		public void onPush(int code, String pushName, Object data) {
			toWeb(pushName, "push", code, data);
		}

		@Override
		public void onCallSolve(String method, Object result) {
			toWeb(method, "solve", 0, result);
		}

		@Override
		public MyWebview obtainWebview() {
			return MyWebview.this;
		}

		private void toWeb(String name, String type, int code, Object data) {
			BusEventMain.getInstance().getpControlApp().toWeb(MyWebview.this, name, type, mCall.getCid(), mCall.getMethod(), code, data);
		}
	}

	private interface LogCall {
		void on(IWebviewLogHook hook);
	}

	private void log(LogCall call) {
		for (IWebviewLogHook hook : sLogHooks) {
			call.on(hook);
		}
	}

	/** Hands the system client's callbacks to the log hooks (X5 types), with the url of the page shown. */
	private class Client extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) {
			log(h -> h.shouldOverrideUrlLoading(MyWebview.this, url, mCurUrl));
			return overrideUrl(url);
		}

		@Override
		public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
			urlChanged(url);
			log(h -> h.onPageStarted(MyWebview.this, url, favicon, mCurUrl));
		}

		@Override
		public void onPageFinished(android.webkit.WebView v, String url) {
			log(h -> h.onPageFinished(MyWebview.this, url, mCurUrl));
			pageFinished(url);
		}

		@Override
		public void doUpdateVisitedHistory(android.webkit.WebView v, String url, boolean isReload) {
			urlChanged(url);
			log(h -> h.doUpdateVisitedHistory(MyWebview.this, url, isReload, mCurUrl));
		}

		@Override
		public void onLoadResource(android.webkit.WebView v, String url) {
			log(h -> h.onLoadResource(MyWebview.this, url, mCurUrl));
		}

		@Override
		public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v, android.webkit.WebResourceRequest req) {
			log(h -> h.shouldInterceptRequest(MyWebview.this, new WebResourceRequest(req), null, mCurUrl));
			return null;
		}

		@Override
		public void onReceivedError(android.webkit.WebView v, android.webkit.WebResourceRequest req, android.webkit.WebResourceError err) {
			log(h -> h.onReceivedError(MyWebview.this, new WebResourceRequest(req), new WebResourceError(err), mCurUrl));
		}

		@Override
		public void onReceivedHttpError(android.webkit.WebView v, android.webkit.WebResourceRequest req, android.webkit.WebResourceResponse resp) {
			log(h -> h.onReceivedHttpError(MyWebview.this, new WebResourceRequest(req), new WebResourceResponse(resp), mCurUrl));
		}

		@Override
		public void onReceivedSslError(android.webkit.WebView v, android.webkit.SslErrorHandler handler, android.net.http.SslError err) {
			log(h -> h.onReceivedSslError(MyWebview.this, new SslErrorHandler(), new SslError(err), mCurUrl));
			super.onReceivedSslError(v, handler, err);
		}

		@Override
		public void onReceivedClientCertRequest(android.webkit.WebView v, android.webkit.ClientCertRequest req) {
			log(h -> h.onReceivedClientCertRequest(MyWebview.this, new ClientCertRequest(), mCurUrl));
			super.onReceivedClientCertRequest(v, req);
		}
	}

}
