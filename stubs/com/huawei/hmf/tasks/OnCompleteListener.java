package com.huawei.hmf.tasks;

/** Stand-in for Huawei's task listener: told once when the task is done. */
public interface OnCompleteListener<T> {
	void onComplete(Task<T> task);
}
