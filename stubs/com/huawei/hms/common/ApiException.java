/* Stand-in for HMS's failed-request exception (checked). */
package com.huawei.hms.common;

public class ApiException extends Exception {
	public ApiException(String message) {
		super(message);
	}
}
