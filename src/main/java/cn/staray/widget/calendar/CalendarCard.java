package cn.staray.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.calnevio.qinzidianping.util.AppUtils;

import java.util.HashMap;

/**
 * One month as a grid of 7 columns (Sunday first) by 6 rows. Days of the months before and after
 * fill the free cells in grey. Today is ringed, and the days that are keys of the date map
 * (yyyy-MM-dd to activity count) are marked with a filled circle.
 * <p>
 * The cards of one pager share the month shown: slideLeft and slideRight move that month back or
 * forward and show it on the card called, which is the card being slid in. A new card starts at
 * the current month. The listener hears each month shown and each tap on a day of that month.
 */
public class CalendarCard extends View {

	public interface OnCellClickListener {
		/** A day of the month shown was tapped. */
		void onDateClick(CalendarDate date);

		/** Cell index (0 to 41, row by row) of the tapped day. */
		void onIndexChange(int index);

		/** The card now shows this month (its day is 1). */
		void onMonthChange(CalendarDate date);
	}

	private static final int COLUMNS = 7;
	private static final int ROWS = 6;

	/** Month shown by the cards, shared by all of them. */
	private static CalendarDate showDate;

	private OnCellClickListener cellClickListener;
	private HashMap<String, String> mMap;
	/** Days of the month this card draws. */
	private CalendarDate[] cells = new CalendarDate[COLUMNS * ROWS];
	private int year;
	private int month;

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;
	private float downX;
	private float downY;

	public CalendarCard(Context context, OnCellClickListener listener) {
		super(context);
		this.cellClickListener = listener;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		init();
	}

	private void init() {
		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics()));
		textPaint.setTextAlign(Paint.Align.CENTER);
		markPaint.setStyle(Paint.Style.FILL);
		markPaint.setColor(Color.rgb(0xFF, 0x8A, 0x3D));
		todayPaint.setStyle(Paint.Style.STROKE);
		todayPaint.setStrokeWidth(AppUtils.getScreenDensity(getContext()) * 1.5f);
		todayPaint.setColor(Color.rgb(0x3D, 0xA9, 0xFF));

		CalendarDate today = new CalendarDate();
		showDate = new CalendarDate(today.year, today.month, 1);
		showMonth();
	}

	/** Sets the map whose keys (yyyy-MM-dd) are the days to mark. */
	public void setmMap(HashMap<String, String> map) {
		this.mMap = map;
		invalidate();
	}

	/** Shows the month before the shared one. */
	public void slideLeft() {
		if (showDate.month == 1) {
			showDate = new CalendarDate(showDate.year - 1, 12, 1);
		} else {
			showDate = new CalendarDate(showDate.year, showDate.month - 1, 1);
		}
		showMonth();
	}

	/** Shows the month after the shared one. */
	public void slideRight() {
		if (showDate.month == 12) {
			showDate = new CalendarDate(showDate.year + 1, 1, 1);
		} else {
			showDate = new CalendarDate(showDate.year, showDate.month + 1, 1);
		}
		showMonth();
	}

	/** Fills the cells with the shared month and the days around it. */
	private void showMonth() {
		year = showDate.year;
		month = showDate.month;
		int firstWeekDay = DateUtil.getWeekDay(showDate.toString());
		int monthDays = DateUtil.getMonthDays(year, month);
		int prevYear = month == 1 ? year - 1 : year;
		int prevMonth = month == 1 ? 12 : month - 1;
		int prevMonthDays = DateUtil.getMonthDays(prevYear, prevMonth);
		int nextYear = month == 12 ? year + 1 : year;
		int nextMonth = month == 12 ? 1 : month + 1;

		int offset = firstWeekDay - 1;
		for (int i = 0; i < cells.length; i++) {
			int day = i - offset + 1;
			if (day < 1) {
				cells[i] = new CalendarDate(prevYear, prevMonth, prevMonthDays + day);
			} else if (day > monthDays) {
				cells[i] = new CalendarDate(nextYear, nextMonth, day - monthDays);
			} else {
				cells[i] = new CalendarDate(year, month, day);
			}
		}
		invalidate();
		cellClickListener.onMonthChange(new CalendarDate(year, month, 1));
	}

	private boolean inMonth(CalendarDate date) {
		return date.year == year && date.month == month;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getWidth() / (float) COLUMNS;
		float cellHeight = getHeight() / (float) ROWS;
		float radius = Math.min(cellWidth, cellHeight) * 0.4f;
		String today = new CalendarDate().toString();
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float textOffset = -(metrics.ascent + metrics.descent) / 2;

		for (int i = 0; i < cells.length; i++) {
			CalendarDate date = cells[i];
			float centerX = (i % COLUMNS + 0.5f) * cellWidth;
			float centerY = (i / COLUMNS + 0.5f) * cellHeight;
			String key = date.toString();
			boolean marked = inMonth(date) && mMap != null && mMap.containsKey(key);
			if (marked) {
				canvas.drawCircle(centerX, centerY, radius, markPaint);
			}
			if (key.equals(today)) {
				canvas.drawCircle(centerX, centerY, radius, todayPaint);
			}
			if (!inMonth(date)) {
				textPaint.setColor(Color.LTGRAY);
			} else if (marked) {
				textPaint.setColor(Color.WHITE);
			} else {
				textPaint.setColor(Color.DKGRAY);
			}
			canvas.drawText(String.valueOf(date.day), centerX, centerY + textOffset, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
				clickCell(event.getX(), event.getY());
			}
			return true;
		default:
			return true;
		}
	}

	private void clickCell(float x, float y) {
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		int column = (int) (x / (getWidth() / (float) COLUMNS));
		int row = (int) (y / (getHeight() / (float) ROWS));
		if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
			return;
		}
		int index = row * COLUMNS + column;
		CalendarDate date = cells[index];
		if (inMonth(date)) {
			cellClickListener.onIndexChange(index);
			cellClickListener.onDateClick(date);
		}
	}
}
