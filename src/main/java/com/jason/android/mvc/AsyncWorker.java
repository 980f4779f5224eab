package com.jason.android.mvc;

/**
 * A unit of work for QpDroidFragmentActivity.executeTask: execute runs off the UI thread,
 * callback receives its result on the UI thread.
 */
public interface AsyncWorker<T> {

	T execute() throws Exception;

	void callback(T result) throws Exception;
}
