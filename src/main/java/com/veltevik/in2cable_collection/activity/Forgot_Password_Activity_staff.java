/*
 * Lets a staff user request a password reset: submit checks connectivity and the username, then
 * runs ForgotPasswordTask, which shows a modal progress dialog, calls getForgotPasswordResponse on
 * a background thread and toasts the server's message on the UI thread. The background method and
 * onPostExecute hand results over through the fields is_status_code and response_returnMessage.
 * When JsonParser.status is 200 and returnCode is 0, the login screen opens and this one finishes;
 * otherwise the user stays here to retry. The staff UAN comes from shared preferences in onCreate
 * and goes out with the request.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import org.json.JSONObject;

public class Forgot_Password_Activity_staff extends Activity {

	Button bt_forgot_pw_submit;

	TextView tv_forgot_pw_main_title, tv_enter_username_title, tv_enter_mob_no_title, tv_forgot_pw_username_error_msg, tv_forgot_pw_mobile_no_error_msg;

	EditText ed_forgot_pw_username, ed_forgot_pw_mobile_no;

	Validator validator;

	/**
	 * Refreshed from ConnectionDetector on every submit click.
	 */
	Boolean isInternetPresent = false;

	ConnectionDetector cd;

	String client_UAN;

	/**
	 * Written by getForgotPasswordResponse on the background thread and read in onPostExecute.
	 */
	int response_returnCode;

	String response_returnMessage;

	ProgressDialog mProgressDialog;

	/**
	 * Set by getForgotPasswordResponse and read, then reset, by onPostExecute.
	 */
	Boolean is_status_code = false;

	JSONObject jsonobject_main, jsonobject_d;

	String username, mobile_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.staff_activity_forgot_password);
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		// Empty string when no staff UAN is stored; sent as "UAN" in the request.
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
		Bind_IDS();
		SetTypeFace();
		// Shows the action bar up arrow, which onOptionsItemSelected routes to onBackPressed.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Colours the title grey through an HTML font tag.
		getActionBar().setTitle(Html.fromHtml("<font color=\"" + "#424242" + "\">" + "Forgot Password" + "</font>"));
		cd = new ConnectionDetector(this);
		validator = new Validator();
		bt_forgot_pw_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet();
				// Both error labels are hidden before each attempt so messages from an earlier try
				// do not linger.
				tv_forgot_pw_username_error_msg.setVisibility(View.INVISIBLE);
				tv_forgot_pw_mobile_no_error_msg.setVisibility(View.INVISIBLE);
				if (isInternetPresent) {

					username = ed_forgot_pw_username.getText().toString().trim();
					mobile_no = ed_forgot_pw_mobile_no.getText().toString().trim();

					// Validator inspects the EditText itself; on failure focus returns to the
					// field and no request is sent.
					if (!validator.Is_Valid_User_login_boolean(ed_forgot_pw_username)) {
						ed_forgot_pw_username.requestFocus();

					} else {
						try {
							// An AsyncTask instance can execute only once, so each click builds a
							// new one.
							new ForgotPasswordTask().execute();
						} catch (Exception e) {
							Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
						}

					}

				} else {
					Toast.makeText(Forgot_Password_Activity_staff.this, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		super.onCreate(savedInstanceState);
	}

	public void Bind_IDS() {
		bt_forgot_pw_submit = (Button) findViewById(R.id.bt_forgot_pw_submit);
		tv_forgot_pw_main_title = (TextView) findViewById(R.id.tv_forgot_pw_main_title);
		tv_enter_username_title = (TextView) findViewById(R.id.tv_enter_username_title);
		tv_enter_mob_no_title = (TextView) findViewById(R.id.tv_enter_mob_no_title);
		tv_forgot_pw_username_error_msg = (TextView) findViewById(R.id.tv_forgot_pw_username_error_msg);
		tv_forgot_pw_mobile_no_error_msg = (TextView) findViewById(R.id.tv_forgot_pw_mobile_no_error_msg);
		ed_forgot_pw_username = (EditText) findViewById(R.id.ed_forgot_pw_username);
		ed_forgot_pw_mobile_no = (EditText) findViewById(R.id.ed_forgot_pw_mobile_no);
	}

	public void SetTypeFace() {
		bt_forgot_pw_submit.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_enter_username_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_enter_mob_no_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		ed_forgot_pw_username.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		ed_forgot_pw_mobile_no.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_forgot_pw_username_error_msg.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_forgot_pw_mobile_no_error_msg.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
	}

	private class ForgotPasswordTask extends AsyncTask<Object, Integer, Object> {

		protected void onPreExecute() {
			Log.d(Login_Activity_staff.TAG, "IN pree:");
			// Centred dialog in the MyTheme style, made non-cancelable so it stays up until
			// onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(Forgot_Password_Activity_staff.this, R.style.MyTheme);
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			mProgressDialog.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			// The result travels through fields instead of the return value, so null is returned.
			getForgotPasswordResponse();
			return null;
		}

		protected void onPostExecute(Object result) {
			mProgressDialog.dismiss();
			if (is_status_code) {
				// Reset so the next attempt starts from false.
				is_status_code = false;
				ShowLogToast.ShowToast(getApplicationContext(), response_returnMessage, 0);
				// On success the login screen opens and finish drops this screen from the back
				// stack.
				Intent intent = new Intent(getApplicationContext(), Login_Activity_staff.class);

				startActivity(intent);
				finish();
			} else {
				ShowLogToast.ShowToast(getApplicationContext(), response_returnMessage, 0);
			}

		}
	}

	private void getForgotPasswordResponse() {
		String jsonObject = null, responseString;
		try {
			// Inner "Request" object holds fixed service credentials and transaction fields plus
			// the UAN; the outer object pairs it with "UserName".
			JSONObject jsonreq = new JSONObject();
			jsonreq.put("extTransactionId", "-99999");
			jsonreq.put("password", "<SERVICE_PASSWORD>");
			jsonreq.put("requestDate", "2002-05-30T09:00:00");
			jsonreq.put("UAN", client_UAN);
			jsonreq.put("systemId", "<SERVICE_SYSTEM_ID>");

			JSONObject jsonselector = new JSONObject();
			jsonselector.put("Request", jsonreq);
			jsonselector.put("UserName", username);

			jsonObject = jsonselector.toString();
		} catch (Exception e) {
			Log.d(Login_Activity_staff.TAG, "JSONObject = " + " " + e.getMessage());
		}
		// Posts the JSON to the "ResetPasswordPR" method with an empty key; the static
		// JsonParser.status read next is compared with 200.
		responseString = JsonParser.WebserviceCall(new String[] { (String) "" }, new String[] { (String) jsonObject }, "ResetPasswordPR");
		Log.d(Login_Activity_staff.TAG, "responseString = " + " " + responseString);

		if (JsonParser.status == 200) {
			is_status_code = true;
			try {

				// The response is expected as {"d": {"returnCode": int, "returnMessage": string}}.
				jsonobject_main = new JSONObject(responseString);
				Log.d(Login_Activity_staff.TAG, "jsonobject = " + " " + jsonobject_main);
				jsonobject_d = jsonobject_main.getJSONObject("d");

				response_returnCode = jsonobject_d.getInt("returnCode");
				response_returnMessage = jsonobject_d.getString("returnMessage");

				Log.d(Login_Activity_staff.TAG, "response_returnCode :" + response_returnCode);

				// returnCode 0 means success; any other code keeps the user on this screen with
				// the server's message shown.
				if (response_returnCode == 0) {
					is_status_code = true;

					response_returnMessage = jsonobject_d.getString("returnMessage");

				} else {
					is_status_code = false;
				}
			} catch (Exception e) {
				// A response that does not parse is only logged.
				e.printStackTrace();
				Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
			}
		} else {
			Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
			is_status_code = false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the action bar up arrow, handled like the back key.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
