/*
 * Keeps a first-play flag and a remembered username and password under fixed keys, using the
 * getters and savers inherited from QpPreference. The flag reads as false until flagFirstPlayed
 * stores true. The username and password read back as an empty string until they are saved.
 */
package com.jason.core.android.app;

import android.content.Context;

public class QpApplicationPreference extends QpPreference {

	private final static String FIRST_PLAY_PREFERENCE_KEY = "__first_play_key";
	public final static String USER_USERNAME_PREFERENCE_KEY = "__user_remember_username";
	public final static String USER_PASSWORD_PREFERENCE_KEY = "__user_remember_password";
	
	public QpApplicationPreference(Context context) {
		super(context);
	}
	
	public boolean hasFirstPlayed(){
		return getBoolean(FIRST_PLAY_PREFERENCE_KEY, false);
	}
	
	public void flagFirstPlayed(){
		saveBoolean(FIRST_PLAY_PREFERENCE_KEY, true);
	}
	
	public void saveUsername(String username){
		saveString(USER_USERNAME_PREFERENCE_KEY, username);
	}
	
	public String getSavedUsername(){
		return getString(USER_USERNAME_PREFERENCE_KEY, "");
	}
	
	public void savePassword(String password){
		saveString(USER_PASSWORD_PREFERENCE_KEY, password);
	}
	
	public String getSavedPassword(){
		return getString(USER_PASSWORD_PREFERENCE_KEY, "");
	}
}
