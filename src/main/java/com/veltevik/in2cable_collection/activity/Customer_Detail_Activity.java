/*
 * Fills a read-only detail screen from intent extras and offers three floating buttons that hand
 * the customer on to other screens. onCreate must bind the views, read the extras and then fill
 * the views, in that order, because SetData writes the values read into the views bound. Follow-up
 * screens get the customer through shared preferences. The user id is stored once on create. The
 * purchase button also stores pending, expired and outstanding values just before it opens the
 * purchase screen.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.floatingactionbutton.FloatingActionButton;

/**
 * Shows one customer of the customer list (online or local copy), all passed in as intent extras,
 * and stores the customer's user id under R.string.User_ID for the screens it opens: change status,
 * plan purchase and payment collection.
 */
public class Customer_Detail_Activity extends Activity {

    TextView tv_customer_detail_userid, tv_customer_detail_name, tv_customer_detail_status, tv_customer_detail_mobile,
            tv_customer_detail_phone, tv_customer_detail_address, tv_customer_detail_zone, tv_customer_detail_cust_no,
            tv_customer_detail_plan, tv_customer_detail_expiry, tv_customer_detail_balance, tv_customer_detail_activation,
            tv_customer_detail_created;
    FloatingActionButton feb_menu_change_status, feb_menu_payment_collection, feb_menu_purchase_plan;

