/*
 * Shows one customer's outstanding-payment details, received as Intent extras, and lets staff go
 * on to record either a payment or a no-payment visit. onCreate runs a fixed sequence: inflate the
 * layout, bind the views, read stored login data, set up the action bar, copy the extras into
 * fields, render them, then store the operator name in shared preferences. Each floating button
 * forwards the customer's User_Id to the next screen and finishes this one, so going back from
 * that screen does not return here. The hardware back key and the action-bar up arrow both leave
 * through onBackPressed, which adds a slide-out animation.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.floatingactionbutton.FloatingActionButton;

public class PaymentCustomer_Detail_Activity extends Activity
{

    /**
     * Views come in title/value pairs, each with a matching R.id of the same name; BindIDS assigns
     * every one of them, and SetData writes only the value halves.
     */
    TextView tv_paymentcustomer_username_id,
             tv_paymentcustomer_detail_bal_title,tv_paymentcustomer_detail_bal,
             tv_paymentcustomer_detail_phone_title,tv_paymentcustomer_detail_phone,
             tv_paymentcustomer_detail_status_title,tv_paymentcustomer_detail_status,
             tv_paymentcustomer_detail_Last_Purchase_plan_title,tv_paymentcustomer_detail_Last_Purchase_plan,
             tv_paymentcustomer_detail_Last_Payment_Date_title,tv_paymentcustomer_detail_Last_Payment_Date,
             tv_paymentcustomer_detail_Payment_due_date_title,tv_paymentcustomer_detail_Payment_due_date,
             tv_paymentcustomer_detail_email_title,tv_paymentcustomer_detail_email,
             tv_paymentcustomer_detail_name_title,tv_paymentcustomer_detail_name,
             tv_paymentcustomer_detail_Last_Purchase_Plan_Value_title,tv_paymentcustomer_detail_Last_Purchase_Plan_Value,
             tv_paymentcustomer_detail_Operator_name_title,tv_paymentcustomer_detail_Operator_name,
             tv_paymentcustomer_detail_last_payment_amount_title,tv_paymentcustomer_detail_last_payment_amount,
             tv_paymentcustomer_detail_mode_title,tv_paymentcustomer_detail_mode
                                                                                        ;
/**
 * Floating buttons that start the payment-collection and no-collection screens; both are wired in
 * onCreate.
 */
