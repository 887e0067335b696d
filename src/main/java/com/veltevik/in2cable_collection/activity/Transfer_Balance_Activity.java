/*
 * Lets staff move an amount from a reseller's partner balance to the reseller. onCreate reads the
 * reseller id, name and both balances, plus the staff UAN, from preferences and shows them. Submit
 * validates the amount, checks connectivity and runs Transfer_Balance_Task. The task calls
 * getTransferBalanceResponse on a worker thread, then toasts the server message on the UI thread
 * and opens the receipt dialog only when returnCode is 0. The worker hands its results over
 * through fields that onPostExecute and SetTransferData read after it returns.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import org.json.JSONObject;

/**
 * Moves balance from a reseller's partner to the reseller. The reseller comes through the prefs
 * that Reseller_List_Detail_Activity writes; the reply is shown in the receipt dialog, and OK
 * goes to the reseller list. The reseller counterpart of Add_Balance_Activity.
 */
public class Transfer_Balance_Activity extends Activity {

    Context mContext;
    ConnectionDetector cd;
    ProgressDialog mProgressDialog;
    Validator validator;

    /**
     * Loaded once in Get_SharedPrefs_Data; a missing key gives 0 or an empty string, so a missing
     * reseller is sent as Rid 0.
     */
    int Reseller_ID, Reseller_ResellerBalance, Reseller_PartnerBalance;
    /**
     * amount and remark are captured on the UI thread at Submit and read by the worker. The remark
     * gets a leading space, so an empty remark is sent as " ".
     */
    String Reseller_NAME, client_UAN, amount = "", remark = "";

    View view;
    EditText ed_ab_amount, ed_ab_remark;
    Button bt_ab_back, bt_ab_submit;
    TextView tv_ab_partner_name, tv_tb_reseller_balance, tv_ab_partner_balance;

