/*
 * Lets a staff user change the status of one case ticket. On creation it reads the ticket number,
 * the case's current status and the staff UAN from shared preferences. If the device is online, it
 * then runs a background task that posts a CaseStatusList request and fills the spinner with the
 * returned statuses. Pressing submit sends a ChangeCaseStatus request with the ticket, the remark
 * and the chosen status id on a second background task. Both requests write into the same response
 * fields and the shared is_status_code flag, which each task's onPostExecute reads on the UI
 * thread to show the list, close the screen, or toast the server's message.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.veltevik.in2cable_collection.DTO.GetCaseStatusList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Change_Case_status_Activity extends Activity {

    Button bt_c_case_back, bt_c_case_submit;
    TextView tv_c_case_description_title, tv_cc_ticket_no_title, tv_cc_ticket_no, tv_c_case_statusName_title;
    MaterialSpinner spstatus;
    EditText ed_c_case_remark;

    Context mContext;

    ConnectionDetector cd;
    /**
     * Re-read from the detector right before each network action, so a connection lost after
     * launch is caught at submit time.
     */
    Boolean isInternetPresent = false;

    /**
     * Sent as StatusID. It is set from the first list entry when the list loads and from each
     * spinner pick; it stays 0 if the list never loads or comes back empty.
     */
    int status_id;
    /**
     * The response fields are overwritten by whichever request ran last, so the returnMessage
     * shown in a toast always belongs to the most recent call.
     */
    String Case_Ticket_no, statusName, response_extTransactionId_old_case, response_transactionId_old_case,
            response_returnCode_old_case, response_pendingCase, response_logged_user_type, response_returnMessage_old_case, remark = "";
    String client_UAN;

    /**
     * Written on the background thread by both response methods and read in onPostExecute. It is
     * true only when the HTTP status is 200 and returnCode parses to 0.
     */
    Boolean is_status_code = false;
    /**
     * Only ever appended to here and never cleared, so a second list load would add the statuses
     * again after the first set.
     */
    ArrayList<GetCaseStatusList_DTO> GetCaseStatusList_DTO_array = new ArrayList<>();

    GetCaseStatusList_DTO GetCaseStatusList_DTO;

    JSONObject jsonobject, jsonobject_d;
    JSONObject jsonobject_case_status_List;
    JSONArray json_array_CaseStatusList;
    ProgressDialog mProgressDialog;
    String case_status_name;
    int case_status_id;
    /**
     * The case's current status from the "Casestatus" preference; the value "Completed" narrows
     * the offered statuses.
     */
    String Status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.staff_activity_change_case_status);

        // mContext must be set before BindIDs, because the typeface calls there take it as an
        // argument.
        mContext = getApplicationContext();

        cd = new ConnectionDetector(mContext);

        // Must run before the ticket label and the list request, which use Case_Ticket_no, Status
        // and client_UAN read here.
        Get_SharedPrefs_Data();

        BindIDs();

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Case Status</font>"));

        // The leading space separates the ticket number from its title; an empty preference shows
        // only the space.
        tv_cc_ticket_no.setText(" " + Case_Ticket_no);

        isInternetPresent = cd.isConnectingToInternet();
        // With no connection the list is never requested, so the spinner stays empty and status_id
        // keeps its default.
        if (isInternetPresent) {
            try {
                new CaseStatusList_Task().execute();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
            }
        } else {
            Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
        }

        bt_c_case_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                // The remark is read at click time with a space prepended, so an empty field is
                // sent as a single space.
                remark = " " + ed_c_case_remark.getText().toString().trim();
                if (isInternetPresent) {
                    try {
                        new Change_Status_Task().execute();
                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                } else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bt_c_case_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        spstatus.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Position indexes GetCaseStatusList_DTO_array directly, so the spinner and the
                // array must stay in step. Until a selection is made, status_id and statusName
                // hold the first entry's values, set when the list loads.
                status_id = GetCaseStatusList_DTO_array.get(position).getCase_status_ID();
                statusName = GetCaseStatusList_DTO_array.get(position).getCase_status_name();
            }
        });
    }

    public void BindIDs() {

        //TextView
        tv_c_case_description_title = (TextView) findViewById(R.id.tv_c_case_description_title);
        tv_cc_ticket_no_title = (TextView) findViewById(R.id.tv_cc_ticket_no_title);
        tv_cc_ticket_no = (TextView) findViewById(R.id.tv_cc_ticket_no);
        tv_c_case_statusName_title = (TextView) findViewById(R.id.tv_c_case_statusName_title);


        //Button
        spstatus = (MaterialSpinner) findViewById(R.id.spstatus);
        bt_c_case_back = (Button) findViewById(R.id.bt_c_case_back);
        bt_c_case_submit = (Button) findViewById(R.id.bt_c_case_submit);

        //Edittext
        ed_c_case_remark = (EditText) findViewById(R.id.ed_c_case_remark);

        //Set Typeface
        tv_cc_ticket_no_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_cc_ticket_no.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_c_case_statusName_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_c_case_description_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_c_case_back.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_c_case_submit.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_c_case_remark.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Runs on the background thread. It wraps the fixed request credentials in a "Request" object
     * and adds TicketId, Remark and StatusID at the top level. If building the JSON throws,
     * networkResponse becomes null and is still passed to the web service call.
     */
    private void getChangeStatusResponse() {
        String networkResponse;
        JSONObject mainJsonOBJ;
        String[] key = {""};
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("extTransactionId", "-99999");
            jsonObj.put("UAN", client_UAN);
            jsonObj.put("password", "YOUR_API_PASSWORD");
            jsonObj.put("requestDate", "2002-05-30T09:00:00");
            jsonObj.put("systemId", "AndroidAppAdmin");

            mainJsonOBJ = new JSONObject();
            mainJsonOBJ.put("Request", jsonObj);
            mainJsonOBJ.put("TicketId", Case_Ticket_no);
            mainJsonOBJ.put("Remark", remark);
            mainJsonOBJ.put("StatusID", status_id);
            networkResponse = mainJsonOBJ.toString();
        } catch (Exception e) {
            networkResponse = null;
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        // The key array's single empty string pairs by position with the single body string.
        // JsonParser.status, a static set by this call, is what the next check reads.
        String responseString = JsonParser.WebserviceCall(key, new String[]{networkResponse}, "ChangeCaseStatus");

        Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);

        if ((JsonParser.status == 200)) {
            try {
                jsonobject = new JSONObject(responseString);
                jsonobject_d = jsonobject.getJSONObject("d");

                response_extTransactionId_old_case = jsonobject_d.getString("extTransactionId");
                response_transactionId_old_case = jsonobject_d.getString("transactionId");
                response_returnCode_old_case = jsonobject_d.getString("returnCode");
                response_returnMessage_old_case = jsonobject_d.getString("returnMessage");
                // pendingCase is read only by this request; a missing key throws and leaves the
                // flag false.
                response_pendingCase = jsonobject_d.getString("pendingCase");


                // A non-numeric returnCode throws NumberFormatException, which the catch below
                // turns into is_status_code = false. A code of 0 counts as success.
                if (Integer.parseInt(response_returnCode_old_case) == 0) {
                    is_status_code = true;
                    // Stores the server's pending-case count so other screens reading the "Pending
                    // Case" preference see the updated value.
                    SharedPreferencesH8iCRM.putString("Pending Case", "" + response_pendingCase);
                } else {
                    is_status_code = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());
                is_status_code = false;
            }
        } else {
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
            is_status_code = false;
        }
    }

    /**
     * Same request envelope as the change call but with no ticket fields. On success it appends
     * one DTO per returned status to the shared list, filtered by the case's current Status.
     */
    private void getCaseStatusListResponse() {
        String networkResponse;
        JSONObject mainJsonOBJ;
        String[] key = {""};
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("extTransactionId", "-99999");
            jsonObj.put("UAN", client_UAN);
            jsonObj.put("password", "YOUR_API_PASSWORD");
            jsonObj.put("requestDate", "2002-05-30T09:00:00");
            jsonObj.put("systemId", "AndroidAppAdmin");

            mainJsonOBJ = new JSONObject();
            mainJsonOBJ.put("Request", jsonObj);
            networkResponse = mainJsonOBJ.toString();
        } catch (Exception e) {
            networkResponse = null;
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        String responseString = JsonParser.WebserviceCall(key, new String[]{networkResponse}, "CaseStatusList");

        Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);

        if ((JsonParser.status == 200)) {
            try {
                jsonobject = new JSONObject(responseString);
                jsonobject_d = jsonobject.getJSONObject("d");

                response_extTransactionId_old_case = jsonobject_d.getString("extTransactionId");
                response_transactionId_old_case = jsonobject_d.getString("transactionId");
                response_returnCode_old_case = jsonobject_d.getString("returnCode");
                response_returnMessage_old_case = jsonobject_d.getString("returnMessage");

                if (Integer.parseInt(response_returnCode_old_case) == 0) {
                    is_status_code = true;
                    // A missing CaseStatusList array throws here after the flag was already set
                    // true; the catch resets it to false.
                    json_array_CaseStatusList = jsonobject_d.getJSONArray("CaseStatusList");
                    for (int i = 0; i < json_array_CaseStatusList.length(); i++) {
                        jsonobject_case_status_List = json_array_CaseStatusList.getJSONObject(i);
                        case_status_name = jsonobject_case_status_List.getString("status");
                        case_status_id = jsonobject_case_status_List.getInt("id");

                        // A completed case may only be reopened or closed
                        if(Status.equals("Completed")){
                            if (case_status_name.equals("Reopen") || case_status_name.equals("Closed")) {
                                GetCaseStatusList_DTO = new GetCaseStatusList_DTO(case_status_id, case_status_name);
                                GetCaseStatusList_DTO_array.add(GetCaseStatusList_DTO);
                            }
                        }else {
                            GetCaseStatusList_DTO = new GetCaseStatusList_DTO(case_status_id, case_status_name);
                            GetCaseStatusList_DTO_array.add(GetCaseStatusList_DTO);
                        }
                    }
                } else {
                    is_status_code = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());
                is_status_code = false;
            }
        } else {
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
            is_status_code = false;
        }
    }


    /**
     * Shows a blocking dialog, fetches the status list off the UI thread, then binds the results
     * to the spinner.
     */
    private class CaseStatusList_Task extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            // A new dialog is created on each run and stored in the shared field, which the change
            // task also reuses. setCancelable(false) keeps the user from dismissing it
            // mid-request.
            mProgressDialog = new ProgressDialog(Change_Case_status_Activity.this, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            getCaseStatusListResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            if (is_status_code) {
                // Binds the spinner to the same list that onItemSelected indexes, which keeps
                // positions aligned.
                spstatus.setItems(GetCaseStatusList_DTO_array);
                if (!GetCaseStatusList_DTO_array.isEmpty()) {
                    // Pre-selects the first entry because onItemSelected fires only when the user
                    // picks. Without this, submitting without touching the spinner would send
                    // StatusID 0.
                    status_id = GetCaseStatusList_DTO_array.get(0).getCase_status_ID();
                    statusName = GetCaseStatusList_DTO_array.get(0).getCase_status_name();
                }
            } else {
                // If the request failed before parsing, this message holds null or a value from an
                // earlier response.
                ShowLogToast.ShowToast(mContext, response_returnMessage_old_case, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Sends the status change with the remark and the selected status, then either closes the
     * screen or stays open with the server's message.
     */
    private class Change_Status_Task extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(Change_Case_status_Activity.this, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            getChangeStatusResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Dismissed without a null check; this relies on onPreExecute of this same task having
            // created the dialog.
            mProgressDialog.dismiss();
            try {
                // Hiding the keyboard can throw if no view holds focus, so the failure is only
                // logged.
                ShowLogToast.hideSoftKeyboard(Change_Case_status_Activity.this);
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
            }

            // The server's message is toasted in both branches; only success also closes the
            // screen.
            if (is_status_code) {
                ShowLogToast.ShowToast(mContext, response_returnMessage_old_case, Toast.LENGTH_SHORT);
                onBackPressed();
            } else {
                ShowLogToast.ShowToast(mContext, response_returnMessage_old_case, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Both preference stores are initialised before any read. Missing keys default to the empty
     * string, so the ticket and UAN may be sent empty.
     */
    public void Get_SharedPrefs_Data() {
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        Case_Ticket_no = SharedPreferencesH8iCRM.getString(getString(R.string.Case_Ticket_no), "");
        Status = SharedPreferencesH8iCRM.getString("Casestatus","");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
        response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom slide animation is applied after the default back handling, then finish()
        // ensures the activity ends.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        // The item id is compared against a fixed numeric id; on a match the preferences are
        // reloaded before the screen closes. The item is still passed to the superclass
        // afterwards.
        if (itemId_ == 16908332) {
            Get_SharedPrefs_Data();
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
