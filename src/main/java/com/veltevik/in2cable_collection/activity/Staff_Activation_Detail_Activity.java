/*
 * Shows the three values that device activation stored in the staff UAN preference store, each as
 * read-only text in the sub typeface. Back and the up arrow both close the screen with the same
 * scale-out transition.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.String_Constants;

/**
 * Shows what the device activation stored: the staff user name, mobile number and UAN.
 */
public class Staff_Activation_Detail_Activity extends Activity {

    TextView tv_activation_username, tv_activation_mobile_no, tv_activation_uan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_activity_activation_detail);
        // Must run before the getString calls below. A missing key shows as an empty string, so
        // the screen still opens before activation.
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Activation Details</font>"));
        Bind_IDs();

        tv_activation_username.setText(SharedPreferencesH8iCRM_Staff_UAN.getString(String_Constants.staff_UAN_username, ""));
        tv_activation_mobile_no.setText(SharedPreferencesH8iCRM_Staff_UAN.getString(String_Constants.staff_UAN_mobile_no, ""));
        tv_activation_uan.setText(SharedPreferencesH8iCRM_Staff_UAN.getString(String_Constants.staff_UAN, ""));

        tv_activation_username.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        tv_activation_mobile_no.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        tv_activation_uan.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
    }

    public void Bind_IDs() {
        tv_activation_username = (TextView) findViewById(R.id.tv_activation_username);
        tv_activation_mobile_no = (TextView) findViewById(R.id.tv_activation_mobile_no);
        tv_activation_uan = (TextView) findViewById(R.id.tv_activation_uan);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routes the up arrow through onBackPressed so both exits play the same transition.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The transition is set right after super.onBackPressed finishes the activity, so it
        // applies to this closing.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }
}
