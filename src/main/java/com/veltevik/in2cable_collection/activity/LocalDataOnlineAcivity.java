/*
 * Fetches customer accounts page by page from the BulkAccountList web service, shows them in a
 * RecyclerView, and writes each row whose user id is not yet stored into the local
 * CustomerListDataBase. onCreate wires the views, reads the login values and the staff UAN from
 * shared preferences, and starts the first AccountListTask; a scroll listener starts further tasks
 * when the user nears the end of the list. Each task parses its rows on the background thread,
 * then onPostExecute appends them to account_list_response_array, refreshes the adapter and
 * advances PageNo. The flags is_in_async_execution and is_pagination are shared between the
 * listener and the task: the first stops the listener from starting a load while one runs, the
 * second decides whether the blocking progress dialog appears. A search view in the options menu
 * filters the loaded rows by user id.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.Toast;

import com.rey.material.widget.Button;
import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.adapter.ExampleAdapter;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.DividerItemDecoration;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnQueryTextListener so the search view created in onCreateOptionsMenu calls back into
 * onQueryTextChange on every keystroke.
 */
public class LocalDataOnlineAcivity extends Activity implements SearchView.OnQueryTextListener {

    Activity mContext;
    CustomerListDataBase customer_db;
    EditText ed_search_view;
    private ExampleAdapter mAdapter;
    BulkCustomerListDTO accountList_response_dto;
    /**
     * Distance from the end of the list at which the next page is requested; with 20 items loaded,
     * 20 - 10 = 10, so a last visible position of 11 or more starts a load.
     */
    public int pagination_threshold = 10;
    LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * The single list shared with the adapter: onPostExecute appends every successful page to it,
     * and filter reads from it.
     */
    private List<BulkCustomerListDTO> account_list_response_array;
    ProgressBar progressBar;
    /**
     * Replaced on each successful page by a new array with one slot per returned row, holding that
     * page's user ids.
     */
    String[] abc;
    /**
     * Read in GetSharePrefsData; of these, only client_UAN goes into the request built below.
     */
    String user_name, password, client_UAN;
    LinearLayout ll_container, ll_no_data_found;
    Button btn_get_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_data_online);
        // The activity itself is kept as the context because the ProgressDialog and the adapter
        // are created from it.
        mContext = LocalDataOnlineAcivity.this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        ed_search_view = (EditText) findViewById(R.id.ed_search_view);
        customer_db = new CustomerListDataBase(mContext);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_no_data_found = (LinearLayout) findViewById(R.id.ll_no_data_found);
        btn_get_data = (Button) findViewById(R.id.btn_get_data);
        // Keeps the soft keyboard closed when the screen opens, even though the layout contains an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before callAsync, because the request reads client_UAN and the preference
        // helpers are initialised inside this method.
        GetSharePrefsData();

        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        account_list_response_array = new ArrayList<BulkCustomerListDTO>();
        account_list_response_array = customer_db.getAllCustomer();

        // Clearing the list returned by getAllCustomer leaves the screen empty until the first
        // page arrives, so only rows fetched from the server in this session are shown.
        account_list_response_array.clear();
        // is_pagination is still false at this point, so this first load shows the blocking
        // progress dialog.
        callAsync();
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Written in onScrolled and read in onScrollStateChanged, so they always hold the
            // positions from the most recent scroll event.
            int visibleItemCount;
            int firstVisibleItem, lastVisibleItem;
            int totalItemCount;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // 0 is RecyclerView.SCROLL_STATE_IDLE, so both the logging and the paging check
                // run only once the list has stopped moving.
                if (newState == 0) {
                    ShowLogToast.ShowLog("visibleItemCount : " + visibleItemCount);
                    ShowLogToast.ShowLog("totalItemCount : " + totalItemCount);
                    ShowLogToast.ShowLog("firstVisibleItem : " + firstVisibleItem);
                    ShowLogToast.ShowLog("lastVisibleItem : " + lastVisibleItem);
                }

                // load the next page once the list is scrolled close to its end
                if (is_in_async_execution == false) {

                    // totalItemCount stays 0 until a scroll event has been seen with items
                    // present, so an empty list never triggers a page load.
                    if (totalItemCount != 0 && newState == 0) {

                        // Example: with 25 items, 25 - 10 = 15, so the load starts when the last
                        // visible position is 16 or higher.
                        if (lastVisibleItem > (totalItemCount - pagination_threshold)) {
                            // Set before the task starts so its onPreExecute skips the blocking
                            // dialog; onPostExecute resets it to false.
                            is_pagination = true;

                            Context context = getApplicationContext();

                            if (new ConnectionDetector(context).isConnectingToInternet()) {
                                try {
                                    // An AsyncTask instance can execute only once, so a new task
                                    // is created for every page.
                                    new AccountListTask().execute();
                                } catch (Exception e) {
                                    // Log exception
                                    Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                                }
                            } else {
                                ShowLogToast.ShowToast(getApplicationContext(), "Oops ! Something is wrong,\nPlease try again later", 1);
                            }

                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                visibleItemCount = recyclerView.getChildCount();
                // Counts every item in the adapter, not just the children currently on screen,
                // which is what the threshold is compared against.
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

            }
        });


    }

    /**
     * Starts a load only after the connectivity check passes; unlike the scroll path, it neither
     * checks is_in_async_execution nor changes is_pagination.
     */
    public void callAsync() {
        Context context = getApplicationContext();

        if (new ConnectionDetector(context).isConnectingToInternet()) {
            try {
                new AccountListTask().execute();
            } catch (Exception e) {
                // Log exception
                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
            }
        } else {
            Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
        }

    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.offline_customer_menu, menu);
        // Links the search action from offline_customer_menu to this activity's query callbacks.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {


        final List<BulkCustomerListDTO> filteredModelList = filter(account_list_response_array, newText);
        // An empty result leaves the adapter on its previous rows instead of showing nothing, and
        // before the first page arrives mAdapter is null so typing has no effect.
        if (mAdapter != null && filteredModelList.size() > 0) {

            mAdapter.animateTo(filteredModelList);
            mRecyclerView.scrollToPosition(0);
        }
        return true;
    }

    private List<BulkCustomerListDTO> filter(List<BulkCustomerListDTO> models, String query) {
        // Only the query is lowercased; each model's user id is then tested with a plain substring
        // match, so an empty query matches every row and restores the full list.
        query = query.toLowerCase();

        final List<BulkCustomerListDTO> filteredModelList = new ArrayList<>();
        for (BulkCustomerListDTO model : models) {
            final String text = model.getUserid();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Shared between the scroll listener and AccountListTask; both are reset in onPostExecute
     * whatever the outcome.
     */
    boolean is_in_async_execution = false, is_pagination = false;
    /**
     * The next page to request; it starts at 1 every time the activity is created.
     */
    int PageNo = 1;

    /**
     * Loads one page per execution; the result travels through the task's fields rather than the
     * return value, so onPostExecute can read what doInBackground produced.
     */
    private class AccountListTask extends AsyncTask<Object, Integer, Object> {
        ProgressDialog mProgressDialog_accountlist;
        /**
         * Ends true only when the HTTP status is 200, returnCode is 0 and the whole page has been
         * parsed without an exception.
         */
        boolean is_status_code = false;
        String returnCode, returnMessage;
        /**
         * Holds this page's rows only, so the shared list is changed on the main thread in
         * onPostExecute and not from the background thread.
         */
        List<BulkCustomerListDTO> page_rows = new ArrayList<BulkCustomerListDTO>();


        @Override
        protected void onPreExecute() {
            // Records a status and the current time in preferences before the request is sent.
            SharedPreferencesH8iCRM.putString("last_download_status", "Success");
            SharedPreferencesH8iCRM.putString("last_download_date", "" + new Date().toLocaleString());
            // Set before the request starts so that scroll events during it do not start another
            // page.
            is_in_async_execution = true;

            is_in_async_execution = true;

            mProgressDialog_accountlist = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);
            // For scroll-triggered pages no dialog is shown, but the object is still created so
            // onPostExecute has one to refer to.
            if (!is_pagination) {
                mProgressDialog_accountlist.setIndeterminate(false);
                mProgressDialog_accountlist.show();
                mProgressDialog_accountlist.setCancelable(false);
                super.onPreExecute();
            }

        }

        @Override
        protected Object doInBackground(Object... params) {

            // The parsed page is left in page_rows and is_status_code, so there is nothing to
            // return.
            getAccountDetailResponse();
            return null;
        }

        JSONObject jsonobject_main, jsonobject_array, jsonobject_main_d;
        JSONArray jsonarray;

        int response_RowNumber, response_id, response_plan_id, response_bal_amt, response_parent_ID, response_created_by_id, response_staus_ID, response_st;
        String response_userID, response_phone, response_address, response_logged_user_type, response_planname, response_zone, response_cust_no, response_username, response_status, response_mo_no, response_activation_date, response_created_by, response_created_date, response_planexpiry, response_organizationame, response_organizationaddress, response_organizationnumber;
        String response___type, extTransactionId, transactionId;


        /**
         * Builds the request for the current PageNo, calls BulkAccountList, and on success collects
         * each row for the list and stores it in the database if it is new. It runs on the
         * background thread and does not touch any views.
         */
        private void getAccountDetailResponse() {


            String jsonStr = null;
            try {

                // The inner Request object carries the fixed system fields and the staff UAN; the
                // outer object adds the page number and the last sync date.
                JSONObject jsonObject_requestparam = new JSONObject();
                jsonObject_requestparam.put("extTransactionId", "-99999");
                jsonObject_requestparam.put("password", "YOUR_SYSTEM_PASSWORD");
                jsonObject_requestparam.put("requestDate", "2002-05-30T09:00:00");
                jsonObject_requestparam.put("systemId", "YOUR_SYSTEM_ID");
                jsonObject_requestparam.put("UAN", client_UAN);
                JSONObject jsonObject_mainrequest = new JSONObject();
                jsonObject_mainrequest.put("Request", jsonObject_requestparam);
                jsonObject_mainrequest.put("PageNo", PageNo);
                jsonObject_mainrequest.put("LastSyncDate", SharedPreferencesH8iCRM_Staff_UAN.getString("", ""));
                jsonStr = jsonObject_mainrequest.toString();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            // The service takes parallel name and value arrays; here a single entry whose value is
            // the whole JSON request.
            String[] paramArray = new String[]{""};
            String[] valueArray = new String[]{jsonStr};
            try {
                String str_response = JsonParser.WebserviceCall(paramArray, valueArray, "BulkAccountList");


                Log.d(Login_Activity_staff.TAG, "responseString =  " + str_response);
                // The HTTP status is read from JsonParser's static status field once
                // WebserviceCall has returned.
                if (JsonParser.status == 200) {
                    is_status_code = true;

                    jsonobject_main = new JSONObject(str_response);
                    // The payload sits under "d"; if any of these five keys is missing getString
                    // throws, and the catch below marks the page as failed.
                    jsonobject_main_d = jsonobject_main.getJSONObject("d");
                    response___type = jsonobject_main_d.getString("__type");
                    extTransactionId = jsonobject_main_d.getString("extTransactionId");
                    transactionId = jsonobject_main_d.getString("transactionId");
                    returnCode = jsonobject_main_d.getString("returnCode");
                    returnMessage = jsonobject_main_d.getString("returnMessage");

                    // A returnCode that is not numeric throws NumberFormatException, which the
                    // outer catch also handles as a failure.
                    if (Integer.parseInt(returnCode) == 0) {

                        jsonarray = jsonobject_main_d.getJSONArray("BulkAccountList");
                        abc = new String[jsonarray.length()];
                        for (int i = 0; i < jsonarray.length(); i++) {
                            jsonobject_array = jsonarray.getJSONObject(i);

                            // isNull is true for a JSON null as well as a missing key, so either
                            // one becomes 0 or an empty string; for example "PLANID": null gives
                            // 0.
                            response_RowNumber = jsonobject_array.isNull("RowNumber") ? 0 : jsonobject_array.optInt("RowNumber", 0);
                            response_id = jsonobject_array.isNull("ID") ? 0 : jsonobject_array.optInt("ID", 0);
                            response_bal_amt = jsonobject_array.isNull("BALANCE_AMT") ? 0 : jsonobject_array.optInt("BALANCE_AMT", 0);
                            response_userID = jsonobject_array.isNull("USERID") ? "" : jsonobject_array.optString("USERID", "");

                            response_phone = jsonobject_array.isNull("PHONE") ? "" : jsonobject_array.optString("PHONE", "");
                            response_address = jsonobject_array.isNull("ADDRESS") ? "" : jsonobject_array.optString("ADDRESS", "");
                            response_planname = jsonobject_array.isNull("PLANNAME") ? "" : jsonobject_array.optString("PLANNAME", "");
                            response_plan_id = jsonobject_array.isNull("PLANID") ? 0 : jsonobject_array.optInt("PLANID", 0);
                            response_planexpiry = jsonobject_array.isNull("PLANEXPIRY") ? "" : jsonobject_array.optString("PLANEXPIRY", "");
                            response_zone = jsonobject_array.isNull("ZONE") ? "" : jsonobject_array.optString("ZONE", "");
                            // The parent id is not read from the response and is always stored as
                            // 0.
                            response_parent_ID = 0;
                            response_cust_no = jsonobject_array.isNull("CUST_NO") ? "" : jsonobject_array.optString("CUST_NO", "");

                            response_username = jsonobject_array.isNull("USERNAME") ? "" : jsonobject_array.optString("USERNAME", "");

                            response_st = jsonobject_array.isNull("ST") ? 0 : jsonobject_array.optInt("ST", 0);
                            response_staus_ID = jsonobject_array.isNull("StatusId") ? 0 : jsonobject_array.optInt("StatusId", 0);
                            response_status = jsonobject_array.isNull("STATUS") ? "" : jsonobject_array.optString("STATUS", "");
                            response_mo_no = jsonobject_array.isNull("MOBILENUMBER") ? "" : jsonobject_array.optString("MOBILENUMBER", "");
                            response_activation_date = jsonobject_array.isNull("ACTIVATIONDATE") ? "" : jsonobject_array.optString("ACTIVATIONDATE", "");
                            response_created_by_id = jsonobject_array.isNull("CREATEDBYID") ? 0 : jsonobject_array.optInt("CREATEDBYID", 0);
                            response_created_date = jsonobject_array.isNull("CREATEDDATE") ? "" : jsonobject_array.optString("CREATEDDATE", "");
                            response_created_by = jsonobject_array.isNull("Created_By") ? "" : jsonobject_array.optString("Created_By", "");
                            response_organizationame = jsonobject_array.isNull("OrganizationName") ? "" : jsonobject_array.optString("OrganizationName", "");
                            response_organizationaddress = jsonobject_array.isNull("OrganizationAddress") ? "" : jsonobject_array.optString("OrganizationAddress", "");
                            response_organizationnumber = jsonobject_array.isNull("OrganizationMobileNo") ? "" : jsonobject_array.optString("OrganizationMobileNo", "");


                            accountList_response_dto = new BulkCustomerListDTO(
                                    response_RowNumber, response_id, response_bal_amt, response_userID,
                                    response_phone, response_address, response_planname, response_plan_id, response_planexpiry, response_zone, response_parent_ID,
                                    response_cust_no, response_username, response_st, response_staus_ID, response_status, response_mo_no, response_activation_date, response_created_date, response_created_by_id,
                                    response_created_by, response_organizationame, response_organizationaddress,
                                    response_organizationnumber);
                            // Every row returned is collected for the in-memory list, duplicates
                            // included, while the database below only gains user ids it does not
                            // already hold.
                            page_rows.add(accountList_response_dto);

                            // store only customers not yet in the local database
                            if (customer_db.getCustomerByID(response_userID).size() == 0) {
                                customer_db.addCustomerData(accountList_response_dto);
                            }
                            abc[i] = response_userID;
                        }
                        // Called once per page, after every row of that page has been stored.
                        customer_db.checkTotalAvailableCustomerData();


                    } else {
                        // A non-zero returnCode keeps these rows out of the list, and
                        // onPostExecute shows returnMessage instead.
                        is_status_code = false;
                    }


                } else {
                    Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                    is_status_code = false;
                }
            } catch (Exception e) {
                // Any exception, including a body that is not JSON, marks the page as failed; rows
                // already written to the database before it are kept, while page_rows is not added
                // to the list.
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                is_status_code = false;
            }


        }

        @Override
        protected void onPostExecute(Object output) {
            // Hides the layout's progress bar after every response, successful or not.
            progressBar.setVisibility(View.GONE);
            // Written on every completion, failed pages included.
            SharedPreferencesH8iCRM.putString("last_download_status", "Success");


            // Closes the dialog that onPreExecute showed for a load that was not triggered by
            // scrolling.
            if (!is_pagination) {
                mProgressDialog_accountlist.dismiss();
            } else if (mProgressDialog_accountlist != null || mProgressDialog_accountlist.isShowing()) {
                mProgressDialog_accountlist.dismiss();
            }

            // Cleared here so that the next scroll near the end can request the following page.
            is_in_async_execution = false;
            is_pagination = false;

            try {
                ShowLogToast.hideSoftKeyboard(mContext);
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
            }


            if (is_status_code) {
                // The adapter is built once and then updated over the whole accumulated list after
                // every page, so all loaded pages stay visible.
                account_list_response_array.addAll(page_rows);
                // The first successful page creates the adapter directly over the shared list.
                if (mAdapter == null) {
                    mAdapter = new ExampleAdapter(mContext, account_list_response_array);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.animateTo(account_list_response_array);
                }
                mAdapter.notifyDataSetChanged();
                // PageNo moves on only after a success, so a failed page is requested again with
                // the same number; for example, if page 3 fails, the next trigger asks for page 3
                // again.
                PageNo++;
                // The next page number is saved in the staff preferences under the key "1".
                SharedPreferencesH8iCRM_Staff_UAN.putInt(String.valueOf(1), PageNo);
                try {
                    ShowLogToast.hideSoftKeyboard(mContext);
                } catch (Exception e) {
                    ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
                }



            } else {
                // The "" + concatenation turns a null returnMessage into the text "null", which
                // happens when the request failed before the response was parsed.
                ShowLogToast.ShowToast(mContext, "" + returnMessage, 0);

                // This exact server message is treated as the end of the data. The next request,
                // and the next scheduled download, start again from page 1, while rows already
                // shown stay in the list.
                if (returnMessage != null && returnMessage.trim().equalsIgnoreCase("Can't find customer as per your selected pageno")) {
                    PageNo = 1;
                    SharedPreferencesH8iCRM_Staff_UAN.putInt(String.valueOf(1), PageNo);
                }
            }

        }
    }


    /**
     * Both preference helpers are initialised with the application context before any read; the
     * task also writes to them later, which is why onCreate calls this before the first load.
     */
    public void GetSharePrefsData() {

        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");

    }

}
