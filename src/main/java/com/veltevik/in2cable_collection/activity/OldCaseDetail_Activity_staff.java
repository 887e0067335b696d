/*
 * Shows a read-only detail screen for one staff case whose values arrive as intent extras, and
 * offers follow-on actions from it. onCreate binds views, applies fonts, reads the extras and then
 * fills the views, and that order matters because each step uses fields set by the step before it.
 * The actions pass data to the next screen partly as intent extras and partly through the
 * SharedPreferencesH8iCRM store, which serves as state shared between screens. The purchase-plan
 * action runs AccountListTask, which queries the AccountList web service off the main thread,
 * records plan-expiry and pending flags in that store, then opens the plan purchase screen and
 * closes this one.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.MyApplication;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every action that leaves this screen, including the back button, ends with finish, so this case
 * screen is not left on the back stack behind the next one.
 */
public class OldCaseDetail_Activity_staff extends Activity{

	/**
	 * Most value views have a matching _title label view; all of them except
	 * tv_old_case_detail_title get the same typeface in SeTypeFace, and only the balance pair can
	 * change colour in SetData.
	 */
	TextView 
	tv_old_case_detail_title,
	tv_old_case_description,
	tv_old_case_detail_ticket_num_title,tv_old_case_detail_ticket_num,
	tv_old_case_detail_account_name_title,tv_old_case_detail_account_name,
	tv_old_case_detail_status_title,tv_old_case_detail_status,
	tv_old_case_detail_ticket_reason_title,tv_old_case_detail_ticket_reason,
	tv_old_case_detail_priority_title,tv_old_case_detail_priority,

	tv_old_case_detail_date_time_title,tv_old_case_detail_date_time,
	tv_old_case_date_time_title,tv_old_case_date_time,
	tv_old_case_last_modify_by_title, tv_old_case_last_modify_by,
	tv_old_case_detail_address_title,tv_old_case_detail_address,	
	tv_old_case_detail_account_id_title,tv_old_case_detail_account_id,

	tv_old_case_detail_last_update_title,tv_old_case_detail_last_update,

	tv_old_case_detail_zone_title, tv_old_case_detail_zone,
	tv_old_case_detail_follow_up_date_title,
	tv_old_case_detail_follow_up_date,
	tv_old_case_detail_balance_title,
	tv_old_case_detail_balance;

	/**
	 * Which of these four action buttons show is decided in onCreate from the CaseList_PTP
	 * preference; the change-status button is visible in both cases.
	 */
	FloatingActionButton feb_menu_case_payment_collection
	,feb_menu_case_purchase_plan
	,feb_menu_change_case_status
	,feb_menu_followup;

	Button
	bt_old_case_reopen,
	bt_old_case_back; 

	/**
	 * Case balance as text, built by String.valueOf on the double extra, for example 1200.0 or
	 * -250.5; this one string is displayed, tested for sign and passed on as the outstanding
	 * amount to the payment and plan screens.
	 */
	String Balance = "";

	String response_logged_user_type;
	/**
	 * Initialises the preference store with the application context, then copies the stored user
	 * type into response_logged_user_type, using an empty string when the key is absent.
	 */
	public void GetSharePrefsData() {

		SharedPreferencesH8iCRM.init(MyApplication.getAppContext());

		response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");
	}

	// Case values passed in through the intent extras
	String 
	description,
	ticket_no,
	user_id,
	status,
	reason,
	priority,
	zone,
	create_time,
	modify_by,
	date,
	end_time,
	total_hour,
	last_update,
	address,
	user_name,
	follow_up_date;
	
