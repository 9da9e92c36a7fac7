/* Stand-in for Huawei's asynchronous task: here always already done, so a listener is told at once. */
package com.huawei.hmf.tasks;

public class Task<T> {

	private final boolean successful;

	public Task(boolean successful) {
		this.successful = successful;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> l) {
		l.onComplete(this);
		return this;
	}
}
