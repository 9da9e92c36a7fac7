// Stand-in for Tencent X5 com.tencent.smtt.export.external.interfaces.ClientCertRequest: the app names the type
// only; the system WebView's own request decides (no certificate is offered).
package com.tencent.smtt.export.external.interfaces;

public class ClientCertRequest {
}
