/*
 * Shows a read-only detail screen for one online customer session. onCreate inflates the layout,
 * binds the title and value TextViews, sets up the action bar with an up arrow, applies one shared
 * typeface, reads eight string extras from the launching intent and writes them into the value
 * views. The calls must run in that order: views are bound before they are styled or filled, and
 * extras are read before SetData uses them. Back navigation from either the back button or the
 * action bar home item plays a slide-left animation and closes the screen.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

public class OnlineCustomer_Detail_Activity extends Activity {

    /**
     * Title views are only given the typeface here; their text comes from the layout, not from
     * code.
     */
    TextView tv_onlinecustomer_detail_FramedIP_title, tv_onlinecustomer_detail_NasPortId_title, tv_onlinecustomer_detail_NasIP_title,
            tv_onlinecustomer_detail_CallStart_title, tv_onlinecustomer_detail_TotaltimeInSec_title,
            tv_onlinecustomer_detail_UploadDataInMB_title, tv_onlinecustomer_detail_DownloadDataInMB_title;

    TextView tv_onlinecustomer_username_id,tv_onlinecustomer_detail_FramedIP, tv_onlinecustomer_detail_NasPortId,
            tv_onlinecustomer_detail_NasIP, tv_onlinecustomer_detail_CallStart,
            tv_onlinecustomer_detail_TotaltimeInSec, tv_onlinecustomer_detail_UploadDataInMB,
            tv_onlinecustomer_detail_DownloadDataInMB;

    /**
     * Filled only by getIntentData; a key missing from the extras leaves its field null.
     */
    String UserName, FramedIP, NasPortId, NasIP, CallStart, TotaltimeInSec, UploadDataInMB, DownloadDataInMB;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.staff_activity_onlinecustomer_detail);

        // Must follow setContentView, since findViewById searches the inflated layout; called
        // earlier, every view would be null and SetTypeFace would throw.
        BindIDS();

        mContext = OnlineCustomer_Detail_Activity.this;

        // The activity's theme must provide an action bar, because getActionBar returns null
        // otherwise and the next call would throw.
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Html.fromHtml turns the font tag into styled text, so the title shows in that colour
        // rather than the theme's default.
        actionBar.setTitle(Html.fromHtml("<font color=\"#424242\">Customer Detail</font>"));

        SetTypeFace();

        // Reading extras after styling is harmless, but it must come before SetData, which only
        // copies these fields into the views.
        getIntentData();

        SetData();
    }

    public void BindIDS() {
        tv_onlinecustomer_username_id = (TextView) findViewById(R.id.tv_onlinecustomer_username_id);
        tv_onlinecustomer_detail_FramedIP_title = (TextView) findViewById(R.id.tv_onlinecustomer_detail_FramedIP_title);
        tv_onlinecustomer_detail_FramedIP = (TextView) findViewById(R.id.tv_onlinecustomer_detail_FramedIP);
        tv_onlinecustomer_detail_NasPortId_title = (TextView) findViewById(R.id.tv_onlinecustomer_detail_NasPortId_title);
        tv_onlinecustomer_detail_NasPortId = (TextView) findViewById(R.id.tv_onlinecustomer_detail_NasPortId);
        tv_onlinecustomer_detail_NasIP_title = (TextView) findViewById(R.id.tv_onlinecustomer_detail_NasIP_title);
        tv_onlinecustomer_detail_NasIP = (TextView) findViewById(R.id.tv_onlinecustomer_detail_NasIP);
        tv_onlinecustomer_detail_CallStart_title = (TextView) findViewById(R.id.tv_onlinecustomer_detail_CallStart_title);
        tv_onlinecustomer_detail_CallStart = (TextView) findViewById(R.id.tv_onlinecustomer_detail_CallStart);
        tv_onlinecustomer_detail_TotaltimeInSec_title = (TextView) findViewById(R.id.tv_onlinecustomer_detail_TotaltimeInSec_title);
        tv_onlinecustomer_detail_TotaltimeInSec = (TextView) findViewById(R.id.tv_onlinecustomer_detail_TotaltimeInSec);
        tv_onlinecustomer_detail_UploadDataInMB_title = (TextView) findViewById(R.id.tv_onlinecustomer_detail_UploadDataInMB_title);
        tv_onlinecustomer_detail_UploadDataInMB = (TextView) findViewById(R.id.tv_onlinecustomer_detail_UploadDataInMB);
        tv_onlinecustomer_detail_DownloadDataInMB_title = (TextView) findViewById(R.id.tv_onlinecustomer_detail_DownloadDataInMB_title);
        tv_onlinecustomer_detail_DownloadDataInMB = (TextView) findViewById(R.id.tv_onlinecustomer_detail_DownloadDataInMB);
    }

    public void SetTypeFace() {
        // Fifteen views, the user name plus seven title and seven value views, all receive the
        // same typeface from ConstantsH8, using the application context.
        tv_onlinecustomer_username_id.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_FramedIP_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_FramedIP.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_NasPortId_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_NasPortId.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_NasIP_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_NasIP.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_CallStart_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_CallStart.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_TotaltimeInSec_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_TotaltimeInSec.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_UploadDataInMB_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_UploadDataInMB.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_DownloadDataInMB_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
        tv_onlinecustomer_detail_DownloadDataInMB.setTypeface(ConstantsH8.typeface_Cm_main_percent(getApplicationContext()));
    }

    public void getIntentData() {
        // getExtras returns null when the intent carries no bundle, so this screen must be
        // launched with extras; getString returns null for any single missing key.
        Bundle bun = getIntent().getExtras();
        UserName = bun.getString("UserName");
        FramedIP = bun.getString("FramedIP");
        NasPortId = bun.getString("NasPortId");
        NasIP = bun.getString("NasIP");
        CallStart = bun.getString("CallStart");
        TotaltimeInSec = bun.getString("TotaltimeInSec");
        UploadDataInMB = bun.getString("UploadDataInMB");
        DownloadDataInMB = bun.getString("DownloadDataInMB");
    }

    public void SetData() {

        // Prefixing an empty string makes setText receive the word "null" instead of a null
        // reference when an extra was missing.
        tv_onlinecustomer_username_id.setText("" + UserName);
        tv_onlinecustomer_detail_FramedIP.setText("" + FramedIP);
        tv_onlinecustomer_detail_NasPortId.setText("" + NasPortId);
        tv_onlinecustomer_detail_NasIP.setText("" + NasIP);
        tv_onlinecustomer_detail_CallStart.setText("" + CallStart);
        // The unit is appended with no space, so an extra of "3600" displays as "3600(Sec)", and a
        // missing one as "null(Sec)".
        tv_onlinecustomer_detail_TotaltimeInSec.setText(TotaltimeInSec + "(Sec)");
        tv_onlinecustomer_detail_UploadDataInMB.setText(UploadDataInMB + "(MB)");
        tv_onlinecustomer_detail_DownloadDataInMB.setText(DownloadDataInMB + "(MB)");
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; the transition call after it
        // swaps the exit animation for the slide-left pair.
        super.onBackPressed();

        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate; routing it through onBackPressed
        // gives it the same animation and finish as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
