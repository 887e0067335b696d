/*
 * Runs the staff device activation screen. A device already stored as activated is sent straight
 * on; otherwise the screen collects user type, name, password and mobile number, then activates
 * and logs in through two chained web service calls. onCreate reads the stored activation and
 * login flags and asks for storage and phone-state permissions, and the activate button validates
 * the input, reads device identifiers and starts ActivationTask. ActivationTask posts
 * ClientActivation off the UI thread; on success it stores the UAN and credentials and starts
 * LoginTask, which posts StaffLogin with that UAN and saves the returned counters before opening
 * MainActivity_staff. Results pass from the background threads to the UI thread through fields
 * such as is_status_code, is_status_code1 and the response messages, and through the static
 * JsonParser.status.
 */
package com.veltevik.in2cable_collection.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.GetResellerSubscriberDetail;
import com.veltevik.in2cable_collection.Database.AccountListDataBase;
import com.veltevik.in2cable_collection.Database.BankListDataBase;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.String_Constants;
import com.veltevik.in2cable_collection.constants.Validator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The background methods write their results into fields of this activity, and each task's
 * onPostExecute reads them back on the UI thread after doInBackground has returned.
 */
public class Activation_Activity_Staff extends Activity {

    EditText ed_activation_user_name, ed_activation_user_mobile_no, ed_activation_user_type, ed_activation_user_password;
    Button bt_ACTIVATE;
    TextView activation_error_msg, tv_activation_label, ed_activation_user_type_title, ed_activation_user_mobile_no_title, ed_activation_user_name_title, ed_activation_user_password_title;
    LinearLayout ll_error_msg;
    public String client_UAN;
    JSONObject jsonobject_main;
    ProgressDialog mProgressDialog, mProgressDialog1;
    ConnectionDetector cd;
    /**
     * is_status_code reports activation and is_status_code1 reports login; each onPostExecute sets
     * its flag back to false after a success, so a later run starts from false.
     */
    Boolean isInternetPresent = false,
            is_status_code = false,
            is_status_code1 = false;
    /**
     * Device identifiers filled by getDeviceUniquId. DeviceMac and IMEI fall back to a fixed
     * string when the system gives null, and IMSI is set only below API 29.
     */
    String username, password, mobile_no, user_type,
            DeviceMac,
            IMEI,
            MSISDN,
            IMSI,
            response_returnMessage = "", response_returnMessage1 = "",
            response_UAN;

