package com.jason.core.android.rpc.exception;

/**
 * An error reply of the server: the message is its error code, the description its text.
 */
public class RpcException extends Exception {

	private final String description;

	public RpcException(String code, String description) {
		super(code);
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
