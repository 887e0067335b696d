/*
 * Displays one upcoming renewal for a staff user, read from the starting Intent's extras, and
 * offers two exits: purchase and back. onCreate inflates the layout, looks up the views, sets
 * fonts, copies the extras into fields with getIntentData and then writes them to the screen with
 * SetData. That order matters because each step reads what the one before it filled in. The
 * purchase button stores this customer's UserId in shared preferences under the User_ID resource
 * key, opens Customer_purchase_plan_Activity and closes this screen. Every back path (back button,
 * Up arrow, system back) returns to MainActivity_staff.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.MyApplication;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.floatingactionbutton.FloatingActionButton;

public class UpcomingRenewalDetail_Activity_staff extends Activity {
	TextView tv_up_renewal_detail_title, tv_up_renewal_user_ID_title, tv_up_renewal_email_title, tv_up_renewal_phone_title, tv_up_renewal_alternative_phone_title, tv_up_renewal_area_title, tv_up_renewal_plan_title,
	tv_up_renewal_reseller_name_title, tv_up_renewal_expiry_date_title, tv_up_renewal_volume_title, tv_up_renewal_timeH_title, tv_up_renewal_remining_days_title, tv_up_renewal_address_title,
	tv_up_renewal_user_name, tv_up_renewal_user_ID, tv_up_renewal_email, tv_up_renewal_phone, tv_up_renewal_alternative_phone, tv_up_renewal_area, tv_up_renewal_plan, tv_up_renewal_reseller_name, tv_up_renewal_expiry_date,
	tv_up_renewal_volume, tv_up_renewal_timeH, tv_up_renewal_remining_days, tv_up_renewal_address;

	String Customer_Name, UserId , email , Phone , AlternativePhone , Area , Plan , Reseller_Name , Expiry_Date , Address , TimeH ,
			  Remaining_Days ;

	int Volume ;

	Button bt_old_case_back;

	FloatingActionButton feb_purchase_upcoming_renewal ;

	String response_logged_user_type;
	/**
	 * Initialises the preference helper with the application context before reading, and loads the
	 * logged user's type, which is "" when nothing was stored.
	 */
	public  void GetSharedPrefs(){
		SharedPreferencesH8iCRM.init(MyApplication.getAppContext());
		response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "") ;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before BuindIDs, because findViewById only searches the layout that is already
		// inflated.
		setContentView(R.layout.staff_activity_upcoming_renewal_detail);

		// BuindIDs has to run before SeTypeFace and SetData, since both dereference the view
		// fields it assigns.
		BuindIDs();
		SeTypeFace();

		// getIntentData fills the fields that SetData then shows. The activity must be started
		// with extras, because getExtras() returns null otherwise and the first bundle.getString
		// call throws.
		getIntentData();
		SetData();
		// getActionBar() returns null when the theme has no action bar, so this screen needs a
		// theme that provides one.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(Html
		          .fromHtml("<font color=\"#424242\">Upcoming Renewal</font>"));
		SharedPreferencesH8iCRM.init(getApplicationContext());
		// Clears the User_ID preference on every creation, so it only holds this customer's id
		// after the purchase button has been tapped.
		SharedPreferencesH8iCRM.putString(getString(R.string.User_ID), "" );

		// Marks the purchase as neither pending nor expired, saves the user id, and then hands off
		// to the plan screen with an empty plan extra.
		feb_purchase_upcoming_renewal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SharedPreferencesH8iCRM.putString("pending?" , "no");
				SharedPreferencesH8iCRM.putString("expired?" , "no");
				// String concatenation turns a missing UserId extra into the literal text "null"
				// instead of an empty value.
				SharedPreferencesH8iCRM.putString(getString(R.string.User_ID), "" + UserId);
				SharedPreferencesH8iCRM.getString("Outstanding", "" + String.valueOf(Double.valueOf( 0)));
				Intent go_to_purchase = new Intent(getApplicationContext() , Customer_purchase_plan_Activity.class) ;
				go_to_purchase.putExtra("plan" , "") ;
				startActivity(go_to_purchase);
				overridePendingTransition(R.anim.slide_next_in,R.anim.slide_next_out);
				// Finishing here removes the detail screen from the back stack, so backing out of
				// the purchase screen does not return to it.
				finish() ;
			}
		});

		bt_old_case_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Each field maps to the view id of the same name, except the floating button, whose id is
	 * menu_feb_purchase_upcoming_renewal. Any id absent from the layout yields null, and the first
	 * call on that view afterwards throws.
	 */
	public  void BuindIDs(){
		tv_up_renewal_detail_title = (TextView) findViewById(R.id.tv_up_renewal_detail_title) ;
		tv_up_renewal_user_ID_title = (TextView) findViewById(R.id.tv_up_renewal_user_ID_title) ;
		tv_up_renewal_email_title = (TextView) findViewById(R.id.tv_up_renewal_email_title) ;
		tv_up_renewal_phone_title = (TextView) findViewById(R.id.tv_up_renewal_phone_title) ;
		tv_up_renewal_alternative_phone_title = (TextView) findViewById(R.id.tv_up_renewal_alternative_phone_title) ;
		tv_up_renewal_area_title = (TextView) findViewById(R.id.tv_up_renewal_area_title) ;
		tv_up_renewal_plan_title = (TextView) findViewById(R.id.tv_up_renewal_plan_title) ;
		tv_up_renewal_reseller_name_title = (TextView) findViewById(R.id.tv_up_renewal_reseller_name_title) ;
		tv_up_renewal_expiry_date_title = (TextView) findViewById(R.id.tv_up_renewal_expiry_date_title) ;
		tv_up_renewal_volume_title = (TextView) findViewById(R.id.tv_up_renewal_volume_title) ;
		tv_up_renewal_timeH_title = (TextView) findViewById(R.id.tv_up_renewal_timeH_title) ;
		tv_up_renewal_remining_days_title = (TextView) findViewById(R.id.tv_up_renewal_remining_days_title) ;
		tv_up_renewal_address_title = (TextView) findViewById(R.id.tv_up_renewal_address_title) ;
		tv_up_renewal_user_name = (TextView) findViewById(R.id.tv_up_renewal_user_name) ;
		tv_up_renewal_user_ID = (TextView) findViewById(R.id.tv_up_renewal_user_ID) ;
		tv_up_renewal_email = (TextView) findViewById(R.id.tv_up_renewal_email) ;
		tv_up_renewal_phone = (TextView) findViewById(R.id.tv_up_renewal_phone) ;
		tv_up_renewal_alternative_phone = (TextView) findViewById(R.id.tv_up_renewal_alternative_phone) ;
		tv_up_renewal_area = (TextView) findViewById(R.id.tv_up_renewal_area) ;
		tv_up_renewal_plan = (TextView) findViewById(R.id.tv_up_renewal_plan) ;
		tv_up_renewal_reseller_name = (TextView) findViewById(R.id.tv_up_renewal_reseller_name) ;
		tv_up_renewal_expiry_date = (TextView) findViewById(R.id.tv_up_renewal_expiry_date) ;
		tv_up_renewal_volume = (TextView) findViewById(R.id.tv_up_renewal_volume) ;
		tv_up_renewal_timeH = (TextView) findViewById(R.id.tv_up_renewal_timeH) ;
		tv_up_renewal_remining_days = (TextView) findViewById(R.id.tv_up_renewal_remining_days) ;
		tv_up_renewal_address = (TextView) findViewById(R.id.tv_up_renewal_address) ;

		bt_old_case_back = (Button) findViewById(R.id.bt_old_case_back) ;

		feb_purchase_upcoming_renewal = (FloatingActionButton) findViewById(R.id.menu_feb_purchase_upcoming_renewal) ;
	}

	/**
	 * The back button gets typefaceSub, and every value and label TextView gets
	 * typeface_Cm_main_percent. The only exception is tv_up_renewal_detail_title, which keeps the
	 * font from its layout.
	 */
	public void SeTypeFace(){
		bt_old_case_back.setTypeface(ConstantsH8.typefaceSub(getApplicationContext())) ;

		tv_up_renewal_user_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_user_ID.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_email.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_phone.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_alternative_phone.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_area.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_plan.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_reseller_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_expiry_date.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_volume.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_timeH.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_remining_days.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_address.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;

		tv_up_renewal_user_ID_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_email_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_phone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_alternative_phone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_area_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_plan_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_reseller_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_expiry_date_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_volume_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_timeH_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_remining_days_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
		tv_up_renewal_address_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext())) ;
	}

	/**
	 * Bundle.getString gives null for any key that is not present. Note that the email arrives
	 * under the key "Email", not "email".
	 */
	public void getIntentData(){
		Bundle bundle = getIntent().getExtras();
		Customer_Name = bundle.getString("Customer_Name");
		UserId  = bundle.getString("UserId");
		email = bundle.getString("Email");
		Phone  = bundle.getString("Phone");
		AlternativePhone  = bundle.getString("AlternativePhone");
		Area   = bundle.getString("Area");
		Plan  = bundle.getString("Plan");
		Reseller_Name  = bundle.getString("Reseller_Name");
		Expiry_Date  = bundle.getString("Expiry_Date");
		// getInt returns 0 when "Volume" is missing or was put as a non-int type, so a caller that
		// sends the volume as a String ends up showing 0.
		Volume  = bundle.getInt("Volume");
		Address  = bundle.getString("Address");
		TimeH = bundle.getString("TimeH");
		Remaining_Days  = bundle.getString("Remaining_Days");
	}

	/**
	 * Most values are prefixed with "" so that a null field renders as the text "null". For
	 * example, a missing Phone extra shows "null" on screen.
	 */
	public void SetData(){
		tv_up_renewal_user_name.setText("" + Customer_Name);
		tv_up_renewal_user_ID.setText("" + UserId);
		tv_up_renewal_email.setText("" + email);
		tv_up_renewal_phone.setText("" + Phone);
		tv_up_renewal_alternative_phone.setText("" + AlternativePhone);
		tv_up_renewal_area.setText("" + Area);
		tv_up_renewal_plan.setText("" + Plan);
		tv_up_renewal_reseller_name.setText("" + Reseller_Name);
		// The raw Expiry_Date string is reformatted by ConstantsH8.getDate before it is shown, so
		// its input format has to match what that helper expects.
		tv_up_renewal_expiry_date.setText("" + ConstantsH8.getDate(Expiry_Date));
		tv_up_renewal_volume.setText("" + Volume);
		tv_up_renewal_timeH.setText("" + TimeH);
		// Unlike the other fields, Remaining_Days is passed directly, so a null value leaves this
		// view empty instead of showing "null".
		tv_up_renewal_remining_days.setText(Remaining_Days);
		tv_up_renewal_address.setText(""+Address);
	}

	/**
	 * This is reached from the back button, the Up arrow and the system back key. Besides closing
	 * this screen, it always opens MainActivity_staff with a leftward transition, so going back
	 * lands on that screen regardless of what was underneath.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(), MainActivity_staff.class);
		startActivity(intent);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		finish();
	}

	/**
	 * Only the Up arrow is handled here, by routing it to the same back logic. All other items
	 * fall through to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

}
