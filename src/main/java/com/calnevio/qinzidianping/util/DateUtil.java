package com.calnevio.qinzidianping.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {	
	/*
	 * Formart the timestamp if matched.
	 * @param input String
	 */
	public static String formatTimestampIfNumeric(String timestamp){
		// Null, empty or non-numeric input is returned unchanged.
		if (timestamp != null && timestamp.length() > 0 && isNumeric(timestamp)) {
			// Input is seconds since the epoch; Date needs milliseconds, e.g. "1" becomes 1000.
			// The result is in the device time zone.
			Long created = Long.parseLong(timestamp) * 1000L;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timestamp = sdf.format(new Date(created));
		}
		return timestamp;
	}
	/*
	 * Formart the timestamp.
	 * @param l long
	 */
	public static String formatTimestamp(long l){
		Long created = l * 1000L;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(created));
	}

	/*
	 * define the function of isnumeric.
	 * @param string
	 */
	public static boolean isNumeric(String str){
		// Scans from the last character. True only if every character is a digit, so an empty
		// string gives true.
		int i = str.length();
		do {
			if(--i >= 0)
				continue;
			return true;
		} while(Character.isDigit(str.charAt(i)));
		return false;
	}
}