    /**
     * Login results kept as public fields after a successful StaffLogin reply.
     */
    public String response_transactionId;
    public String response_extTransactionId;
    /**
     * Login_status and Activation_status hold the stored flags read once in onCreate; later writes
     * to preferences in this class do not update these fields.
     */
    int response_returnCode, Login_status, Activation_status;
    Validator validator;
    JSONObject jsonobject_d;
    public String staff_name, response_TotalLicensedSubs, response_OfflineMaxTransaction, response_pendingCase, response_onlineSubscriber, response_upcomingRenewal;
    /**
     * Filled by getLoginResponse with one entry per StaffSubscriberDetails element; entries are
     * appended and nothing in this class clears the list.
     */
    public ArrayList<GetResellerSubscriberDetail> reseller_subscriber_array = new ArrayList<>();
    JSONArray json_array_StaffSubscriberDetails;
    GetResellerSubscriberDetail reseller_subscriber_array_DTO;
    private int STORAGE_PERMISSION_CODE = 23;
    private static final int PERMISSION_READ_STATE = 10;
    /**
     * Request code that links the requestPermissions call to the matching case in
     * onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSION_REQUEST = 210;
    /**
     * False until the Grant button has made one permission request; after that, Grant opens the
     * app's system settings page instead.
     */
    boolean permissionChecked;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The custom transition is set after super.onBackPressed, so it replaces the default
        // animation of the finishing activity.
        overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
    }

    //  Permission Process
    private void RequestMultiplePermission() {
        // Creating String Array with Permissions.
        if (!CheckingPermissionIsEnabledOrNot()) {
            // Runtime permissions exist only from API 23; below it
            // CheckingPermissionIsEnabledOrNot returns true, so this branch is not reached there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    // The request does not block; the answer arrives later in
                    // onRequestPermissionsResult under MULTIPLE_PERMISSION_REQUEST.
                    ActivityCompat.requestPermissions(Activation_Activity_Staff.this, new String[]{
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_PHONE_STATE
                    }, MULTIPLE_PERMISSION_REQUEST);
                } catch (RuntimeException ex) {
                    Log.e("PERMISSION", "" + ex);
                }
            }
        } else {
            // With all permissions granted, a device stored as activated skips this screen. It
            // goes to MainActivity_staff when also logged in and to Login_Activity_staff
            // otherwise, and finish removes this screen from the back stack. A device not yet
            // activated stays here to fill in the form.
            if (Activation_status == 1) {
                if (Login_status == 1) {
                    startActivity(new Intent(Activation_Activity_Staff.this, MainActivity_staff.class));
                    finish();
                } else {
                    startActivity(new Intent(Activation_Activity_Staff.this, Login_Activity_staff.class));
                    finish();
                }
            }
        }

    }

    /**
     * Shown when the activate button finds the permissions missing; the dialog cannot be cancelled
     * and has a single button, so it only closes through Grant.
     */
    private void permissionAlertDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(Activation_Activity_Staff.this, 5);
        alert.setTitle("Permissions Required").setCancelable(false);

        alert.setMessage("This app required Phone,Camera and Storage permissions.");
        alert.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                // The first press asks the system again through RequestMultiplePermission; every
                // later press sends the user to this app's details page in system settings.
                if (!permissionChecked) {
                    RequestMultiplePermission();
                    permissionChecked = true;
                } else {
                    Intent intent = new Intent();
                    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI points the settings screen at this app's own entry.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });
        alert.show();
    }

    public boolean CheckingPermissionIsEnabledOrNot() {
        // Returns true only when all three permissions are granted; below API 23 it returns true
        // without checking.
        int write_external_storage = 0, read_external_storage = 0, phone_state = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            write_external_storage = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            read_external_storage = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
            phone_state = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);

            return write_external_storage == PackageManager.PERMISSION_GRANTED && read_external_storage == PackageManager.PERMISSION_GRANTED && phone_state == PackageManager.PERMISSION_GRANTED;
        }

        return true;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only MULTIPLE_PERMISSION_REQUEST is handled. Results come in the order of the request
        // array: write storage, read storage, phone state. An empty array means the request was
        // interrupted.
        switch (requestCode) {

            case MULTIPLE_PERMISSION_REQUEST:

                if (grantResults.length > 0) {
                    int write_file_permission = grantResults[0];
                    int read_file_permission = grantResults[1];
                    int read_phone_state = grantResults[2];
                    break;
                }
        }
    }

    //get mobile details
    public boolean getDeviceUniquId() {

        // Returns false when permissions are missing, which the click handler turns into
        // permissionAlertDialog. Otherwise it fills DeviceMac, MSISDN and IMEI, plus IMSI below
        // API 29, and returns true.
        if (CheckingPermissionIsEnabledOrNot()) {
            WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();

            TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            DeviceMac = wifiInfo.getMacAddress();
            // MSISDN is taken from the typed mobile number, not read from the SIM.
            MSISDN = ed_activation_user_mobile_no.getText().toString().trim();

            // A null MAC is replaced by a fixed string, so DeviceMac is not null after this point.
            if (DeviceMac == null)
                DeviceMac = "123456789";

            // From API 29 the IMEI is not read from TelephonyManager: the fixed string is used and
            // IMSI keeps its current value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                IMEI = "123456789";
                IMEI = "123456789";

            } else {
                try {
                    if (ActivityCompat.checkSelfPermission(Activation_Activity_Staff.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                        IMEI = tMgr.getDeviceId();

                        if (IMEI == null) {
                            IMEI = "123456789";
                        }
                    }
                    // Without READ_PHONE_STATE the method ends here with false, before
                    // getSubscriberId is called.
                    if (ActivityCompat.checkSelfPermission(Activation_Activity_Staff.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }

                    IMSI = tMgr.getSubscriberId();
                    if (IMSI == null) {
                        IMSI = "123456789";
                    }
                } catch (Exception e) {
                    // A failure from the telephony calls is only printed, and the method still
                    // returns true with whatever identifiers were set before it.
                    e.printStackTrace();
                }
            }
            return true;

        } else {

            return false;
        }
    }

//*********************************************************   Check Permission **************************************************************************//

    public void checkpermissions(int no) {
        // Both values of no lead to the same call; onCreate passes 1 and a failed activation
        // passes 2.
        if (no == 1) {

            RequestMultiplePermission();

        } else {

            RequestMultiplePermission();

        }

    }

    //********************************************************* ONCREATE *********************************************************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both preference stores are initialised before any read. activation_status lives in the
        // staff UAN store and login_status in the general store, and each defaults to 0.
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        Activation_status = SharedPreferencesH8iCRM_Staff_UAN.getInt("activation_status", 0);
        Login_status = SharedPreferencesH8iCRM.getInt("login_status", 0);
        // Runs before setContentView. When it starts the next screen and calls finish, the rest of
        // onCreate still runs, because finish only marks the activity for closing.
        checkpermissions(1);

        setContentView(R.layout.staff_activity_client_activation);
        //********************************************************* INTERNET DETECTOR ***************************************************//
        Bind_IDs();
        SetTypeFace();
        cd = new ConnectionDetector(this);
        isInternetPresent = cd.isConnectingToInternet();
        validator = new Validator();
        // The user type field is preset from the first entry of String_Constants.UserType.
        ed_activation_user_type.setText(String_Constants.UserType[0]);

        // Activate Button Clicked
        bt_ACTIVATE.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {

                // The earlier error text is hidden and all inputs are read again on every press,
                // so the request always uses the latest values.
                activation_error_msg.setVisibility(View.INVISIBLE);
                // Connectivity is checked again at press time, because the value taken in onCreate
                // can be out of date.
                isInternetPresent = cd.isConnectingToInternet();
                user_type = ed_activation_user_type.getText().toString().trim();
                mobile_no = ed_activation_user_mobile_no.getText().toString().trim();
                username = ed_activation_user_name.getText().toString().trim();
                password = ed_activation_user_password.getText().toString().trim();


                if (isInternetPresent) {

                    // The checks run in order and stop at the first failure, moving focus to that
                    // field. Each validator method is given the field itself rather than its text.
                    if (!(validator.Is_Valid_User_login_boolean(ed_activation_user_name))) {

                        ed_activation_user_name.requestFocus();

                    } else if (!(validator.is_Valid_Password_login_boolean(ed_activation_user_password))) {

                        ed_activation_user_password.requestFocus();

                    } else if (!validator.Is_Valid_Sign_Number_Validation_boolean(10, 10, ed_activation_user_mobile_no)) {

                        // The mobile number check is given 10 and 10 as its two numeric bounds.
                        ed_activation_user_mobile_no.requestFocus();

                    } else if (!(validator.is_Valid_Password_login_boolean(ed_activation_user_password))) {

                        ed_activation_user_password.requestFocus();

                    } else {

                        //  Read device identifiers; ask for permissions when they are missing

                        if (getDeviceUniquId()) {
                            // The task starts only when getDeviceUniquId returned true; when it
                            // returns false, the permission dialog is shown instead.
                            try {
                                new ActivationTask().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            permissionAlertDialog();
                        }
                    }
                } else {
                    // With no connection, only a toast is shown and no request is sent.
                    Toast.makeText(Activation_Activity_Staff.this, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        super.onCreate(savedInstanceState);
    }


    //******************************************************** BIND IDS *******************************************************************//

    public void Bind_IDs() {

        // Must run after setContentView, because findViewById looks views up in the inflated
        // layout; SetTypeFace relies on these fields being set.
        ll_error_msg = (LinearLayout) findViewById(R.id.ll_error_msg);

        activation_error_msg = (TextView) findViewById(R.id.activation_error_msg);
        ed_activation_user_type_title = (TextView) findViewById(R.id.ed_activation_user_type_title);
        ed_activation_user_type = (EditText) findViewById(R.id.ed_activation_user_type);
        ed_activation_user_mobile_no_title = (TextView) findViewById(R.id.ed_activation_user_mobile_no_title);
        ed_activation_user_mobile_no = (EditText) findViewById(R.id.ed_activation_user_mobile_no);
        ed_activation_user_name_title = (TextView) findViewById(R.id.ed_activation_user_name_title);
        ed_activation_user_name = (EditText) findViewById(R.id.ed_activation_user_name);
        ed_activation_user_password_title = (TextView) findViewById(R.id.ed_activation_user_password_title);
        ed_activation_user_password = (EditText) findViewById(R.id.ed_activation_user_password);

        bt_ACTIVATE = (Button) findViewById(R.id.bt_ACTIVATE);
    }

    //******************************************************* TYPE FACE *******************************************************************//

    public void SetTypeFace() {

        // Each view gets the font returned by ConstantsH8.typefaceSub, which is called once per
        // view.
        bt_ACTIVATE.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        activation_error_msg.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        ed_activation_user_type_title.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        ed_activation_user_type.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        ed_activation_user_mobile_no_title.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        ed_activation_user_mobile_no.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        ed_activation_user_name_title.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        ed_activation_user_name.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        ed_activation_user_password_title.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
        ed_activation_user_password.setTypeface(ConstantsH8.typefaceSub(getApplicationContext()));
    }

    /*****************************************      Webservice - response    **********************************************************************/

    private void getActivationResponse() {

        // Runs on the ActivationTask background thread. It builds one JSON request and posts it as
        // the ClientActivation method. is_status_code ends true only when the HTTP status is 200
        // and the returnCode is 0. The request string stays null if building the JSON throws, and
        // the call is still made with that null value.
        String requestString1 = null;

        try {

            // The Request header carries fixed system identification values, the same ones the
            // login request uses.
            JSONObject requestHeader1 = new JSONObject();
            requestHeader1.put("extTransactionId", "-99999");
            requestHeader1.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
            requestHeader1.put("requestDate", "2002-05-30T09:00:00");
            requestHeader1.put("systemId", "AndroidAppAdmin");

            JSONObject root = new JSONObject();
            root.put("Request", requestHeader1);
            root.put("UserName", username);
            root.put("Password", password);
            root.put("UserType", user_type);
            root.put("Mobile", mobile_no);
            // The four device fields are sent as fixed literal strings.
            root.put("DeviceMac", "123123");
            root.put("MSISDN", "123123");
            root.put("IMSI", "123123");
            root.put("IMEI", "123123");

            requestString1 = root.toString();

        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }
        String methodName = "ClientActivation";
        // The whole JSON text goes as a single parameter with an empty name.
        String[] paramName = {""};
        String[] paramValue = {requestString1};
        String responseString = JsonParser.WebserviceCall(paramName, paramValue, methodName);
        Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);

        // JsonParser.status is a static value left by the last WebserviceCall; the reply is parsed
        // only when it is 200.
        if (JsonParser.status == 200) {
            // Set before parsing and set back to false on a non-zero returnCode or any parse
            // error, so only a full success leaves it true.
            is_status_code = true;
            try {
                jsonobject_main = new JSONObject(responseString);
                Log.d(Login_Activity_staff.TAG, "jsonobject =  " + jsonobject_main);
                jsonobject_d = jsonobject_main.getJSONObject("d");

                // The payload sits under the d key. returnMessage is kept for both outcomes so
                // that onPostExecute can show it.
                response_returnCode = jsonobject_d.getInt("returnCode");
                response_returnMessage = jsonobject_d.getString("returnMessage");
                Log.d(Login_Activity_staff.TAG, "response_returnCode :" + response_returnCode);

                if (response_returnCode == 0) {

                    // The local tables are cleared only once activation happens.
                    CustomerListDataBase customerListDataBase = new CustomerListDataBase(Activation_Activity_Staff.this);
                    customerListDataBase.clearTables();
                    BankListDataBase bankListDataBase = new BankListDataBase(Activation_Activity_Staff.this);
                    bankListDataBase.clearTables();
                    AccountListDataBase account = new AccountListDataBase(Activation_Activity_Staff.this);
                    account.clearTables();
                    // Preferences are written only after the three tables are cleared. With
                    // activation_status at 1, a later launch with all permissions granted skips
                    // this screen.
                    response_UAN = jsonobject_d.getString("UAN");
                    SharedPreferencesH8iCRM_Staff_UAN.putInt("activation_status", 1);
                    SharedPreferencesH8iCRM_Staff_UAN.putString("Password", password);
                    SharedPreferencesH8iCRM_Staff_UAN.putString("staff_username", username);
                    SharedPreferencesH8iCRM_Staff_UAN.putString("staff_mobile_no", mobile_no);
                    // staff_UAN is read back by ActivationTask.onPostExecute into client_UAN for
                    // the login request.
                    SharedPreferencesH8iCRM_Staff_UAN.putString("staff_UAN", response_UAN);
                } else {
                    is_status_code = false;
                }

            } catch (Exception e) {
                is_status_code = false;
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
            }
        } else {
            is_status_code = false;
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);

        }

    }

    /*****************************************      Webservice - Login    **********************************************************************/

    private void getLoginResponse() {

        // Runs on the LoginTask background thread after activation. It posts StaffLogin with
        // client_UAN and the typed credentials. On returnCode 0 it copies the dashboard values and
        // subscriber totals into SharedPreferencesH8iCRM and sets login_status to 1.
        String requestString = null;

        try {

            JSONObject requestHeader1 = new JSONObject();
            requestHeader1.put("extTransactionId", "-99999");
            requestHeader1.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
            requestHeader1.put("requestDate", "2002-05-30T09:00:00");
            requestHeader1.put("systemId", "AndroidAppAdmin");
            // client_UAN must be set before this runs; ActivationTask.onPostExecute reads it from
            // preferences and uses an empty string when the key is absent.
            requestHeader1.put("UAN", client_UAN);

            JSONObject root = new JSONObject();
            root.put("Request", requestHeader1);
            root.put("UserName", username);
            root.put("Password", password);


            requestString = root.toString();

        } catch (Exception e) {
            e.printStackTrace();

        }
        String methodName = "StaffLogin";
        String[] paramName = {""};
        String[] paramValue = {requestString};
        String responseString = JsonParser.WebserviceCall(paramName, paramValue, methodName);

        if (JsonParser.status == 200) {

            try {
                jsonobject_main = new JSONObject(responseString);
                jsonobject_d = jsonobject_main.getJSONObject("d");

                response_returnCode = jsonobject_d.getInt("returnCode");
                response_returnMessage1 = jsonobject_d.getString("returnMessage");
                // TotalLicensedSubs is read before returnCode is tested, so a reply without it
                // throws, lands in the catch block and leaves is_status_code1 false.
                response_TotalLicensedSubs = jsonobject_d.getString("TotalLicensedSubs");


                if (response_returnCode == 0) {
                    is_status_code1 = true;
                    // On success, response_returnMessage is overwritten with the login reply's
                    // message.
                    response_extTransactionId = jsonobject_d.getString("extTransactionId");
                    response_transactionId = jsonobject_d.getString("transactionId");
                    response_returnMessage = jsonobject_d.getString("returnMessage");
                    response_pendingCase = jsonobject_d.getString("pendingCase");
                    response_OfflineMaxTransaction = jsonobject_d.getString("OfflineMaxTransaction");
                    staff_name = jsonobject_d.getString("Employee_Name");
                    response_onlineSubscriber = jsonobject_d.getString("onlineSubscriber");
                    response_upcomingRenewal = jsonobject_d.getString("upcomingRenewal");

                    json_array_StaffSubscriberDetails = jsonobject_d.getJSONArray("StaffSubscriberDetails");

                    // For each element, TOTAL is stored as an int preference under the key given
                    // by NAME, and a DTO is appended to the list. For example, NAME Active with
                    // TOTAL 12 stores 12 under the key Active. A repeated NAME overwrites the
                    // earlier preference but adds a second list entry.
                    for (int i = 0; i < json_array_StaffSubscriberDetails.length(); i++) {

                        JSONObject jsonobject_b = json_array_StaffSubscriberDetails.getJSONObject(i);
                        String name = jsonobject_b.getString("NAME");
                        int total = jsonobject_b.getInt("TOTAL");

                        SharedPreferencesH8iCRM.putInt(name, total);
                        ShowLogToast.ShowLog(" Name :  " + name + "total : " + total);
                        reseller_subscriber_array_DTO = new GetResellerSubscriberDetail(name, total);
                        reseller_subscriber_array.add(reseller_subscriber_array_DTO);

                    }

                    // The counters are stored as strings by prefixing an empty string to each
                    // value.
                    SharedPreferencesH8iCRM.putString("employee_name", staff_name);
                    SharedPreferencesH8iCRM.putString("username", username);

                    SharedPreferencesH8iCRM.putString("password", password);
                    // With login_status at 1, RequestMultiplePermission sends a later launch
                    // directly to MainActivity_staff when activation_status is also 1.
                    SharedPreferencesH8iCRM.putInt("login_status", 1);
                    SharedPreferencesH8iCRM.putString("TotalLicensedSubs", "" + response_TotalLicensedSubs);
                    SharedPreferencesH8iCRM.putString("OfflineMaxTransaction", "" + response_OfflineMaxTransaction);
                    SharedPreferencesH8iCRM.putString("Pending Case", "" + response_pendingCase);
                    SharedPreferencesH8iCRM.putString("Online Subscriber", "" + response_onlineSubscriber);
                    SharedPreferencesH8iCRM.putString("UpcomingRenewal", "" + response_upcomingRenewal);

                } else {
                    is_status_code1 = false;
                }
            } catch (Exception e) {
                is_status_code1 = false;
                e.printStackTrace();
            }
        } else {
            is_status_code1 = false;
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);

        }
    }

    //******************************Login Async Task************************************//

    private class LoginTask extends AsyncTask<Object, Integer, Object> {

        /**
         * LoginTask shows a progress dialog that cannot be cancelled, runs getLoginResponse off
         * the UI thread, then opens MainActivity_staff or shows the login error.
         */
        @Override
        protected void onPreExecute() {

            mProgressDialog1 = new ProgressDialog(Activation_Activity_Staff.this, R.style.MyTheme);
            mProgressDialog1.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog1.setIndeterminate(false);
            mProgressDialog1.show();
            mProgressDialog1.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            getLoginResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            // The dialog is dismissed before the branch, so it closes on both outcomes.
            mProgressDialog1.dismiss();

            if (is_status_code1) {
                // The flag is set back to false so that a later run starts from false.
                is_status_code1 = false;
                Intent intent = new Intent(Activation_Activity_Staff.this, MainActivity_staff.class);
                startActivity(intent);
                finish();
            } else {
                // On failure the error bar slides in and shows response_returnMessage1 from the
                // login reply. When the call did not reach status 200, that field keeps its
                // earlier value, which starts as an empty string.
                ll_error_msg.setVisibility(View.VISIBLE);
                Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down);
                ll_error_msg.startAnimation(animation3);
                activation_error_msg.setVisibility(View.VISIBLE);
                activation_error_msg.setText(response_returnMessage1);
            }


        }
    }


    /**
     * Runs getActivationResponse off the UI thread. On success it chains LoginTask; on failure it
     * shows the error bar and checks permissions again.
     */
    private class ActivationTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {

            try {

                // The dialog is built inside a try block, so a failure to create or show it is
                // only printed and the request still runs.
                mProgressDialog = new ProgressDialog(Activation_Activity_Staff.this, R.style.MyTheme);
                mProgressDialog.getWindow().setGravity(Gravity.CENTER);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            getActivationResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            mProgressDialog.dismiss();

            if (is_status_code) {
                is_status_code = false;

                // The activation message is shown as a toast before the login starts.
                ShowLogToast.ShowToast(getApplicationContext(), response_returnMessage, 0);

                // client_UAN is read back from the preference written on the background thread,
                // with an empty string when it is absent.
                client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");

                try {
                    // LoginTask is started from onPostExecute on the UI thread, so the activation
                    // and login calls run one after the other.
                    new LoginTask().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ll_error_msg.setVisibility(View.VISIBLE);
                Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down);
                ll_error_msg.startAnimation(animation3);
                activation_error_msg.setVisibility(View.VISIBLE);

                // Status 500 shows a connection notice with the server message appended. Any other
                // failure shows the server message alone, which stays empty when no reply was
                // parsed.
                if (JsonParser.status == 500) {

                    activation_error_msg.setText("We can't connect to server\n Please try again or later." + response_returnMessage);
                } else {
                    activation_error_msg.setText(response_returnMessage);
                }

                // After a failure, permissions are checked again. If they are all granted and the
                // activation flag read in onCreate was 1, the user is routed on to the next
                // screen.
                checkpermissions(2);
            }
        }
    }
}
