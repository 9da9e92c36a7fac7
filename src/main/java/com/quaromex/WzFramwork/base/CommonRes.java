package com.quaromex.WzFramwork.base;

/**
 * The result of a request or a stored read: ok with errorCode 0 carries resObj; 10001 means no stored
 * record; other codes are the server's error_code.
 */
public class CommonRes<T> {

	private boolean ok;

	private int errorCode;

	private String errorMsg;

	private T resObj;

	public CommonRes(boolean ok) {
		this.ok = ok;
	}

	public CommonRes(boolean ok, int errorCode) {
		this.ok = ok;
		this.errorCode = errorCode;
	}

	public CommonRes(boolean ok, int errorCode, T resObj) {
		this.ok = ok;
		this.errorCode = errorCode;
		this.resObj = resObj;
	}

	/**
	 * Callers read getResObj() after this alone, so a result without data (errorCode 10001) is not ok.
	 */
	public boolean isOk() {
		return ok && errorCode == 0;
	}

	public T getResObj() {
		return resObj;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
