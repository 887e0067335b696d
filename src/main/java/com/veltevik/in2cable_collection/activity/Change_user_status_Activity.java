/*
 * Lets a staff user pick a new status for the customer whose ID is stored in shared preferences,
 * add a remark, and send the change to the "ChangeStatus" web service. onCreate loads the stored
 * IDs, binds the views, and wires a status picker dialog and the submit button. On submit, the
 * remark and status text are read on the UI thread and Change_Status_Task runs
 * getChangeStatusResponse in the background. That method writes the reply fields and
 * is_status_code into activity fields, and onPostExecute reads them afterwards to show the server
 * message and, on success, open the customer list. Pressing back starts the customer list screen
 * and finishes this one.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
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
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.MyApplication;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import org.json.JSONObject;

public class Change_user_status_Activity extends Activity {

    public Change_user_status_Activity() {
    }

    Context mContext;
    /**
     * user_ID is shown on screen and sent as UserName, and client_UAN is sent inside the Request
     * object; both are filled by Get_SharedPrefs_Data and default to "" when the key is missing.
     */
    String user_ID,client_UAN;
    String response_logged_user_type;

    /**
     * Filled from the reply's "d" object by getChangeStatusResponse on the background thread and
     * read by onPostExecute on the UI thread; a later submit overwrites them.
     */
    String statusName,response___type_old_case,response_extTransactionId_old_case,response_transactionId_old_case
            ,response_returnCode_old_case,response_returnMessage_old_case;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String remark = "";
    /**
     * Set true only when the reply came back with HTTP 200 and its returnCode parsed to 0;
     * onPostExecute uses it to decide whether to move on to the customer list.
     */
    Boolean is_status_code = false;
    ProgressDialog mProgressDialog;
    JSONObject jsonobject,jsonobject_d,jsonobject_old_caseList;

    //views
    TextView tv_cs_description_title,tv_cs_username_title,tv_cs_username,tv_cs_statusName_title,tv_cs_statusName;
    Button bt_cs_back,bt_cs_submit;
    EditText ed_cs_remark;

    /**
     * Choices offered by the status picker; the chosen entry's text is sent unchanged as
     * statusName, and index 0 is the initial selection.
     */
    final String ProblemType[] = {"New - Activation Pending","Inactive","Active","Suspended",
            "Terminated"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_activity_change_status);
        // The application context serves the connection detector, typefaces and toasts, while the
        // dialogs are built with the activity itself because they need a window.
        mContext = this.getApplicationContext();
        cd = new ConnectionDetector(mContext);

        // Must run before the username label is filled below, since that label shows user_ID.
        Get_SharedPrefs_Data();

        // Views are bound before any setText or listener call below uses them.
        BindIDs();

        ActionBar actionBar =  getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html.fromHtml("<font color=\"" + "#424242" + "\">Customer Status</font>"));

        tv_cs_username.setText(" " + user_ID);

        bt_cs_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked on every tap, so a lost connection only produces a toast
                // and sends nothing.
                isInternetPresent = cd.isConnectingToInternet();
                // Remark and status are captured here on the UI thread so the background task
                // never touches views; the leading space means an empty box is sent as " ".
                remark = " " + ed_cs_remark.getText().toString().trim();
                statusName = tv_cs_statusName.getText().toString().trim();

                if(isInternetPresent){
                    try{
                        // A fresh task is created per tap because an AsyncTask instance can
                        // execute only once.
                        new Change_Status_Task().execute();
                    }
                    catch(Exception e){
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                }
                else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        bt_cs_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



        // If the picker is never opened, the submit sends "New - Activation Pending".
        tv_cs_statusName.setText(ProblemType[0]);
        tv_cs_statusName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The themed list dialog copies the tapped entry into the label, e.g. position 3
                // sets "Suspended".
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Change_user_status_Activity.this, R.style.FullHeightDialog));
                builder.setItems(ProblemType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        tv_cs_statusName.setText(ProblemType[position]);
                    }
                });
                builder.create().show();
            }
        });

    }


    public void BindIDs(){
        tv_cs_description_title = (TextView)findViewById(R.id.tv_cs_description_title);
        tv_cs_username_title = (TextView)findViewById(R.id.tv_cs_username_title);
        tv_cs_username = (TextView)findViewById(R.id.tv_cs_username);
        tv_cs_statusName_title = (TextView)findViewById(R.id.tv_cs_statusName_title);
        tv_cs_statusName = (TextView)findViewById(R.id.tv_cs_statusName);
        bt_cs_back = (Button)findViewById(R.id.bt_cs_back);
        bt_cs_submit = (Button)findViewById(R.id.bt_cs_submit);
        ed_cs_remark = (EditText)findViewById(R.id.ed_cs_remark);

        tv_cs_username_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_cs_username.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_cs_statusName.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_cs_statusName_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_cs_description_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_cs_back.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_cs_submit.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_cs_remark.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));




    }

    /**
     * Builds the JSON body, calls the service synchronously and parses the reply, so it must only
     * run off the UI thread; a body looks like
     * {"Request":{...},"UserName":...,"remark":...,"statusName":...}.
     */
    private void getChangeStatusResponse() {

        String jsonString = null;

        try {
            JSONObject Request = new JSONObject();
            // Only the UAN varies between users; extTransactionId, password, requestDate and
            // systemId are fixed literals.
            Request.put("extTransactionId", "-99999");
            Request.put("UAN", client_UAN);
            Request.put("password", "YOUR_SERVICE_PASSWORD");
            Request.put("requestDate", "2002-05-30T09:00:00");
            Request.put("systemId", "AndroidAppAdmin");

            JSONObject jsonobject = new JSONObject();
            jsonobject.put("Request", Request);
            jsonobject.put("UserName", user_ID);
            jsonobject.put("remark", remark);
            jsonobject.put("statusName", statusName);

            jsonString = jsonobject.toString();
        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        // The whole JSON body goes in as the single value, with an empty-string name and
        // "ChangeStatus" as the method; the HTTP status is read afterwards from the static
        // JsonParser.status, not from the return value.
        String responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{jsonString}, "ChangeStatus");
        Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200) {
            try {
                // The result sits under "d"; a missing key or a non-numeric returnCode throws into
                // the catch below, which only logs.
                jsonobject = new JSONObject(responseString);
                jsonobject_d =jsonobject.getJSONObject("d");

                response___type_old_case = jsonobject_d.getString("__type");
                response_extTransactionId_old_case = jsonobject_d.getString("extTransactionId");
                response_transactionId_old_case = jsonobject_d.getString("transactionId");
                response_returnCode_old_case = jsonobject_d.getString("returnCode");
                response_returnMessage_old_case = jsonobject_d.getString("returnMessage");

                // Example: returnCode "0" gives true, while "5" gives false and only the message
                // is shown.
                if (Integer.parseInt(response_returnCode_old_case) == 0) {
                    is_status_code = true;
                } else {
                    is_status_code = false;
                }

            } catch (Exception e) {
                e.printStackTrace();                        Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());
            }

        } else {
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status );
            is_status_code = false;
        }

    }


    /**
     * Both preference stores are initialised with the application context before reading; a
     * missing key yields "".
     */
    public void Get_SharedPrefs_Data(){
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());

        user_ID = SharedPreferencesH8iCRM.getString(getString(R.string.User_ID),"");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN","");
        response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");
    }

    /**
     * super already finishes this activity; then the customer list is started explicitly with a
     * slide-left transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyApplication.getAppContext(),Customer_List_Activity_staff.class));
        overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_left_out_activity); finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // The up arrow re-reads preferences and then leaves the same way as the back key.
        if(id == android.R.id.home){
            Get_SharedPrefs_Data();
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    //async task Change_status
    private class Change_Status_Task extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {

            // A non-cancelable dialog blocks input until onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(Change_user_status_Activity.this,R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            // The result travels through activity fields rather than this return value, which is
            // always null.
            getChangeStatusResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Both branches toast the server's returnMessage; only success starts the customer
            // list, and this activity is not finished there.
            mProgressDialog.dismiss();
            if (is_status_code) {
                ShowLogToast.ShowToast(mContext,response_returnMessage_old_case,Toast.LENGTH_SHORT);
                Intent i = new Intent(mContext,Customer_List_Activity_staff.class);
                startActivity(i);


            } else {
                ShowLogToast.ShowToast(mContext,response_returnMessage_old_case,Toast.LENGTH_SHORT);
            }

        }
    }

}
