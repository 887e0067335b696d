/*
 * Shows a searchable, alphabetically sectioned list of customer user IDs fetched from the
 * AccountList web service, and stores the tapped account's user ID, mobile number and email in
 * shared preferences before closing. On create, and on either search button, AccountListTask runs
 * getAccountDetailResponse off the UI thread. That method posts a JSON request built from stored
 * preferences and the search text, and fills three index-aligned arrays of user ID, mobile and
 * email. On success Poplulate sorts the IDs and interleaves single-letter section headers, then
 * setListAdaptor binds them to the pinned-header list and its index bar. Typing in the search box
 * filters the current names through the adapter's filter and reruns Poplulate. The rows, section
 * positions, account arrays and search text survive configuration changes through the saved state
 * bundle.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.DTO.CustomerAccountListDTO;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.listviewfilter.PinnedHeaderAdapter;
import com.veltevik.in2cable_collection.listviewfilter.ui.IndexBarView;
import com.veltevik.in2cable_collection.listviewfilter.ui.PinnedHeaderListView;
import com.veltevik.in2cable_collection.materialdesign.views.ButtonRectangle;
import com.veltevik.in2cable_collection.materialdesign.views.LayoutRipple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"deprecation", "ConstantConditions"})
public class Case_Customer_List_Activity_staff extends Activity {

    EditText mSearchView;
    ProgressBar mLoadingView;
    PinnedHeaderListView mListView;
    TextView mEmptyView;
    ButtonRectangle mEmptyView_button;
    LayoutRipple ll_search_button;

    // Recreated by every setListAdaptor call and null until the first list is bound, which keeps
    // the search watcher from filtering before any data has arrived.
    PinnedHeaderAdapter mAdaptor;
    // Unsectioned names that the list is built and filtered from; Poplulate sorts whatever list it
    // is given in place, so passing mItems reorders mItems itself.
    ArrayList<String> mItems;
    ArrayList<String> mItems1;
    ArrayList<String> mItems2;
    // Indexes into mListItems at which each section header row sits, used by the adapter and the
    // index bar alike.
    ArrayList<Integer> mListSectionPos;
    // Flattened rows shown by the list, with section header letters interleaved among the names;
    // Poplulate rebuilds it.
    ArrayList<String> mListItems;
    Context mContext;
    // Receives one DTO per parsed account and is cleared only when the activity is created.
    public ArrayList<CustomerAccountListDTO> account_list_response_array = new ArrayList<CustomerAccountListDTO>();
    CustomerAccountListDTO accountList_response_dto;
    CustomerListDataBase customer_db;

    String extTransactionId, transactionId, returnCode, returnMessage;
    String response_activation_date, response_created_date;
    String response_mo_no, response_zone, response_created_by;

    String response___type, response_email;
    String input_username = "", input_mobile_no = "", input_name = "";
    JSONArray jsonarray;
    JSONObject jsonobject;
    ConnectionDetector cd;
    // is_status_code is the result flag getAccountDetailResponse leaves for
    // AccountListTask.onPostExecute. It is true only when the HTTP status was 200, returnCode
    // parsed as 0 and every account parsed without an exception.
    Boolean isInternetPresent = false, is_status_code = false;
    String xyz;
    String response_phone, response_address, response_planname;
    String response_cust_no, response_parent_ID, response_status;
    // abc, mobno and accemailid are index-aligned: entry i of each comes from account i of the
    // last successful reply, so a user ID found in abc gives the mobile number and email at the
    // same index.
    String[] abc;
    String[] mobno;
    String[] accemailid;
    String user_name, password, client_UAN;
    String response_planexpiry, response_logged_user_type;
    int Login_status;
    // Created anew by each AccountListTask run; onDestroy dismisses it if it is still showing.
    ProgressDialog mProgressDialog_accountlist;
    String response_username;
    // Per-account scratch values, overwritten on each iteration of the parsing loop before they go
    // into a DTO.
    int response_id, response_bal_amt, response_st, response_created_by_id;
    int response_staus_ID;
    int response_plan_id;
    String response_userID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Holds the activity itself, so that dialogs and toasts created from it attach to this
        // window.
        mContext = Case_Customer_List_Activity_staff.this;

        // Loads client_UAN before any request is built from it.
        GetSharePrefsData();

        // Window features must be requested before setupViews calls setContentView, otherwise
        // Android throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Keeps this window fully opaque while whatever lies behind it is dimmed by half.
        WindowManager.LayoutParams params_action = getWindow().getAttributes();
        params_action.alpha = 1.0f;
        params_action.dimAmount = 0.5f;
        getWindow().setAttributes(params_action);

        setupViews();

        customer_db = new CustomerListDataBase(mContext);
        cd = new ConnectionDetector(getApplicationContext());

        // Checked once here; the two button handlers check again on every tap.
        isInternetPresent = cd.isConnectingToInternet();
        account_list_response_array.clear();


        // Fresh empty lists, so that Poplulate and the adapter never see null unless restored
        // state replaces them below.
        mListSectionPos = new ArrayList<Integer>();
        mListItems = new ArrayList<String>();

        ShowLogToast.ShowLog("internet---------" + isInternetPresent);


        if (isInternetPresent) {

            try {
                // execute calls onPreExecute on this thread, so a failure there lands in this
                // catch. A failure in doInBackground happens on a worker thread and does not.
                new AccountListTask().execute();

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
            }
        } else {
            Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();

        }


        // Retry from the empty state: the trimmed search box text becomes the UserName of a new
        // request, so an empty box sends an empty UserName.
        mEmptyView_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                input_username = mSearchView.getText().toString().trim();
                if (isInternetPresent) {

                    try {
                        new AccountListTask().execute();

                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                } else {
                    // returnMessage is whatever the last reply left in it; before any reply it is
                    // null, and the concatenation then shows the text null instead of throwing.
                    ShowLogToast.ShowToast(mContext, returnMessage + "", Toast.LENGTH_SHORT);
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same fetch as the retry button, also driven by the search box text.
        ll_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                input_username = mSearchView.getText().toString().trim();
                if (isInternetPresent) {

                    try {
                        new AccountListTask().execute();

                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                } else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // If a fetch was started above, its result arrives only after onCreate returns, and it
        // then replaces these restored rows.
        if (savedInstanceState != null) {
            mListItems = savedInstanceState.getStringArrayList("mListItems");
            mListSectionPos = savedInstanceState.getIntegerArrayList("mListSectionPos");
            if (mListItems == null) mListItems = new ArrayList<String>();
            if (mListSectionPos == null) mListSectionPos = new ArrayList<Integer>();
            // The accounts behind the restored rows, which a row tap looks up.
            abc = savedInstanceState.getStringArray("abc");
            mobno = savedInstanceState.getStringArray("mobno");
            accemailid = savedInstanceState.getStringArray("accemailid");

            // The adapter is rebuilt only when both the rows and the section positions came back;
            // otherwise the list waits for a fetch.
            if (mListItems != null && mListItems.size() > 0 ) {
                if (mListSectionPos != null && mListSectionPos.size() > 0 ) {
                    // Restore the adapter after a device configuration change
                    // (ie. Screen orientation)
                    setListAdaptor();
                }
            }

            // If the user was performing a search while they switched device
            // configuration,
            // then restore it
            String constraint = savedInstanceState.getString("constraint");
            if (constraint != null && constraint.length() > 0) {
                // setText here does not start a filter, because filterTextWatcher is attached only
                // in onPostCreate, which runs after onCreate.
                mSearchView.setText(constraint);
                setIndexBarViewVisibility(constraint);
            }
        }
    }

    // Builds the list from the local customer table instead of the web service, using each stored
    // customer's user ID as the row name. total_count is only logged. With no stored customers it
    // shows the empty text and retry button instead of starting Poplulate.
    public void load_customer_list_from_db()

    {
        int total_count = customer_db.checkTotalAvailableCustomerData();
        List<BulkCustomerListDTO> customerList = customer_db.getAllCustomer();
        ShowLogToast.ShowLog("total_count-----" + total_count + "-----" + customerList.size());

        if (customerList.size() > 0) {

            String[] user_names = new String[customerList.size()];

            for (int i = 0; i < customerList.size(); i++) {

                user_names[i] = customerList.get(i).getUserid();
            }
            mItems = new ArrayList<String>(Arrays.asList(user_names));

            new Poplulate().execute(mItems);
            ShowLogToast.ShowLog("Poplulate-----" + mItems.size());


        } else {

            showEmptyText(mListView, mLoadingView, mEmptyView, mEmptyView_button);

        }


    }


    // Runs on AccountListTask's worker thread and blocks until JsonParser.WebserviceCall returns.
    // It reports the outcome only through is_status_code, returnMessage, the three account arrays
    // and account_list_response_array, which onPostExecute then reads on the UI thread.
    private void getAccountDetailResponse() {

        String jsonString = null;

        try {

            // The inner Request object carries fixed app credentials and the UAN from preferences;
            // the outer object adds the UserName, Mobile and Name search terms.
            JSONObject obj1 = new JSONObject();


            obj1.put("extTransactionId", "-99999");
            obj1.put("password", "AndroidAppPass");
            obj1.put("requestDate", "2002-05-30T09:00:00");
            obj1.put("systemId", "AndroidAppAdmin");
            obj1.put("UAN", client_UAN);
            JSONObject obj2 = new JSONObject();
            obj2.put("Request", obj1);
            obj2.put("UserName", input_username);
            obj2.put("Mobile", input_mobile_no);
            obj2.put("Name", input_name);
            // If building the JSON fails, jsonString stays null and the call below is still made
            // with it.
            jsonString = obj2.toString();
        } catch (Exception e) {

            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        String[] header = {""};
        String[] parms = {jsonString};
        // The body is returned here, while the HTTP status is read separately from
        // JsonParser.status afterwards.
        String responseString = JsonParser.WebserviceCall(header, parms, "AccountList");
        Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);


        if (JsonParser.status == 200) {

            // Set true up front and cleared on each failure path below, so only a fully parsed
            // reply leaves it true.
            is_status_code = true;
            try {
                // The payload is wrapped in a top-level d object; any missing key read with
                // getString throws and lands in the catch.
                JSONObject jsonObject = new JSONObject(responseString)
                        .getJSONObject("d");
                response___type = jsonObject.getString("__type");
                extTransactionId = jsonObject.getString("extTransactionId");
                transactionId = jsonObject.getString("transactionId");
                returnCode = jsonObject.getString("returnCode");
                returnMessage = jsonObject.getString("returnMessage");

                // returnCode 0 means success. Any other number clears the flag and leaves the
                // arrays as they were, and a non-numeric code throws NumberFormatException into
                // the catch.
                if (Integer.parseInt(returnCode) == 0) {

                    jsonarray = jsonObject.getJSONArray("AccountList");
                    // The three arrays are sized to this reply and replaced on every successful
                    // call; if parsing stops part way through, the remaining slots stay null.
                    abc = new String[jsonarray.length()]; // initialize String[] with jsonArray length

                    mobno = new String[jsonarray.length()];
                    accemailid = new String[jsonarray.length()];
                    Log.d(Login_Activity_staff.TAG, "jsonarray length=  " + jsonarray.length() + "abc.length : " + abc.length);

                    for (int i = 0; i < jsonarray.length(); i++) {
                        // Reuses jsonObject for the current account, since the outer d object is
                        // no longer needed after this point.
                        jsonObject = jsonarray.getJSONObject(i);


                        // These numeric fields, PLANID and PARENT_ID are read without a null
                        // check, so an account missing any of them throws, ends the loop and
                        // clears the flag. The text fields default to an empty string when null.
                        response_id   = jsonObject.getInt("ID");
                        response_st   = jsonObject.getInt("ST");
                        response_staus_ID = jsonObject.getInt("StatusId");
                         response_bal_amt = jsonObject.getInt("BALANCE_AMT");
                        response_created_by_id =  jsonObject.getInt("CREATEDBYID");

                        response_userID = jsonObject.isNull("USERID") ? "" : jsonObject.getString("USERID");
                        response_phone = jsonObject.isNull("PHONE") ? "" : jsonObject.getString("PHONE");
                        response_address = jsonObject.isNull("ADDRESS") ? "" : jsonObject.getString("ADDRESS");
                        response_planname = jsonObject.isNull("PLANNAME") ? "" : jsonObject.getString("PLANNAME");
                        response_planexpiry = jsonObject.isNull("PLANEXPIRY") ? "" : jsonObject.getString("PLANEXPIRY");
                        response_zone = jsonObject.isNull("ZONE") ? "" : jsonObject.getString("ZONE");
                        response_cust_no = jsonObject.isNull("CUST_NO") ? "" : jsonObject.getString("CUST_NO");


                        response_email = jsonObject.isNull("EMAIL") ? "" : jsonObject.getString("EMAIL");
                        response_plan_id =   jsonObject.getInt("PLANID");
                        response_parent_ID = jsonObject.getString("PARENT_ID");

                         response_username = jsonObject.isNull("USERNAME") ? "" : jsonObject.getString("USERNAME");
                        response_status = jsonObject.isNull("STATUS") ? "" : jsonObject.getString("STATUS");
                        response_mo_no = jsonObject.isNull("MOBILENUMBER") ? "" : jsonObject.getString("MOBILENUMBER");
                        response_activation_date = jsonObject.isNull("ACTIVATIONDATE") ? "" : jsonObject.getString("ACTIVATIONDATE");
                        response_created_date = jsonObject.isNull("CREATEDDATE") ? "" : jsonObject.getString("CREATEDDATE");
                        response_created_by = jsonObject.isNull("Created_By") ? "" : jsonObject.getString("Created_By");


                        accountList_response_dto = new CustomerAccountListDTO(response_id, response_st,
                                response_staus_ID, response_bal_amt, response_created_by_id, response_userID,
                                response_phone, response_address, response_planname, response_planexpiry,
                                response_zone, response_cust_no, response_parent_ID, response_username,
                                response_status, response_mo_no, response_activation_date, response_created_date,
                                response_created_by,  response_plan_id, response_email);
                        /*contains values in a array formate*/
                         account_list_response_array.add(accountList_response_dto);
                        // Slot i of each array lines up with account i, which the row tap lookup
                        // relies on.
                        abc[i] = response_userID;
                        mobno[i] = response_mo_no;
                        accemailid[i] = response_email;

                        ShowLogToast.ShowLog(abc[i]);
                    }

                } else {
                    is_status_code = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                is_status_code = false;
            }
        } else {

            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
            is_status_code = false;

        }
    }


    /*Share preference values*/
    public void GetSharePrefsData() {
        // Both preference stores are initialised before reading, and every missing key reads as an
        // empty string.
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
        response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");


    }

    // Every later edit of the search box goes through filterTextWatcher, including edits made
    // right after a restore.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
       /* add the search text listener that filters the list*/
        mSearchView.addTextChangedListener(filterTextWatcher);
        super.onPostCreate(savedInstanceState);
    }

    // Binds mListItems and mListSectionPos to a new adapter and hands the same lists to the index
    // bar. It must run again whenever Poplulate changes the rows. The adapter doubles as the
    // scroll listener.
    private void setListAdaptor() {
        mAdaptor = new PinnedHeaderAdapter(this, mListItems, mListSectionPos);
        mListView.setAdapter(mAdaptor);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pinnedHeaderView = inflater.inflate(R.layout.section_row_view,mListView, false);
        mListView.setPinnedHeaderView(pinnedHeaderView);
        IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view,mListView, false);
        indexBarView.setData(mListView, mListItems, mListSectionPos);

        mListView.setIndexBarView(indexBarView);
        View previewView = inflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewView);
        mListView.setOnScrollListener(mAdaptor);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // finish only requests the close, so the lines below still run and store the
                // selection in preferences.
                finish();

                // The row title is the user ID, which is matched against abc to find the account's
                // mobile number and email.
                String text1 = ((TextView) view.findViewById(R.id.row_title)).getText().toString();

                // With duplicate user IDs the last match wins. With no match, the earlier
                // selected_mobile_no and selected_emailid stay in preferences while selected_user
                // is still overwritten.
                for (int j = 0; j < abc.length; j++) {

                    if (text1.equals(abc[j])) {

                        SharedPreferencesH8iCRM.putString("selected_mobile_no", mobno[j]);
                        SharedPreferencesH8iCRM.putString("selected_emailid", accemailid[j]);

                    }
                }
                SharedPreferencesH8iCRM.putString("selected_user", text1);
            }
        });
    }

    // The index bar is hidden for any non-empty search text and shown for null or empty text.
    private void setIndexBarViewVisibility(String constraint) {
        if (constraint != null && constraint.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            mListView.setIndexBarVisibility(true);
        }
    }

    // Case-insensitive order for user IDs, so alice sorts before Bob; a null entry throws.
    public class SortIgnoreCase implements Comparator<String> {
        @Override
        public int compare(String s1, String s2) {
            return s1.compareToIgnoreCase(s2);
        }
    }

    // Turns a flat list of names into mListItems and mListSectionPos off the UI thread, then
    // rebinds the list on the UI thread.
    private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Hides the list and the empty views and shows the progress bar until onPostExecute
            // runs.
            showLoading(mListView, mLoadingView, mEmptyView, mEmptyView_button);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(ArrayList<String>... params) {
            // Cleared in place; the adapter bound to the old rows is replaced in onPostExecute by
            // setListAdaptor.
            mListItems.clear();
            mListSectionPos.clear();

            ArrayList<String> items = params[0];
            // Checks mItems rather than the list it was given; filter results are drawn from
            // mItems, so an empty mItems leaves nothing to show either way.
            if (mItems.size() > 0) {
                Collections.sort(items, new SortIgnoreCase());
                String prevSection = "";
                for (String item : items) {
                    // Each section header is the upper-cased first character of the sorted name,
                    // so "alice" and "Bob" give headers "A" and "B". An empty name has no first
                    // character and is skipped, and a null name fails in the sort.
                    if (item.length() == 0) {
                        continue;
                    }
                    String section = item.substring(0, 1).toUpperCase(Locale.getDefault());
                    if (!prevSection.equals(section)) {
                        mListItems.add(section);
                        mListItems.add(item);
                        // Records where the header just added sits: for sorted alice, Anna, bob
                        // the rows become A, alice, Anna, B, bob and the positions become 0 and 3.
                        mListSectionPos.add(mListItems.indexOf(section));
                        prevSection = section;
                    } else {
                        mListItems.add(item);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A cancelled run leaves the loading view showing.
            if (!isCancelled()) {
                // No rows, for example from an empty filter result, shows the empty text and retry
                // button.
                if (mListItems.size() <= 0) {
                    showEmptyText(mListView, mLoadingView, mEmptyView, mEmptyView_button);
                } else {
                    setListAdaptor();
                    showContent(mListView, mLoadingView, mEmptyView, mEmptyView_button);
                }
            }
            super.onPostExecute(result);
        }
    }

    /*
     * This class filters items in the data-set based on user text-input. The
     * constraint is matched against the string representation of each item and
     * the filtered item are returned.
     */
    public class ListFilter extends Filter {
        /**
         * Runs on the filter's worker thread. A non-empty constraint keeps the names in mItems
         * that contain it, ignoring case, so li keeps Alice. An empty constraint returns mItems
         * itself rather than a copy.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<String> filterList = new ArrayList<String>();
                // Locks on the filter instance, so it only keeps two filterings by this same
                // filter from overlapping.
                synchronized (this) {

                    for (String str : mItems) {
                        if (str.toLowerCase(Locale.getDefault()).contains(filterString)) {
                            filterList.add(str);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                }
            } else {
                synchronized (this) {
                    results.count = mItems.size();
                    results.values = mItems;
                }
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread. The matching names are re-sectioned by a new Poplulate run
            // instead of being handed to the adapter directly.
            ArrayList<String> List = (ArrayList<String>) results.values;
            setIndexBarViewVisibility(constraint.toString());

            new Poplulate().execute(List);
        }
    }

    // Sets the main_act layout and caches its views; it must run before any show method or adapter
    // setup uses them.
    private void setupViews() {

        setContentView(R.layout.main_act);
        mSearchView = (EditText) findViewById(R.id.search_view);
        mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
        mListView = (PinnedHeaderListView) findViewById(R.id.list_view);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mEmptyView_button = (ButtonRectangle) findViewById(R.id.empty_view_button);
        ll_search_button = (LayoutRipple) findViewById(R.id.ll_search_button);


    }

    // showLoading, showContent and showEmptyText each make exactly one state visible: the progress
    // bar, the list, or the empty text together with the retry button.
    private void showLoading(View contentView, View loadingView, View emptyView, View empty_btn) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        empty_btn.setVisibility(View.GONE);
    }

    private void showContent(View contentView, View loadingView, View emptyView, View empty_btn) {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        empty_btn.setVisibility(View.GONE);
    }

    private void showEmptyText(View contentView, View loadingView, View emptyView, View empty_btn) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        empty_btn.setVisibility(View.VISIBLE);
    }

    // Saves what onCreate restores: the flattened rows, section positions, the three account
    // arrays a row tap needs, and any search text. Empty lists are not saved, so onCreate falls
    // back to new lists.
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mListItems != null && mListItems.size() > 0) {
            outState.putStringArrayList("mListItems", mListItems);
        }
        if (mListSectionPos != null && mListSectionPos.size() > 0) {
            outState.putIntegerArrayList("mListSectionPos", mListSectionPos);
        }
        // The three arrays are saved together and keyed on abc, because they are always assigned
        // together.
        if (abc != null) {
            outState.putStringArray("abc", abc);
            outState.putStringArray("mobno", mobno);
            outState.putStringArray("accemailid", accemailid);
        }

        String filterText = mSearchView.getText().toString();
        if (filterText != null && filterText.length() > 0) {
            outState.putString("constraint", filterText);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // overridePendingTransition has to follow the finish request that super.onBackPressed
        // makes in order to replace its exit animation.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button reloads preferences and then behaves like back.
        if (id == android.R.id.home) {

            GetSharePrefsData();


            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    // Filters only once an adapter exists, so edits made before the first list load are ignored;
    // each edit also records this activity's name in preferences.
    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            if (mAdaptor != null && str != null) {
                SharedPreferencesH8iCRM.putString("activity_name", "Case_Customer_List_Activity_staff");
                mAdaptor.getFilter().filter(str);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current activity and reloads the credentials and UAN, so
        // preference changes made elsewhere reach the next request.
        SharedPreferencesH8iCRM.putString("activity_name", "Case_Customer_List_Activity_staff");
        GetSharePrefsData();
    }


    // Wraps getAccountDetailResponse with a progress dialog: the request runs on a worker thread
    // and its outcome is applied on the UI thread.
    private class AccountListTask extends AsyncTask<Object, Integer, Object> {


        protected void onPreExecute() {
            // A new dialog on each run, centred and made non-cancelable, so back does not dismiss
            // it while the request runs.
            mProgressDialog_accountlist = new ProgressDialog(mContext, R.style.MyTheme);
            // center the loader on screen
            mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_accountlist.setIndeterminate(false);


            mProgressDialog_accountlist.show();
            mProgressDialog_accountlist.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            getAccountDetailResponse();

            return null;
        }

        protected void onPostExecute(Object result) {
            // Dismissed first, so the dialog closes on success and failure alike.
            mProgressDialog_accountlist.dismiss();
            try {
                // Hiding the keyboard is guarded so that a failure there cannot stop the list
                // update below.
                ShowLogToast.hideSoftKeyboard(Case_Customer_List_Activity_staff.this);
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-"+e.getMessage());
            }

            if(is_status_code) {

                // On success the parsed user IDs become the new mItems, replacing any earlier
                // search source.
                List<String> list = Arrays.asList(abc);
                mItems = new ArrayList<String>(list);
                new Poplulate().execute(mItems);
            }else {

                // On failure the list switches to the empty state with the retry button, and the
                // server's message is shown.
                ShowLogToast.ShowToast(mContext, returnMessage + "", Toast.LENGTH_SHORT);
                showEmptyText(mListView, mLoadingView, mEmptyView, mEmptyView_button);
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing here avoids Android's leaked window error when
        // the activity is destroyed in the middle of a request.
        if (mProgressDialog_accountlist != null && mProgressDialog_accountlist.isShowing()) {
            mProgressDialog_accountlist.dismiss();
        }
        super.onDestroy();
    }

}