	/**
	 * Sets up the screen in a fixed order: layout, view binding, typefaces, intent extras, action
	 * bar, preference resets, data display, then button visibility and click handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.staff_activity_old_case_detail);		

		// The UAN store is initialised here so that AccountListTask can later read staff_UAN from
		// it.
		SharedPreferencesH8iCRM_Staff_UAN.init(OldCaseDetail_Activity_staff.this);

		// Views must be bound first, because SeTypeFace and SetData call methods on these fields.
		BuindIDs();	
		SeTypeFace();
		// Extras are read before SetData and before the status check below, since both use the
		// fields set here.
		getIntentData();
		
		ActionBar aBar = getActionBar();
		if (aBar != null) {
			aBar.setDisplayHomeAsUpEnabled(true);
			// The title goes through Html.fromHtml so the font tag sets its colour instead of
			// showing up as literal text.
			aBar.setTitle(Html.fromHtml("<font color=\"#424242\">Case Detail</font>"));	
		}

		// Clears the shared ticket number and resets Outstanding to 0.0, so a value written by an
		// earlier case screen is not read as this case's; the action handlers write fresh values
		// before leaving.
		SharedPreferencesH8iCRM.putString(getString(R.string.Case_Ticket_no), "");
		SharedPreferencesH8iCRM.putString("Outstanding", ""+String.valueOf(0.0));

		SetData();


		// Only the exact, case-sensitive text Completed shows the reopen button; any other status
		// hides it.
		if(status.equals("Completed"))
		{
			bt_old_case_reopen.setVisibility(View.VISIBLE);
		}
		else
		{
			bt_old_case_reopen.setVisibility(View.GONE);	
		}

		// With the CaseList_PTP flag set (it reads as false when absent), all four actions show;
		// otherwise only change-status remains.
		if(SharedPreferencesH8iCRM.getBoolean("CaseList_PTP", false))
		{
			feb_menu_change_case_status.setVisibility(View.VISIBLE);
			feb_menu_followup.setVisibility(View.VISIBLE);
			feb_menu_case_payment_collection.setVisibility(View.VISIBLE);
			feb_menu_case_purchase_plan.setVisibility(View.VISIBLE);
			
		}
		else
		{
			feb_menu_change_case_status.setVisibility(View.VISIBLE);
			feb_menu_followup.setVisibility(View.GONE);
			feb_menu_case_payment_collection.setVisibility(View.GONE);
			feb_menu_case_purchase_plan.setVisibility(View.GONE);
		}
		

		// Routes through onBackPressed so this button gets the same slide animation and finish as
		// the system back key.
		bt_old_case_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	

				onBackPressed();
			}
		});

		// ************** menu for feb
		feb_menu_change_case_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// The ticket number reaches the change-status screen only through this shared
				// preference; no extra is added to the intent.
				SharedPreferencesH8iCRM.putString(getString(R.string.Case_Ticket_no), ""+ticket_no);

				Intent i = new Intent(getApplicationContext(), Change_Case_status_Activity.class);
				startActivity(i);
				overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

				// Finishing right after starting removes this screen, so leaving the next screen
				// does not return here.
				finish();		
			}
		});

		feb_menu_followup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// The ticket is handed over twice: in the shared preference here and as the
				// caseIDforFollow extra below.
				SharedPreferencesH8iCRM.putString(getString(R.string.Case_Ticket_no), ""+ticket_no);

				Intent i = new Intent(getApplicationContext(), FollowUp_Activity.class);
				i.putExtra("caseIDforFollow", ticket_no);
				startActivity(i);
				overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

				finish();		
			}
		});

		feb_menu_case_payment_collection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//Variables Used for Handling Payment Collection
				SharedPreferencesH8iCRM.putBoolean("PaymentFromCase", true);
				// Marks the payment flow as started from a case and stores the balance string
				// beside that flag.
				SharedPreferencesH8iCRM.putString("OutstandingFromCase", Balance);

				Intent addpayemntcollection_intent = new Intent(OldCaseDetail_Activity_staff.this,Add_Payment_Collection_Activity.class);
				// The empty-string prefix turns a null account id into the text null instead of
				// passing a null extra.
				addpayemntcollection_intent.putExtra("User_Id", ""+user_id);

				startActivity(addpayemntcollection_intent);
				finish();
				overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
			}
		});

		feb_menu_case_purchase_plan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Connectivity is checked on every tap; without a connection only a toast is shown
				// and no request starts.
				cd = new ConnectionDetector(getApplicationContext());
				isInternetPresent = cd.isConnectingToInternet();
				if (isInternetPresent) {
					// A new task instance is made per tap, because an AsyncTask can be executed
					// only once.
					new AccountListTask().execute();
				}
				else
				{					
					Toast.makeText(OldCaseDetail_Activity_staff.this, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * Looks up every view from staff_activity_old_case_detail; it must run after setContentView,
	 * because findViewById returns null before a layout is set.
	 */
	public void BuindIDs()
	{
		tv_old_case_detail_title					= 	(TextView) findViewById(R.id.tv_old_case_detail_title);
		
		tv_old_case_detail_ticket_num_title			= 	(TextView) findViewById(R.id.tv_old_case_detail_ticket_num_title);
		tv_old_case_detail_account_name_title   	= 	(TextView) findViewById(R.id.tv_old_case_detail_account_name_title);
		tv_old_case_detail_status_title			  	= 	(TextView) findViewById(R.id.tv_old_case_detail_status_title);
		tv_old_case_detail_ticket_reason_title		= 	(TextView) findViewById(R.id.tv_old_case_detail_ticket_reason_title);
		tv_old_case_detail_priority_title			= 	(TextView) findViewById(R.id.tv_old_case_detail_priority_title);
		tv_old_case_detail_zone_title			  	= 	(TextView) findViewById(R.id.tv_old_case_detail_zone_title);
		tv_old_case_detail_date_time_title			= 	(TextView) findViewById(R.id.tv_old_case_detail_date_time_title);
		tv_old_case_detail_follow_up_date_title		= 	(TextView) findViewById(R.id.tv_old_case_detail_follow_up_date_title);
		
		tv_old_case_date_time_title					= 	(TextView) findViewById(R.id.tv_old_case_date_time_title);
		tv_old_case_last_modify_by_title		  	= 	(TextView) findViewById(R.id.tv_old_case_last_modify_by_title);
		tv_old_case_detail_last_update_title		= 	(TextView) findViewById(R.id.tv_old_case_detail_last_update_title);
		tv_old_case_detail_address_title			= 	(TextView) findViewById(R.id.tv_old_case_detail_address_title);
		tv_old_case_detail_account_id_title			= 	(TextView) findViewById(R.id.tv_old_case_detail_account_id_title);

		tv_old_case_detail_account_id		  	= 	(TextView) findViewById(R.id.tv_old_case_detail_account_id);
		tv_old_case_description					= 	(TextView) findViewById(R.id.tv_old_case_description);
		tv_old_case_detail_ticket_num			= 	(TextView) findViewById(R.id.tv_old_case_detail_ticket_num);
		tv_old_case_detail_account_name 		= 	(TextView) findViewById(R.id.tv_old_case_detail_account_name);
		tv_old_case_detail_status				= 	(TextView) findViewById(R.id.tv_old_case_detail_status);
		tv_old_case_detail_ticket_reason		= 	(TextView) findViewById(R.id.tv_old_case_detail_ticket_reason);
		tv_old_case_detail_priority				= 	(TextView) findViewById(R.id.tv_old_case_detail_priority);
		
		tv_old_case_detail_zone					= 	(TextView) findViewById(R.id.tv_old_case_detail_zone);
		tv_old_case_detail_date_time			= 	(TextView) findViewById(R.id.tv_old_case_detail_date_time);
		
		tv_old_case_date_time					= 	(TextView) findViewById(R.id.tv_old_case_date_time);
		tv_old_case_last_modify_by				= 	(TextView) findViewById(R.id.tv_old_case_last_modify_by);

		bt_old_case_reopen						= 	(Button) findViewById(R.id.bt_old_case_reopen);
		bt_old_case_back						= 	(Button) findViewById(R.id.bt_old_case_back);

		tv_old_case_detail_last_update			= 	(TextView) findViewById(R.id.tv_old_case_detail_last_update);
		tv_old_case_detail_address	  			= 	(TextView) findViewById(R.id.tv_old_case_detail_address);
		
		tv_old_case_detail_follow_up_date		= 	(TextView) findViewById(R.id.tv_old_case_detail_follow_up_date);
		
		tv_old_case_detail_balance_title		= 	(TextView) findViewById(R.id.tv_old_case_detail_balance_title);
		tv_old_case_detail_balance				= 	(TextView) findViewById(R.id.tv_old_case_detail_balance);
		
		// In the layout the floating buttons use menu_ ids, while the fields use a feb_ prefix.
		feb_menu_change_case_status    		= 	(FloatingActionButton) findViewById(R.id.menu_change_case_status);
		feb_menu_followup	    	  		= 	(FloatingActionButton) findViewById(R.id.menu_followup);
		feb_menu_case_payment_collection   	= 	(FloatingActionButton) findViewById(R.id.menu_case_payment_collection);
		feb_menu_case_purchase_plan    		= 	(FloatingActionButton) findViewById(R.id.menu_case_purchase_plan);

	}

