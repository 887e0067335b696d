/*
 * Shows a staff member's subscriber counts by status, plus a licensed total, loaded from shared
 * preferences and refreshed from a web service. On view creation it reads the cached counts and
 * credentials, binds the views, hides the scroll view and, if a connection is found, starts a
 * background task. That task sends a JSON request to "StaffLogin" through
 * JsonParser.WebserviceCall, parses the reply and writes each status count back into preferences
 * under its NAME. When the task ends the view becomes visible; on success the preferences are read
 * again and shown, otherwise the return message is shown as a toast. The field is_status_code1
 * carries the outcome from the worker thread to the UI thread.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriberDetail_reseller extends Fragment {
    View rootView;
    Context mContext;

    //Connection Detector
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    int spidigo;
    //ProgressDialog
    ProgressDialog mProgressDialog1;
    //SharedPrefs Data
    String password;
    String username;
    String client_UAN;
    TextView tv_active_subscriber_title, tv_active_subscriber, tv_new_pending_subscriber_title, tv_new_pending_subscriber,
            tv_suspended_subscriber_title, tv_suspended_subscriber, tv_ternimated_subscriber_title, tv_ternimated_subscriber,
            tv_inactive_subscriber_title, tv_inactive_subscriber, tv_Total_Licensed_subscriber_title, tv_Total_Licensed_subscriber;
    ScrollView scrl_detail;
    /**
     * Filled from preference keys that must equal, character for character, the NAME strings the
     * server returns; a status missing from a reply keeps its previously stored value, or 0 if
     * none was ever stored.
     */
    int Active, Inactive, Suspended, Terminated, new_Activation_Pending;
    /**
     * Kept as a string because it is stored with putString; it is empty until a successful reply
     * has been saved.
     */
    String Total_Licensed_Subs;
    LinearLayout ll_actions_list;

    //Response Variables
    String response___type, response_ACTION, response_USERMESSAGE, response_REPLYMESSAGE;
    String response_transactionId, response_extTransactionId;
    String response_TotalLicensedSubs, response_pendingCase, response_onlineSubscriber, response_upcomingRenewal;
    JSONArray json_array_StaffSubscriberDetails;
    int response_returnCode;
    String response_returnMessage;
    /**
     * Written by getLoginResponse on the worker thread and read in onPostExecute; it ends true
     * only when the status was 200, the reply parsed, and returnCode was 0.
     */
    Boolean is_status_code1 = false;
    JSONObject jsonobject_main, jsonobject_d, jsonobject_array;
    AlertDialog error_dialog_box;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.staff_fragment_subscriber_details, container, false);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        // Connectivity is checked once, here; nothing retries the load later.
        isInternetPresent = cd.isConnectingToInternet();
        // Must run before the task starts, because the request is built from the client_UAN,
        // username and password read here.
        Get_SharedPrefs_Data();//Get List From Shared_Prefs
        // Must precede the visibility change below and SettypeFace, since both use the views found
        // here.
        Bind_IDs();
        // Kept hidden while loading; with no connection the task never runs and the view stays
        // invisible.
        scrl_detail.setVisibility(View.INVISIBLE);
        if (isInternetPresent) {
            try {
                new LoginTask_DATA().execute();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
            }
        } else {
            ShowLogToast.ShowToast(mContext, "Please Check your connectivity", Toast.LENGTH_SHORT);
        }
        // TO get rid of keyboard displaying itself
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        SettypeFace();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing if the fragment is destroyed before the request
        // finishes.
        if (mProgressDialog1 != null && mProgressDialog1.isShowing()) {
            mProgressDialog1.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows whatever the fields hold, so Get_SharedPrefs_Data must run first to refresh them;
     * appending "" turns each int into text, e.g. Active 12 becomes "12".
     */
    public void SetData() {
        tv_active_subscriber.setText(Active + "");
        tv_new_pending_subscriber.setText(new_Activation_Pending + "");
        tv_suspended_subscriber.setText(Suspended + "");
        tv_ternimated_subscriber.setText(Terminated + "");
        tv_inactive_subscriber.setText(Inactive + "");
        tv_Total_Licensed_subscriber.setText(Total_Licensed_Subs + "");
    }

    public void Bind_IDs() {
        tv_active_subscriber_title = (TextView) rootView.findViewById(R.id.tv_active_subscriber_title);
        tv_active_subscriber = (TextView) rootView.findViewById(R.id.tv_active_subscriber);
        tv_new_pending_subscriber_title = (TextView) rootView.findViewById(R.id.tv_new_pending_subscriber_title);
        tv_new_pending_subscriber = (TextView) rootView.findViewById(R.id.tv_new_pending_subscriber);
        tv_suspended_subscriber_title = (TextView) rootView.findViewById(R.id.tv_suspended_subscriber_title);
        tv_suspended_subscriber = (TextView) rootView.findViewById(R.id.tv_suspended_subscriber);
        tv_ternimated_subscriber_title = (TextView) rootView.findViewById(R.id.tv_ternimated_subscriber_title);
        tv_ternimated_subscriber = (TextView) rootView.findViewById(R.id.tv_ternimated_subscriber);
        tv_inactive_subscriber_title = (TextView) rootView.findViewById(R.id.tv_inactive_subscriber_title);
        tv_inactive_subscriber = (TextView) rootView.findViewById(R.id.tv_inactive_subscriber);
        tv_Total_Licensed_subscriber_title = (TextView) rootView.findViewById(R.id.tv_Total_Licensed_subscriber_title);
        tv_Total_Licensed_subscriber = (TextView) rootView.findViewById(R.id.tv_Total_Licensed_subscriber);
        scrl_detail = (ScrollView) rootView.findViewById(R.id.scrl_detail);

    }

    /**
     * Applies one typeface to every title and value; it needs Bind_IDs to have run first.
     */
    public void SettypeFace() {
        tv_active_subscriber_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_active_subscriber.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_new_pending_subscriber_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_new_pending_subscriber.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_suspended_subscriber_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_suspended_subscriber.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ternimated_subscriber_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ternimated_subscriber.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_inactive_subscriber_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_inactive_subscriber.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_Total_Licensed_subscriber_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_Total_Licensed_subscriber.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    //Get Shared_Prefs
    public void Get_SharedPrefs_Data() {
        // Both preference helpers are initialised with the context before any read; absent keys
        // yield the given defaults, an empty string or 0.
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
        username = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");

        Active = SharedPreferencesH8iCRM.getInt("Active", 0);
        // The key has spaces and a hyphen because it must match the NAME text that
        // getLoginResponse stores as a key.
        new_Activation_Pending = SharedPreferencesH8iCRM.getInt("New - Activation Pending", 0);
        Suspended = SharedPreferencesH8iCRM.getInt("Suspended", 0);
        Terminated = SharedPreferencesH8iCRM.getInt("Terminated", 0);
        Inactive = SharedPreferencesH8iCRM.getInt("Inactive", 0);
        spidigo = SharedPreferencesH8iCRM.getInt("spidigo", 0);
        Total_Licensed_Subs = SharedPreferencesH8iCRM.getString("TotalLicensedSubs", "");

    }

    /*-------------- LoginTask_DATA *------------*/
    private class LoginTask_DATA extends AsyncTask<Object, Integer, Object> {

        // Showing progress_image Before making request
        @Override
        protected void onPreExecute() {
            Log.d(Login_Activity_staff.TAG, "IN pree:");
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            mProgressDialog1 = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog1.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog1.setIndeterminate(false);
            mProgressDialog1.show();
            mProgressDialog1.setCancelable(false);
            super.onPreExecute();
        }

        //Making request Showing Progress Before
        @Override
        protected Object doInBackground(Object... params) {
            Log.d(Login_Activity_staff.TAG, "IN do:");

            // The result travels back through fields set by this call, not through the return
            // value, which is always null.
            getLoginResponse();


            return null;

        }

        @Override
        protected void onPostExecute(Object result) {

            mProgressDialog1.dismiss();
            scrl_detail.setVisibility(View.VISIBLE);
            if (is_status_code1) {
                // Cleared right after use so the flag never carries a past success forward.
                is_status_code1 = false;
                // Re-reads the counts that getLoginResponse just stored, then displays them.
                Get_SharedPrefs_Data();
                SetData();
            }
            else {
                // After a server-side failure this is the server's message; after a non-200 status
                // or an early parse error it is whatever the field held before.
                ShowLogToast.ShowToast(mContext, response_returnMessage, Toast.LENGTH_SHORT);
            }


        }

    }

    /**
     * Builds an inner "Request" object carrying transaction fields and the UAN, wraps it with
     * UserName and Password, sends it, and on success stores the returned counts in preferences.
     */
    private void getLoginResponse() {
        String request = null;
        try {
            JSONObject j = new JSONObject();
            j.put("extTransactionId", "-99999");
            j.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
            j.put("requestDate", "2002-05-30T09:00:00");
            j.put("systemId", "AndroidAppAdmin");
            j.put("UAN", client_UAN);

            JSONObject json = new JSONObject();
            json.put("Request", j);
            json.put("UserName", username);
            json.put("Password", password);
            request = json.toString();

        } catch (Exception e) {
            // If building the JSON fails, request stays null and that null is what reaches the web
            // service call below.
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        // The service call takes arrays; here each holds a single entry, with the whole request
        // body in reqarr.
        String arr[] = {""};
        String reqarr[] = {request};

        String responseString = JsonParser.WebserviceCall(arr, reqarr, "StaffLogin");

        Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);


        // Parsing happens only when JsonParser.status is 200 after the call; any other value ends
        // with the flag false.
        if (JsonParser.status == 200) {
            // Set before parsing and cleared below if returnCode is non-zero or any parsing step
            // throws.
            is_status_code1 = true;
            try {
                jsonobject_main = new JSONObject(responseString);

                jsonobject_d = jsonobject_main.getJSONObject("d");
                response_returnCode = jsonobject_d.getInt("returnCode");
                response_returnMessage = jsonobject_d.getString("returnMessage");
                // Read before the returnCode check, so a reply lacking TotalLicensedSubs throws
                // into the catch and counts as a failure whatever its returnCode.
                response_TotalLicensedSubs = jsonobject_d.getString("TotalLicensedSubs");


                // Only returnCode 0 writes to preferences; any other code leaves the stored counts
                // as they were.
                if (response_returnCode == 0) {
                    response_extTransactionId = jsonobject_d.getString("extTransactionId");
                    response_transactionId = jsonobject_d.getString("transactionId");
                    response_returnMessage = jsonobject_d.getString("returnMessage");
                    response_pendingCase = jsonobject_d.getString("pendingCase");
                    response_onlineSubscriber = jsonobject_d.getString("onlineSubscriber");
                    response_upcomingRenewal = jsonobject_d.getString("upcomingRenewal");

                    json_array_StaffSubscriberDetails = jsonobject_d.getJSONArray("StaffSubscriberDetails");
                    // Each entry, such as NAME "Active" with TOTAL 12, becomes an int preference
                    // under that exact name, where Get_SharedPrefs_Data reads it; an empty array
                    // writes no counts.
                    for (int i = 0; i < json_array_StaffSubscriberDetails.length(); i++) {
                        String name;
                        int total;

                        jsonobject_array = json_array_StaffSubscriberDetails.getJSONObject(i);
                        name = jsonobject_array.getString("NAME");
                        total = jsonobject_array.getInt("TOTAL");
                        SharedPreferencesH8iCRM.putInt(name, total);

                        ShowLogToast.ShowLog(" Name :  " + name + "total : " + total);
                    }
                    // Stored as strings; of these four keys only TotalLicensedSubs is read back in
                    // this class.
                    SharedPreferencesH8iCRM.putString("TotalLicensedSubs", "" + response_TotalLicensedSubs);
                    SharedPreferencesH8iCRM.putString("Pending Case", "" + response_pendingCase);
                    SharedPreferencesH8iCRM.putString("Online Subscriber", "" + response_onlineSubscriber);
                    SharedPreferencesH8iCRM.putString("UpcomingRenewal", "" + response_upcomingRenewal);
                } else {
                    is_status_code1 = false;

                }


            } catch (Exception e) {
                // Reached on a missing key or a body that is not JSON; counts stored before the
                // error remain in preferences even though the call is marked failed.
                e.printStackTrace();
                ShowLogToast.ShowLog("Error" + e.getMessage());

                is_status_code1 = false;

            }

        } else {
            // Logs the status that kept the reply from being parsed.
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
            is_status_code1 = false;

        }
    }
}
