/*
 * Shows a follow-up form where the user picks a date and a time; the date field starts at today as
 * "dd-MM-yyyy " and is replaced from a date picker, while the time field shows the picked time
 * with its month and day. onCreate must init both shared-preferences helpers before GetSharedPrefs
 * reads the stored username, password and staff UAN, and BindIDs must run before SetTypeFace and
 * the listeners, which use the bound views. The fields year, month and day are shared between
 * onCreate and showDatePicker, with month kept 1-based. The back button and the hardware back key
 * both go through onBackPressed.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FollowUp_Activity extends Activity {
	Button bt_fp_back, bt_fp_submit;
	EditText ed_fp_remark;
	TextView tv_fp_choose_date, tv_fp_choose_time, tv_fp_description_title, tv_fp_choose_date_title, tv_fp_choose_time_title;
	TimePickerDialog mTimePicker;
	String user_name, password, client_UAN;

	/**
	 * Last chosen date; month holds the 1-based month (1-12), so it is handed to the date picker
	 * as month - 1.
	 */
	int year;
	int month;
	int day;
	Calendar c;
	/**
	 * Zero-padded two-digit month and day strings, and updatedDate built from them in the date
	 * picker callback; updatedDate is null until the first pick.
	 */
	String updatedDate, str_month, str_day;
	String currentdate;

	/**
	 * Formats the picked time as abbreviated month name, two-digit day and 12-hour clock with
	 * AM/PM; a pick of 15:05 shows "03:05 PM" after the month and day.
	 */
	SimpleDateFormat sdfNextDate = new SimpleDateFormat("MMM dd, hh:mm a");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_follow_up);
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		/**
		 * Bind all id's in this method.
		 */
		BindIDs();
		/**
		 * Setting typeface in this method.
		 */
		SetTypeFace();
		/**
		 * Get shared preferences in this method.
		 */
		GetSharedPrefs();
		c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is 0-based, so one is added; index 0 becomes 1 and then "01" through the
		// padding below.
		month = month + 1;
		if (month <= 9) {
			str_month = "0" + month;
		} else {
			str_month = "" + month;
		}
		if (day < 10) {
			str_day = "0" + day;
		} else {
			str_day = "" + day;
		}
		// The trailing space is part of the shown text; day 7 of month 3 gives "07-03-<year> ".
		currentdate = str_day + "-" + str_month + "-" + year + " ";
		tv_fp_choose_date.setText(currentdate);
		tv_fp_choose_date.setOnClickListener(showDatePicker);

		tv_fp_choose_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Process to get Current Time
					final Calendar c = Calendar.getInstance();
					int mHour = c.get(Calendar.HOUR_OF_DAY);
					int mMinute = c.get(Calendar.MINUTE);

					// Launch Time Picker Dialog
					mTimePicker = new TimePickerDialog(FollowUp_Activity.this, new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
							Calendar datetime = Calendar.getInstance();
							Calendar c = Calendar.getInstance();
							datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
							datetime.set(Calendar.MINUTE, selectedMinute);
							// A time already passed today is taken as tomorrow
							if (datetime.after(c)) {
								Date date = new Date();
								date.setSeconds(0);
								date.setMinutes(selectedMinute);
								date.setHours(selectedHour);
								int day = date.getDate();
								// Setting the day to its own value leaves the date unchanged, so
								// this branch shows today.
								date.setDate(day);
								tv_fp_choose_time.setText(sdfNextDate.format(date));
							} else {

								Date date = new Date();
								date.setSeconds(0);
								date.setMinutes(selectedMinute);
								date.setHours(selectedHour);
								// Date normalises an overflowing day, so adding one on the 31st of
								// a 31-day month rolls into the 1st of the next month.
								int day = date.getDate() + 1;
								date.setDate(day);
								tv_fp_choose_time.setText(sdfNextDate.format(date));
							}
						}
					}, mHour, mMinute, false);

					mTimePicker.setTitle("Select Time");
					mTimePicker.show();
				} catch (Exception e) {
					e.printStackTrace();
					ShowLogToast.ShowLog("Error " + e.getMessage());
				}
			}
		});

		bt_fp_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		bt_fp_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	/**
	 * Requires the init calls in onCreate; each value is the empty string when its key is absent.
	 */
	private void GetSharedPrefs() {
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
	}

	private void BindIDs() {
		bt_fp_back = (Button) findViewById(R.id.bt_fp_back);
		bt_fp_submit = (Button) findViewById(R.id.bt_fp_submit);
		tv_fp_choose_date = (TextView) findViewById(R.id.ed_fp_choose_date);
		tv_fp_choose_time = (TextView) findViewById(R.id.ed_fp_choose_time);
		ed_fp_remark = (EditText) findViewById(R.id.ed_fp_remark);
		tv_fp_description_title = (TextView) findViewById(R.id.tv_fp_description_title);
		tv_fp_choose_date_title = (TextView) findViewById(R.id.tv_fp_choose_date_title);
		tv_fp_choose_time_title = (TextView) findViewById(R.id.tv_fp_choose_time_title);
	}

	private void SetTypeFace() {
		tv_fp_choose_date.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_fp_choose_time.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_fp_description_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_fp_choose_date_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_fp_choose_time_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the slide-left animation pair for the activity that is closing.
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		finish();
	}

	View.OnClickListener showDatePicker = new OnClickListener() {

		@Override
		public void onClick(final View view) {
			// Cleared on every opening so that the first date callback of this picker is always
			// applied.
			is_date_set = false;
			DatePickerDialog picker = new DatePickerDialog(FollowUp_Activity.this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker datePicker, int year, int month, int day) {

					// Only the first callback after the picker opens updates the date
					if (!is_date_set) {
						is_date_set = true;
						FollowUp_Activity.this.year = year;
						FollowUp_Activity.this.month = month;
						FollowUp_Activity.this.day = day;
						// Converts the picker's 0-based month to the same 1-based convention that
						// onCreate uses.
						FollowUp_Activity.this.month = FollowUp_Activity.this.month + 1;
						if (FollowUp_Activity.this.month <= 9) {
							str_month = "0" + FollowUp_Activity.this.month;
						} else {
							str_month = "" + FollowUp_Activity.this.month;
						}
						if (FollowUp_Activity.this.day < 10) {
							str_day = "0" + FollowUp_Activity.this.day;
						} else {
							str_day = "" + FollowUp_Activity.this.day;
						}

						updatedDate = str_day + "-" + str_month + "-" + FollowUp_Activity.this.year + " ";

					} else {
						// A repeat callback only clears the flag; updatedDate keeps the value from
						// the first one, so the field below gets the same text again.
						is_date_set = false;
					}

					if (view.getId() == R.id.tv_nop_next_payment_date) {
						tv_fp_choose_date.setText(updatedDate);
					} else {
						tv_fp_choose_date.setText(updatedDate);
					}
				}
			}, year, month - 1, day);
			// Minimum date is now minus one second, so today stays selectable and earlier days do
			// not.
			picker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			c.add(Calendar.YEAR, 5);

			picker.show();

		}
	};
	/**
	 * Only read when a date is picked, so its declaration after the listener field does no harm.
	 */
	boolean is_date_set = false;

}