	/**
	 * Gives the two buttons the sub typeface and every other bound view except
	 * tv_old_case_detail_title the main-percent typeface, asking ConstantsH8 for the typeface
	 * again on each call.
	 */
	public void SeTypeFace()
	{
		bt_old_case_reopen.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
		bt_old_case_back.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
		
		tv_old_case_description.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_ticket_num.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_account_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_status.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_ticket_reason.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_priority.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_zone.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_date_time.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

		tv_old_case_date_time.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_last_modify_by.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

		tv_old_case_detail_ticket_num_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_account_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_status_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_ticket_reason_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_priority_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

		tv_old_case_detail_last_update_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_last_update.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

		tv_old_case_detail_zone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_date_time_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

		tv_old_case_date_time_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_last_modify_by_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

		tv_old_case_detail_address_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_address.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

		tv_old_case_detail_account_id_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_account_id.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

		tv_old_case_detail_follow_up_date_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_follow_up_date.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		
		tv_old_case_detail_balance_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		tv_old_case_detail_balance.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
		
	}


	/**
	 * Copies the case extras into fields; a missing string key leaves its field null, and a
	 * missing balance becomes 0.0 because getDouble defaults to zero.
	 */
	public void getIntentData()
	{
		Bundle extra = getIntent().getExtras();

		description	= extra.getString("case_description");

		ticket_no	= extra.getString("case_ticket_no");

		user_id	= extra.getString("case_user_id");

		status	= extra.getString("case_status");

		reason	= extra.getString("case_reason");

		priority	= extra.getString("case_priority");

		zone	= extra.getString("case_zone");

		create_time	= extra.getString("case_create_time");

		modify_by	= extra.getString("case_modify_by");

		date	= extra.getString("case_date");

		end_time	= extra.getString("case_end_time");

		total_hour	= extra.getString("case_total_time_hour");

		last_update	= extra.getString("case_last_update");

		address	= extra.getString("address");

		user_name = extra.getString("case_user_name");
		
		follow_up_date = extra.getString("case_follow_up_date");
		
		// For a case_balance extra of -250.5, Balance becomes the text -250.5; with no extra it
		// becomes 0.0.
		Balance = String.valueOf(extra.getDouble("case_balance"));
		
	}

