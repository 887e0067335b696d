/*
 * Shows the details of one bounced cheque as read-only text, taken entirely from the launching
 * Intent's extras. onCreate binds the views and their typeface, reads stored login values, and
 * blanks the stored User_ID preference. It then calls getIntentData to copy the extras into fields
 * and SetData to write them to the views, formatting the two dates through ConstantsH8. The screen
 * makes no network calls, and both back and the up arrow close it with a slide animation.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.CustomerAccountListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;

import java.util.ArrayList;

public class Chq_Bounce_Detail_Activity extends Activity {

    Context mContext;
    public ArrayList<CustomerAccountListDTO>account_list_response_array = new ArrayList<>();

    int id;
    String address,status,created_date,user_name,password;

    //DisplayIDs
    TextView tv_username_chq_title,tv_username_chq,tv_phone_chq_title,tv_phone_chq,tv_createddate_chq,tv_createddate_chq_title,tv_email_chq_title,tv_email_chq,
            tv_amt_chq_title, tv_amt_chq, tv_chqno_chq_title, tv_chqno_chq,tv_chqdate_chq_title,tv_chqdate_chq,tv_customer_userid_chq,
            tv_remark_chq_title,tv_remark_chq;

    //DisplayIntentValues
    String user_id,intent_username,phone,client_UAN,response_logged_user_type;
    /**
     * The "" defaults are overwritten by getIntentData with whatever the extras hold, which is
     * null for a missing string key.
     */
    private String email = "", amount = "", chqno = "", chqdate = "", remark = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_activity_chq_bounce_detail);
        // BindIDS must come first, because SetTypeFace and SetData both dereference the bound
        // views.
        BindIDS();
        SetTypeFace();

        // Reads username, password, staff UAN and user type into fields; none of them is displayed
        // by this screen.
        GetSharedPrefs();
        mContext = this;
        ActionBar actionBar =  getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color=\"" + "#424242" + "\">Cheque Bounce Detail</font>"));

        // Writes an empty string to the User_ID key, so any screen reading that key afterwards
        // gets "" until it is set again.
        SharedPreferencesH8iCRM.putString(getString(R.string.User_ID), "");

        // getIntentData must precede SetData, which only copies fields to views.
        getIntentData();
        SetData();
    }

    public void BindIDS(){
        tv_customer_userid_chq = (TextView) findViewById(R.id.tv_customer_userid_chq);
        tv_username_chq_title = (TextView) findViewById(R.id.tv_username_chq_title);
        tv_username_chq = (TextView) findViewById(R.id.tv_username_chq);
        tv_phone_chq_title = (TextView) findViewById(R.id.tv_phone_chq_title);
        tv_phone_chq = (TextView) findViewById(R.id.tv_phone_chq);
        tv_email_chq_title = (TextView) findViewById(R.id.tv_email_chq_title);
        tv_email_chq = (TextView) findViewById(R.id.tv_email_chq);
        tv_createddate_chq_title = (TextView) findViewById(R.id.tv_createddate_chq_title);
        tv_createddate_chq = (TextView) findViewById(R.id.tv_createddate_chq);
        tv_amt_chq_title = (TextView) findViewById(R.id.tv_amt_chq_title);
        tv_amt_chq = (TextView) findViewById(R.id.tv_amt_chq);
        tv_chqno_chq_title = (TextView) findViewById(R.id.tv_chqno_chq_title);
        tv_chqno_chq = (TextView) findViewById(R.id.tv_chqno_chq);
        tv_chqdate_chq_title = (TextView) findViewById(R.id.tv_chqdate_chq_title);
        tv_chqdate_chq = (TextView) findViewById(R.id.tv_chqdate_chq);
        tv_remark_chq_title = (TextView) findViewById(R.id.tv_remark_chq_title);
        tv_remark_chq = (TextView) findViewById(R.id.tv_remark_chq);
    }

    public void SetTypeFace(){
        tv_customer_userid_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_username_chq_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_username_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_phone_chq_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_phone_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_email_chq_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_email_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_createddate_chq_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_createddate_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_amt_chq_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_amt_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_chqno_chq_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_chqno_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_chqdate_chq_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_chqdate_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_remark_chq_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_remark_chq.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

    }

    public void getIntentData(){
        // getExtras returns null when the Intent carries no extras, so callers must supply a
        // bundle with keys such as USERID, NAME, PHONE, EMAIL, CREATEDDATE, AMOUNT, CHQNO, CHQDATE
        // and REMARK.
        Bundle extras = getIntent().getExtras();
        user_id = extras.getString("USERID");
        intent_username= extras.getString("NAME");
        phone = extras.getString("PHONE");
        email = extras.getString("EMAIL");
        created_date = extras.getString("CREATEDDATE");
        // AMOUNT must be put as a double; String.valueOf gives Java's default text, e.g. 1500.0
        // becomes "1500.0", and a missing key gives "0.0".
        amount = String.valueOf(extras.getDouble("AMOUNT"));
        chqno = extras.getString("CHQNO");
        chqdate = extras.getString("CHQDATE");
        remark = extras.getString("REMARK");
    }

    public void SetData(){
        tv_customer_userid_chq.setText(user_id);
        tv_username_chq.setText(intent_username);
        tv_phone_chq.setText(phone);
        tv_email_chq.setText(email);
        // The created date and the cheque date pass through different helpers, getDate and
        // getDate2, so each extra must be in the format its own helper accepts.
        tv_createddate_chq.setText(ConstantsH8.getDate(created_date));
        tv_amt_chq.setText(amount);
        tv_chqno_chq.setText(chqno);
        tv_chqdate_chq.setText(ConstantsH8.getDate2(chqdate));
        tv_remark_chq.setText(remark);
    }

    public void GetSharedPrefs(){
        SharedPreferencesH8iCRM.init(mContext);
        user_name=  SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN =  SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN","");
        response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");
    }

    /**
     * super finishes the activity; the override only adds the slide-left transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_left_out_activity); finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // The up arrow behaves exactly like the back key.
        if(id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



}
