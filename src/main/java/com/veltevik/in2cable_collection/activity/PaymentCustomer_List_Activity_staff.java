/*
 * Shows a staff user's customers with outstanding balances as an alphabetically sectioned,
 * searchable list, and opens a detail screen for a tapped customer. On creation, and whenever the
 * search or empty-view button is pressed, AccountListTask runs getAccountDetailResponse off the
 * main thread. That method posts the stored staff UAN and the typed user name to the
 * CustomerOutstanding service, then parses each returned customer into a DTO and its user id into
 * userIds. Poplulate sorts those ids and interleaves first-letter header rows into mListItems,
 * recording the header indexes in mListSectionPos; setListAdaptor hands both lists to the
 * pinned-header list and index bar. The fields is_status_code, returnMessage and userIds carry
 * results from the background step to onPostExecute.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.PaymentCustomerListDTO;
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

public class PaymentCustomer_List_Activity_staff extends Activity {

    Context mContext;
    EditText mSearchView;
    LayoutRipple ll_search_button;
    ProgressBar mLoadingView;
    PinnedHeaderListView mListView;
    TextView mEmptyView;
    /**
     * Full list of user ids from the last successful fetch. Poplulate and ListFilter read it, and
     * it stays null until a fetch succeeds.
     */
    ArrayList<String> mItems;
    PinnedHeaderAdapter mAdaptor;
    /**
     * Indexes in mListItems of the single-letter header rows, one per distinct first letter.
     */
    ArrayList<Integer> mListSectionPos;
    /**
     * Rows handed to the adapter: letter headers interleaved with the user ids that start with
     * that letter.
     */
    ArrayList<String> mListItems;
    ButtonRectangle mEmptyView_button;
    /**
     * One entry per customer in response order, so userIds[i] is the id of the i-th object in the
     * CustomerOutstanding array.
     */
    String[] userIds ;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    ProgressDialog mProgressDialog_accountlist;
    JSONObject jsonobject_main, jsonobject_array, jsonobject_main_d;
    JSONArray jsonarray;

    String user_name, password;
    /**
     * Scratch fields overwritten on every loop iteration while parsing; only the DTO built from
     * them keeps the values.
     */
    String response_Customer_Name, response_phone, response_Status, response__Last_Purchase_plan, response_Email, response_Last_Payment_Date, response_Mode, response_Operator_name, response_Payment_due_date, response_User_Id;
    /**
     * Customer DTOs used to find details when a row is tapped. It is cleared only in onCreate, so
     * later fetches add to the entries already held.
     */
    public ArrayList<PaymentCustomerListDTO> account_list_response_array = new ArrayList<PaymentCustomerListDTO>();
    PaymentCustomerListDTO accountList_response_dto;
    int response_Current_outstanding_balance, response_Last_Payment_Amount, response_Last_Purchase_Plan_Value, Login_status;
    String response___type, extTransactionId, transactionId, returnCode, returnMessage;
    /**
     * Ends true only when the service answered 200, returnCode parsed as 0 and every row parsed
     * without an exception.
     */
    Boolean is_status_code = false;
    String response_logged_user_type;
    /**
     * Empty for the first fetch from onCreate; both buttons refresh it from the trimmed search
     * text before fetching.
     */
    String input_username="";
    String client_UAN ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //Initializing Actionbar
        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(Html.fromHtml("<font color=\"#424242\">Customer List</font>"));
        // Blanks the stored activity name; onResume and the text watcher later store this
        // activity's name again.
        SharedPreferencesH8iCRM.putString("activity_name", "");

        // Must run before the fetch below, because client_UAN is read here and goes into the
        // request body.
        GetSharePrefsData();

        SharedPreferencesH8iCRM.putString(getString(R.string.User_ID), "");
        setupViews();
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // Reset before the first fetch so the list starts empty; a restored state below may
        // replace the two lists.
        account_list_response_array.clear();
        mListSectionPos = new ArrayList<Integer>();
        mListItems = new ArrayList<String>();

        // Without connectivity, only a toast is shown and no fetch is started; the retry and
        // search buttons check connectivity again on each click.
        if (isInternetPresent) {
            try {
                new AccountListTask().execute();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
            }
        }else {
            Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
        }

        // Retry button on the empty view re-fetches using whatever is currently in the search box
        // as the user name.
        mEmptyView_button.setOnClickListener(new View.OnClickListener(){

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
                }else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }

            }});

        // Search button runs the same fetch as the retry button, so a search is a new server
        // request, not a local filter.
        ll_search_button.setOnClickListener(new View.OnClickListener(){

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
                }else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }

            }});

        // After a configuration change the saved rows are shown at once; the fetch started above
        // still runs and rebuilds them when it finishes.
        if (savedInstanceState != null) {
            if (savedInstanceState.getStringArrayList("mListItems") != null) {
                mListItems = savedInstanceState.getStringArrayList("mListItems");
            }
            if (savedInstanceState.getIntegerArrayList("mListSectionPos") != null) {
                mListSectionPos = savedInstanceState.getIntegerArrayList("mListSectionPos");
            }

            if (mListItems != null && mListItems.size() > 0) {
                if (mListSectionPos != null && mListSectionPos.size() > 0) {
                    setListAdaptor();
                }
            }

            // The watcher is attached only in onPostCreate, after onCreate returns, so restoring
            // the text here does not start a filter; it only hides the index bar.
            String constraint = savedInstanceState.getString("constraint");
            if (constraint != null && constraint.length() > 0) {
                mSearchView.setText(constraint);
                setIndexBarViewVisibility(constraint);
            }
        }

    }

    /**
     * Runs on the AsyncTask's background thread. It builds
     * {"Request":{...,"UAN":client_UAN},"UserName":input_username}, sends it as the
     * CustomerOutstanding call, and reads the result code from the static JsonParser.status.
     * Outcome is reported only through fields: is_status_code, returnMessage, userIds and the
     * appended DTOs.
     */
    private void getAccountDetailResponse() {

        String mResponseAccount = null;
        int resultcode = -99999;
        String mjsonstring = null;

        try {

            JSONObject jsonobject_1 = new JSONObject();

            jsonobject_1.put("extTransactionId","-99999");
            jsonobject_1.put("password","YOUR_SYSTEM_PASSWORD");
            jsonobject_1.put("requestDate","2002-05-30T09:00:00");
            jsonobject_1.put("systemId","YOUR_SYSTEM_ID");
            jsonobject_1.put("UAN", client_UAN);

            JSONObject jsonobject_2 = new JSONObject();

            jsonobject_2.put("Request", jsonobject_1);
            jsonobject_2.put("UserName", input_username);

            mjsonstring = jsonobject_2.toString();

        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        // The status is taken from JsonParser.status after the call returns, not from the response
        // text.
        mResponseAccount = JsonParser.WebserviceCall(new String[]{""}, new String[]{mjsonstring}, "CustomerOutstanding");
        Log.d(Login_Activity_staff.TAG, "responseString =  " + mResponseAccount);
        resultcode = JsonParser.status;

        // Only 200 counts as a transport success; any other code logs it and marks the fetch as
        // failed.
        if (resultcode == 200) {

            is_status_code = true;

            try {

                jsonobject_main = new JSONObject(mResponseAccount);
                jsonobject_main_d = jsonobject_main.getJSONObject("d");

                response___type = jsonobject_main_d.getString("__type");
                extTransactionId = jsonobject_main_d.getString("extTransactionId");
                transactionId = jsonobject_main_d.getString("transactionId");
                returnCode = jsonobject_main_d.getString("returnCode");
                returnMessage = jsonobject_main_d.getString("returnMessage");

                // returnCode arrives as a string inside "d". Zero means success; a non-numeric
                // value throws, and the catch below marks the fetch as failed.
                if(Integer.parseInt(returnCode)==0){

                    jsonarray = jsonobject_main_d.getJSONArray("CustomerOutstanding");
                    // Sized to the response array; for example, two customers give a two-element
                    // array filled in the loop.
                    userIds = new String[jsonarray.length()];

                    for (int i = 0; i < jsonarray.length(); i++) {

                        jsonobject_array = jsonarray.getJSONObject(i);

                        response_Current_outstanding_balance = jsonobject_array.getInt("Current_outstanding_balance");
                        response_User_Id = jsonobject_array.getString("User_Id");
                        response_Customer_Name = jsonobject_array.getString("Customer_Name");
                        response_phone = jsonobject_array.getString("Phone");
                        response_Status = jsonobject_array.getString("Status");
                        // EMAIL may be JSON null and becomes an empty string. Every other key uses
                        // getString or getInt, which throws when the key is missing, ending the
                        // loop; rows already added stay in account_list_response_array.
                        response_Email = jsonobject_array.isNull("EMAIL") ? "" :  jsonobject_array.getString("EMAIL");
                        response_Last_Payment_Amount = jsonobject_array.getInt("Last_Payment_Amount");
                        response_Payment_due_date = jsonobject_array.getString("Payment_due_date");
                        response_Last_Payment_Date = jsonobject_array.getString("Last_Payment_Date");
                        response_Mode = jsonobject_array.getString("Mode");
                        response_Last_Purchase_Plan_Value = jsonobject_array.getInt("Last_Purchase_Plan_Value");
                        response__Last_Purchase_plan = jsonobject_array.getString("Last_Purchase_plan");
                        response_Operator_name = jsonobject_array.getString("Operator_name");

                        // The constructor takes the user id first and the balance second, an order
                        // that differs from the order in which fields are read above.
                        accountList_response_dto = new PaymentCustomerListDTO(response_User_Id, response_Current_outstanding_balance, response_Customer_Name, response_phone, response_Status, response_Email, response_Last_Payment_Amount, response_Last_Payment_Date, response__Last_Purchase_plan, response_Last_Purchase_Plan_Value, response_Mode, response_Operator_name, response_Payment_due_date);
                        account_list_response_array.add(accountList_response_dto);
                        userIds[i] = response_User_Id;
                    }
                }else{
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

    public void GetSharePrefsData() {

        // Both preference helpers are initialized with the application context before any value is
        // read from them; absent keys yield empty strings.
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        //get shared prefs data
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    private void setupViews() {
        // Inflates the layout and caches the list, search, progress and empty-state views used by
        // the show helpers and listeners.
        setContentView(R.layout.main_act);
        mSearchView = (EditText) findViewById(R.id.search_view);
        mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
        mListView = (PinnedHeaderListView) findViewById(R.id.list_view);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mEmptyView_button = (ButtonRectangle) findViewById(R.id.empty_view_button);
        ll_search_button = (LayoutRipple) findViewById(R.id.ll_search_button);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        // Attaching the watcher here, after onCreate, keeps the restored search text in onCreate
        // from triggering a filter.
        mSearchView.addTextChangedListener(filterTextWatcher);
        super.onPostCreate(savedInstanceState);
    }


    /**
     * Builds a new adapter over the current mListItems and mListSectionPos on every call; both
     * Poplulate's completion and state restoration call it.
     */
    private void setListAdaptor() {
        //Initialize adapter
        mAdaptor = new PinnedHeaderAdapter(this, mListItems, mListSectionPos);
        mListView.setAdapter(mAdaptor);

        //Add pinned header view
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, mListView, false);
        mListView.setPinnedHeaderView(pinnedHeaderView);

        //Add index bar view
        IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
        // The index bar receives the same two lists as the adapter, so its letters jump to the
        // header positions recorded in mListSectionPos.
        indexBarView.setData(mListView, mListItems, mListSectionPos);
        mListView.setIndexBarView(indexBarView);

        //Add preview view
        View previewView = inflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewView);

        // The adapter also serves as the scroll listener, which keeps the pinned header in step
        // with the visible section.
        mListView.setOnScrollListener(mAdaptor);

        // OnItem Click Listener for ListView
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long arg3) {

                // The row title holds a user id, and every stored DTO is compared with it. When
                // several match, the last one's values overwrite the extras; the detail screen
                // starts even if none matched, then without extras.
                Intent intent_pro=new Intent(mContext, PaymentCustomer_Detail_Activity.class);
                TextView textView_title =(TextView) view.findViewById(R.id.row_title);

                // Pass the details of the customer whose user id was tapped
                for (int accountlist_int = 0; accountlist_int < account_list_response_array.size(); accountlist_int++) {

                    if (textView_title.getText().toString().equals(account_list_response_array.get(accountlist_int).getUser_Id())) {

                        intent_pro.putExtra("User_Id", account_list_response_array.get(accountlist_int).getUser_Id());
                        intent_pro.putExtra("Current_outstanding_balance", account_list_response_array.get(accountlist_int).getCurrent_outstanding_balance());
                        intent_pro.putExtra("Customer_Name", account_list_response_array.get(accountlist_int).getCustomer_Name());
                        intent_pro.putExtra("Phone", account_list_response_array.get(accountlist_int).getPhone());
                        intent_pro.putExtra("Status", account_list_response_array.get(accountlist_int).getStatus());
                        intent_pro.putExtra("Email", account_list_response_array.get(accountlist_int).getEmail());
                        intent_pro.putExtra("Last_Payment_Amount", account_list_response_array.get(accountlist_int).getLast_Payment_Amount());
                        intent_pro.putExtra("Last_Payment_Date", account_list_response_array.get(accountlist_int).getLast_Payment_Date());
                        intent_pro.putExtra("Last_Purchase_plan", account_list_response_array.get(accountlist_int).getLast_Purchase_plan());
                        intent_pro.putExtra("Last_Purchase_Plan_Value", account_list_response_array.get(accountlist_int).getLast_Purchase_Plan_Value());
                        intent_pro.putExtra("Mode", account_list_response_array.get(accountlist_int).getMode());
                        intent_pro.putExtra("Operator_name", account_list_response_array.get(accountlist_int).getOperator_name());
                        intent_pro.putExtra("Payment_due_date", account_list_response_array.get(accountlist_int).getPayment_due_date());
                    }
                }
                mContext.startActivity(intent_pro);
                overridePendingTransition( R.anim.slide_next_in, R.anim.slide_next_out );

            }
        });
    }

    /**
     * The index bar is shown only for the unfiltered list; any non-empty search text hides it.
     */
    private void setIndexBarViewVisibility(String constraint) {
        if (constraint != null && constraint.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            mListView.setIndexBarVisibility(true);
        }
    }

    /**
     * Each of these three helpers leaves exactly one state visible: the list, the progress bar, or
     * the empty text together with its retry button.
     */
    private void showLoading(View contentView, View loadingView, View emptyView, View emptydView_button) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptydView_button.setVisibility(View.GONE);
    }

    private void showContent(View contentView, View loadingView, View emptyView, View emptydView_button) {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        emptydView_button.setVisibility(View.GONE);
    }

    private void showEmptyText(View contentView, View loadingView, View emptyView, View emptydView_button) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptydView_button.setVisibility(View.VISIBLE);
    }

    /**
     * Only non-empty lists and search text are saved; onCreate checks every key for null, so
     * absent keys are handled.
     */
    @Override
    protected void onSaveInstanceState(Bundle saveState) {

        if (mListItems != null && mListItems.size() > 0) {
            saveState.putStringArrayList("mListItems", mListItems);
        }
        if (mListSectionPos != null && mListSectionPos.size() > 0) {
            saveState.putIntegerArrayList("mListSectionPos", mListSectionPos);
        }
        String constraint = mSearchView.getText().toString();
        if (constraint != null && constraint.length() > 0) {
            saveState.putString("constraint", constraint);
        }

        super.onSaveInstanceState(saveState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-back animation is applied after super has begun finishing the activity.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up arrow re-reads preferences and then behaves like the back key.
            case android.R.id.home:
                GetSharePrefsData();
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this screen as current in shared preferences each time it comes to the foreground.
        SharedPreferencesH8iCRM.putString("activity_name", "PaymentCustomer_List_Activity_staff");
        GetSharePrefsData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing avoids leaking its window when the activity is
        // destroyed during a fetch.
        if (mProgressDialog_accountlist != null && mProgressDialog_accountlist.isShowing()) {
            mProgressDialog_accountlist.dismiss();
        }
        super.onDestroy();
    }


    public class SortIgnoreCase implements Comparator<String> {

        /**
         * Case-insensitive ordering, so "bill" sorts before "Bob" and "alice" before "Bill".
         */
        public int compare(String s1, String s2) {
            return s1.compareToIgnoreCase(s2);
        }
    }

    /**
     * Rebuilds the sectioned rows from the list it is given: onPreExecute shows the progress bar,
     * the background step fills the two shared lists, and onPostExecute shows the list or the
     * empty state.
     */
    private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

        @Override
        protected void onPreExecute() {
            showLoading(mListView, mLoadingView, mEmptyView, mEmptyView_button);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(ArrayList<String>... params) {

            // The shared lists are cleared here, on the background thread, and the incoming list
            // is sorted in place.
            mListItems.clear();
            mListSectionPos.clear();
            ArrayList<String> list = params[0];
            // The guard checks mItems rather than the given list; when mItems is empty nothing is
            // added and the empty state follows.
            if (mItems.size() > 0) {

                Collections.sort(list, new SortIgnoreCase());
                String initialLetter = "";
                for (String userId : list) {

                    // An empty id has no first letter and is skipped.
                    // Letters are upper-cased, so "alice", "bill", "Bob" give A, alice, B, bill,
                    // Bob with section positions 0 and 2.
                    if (userId.length() == 0) {
                        continue;
                    }
                    String firstLetter = userId.substring(0, 1)
                            .toUpperCase(Locale.getDefault());
                    if (!initialLetter.equals(firstLetter)) {
                        initialLetter = firstLetter;
                        mListItems.add(initialLetter);
                        mListItems.add(userId);
                        mListSectionPos.add(mListItems.indexOf(initialLetter));
                    } else {
                        mListItems.add(userId);
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A cancelled task leaves the views untouched.
            if (!isCancelled()) {
                // No rows, for example when every id is empty or nothing matched, shows the empty
                // text and the retry button.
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

    private TextWatcher filterTextWatcher = new TextWatcher() {

        // Filtering starts only once an adapter exists, so text typed before the first list is
        // built does nothing here.
        public void afterTextChanged(Editable s) {

            String text = s.toString();
            if (mAdaptor != null && text != null) {

                SharedPreferencesH8iCRM.putString("activity_name", "PaymentCustomer_List_Activity_staff");
                // The adapter's own filter decides which rows match the text.
                mAdaptor.getFilter().filter(text);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    /**
     * Matches ids by case-insensitive substring against mItems; for example, "bo" keeps "Bob" and
     * drops "bill". An empty constraint returns mItems itself, and publishResults rebuilds the
     * sections from the result through Poplulate.
     */
    public class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<String> filterList = new ArrayList<String>();
                // The lock is this filter instance, held while reading mItems and filling the
                // results.
                synchronized (this) {
                    for (String fruitString : mItems) {
                        if (fruitString.toLowerCase(Locale.getDefault())
                                .contains(filterString)) {
                            filterList.add(fruitString);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                }
            } else {
                synchronized (this) {
                    results.count = mItems.size();
                    // The unfiltered result is the mItems list itself, so Poplulate then sorts
                    // mItems in place.
                    results.values = mItems;
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            ArrayList<String> filterList = (ArrayList<String>) results.values;
            // Hides the index bar while a filter is active and shows it again when the text is
            // cleared.
            setIndexBarViewVisibility(constraint.toString());

            new Poplulate().execute(filterList);
        }

    }

    /**
     * Wraps one fetch: a modal progress dialog on the main thread, the network call in the
     * background, then either the rebuilt list or the failure message.
     */
    private class AccountListTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {

            mProgressDialog_accountlist = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_accountlist.setIndeterminate(false);
            mProgressDialog_accountlist.show();
            // The dialog cannot be dismissed by the user while the request is running.
            mProgressDialog_accountlist.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            // The web service call blocks, so it runs here rather than on the main thread.
            getAccountDetailResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            // The dialog goes away on both success and failure, before any result is shown.
            mProgressDialog_accountlist.dismiss();

            try {
                ShowLogToast.hideSoftKeyboard(PaymentCustomer_List_Activity_staff.this);
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
            }

            if (is_status_code) {

                // Copies the ids into a new ArrayList, so mItems is separate from the userIds
                // array.
                List<String> list = Arrays.asList(userIds);
                mItems = new ArrayList<String>(list);

                // Poplulate sorts mItems and builds the sections, then sets the adapter and shows
                // the list.
                new Poplulate().execute(mItems);

                try {
                    ShowLogToast.hideSoftKeyboard(PaymentCustomer_List_Activity_staff.this);
                } catch (Exception e) {
                    ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
                }
            } else {
                // Shows the server's returnMessage; concatenation with an empty string turns a
                // null message into the text null.
                ShowLogToast.ShowToast(mContext, "" + returnMessage, Toast.LENGTH_SHORT);
                showEmptyText(mListView, mLoadingView, mEmptyView, mEmptyView_button);
            }
        }

    }

}
