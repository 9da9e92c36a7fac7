/* Stand-in for an HMS push message (Huawei push service, not available here); none arrives. */
package com.huawei.hms.push;

public class RemoteMessage {
}
