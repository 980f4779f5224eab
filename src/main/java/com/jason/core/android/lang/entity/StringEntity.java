package com.jason.core.android.lang.entity;

import java.io.Serializable;

/**
 * Base entity identified by a String id.
 */
public class StringEntity implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
