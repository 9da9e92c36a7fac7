package com.quaromex.WzFramwork.base.interfaces;

import com.quaromex.WzFramwork.base.CommonRes;

import java.io.IOException;

/**
 * Answer of an asynchronous request, on a worker thread: onFinish for every answer, ok or not;
 * onFailure when the request could not be made.
 */
public interface IResCallback<T> {
	void onFinish(CommonRes<T> res);

	void onFailure(IOException e);
}
