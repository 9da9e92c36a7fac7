package com.huawei.hms.push;

/** Stand-in for an HMS push message (Huawei push service, not available here); none arrives. */
public class RemoteMessage {
}
