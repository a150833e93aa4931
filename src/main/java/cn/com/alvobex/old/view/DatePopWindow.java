/*
 * Shows a popup at the bottom of the screen with three wheels for year, month and day, and reports
 * the chosen date through MyDatePickListener when the confirm button is tapped. Each constructor
 * stores the start date with setDate, which also computes maxMonth and maxDay. initPopup then
 * fills the year, month and day string lists and wires the change listeners. Changing the year
 * rebuilds the month list and wheel, and changing the month rebuilds the day list and wheel, so a
 * change always flows downward. In birth mode the lists run back from today and stop at today;
 * otherwise they run forward from today for yearRange years.
 */
package cn.com.alvobex.old.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.widget.wheel.OnWheelChangedListener;
import cn.com.alvobex.old.widget.wheel.OnWheelScrollListener;
import cn.com.alvobex.old.widget.wheel.WheelView;
import uniform.custom.widget.wheel.adapters.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePopWindow implements View.OnClickListener {
	private Context context;
	private PopupWindow popupWindow;

	private MyDatePickListener listener;
	// children view
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;

	// data
	private ArrayList<String> years = new ArrayList<String>();
	private ArrayList<String> months = new ArrayList<String>();
	private ArrayList<String> days = new ArrayList<String>();

	// Time
	private int maxMonth;
	/**
	 * maxDay is the last day offered for year and month, cut to today's day in the current month;
	 * maxMonth is likewise cut to the current month in the current year.
	 */
	private int maxDay;
	/**
	 * Selections are kept as strings because they come straight from wheel item text; onClick
	 * parses them back to ints.
	 */
	private String selectedYear;
	private String selectedMonth;
	private String selectedDay;

	/**
	 * Field initializers run before either constructor body, so these hold today's date until
	 * setDate replaces them.
	 */
	private int year = DateUtil2.getCurrentYear();
	private int month = DateUtil2.getCurrentMonth();
	private int day = DateUtil2.getCurrentDay();

	/**
	 * The item that matches the selection gets the larger size and every other item gets the
	 * smaller one.
	 */
	private int selectedTextSize = 24;
	private int normalTextSize = 14;

	private boolean showDay = true;
	private WheelDateAdapter monthAdapter;

	private WheelDateAdapter dayAdapter;

	private WheelDateAdapter yearAdapter;

	/**
	 * True lists past years for a birthday, otherwise the upcoming years are
	 * listed.
	 * 
	 */
	private boolean birthMode = true;

	/**
	 * Number of years listed when not in birthday mode.
	 */
	private int yearRange = 3;

	/**
	 * Starts at today's date and always shows the day wheel. setDate must run before initPopup,
	 * which reads year, month, day, maxMonth and maxDay and, outside birth mode, selectedYear.
	 */
	public DatePopWindow(Context context, boolean birthMode,
			MyDatePickListener listener) {
		this.context = context;
		this.listener = listener;
		this.birthMode = birthMode;
		setDate(year, month, day);
		initPopup();
	}

	/**
	 * Lets the caller choose the start date and hide the day wheel; with showDay false a day value
	 * is still reported on confirm.
	 */
	public DatePopWindow(Context context, boolean birthMode,
			boolean showDay, int initYear, int initMonth, int initDay,
			MyDatePickListener listener) {
		this.context = context;
		this.showDay = showDay;
		this.birthMode = birthMode;
		this.listener = listener;

		setDate(initYear, initMonth, initDay);
		initPopup();
	}

	public interface MyDatePickListener {

		void onDatePicked(int year, int month, int day);
	}

	/**
	 * Walks the adapter's item views and gives the larger size to the one whose text equals value,
	 * so only the selected entry stands out; every item view is cast to TextView.
	 */
	public void updateTextSizes(String value, WheelDateAdapter adapter) {

		ArrayList<View> itemViews = adapter.getItemViews();
		int size = itemViews.size();
		for (int i = 0; i < size; i++) {
			TextView itemTextView = (TextView) itemViews.get(i);
			if (value.equals(itemTextView.getText().toString())) {
				itemTextView.setTextSize(selectedTextSize);
			} else {
				itemTextView.setTextSize(normalTextSize);
			}
		}
	}

	// Also updates maxMonth for the given year.
	public int getYearIndex(int year) {
		if (year != DateUtil2.getCurrentYear()) {
			maxMonth = 12;
		} else {
			maxMonth = DateUtil2.getCurrentMonth();
		}
		// Birth-mode list descends from the current year Y to 2001, so Y gives 0, Y-1 gives 1, and
		// a year outside it gives the list length. The forward list is Y+2, Y+1, Y for yearRange
		// 3, so the index starts at 2 and counts down: Y gives 2, Y+2 gives 0, and an unlisted
		// year gives -1.
		if (birthMode) {
			int index = 0;
			for (int i = DateUtil2.getCurrentYear(); i > 2000; i--) {
				if (i == year) {
					return index;
				}
				index++;
			}
			return index;
		} else {
			int index = yearRange - 1;
			for (int i = DateUtil2.getCurrentYear(); i < DateUtil2
					.getCurrentYear()
					+ yearRange; i++) {
				if (i == year) {
					return index;
				}
				index--;
			}
			return index;
		}
	}

	@Override
	public void onClick(View v) {
		// Any click dismisses the popup, but only the confirm button reports the date, so each
		// selected string must hold a decimal integer.
		if (v.getId() == R.id.btn_myinfo_sure) {
			listener.onDatePicked(Integer.valueOf(selectedYear),
					Integer.valueOf(selectedMonth), Integer
							.valueOf(selectedDay));
		}
		popupWindow.dismiss();
	}

	/**
	 * Wheel adapter over a string list that inflates item_birth_year for each entry and writes the
	 * text into its tempValue view.
	 */
	private class WheelDateAdapter extends AbstractWheelAdapter {
		ArrayList<String> items;

		protected WheelDateAdapter(Context context, ArrayList<String> items,
				int currentIndex, int currentSize, int normalSize) {
			super(context, R.layout.item_birth_year, 0, currentIndex,
					currentSize, normalSize);
			this.items = items;
			setTextViewId(R.id.tempValue);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}

		@Override
		public View getItemView(int index, View cachedView, ViewGroup parent) {
			return super.getItemView(index, cachedView, parent);
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Concatenating with an empty string yields a String, which the listeners cast back
			// from CharSequence.
			return "" + items.get(index);
		}
	}

	/**
	 * Sets maxDay to the length of month, with February getting 29 when year is divisible by 4 but
	 * not by 100 and 28 otherwise. The result is then capped at today's day when year and month
	 * are today's.
	 */
	public void updateMaxDay(int year, int month) {

		boolean isLea = (year % 4 == 0 && year % 100 != 0);
		for (int i = 1; i <= 12; i++) {
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				maxDay = 31;
				break;
			case 2:
				if (isLea) {
					maxDay = 29;
				} else {
					maxDay = 28;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				maxDay = 30;
			}
		}
		if (year == DateUtil2.getCurrentYear()
				&& month == DateUtil2.getCurrentMonth()) {
			maxDay = DateUtil2.getCurrentDay();
		}
	}

	/**
	 * Init view.
	 */
	public void initPopup() {
		// The window is shown before the wheels are filled. Because it is focusable and
		// outside-touchable and has a background drawable, a touch outside closes it.
		View parentView = LayoutInflater.from(context).inflate(
				R.layout.pop_datepicker, null);

		parentView.findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
		parentView.findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);

		this.popupWindow = new PopupWindow(parentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.fetch_image_popup_anim);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		yearWheel = parentView.findViewById(R.id.wv_birth_year);
		monthWheel = parentView.findViewById(R.id.wv_birth_month);
		dayWheel = parentView.findViewById(R.id.wv_birth_day);
		// A hidden day wheel is still filled and still tracks a day.
		if (!showDay) {
			dayWheel.setVisibility(View.GONE);
		}

		// updateYears appends without clearing, so the year list is built only here, once per
		// popup.
		updateYears(birthMode);
		yearAdapter = new WheelDateAdapter(context, years,
				getYearIndex(year), selectedTextSize, normalTextSize);
		yearWheel.setVisibleItems(5);
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCurrentItem(getYearIndex(year));

		updateMonths(maxMonth);
		// Birth-mode months start at 1, so getMonthIndex maps m to m-1. Forward lists may start at
		// the current month, so the position is found by text, and a missing month gives 0.
		// getMonthIndex also refreshes maxDay before updateDays reads it.
		int monthIndex = birthMode ? getMonthIndex(month) : Math.max(0,
				months.indexOf("" + month));
		monthAdapter = new WheelDateAdapter(context, months,
				monthIndex, selectedTextSize, normalTextSize);
		monthWheel.setVisibleItems(5);
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCurrentItem(monthIndex);
		updateDays(maxDay);
		// Birth-mode day d sits at d-1. Forward lists for the current month start at today, so the
		// position is found by text instead.
		int dayIndex = birthMode ? day - 1 : Math.max(0,
				days.indexOf("" + day));
		dayAdapter = new WheelDateAdapter(context, days, dayIndex,
				selectedTextSize, normalTextSize);
		dayWheel.setVisibleItems(5);
		dayWheel.setViewAdapter(dayAdapter);
		dayWheel.setCurrentItem(dayIndex);
		yearWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// selectedYear is set before updateMonths because, outside birth mode,
				// updateMonths compares it with the current year. getYearIndex is called here only
				// to refresh maxMonth.
				String value = (String) yearAdapter.getItemText(wheel
						.getCurrentItem());
				selectedYear = value;
				updateTextSizes(value, yearAdapter);
				year = Integer.parseInt(value);
				getYearIndex(year);
				updateMonths(maxMonth);
				// The month wheel gets a new adapter for the rebuilt list and returns to its first
				// entry.
				monthAdapter = new WheelDateAdapter(context, months, 0,
						selectedTextSize, normalTextSize);
				monthWheel.setVisibleItems(5);
				monthWheel.setViewAdapter(monthAdapter);
				monthWheel.setCurrentItem(0);
			}
		});
		yearWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String value = (String) yearAdapter.getItemText(wheel
						.getCurrentItem());
				updateTextSizes(value, yearAdapter);
			}
		});
		monthWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String value = (String) monthAdapter.getItemText(wheel
						.getCurrentItem());
				// selectedMonth must be set before updateDays, which outside birth mode builds its
				// calendar from selectedYear and selectedMonth. getMonthIndex runs only to
				// recompute maxDay for the new month.
				selectedMonth = value;
				updateTextSizes(value, monthAdapter);
				getMonthIndex(Integer.parseInt(value));
				updateDays(maxDay);
				dayAdapter = new WheelDateAdapter(context, days, 0,
						selectedTextSize, normalTextSize);
				dayWheel.setVisibleItems(5);
				dayWheel.setViewAdapter(dayAdapter);
				dayWheel.setCurrentItem(0);
			}
		});
		monthWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String value = (String) monthAdapter.getItemText(wheel
						.getCurrentItem());
				updateTextSizes(value, monthAdapter);
			}
		});
		dayWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String value = (String) dayAdapter.getItemText(wheel
						.getCurrentItem());
				updateTextSizes(value, dayAdapter);
				// selectedDay is the day that onClick reports.
				selectedDay = value;
			}
		});
		dayWheel.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				String value = (String) dayAdapter.getItemText(wheel
						.getCurrentItem());
				updateTextSizes(value, dayAdapter);
			}
		});
	}

	/**
	 * Birth mode lists 1 to maxDay. Otherwise the list covers the whole month up to the calendar's
	 * maximum, but in the current month it starts at maxDay, which updateMaxDay set to today: with
	 * today the 20th of a 30-day month, the list is 20 to 30.
	 */
	public void updateDays(int maxDay) {
		days.clear();

		if (birthMode) {
			for (int i = 1; i <= maxDay; i++) {
				days.add("" + i);
			}
		} else {
			Calendar calendar = DateUtil2.getCalendar(selectedYear
					+ "-" + selectedMonth);
			int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			// In the current month only the days from maxDay on are offered
			if (Integer.parseInt(selectedYear) == DateUtil2
					.getCurrentYear()
					&& Integer.parseInt(selectedMonth) == DateUtil2
							.getCurrentMonth()) {
				for (int i = maxDay; i <= lastDay; i++) {
					days.add("" + i);
				}
			} else {
				for (int i = 1; i <= lastDay; i++) {
					days.add("" + i);
				}
			}
		}
	}

	/**
	 * Birth mode lists 1 to maxMonth. Otherwise the current year lists the current month to 12 and
	 * any other year lists 1 to 12, which requires selectedYear to hold a number.
	 */
	public void updateMonths(int maxMonth) {
		months.clear();
		if (birthMode) {
			for (int i = 1; i <= maxMonth; i++) {
				months.add("" + i);
			}
		} else {
			if (Integer.parseInt(selectedYear) == DateUtil2
					.getCurrentYear()) {
				for (int i = DateUtil2.getCurrentMonth(); i <= 12; i++) {
					months.add("" + i);
				}
			} else {
				for (int i = 1; i <= 12; i++) {
					months.add("" + i);
				}
			}
		}
	}

	/**
	 * Birth mode lists the current year down to 2001; otherwise yearRange years are listed from
	 * the latest down to the current year, so both lists put the newest year first.
	 */
	public void updateYears(boolean birthMode) {
		if (birthMode) {
			for (int i = DateUtil2.getCurrentYear(); i > 2000; i--) {
				years.add("" + i);
			}
		} else {
			for (int i = DateUtil2.getCurrentYear() + yearRange - 1; i >= DateUtil2
					.getCurrentYear(); i--) {
				years.add("" + i);
			}
		}

	}

	/**
	 * Stores the date as ints for index lookups and as strings for the reported selection, then
	 * derives maxMonth and maxDay from it.
	 */
	public void setDate(int year, int month, int day) {
		this.selectedYear = "" + year;
		this.selectedMonth = "" + month;
		this.selectedDay = "" + day;

		this.year = year;
		this.month = month;
		this.day = day;
		if (year == DateUtil2.getCurrentYear()) {
			this.maxMonth = DateUtil2.getCurrentMonth();
		} else {
			this.maxMonth = 12;
		}
		updateMaxDay(year, month);

	}

	/**
	 * Refreshes maxDay for the held year and the given month. Months 1 to maxMonth-1 return
	 * month-1, and any other month returns maxMonth-1, so maxMonth itself maps to the last
	 * position.
	 */
	public int getMonthIndex(int month) {
		updateMaxDay(year, month);
		int index = 0;
		for (int i = 1; i < maxMonth; i++) {
			if (month == i) {
				return index;
			}
			index++;
		}
		return index;
	}

}
