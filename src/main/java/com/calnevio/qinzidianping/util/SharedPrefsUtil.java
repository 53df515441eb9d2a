/*
 * Wraps SharedPreferences access: a static handle to the private UserInfo file once init has run,
 * and a save and read pair for a start-time string kept in a separate private file named
 * start_time.
 */
package com.calnevio.qinzidianping.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
	private static SharedPreferences prefs = null;
	
	/*
	 * Initialize the global SharedPreferences
	 * @param Context内容
	 */
	public static void init(Context context) {
		// Must run before getPrefs, which returns null until then.
		prefs = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
	}
	
	/*
	 * get the SharedPrefs.
	 * @return global SharedPreferences
	 */
	public static SharedPreferences getPrefs(){
		return (prefs != null ? prefs : null);
	}
	/*
	 * 保存启动时间
	 */
	public static void  saveStartTime(Context context,String start_time){
		// The value is stored under AppConstants.categoryJsonArrayKey in the start_time file.
		SharedPreferences prefs = context.getSharedPreferences("start_time", Context.MODE_PRIVATE);
		SharedPreferences.Editor shareEditor = prefs.edit();
		if (start_time != null) {
			shareEditor.putString(AppConstants.categoryJsonArrayKey, start_time);
			// commit writes synchronously on the calling thread; a null start_time writes nothing.
			shareEditor.commit();
		}
	}
	
	/*
	 * 获取启动时间
	 */
	public static String getStartTime(Context context){
		SharedPreferences prefs = context.getSharedPreferences("start_time", Context.MODE_PRIVATE);
		String json = null;
		// Returns null when the key was never saved, and the stored string otherwise.
		if (prefs.contains(AppConstants.categoryJsonArrayKey)) 
			json = prefs.getString(AppConstants.categoryJsonArrayKey, "");
		return json;
	}
}
