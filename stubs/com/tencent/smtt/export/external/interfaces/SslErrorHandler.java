// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.SslErrorHandler: the app names the type
// only; the system WebView's own handler decides (MyWebview cancels the load).
package com.tencent.smtt.export.external.interfaces;

public class SslErrorHandler {
}
