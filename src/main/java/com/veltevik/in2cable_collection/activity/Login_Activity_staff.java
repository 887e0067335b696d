/*
 * Staff sign-in screen that decides at launch whether to skip to the main staff screen, send the
 * user to activation, or show the login form, based on two flags stored in SharedPreferences. On
 * sign-in it checks connectivity and validates both fields, then runs LoginTask, whose background
 * step getLoginResponse builds a JSON request, calls the StaffLogin web service and parses the
 * reply into static fields and preference entries. Results pass from the worker thread to
 * onPostExecute through the flags is_status_code1 and is_wrong_credential. A successful login
 * stores login_status 1 and the session figures, wipes saved funnel form state, and opens
 * MainActivity_staff.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.GetResellerSubscriberDetail;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login_Activity_staff extends Activity {

	EditText ed_login_username, ed_login_pw;
	LinearLayout ll_login_error_msg;
	TextView login_error_msg,tv_forgot_password,tv_Activation,tv_acivation_link;
	Button bt_activation;
	Button bt_login, bt_signup;

	Typeface tf_splash, tf_main, tf_sub;

	Button bt_sign_in;

	Validator validator;

	TextView login_title, tv_ligin_label;

	/**
	 * Only mProgressDialog1 is created and shown, by LoginTask while the request runs.
	 */
	ProgressDialog mProgressDialog1,mProgressDialog2;

	ConnectionDetector cd;
	/**
	 * Refreshed from ConnectionDetector on every sign-in click, so connectivity is checked per
	 * attempt rather than once at startup.
	 */
	Boolean isInternetPresent = false;

	/**
	 * Static and filled from the trimmed text fields on click, then read by getLoginResponse on
	 * the worker thread and saved to preferences after a successful login.
	 */
	public static String username, password;

	JSONObject jsonobject_d, jsonobject_array, jsonobject_array2,
			jsonobject_main;
	/**
	 * Static, so values parsed from one reply stay visible to later attempts and to other classes
	 * until overwritten.
	 */
	public static String response_returnMessage,
			response_extTransactionId, response_transactionId,
			response_OfflineMaxTransaction, response_pendingCase,response_onlineSubscriber,
			response_name, response_TotalLicensedSubs, response_upcomingRenewal;

	/**
	 * Zero marks an accepted login in getLoginResponse; any other value is handled as rejected
	 * credentials.
	 */
	int response_returnCode;
	public static String TAG = "H8";
	JSONArray json_array_PaymentCollectionToday, json_array_StaffSubscriberDetails;
	/**
	 * Written on the worker thread by getLoginResponse and read on the UI thread in onPostExecute.
	 * is_status_code1 means an HTTP 200 reply arrived, and is_wrong_credential means the reply was
	 * a rejection or could not be parsed.
	 */
	Boolean is_wrong_credential = false, is_status_code1 = false,
			is_status_code2 = false;


	public static WifiManager wifi;
	public static DhcpInfo dhcp;
	public static WifiInfo wInfo;
	/**
	 * Loaded from the staff UAN preference store and sent as the UAN field of every login request.
	 */
	public static String client_UAN;
	public static String user_type;
	public static String staff_name;
	/**
	 * Gets one GetResellerSubscriberDetail per item of the StaffSubscriberDetails array in a
	 * successful reply.
	 */
	public ArrayList<GetResellerSubscriberDetail> reseller_subscriber_array = new ArrayList<GetResellerSubscriberDetail>();
	GetResellerSubscriberDetail reseller_subscriber_array_DTO;
	public Toast toast = null;

	/**
	 * Both values default to 0 when nothing is stored, so a first launch counts as not activated
	 * and not logged in.
	 */
	int Login_status;
	int Activation_status;


	/**
	 * The transition is overridden after super.onBackPressed() so the custom scale/translate
	 * animation replaces the default exit animation.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_open_scale,
				R.anim.activity_close_translate);
	}



	/**
	 * Must run before onCreate reads Login_status and Activation_status. Both preference stores
	 * are initialised here with the application context so the static get/put calls elsewhere have
	 * a backing store.
	 */
	public void Get_shared_refs_Data() {
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		Login_status = SharedPreferencesH8iCRM.getInt("login_status", 0);
		Activation_status = SharedPreferencesH8iCRM_Staff_UAN.getInt("activation_status", 0);
		client_UAN=SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
	}





	// Clears all saved funnel form state so a fresh session starts empty.
	private void funnelintitalize() {

		// The keys reset here span both preference stores: form flags, fragment-opened markers,
		// customer, plan, payment and location fields in one, and uploaded-file details in the
		// other. This gives the next form session empty defaults.
		SharedPreferencesH8iCRM.putBoolean("smeoption", false);
		SharedPreferencesH8iCRM.putBoolean("funnelsubmitted?", false);
		SharedPreferencesH8iCRM.putBoolean("apicallsdone?", false);
		SharedPreferencesH8iCRM.putBoolean("cbchecked?", false);


		SharedPreferencesH8iCRM.putBoolean("isprobableplanapicalled?", false);
		SharedPreferencesH8iCRM.putBoolean("ismodeofpaymentapicalled?", false);
		SharedPreferencesH8iCRM.putBoolean("isdoctypeapicalled?", false);
		SharedPreferencesH8iCRM.putBoolean("isinsallationchecked?", false);
		SharedPreferencesH8iCRM.putBoolean("isstaticipchargechecked?", false);
		SharedPreferencesH8iCRM.putBoolean("isserviceareaapicalled?", false);
		SharedPreferencesH8iCRM.putBoolean("isassociatedareaapicalled?", false);
		SharedPreferencesH8iCRM.putBoolean("paymentrcvd?", false);


		SharedPreferencesH8iCRM.putBoolean("fragemnt1opened?", false);
		SharedPreferencesH8iCRM.putBoolean("fragemnt2opened?", false);
		SharedPreferencesH8iCRM.putBoolean("fragemnt3opened?", false);
		SharedPreferencesH8iCRM.putBoolean("fragemnt4opened?", false);
		SharedPreferencesH8iCRM.putBoolean("fragemnt5opened?", false);
		SharedPreferencesH8iCRM.putBoolean("fragemnt6opened?", false);
		SharedPreferencesH8iCRM.putBoolean("fragemnt7opened?", false);
		SharedPreferencesH8iCRM.putBoolean("fragemnt8opened?", false);



		SharedPreferencesH8iCRM.putString("serviceid", "");
		SharedPreferencesH8iCRM.putString("servicename", "");
		SharedPreferencesH8iCRM.putString("salesrepname", "");
		SharedPreferencesH8iCRM.putString("salesrepid", "");
		SharedPreferencesH8iCRM.putString("branchname", "");
		SharedPreferencesH8iCRM.putString("branchid", "");
		SharedPreferencesH8iCRM.putString("businesssegment_name", "");
		SharedPreferencesH8iCRM.putString("businesssegment_id", "");
		SharedPreferencesH8iCRM.putString("business_entityname", "");
		SharedPreferencesH8iCRM.putString("business_entityid", "");
		SharedPreferencesH8iCRM.putString("subscriber_categoryname", "");
		SharedPreferencesH8iCRM.putString("subscriber_categoryid", "");
		SharedPreferencesH8iCRM.putString("opportunityname", "");
		SharedPreferencesH8iCRM.putString("opportunityid", "");
		SharedPreferencesH8iCRM.putBoolean("is_existing_operator", false);
		SharedPreferencesH8iCRM.putString("ed_existing_operator", "");

         SharedPreferencesH8iCRM.putString("SubscriberType", "");
		SharedPreferencesH8iCRM.putString("Name", "");
		SharedPreferencesH8iCRM.putString("Address", "");
		SharedPreferencesH8iCRM.putString("City", "");
		SharedPreferencesH8iCRM.putString("State", "");
		SharedPreferencesH8iCRM.putString("Country", "");
		SharedPreferencesH8iCRM.putString("zipcode", "");
		SharedPreferencesH8iCRM.putString("Phone", "");
		SharedPreferencesH8iCRM.putString("MOBILE", "");
		SharedPreferencesH8iCRM.putString("Email", "");
		SharedPreferencesH8iCRM.putString("ContactPerson", "");
		SharedPreferencesH8iCRM.putString("AdditionalEmailId", "");
		SharedPreferencesH8iCRM.putString("FAX", "");
		SharedPreferencesH8iCRM.putString("CAF_NO", "");
		SharedPreferencesH8iCRM.putString("PartnerId", "");
		SharedPreferencesH8iCRM.putString("Circle", "");
		SharedPreferencesH8iCRM.putString("PAN_number", "");
		SharedPreferencesH8iCRM.putString("Adharcard_number", "");
		SharedPreferencesH8iCRM.putString("skypeid_Or_IMId", "");
		SharedPreferencesH8iCRM.putString("Date_of_Birth", "");
		SharedPreferencesH8iCRM.putString("Date_of_Birth_server", "");

		SharedPreferencesH8iCRM.putString("PlanId", "");
		SharedPreferencesH8iCRM.putString("SingleIPCharge", "");
		SharedPreferencesH8iCRM.putString("IPQty", "");
		SharedPreferencesH8iCRM.putString("StaticIPADDCOST", "");
		SharedPreferencesH8iCRM.putString("ChargeId", "");
		SharedPreferencesH8iCRM.putString("IPCHARGEPERIODTYPE", "");

		SharedPreferencesH8iCRM.putString("InstallationCOST", "");
		SharedPreferencesH8iCRM.putString("InstallationChargeId", "");
		SharedPreferencesH8iCRM.putString("Installation", "");
		SharedPreferencesH8iCRM.putString("Wireless_Router", "");
		SharedPreferencesH8iCRM.putString("Switch_IPAddress", "");
		SharedPreferencesH8iCRM.putString("Port_No", "");
		SharedPreferencesH8iCRM.putString("Category", "");
		SharedPreferencesH8iCRM.putString("deposite", "");




		SharedPreferencesH8iCRM.putString("Received_Payment_Amount", "");
		SharedPreferencesH8iCRM.putString("Payment_Type", "");
		SharedPreferencesH8iCRM.putString("Payment_Date", "");
		SharedPreferencesH8iCRM.putString("Payment_Date_server", "");
		SharedPreferencesH8iCRM.putString("BANKTRANS_ID", "");
		SharedPreferencesH8iCRM.putString("CreditCardMachineID", "");
		SharedPreferencesH8iCRM.putString("CreditCardInvoiceNo", "");
		SharedPreferencesH8iCRM.putString("CHQ_NO", "");
		SharedPreferencesH8iCRM.putString("CHQ_DATE", "");
		SharedPreferencesH8iCRM.putString("CHQ_DATE_server", "");
		SharedPreferencesH8iCRM.putString("BANK", "");
		SharedPreferencesH8iCRM.putString("BRANCH", "");
		SharedPreferencesH8iCRM.putString("Cash_Recipt", "");
		SharedPreferencesH8iCRM.putString("CHQCITY", "");

		SharedPreferencesH8iCRM.putString("Discount", "");

		SharedPreferencesH8iCRM.putString("ServiceArea", "");
		SharedPreferencesH8iCRM.putString("LocationLevel1", "");
		SharedPreferencesH8iCRM.putString("LocationLevel2", "");
		SharedPreferencesH8iCRM.putString("LocationLevel3", "");
		SharedPreferencesH8iCRM.putString("LocationLevel4", "");
		SharedPreferencesH8iCRM.putString("LocationLevel", "");

		// File-upload fields live in the staff UAN store rather than the main one, so they are
		// reset there.
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileName", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelUplaodedFiles", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileType", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("Funnelfilepath", "");

		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileNameQUOT", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelUplaodedFilesQUOT", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileTypeQUOT", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelfilepathQUOT", "");


		// Document counters go back to zero so a new session starts counting uploads from nothing.
		SharedPreferencesH8iCRM.putInt("totaldocumentsuploaded", 0);
		SharedPreferencesH8iCRM.putInt("totaldocumentsuploadedquot", 0);
		SharedPreferencesH8iCRM.putString("Remark", "");



	}




	/**
	 * Runs once per launch of the screen; the preference flags are read once here, so the click
	 * handlers below see the values from creation time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_activity_login);
	    Get_shared_refs_Data();
		// Activation 1 and login 1 goes straight to MainActivity_staff; activation other than 1
		// goes to Activation_Activity_Staff; activation 1 with login 0 falls through and shows the
		// login form.
		if(Activation_status==1) {
			if (Login_status == 1) {
				startActivity(new Intent(Login_Activity_staff.this, MainActivity_staff.class));
				finish();
			}
		}else{
			startActivity(new Intent(Login_Activity_staff.this, Activation_Activity_Staff.class));
			finish();

		}
		// finish() above does not end onCreate, so views are still bound and listeners attached.
		// Bind_IDs must come before SetTypeFace and the listeners because they use the bound
		// fields.
		Bind_IDs();
		SetTypeFace();
		cd = new ConnectionDetector(this);
		validator = new Validator();

		tv_forgot_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent in = new Intent(getApplicationContext(), Forgot_Password_Activity_staff.class);
				startActivity(in);
				overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);

			}
		});

		// Same handling as the tv_Activation listener below: activated users see their activation
		// details, others are prompted and sent to the activation screen, which replaces this one.
		bt_activation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Activation_status==1) {
					Intent in = new Intent(Login_Activity_staff.this, Staff_Activation_Detail_Activity.class);
					startActivity(in);
					overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
				}else{
					ShowLogToast.ShowToast(getApplicationContext(), "Please Activate your account", 0);
					Intent in = new Intent(Login_Activity_staff.this, Activation_Activity_Staff.class);
					startActivity(in);
					overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
					finish();

				}

			}
		});
		tv_Activation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Activation_status==1) {
					Intent in = new Intent(Login_Activity_staff.this, Staff_Activation_Detail_Activity.class);
					startActivity(in);
					overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
				}else{
					ShowLogToast.ShowToast(getApplicationContext(), "Please Activate your account", 0);
					Intent in = new Intent(Login_Activity_staff.this, Activation_Activity_Staff.class);
					startActivity(in);
					overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
					finish();

				}

			}
		});

		// Sign-in flow: connectivity check, username validation, password validation, then the
		// network task. The first failing check stops the flow, and a failed field gets focus so
		// the user can correct it.
		bt_sign_in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					// Values are stored before validation; the validator checks the EditText
					// widgets themselves, not these strings.
					username = ed_login_username.getText().toString().trim();
					password = ed_login_pw.getText().toString().trim();

					boolean result;
					result = validator
							.Is_Valid_User_login_boolean(ed_login_username);
					if (result != true) {
						ed_login_username.requestFocus();
					} else {
						result = validator
								.is_Valid_Password_login_boolean(ed_login_pw);
						if (result != true) {
							ed_login_pw.requestFocus();

						} else {
							try {

								// A new LoginTask is created on each click, and its work runs off
								// the UI thread.
								new LoginTask().execute();
							} catch (Exception e) {
								Log.d(TAG, "Exception" + e.getMessage());
							}

						}
					}
				} else {
					// Without connectivity no request is made and the fields keep their text.
					Toast.makeText(Login_Activity_staff.this,
							"Please Check your connectivity.", Toast.LENGTH_SHORT).show();
				}
			}

		});

	}

	/**
	 * Every styled view gets the same sub typeface from ConstantsH8.
	 */
	public void SetTypeFace() {
		tv_forgot_password.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
		tv_Activation.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
		tv_acivation_link.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
		ed_login_username.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
		ed_login_pw.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
		bt_activation.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
		bt_sign_in.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));

	}

	/**
	 * Must run after setContentView, since findViewById looks up views in the inflated
	 * staff_activity_login layout.
	 */
	public void Bind_IDs() {
		tv_forgot_password = (TextView) findViewById(R.id.tv_forgot_password);
		tv_Activation = (TextView) findViewById(R.id.tv_Activation);
		tv_acivation_link = (TextView) findViewById(R.id.tv_acivation_link);
		bt_activation=(Button)findViewById(R.id.bt_activation);
		ed_login_username = (EditText) findViewById(R.id.ed_login_username);
		ed_login_pw = (EditText) findViewById(R.id.ed_login_pw);
		ll_login_error_msg = (LinearLayout) findViewById(R.id.ll_login_error_msg);
		login_error_msg = (TextView) findViewById(R.id.login_error_msg);
		bt_sign_in = (Button) findViewById(R.id.bt_sign_in);
	}

	/**
	 * Runs on the LoginTask worker thread and touches no views. The outcome is left in the flags
	 * and static fields for onPostExecute to apply.
	 */
	private void getLoginResponse()

	{
		String requestString;
		try {
			// The inner Request object carries fixed system credentials, a transaction id and the
			// stored staff UAN; the outer object adds the username and password typed by the user.
			JSONObject inner_request = new JSONObject();
			inner_request.put("extTransactionId", "-99999");
			inner_request.put("password", "YOUR_SYSTEM_PASSWORD");
			inner_request.put("requestDate", "2002-05-30T09:00:00");
			inner_request.put("systemId", "YOUR_SYSTEM_ID");
			inner_request.put("UAN", client_UAN);

			JSONObject request = new JSONObject();
			request.put("Request", inner_request);
			request.put("UserName", username);
			request.put("Password", password);

			requestString = request.toString();
		} catch (Exception e) {
			Log.d(TAG, "JSONObject =  " + e.getMessage());
			// On a JSON building error requestString is null, and the call below is still made
			// with it.
			requestString = null;
		}

		// The whole JSON text is sent as the single value, paired with the one entry of keys.
		String[] keys = { "" };
		String[] values = { requestString };

		String responseString = JsonParser.WebserviceCall(keys, values, "StaffLogin");

		Log.d(TAG, "responseString =  " + responseString);

		// JsonParser.status is shared static state set by WebserviceCall, so it must be read right
		// after that call. Only an HTTP 200 reply is parsed.
		if (JsonParser.status == 200) {
			is_status_code1 = true;
			try {
				jsonobject_main = new JSONObject(responseString);
				jsonobject_d = jsonobject_main.getJSONObject("d");

				response_returnCode = jsonobject_d.getInt("returnCode");
				response_returnMessage = jsonobject_d.getString("returnMessage");
				// TotalLicensedSubs is read before returnCode is checked, so a reply without it
				// throws even when rejected and ends in the catch block as a wrong credential.
				response_TotalLicensedSubs = jsonobject_d
						.getString("TotalLicensedSubs");

				if (response_returnCode == 0) {

					response_extTransactionId = jsonobject_d
							.getString("extTransactionId");
					response_transactionId = jsonobject_d
							.getString("transactionId");
					response_returnMessage = jsonobject_d
							.getString("returnMessage");
					response_pendingCase = jsonobject_d
							.getString("pendingCase");
					response_OfflineMaxTransaction = jsonobject_d
							.getString("OfflineMaxTransaction");
					staff_name = jsonobject_d.getString("Employee_Name");
					response_onlineSubscriber = jsonobject_d
							.getString("onlineSubscriber");
					response_upcomingRenewal = jsonobject_d
							.getString("upcomingRenewal");

					json_array_StaffSubscriberDetails = jsonobject_d
							.getJSONArray("StaffSubscriberDetails");

					// For example, an item {"NAME":"Active","TOTAL":12} stores the int 12 under
					// preference key "Active" and adds a DTO holding the same pair.
					for (int i = 0; i < json_array_StaffSubscriberDetails.length(); i++) {
						jsonobject_array = json_array_StaffSubscriberDetails
								.getJSONObject(i);
						String name = jsonobject_array.getString("NAME");
						int total = jsonobject_array.getInt("TOTAL");
						SharedPreferencesH8iCRM.putInt(name, total);
						ShowLogToast.ShowLog(" Name :  " +name +"total : " + total);
						reseller_subscriber_array_DTO = new GetResellerSubscriberDetail(name, total);
						reseller_subscriber_array.add(reseller_subscriber_array_DTO);
					}

					SharedPreferencesH8iCRM.putString("employee_name", staff_name);
					SharedPreferencesH8iCRM.putString("username", username);
					SharedPreferencesH8iCRM.putString("password", password);
					// login_status 1 makes onCreate skip the form on the next launch, as long as
					// activation_status is also 1.
					SharedPreferencesH8iCRM.putInt("login_status", 1);

					// The empty-string prefix turns a null field into the text "null" rather than
					// storing null.
					SharedPreferencesH8iCRM.putString("TotalLicensedSubs", ""+ response_TotalLicensedSubs);
					SharedPreferencesH8iCRM.putString("OfflineMaxTransaction", ""+ response_OfflineMaxTransaction);
					SharedPreferencesH8iCRM.putString("Pending Case", ""+ response_pendingCase);
					SharedPreferencesH8iCRM.putString("Online Subscriber", ""+ response_onlineSubscriber);

					SharedPreferencesH8iCRM.putString("UpcomingRenewal", ""+ response_upcomingRenewal);

				} else {
					// A 200 reply with a non-zero returnCode leaves is_status_code1 true, so
					// onPostExecute shows the server's returnMessage in the error panel.
					is_wrong_credential = true;
				}

			} catch (Exception e) {

				// Any parse failure or missing key is treated like rejected credentials.
				// Preferences written before the failure stay written.
				e.printStackTrace();
				Log.d(TAG, "Error" + e.getMessage());
				is_wrong_credential = true;
			}

		} else {
			// Non-200 replies leave is_status_code1 false, which sends onPostExecute to its
			// connection-failure branch.
			Log.d(TAG, "JsonParser.status in else" + JsonParser.status);
			is_status_code1 = false;
			is_wrong_credential = true;
		}

	}

	/**
	 * Takes no input and publishes no progress; the result object is unused, and all outcomes
	 * travel through the activity's fields.
	 */
	private class LoginTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			Log.d(TAG, "IN pree:");

			mProgressDialog1 = new ProgressDialog(Login_Activity_staff.this,
					R.style.MyTheme);
			mProgressDialog1.getWindow().setGravity(Gravity.CENTER);

			mProgressDialog1.setIndeterminate(false);
			mProgressDialog1.show();
			// Made non-cancelable so the dialog stays up until onPostExecute dismisses it.
			mProgressDialog1.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {
			Log.d(TAG, "IN do:");

			// Blocks this worker thread until the web service call and parsing finish.
			getLoginResponse();

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The dialog is dismissed before the flags are examined, whatever the outcome.
			mProgressDialog1.dismiss();
			// Outcomes: 200 with returnCode 0 opens the main screen; 200 with a rejection or parse
			// error shows the error panel; any other status also shows the panel.
			if (is_status_code1) {
				Log.d(TAG, "is_wrong_credential :" + is_wrong_credential);
				// Both flags are reset once read so the next attempt starts from false.
				is_status_code1 = false;
				if (is_wrong_credential) {
					is_wrong_credential = false;
					ll_login_error_msg.setVisibility(View.VISIBLE);
					Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
					ll_login_error_msg.startAnimation(slide_down);
					login_error_msg.setVisibility(View.VISIBLE);
					login_error_msg.setText(response_returnMessage);

				} else {

					ShowLogToast.ShowToast(getApplicationContext(), "Login Successful", 0);
					// Funnel form state is cleared only after a successful login, before the main
					// staff screen opens.
					funnelintitalize();
					Intent in = new Intent(getApplicationContext(), MainActivity_staff.class);
					startActivity(in);
					overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
					finish();

				}

			} else {
				// Shows response_returnMessage even though this reply was not parsed; being
				// static, it holds text left by an earlier parse, or null if none.
				is_wrong_credential = false;
				ll_login_error_msg.setVisibility(View.VISIBLE);
				Animation slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
				ll_login_error_msg.startAnimation(slide_down);
				login_error_msg.setVisibility(View.VISIBLE);
				login_error_msg.setText(response_returnMessage);

			}

			// Both fields are emptied after every attempt, so a failed login needs the username
			// and password typed again.
			ed_login_username.setText("");
			ed_login_pw.setText("");

			Log.d(TAG, "is_wrong_credential : " + is_wrong_credential);
		}
	}




}
