/*
 * Shows a date picker in an AlertDialog and, on OK, writes the chosen day as yyyy-MM-dd into a
 * given TextView. datePickerAlertDialog inflates the picker, seeds it through init from
 * initDateTime or today, shows the dialog and then calls onDateChanged once by hand, so dateTime
 * holds the starting date before the user touches anything. onDateChanged reads datePicker and,
 * with showTitle, ad, so it only works after both are set; the title then follows each change.
 */
package com.welveza.app.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveza.app.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickerDialogUtil implements DatePicker.OnDateChangedListener {
	private Activity activity;
	private String initDateTime;
	private String dateTime;
	private DatePicker datePicker;// 日期控件
	private AlertDialog ad = null;
	private boolean showTitle = false;

	public DatePickerDialogUtil(Activity activity, String initDateTime, boolean showTitle) {
		this.activity = activity;
		this.initDateTime = initDateTime;
		this.showTitle = showTitle;
	}

	/**
	 * 初始化时间选择控件
	 * 
	 * @param datePicker
	 */
	public void init(DatePicker datePicker) {
		Calendar calendar = Calendar.getInstance();
		// A null or empty start becomes today's date, which also serves as the first dialog title.
		if (initDateTime == null || "".equals(initDateTime)) {
			initDateTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
		} else {
			calendar = getCalendarByInintData(initDateTime);
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
				this);
	}

	/**
	 * 弹出日期时间选择框方法
	 * 
	 * @param inputDate :为需要设置的日期时间文本编辑框
	 * @return
	 */
	public AlertDialog datePickerAlertDialog(final TextView inputDate) {
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.datepicker, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		init(datePicker);
		if (showTitle) {
			ad = new AlertDialog.Builder(activity).setTitle(initDateTime).setView(dateTimeLayout)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							inputDate.setText(dateTime);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
		} else {
			ad = new AlertDialog.Builder(activity).setView(dateTimeLayout)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							inputDate.setText(dateTime);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					}).show();
		}

		// The arguments are ignored because onDateChanged reads the picker itself, so this fills
		// dateTime and the title without a real change event.
		onDateChanged(null, 0, 0, 0);
		return ad;
	}

	/**
	 * 日期控件的日期改变监听事件
	 */
	@Override
	@SuppressLint("SimpleDateFormat")
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.getInstance keeps the current time of day, but only the date part reaches the
		// format.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		dateTime = sdf.format(calendar.getTime());
		if (showTitle) {
			ad.setTitle(dateTime);
		}
	}

	/**
	 * 获取时间
	 * 
	 * @param initData
	 * @return
	 */
	private Calendar getCalendarByInintData(String initData) {
		Calendar calendar = Calendar.getInstance();
		String args[] = initData.split("-");
		// Month is reduced by one because Calendar months start at 0, and only the first two
		// characters of the day are read, so 2017-03-05 10:00 gives day 05 while a one-digit day
		// such as 5 throws StringIndexOutOfBoundsException.
		calendar.set(Integer.valueOf(args[0].trim()),
				Integer.valueOf(args[1].trim()) - 1,
				Integer.valueOf(args[2].trim().substring(0,2)));
		return calendar;
	}
}
