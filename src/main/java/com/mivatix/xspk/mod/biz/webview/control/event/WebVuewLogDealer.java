/*
 * Feeds web page loading and error callbacks from MyWebview into colectLog as a level, a tag and a
 * small map of details, through one IWebviewLogHook registered when born runs. The page flow
 * callbacks (finish, history update, start and resource load) report only when url equals befUrl.
 * shouldOverrideUrlLoading and the four error callbacks report unconditionally.
 * shouldOverrideUrlLoading and onPageStarted share one timestamp field, which onLoadResource reads
 * to grade each resource as NOTICE or WARNING.
 */
package com.mivatix.xspk.mod.biz.webview.control.event;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.tool.webview.view.IWebviewLogHook;
import com.quaromex.WzFramwork.mod.tool.webview.view.MyWebview;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.mivatix.xspk.mod.biz.webview.BizWebviewMain;

import java.util.HashMap;
import java.util.Map;

public class WebVuewLogDealer extends ControlApp {
    private static WebVuewLogDealer mWebVuewLogDealer;
    /**
     * Time of the latest shouldOverrideUrlLoading or page start. onLoadResource measures from it,
     * so the resources of a page loaded without an override measure from that page's start.
     */
    private long currentTimeMillis;

    protected WebVuewLogDealer(BizWebviewMain main) {
        super(main);
    }

    /**
     * Locks on each call. The main from the first call builds the single instance, and later
     * arguments are ignored.
     */
    public static WebVuewLogDealer getInstance(BizWebviewMain main) {
        synchronized (WebVuewLogDealer.class) {
            if (mWebVuewLogDealer == null) {
                mWebVuewLogDealer = new WebVuewLogDealer(main);
            }
        }
        return mWebVuewLogDealer;
    }

    @Override
    public void born() {
        super.born();
        hook();
    }

    private void hook() {
        MyWebview.addLogHook(new IWebviewLogHook() {
            @Override
            public void shouldOverrideUrlLoading(WebView webView, String url, String befUrl) {
                // Restarts the resource clock before logging, so later onLoadResource calls
                // measure from this moment until the next reset.
                currentTimeMillis = System.currentTimeMillis();
                Map<String, Object> setData = new HashMap<>();
                setData.put("url", url);
                setData.put("function", "shouldOverrideUrlLoading");
                colectLog("WANGZHE_LOG", "load_tag", setData);
            }

            @Override
            public void onPageFinished(WebView webView, String url, String befUrl) {
                // All four page flow callbacks use this equality as their filter. url must be
                // non-null because equals is called on it.
                if (url.equals(befUrl)) {
                    Map<String, Object> setData = new HashMap<>();
                    setData.put("url", url);
                    setData.put("function", "onPageFinished");
                    colectLog("WANGZHE_LOG", "load_tag", setData);
                }

            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean b, String befUrl) {
                if (url.equals(befUrl)) {
                    Map<String, Object> setData = new HashMap<>();
                    setData.put("url", url);
                    setData.put("function", "doUpdateVisitedHistory");
                    colectLog("WANGZHE_LOG", "load_tag", setData);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap, String befUrl) {
                // The clock is reset before the befUrl check, so a page start that is not logged
                // still restarts resource timing.
                currentTimeMillis = System.currentTimeMillis();
                if (url.equals(befUrl)) {
                    Map<String, Object> setData = new HashMap<>();
                    setData.put("url", url);
                    setData.put("function", "onPageStarted");
                    colectLog("WANGZHE_LOG", "load_tag", setData);
                }
            }

            @Override
            public void onLoadResource(WebView webView, String url, String befUrl) {
                if (url.equals(befUrl)) {
                    Map<String, Object> setData = new HashMap<>();
                    setData.put("url", url);
                    setData.put("function", "onLoadResource");
                    // Gives the milliseconds since the last reset. For a reset at 1000 and a
                    // resource at 7200, 6200 exceeds 5000 and is logged as WARNING, while exactly
                    // 5000 stays NOTICE. Before any reset the field is 0, so the whole epoch time
                    // counts and the resource is a WARNING.
                    long startDjuration = System.currentTimeMillis() - currentTimeMillis;
                    if (startDjuration > 5000) {
                        colectLog("WARNING", "load_resource", setData);
                    } else {
                        colectLog("NOTICE", "load_resource", setData);
                    }

                }
            }

            @Override
            public void shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest, Bundle bundle, String s) {

            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError, String s) {
                // Error callbacks ignore befUrl and always report at ERROR, each under its own
                // tag, so failures are not filtered the way page flow events are.
                Map<String, Object> setData = new HashMap<>();
                setData.put("errorCode", webResourceError.getErrorCode());
                setData.put("description", webResourceError.getDescription());
                // The request's url and headers go in as the objects returned, not as strings,
                // leaving any conversion to colectLog.
                setData.put("url", webResourceRequest.getUrl());
                setData.put("headers", webResourceRequest.getRequestHeaders());
                setData.put("method", webResourceRequest.getMethod());
                setData.put("function", "onReceivedError");
                colectLog("ERROR", "load_error_web", setData);
            }

            @Override
            public void onDetectedBlankScreen(String url, int status, String befUrl) {
                Map<String, Object> setData = new HashMap<>();
                // The blank screen check supplies only a status number and the url, and both are
                // passed on as is.
                setData.put("status", status);
                setData.put("url", url);
                setData.put("function", "onDetectedBlankScreen");
                colectLog("ERROR", "load_error_blankscreen", setData);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse, String s) {
                Map<String, Object> setData = new HashMap<>();
                // Uses the response status and reason phrase where onReceivedError uses the error
                // code and description. The two share the url, headers and method fields but
                // differ in these.
                setData.put("status", webResourceResponse.getStatusCode());
                setData.put("description", webResourceResponse.getReasonPhrase());
                setData.put("url", webResourceRequest.getUrl());
                setData.put("headers", webResourceRequest.getRequestHeaders());
                setData.put("method", webResourceRequest.getMethod());
                setData.put("function", "onReceivedHttpError");
                colectLog("ERROR", "load_error_http", setData);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError, String s) {
                Map<String, Object> setData = new HashMap<>();
                // Logs the primary error code and the certificate object from SslError.
                setData.put("errorCode", sslError.getPrimaryError());
                setData.put("url", sslError.getUrl());
                setData.put("Certificate", sslError.getCertificate());
                setData.put("function", "onReceivedSslError");
                colectLog("ERROR", "load_error_ssl", setData);
            }

            @Override
            public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest, String s) {

            }
        });
    }

    private void colectLog(String level, String taget, Map<String, Object> setData) {
    }
}
