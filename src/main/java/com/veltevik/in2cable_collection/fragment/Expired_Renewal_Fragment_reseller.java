/*
 * Fetches renewal records from a web service and lists them on screen, with a spinner to choose
 * the renewal type and a search box to filter by user name. On creation the fragment reads the
 * stored UAN, binds its views and wires the spinner and the search button so that each starts an
 * UpcomingRenewalTask. The task shows a progress dialog and, on a worker thread, builds and posts
 * a JSON request through JsonParser.WebserviceCall. It parses the reply into
 * array_upcoming_renewal and sets is_status_code. Back on the UI thread it shows either the list
 * or the no-detail panel. These fields are written by the worker and read afterwards in
 * onPostExecute, so they carry the result between the two threads.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.UpcomingRenewal_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Upcoming_Renewal_Adapter2;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.materialdesign.views.LayoutRipple;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields here are shared by the listeners, the request builder and the AsyncTask callbacks, so
 * their values persist between requests.
 */
public class Expired_Renewal_Fragment_reseller extends Fragment {

    Context mContext;

    View rootView;
    ProgressDialog mProgressDialog_expired_renewal;
    /**
     * Parsed rows for the current request. A new list replaces it before each request, and the
     * adapter built in onPostExecute keeps a reference to whichever list was current at that time.
     */
    ArrayList<UpcomingRenewal_DTO> array_upcoming_renewal = new ArrayList<UpcomingRenewal_DTO>();
    Upcoming_Renewal_Adapter2 upcoming_renewal_adapter;

    ListView lv_expired_renewal_list;
    ConnectionDetector cd;
    /**
     * Set once in onCreateView and refreshed only by the search button, so the spinner listener
     * uses the value from the most recent check.
     */
    Boolean isInternetPresent = false;
    JSONArray jsonarray_Expired_renewal_List;
    /**
     * Becomes true only when the HTTP status is 200 and the returnCode field parses to 0.
     * onPostExecute reads it to decide which panel to show.
     */
    Boolean is_status_code = false;

    UpcomingRenewal_DTO upcoming_renewal_DTO;
    /**
     * Hold the most recently parsed response objects. jsonobject_d is the inner "d" object that
     * carries the return fields and the RenewalList array.
     */
    JSONObject jsonobject_d, jsonobject, jsonobject_expired_renewal_list;

    // TODO : IDs
    Spinner tv_select_renewal_type_spinner;

    // TODO : SharedPrefs
    String user_name, password, client_UAN;

    // TODO : JSON Object
    String response___type_expired_renewal, response_returnCode_expired_renewal, response_extTransactionId_expired_renewal,
            response_transactionId_expired_renewal, response_returnMessage_expired_renewal;
    /**
     * Scratch values for one record. Each loop iteration overwrites them and then passes them to
     * the UpcomingRenewal_DTO constructor.
     */
    String customer_name_expired_renewal, User_Id_expired_renewal, Email_expired_renewal, Phone_expired_renewal,
            AlternativePhone_expired_renewal, Area_Time_expired_renewal, Plan_expired_renewal, Reseller_Name_expired_renewal,
            Expiry_Date_expired_renewal, Remaining_Days_expired_renewal, TimeH_expired_renewal, Address_expired_renewal;
    /**
     * Read with getInt, so a Volume value that cannot be taken as an integer throws and ends
     * parsing at that record.
     */
    int Volume_expired_renewal;

    // TODO : Linear Layout IDs
    LinearLayout ll_no_detail_found_expired_renewal, ll_detail_expired_renewal;

    // TODO : Type Of Renewal Spinner Array
    String[] RenewalType = {"Day", "Volume", "Time"};
    /**
     * The spinner position indexes RenewalType, so position 1 gives "Volume". Both strings start
     * empty; until the search button is pressed, UserName is sent as an empty string.
     */
    String renewal_type = "", input_username = "";

    EditText renewal_search_view;
    LayoutRipple ll_renewal_search_button;

