package com.jason.core.android.rpc.exception;

/**
 * The server could not be reached; the cause tells why (a SocketTimeoutException for a timeout).
 */
public class NetworkException extends Exception {

	public NetworkException(Throwable cause) {
		super(cause);
	}
}
