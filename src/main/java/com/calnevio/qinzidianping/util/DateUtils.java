/*
 * Turns "yyyy-MM-dd HH:mm:ss" date strings into short Chinese labels measured against the device
 * clock: time elapsed, time remaining and a baby's age, plus a strict format check. Each method
 * builds its own SimpleDateFormat. The two relative-time methods write their result into the
 * static cachedText and then return it.
 */
package com.calnevio.qinzidianping.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	/**
	 * Holds the last label from formatTimeAgo or formatTimeUntil, or "" after a parse failure.
	 */
	static String cachedText = null;
	
	// 根据当前日期计算多久以前
 	public static String formatTimeAgo(String someDate) {
        
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date now = new java.util.Date(System.currentTimeMillis());
        try {
            // A ParseException is caught below and yields "". This parser keeps the default
            // lenient mode, unlike isValidDateTime.
            java.util.Date date = sdf.parse(someDate);
            // 计算相隔多少时间
            long timeAgo = now.getTime() - date.getTime();
            // 秒
            long seconds = timeAgo / 1000 % 60;
            // 分钟
            long minutes = timeAgo / 60000 % 60;
            // 小时
            long hours = timeAgo / 3600000 % 24;
            // 天
            long days = timeAgo / 86400000;
            // 月
            long months = days / 30;
            // 年
            long years = months / 12;
            
            // Units are tested from largest to smallest. A month is 30 days and a year is 12 such
            // months. Example: 45 days ago gives months 1 and years 0, so "1个月前". Less than a
            // minute, or a future date whose difference is negative, falls through to "刚刚".
            if (years > 0) {
				cachedText = String.valueOf(years) + "年前";
			} else if (months > 0) {
				cachedText = String.valueOf(months) + "个月前";
			} else if (days > 0) {
				cachedText = String.valueOf(days) + "天前";
			} else if (hours > 0) {
				cachedText = String.valueOf(hours) + "小时前";
			} else if (minutes > 0) {
				cachedText = String.valueOf(minutes) + "分钟前";
			} else {
				cachedText = "刚刚";
			}

        } catch (ParseException e) {
            e.printStackTrace();
            cachedText = "";
        }
        
        return cachedText;
    }

 	/**** 根据当前日期计算多久以后 ***/
 	public static String formatTimeUntil(String someDate) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date now = new java.util.Date(System.currentTimeMillis());
		try {
			java.util.Date date = sdf.parse(someDate);

			// 计算相隔多少时间
			long timeUntil = date.getTime() - now.getTime();
			// 天
			long days = timeUntil / 86400000;
			// 月
			long months = days / 30;
			// 年
			long years = months / 12;

			// Only whole days count, so under one day ahead, or a past date, gives "0天". Example:
			// 400 days ahead gives months 13 and years 1, so "1年".
			if (years > 0) {
				cachedText = String.valueOf(years) + "年";
			} else if (months > 0) {
				cachedText = String.valueOf(months) + "个月";
			} else if (days > 0) {
				cachedText = String.valueOf(days) + "天";
			} else {
				cachedText = "0天";
			}

		} catch (ParseException e) {
			e.printStackTrace();
			cachedText = "";
		}

		return cachedText;
	}

	 /*** 宝宝年龄算法 ***/
 	public static String formatBabyAge(String dateStr) {
		
		String[] birthdate = null;
		
		// Any time part after a space is dropped, leaving numeric year, month and day fields.
		if (dateStr.contains(" ")) {
			birthdate = dateStr.split(" ")[0].split("-");
		} else {
			birthdate = dateStr.split("-");
		}
		StringBuffer tmpStr = new StringBuffer();
		// A birth year of 1970 yields an empty string.
		if (birthdate[0].equals("1970")) {
			return tmpStr.toString();
		}
		tmpStr.append("宝宝");
		// Calendar months are zero-based, hence the minus one.
		GregorianCalendar bornCal = new GregorianCalendar(Integer.valueOf(birthdate[0]), Integer.valueOf(birthdate[1]) - 1, Integer.valueOf(birthdate[2]));
		Calendar cal = Calendar.getInstance();
        
        int day = cal.get(Calendar.DAY_OF_MONTH) - bornCal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH) - bornCal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR) - bornCal.get(Calendar.YEAR);
       
        // Borrows a month and adds the length of the month before today. Example: born Jan 20,
        // today Mar 5 in a non-leap year gives day -15, month 2. After the borrow, Feb adds 28
        // days, leaving day 13 and month 1.
        if (day < 0) {
            month -= 1;
            cal.add(Calendar.MONTH, -1);
            day += cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
       
        // Borrows a year when the month difference is negative.
        if (month < 0) {
            month = (month + 12) % 12;
            year--;
        }
        if (year > 0) {
        	tmpStr.append(String.valueOf(year) + "岁");
        }
        // Under one month, the label shows days. Otherwise the month is given as an ordinal: a
        // partial month rounds up, so month 1 with day 13 becomes "第2个月".
        if (year == 0 && month == 0) {
        	tmpStr.append(String.valueOf(day) + "天");
        } else if (month > 0){
        	if (day > 0) {
        		tmpStr.append("第" + String.valueOf(month + 1) + "个月");
        	} else {
        		tmpStr.append("第" + String.valueOf(month) + "个月");
        	}
        } else if (month == 0 && day > 0) {
        	// A whole number of years plus some days counts as "第1个月". Exact years show only "N岁".
        	tmpStr.append("第" + String.valueOf(month + 1) + "个月");
        }
		return tmpStr.toString();
	}

	/**
	 * 判断字符串是否为日期字符串
	 * 
	 * @param dateStr
	 *            日期字符串
	 * @return true or false
	 */
	public static boolean isValidDateTime(String dateStr) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Strict mode rejects out-of-range fields, such as month 13, instead of rolling them
			// over.
			sdf.setLenient(false);
			sdf.parse(dateStr);
		} catch (ParseException e) {
			return false;
		}
		return true;
	}
}
