/*
 * Downloads the staff user's customer list one page at a time when its alarm fires, stores each
 * record in the local customer database, and then reschedules itself. onReceive keeps the context
 * and calls callAsync, which checks the network for the saved sync mode and starts
 * AccountListTask. After each successful page, onPostExecute advances PageNo, saves it to
 * preferences and calls callAsync again, so pages are fetched in sequence. A failed or finished
 * run ends in setNextAlarm, which moves the stored next download date forward one day and sets a
 * wake-up alarm that broadcasts back to this receiver.
 */
package com.veltevik.in2cable_collection.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.fragment.LocalData_staff;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadDataReceiver extends BroadcastReceiver {

	Context mContext;
	/**
	 * Read from preferences under the key String.valueOf(1) when the receiver is created, so a run
	 * resumes at the last saved page; onPostExecute saves it after each page and resets it to 1
	 * when the list is complete.
	 */
	int PageNo = SharedPreferencesH8iCRM_Staff_UAN.getInt(String.valueOf(1), 1);
	boolean isComplete = false;
	/**
	 * Running total of records fetched in the current run; it is reset to 0 only when the download
	 * completes.
	 */
	int local_records;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Must be set before callAsync, setAlarm and the task use it, because AccountListTask
		// builds its database helper from this context when it is created.
		mContext = context;
		ShowLogToast.ShowLog("--------------------Hello Alarm");
		callAsync();
	}

	public void callAsync() {

		// In "WiFi Only" mode the task starts only on a connected WiFi network; the other modes
		// test for any network first.
		if (SharedPreferencesH8iCRM.getString("download_auto_sync_mode", "Always").equals("WiFi Only")) {
			// Compares against NetworkChangeReceiver's type codes; mobile data and no network both
			// take the else branch, which only reschedules.
			if (NetworkChangeReceiver.getConnectivityStatus(mContext) == NetworkChangeReceiver.TYPE_WIFI) {
				// This catch covers only exceptions thrown while starting the task; failures
				// inside the request are handled in the task itself.
				try {
					new AccountListTask().execute();
				} catch (Exception e) {
					ShowLogToast.ShowLog("Exception" + e.getMessage());
					ShowLogToast.ShowToast(mContext,
							"Oops ! Something is wrong,\nPlease try again later", 1);
				}
			} else {
				ShowLogToast.ShowToast(mContext, "Please Check your connectivity.", 1);
				setNextAlarm();
			}
		} else {

			// Any mode other than "WiFi Only", including the default "Always", accepts whatever
			// connection ConnectionDetector reports.
			ConnectionDetector connectivity = new ConnectionDetector(mContext);
			boolean is_network_connected = connectivity
					.isConnectingToInternet();
			if (is_network_connected) {
				try {
					new AccountListTask().execute();
				} catch (Exception e) {
					ShowLogToast.ShowLog("Exception" + e.getMessage());
					ShowLogToast.ShowToast(mContext,
							"Oops ! Something is wrong,\nPlease try again later", 1);
				}
			} else {
				ShowLogToast.ShowToast(mContext, "Please Check your connectivity.",
						1);
				setNextAlarm();
			}
		}
	}

	public void setNextAlarm() {
		try {

			// The stored value must parse with the default date-time format; an empty or
			// unparsable value throws, is caught below, and then no alarm is set.
			String da = SharedPreferencesH8iCRM.getString("download_next_date", "");
			Date date = DateFormat.getDateTimeInstance().parse(da);
			if (SharedPreferencesH8iCRM.getString("download_auto_sync_period", "Weekly")
					.equals("Weekly")) {
			} else if (SharedPreferencesH8iCRM.getString("download_auto_sync_period",
					"Weekly").equals("Monthly")) {
			}
			// The period setting changes nothing here: each reschedule zeroes the seconds and adds
			// one day, so a stored 10:30:45 becomes 10:30:00 the next day, and the 31st rolls over
			// to the 1st of the next month.
			date.setSeconds(0);
			date.setDate(date.getDate() + 1);

			ShowLogToast.ShowLog("new download Date---" + date.toLocaleString());
			// Saved with toLocaleString, which writes the locale's date-time format that the
			// parse above reads.
			SharedPreferencesH8iCRM
					.putString("download_next_date", date.toLocaleString());
			// The new date is saved before setAlarm, so the next failure advances from this date
			// rather than from the moment the alarm fired.
			setAlarm(date);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void setAlarm(Date date) {

		try {

			// The intent targets this receiver, so the alarm re-enters onReceive and restarts the
			// download.
			Intent i = new Intent(mContext, DownloadDataReceiver.class);

			// The same intent with request code 0 and FLAG_UPDATE_CURRENT yields a matching
			// PendingIntent each time, which lets the cancel below remove any earlier alarm of
			// this receiver.
			PendingIntent pending = PendingIntent.getBroadcast(mContext, 0, i,
					PendingIntent.FLAG_UPDATE_CURRENT);

			AlarmManager am = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);

			// setTime below overwrites the current time set here, so the alarm fires at the given
			// date.
			Calendar cal = Calendar.getInstance();
			// Get current time
			cal.setTimeInMillis(System.currentTimeMillis());
			// Set the alarm's time
			cal.setTime(date);
			am.cancel(pending);
			// RTC_WAKEUP uses wall-clock time and wakes the device; a date already in the past
			// fires at once.
			am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pending);
			ShowLogToast.ShowLog("Alarm Set For---" + date.toLocaleString());
		} catch (Exception e) {
			ShowLogToast.ShowLog("Error setting alarm===" + e.getMessage());
		}
	}

	/**
	 * Fetches one page of the bulk account list per execution; its fields hold the current
	 * record's parsed values and the flags that onPostExecute reads to choose between the next
	 * page, failure and completion.
	 */
	private class AccountListTask extends AsyncTask<Object, Integer, Object> {

		int response_RowNumber, response_id, response_bal_amt;
		String response_userID, response_phone, response_address;
		String response_planname;
		int response_plan_id;
		String response_planexpiry, response_zone;
		int response_parent_ID;
		String response_cust_no, response_username;
		int response_st;
		int response_staus_ID;
		String response_status, response_mo_no, response_activation_date;
		String response_created_date, response_created_by;
		int response_created_by_id;
		String response_organizationame, response_organizationaddress,
				response_organizationnumber;

		/**
		 * Created with mContext when the task is constructed, so callAsync must run after
		 * onReceive has set the context.
		 */
		CustomerListDataBase customer_db = new CustomerListDataBase(mContext);
		boolean is_status_code = false;
		boolean is_in_async_execution = false;
		boolean is_pagination = false;
		String response_logged_user_type;

		JSONObject jsonobject_main, jsonobject_main_d, jsonobject_array;
		JSONArray jsonarray;
		BulkCustomerListDTO accountList_response_dto;
		List<BulkCustomerListDTO> account_list_response_array;

		String response___type, extTransactionId, transactionId,
				returnCode, returnMessage;

		@Override
		protected void onPreExecute() {

			// The status is written as "Success" before the request runs and is replaced in
			// onPostExecute if the run fails.
			SharedPreferencesH8iCRM.putString("last_download_status", "Success");
			SharedPreferencesH8iCRM.putString("last_download_date",
					"" + new Date().toLocaleString());

			is_in_async_execution = true;
			// is_pagination is never set to true in this class, so the super call always runs.
			if (!is_pagination)
				super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {

			getAccountDetailResponse();

			return null;
		}

		private void getAccountDetailResponse() {

			String accountDetailsJSONObj = null;

			try {

				// The request body holds an auth object with the saved staff UAN, the page number,
				// and a last sync date read from the empty-string key that onPostExecute writes
				// when a download completes.
				JSONObject auth = new JSONObject();
				auth.put("extTransactionId", "-99999");
				auth.put("password", "YOUR_API_PASSWORD");
				auth.put("requestDate", "2002-05-30T09:00:00");
				auth.put("systemId", "AndroidAppAdmin");
				auth.put("UAN",
						SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", ""));

				JSONObject accountDetailsObject = new JSONObject();
				accountDetailsObject.put("Request", auth);
				accountDetailsObject.put("PageNo", PageNo);
				accountDetailsObject.put("LastSyncDate",
						SharedPreferencesH8iCRM_Staff_UAN.getString("", ""));

				accountDetailsJSONObj = accountDetailsObject.toString();

			} catch (Exception e) {
				Log.d(Login_Activity_staff.TAG,
						"JSONObject =  " + e.getMessage());
			}

			// The whole JSON string is sent as a single parameter with an empty name.
			String[] param_name = new String[] { "" };
			String[] param_value = new String[] { accountDetailsJSONObj };

			String responseString = JsonParser.WebserviceCall(param_name,
					param_value, "BulkAccountList");

			ShowLogToast.ShowLog("responseString =  " + responseString);

			// JsonParser.status is a static field set by the call above; any value other than 200
			// ends the run as failed.
			if (JsonParser.status == 200) {

				is_status_code = true;

				try {

					jsonobject_main =new JSONObject(
							responseString);
					jsonobject_main_d = jsonobject_main.getJSONObject("d");

					response___type = jsonobject_main_d.getString("__type");
					extTransactionId = jsonobject_main_d
							.getString("extTransactionId");
					transactionId = jsonobject_main_d
							.getString("transactionId");
					returnCode = jsonobject_main_d.getString("returnCode");
					returnMessage = jsonobject_main_d.getString("returnMessage");

					// returnCode 0 means a page of data. A non-numeric code throws
					// NumberFormatException, which is caught below and also ends the run as
					// failed.
					if (Integer.parseInt(returnCode) == 0) {
						jsonarray = jsonobject_main_d
								.getJSONArray("BulkAccountList");

						account_list_response_array = new ArrayList<BulkCustomerListDTO>();

						// An empty page under code 0 clears is_status_code without setting
						// isComplete, so onPostExecute records a failure.
						if (jsonarray != null && jsonarray.length() > 0) {

							for (int i = 0; i < jsonarray.length(); i++) {

								jsonobject_array = jsonarray.getJSONObject(i);

								// Each field falls back to 0 or "" when its key is missing or JSON
								// null, since isNull is true in both cases.
								response_RowNumber = jsonobject_array
										.isNull("RowNumber") ? 0
										: jsonobject_array
												.optInt("RowNumber");
								response_id = jsonobject_array
										.isNull("ID") ? 0
										: jsonobject_array
												.optInt("ID");
								response_bal_amt = jsonobject_array
										.isNull("BALANCE_AMT") ? 0
										: jsonobject_array
												.optInt("BALANCE_AMT");
								response_userID = jsonobject_array
										.isNull("USERID") ? ""
										: jsonobject_array
												.optString("USERID");
								response_phone = jsonobject_array
										.isNull("PHONE") ? ""
										: jsonobject_array
												.optString("PHONE");
								response_address = jsonobject_array
										.isNull("ADDRESS") ? ""
										: jsonobject_array
												.optString("ADDRESS");
								response_planname = jsonobject_array
										.isNull("PLANNAME") ? ""
										: jsonobject_array
												.optString("PLANNAME");
								response_plan_id = jsonobject_array
										.isNull("PLANID") ? 0
										: jsonobject_array
												.optInt("PLANID");
								response_planexpiry = jsonobject_array
										.isNull("PLANEXPIRY") ? ""
										: jsonobject_array
												.optString("PLANEXPIRY");
								response_zone = jsonobject_array
										.isNull("ZONE") ? ""
										: jsonobject_array
												.optString("ZONE");
								// The parent ID is not read from the response and is always 0.
								response_parent_ID = 0;
								response_cust_no = jsonobject_array
										.isNull("CUST_NO") ? ""
										: jsonobject_array
												.optString("CUST_NO");
								response_username = jsonobject_array
										.isNull("USERNAME") ? ""
										: jsonobject_array
												.optString("USERNAME");
								response_st = jsonobject_array
										.isNull("ST") ? 0
										: jsonobject_array
												.optInt("ST");
								response_staus_ID = jsonobject_array
										.isNull("StatusId") ? 0
										: jsonobject_array
												.optInt("StatusId");
								response_status = jsonobject_array
										.isNull("STATUS") ? ""
										: jsonobject_array
												.optString("STATUS");
								response_mo_no = jsonobject_array
										.isNull("MOBILENUMBER") ? ""
										: jsonobject_array
												.optString("MOBILENUMBER");
								response_activation_date = jsonobject_array
										.isNull("ACTIVATIONDATE") ? ""
										: jsonobject_array
												.optString("ACTIVATIONDATE");
								response_created_by_id = jsonobject_array
										.isNull("CREATEDBYID") ? 0
										: jsonobject_array
												.optInt("CREATEDBYID");
								response_created_date = jsonobject_array
										.isNull("CREATEDDATE") ? ""
										: jsonobject_array
												.optString("CREATEDDATE");
								response_created_by = jsonobject_array
										.isNull("Created_By") ? ""
										: jsonobject_array
												.optString("Created_By");
								response_organizationame = jsonobject_array
										.isNull("OrganizationName") ? ""
										: jsonobject_array
												.optString("OrganizationName");
								response_organizationaddress = jsonobject_array
										.isNull("OrganizationAddress") ? ""
										: jsonobject_array
												.optString("OrganizationAddress");
								response_organizationnumber = jsonobject_array
										.isNull("OrganizationMobileNo") ? ""
										: jsonobject_array
												.optString("OrganizationMobileNo");

								accountList_response_dto = new BulkCustomerListDTO(
										response_RowNumber, response_id,
										response_bal_amt, response_userID,
										response_phone, response_address,
										response_planname, response_plan_id,
										response_planexpiry, response_zone,
										response_parent_ID, response_cust_no,
										response_username, response_st,
										response_staus_ID, response_status,
										response_mo_no, response_activation_date,
										response_created_date,
										response_created_by_id,
										response_created_by,
										response_organizationame,
										response_organizationaddress,
										response_organizationnumber);
								account_list_response_array
										.add(accountList_response_dto);
								// Each record is written to the database as soon as it is parsed,
								// so records from earlier pages stay stored even if a later page
								// fails.
								customer_db
										.addCustomerData(accountList_response_dto);
							}

						} else {
							is_status_code = false;
						}

					}

					else if (Integer.parseInt(returnCode) == 1) {
						// Code 1 with an empty array is the only path that marks the download
						// complete; code 1 with records, or any other code, counts as a failure.
						jsonarray = jsonobject_main_d
								.getJSONArray("BulkAccountList");
						if (jsonarray.length() > 0) {

						} else {
							isComplete = true;
						}
						is_status_code = false;
					} else {
						is_status_code = false;
					}

				} catch (Exception e) {
					// Any parse error, including a missing "d" or array key, ends the run as
					// failed, while records already added from this page stay in the database.
					e.printStackTrace();
					ShowLogToast.ShowLog("Error Parsing Json---" + e.getMessage());
					is_status_code = false;

				}

			} else {
				ShowLogToast.ShowLog("JsonParser.status in else" + JsonParser.status);
				is_status_code = false;
			}

		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the main thread, so the callAsync below starts the next page's task from the
			// thread that AsyncTask requires.
			is_in_async_execution = false;

			ShowLogToast.ShowLog("PageNo---" + "" + PageNo);

			if (is_status_code) {

				// The new page number is saved before the next request, so an interrupted run
				// resumes at the first unfetched page.
				PageNo += 1;
				SharedPreferencesH8iCRM_Staff_UAN.putInt(String.valueOf(1),
						PageNo);
				ShowLogToast.ShowLog("callAsync onPost if---");
				// jsonarray still holds this page. With 25-record pages, the toast appears after
				// pages 2, 4 and 6, when the total reaches 50, 100 and 150.
				local_records = local_records + jsonarray.length();
				if (local_records % 50 == 0) {
					ShowLogToast.ShowToast(mContext,
							"" + (local_records) + " Records Completed", 0);
				}

				SharedPreferencesH8iCRM.putString("last_download_status", "Success");
				SharedPreferencesH8iCRM.putString("last_download_date",
						"" + new Date().toLocaleString());
				// Chaining continues for as long as each page returns records under code 0, and
				// stops only through the else branch.
				callAsync();

			} else {
				ShowLogToast.ShowLog("callAsync onPost else---");
				// Completion also takes this branch, because isComplete leaves is_status_code
				// false; this check keeps it from being marked Failed, and the next alarm is still
				// set.
				if (!isComplete) {
					SharedPreferencesH8iCRM.putString("last_download_status", "Failed");
				}
				setNextAlarm();
			}
			if (isComplete) {

				SharedPreferencesH8iCRM.putString("last_download_status", "Success");
				SharedPreferencesH8iCRM.putString("last_download_date",
						"" + new Date().toLocaleString());
				ShowLogToast.ShowToast(mContext,
						"Customer List Downloaded Successfully", 0);
				// Each static view of LocalData_staff is updated only if it is non-null.
				if (LocalData_staff.tv_download_date != null) {
					LocalData_staff.tv_download_date.setText(SharedPreferencesH8iCRM
							.getString("last_download_date", "No Download"));
				}
				if (LocalData_staff.tv_download_status != null) {
					LocalData_staff.tv_download_status.setText(SharedPreferencesH8iCRM
							.getString("last_download_status", "No Download"));
				}
				if (LocalData_staff.tv_download_records != null) {
					CustomerListDataBase db = new CustomerListDataBase(mContext);
					// The count shown is the database total, not local_records for this run.
					int records = db.checkTotalAvailableCustomerData();
					LocalData_staff.tv_download_records.setText("" + records);
				}
				ShowLogToast.ShowToast(mContext,
						"" + (local_records) + " Records Completed", 0);
				// This time, stored under the empty-string key, is sent as LastSyncDate in the
				// next request.
				SharedPreferencesH8iCRM_Staff_UAN.putString(
						"", new Date()
								.toLocaleString());
				// Resetting and saving the page number makes the next alarm start again from page
				// 1.
				PageNo = 1;

				SharedPreferencesH8iCRM_Staff_UAN.putInt(String.valueOf(1),
						PageNo);
				local_records = 0;
				isComplete = false;
			}
		}
	}

}
