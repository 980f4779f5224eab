package com.jason.core.android.rpc.exception;

/**
 * The server answered with an HTTP error status.
 */
public class RemoteServerException extends Exception {

	public RemoteServerException(String message) {
		super(message);
	}
}
