/*
 * Renders one partner's record, received as intent extras, into labelled text views and offers a
 * button that leads to the balance screen. onCreate runs in a fixed order: bind views, load stored
 * credentials, set up the action bar, clear the stored partner selection, wire the button, apply
 * fonts, read the extras and fill the views. Shared preferences carry the selected partner to the
 * next screen, so the stored values are cleared when this screen opens and written only on a tap.
 * Back and the action-bar up arrow both return to the staff partner list with a left-slide
 * animation and close this screen.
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

/**
 * Shows one partner's details, passed in as intent extras; the add-balance button stores that
 * partner as the current selection and opens Add_Balance_Activity, which reads it.
 */
public class Partner_List_Detail_Activity extends Activity {

	AlertDialog changePasswordAlert;
	FloatingActionButton feb_menu_add_balance;

	Boolean is_status_code = false, is_status_code_get_detail = false;

	int Partner_ID;
	String Partner_PHONE, Partner_OFFICECITY, Partner_compny_NAME,
			Partner_EMAIL, Partner_STATUS;

	/**
	 * Holds the balance in whole units, because getIntentData casts the double extra to int, which
	 * truncates toward zero.
	 */
	int Partner_BALANCE_AMT;

	String returnCode, response___type, returnMessage, transactionId,
			extTransactionId;

	TextView tv_partner_detail_id_title, tv_partner_detail_id,
			tv_partner_detail_balance_amt_title, tv_partner_detail_balance_amt,
			tv_partner_detail_email_title, tv_partner_detail_email,
			tv_partner_detail_phone_title, tv_partner_detail_phone,
			tv_partner_detail_office_city_title, tv_partner_detail_office_city,
			tv_partner_detail_status_title, tv_partner_detail_status,
			tv_partner_name;

	EditText ed_dpc_current_password, ed_dpc_new_password,
			ed_dpc_re_enter_password;

	Button btn_dpc_save, btn_dpc_cancel;

	String user_name, password, client_UAN;

	String user_Partner_ID;
	String current_password, new_password, reenter_new_password;
	String mac_reset_type, mac_reset_transactionId, mac_reset_returnCode,
			mac_reset_returnMessage, mac_reset_extTransactionId;

	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	ProgressDialog mProgressDialog1, mProgressDialog_Mac,
			mProgressDialog_changepassword;
	Context mContext;

	/**
	 * Loads the stored username and password from one preferences store and the staff UAN from
	 * another. Each falls back to an empty string when its key is absent.
	 */
	public void GetSharedPrefs() {

		SharedPreferencesH8iCRM.init(mContext);
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");

		client_UAN = SharedPreferencesH8iCRM_Staff_UAN
				.getString("staff_UAN", "");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_activity_partnerlist_detail);
		// Must run before SetTypeFace, SetData and the listener registration below, because all
		// three dereference the views bound here.
		BindIDS();
		GetSharedPrefs();

		mContext = this;
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		getActionBar()
				.setTitle(
						Html.fromHtml("<font color=\"#424242\">Partner Detail</font>"));

		cd = new ConnectionDetector(Partner_List_Detail_Activity.this);

		// Resets the shared partner selection to ID 0 and an empty name whenever this screen is
		// created. Add_Balance_Activity therefore only sees a partner once the button below has
		// stored one, and never a leftover from an earlier visit.
		SharedPreferencesH8iCRM.putInt(getString(R.string.Partner_ID), 0);
		SharedPreferencesH8iCRM.putString("Partner_compny_NAME", "");

