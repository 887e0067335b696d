/*
 * Shows the details of one inquiry, with every value taken from string extras on the launching
 * Intent rather than loaded from storage. onCreate fixes the order: inflate the layout, bind the
 * views, style them, read the extras, set up the action bar, then copy the values into the value
 * TextViews. Each field is a label/value pair of TextViews; labels keep their layout text, and
 * only the values are filled from the extras. The action-bar up arrow and the back key both leave
 * through onBackPressed, which plays a slide animation before finishing.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.MyApplication;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.floatingactionbutton.FloatingActionButton;

public class InquiryDetail_Activity_staff extends Activity {
    /**
     * Label and value TextViews for each inquiry field; BuindIDs assigns all of them, and they
     * stay null until it runs.
     */
    TextView tv_old_inquiry_detail_title, tv_old_inquiry_detail_status_title, tv_old_inquiry_detail_date_time_title, tv_old_inquiry_date_time_title, tv_old_inquiry_description, tv_old_inquiry_detail_status, tv_old_inquiry_detail_date_time, tv_old_inquiry_detail_name_title, tv_old_inquiry_detail_name;
    TextView tv_old_inquiry_detail_phone_title, tv_old_inquiry_detail_phone, tv_old_inquiry_detail_area_title, tv_old_inquiry_detail_area, tv_old_inquiry_detail_plan_title, tv_old_inquiry_detail_plan, tv_old_inquiry_detail_createdby_title, tv_old_inquiry_detail_createdby, tv_old_inquiry_detail_servicetype_title, tv_old_inquiry_detail_servicetype;
    TextView tv_old_inquiry_detail_servicearea_title, tv_old_inquiry_detail_servicearea;
    FloatingActionButton feb_menu_change_inquiry_status;

    /**
     * Filled only by GetSharePrefsData, which stores an empty string when the preference key is
     * absent.
     */
    String response_logged_user_type = "";
    /**
     * The empty-string defaults are replaced by getIntentData; Bundle.getString returns null for
     * any key the sender did not put.
     */
    String username = "", userphone = "", probableplan = "", area = "", status = "", createddate = "", createdby = "", servicetype = "", servicearea = "";

    /**
     * Initialises the preference helper with the application context before reading, since reading
     * depends on that initialisation.
     */
    public void GetSharePrefsData() {
        SharedPreferencesH8iCRM.init(MyApplication.getAppContext());
        response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before they are bound, bound before they are styled or
        // filled, and the extras must be read before SetData copies them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_activity_inquiry_detail);
        BuindIDs();
        SeTypeFace();
        getIntentData();

        // getActionBar returns null when the window theme has no action bar, so the up arrow and
        // title are set only when one exists.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is wrapped in a font tag and parsed by Html.fromHtml so that it renders in
            // the colour #424242.
            getActionBar().setTitle(Html.fromHtml("<font color=\"" + "#424242" + "\">" + "Inquiry Detail" + "</font>"));
        }

        // Runs after getIntentData so that the views receive the extras rather than the empty
        // defaults.
        SetData();

        feb_menu_change_inquiry_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    /**
     * findViewById searches the layout inflated by setContentView, so this must follow it or every
     * lookup returns null.
     */
    public void BuindIDs() {
        tv_old_inquiry_detail_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_title);
        tv_old_inquiry_detail_status_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_status_title);
        tv_old_inquiry_detail_date_time_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_date_time_title);
        tv_old_inquiry_date_time_title = (TextView) findViewById(R.id.tv_old_inquiry_date_time_title);
        tv_old_inquiry_description = (TextView) findViewById(R.id.tv_old_inquiry_description);
        tv_old_inquiry_detail_status = (TextView) findViewById(R.id.tv_old_inquiry_detail_status);
        tv_old_inquiry_detail_date_time = (TextView) findViewById(R.id.tv_old_inquiry_detail_date_time);
        tv_old_inquiry_detail_name_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_name_title);
        tv_old_inquiry_detail_name = (TextView) findViewById(R.id.tv_old_inquiry_detail_name);
        tv_old_inquiry_detail_phone_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_phone_title);
        tv_old_inquiry_detail_phone = (TextView) findViewById(R.id.tv_old_inquiry_detail_phone);
        tv_old_inquiry_detail_area_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_area_title);
        tv_old_inquiry_detail_area = (TextView) findViewById(R.id.tv_old_inquiry_detail_area);
        tv_old_inquiry_detail_plan_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_plan_title);
        tv_old_inquiry_detail_plan = (TextView) findViewById(R.id.tv_old_inquiry_detail_plan);
        tv_old_inquiry_detail_createdby_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_createdby_title);
        tv_old_inquiry_detail_createdby = (TextView) findViewById(R.id.tv_old_inquiry_detail_createdby);
        tv_old_inquiry_detail_servicetype_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_servicetype_title);
        tv_old_inquiry_detail_servicetype = (TextView) findViewById(R.id.tv_old_inquiry_detail_servicetype);
        tv_old_inquiry_detail_servicearea_title = (TextView) findViewById(R.id.tv_old_inquiry_detail_servicearea_title);
        tv_old_inquiry_detail_servicearea = (TextView) findViewById(R.id.tv_old_inquiry_detail_servicearea);
        // The layout id of the floating button is menu_change_inquiry_status, which differs from
        // the field name.
        feb_menu_change_inquiry_status = (FloatingActionButton) findViewById(R.id.menu_change_inquiry_status);
    }

    /**
     * Gives each listed label and value the same typeface from ConstantsH8, fetching it once per
     * view through the application context.
     */
    public void SeTypeFace() {

        tv_old_inquiry_detail_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_description.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_phone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_phone.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_status_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_status.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_area_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_area.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_plan_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_plan.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_date_time_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_date_time.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));

        tv_old_inquiry_detail_createdby_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_createdby.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_servicetype_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_servicetype.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_servicearea_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_old_inquiry_detail_servicearea.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
    }

    /**
     * Requires the launching Intent to carry an extras Bundle, because getExtras returns null when
     * none was attached; nine string keys with the inquiry_ prefix are read into the fields.
     */
    public void getIntentData() {
        Bundle in = getIntent().getExtras();
        username = in.getString("inquiry_name");
        userphone = in.getString("inquiry_user_phone");
        status = in.getString("inquiry_status");
        area = in.getString("inquiry_area");
        probableplan = in.getString("inquiry_probableplan");
        createddate = in.getString("inquiry_createddate");
        createdby = in.getString("inquiry_createdby");

        servicetype = in.getString("inquiry_servicetype");
        servicearea = in.getString("inquiry_servicearea");
    }

    /**
     * Copies each stored string into its value TextView, one field per view; the label views are
     * not touched here.
     */
    public void SetData() {
        tv_old_inquiry_detail_name.setText(username);
        tv_old_inquiry_detail_phone.setText(userphone);
        tv_old_inquiry_detail_status.setText(status);
        tv_old_inquiry_detail_area.setText(area);
        tv_old_inquiry_detail_plan.setText(probableplan);
        tv_old_inquiry_detail_date_time.setText(createddate);

        tv_old_inquiry_detail_createdby.setText(createdby);
        tv_old_inquiry_detail_servicetype.setText(servicetype);

        tv_old_inquiry_detail_servicearea.setText(servicearea);
    }

    /**
     * super.onBackPressed starts finishing the activity, and overridePendingTransition then
     * replaces the default exit animation with the left-slide pair.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    /**
     * Routes the action-bar up arrow (android.R.id.home) through onBackPressed, so both exits
     * share the same animation; the result of the superclass call is still returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
