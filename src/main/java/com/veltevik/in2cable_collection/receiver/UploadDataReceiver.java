/*
 * Runs on each alarm broadcast: if the device is online, it uploads stored payment collections in
 * a background task, then schedules the next alarm, so the receiver keeps re-arming itself. The
 * task reads every stored row, posts each one as a bulk payment request and deletes the rows the
 * server accepts. It records the last upload status and date in shared preferences. setNextAlarm
 * reads the stored next-upload time, moves it forward by the configured period and stores it
 * again, and setAlarm registers a one-shot broadcast back to this receiver at that time.
 */
package com.veltevik.in2cable_collection.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.PaymentCollectionDTO;
import com.veltevik.in2cable_collection.Database.PaymentCollectionDataBase;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadDataReceiver extends BroadcastReceiver {

	/**
	 * Set on each onReceive and read by setNextAlarm, setAlarm and the task, so those methods rely
	 * on onReceive having run first on this instance.
	 */
	Context mContext;

	@Override
	public void onReceive(Context ct, Intent intent) {
		mContext = ct;
		ShowLogToast.ShowLog("--------------------Hello Alarm");
		ConnectionDetector mCd = new ConnectionDetector(mContext);
		// Without a connection no upload runs and the next alarm is set, as after an upload.
		if (mCd.isConnectingToInternet()) {
			try {
				// If starting the task throws, the catch below only logs and shows a toast, and no
				// next alarm is set on that path.
				new BulkPaymentCollection_Task().execute();
			} catch (Exception e) {
				ShowLogToast.ShowLog("Exception" + e.getMessage());
				ShowLogToast.ShowToast(mContext,
						"Oops ! Something is wrong,\nPlease try again later",
						Toast.LENGTH_LONG);
			}
		} else {
			ShowLogToast.ShowToast(mContext, "Please Check your connectivity.",
					Toast.LENGTH_LONG);
			setNextAlarm();
		}
	}

	/**
	 * An empty or unparsable stored date throws into the catch, so nothing is stored or scheduled.
	 * A period other than Hourly or Daily leaves the time unchanged except for zeroed seconds.
	 */
	public void setNextAlarm() {
		try {
			Date date = DateFormat.getDateTimeInstance()
					.parse(SharedPreferencesH8iCRM.getString("upload_next_date",
							""));
			if (SharedPreferencesH8iCRM.getString("upload_auto_sync_period",
					"Hourly").equals("Hourly")) {
				// The hour step is the period chosen on Local Data, defaulting to "1". For
				// example, 10:00 plus "2" gives 12:00. A non-numeric value throws and no alarm is
				// set.
				String str_num = SharedPreferencesH8iCRM.getString("upload_auto_sync_period_hourly", "1");
				date.setHours(date.getHours() + Integer.parseInt(str_num));
			} else if (SharedPreferencesH8iCRM.getString(
					"upload_auto_sync_period", "Hourly").equals("Daily")) {
				// Date normalises overflow, so 31 January plus one day becomes 1 February.
				date.setDate(date.getDate() + 1);
			}
			date.setSeconds(0);
			ShowLogToast.ShowLog("new upload Date---" + date.toLocaleString());
			// The value is stored with toLocaleString, which writes the locale's date-time format
			// that the parse above reads.
			SharedPreferencesH8iCRM.putString("upload_next_date",
					date.toLocaleString());
			setAlarm(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers a one-shot wake-up broadcast to this same receiver at the given time, which closes
	 * the loop from alarm to upload to next alarm.
	 */
	public void setAlarm(Date date) {
		try {
			Intent myIntent = new Intent(mContext, UploadDataReceiver.class);
			PendingIntent pending_intent = PendingIntent.getBroadcast(mContext,
					0, myIntent, PendingIntent.FLAG_ONE_SHOT);

			AlarmManager alarm_manager = (AlarmManager) mContext
					.getSystemService(Context.ALARM_SERVICE);

			Calendar currentTime = Calendar.getInstance();
			currentTime.setTimeInMillis(System.currentTimeMillis());
			// setTime replaces the time set on the line above, so the alarm fires at exactly the
			// given date.
			currentTime.setTime(date);

			// Cancelling first removes any pending alarm for a matching intent, so only one upload
			// alarm stays scheduled.
			alarm_manager.cancel(pending_intent);
			alarm_manager.set(AlarmManager.RTC_WAKEUP,
					currentTime.getTimeInMillis(), pending_intent);
			ShowLogToast.ShowLog("Alarm Set For---" + date.toLocaleString());

		} catch (Exception e) {
			ShowLogToast.ShowLog("Error setting alarm===" + e.getMessage());
		}
	}

	/**
	 * Runs the upload off the main thread; is_status_code and the return message, as left by the
	 * last row processed, decide what onPostExecute reports.
	 */
	private class BulkPaymentCollection_Task extends
			AsyncTask<Object, Integer, Object> {
		boolean is_status_code = false;
		String json_main_string = null;
		int response_returnCode_paymentcollection;
		String response_returnMessage_paymentcollection;
		JSONObject jsonobject, jsonobject_d;
		PaymentCollectionDataBase payment_db = new PaymentCollectionDataBase(
				mContext);
		ArrayList<PaymentCollectionDTO> paymentList = new ArrayList<PaymentCollectionDTO>();
		String responseString = "";

		@Override
		protected void onPreExecute() {

			// Status is marked Failed before any work, so it stays Failed unless onPostExecute
			// records a success.
			SharedPreferencesH8iCRM
					.putString("last_upload_status", "Failed");
			SharedPreferencesH8iCRM.putString("last_upload_date", ""
					+ new Date().toLocaleString());

			super.onPreExecute();

		}

		// payment collection request
		private void getBulkPaymentCollectionResponse() {

			payment_db = new PaymentCollectionDataBase(mContext);
			paymentList = payment_db.getAllPaymentCollectionData();
			for (int i = 0; i < paymentList.size(); i++) {
				try {
					String payment_jsonObject_sting = paymentList.get(i)
							.getPayment_jsonObject_sting();
					// Each stored row is sent on its own, its saved JSON wrapped as a one-element
					// array under BulkPaymentV1.BulkPaymentsV1, next to the Request header.
					JSONArray collectionarray = new JSONArray();
					collectionarray.put(new JSONObject(
							payment_jsonObject_sting));

					JSONObject reqObj = new JSONObject();
					reqObj.put("extTransactionId", "-99999");
					reqObj.put("password", "YOUR_PASSWORD");
					reqObj.put("requestDate", "2002-05-30T09:00:00");
					reqObj.put("systemId", "YOUR_SYSTEM_ID");
					reqObj.put("UAN", SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", ""));

					JSONObject bulkObj = new JSONObject();
					bulkObj.put("BulkPaymentsV1", collectionarray);

					JSONObject finalObj = new JSONObject();
					finalObj.put("BulkPaymentV1", bulkObj);
					finalObj.put("Request", reqObj);

					json_main_string = finalObj.toString();
				} catch (Exception e) {
					Log.d(Login_Activity_staff.TAG,
							"JSONObject =  " + e.getMessage());
				}

				// If building the request threw, json_main_string still holds the previous row's
				// request, or null for the first row, and that value is what gets sent.
				responseString = JsonParser.WebserviceCall(
						new String[] { "" },
						new String[] { json_main_string },
						"BulkPaymentCollectionV1");
				Log.d(Login_Activity_staff.TAG,
						"payment collaction responseString =  "
								+ responseString);
				// Only status 200 is parsed; the reply is read as d.returnCode, d.returnMessage
				// and a BulkPayColResp array of UserId and returnCode entries.
				if (JsonParser.status == 200) {
					try {
						jsonobject = new JSONObject(responseString);
						jsonobject_d = jsonobject.getJSONObject("d");
						response_returnCode_paymentcollection = jsonobject_d
								.getInt("returnCode");
						response_returnMessage_paymentcollection = jsonobject_d
								.getString("returnMessage");
						if (response_returnCode_paymentcollection == 0) {
							JSONArray data_array = jsonobject_d
									.getJSONArray("BulkPayColResp");
							if (data_array.length() == 0) {
								is_status_code = true;
								// This return leaves the whole method, so later rows and the retry
								// below are skipped for this run.
								return;
							} else {
								for (int in = 0; in < data_array.length(); in++) {
									JSONObject jsonobjectpay = data_array
											.getJSONObject(in);
									String userIdpay = jsonobjectpay
											.getString("UserId");
									response_returnCode_paymentcollection = jsonobjectpay
											.getInt("returnCode");
									// Only entries with returnCode 0 delete a row, matched by
									// UserId and the current row's stored JSON; other rows stay
									// for a later upload.
									if (response_returnCode_paymentcollection == 0) {
										payment_db
												.deletePaymentByUserID(userIdpay, paymentList.get(i).getPayment_jsonObject_sting());
									}
								}
								is_status_code = true;
							}
						} else
							is_status_code = false;

					} catch (Exception e) {
						is_status_code = false;
						e.printStackTrace();
						ShowLogToast.ShowLog("Error :" + e.getMessage());
					}
				} else {
					ShowLogToast.ShowLog("JsonParser.status in else"
							+ JsonParser.status);
					is_status_code = false;
				}
			}
			// upload again while collections are still stored
			payment_db = new PaymentCollectionDataBase(mContext);
			// Recursion runs only while the last pass removed rows. Rows the server keeps
			// rejecting wait for the next alarm.
			int remaining = payment_db.checkTotalPaymentCollectionCount();
			// For example, 5 rows with 2 accepted leave 3, and 3 < 5 starts another pass over
			// those 3; if none of them is accepted, 3 < 3 ends the retries.
			if (remaining != 0 && remaining < paymentList.size()) {

				getBulkPaymentCollectionResponse();
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			getBulkPaymentCollectionResponse();

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			if (is_status_code) {
				ShowLogToast.ShowToast(mContext,
						"Payment Collection Uploaded Successfully",
						Toast.LENGTH_SHORT);
				SharedPreferencesH8iCRM.putString("last_upload_status", "Success");
				SharedPreferencesH8iCRM.putString("last_upload_date", ""
						+ new Date().toLocaleString());
			} else {

				// The message is null if no reply was parsed as far as returnMessage, so the toast
				// can end with null.
				ShowLogToast
						.ShowToast(
								mContext,
								"Payment collection Upload Failed \n Please try again  "
										+ response_returnMessage_paymentcollection,
								Toast.LENGTH_SHORT);
			}
			// Runs after both success and failure, so the alarm chain continues either way.
			setNextAlarm();
		}
	}

}
