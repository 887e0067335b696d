/*
 * Shows a list of payment collections for the staff member's UAN, filtered by a payment type
 * picked from a spinner. onCreateView reads saved preferences, binds the views, and fills the
 * spinner from the preferences. Each spinner selection starts a CollectionListTask. The task shows
 * a progress dialog, posts a JSON request off the UI thread, and parses the reply into
 * CollectionListDTO rows in array_collection_list. It then toggles between the detail layout and
 * the "no detail found" layout based on is_status_code and the row count.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.veltevik.in2cable_collection.DTO.CollectionListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Collection_List_Adapter;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionListFragment extends Fragment {


    View rootView;
    Context mContext;


    /**
     * Exactly one of these two layouts is made visible after each request. Both start hidden until
     * the first result arrives.
     */
    LinearLayout ll_detail_collection, ll_no_detail_found_collection;

    //---ProgressDialog---//
    ProgressDialog mProgressDialog;
    //---Connection Detector---//
    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    //---Old Case Related Variables---//
    JSONObject jsonobject, jsonobject_d, jsonobject_main, jsonobject_main_d, jsonobject_old_caseList, jsonobject_reason;
    String response___type_old_case, response_extTransactionId_old_case, response_transactionId_old_case, response_returnCode_old_case, response_returnMessage_old_case, client_UAN, user_name, password;
    ListView lv_collection_list;
    /**
     * Set by the background parse and read in onPostExecute. It is true only after a reply whose
     * returnCode parses to 0.
     */
    Boolean is_status_code = false;
    ProgressDialog mProgressDialog_old_case;
    Collection_List_Adapter old_adapter;
    EditText case_search_view;
    JSONArray jsonarray_Old_CaseList;
    LinearLayout ll_collection_type_selection;
    CollectionListDTO collection_list_DTO;
    Spinner collection_type_spinner;
    String selected_type = "", input_username = "";
    /**
     * Reassigned in doInBackground for each request. onPostExecute reads whichever list the latest
     * finished task left here.
     */
    ArrayList<CollectionListDTO> array_collection_list = new ArrayList<CollectionListDTO>();
    String returnCode = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before Bind_IDs runs, because every lookup goes through
        // rootView.
        rootView = inflater.inflate(R.layout.staff_fragment_collection, container, false);

        mContext = getActivity();
        array_collection_list.clear();
        getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">" + "Collection List" + "</font>"));
        // Both preference helpers are initialised before Get_SharedPrefs_Data reads them. Reading
        // first would use uninitialised stores.
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);

        Get_SharedPrefs_Data();
        // Must run before the visibility calls and the spinner setup below, which all use the
        // bound views.
        Bind_IDs();
        ll_no_detail_found_collection.setVisibility(View.GONE);
        ll_detail_collection.setVisibility(View.GONE);
        SetTypeFace();

        ///*** Connection Detector ***///
        cd = new ConnectionDetector(mContext);
        // Stored but not consulted before requests are sent. The task runs whatever this value is.
        isInternetPresent = cd.isConnectingToInternet();


        // Payment types are stored as "Type1".."TypeN" in preferences
        int len = SharedPreferencesH8iCRM.getInt("CollectionLength", 2) - 1;
        // CollectionLength minus one sets the entry count. A stored value of 4 gives three entries
        // read from Type1 to Type3. With nothing stored, the default 2 gives a single entry,
        // Type1.
        String[] type = new String[len];
        for (int i = 0; i < type.length; i++) {
            // A missing key shows the fallback text as a selectable spinner entry, and it would be
            // sent as the payment type.
            type[i] = SharedPreferencesH8iCRM.getString("Type" + (i + 1), "Something not good, please try later");
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, type);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        collection_type_spinner.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        array_collection_list.clear();
        collection_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected text, trimmed, is kept in paymenttype, which getCollectionList
                // sends as PaymentType. Android also reports the spinner's initial selection here,
                // so the first request starts without user action.
                paymenttype = parent.getSelectedItem().toString().trim();

                // A new task starts on every selection and earlier ones are not cancelled. Results
                // appear in the order the tasks finish.
                new CollectionListTask().execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return rootView;
    }