	/**
	 * Only the two dates go through ConstantsH8.getDate, the creation date from date plus
	 * create_time and the follow-up date through the one-argument form; all other fields are shown
	 * as received, and total_hour fills tv_old_case_date_time.
	 */
	public void SetData()
	{
		tv_old_case_description.setText(description);
		tv_old_case_detail_ticket_num.setText(ticket_no);
		tv_old_case_detail_account_name.setText(user_name);
		tv_old_case_detail_account_id.setText(user_id);

		tv_old_case_detail_status.setText(status);
		tv_old_case_detail_ticket_reason.setText(reason);
		tv_old_case_detail_priority.setText(priority);
		tv_old_case_detail_zone.setText(zone);
		tv_old_case_detail_date_time.setText(ConstantsH8.getDate(date, create_time));
		tv_old_case_date_time.setText(total_hour);
		tv_old_case_last_modify_by.setText(modify_by);
		tv_old_case_detail_last_update.setText(last_update);
		tv_old_case_detail_address.setText(address);
		
		tv_old_case_detail_follow_up_date.setText(ConstantsH8.getDate(follow_up_date));
		tv_old_case_detail_balance.setText(Balance);
		
		// Balance was built from a double, so it parses back here; a negative value such as -250.5
		// tints both the value and its label pink1, while zero or a positive balance keeps the
		// layout colour.
		if(Double.valueOf(Balance)<0)
		{
			tv_old_case_detail_balance.setBackgroundColor(getResources().getColor(R.color.pink1));
			tv_old_case_detail_balance_title.setBackgroundColor(getResources().getColor(R.color.pink1));
		}
	}

	/**
	 * Applies the custom slide-left animation after the default back handling, then ends the
	 * activity explicitly.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		finish();
	}

	/**
	 * The action bar home arrow goes through onBackPressed for the same animation, and the
	 * superclass result is still returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId()==android.R.id.home) 
		{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	


	/************* account list Start *************/

	Boolean isInternetPresent		= false;
	/**
	 * The connection checker and its result are replaced on every purchase-plan tap.
	 */
	ConnectionDetector cd;
	
