package com.huawei.hms.common;

/** Stand-in for HMS's failed-request exception (checked). */
public class ApiException extends Exception {
	public ApiException(String message) {
		super(message);
	}
}