    /**
     * Set by getTransferBalanceResponse on the worker thread and read in onPostExecute and
     * SetTransferData after it returns.
     */
    String response_returnCode_transfer_bal, response_returnMessage_transfer_bal;
    String PreviousBalance, TransferBalance, CurrentBalance, ReceiptNo, DoneBy;
    /**
     * True only when the last reply had HTTP 200, parsed fully and carried returnCode 0; it gates
     * the receipt dialog.
     */
    Boolean is_status_code = false;
    AlertDialog transferBalanceAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_activity_transfer_balance);
        mContext = getApplicationContext();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Transfer Balance</font>"));
        cd = new ConnectionDetector(mContext);

        // Preferences are read before the views are filled, because the three setText calls below
        // use these values.
        Get_SharedPrefs_Data();
        BindIDs();
        tv_ab_partner_name.setText(" " + Reseller_NAME);
        tv_tb_reseller_balance.setText(" " + Reseller_ResellerBalance);
        tv_ab_partner_balance.setText(" " + Reseller_PartnerBalance);

        bt_ab_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remark = " " + ed_ab_remark.getText().toString().trim();
                amount = "" + ed_ab_amount.getText().toString();
                validator = new Validator();
                // Validation runs on the raw field text. Only a valid amount with a connection
                // starts the task; otherwise the amount field takes focus, or a toast reports the
                // missing connection.
                if (validator.Is_Valid_Amount(ed_ab_amount, "Amount")) {
                    if (cd.isConnectingToInternet()) {
                        new Transfer_Balance_Task().execute();
                    } else {
                        ShowLogToast.ShowToast(mContext, "Please Check your connectivity", 0);
                    }
                } else
                    ed_ab_amount.requestFocus();
            }
        });

        bt_ab_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void BindIDs() {
        tv_ab_partner_name = (TextView) findViewById(R.id.tv_ab_partner_name);
        tv_tb_reseller_balance = (TextView) findViewById(R.id.tv_tb_reseller_balance);
        tv_ab_partner_balance = (TextView) findViewById(R.id.tv_ab_partner_balance);
        ed_ab_amount = (EditText) findViewById(R.id.ed_ab_amount);
        ed_ab_remark = (EditText) findViewById(R.id.ed_ab_remark);
        bt_ab_back = (Button) findViewById(R.id.bt_ab_back);
        bt_ab_submit = (Button) findViewById(R.id.bt_ab_submit);
    }

    /**
     * Reseller_ID's key comes from a string resource, while the balances and name use literal
     * keys; each must match the key the values were stored under.
     */
    public void Get_SharedPrefs_Data() {
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        Reseller_ID = SharedPreferencesH8iCRM.getInt(getString(R.string.Reseller_ID), 0);
        Reseller_ResellerBalance = SharedPreferencesH8iCRM.getInt("Reseller_ResellerBalance", 0);
        Reseller_PartnerBalance = SharedPreferencesH8iCRM.getInt("Reseller_PartnerBalance", 0);
        Reseller_NAME = SharedPreferencesH8iCRM.getString("Reseller_NAME", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    /** The receipt dialog, from the values parsed in getTransferBalanceResponse. */
    public void SetTransferData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the application context, but the dialog itself is built with this
        // activity, since an AlertDialog needs an activity window.
        view = li.inflate(R.layout.staff_partner_add_balance_succes_dialog, null);
        builder.setView(view);
        transferBalanceAlert = builder.create();
        transferBalanceAlert.setTitle("Transfer Balance");
        ((TextView) view.findViewById(R.id.tv_ab_Partner_PreviousBalance)).setText("" + PreviousBalance);
        ((TextView) view.findViewById(R.id.tv_ab_TransferBalance)).setText("" + TransferBalance);
        ((TextView) view.findViewById(R.id.tv_bt_CurrentBalance)).setText("" + CurrentBalance);
        ((TextView) view.findViewById(R.id.tv_ab_ReceiptNo)).setText("" + ReceiptNo);
        ((TextView) view.findViewById(R.id.tv_ab_DoneBy)).setText("" + DoneBy);

        // OK opens the reseller list and finishes this screen, so Back from the list does not
        // return to a completed transfer.
        transferBalanceAlert.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShowLogToast.ShowToast(mContext, "Balance Transferred ", 0);
                startActivity(new Intent(getApplicationContext(), Reseller_List_Activity_staff.class));
                finish();
            }
        });
        transferBalanceAlert.show();
    }

    private class Transfer_Balance_Task extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            // Non-cancelable, so the screen stays blocked while the request runs; onPostExecute
            // dismisses it.
            mProgressDialog = new ProgressDialog(Transfer_Balance_Activity.this, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The request and the parse both run off the UI thread; results pass through fields,
            // not the return value.
            getTransferBalanceResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();
            ShowLogToast.ShowToast(mContext, "" + response_returnMessage_transfer_bal, 0);
            // The message is toasted for every outcome, but the receipt only when returnCode was
            // 0.
            if (is_status_code)
                SetTransferData();
        }
    }

    /**
     * Builds {"Request":{...},"Rid":...,"Amount":...,"Remark":...} and posts it as the single
     * parameter of the TransferBalance call. For example, Rid 12, Amount "500" and Remark " cash"
     * are sent as shown, and the reply's "d" object is then read.
     */
    private void getTransferBalanceResponse() {
        String postResponse = null;
        try {
            JSONObject Request = new JSONObject();
            Request.put("extTransactionId", "-99999");
            Request.put("UAN", client_UAN);
            Request.put("password", "YOUR_PASSWORD");
            Request.put("requestDate", "2002-05-30T09:00:00");
            Request.put("systemId", "YOUR_SYSTEM_ID");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Request", Request);
            jsonObject.put("Rid", Reseller_ID);
            jsonObject.put("Amount", amount);
            jsonObject.put("Remark", remark);
            postResponse = jsonObject.toString();
        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{postResponse}, "TransferBalance");
        Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);

        // Reset first so a failed or non-200 call never shows the receipt from an earlier
        // transfer.
        is_status_code = false;
        // Only an HTTP 200 reply is parsed. Any missing key throws, is logged, and leaves
        // is_status_code false.
        if (JsonParser.status == 200) {
            try {
                JSONObject jsonobject_d = new JSONObject(responseString).getJSONObject("d");
                response_returnCode_transfer_bal = jsonobject_d.getString("returnCode");
                response_returnMessage_transfer_bal = jsonobject_d.getString("returnMessage");
                PreviousBalance = jsonobject_d.getString("PreviousBalance");
                TransferBalance = jsonobject_d.getString("TransferBalance");
                CurrentBalance = jsonobject_d.getString("CurrentBalance");
                ReceiptNo = jsonobject_d.getString("ReceiptNo");
                DoneBy = jsonobject_d.getString("DoneBy");
                // For example, returnCode "0" gives true and "1" gives false; a non-numeric code
                // throws and is logged, leaving false.
                is_status_code = Integer.parseInt(response_returnCode_transfer_bal) == 0;
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, which closes this screen with the left-slide
            // transition.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