    TextView tv_expired_renewal_detail_title;

    public Expired_Renewal_Fragment_reseller() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is shared with the upcoming-renewal screen, which is why Bind_IDs looks up
        // the upcoming_renewal view IDs.
        rootView = inflater.inflate(R.layout.staff_fragment_upcoming_renewal, container, false);
        mContext = getActivity();

        // The HTML font tag colours the action bar title text.
        getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Expired Renewals</font>"));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        //todo Clear ArrayList
        array_upcoming_renewal.clear();

        //todo Shared Prefrences codes
        SharedPreferencesH8iCRM.init(mContext);
        // Both preference helpers must be initialised before Get_SharedPrefs_Data reads from them.
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);

        Get_SharedPrefs_Data();

        //todo Bind Resource IDs
        Bind_IDs();

        //todo Hide Linear Layouts
        ll_no_detail_found_expired_renewal.setVisibility(View.GONE);
        // Both panels stay hidden until the first task result decides which one to show.
        ll_detail_expired_renewal.setVisibility(View.GONE);

        SetTypeFace();

        //todo Checking Connecting Status
        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();

        //todo Get Renewal Type Adapter
        ArrayAdapter<String> renewalType_adapter = new ArrayAdapter<String>
                (mContext, android.R.layout.simple_spinner_item, RenewalType);
        renewalType_adapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        // Once the adapter is set, the spinner reports its initial selection (position 0, "Day")
        // through onItemSelected, so a first request runs without any user action.
        tv_select_renewal_type_spinner.setAdapter(renewalType_adapter);
        renewalType_adapter.notifyDataSetChanged();

        //todo Get Renewal by Day, Volume or Time
        tv_select_renewal_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                array_upcoming_renewal = new ArrayList<UpcomingRenewal_DTO>();
                // For example, choosing the third entry sets renewal_type to "Time". A search
                // started later reuses this value.
                renewal_type = RenewalType[position].toString().trim();

                if (isInternetPresent) {
                    try {
                        // Each selection starts a new task, and any exception is only logged.
                        new UpcomingRenewalTask().execute();
                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                } else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        renewalType_adapter.notifyDataSetChanged();

        ll_renewal_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked again on every click, which also updates the value the
                // spinner listener will read.
                isInternetPresent = cd.isConnectingToInternet();
                // The trimmed text becomes the UserName field of the request, and the spinner's
                // last choice supplies the type.
                input_username = renewal_search_view.getText().toString().trim();

                if (isInternetPresent) {

                    try {
                        new UpcomingRenewalTask().execute();
                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                } else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    // TODO: Bind Resource IDs
    public void Bind_IDs() {
        // These are the view IDs from the shared upcoming-renewal layout.
        ll_no_detail_found_expired_renewal = (LinearLayout) rootView.findViewById(R.id.ll_no_detail_found_upcoming_renewal);
        ll_detail_expired_renewal = (LinearLayout) rootView.findViewById(R.id.ll_detail_upcoming_renewal);

        tv_select_renewal_type_spinner = (Spinner) rootView.findViewById(R.id.tv_select_renewal_type_spinner);
        lv_expired_renewal_list = (ListView) rootView.findViewById(R.id.lv_upcoming_renewal_list);

        renewal_search_view = (EditText) rootView.findViewById(R.id.renewal_search_view);
        ll_renewal_search_button = (LayoutRipple) rootView.findViewById(R.id.ll_renewal_search_button);
    }

    /**
     * Despite its name, this method only recolours the search field's hint and background tint to
     * white.
     */
    public void SetTypeFace() {
        renewal_search_view.setHintTextColor(Color.WHITE);
        renewal_search_view.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    // TODO: Called Upon fragment Destroy
    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still showing when the fragment is destroyed, so that no
        // window is left attached to the activity.
        if (mProgressDialog_expired_renewal != null && mProgressDialog_expired_renewal.isShowing()) {
            mProgressDialog_expired_renewal.dismiss();
        }
        super.onDestroy();
        array_upcoming_renewal.clear();
    }


    // TODO : Making The JSON Request For Renewal List And Parsing The Response From The Same
    private void getUpcomingRenewalList() {

        // Stays null if building the JSON throws, in which case null is what gets placed in
        // AppArray.
        String json_upcoming_renewal_List = null;

        try {
            JSONObject jsonobj_request = new JSONObject();
            // These envelope values are fixed. Only the UAN comes from stored preferences.
            jsonobj_request.put("extTransactionId", "-99999");
            jsonobj_request.put("UAN", client_UAN);
            jsonobj_request.put("password", "YOUR_API_PASSWORD");
            jsonobj_request.put("requestDate", "2002-05-30T09:00:00");
            jsonobj_request.put("systemId", "AndroidAppAdmin");

            // The resulting body has the shape {"Request":{envelope}, "UserName":input_username,
            // "type":renewal_type}.
            JSONObject jsonobj_request_inner = new JSONObject();
            jsonobj_request_inner.put("Request", jsonobj_request);
            jsonobj_request_inner.put("UserName", input_username);
            jsonobj_request_inner.put("type", renewal_type);

            json_upcoming_renewal_List = jsonobj_request_inner.toString();

        } catch (Exception e) {

            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        String[] response = {""};
        String[] AppArray = {json_upcoming_renewal_List};
        // The web service method name is "RenewalList". The HTTP status is then read from the
        // static JsonParser.status, not from the call's return value.
        String responseString = JsonParser.WebserviceCall(response, AppArray, "RenewalList");

        Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);

        if (JsonParser.status == 200) {
            try {
                jsonobject = new JSONObject(responseString);
                // The service wraps its payload in a "d" object. A missing key throws and is
                // caught below.
                jsonobject_d = jsonobject.getJSONObject("d");

                response___type_expired_renewal = jsonobject_d.getString("__type");
                response_returnCode_expired_renewal = jsonobject_d.getString("returnCode");
                response_extTransactionId_expired_renewal = jsonobject_d.getString("extTransactionId");
                response_transactionId_expired_renewal = jsonobject_d.getString("transactionId");
                response_returnMessage_expired_renewal = jsonobject_d.getString("returnMessage");

                // Only a returnCode of 0 counts as success. Any other number sets is_status_code
                // to false and skips the list entirely.
                if (Integer.parseInt(response_returnCode_expired_renewal) == 0) {
                    is_status_code = true;
                    // With an empty array the loop never runs. is_status_code stays true and the
                    // list stays empty, so onPostExecute shows the no-detail panel.
                    jsonarray_Expired_renewal_List = jsonobject_d.getJSONArray("RenewalList");

                    Log.d(Login_Activity_staff.TAG, "jsonarray_Expired_renewal_List =  " + jsonarray_Expired_renewal_List);

                    for (int i = 0; i < jsonarray_Expired_renewal_List.length(); i++) {

                        jsonobject_expired_renewal_list = jsonarray_Expired_renewal_List.getJSONObject(i);

                        // Each getString throws if its key is absent. That stops the loop, but
                        // records added before it remain in the list.
                        customer_name_expired_renewal = jsonobject_expired_renewal_list.getString("Customer_Name");
                        User_Id_expired_renewal = jsonobject_expired_renewal_list.getString("UserId");
                        Email_expired_renewal = jsonobject_expired_renewal_list.getString("Email");
                        Phone_expired_renewal = jsonobject_expired_renewal_list.getString("Phone");
                        AlternativePhone_expired_renewal = jsonobject_expired_renewal_list.getString("AlternativePhone");
                        Area_Time_expired_renewal = jsonobject_expired_renewal_list.getString("Area");
                        Plan_expired_renewal = jsonobject_expired_renewal_list.getString("Plan");
                        Reseller_Name_expired_renewal = jsonobject_expired_renewal_list.getString("Reseller_Name");
                        Expiry_Date_expired_renewal = jsonobject_expired_renewal_list.getString("Expiry_Date");
                        Volume_expired_renewal = jsonobject_expired_renewal_list.getInt("Volume");
                        TimeH_expired_renewal = jsonobject_expired_renewal_list.getString("TimeH");
                        Remaining_Days_expired_renewal = jsonobject_expired_renewal_list.getString("Remaining_Days");
                        Address_expired_renewal = jsonobject_expired_renewal_list.getString("Address");

                        upcoming_renewal_DTO = new UpcomingRenewal_DTO(customer_name_expired_renewal,
                                User_Id_expired_renewal, Email_expired_renewal, Phone_expired_renewal,
                                AlternativePhone_expired_renewal, Area_Time_expired_renewal, Plan_expired_renewal,
                                Reseller_Name_expired_renewal, Expiry_Date_expired_renewal, Volume_expired_renewal, TimeH_expired_renewal
                                , Remaining_Days_expired_renewal, Address_expired_renewal);

                        // Rows are appended in the same order as the response array.
                        array_upcoming_renewal.add(upcoming_renewal_DTO);
                    }
                } else {
                    is_status_code = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());
            }
        } else {
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
            // For any status other than 200 the reply is not parsed.
            is_status_code = false;
        }
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs on a worker
     * thread between them.
     */
    private class UpcomingRenewalTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            // A new dialog is created on every run and overwrites the field that onDestroy and
            // onPostExecute check.
            mProgressDialog_expired_renewal = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog_expired_renewal.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_expired_renewal.setIndeterminate(false);
            mProgressDialog_expired_renewal.show();
            // The dialog cannot be dismissed by the user, so it stays up until onPostExecute
            // closes it.
            mProgressDialog_expired_renewal.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            try {
                // Any failure while hiding the keyboard is only logged, so the request still goes
                // ahead.
                ShowLogToast.hideSoftKeyboard(getActivity());
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
            }

            // A fresh list on the worker thread right before parsing, so a run never appends onto
            // rows from an earlier run and the adapter shown keeps its own list.
            array_upcoming_renewal = new ArrayList<UpcomingRenewal_DTO>();
            // Runs synchronously on the worker thread and fills the shared fields that
            // onPostExecute reads.
            getUpcomingRenewalList();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            if (mProgressDialog_expired_renewal != null) {
                // The null check guards against a dialog that was never created.
                mProgressDialog_expired_renewal.cancel();
                mProgressDialog_expired_renewal.dismiss();
            }

            try {
                ShowLogToast.hideSoftKeyboard(getActivity());
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
            }

            // Three outcomes are possible: success with rows shows the list; success with no rows,
            // or failure, shows the no-detail panel.
            if (is_status_code) {
                if (array_upcoming_renewal.size() == 0) {
                    ll_detail_expired_renewal.setVisibility(View.GONE);
                    ll_no_detail_found_expired_renewal.setVisibility(View.VISIBLE);
                } else {

                    ll_no_detail_found_expired_renewal.setVisibility(View.GONE);
                    ll_detail_expired_renewal.setVisibility(View.VISIBLE);
                    // A new adapter is built on every run over the list that was just filled,
                    // which replaces the previous one.
                    upcoming_renewal_adapter = new Upcoming_Renewal_Adapter2(mContext, array_upcoming_renewal);
                    lv_expired_renewal_list.setAdapter(upcoming_renewal_adapter);

                    upcoming_renewal_adapter.notifyDataSetChanged();
                }
            } else {
                ll_detail_expired_renewal.setVisibility(View.GONE);
                ll_no_detail_found_expired_renewal.setVisibility(View.VISIBLE);
            }
        }

    }

    // TODO : Get Shared Prefs Data
    public void Get_SharedPrefs_Data() {
        // Each value defaults to an empty string when nothing is stored. client_UAN becomes the
        // UAN field of the request.
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }
}
