/* Stand-in for Huawei's task listener: told once when the task is done. */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
	void onComplete(Task<T> task);
}
