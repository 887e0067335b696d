/*
 * Shows one reseller's details, which arrive as intent extras, and lets the user open a balance
 * transfer screen for that reseller. onCreate binds the views, loads the stored login values and
 * resets the preference slots used for the transfer. It then applies the typeface, reads the
 * extras and fills the text views, and that order matters because each step uses fields or views
 * set by an earlier one. Tapping the floating button copies the reseller's id, name and balances
 * into SharedPreferencesH8iCRM and starts Transfer_Balance_Activity with no extras, so that screen
 * can only reach them through preferences. The back key and the home icon both lead to
 * Reseller_List_Activity_staff.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.MyApplication;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.floatingactionbutton.FloatingActionButton;

import org.json.JSONObject;

public class Reseller_List_Detail_Activity extends Activity {

	Context mContext;
	AlertDialog changePasswordAlert;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * Login values loaded by GetSharedPrefs; each is an empty string when its key was never
	 * stored.
	 */
	String user_name,password,client_UAN;
	TextView tv_reseller_name, tv_reseller_detail_id_title,
			tv_reseller_detail_id, tv_reseller_detail_email_title,
			tv_reseller_detail_email, tv_reseller_detail_phone_title,
			tv_reseller_detail_phone, tv_reseller_detail_city_title,
			tv_reseller_detail_city, tv_reseller_detail_ResellerBalance_title,
			tv_reseller_detail_ResellerBalance,
			tv_reseller_detail_PartnerBalance_title,
			tv_reseller_detail_PartnerBalance, tv_reseller_detail_Partner,
			tv_reseller_detail_Partner_title;
	FloatingActionButton feb_menu_transfer_balance;
	/**
	 * Filled from intent extras in getIntentData; Bundle.getInt yields 0 for a missing key, so a
	 * missing balance is shown as 0.
	 */
	int Reseller_ID, Reseller_ResellerBalance, Reseller_PartnerBalance;
	String Reseller_PHONE, Reseller_CITY, Reseller_NAME, Reseller_EMAIL,
			Reseller_Partner;
	JSONObject jsonobject, jsonobject_main, jsonobject_main_d;
	Button btn_dpc_save, btn_dpc_cancel;
	EditText ed_dpc_current_password, ed_dpc_new_password,
			ed_dpc_re_enter_password;
	ProgressDialog mProgressDialog_changepassword,mProgressDialog1,mProgressDialog_Mac;
 	String new_password,
			current_password, reenter_new_password,
			transactionId, extTransactionId, returnCode, returnMessage,
			response_logged_user_type, response___type, user_Reseller_ID,
			mac_reset_type, mac_reset_transactionId, mac_reset_extTransactionId,
			mac_reset_returnCode, mac_reset_returnMessage;
 	Boolean is_status_code=false,is_status_code_get_detail=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_activity_resellerlist_detail);

		// Views must be bound before SetTypeFace and SetData use them, or those calls would act on
		// null references.
		BindIDS();

		GetSharedPrefs();
		mContext = this;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(
				Html.fromHtml("<font color=\"#424242\">Reseller Detail</font>"));

		cd = new ConnectionDetector(Reseller_List_Detail_Activity.this);

		// initializing
		SharedPreferencesH8iCRM.putInt(getString(R.string.Reseller_ID), 0);
		// Together with the line above, this zeroes the four transfer slots each time the screen
		// opens, so they hold this reseller's values only after the button below writes them.
		SharedPreferencesH8iCRM.putInt("Reseller_ResellerBalance", 0);
		SharedPreferencesH8iCRM.putInt("Reseller_PartnerBalance", 0);
		SharedPreferencesH8iCRM.putString("Reseller_NAME", "");

		feb_menu_transfer_balance
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The listener reads the fields at tap time, after getIntentData has run,
						// so it stores the values from the extras rather than the defaults; the id
						// uses a key taken from string resources while the other three use literal
						// keys.
						SharedPreferencesH8iCRM.putInt(
								getString(R.string.Reseller_ID), Reseller_ID);
						SharedPreferencesH8iCRM.putInt(
								"Reseller_ResellerBalance",
								Reseller_ResellerBalance);
						SharedPreferencesH8iCRM.putInt(
								"Reseller_PartnerBalance",
								Reseller_PartnerBalance);
						SharedPreferencesH8iCRM.putString("Reseller_NAME",
								Reseller_NAME);

						Intent i_start_calender_activity = new Intent(
								mContext, Transfer_Balance_Activity.class);
						// No extras are attached, so the reseller reaches the started screen only
						// through the preferences written just above.
						startActivity(i_start_calender_activity);

						overridePendingTransition(R.anim.slide_next_in,
								R.anim.slide_next_out);
						// finish removes this detail screen from the back stack once the transfer
						// screen is started.
						finish();
					}
				});
		SetTypeFace();
		getIntentData();
		SetData();

	}

	public void BindIDS() {
		tv_reseller_name = (TextView) findViewById(R.id.tv_reseller_name);
		tv_reseller_detail_id_title = (TextView) findViewById(R.id.tv_reseller_detail_id_title);
		tv_reseller_detail_id = (TextView) findViewById(R.id.tv_reseller_detail_id);
		tv_reseller_detail_email_title = (TextView) findViewById(R.id.tv_reseller_detail_email_title);
		tv_reseller_detail_email = (TextView) findViewById(R.id.tv_reseller_detail_email);
		tv_reseller_detail_phone_title = (TextView) findViewById(R.id.tv_reseller_detail_phone_title);
		tv_reseller_detail_phone = (TextView) findViewById(R.id.tv_reseller_detail_phone);
		tv_reseller_detail_city_title = (TextView) findViewById(R.id.tv_reseller_detail_city_title);
		tv_reseller_detail_city = (TextView) findViewById(R.id.tv_reseller_detail_city);
		tv_reseller_detail_ResellerBalance_title = (TextView) findViewById(R.id.tv_reseller_detail_ResellerBalance_title);
		tv_reseller_detail_ResellerBalance = (TextView) findViewById(R.id.tv_reseller_detail_ResellerBalance);
		tv_reseller_detail_PartnerBalance_title = (TextView) findViewById(R.id.tv_reseller_detail_PartnerBalance_title);
		tv_reseller_detail_PartnerBalance = (TextView) findViewById(R.id.tv_reseller_detail_PartnerBalance);
		tv_reseller_detail_Partner_title = (TextView) findViewById(R.id.tv_reseller_detail_Partner_title);
		tv_reseller_detail_Partner = (TextView) findViewById(R.id.tv_reseller_detail_Partner);
		feb_menu_transfer_balance = (FloatingActionButton) findViewById(R.id.menu_transfer_balance);
	}

	public void SetTypeFace() {
		// All fifteen text views get the same typeface from ConstantsH8, which is fetched again
		// for each view.
		tv_reseller_name.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_id_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_id.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_email_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_email.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_phone_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_phone.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_city_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_city.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_ResellerBalance_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_ResellerBalance.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_PartnerBalance_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_PartnerBalance.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_Partner_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_reseller_detail_Partner.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
	}

	public void getIntentData() {
		Bundle extras = getIntent().getExtras();

		// The partner keys read below are "Partner" and "PartnerBalance", without the Reseller_
		// prefix the other keys use, so a launching screen must put them under exactly those
		// names.
		Reseller_ID = extras.getInt("Reseller_ID");
		Reseller_PHONE = extras.getString("Reseller_PHONE");
		Reseller_CITY = extras.getString("Reseller_CITY");
		Reseller_NAME = extras.getString("Reseller_NAME");
		Reseller_EMAIL = extras.getString("Reseller_EMAIL");
		Reseller_ResellerBalance = extras.getInt("Reseller_ResellerBalance");
		Reseller_Partner = extras.getString("Partner");
		Reseller_PartnerBalance = extras.getInt("PartnerBalance");

	}

	public void SetData() {
		// Prefixing "" turns each value into text; a string extra that was absent is null and
		// shows as the word "null", so a missing Reseller_EMAIL displays "null".
		tv_reseller_name.setText("" + Reseller_NAME);
		tv_reseller_detail_id.setText("" + Reseller_ID);
		tv_reseller_detail_email.setText("" + Reseller_EMAIL);
		tv_reseller_detail_phone.setText("" + Reseller_PHONE);
		tv_reseller_detail_city.setText("" + Reseller_CITY);
		tv_reseller_detail_ResellerBalance.setText("" + Reseller_ResellerBalance);
		tv_reseller_detail_PartnerBalance.setText("" + Reseller_PartnerBalance);
		tv_reseller_detail_Partner.setText("" + Reseller_Partner);
 	}

	public void GetSharedPrefs() {
		SharedPreferencesH8iCRM.init(mContext);
		// Each value falls back to an empty string when nothing was stored under its key;
		// staff_UAN comes from a separate preferences helper.
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		response_logged_user_type = SharedPreferencesH8iCRM.getString(
				"response_logged_user_type", "");
 		client_UAN = SharedPreferencesH8iCRM_Staff_UAN
				.getString("staff_UAN", "");
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity; the list screen is then started explicitly
		// with a left-slide transition, so it opens as a new activity.
		super.onBackPressed();
		Intent i_start_dashboard_activity = new Intent(
				MyApplication.getAppContext(), Reseller_List_Activity_staff.class);
		startActivity(i_start_dashboard_activity);
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// android.R.id.home is the action-bar up arrow enabled in onCreate; it is routed through
		// onBackPressed so both ways out behave alike, after the stored login values are reloaded.
		if (item.getItemId() == android.R.id.home) {

			GetSharedPrefs();
			onBackPressed();
		}
		// Every item, home included, still reaches the superclass, and its result is returned.
		return super.onOptionsItemSelected(item);
	}

}