	/**
	 * Sends the AccountList request in doInBackground, keeps the plan name and status it parses,
	 * and in onPostExecute, which runs on the UI thread, turns them into preference flags and
	 * opens Customer_purchase_plan_Activity.
	 */
	private class AccountListTask extends AsyncTask<Object, Integer, Object> {
		/**
		 * Shown in onPreExecute and dismissed at the start of onPostExecute.
		 */
		private ProgressDialog mProgressDialog_accountlist;
		/**
		 * Ends true only when the status is 200, the body parses without an exception and
		 * returnCode is 0; every other path sets it false.
		 */
		private boolean is_status_code = false;

		/**
		 * Both start empty, so after a failed or empty response onPostExecute still has defined
		 * strings to compare and forward.
		 */
		private String 
		response_status=""
		,response_planname = "";


		@Override
		protected void onPreExecute() {

			// Because the dialog is not cancelable it stays over the screen until onPostExecute
			// dismisses it, which blocks further taps while the request runs.
			mProgressDialog_accountlist = new ProgressDialog(OldCaseDetail_Activity_staff.this,R.style.MyTheme);
			mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog_accountlist.setIndeterminate(false);
			mProgressDialog_accountlist.show();	
			mProgressDialog_accountlist.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... arg0) {

			getAccountDetailResponse();

			return null;
		}

