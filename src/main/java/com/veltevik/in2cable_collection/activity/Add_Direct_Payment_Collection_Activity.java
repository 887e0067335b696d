/*
 * Reads the plan settings from the launching intent, prefills the inherited payment form, and lets
 * the inherited flow collect the payment. When that flow tries to open the receipt screen, the
 * intent is held, finishing is suppressed, and a background task posts PlanRenewalV3. After the
 * reply, a toast reports the outcome, the held receipt intent is started and the screen closes.
 * The receipt opens whether or not the renewal succeeded.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import org.json.JSONObject;

/**
 * Payment for a plan chosen on Customer_purchase_plan_Activity when something is left to pay: the
 * payment form of Add_Payment_Collection_Activity with the payable amount filled in. Once the payment
 * is collected, the plan is renewed or upgraded with "PlanRenewalV3" and the extras given here, as
 * the purchase screen does itself when nothing is left to pay; then the receipt is shown.
 */
public class Add_Direct_Payment_Collection_Activity extends Add_Payment_Collection_Activity {

    /**
     * Read once from the extras in onCreate and sent unchanged in the renewal request; Amount only
     * prefills the amount field.
     */
    String plan, FutureRenewal, Amount, Upgradable, offerID;
    boolean isoffer;

    /**
     * Set by the first receipt intent and never cleared, so only that first receipt triggers a
     * renewal; any later one starts directly.
     */
    Intent receipt_intent;
    /**
     * True from the interception until the renewal reply is handled; while it is true, finish()
     * does nothing.
     */
    boolean is_renewing = false;
    /**
     * Reset to false before each reply is parsed, so a non-200 status or a parse error is reported
     * as not renewed.
     */
    Boolean is_status_code_renew = false;
    String returnMessage_renew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the starter supplies all six extras; isoffer reads as false when it is
        // absent.
        Bundle extra = getIntent().getExtras();
        plan = extra.getString("plan");
        FutureRenewal = extra.getString("FutureRenewal");
        Amount = extra.getString("Amount");
        Upgradable = extra.getString("Upgradable");
        isoffer = extra.getBoolean("isoffer");
        offerID = extra.getString("offerID");

        getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Plan Payment</font>"));
        tv_payment_title.setText("Payment for " + plan);
        ed_ab_amount.setText(Amount);
    }

    /**
     * Add_Payment_Collection_Activity opens the receipt as soon as the payment is collected; here
     * the plan is renewed first and the receipt follows.
     */
    @Override
    public void startActivity(Intent intent) {
        // Matches on the target class name, so only an explicit intent for the receipt screen is
        // held; an implicit intent has no component and passes straight through.
        if (receipt_intent == null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(Payment_PrintRecipe_DetailActivity.class.getName())) {
            receipt_intent = intent;
            is_renewing = true;
            new RenewPlanTask().execute();
        } else {
            super.startActivity(intent);
        }
    }

    /** The payment screen closes itself after the payment; this one stays until the renewal is done. */
    @Override
    public void finish() {
        // While a renewal is pending, the inherited flow's own finish call is ignored, so the task
        // can still show its dialog and start the receipt.
        if (!is_renewing) {
            super.finish();
        }
    }

    private class RenewPlanTask extends AsyncTask<Object, Integer, Object> {
        ProgressDialog mProgressDialog_renewplan;

        @Override
        protected void onPreExecute() {
            mProgressDialog_renewplan = new ProgressDialog(Add_Direct_Payment_Collection_Activity.this, R.style.MyTheme);
            mProgressDialog_renewplan.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_renewplan.setIndeterminate(false);
            mProgressDialog_renewplan.show();
            mProgressDialog_renewplan.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            String strrequest = null;
            try {
                JSONObject jsonobj_request = new JSONObject();
                // Two objects go out, under the keys Request and PlanRenewalRequest. The plan
                // settings come from the extras, and User_Id and client_UAN come from the
                // inherited screen.
                jsonobj_request.put("extTransactionId", "-99999");
                jsonobj_request.put("password", "YOUR_SERVICE_PASSWORD");
                jsonobj_request.put("requestDate", "2002-05-30T09:00:00");
                jsonobj_request.put("systemId", "YOUR_SYSTEM_ID");
                jsonobj_request.put("UAN", client_UAN);

                JSONObject jsonobject_req = new JSONObject();
                jsonobject_req.put("username", User_Id);
                jsonobject_req.put("plan", plan);
                jsonobject_req.put("FutureRenewal", FutureRenewal);
                jsonobject_req.put("Upgrade", Upgradable);
                jsonobject_req.put("isoffer", isoffer);
                jsonobject_req.put("offerID", offerID);

                JSONObject jsonobject = new JSONObject();
                jsonobject.put("Request", jsonobj_request);
                jsonobject.put("PlanRenewalRequest", jsonobject_req);
                strrequest = jsonobject.toString();
            } catch (Exception e) {
                Log.d("LOG", "JSONObject =  " + e.getMessage());
            }

            String responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{strrequest}, "PlanRenewalV3");
            Log.d("LOG", "responseString =  " + responseString);
            is_status_code_renew = false;
            // JsonParser.status is read right after the call; only a 200 leads to parsing the "d"
            // object.
            if (JsonParser.status == 200) {
                try {
                    JSONObject jsonobject_renew = new JSONObject(responseString).getJSONObject("d");
                    returnMessage_renew = jsonobject_renew.getString("returnMessage");
                    // The renewal counts as done only when returnCode is 0; any other code, for
                    // example 1, gives the not-renewed toast with the server's message.
                    is_status_code_renew = jsonobject_renew.getInt("returnCode") == 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("LOG", "Error" + e.getMessage());
                }
            } else {
                Log.d("LOG", "JsonParser.status in else" + JsonParser.status);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog_renewplan.dismiss();
            ShowLogToast.ShowToast(mContext, is_status_code_renew ? returnMessage_renew
                    : "Payment collected, plan not renewed \n " + returnMessage_renew, 0);
            // Cleared before finish() so the override lets it through. super.startActivity
            // bypasses this class's interception, and since the payment was collected either way,
            // the receipt always opens.
            is_renewing = false;
            Add_Direct_Payment_Collection_Activity.super.startActivity(receipt_intent);
            finish();
        }
    }
}
