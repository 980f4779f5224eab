package com.jason.core.android.lang;

/**
 * Unchecked wrapper for a failure that callers are not expected to recover from.
 */
public class SystemException extends RuntimeException {

	public SystemException(Throwable cause) {
		super(cause);
	}
}
