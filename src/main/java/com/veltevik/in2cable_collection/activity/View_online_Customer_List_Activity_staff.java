/*
 * Lets a staff user pick a partner and a reseller and then opens the online customer result screen
 * with those choices. Tapping either text field opens a selection list, but only if the
 * connectivity check made at creation succeeded. The choices are carried through shared
 * preferences: onCreate clears selected_partner and selected_reseller, and onResume copies
 * whatever is stored under those keys into the two fields. A value saved there while another
 * screen was in front therefore appears when the user returns. The search button forwards the
 * trimmed field text as Intent extras.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.materialdesign.views.ButtonRectangle;

import org.json.JSONArray;
import org.json.JSONObject;

public class View_online_Customer_List_Activity_staff extends Activity {

	LinearLayout ll_serching_online_customer_PR_selction, ll_serching_online_customer_P_selction, ll_serching_online_customer_R_selction,
	ll_serching_online_customer_list, ll_response_TotalConnectedUser;
	EditText ed_searching_online_customer_partner, ed_searching_online_customer_reseller;
	ButtonRectangle bt_serch_online_customer;

	Context mContext;

	String selected_partner, selected_reseller;

	ProgressDialog mProgressDialog_accountlist;

	JSONObject jsonobject;
	JSONArray jsonarray;
	String[] abc;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	String user_name,  password, client_UAN, returnMessage,extTransactionId, transactionId, returnCode;
	int Login_status;
	String response_UserName,  response_TotalConnectedUser, response___type;
	Boolean is_status_code = false;
	String input_username="", input_mobile_no="", input_name="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// get action bar
		ActionBar actionBar = getActionBar();
		// Enabling Up / Back navigation
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(Html
				.fromHtml("<font color=\"#424242\">Online Customer List</font>"));
		// Resets activity_name on creation. onResume sets it back to this class's name each time
		// the screen comes to the front.
		SharedPreferencesH8iCRM.putString("activity_name", "");
		GetSharePrefsData();
		// Inflates the layout, which has to happen before Bind_IDs looks up any views.
		setupViews();
		cd = new ConnectionDetector(getApplicationContext());
		// isInternetPresent is assigned only in onCreate, so both click handlers use the
		// connectivity state from the moment the screen was created.
		isInternetPresent = cd.isConnectingToInternet();
		Bind_IDs();
		SetTypeFace();
		// Clearing both keys makes the first onResume, which always follows onCreate, start with
		// empty partner and reseller fields.
		SharedPreferencesH8iCRM.putString("selected_partner", "");
		SharedPreferencesH8iCRM.putString("selected_reseller", "");
		cd = new ConnectionDetector(mContext);
		isInternetPresent = cd.isConnectingToInternet();

		ed_searching_online_customer_partner
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (isInternetPresent) {
							Intent in = new Intent(mContext,
									Partner_List_for_online_customer.class);
							startActivity(in);
						} else {
							Toast.makeText(mContext,
									"Please Check your connectivity",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		ed_searching_online_customer_reseller
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (isInternetPresent) {
							Intent in = new Intent(mContext,
									Reseller_List_for_online_customer.class);
							startActivity(in);
						} else {
							Toast.makeText(mContext,
									"Please Check your connectivity",
									Toast.LENGTH_SHORT).show();
						}
					}
				});

		// The search does not check connectivity. If nothing was chosen, both extras are sent as
		// empty strings after trimming.
		bt_serch_online_customer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent in = new Intent(mContext,
						View_online_Customer_List_Activity_staff_resullt.class);
				in.putExtra("selected_partner", "" + ed_searching_online_customer_partner.getText().toString().trim());
				in.putExtra("selected_reseller", "" + ed_searching_online_customer_reseller.getText().toString().trim());
				overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
				startActivity(in);
			}
		});

	}

	/**
	 * Looks up the inputs, containers and search button in the inflated layout. The click
	 * listeners in onCreate depend on these fields being non-null.
	 */
	public void Bind_IDs() {
		ed_searching_online_customer_partner = (EditText) findViewById(R.id.ed_searching_online_customer_partner);
		ed_searching_online_customer_reseller = (EditText) findViewById(R.id.ed_searching_online_customer_reseller);
		ll_serching_online_customer_PR_selction = (LinearLayout) findViewById(R.id.ll_serching_online_customer_PR_selction);
		ll_serching_online_customer_P_selction = (LinearLayout) findViewById(R.id.ll_serching_online_customer_P_selction);
		ll_serching_online_customer_R_selction = (LinearLayout) findViewById(R.id.ll_serching_online_customer_R_selction);
		ll_serching_online_customer_list = (LinearLayout) findViewById(R.id.ll_serching_online_customer_list);
		bt_serch_online_customer = (ButtonRectangle) findViewById(R.id.bt_serch_online_customer);
		ll_response_TotalConnectedUser = (LinearLayout) findViewById(R.id.ll_response_TotalConnectedUser);
	}

	/**
	 * Both preference helpers are initialised before reading. The username, password and staff UAN
	 * default to "" when they are not stored.
	 */
	public void GetSharePrefsData() {
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN","");
	}

	private void setupViews() {
		setContentView(R.layout.staff_fragment_online_customer);
	}

	public void SetTypeFace() {
	}

	/**
	 * Closes the screen with the leftward slide animation. Unlike the renewal detail screen, it
	 * does not open any other activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity,	R.anim.move_left_out_activity);
		finish();
	}

	/**
	 * The Up arrow shares the back behaviour, and every other item goes to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs after onCreate and after every return from the selection lists. It marks this screen as
	 * active and reloads both fields from the stored selections, so a missing key shows as "".
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferencesH8iCRM.putString("activity_name",
				"View_online_Customer_List_Activity_staff");
		ed_searching_online_customer_partner.setText("");
		ed_searching_online_customer_reseller.setText("");
		selected_partner = SharedPreferencesH8iCRM.getString(
				"selected_partner", "");
		selected_reseller = SharedPreferencesH8iCRM.getString(
				"selected_reseller", "");
		ed_searching_online_customer_partner.setText("" + selected_partner);
		ed_searching_online_customer_reseller.setText("" + selected_reseller);
	}

}