    /**
     * Values from the launching intent; any String extra that is absent stays null.
     */
    String User_Id, User_Name, Status, Mobile, Phone, Address, Zone, Cust_No, Plan_Name, Plan_Expiry, Activation_Date, Created_Date, Created_By;
    /**
     * An int read with a default of 0, so a missing balance shows, and is passed on, as 0.
     */
    int Balance;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_activity_customer_detail);
        mContext = Customer_Detail_Activity.this;

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color=\"#424242\">Customer Detail</font>"));

        BindIDS();
        getIntentData();
        SetData();

        // The follow-up screens read the customer from this key.
        SharedPreferencesH8iCRM.putString(getString(R.string.User_ID), "" + User_Id);

        // No extras are passed here, unlike the payment button.
        feb_menu_change_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, Change_user_status_Activity.class));
                overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
            }
        });

        feb_menu_payment_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written on every tap, so a true left in preferences from an earlier start never
                // carries into this one.
                SharedPreferencesH8iCRM.putBoolean("PaymentFromCase", false);
                Intent i = new Intent(mContext, Add_Payment_Collection_Activity.class);
                // The id travels both as an extra and, from onCreate, in preferences. The
                // empty-string concatenation turns a missing id into the text "null".
                i.putExtra("User_Id", "" + User_Id);
                startActivity(i);
                overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
            }
        });

        feb_menu_purchase_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // What Customer_purchase_plan_Activity reads, set as OldCaseDetail_Activity_staff sets it.
                SharedPreferencesH8iCRM.putString("pending?", "Active".equals(Status) ? "no" : "yes");
                // Pending, set just before, is "no" only for an exact, case-sensitive "Active"
                // status. Expired is "yes" when the expiry is empty or the text "null". Otherwise
                // the characters between the 6-character prefix and the 2-character suffix are
                // read as epoch milliseconds and compared with now: "/Date(1500000000000)/" gives
                // 1500000000000. Short-circuiting skips the parse in the empty and "null" cases.
                SharedPreferencesH8iCRM.putString("expired?", TextUtils.isEmpty(Plan_Expiry) || Plan_Expiry.equals("null")
                        || Long.parseLong(Plan_Expiry.substring(6, Plan_Expiry.length() - 2)) < System.currentTimeMillis() ? "yes" : "no");
                // The int balance is stored as text, for example 250 becomes "250".
                SharedPreferencesH8iCRM.putString("Outstanding", "" + Balance);
                Intent i = new Intent(mContext, Customer_purchase_plan_Activity.class);
                // The current plan name is the only extra; the rest reaches the purchase screen
                // through the preferences just written.
                i.putExtra("plan", Plan_Name);
                startActivity(i);
                overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
            }
        });
    }

    /**
     * Looks up every view once; this must run after setContentView, because findViewById searches
     * the layout set there.
     */
    public void BindIDS() {
        tv_customer_detail_userid = (TextView) findViewById(R.id.tv_customer_detail_userid);
        tv_customer_detail_name = (TextView) findViewById(R.id.tv_customer_detail_name);
        tv_customer_detail_status = (TextView) findViewById(R.id.tv_customer_detail_status);
        tv_customer_detail_mobile = (TextView) findViewById(R.id.tv_customer_detail_mobile);
        tv_customer_detail_phone = (TextView) findViewById(R.id.tv_customer_detail_phone);
        tv_customer_detail_address = (TextView) findViewById(R.id.tv_customer_detail_address);
        tv_customer_detail_zone = (TextView) findViewById(R.id.tv_customer_detail_zone);
        tv_customer_detail_cust_no = (TextView) findViewById(R.id.tv_customer_detail_cust_no);
        tv_customer_detail_plan = (TextView) findViewById(R.id.tv_customer_detail_plan);
        tv_customer_detail_expiry = (TextView) findViewById(R.id.tv_customer_detail_expiry);
        tv_customer_detail_balance = (TextView) findViewById(R.id.tv_customer_detail_balance);
        tv_customer_detail_activation = (TextView) findViewById(R.id.tv_customer_detail_activation);
        tv_customer_detail_created = (TextView) findViewById(R.id.tv_customer_detail_created);
        feb_menu_change_status = (FloatingActionButton) findViewById(R.id.menu_change_status);
        feb_menu_payment_collection = (FloatingActionButton) findViewById(R.id.menu_payment_collection);
        feb_menu_purchase_plan = (FloatingActionButton) findViewById(R.id.menu_purchase_plan);
    }

    /**
     * The extras of Customer_List_Activity_staff.setIntentData / setIntentDataFromDB.
     */
    public void getIntentData() {
        // Keys must match the sender's; a missing String extra gives null and a missing balance
        // gives 0.
        Intent i = getIntent();
        User_Id = i.getStringExtra("USERID");
        User_Name = i.getStringExtra("USERNAME");
        Status = i.getStringExtra("STATUS");
        Mobile = i.getStringExtra("MOBILENUMBER");
        Phone = i.getStringExtra("PHONE");
        Address = i.getStringExtra("ADDRESS");
        Zone = i.getStringExtra("ZONE");
        Cust_No = i.getStringExtra("CUST_NO");
        Plan_Name = i.getStringExtra("PLANNAME");
        Plan_Expiry = i.getStringExtra("PLANEXPIRY");
        Balance = i.getIntExtra("BALANCE_AMT", 0);
        Activation_Date = i.getStringExtra("ACTIVATIONDATE");
        Created_Date = i.getStringExtra("CREATEDDATE");
        Created_By = i.getStringExtra("CREATEDBY");
    }

    public void SetData() {
        tv_customer_detail_userid.setText(User_Id);
        tv_customer_detail_name.setText(User_Name);
        tv_customer_detail_status.setText(Status);
        tv_customer_detail_mobile.setText(Mobile);
        tv_customer_detail_phone.setText(Phone);
        tv_customer_detail_address.setText(Address);
        tv_customer_detail_zone.setText(Zone);
        tv_customer_detail_cust_no.setText(Cust_No);
        tv_customer_detail_plan.setText(Plan_Name);
        // Expiry, activation and created dates are passed through ConstantsH8.getDate for display;
        // the raw expiry is kept for the purchase button's expiry test.
        tv_customer_detail_expiry.setText(ConstantsH8.getDate(Plan_Expiry));
        // Concatenation turns the int balance into its decimal text.
        tv_customer_detail_balance.setText("" + Balance);
        tv_customer_detail_activation.setText(ConstantsH8.getDate(Activation_Date));
        // The creator follows the date after two spaces, or is left off when the extra is null.
        tv_customer_detail_created.setText(ConstantsH8.getDate(Created_Date) + (Created_By == null ? "" : "  " + Created_By));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; setting the transition right after makes the
        // slide-back animation replace the default one.
        super.onBackPressed();
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves exactly like the back key, including the animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The base class result is returned even for home, after onBackPressed has already handled
        // the tap.
        return super.onOptionsItemSelected(item);
    }
}