		feb_menu_add_balance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads Partner_ID and Partner_compny_NAME at tap time. By then getIntentData has
				// filled them, because a click can only arrive after onCreate returns.
				SharedPreferencesH8iCRM.putInt(getString(R.string.Partner_ID), Partner_ID);
				SharedPreferencesH8iCRM.putString("Partner_compny_NAME", Partner_compny_NAME);
				startActivity(new Intent(mContext, Add_Balance_Activity.class));
			}
		});

		SetTypeFace();

		// Must come before SetData, which renders the fields this call fills.
		getIntentData();
		SetData();
	}

	public void BindIDS() {

		tv_partner_name = (TextView) findViewById(R.id.tv_partner_name);
		tv_partner_detail_balance_amt_title = (TextView) findViewById(R.id.tv_partner_detail_balance_amt_title);
		tv_partner_detail_balance_amt = (TextView) findViewById(R.id.tv_partner_detail_balance_amt);
		tv_partner_detail_id_title = (TextView) findViewById(R.id.tv_partner_detail_id_title);
		tv_partner_detail_id = (TextView) findViewById(R.id.tv_partner_detail_id);
		tv_partner_detail_email_title = (TextView) findViewById(R.id.tv_partner_detail_email_title);
		tv_partner_detail_email = (TextView) findViewById(R.id.tv_partner_detail_email);
		tv_partner_detail_phone_title = (TextView) findViewById(R.id.tv_partner_detail_phone_title);
		tv_partner_detail_phone = (TextView) findViewById(R.id.tv_partner_detail_phone);
		tv_partner_detail_office_city_title = (TextView) findViewById(R.id.tv_partner_detail_office_city_title);
		tv_partner_detail_office_city = (TextView) findViewById(R.id.tv_partner_detail_office_city);
		tv_partner_detail_status_title = (TextView) findViewById(R.id.tv_partner_detail_status_title);
		tv_partner_detail_status = (TextView) findViewById(R.id.tv_partner_detail_status);
		feb_menu_add_balance = (FloatingActionButton) findViewById(R.id.menu_add_balance);
	}

	public void SetTypeFace() {

		tv_partner_name.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_id_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_id.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_email_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_email.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_balance_amt_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_balance_amt.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_phone_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_phone.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_office_city_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_office_city.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_status_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));
		tv_partner_detail_status.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(getApplicationContext()));

	}

	/**
	 * The launching intent must carry extras. getExtras returns null when none were sent, and the
	 * reads below would then throw.
	 */
	public void getIntentData() {
		Bundle bundle = getIntent().getExtras();

		// Bundle.getInt yields 0 for an absent key and getString yields null, so a partially
		// filled intent still loads without error.
		Partner_ID = bundle.getInt("Partner_ID");
		Partner_PHONE = bundle.getString("Partner_PHONE");
		Partner_OFFICECITY = bundle.getString("Partner_OFFICECITY");
		Partner_compny_NAME = bundle.getString("Partner_compny_NAME");
		Partner_EMAIL = bundle.getString("Partner_EMAIL");
		Partner_STATUS = bundle.getString("Partner_STATUS");
		// The list sends the balance as the DTO's double.
		Partner_BALANCE_AMT = (int) bundle.getDouble("Partner_BALANCE_AMT");

	}

	public void SetData() {
		// Concatenating with an empty string turns a null field into the literal text "null", so a
		// missing string extra shows as "null" rather than failing.
		tv_partner_name.setText(Partner_compny_NAME + "");
		tv_partner_detail_id.setText(Partner_ID + "");
		tv_partner_detail_email.setText(Partner_EMAIL + "");
		tv_partner_detail_phone.setText(Partner_PHONE + "");
		tv_partner_detail_office_city.setText(Partner_OFFICECITY + "");
		tv_partner_detail_status.setText(Partner_STATUS + "");
		// Shows the truncated integer. For example, a balance extra of 1250.75 is cast to 1250 and
		// displayed as "1250".
		tv_partner_detail_balance_amt.setText(Partner_BALANCE_AMT + "");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Treats the action-bar up arrow exactly like the back key by routing it through
		// onBackPressed.
		if (item.getItemId() == android.R.id.home) {

			onBackPressed();

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// The superclass call already finishes this activity. The lines after it then open a fresh
		// partner list instead of relying on the back stack, so the list is rebuilt each time.
		super.onBackPressed();
		startActivity(new Intent(MyApplication.getAppContext(),
				Partner_List_Activity_staff.class));
		// Replaces the default exit transition with the left-slide pair; it applies to the
		// transition started just above.
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		finish();
	}

}