FloatingActionButton feb_menu_payment_collection,feb_menu_payment_no_collection;

    String user_name, password, client_UAN;

    /**
     * Copied from the launching Intent's extras in getIntentData; a missing string extra leaves
     * the field null.
     */
    String User_Id,Customer_Name,Phone,Status,Email,Last_Payment_Date,Last_Purchase_plan,Payment_due_date,Mode,Operator_name;
            /**
             * Read with Bundle.getInt, so an absent extra becomes 0 rather than failing.
             */
            int Current_outstanding_balance,Last_Payment_Amount,Last_Purchase_Plan_Value;

    /**
     * Set in onCreate and used as the Context for the button intents and for SetSharedPrefsData.
     */
    Context mContext;

    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before BindIDS, because findViewById returns views only from
        // the current content view.
        setContentView(R.layout.staff_activity_paymentcustomer_detail);

        BindIDS();

        GetSharedPrefs();

        // Assigned before SetSharedPrefsData and before the click listeners run, since both use
        // mContext.
        mContext=PaymentCustomer_Detail_Activity.this;

        ActionBar actionBar= getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The title is built from an HTML font tag so that Html.fromHtml yields styled text in the
        // given colour.
        actionBar.setTitle(Html.fromHtml("<font color=\"#424242\">Customer Outstanding Detail</font>"));

        cd=new ConnectionDetector(PaymentCustomer_Detail_Activity.this);


        // Stores an empty string under the key named by the R.string.User_ID resource, replacing
        // any user ID saved earlier.
        SharedPreferencesH8iCRM.putString(getString(R.string.User_ID),"");

        SetTypeFace();

        // getIntentData must run before SetData and SetSharedPrefsData, because both read the
        // fields it fills.
        getIntentData();

        SetData();

        SetSharedPrefsData();


        feb_menu_payment_collection.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stores false under "PaymentFromCase" before the payment screen opens, recording
                // that this payment was started from the customer detail screen.
                SharedPreferencesH8iCRM.putBoolean("PaymentFromCase",false);

                Intent i = new Intent(mContext, Add_Payment_Collection_Activity.class);
                // Concatenating with an empty string sends the extra as text; a null User_Id is
                // sent as the four characters "null".
                i.putExtra("User_Id", ""+User_Id);
                startActivity(i);
                // Finishing here takes this screen off the back stack. The transition call after
                // startActivity and finish sets the forward slide animation for this switch.
                finish();
                overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);

            }
        });

        feb_menu_payment_no_collection.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same hand-off as the collection button, without touching the "PaymentFromCase"
                // flag.
                Intent i = new Intent(mContext, No_Payment_Collection_Activity.class);
                i.putExtra("User_Id", ""+User_Id);
                startActivity(i);
                finish();
                overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
            }
        });

    }

    /**
     * Binds each TextView and both floating buttons to its layout id. It must run after
     * setContentView and before SetTypeFace, SetData or any listener setup, all of which
     * dereference these fields.
     */
    public void BindIDS()
    {
        tv_paymentcustomer_username_id=(TextView)findViewById(R.id.tv_paymentcustomer_username_id);
        tv_paymentcustomer_detail_bal_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_bal_title);
        tv_paymentcustomer_detail_bal=(TextView)findViewById(R.id.tv_paymentcustomer_detail_bal);
        tv_paymentcustomer_detail_phone_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_phone_title);
        tv_paymentcustomer_detail_phone=(TextView)findViewById(R.id.tv_paymentcustomer_detail_phone);
        tv_paymentcustomer_detail_status_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_status_title);
        tv_paymentcustomer_detail_status=(TextView)findViewById(R.id.tv_paymentcustomer_detail_status);
        tv_paymentcustomer_detail_Last_Purchase_plan_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Last_Purchase_plan_title);
        tv_paymentcustomer_detail_Last_Purchase_plan=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Last_Purchase_plan);
        tv_paymentcustomer_detail_Last_Payment_Date_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Last_Payment_Date_title);
        tv_paymentcustomer_detail_Last_Payment_Date=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Last_Payment_Date);
        tv_paymentcustomer_detail_Payment_due_date_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Payment_due_date_title);
        tv_paymentcustomer_detail_Payment_due_date=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Payment_due_date);
        tv_paymentcustomer_detail_email_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_email_title);
        tv_paymentcustomer_detail_email=(TextView)findViewById(R.id.tv_paymentcustomer_detail_email);
        tv_paymentcustomer_detail_name_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_name_title);
        tv_paymentcustomer_detail_name=(TextView)findViewById(R.id.tv_paymentcustomer_detail_name);
        tv_paymentcustomer_detail_Last_Purchase_Plan_Value_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Last_Purchase_Plan_Value_title);
        tv_paymentcustomer_detail_Last_Purchase_Plan_Value=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Last_Purchase_Plan_Value);
        tv_paymentcustomer_detail_Operator_name_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Operator_name_title);
        tv_paymentcustomer_detail_Operator_name=(TextView)findViewById(R.id.tv_paymentcustomer_detail_Operator_name);
        tv_paymentcustomer_detail_last_payment_amount_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_last_payment_amount_title);
        tv_paymentcustomer_detail_last_payment_amount=(TextView)findViewById(R.id.tv_paymentcustomer_detail_last_payment_amount);
        tv_paymentcustomer_detail_mode_title=(TextView)findViewById(R.id.tv_paymentcustomer_detail_mode_title);
        tv_paymentcustomer_detail_mode=(TextView)findViewById(R.id.tv_paymentcustomer_detail_mode);

        feb_menu_payment_collection=(FloatingActionButton)findViewById(R.id.menu_payment_collection);
        feb_menu_payment_no_collection=(FloatingActionButton)findViewById(R.id.menu_payment_no_collection);
    }

    /**
     * Applies the typeface returned by ConstantsH8.typeface_Cm_main_percent to every one of the 25
     * TextViews, titles and values alike. It asks for the typeface again for each view.
     */
    public void SetTypeFace()
    {
        tv_paymentcustomer_username_id.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_bal_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_bal.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_phone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_phone.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_status_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_status.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Last_Purchase_plan_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Last_Purchase_plan.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Last_Payment_Date_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Last_Payment_Date.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Payment_due_date_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Payment_due_date.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_email_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_email.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));


        tv_paymentcustomer_detail_Last_Purchase_Plan_Value_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Last_Purchase_Plan_Value.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_mode_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_mode.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Operator_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_Operator_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_last_payment_amount_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_paymentcustomer_detail_last_payment_amount.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

    }

    /**
     * Fills the customer fields from the launching Intent's extras. The keys must match the ones
     * the caller used. For example, a caller that omits "Last_Payment_Amount" yields 0, while one
     * that omits "Email" leaves Email null.
     */
    public void getIntentData()
    {
        Bundle b=getIntent().getExtras();

        User_Id=b.getString("User_Id");
        Current_outstanding_balance=b.getInt("Current_outstanding_balance");
        Customer_Name=b.getString("Customer_Name");
        Phone=b.getString("Phone");
        Status=b.getString("Status");
        Email=b.getString("Email");
        Last_Payment_Amount=b.getInt("Last_Payment_Amount");
        Last_Payment_Date=b.getString("Last_Payment_Date");
        Last_Purchase_plan=b.getString("Last_Purchase_plan");
        Last_Purchase_Plan_Value=b.getInt("Last_Purchase_Plan_Value");
        Mode=b.getString("Mode");
        Operator_name=b.getString("Operator_name");
        Payment_due_date=b.getString("Payment_due_date");

    }

    /**
     * Pushes the fields into the value views and leaves the title views with their layout text.
     * Numbers and the name are turned into text by concatenation, so a balance of 1500 shows as
     * "1500", an absent balance shows as "0", and an absent name shows as "null".
     */
    public void SetData()
    {
        tv_paymentcustomer_username_id.setText(User_Id);
        tv_paymentcustomer_detail_name.setText(""+Customer_Name);
        tv_paymentcustomer_detail_bal.setText(""+Current_outstanding_balance);
        tv_paymentcustomer_detail_phone.setText(Phone);
        tv_paymentcustomer_detail_status.setText(Status);
        tv_paymentcustomer_detail_Last_Purchase_plan.setText(Last_Purchase_plan);
        // Both dates are shown as returned by ConstantsH8.getDate, not as the raw extra strings.
        tv_paymentcustomer_detail_Last_Payment_Date.setText(ConstantsH8.getDate(Last_Payment_Date));
        tv_paymentcustomer_detail_Payment_due_date.setText(ConstantsH8.getDate(Payment_due_date));
        tv_paymentcustomer_detail_email.setText(Email);

        // Mode, operator name, phone, status and email are passed straight to setText with no ""
        // prefix, unlike the name and the numeric fields.
        tv_paymentcustomer_detail_mode.setText(Mode);
        tv_paymentcustomer_detail_Operator_name.setText(Operator_name);
        tv_paymentcustomer_detail_last_payment_amount.setText(""+Last_Payment_Amount);
        tv_paymentcustomer_detail_Last_Purchase_Plan_Value.setText(""+Last_Purchase_Plan_Value);

    }

    /**
     * Stores the operator name from the extras under "Paymentcollection_user_operatorname" in
     * SharedPreferencesH8iCRM, where other code can read it. A null operator name is stored as the
     * text "null" because of the concatenation.
     */
    public void SetSharedPrefsData()
    {
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM.putString("Paymentcollection_user_operatorname",""+Operator_name);
    }

    /**
     * Loads the stored username and password from SharedPreferencesH8iCRM and the staff UAN from
     * SharedPreferencesH8iCRM_Staff_UAN. Each falls back to an empty string when its key is
     * absent.
     */
    public void GetSharedPrefs()
    {
        SharedPreferencesH8iCRM.init(mContext);
        user_name=SharedPreferencesH8iCRM.getString("username","");
        password=SharedPreferencesH8iCRM.getString("password", "");
        client_UAN=SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN","");
    }

    /**
     * Single exit path for both the back key and the up arrow, so either way the screen closes
     * with the same left-move animation.
     */
    @Override
    public void onBackPressed()
    {
        // The base call finishes the activity, and the overridePendingTransition call right after
        // it sets the exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action-bar home/up arrow, enabled in onCreate, is routed to onBackPressed
            // instead of a separate navigation path.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // After handling the up arrow, the result still comes from the base implementation, for
        // the home case as well as for any other item.
        return super.onOptionsItemSelected(item);
    }

}