		/**
		 * Builds a body holding a Request object of fixed service fields plus the staff UAN read
		 * from the UAN store, together with UserName set to the case account id, and posts it
		 * through JsonParser.WebserviceCall under the function name AccountList.
		 */
		private void getAccountDetailResponse() {

			String data = null;
			try {
				JSONObject arg = new JSONObject();
				arg.put("extTransactionId","-99999");
				arg.put("password"	      	,"YOUR_SERVICE_PASSWORD");
				arg.put("requestDate"     	,"2002-05-30T09:00:00");
				arg.put("systemId"	     	,"YOUR_SYSTEM_ID");
				arg.put("UAN"              	,SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", ""));

				JSONObject main = new JSONObject();
				main.put("Request", arg);
				main.put("UserName", user_id);
				main.put("Mobile", "");
				main.put("Name", "");	
				data = main.toString();

			} catch (Exception e) {
				// If building the JSON throws, data stays null and the web service call below is
				// still made with that null value.
				Log.d(Login_Activity_staff.TAG, "JSONObject =  "+e.getMessage());
			}

			// WebserviceCall takes parallel name and value arrays; here one unnamed entry carries
			// the whole JSON body.
			String[] name	= new String[] {""};
			String[] value	= new String[] {data};
			String func		= "AccountList";
			String responseString = JsonParser.WebserviceCall(name, value, func);

			Log.d(Login_Activity_staff.TAG,"responseString =  "+responseString);

			// The static JsonParser.status is compared with 200 right after the call; any other
			// value skips parsing and clears is_status_code.
			if(JsonParser.status == 200) {
				is_status_code = true;

				try
				{
					JSONObject parent = new JSONObject(responseString);

					// The result is wrapped in a d object; getString throws when any of the five
					// header keys is missing, and returnCode, parsed as an integer, must be 0
					// before the account list is read.
					JSONObject jobj = parent.getJSONObject("d");

					String type 				= jobj.getString("__type");
					String extTransactionId 	= jobj.getString("extTransactionId");
					String transactionId 		= jobj.getString("transactionId");
					String returnCode 			= jobj.getString("returnCode");
					String returnMessage 		= jobj.getString("returnMessage");

					int return_code = Integer.parseInt(returnCode);

					if(return_code==0)
					{
						JSONArray jsonarray = jobj.getJSONArray("AccountList");

						ShowLogToast.ShowLog("jsonarray.length()--" + jsonarray.length());

						// Each pass overwrites response_planname, response_status and the expired?
						// flag, so with several accounts the last entry decides all three; an
						// empty array leaves them as they were.
						for (int i = 0; i < jsonarray.length(); i++) 
						{
							JSONObject list_data = jsonarray.getJSONObject(i);

							int ID 					= list_data.getInt("ID");
							// getInt throws when ID, BALANCE_AMT, PLANID, ST or StatusId is
							// missing or not numeric, which ends the loop in the catch below; the
							// optional text fields are guarded with isNull and default to empty.
							int BALANCE_AMT			= list_data.getInt("BALANCE_AMT");

							String responseaccountid = "";
							if(!list_data.isNull("USERID"))
							{
								responseaccountid 	= list_data.getString("USERID");
							}

							String PHONE = "";
							if(!list_data.isNull("PHONE"))
							{
								PHONE = list_data.getString("PHONE");
							}


							String PLANNAME 		= list_data.isNull("PLANNAME") ? "" : list_data.getString("PLANNAME");
							response_planname = PLANNAME;
							String PLANEXPIRY 		= list_data.isNull("PLANEXPIRY") ? "" : list_data.getString("PLANEXPIRY");
							int PLANID				= list_data.getInt("PLANID");

							String USERNAME		= "";
							if(!list_data.isNull("USERNAME")) {
								USERNAME 			= list_data.getString("USERNAME");
							}

							int ST					= list_data.getInt("ST");
							int StatusId			= list_data.getInt("StatusId");
							String STATUS 			= list_data.isNull("STATUS") ? "" : list_data.getString("STATUS");
							response_status  = STATUS;

							String response_mobile="";
							if(!list_data.isNull("MOBILENUMBER")) {
								response_mobile = list_data.getString("MOBILENUMBER");
							}
							String response_activationdate="";
							if(!list_data.isNull("ACTIVATIONDATE")) {
								response_activationdate = list_data.getString("ACTIVATIONDATE");
							}


							// An absent plan expiry, or the literal text null, counts as expired.
							if(PLANEXPIRY.equals("") || PLANEXPIRY.equals("null"))
							{
								SharedPreferencesH8iCRM.putString("expired?", "yes");
							}
							else
							{

								SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");

								// PLANEXPIRY holds the milliseconds wrapped in "/Date(...)/"
								long servertime = Long.parseLong(PLANEXPIRY.substring(6, PLANEXPIRY.length()-2));
								// Formatting and re-parsing the expiry and the current time with
								// one pattern drops their milliseconds, so the comparison works at
								// whole seconds in the device time zone; for example /Date(1500)/
								// gives 1500 ms, which truncates to one second after the epoch.
								String myDate = formatter.format(new Date(servertime));
								Date responseserverdate = formatter.parse(myDate);

								long systemtimemills = System.currentTimeMillis();
								String systemdateddmmyy = formatter.format(new Date(systemtimemills));
								Date systemformated = formatter.parse(systemdateddmmyy);

								// An expiry strictly before now stores expired? as yes; an expiry
								// in the same second as now, or later, stores no.
								if(responseserverdate.compareTo(systemformated)<0)
								{
									SharedPreferencesH8iCRM.putString("expired?", "yes");
								}
								else
								{
									SharedPreferencesH8iCRM.putString("expired?", "no"); 
								}
							}

						}
					}
					else
					{
						// A non-zero returnCode leaves response_status and response_planname at
						// their defaults.
						is_status_code = false;
					}

				}
				catch (Exception e) 
				{
					// Any parse failure, such as a missing required key or an expiry that is not
					// in /Date(...)/ form, lands here; values already taken from earlier array
					// entries are kept.
					e.printStackTrace();
					Log.d(Login_Activity_staff.TAG,"Error"+e.getMessage());
					is_status_code = false;
				}
			}
			else{
				Log.d(Login_Activity_staff.TAG,"JsonParser.status in else"+	JsonParser.status );
				is_status_code = false;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			// The dialog is dismissed first so it does not outlive this activity, which finishes
			// below.
			mProgressDialog_accountlist.dismiss();

			// Only the exact status Active stores pending? as no; any other value stores yes,
			// including the empty default left when the call or parsing failed.
			if(response_status.equals("Active"))
			{
				SharedPreferencesH8iCRM.putString("pending?", "no");
			}
			else
			{
				SharedPreferencesH8iCRM.putString("pending?", "yes"); 

			}

			// The account id and balance string are stored for the plan screen before it starts,
			// and the plan name goes as the plan extra, empty if none was parsed.
			SharedPreferencesH8iCRM.putString(getString(R.string.User_ID), user_id+"");
			SharedPreferencesH8iCRM.putString("Outstanding", Balance);

			Intent activeac = new Intent(OldCaseDetail_Activity_staff.this, Customer_purchase_plan_Activity.class);
			activeac.putExtra("plan", response_planname);
			startActivity(activeac);
			overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
			// Closes this case screen, so going back from the plan screen skips it.
			finish();
		}
	}

	/************* account list End **************/

}
