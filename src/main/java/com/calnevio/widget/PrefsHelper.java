package com.calnevio.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores and reads string values in named SharedPreferences files.
 */
public class PrefsHelper {

	/**
	 * @return the stored value, or null when the key was never stored
	 */
	public static String getString(Context context, String file, String key) {
		SharedPreferences prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		return prefs.getString(key, null);
	}

	public static void putString(Context context, String file, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Same as putString.
	 */
	public static void saveString(Context context, String file, String key, String value) {
		putString(context, file, key, value);
	}
}
