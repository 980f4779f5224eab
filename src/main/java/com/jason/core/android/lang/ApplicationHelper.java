package com.jason.core.android.lang;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/**
 * Holds the running application and the state shared by all screens.
 */
public abstract class ApplicationHelper {

	protected Context context;

	private int screenWidth;

	public void setApplication(Application application) {
		this.context = application;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * @return the application's own files folder
	 */
	public File getHomeFolder() {
		return context.getFilesDir();
	}

	/**
	 * @return true when the device has a network connection
	 */
	public boolean isOnlineMode() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public abstract void clearCache();

	public abstract String getUuid();
}