//*************Find all Ids
    public void Bind_IDs() {

        ll_collection_type_selection = (LinearLayout) rootView.findViewById(R.id.ll_collection_type_selection);
        ll_detail_collection = (LinearLayout) rootView.findViewById(R.id.ll_detail_collection);
        ll_no_detail_found_collection = (LinearLayout) rootView.findViewById(R.id.ll_no_detail_found_collection);

        collection_type_spinner = (Spinner) rootView.findViewById(R.id.collection_type_spinner);

        lv_collection_list = (ListView) rootView.findViewById(R.id.lv_collection_list);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the list when the fragment is destroyed, so a recreated fragment starts with no
        // rows.
        array_collection_list.clear();
    }

    /**
     * Written on the UI thread by the spinner listener and read on the background thread when the
     * request body is built.
     */
    private String paymenttype = "";

    private class CollectionListTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            // A new dialog is created for each task and stored in one shared field. onPostExecute
            // dismisses whatever dialog that field holds when it runs.
            mProgressDialog_old_case = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog_old_case.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_old_case.setIndeterminate(false);
            mProgressDialog_old_case.show();


            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // A fresh list keeps rows from a previous selection from mixing with the new result,
            // and leaves the list the shown adapter holds untouched.
            array_collection_list = new ArrayList<CollectionListDTO>();
            getCollectionList();

            return null;
        }

        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(Object result) {


            // onPostExecute runs on the UI thread, so the view changes below are allowed here but
            // not in doInBackground.
            mProgressDialog_old_case.dismiss();
            try {
                // A failure to hide the keyboard is only logged, so the list update below still
                // happens.
                ShowLogToast.hideSoftKeyboard(getActivity());
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
            }

            if (is_status_code) {
                if (array_collection_list.size() == 0) {
                    ll_detail_collection.setVisibility(View.GONE);
                    ll_no_detail_found_collection.setVisibility(View.VISIBLE);
                } else { // calling when there is data
                    ll_no_detail_found_collection.setVisibility(View.GONE);
                    ll_detail_collection.setVisibility(View.VISIBLE);
                    // A fresh adapter is built for each non-empty result instead of updating the
                    // old one. The ListView always shows the list this task filled.
                    old_adapter = new Collection_List_Adapter(mContext, array_collection_list);
                    lv_collection_list.setAdapter(old_adapter);
                    old_adapter.notifyDataSetChanged();
                }
            } else {
                // A non-zero returnCode and a non-200 HTTP status both end here, with the same "no
                // detail found" layout as an empty result.
                ll_detail_collection.setVisibility(View.GONE);
                ll_no_detail_found_collection.setVisibility(View.VISIBLE);
            }
        }


        private void getCollectionList() {
            // Stays null if building the JSON throws. That null is then passed on to the web
            // service call as the request.
            String requestJson = null;
            try {
                JSONObject Request = new JSONObject();
                Request.put("extTransactionId", "-99999");
                Request.put("UAN", client_UAN);
                Request.put("password", "YOUR_SERVICE_PASSWORD");
                Request.put("requestDate", "2002-05-30T09:00:00");
                Request.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject requestBody = new JSONObject();
                // The body wraps the credentials under "Request" and puts the selected payment
                // type beside it.
                requestBody.put("Request", Request);
                requestBody.put("PaymentType", paymenttype);

                requestJson = requestBody.toString();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }
            String responseString="";

            String names[] = {""};

            // The reply comes back as a raw string. Success is judged separately through
            // JsonParser.status, not by the content of this string.
            responseString = JsonParser.WebserviceCall(names, new String[]{requestJson}, "GetPaymentCollectionDetails");
            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
            if (JsonParser.status == 200) {
                try {
                    jsonobject = new JSONObject(responseString);
                    // The service's fields sit inside a top-level "d" object. A missing key here
                    // throws and is caught below, leaving no rows.
                    jsonobject_d = jsonobject.getJSONObject("d");
                    response___type_old_case = jsonobject_d.getString("__type");
                    response_extTransactionId_old_case = jsonobject_d.getString("extTransactionId");
                    response_transactionId_old_case = jsonobject_d.getString("transactionId");
                    response_returnCode_old_case = jsonobject_d.getString("returnCode");
                    response_returnMessage_old_case = jsonobject_d.getString("returnMessage");

                    // A non-numeric returnCode makes parseInt throw. The catch below then handles
                    // it, and is_status_code keeps its earlier value.
                    if (Integer.parseInt(response_returnCode_old_case) == 0) {
                        jsonarray_Old_CaseList = jsonobject_d.getJSONArray("PaymentCollectionDetails");
                        is_status_code = true;

                        // Each array element becomes one row, in server order. An empty array
                        // still counts as success and shows the "no detail found" layout.
                        for (int i = 0; i < jsonarray_Old_CaseList.length(); i++) {

                            String user_id = "", cust_name = "", cust_phone = "", amount = "", type = "";
                            jsonobject_old_caseList = jsonarray_Old_CaseList.getJSONObject(i);
                            // JSON nulls are turned into empty strings so each DTO field is never
                            // null.
                            user_id = jsonobject_old_caseList.isNull("Userid") ? "" : jsonobject_old_caseList.getString("Userid");
                            cust_name = jsonobject_old_caseList.isNull("Customer_Name") ? "" : jsonobject_old_caseList.getString("Customer_Name");
                            cust_phone = jsonobject_old_caseList.isNull("Phone") ? "" : jsonobject_old_caseList.getString("Phone");
                            amount = jsonobject_old_caseList.isNull("Amount") ? "" : jsonobject_old_caseList.getString("Amount");
                            type = jsonobject_old_caseList.isNull("Type") ? "" : jsonobject_old_caseList.getString("Type");


                            Double amount_tem = 0.0;
                            // An empty Amount becomes 0.0, and "150.50" becomes 150.5. Non-numeric
                            // text throws NumberFormatException. That ends the loop but keeps the
                            // rows already added.
                            if (amount.isEmpty()) {
                                amount_tem = 0.0;
                            } else {
                                amount_tem = Double.valueOf(amount);
                            }


                            String userId = user_id, customerName = cust_name, phoneNo = cust_phone, paymentType = type;
                            Double moneyAmt = amount_tem;
                            // The constructor takes the customer name first and the user id
                            // second, which is the reverse of how they are read above. The last
                            // argument is always an empty string.
                            collection_list_DTO = new CollectionListDTO(customerName, userId, phoneNo, moneyAmt, paymentType, "");
                            array_collection_list.add(collection_list_DTO);
                        }


                    } else {
                        is_status_code = false;
                    }


                } catch (Exception e) {
                    // Any parse error stops the processing here. Rows added so far stay in the
                    // list and are shown if is_status_code is already true.
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());
                }

            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                // Any HTTP status other than 200 clears the flag, so onPostExecute shows the empty
                // layout.
                is_status_code = false;
            }
        }
    }

    public void Get_SharedPrefs_Data() {
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        // client_UAN is the only value read here that goes into the request, where it is sent as
        // "UAN". An empty default sends an empty UAN.
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    public void SetTypeFace() {

    }

}
