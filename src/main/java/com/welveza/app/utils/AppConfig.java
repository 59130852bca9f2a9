/*
 * Keeps one shared handle on the private ltx_config preferences file and offers typed get and put
 * calls for int, String, boolean, long and float values. The file is opened through
 * MainApplication.getInstance(), so getInstance must not run before the application object exists.
 * Each get returns the given default when the key is missing.
 */
package com.welveza.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welveza.app.MainApplication;

public class AppConfig {
	private static AppConfig appConfig;

	private SharedPreferences preferences = null;
	
	private AppConfig() {
		preferences = MainApplication.getInstance().getSharedPreferences("ltx_config",  Context.MODE_PRIVATE);
	}
	
	public static AppConfig getInstance() {
		if(appConfig == null) {
			appConfig = new AppConfig();
		}
		return appConfig;
	}

	
	/**
	 * Every put opens its own editor and calls commit(), which writes to storage before returning,
	 * so each put blocks the calling thread; the success flag it returns is not used.
	 */
	public void putInt(String name, int num) {
		preferences.edit().putInt(name, num).commit();
	}
	public int getInt(String name, int defVal) {
		return preferences.getInt(name, defVal);
	}
	
	public void putString(String name, String val) {
		preferences.edit().putString(name, val).commit();
	}
	public String getString(String name, String defVal) {
		return preferences.getString(name, defVal);
	}
	
	public void putBoolean(String name, boolean val) {
		preferences.edit().putBoolean(name, val).commit();
	}
	public boolean getBoolean(String name, boolean defVal) {
		return preferences.getBoolean(name, defVal);
	}
	
	public void putLong(String name, long val) {
		preferences.edit().putLong(name, val).commit();
	}
	public long getLong(String name, long defVal) {
		return preferences.getLong(name, defVal);
	}
	
	public void putFloat(String name, float val) {
		preferences.edit().putFloat(name, val).commit();
	}
	public float getFloat(String name, float defVal) {
		return preferences.getFloat(name, defVal);
	}

}
