package cn.staray.widget.calendar;

import java.util.Calendar;

/**
 * Week and month arithmetic for the calendar cards. Weeks start on Sunday.
 */
public class DateUtil {

	/** Day names, Sunday first: weekNames[getWeekDay(date) - 1] names a date's day. */
	public static String[] weekNames = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	/**
	 * Day of the week of a yyyy-MM-dd date, 1 for Sunday to 7 for Saturday.
	 */
	public static int getWeekDay(String date) {
		String[] parts = date.split("-");
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()) - 1,
				Integer.parseInt(parts[2].trim()));
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/** Number of days of a month (1 to 12). */
	static int getMonthDays(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
