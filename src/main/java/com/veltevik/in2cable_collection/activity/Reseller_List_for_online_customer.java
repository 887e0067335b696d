/*
 * Fetches a list of resellers for the partner id stored in shared preferences, shows their names
 * in an alphabetically sectioned list with a pinned header and an index bar, and lets the user
 * narrow it by name and pick one. onCreate loads the stored credentials and starts
 * ResellerListTask, which calls the web service in the background and fills the name array `abc`;
 * on success, Poplulate sorts those names and inserts one-letter headers, and setListAdaptor binds
 * the result. The search button and the retry button both fetch again with the typed text as the
 * "Name" value, while typing only filters names already loaded. The tasks share state through
 * activity fields rather than through their parameters and results.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.Reseller_List_DTO;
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

public class Reseller_List_for_online_customer extends Activity
{
    EditText mSearchView;
    ProgressBar mLoadingView;
    PinnedHeaderListView mListView;
    TextView mEmptyView;
    ButtonRectangle mEmptyView_button;
    PinnedHeaderAdapter mAdaptor;
    /**
     * mItems holds the plain fetched names, and it is the list that filtering searches. mListItems
     * holds those names with header strings placed between them, and it is the list the adapter
     * displays.
     */
    ArrayList<String> mItems, mListItems;
    /**
     * Holds the indices in mListItems where each section header sits. For example, with items A,
     * Apple, avocado, B, banana, it holds [0, 3].
     */
    ArrayList<Integer> mListSectionPos;
    String response_reseller_CITY,response_reseller_Partner,response_reseller_EMAIL, response_reseller_name, response_reseller_phone;
    int response_reseller_PartnerBalance, response_reseller_ResellerBalance,response_reseller_id;
    String xyz, input_username = "",input_mobile_no="",input_name="";
    JSONObject jsonobject;
    JSONArray jsonarray;
    ProgressDialog mProgressDialog_accountlist;
    Context mContext;
    String[] abc;
    String extTransactionId, transactionId, returnCode, returnMessage,client_UAN,user_name,password,response_logged_user_id,response_logged_user_type,response___type;
    Reseller_List_DTO accountList_response_dto;
    public ArrayList<Reseller_List_DTO> reseller_list_response_array = new ArrayList<Reseller_List_DTO>();
    ConnectionDetector cd;
    /**
     * is_status_code is written in getResellerListResponse on a worker thread and read in
     * onPostExecute. It is true only when the HTTP status was 200 and returnCode parsed as 0 with
     * no parse error.
     */
    Boolean isInternetPresent = false,is_status_code=false;
    LayoutRipple ll_search_button;
    int Login_status;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext=this;
        SharedPreferencesH8iCRM.putString("activity_name", "");
        GetSharePrefsData();
        // Sizes the activity window to its content instead of filling the screen.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setupViews();
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        // Only this first fetch starts with an empty DTO list. Later fetches from the buttons add
        // to it without clearing it.
        reseller_list_response_array.clear();

        mListSectionPos = new ArrayList<Integer>();
        mListItems = new ArrayList<String>();

        // The connectivity check is taken once here, and each button click checks again. With no
        // connection, only a toast is shown, and the views keep the layout's initial visibility.
        if (isInternetPresent)
        {
            try {
                new ResellerListTask().execute();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
            }
        }else
        {
            Toast.makeText(mContext,"Please Check your connectivity.",Toast.LENGTH_SHORT).show();
        }

        // The retry button shown in the empty state reads the current search text into
        // input_username before fetching, so a retry repeats the last typed search, not the
        // initial full list.
        mEmptyView_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                input_username = mSearchView.getText().toString().trim();
                if (isInternetPresent)
                {
                    try {
                        new ResellerListTask().execute();
                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                }else
                {
                    Toast.makeText(mContext,"Please Check your connectivity.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ll_search_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isInternetPresent = cd.isConnectingToInternet();
                input_username = mSearchView.getText().toString().trim();
                if (isInternetPresent)
                {
                    try {
                        new ResellerListTask().execute();
                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                }else
                {
                    Toast.makeText(mContext,"Please Check your connectivity.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // A fresh fetch was already started above, so a restored list is shown right away and
        // later rebuilt when that fetch succeeds.
        if (savedInstanceState != null) {
            mListItems = savedInstanceState.getStringArrayList("mListItems");
            mListSectionPos = savedInstanceState.getIntegerArrayList("mListSectionPos");
            if (mListItems == null) mListItems = new ArrayList<String>();
            if (mListSectionPos == null) mListSectionPos = new ArrayList<Integer>();
            // Keys are saved only when non-empty, so a missing key reads back as null, an empty
            // list takes its place and nothing is rebuilt.
            if (mListItems != null && mListItems.size() > 0 && mListSectionPos != null && mListSectionPos.size() > 0) {
                setListAdaptor();
            }

            String constraint = savedInstanceState.getString("constraint");
            if (constraint != null && constraint.length() > 0) {
                // The text watcher is attached only in onPostCreate, after onCreate returns, so
                // this setText does not start a filter pass. It only restores the text and hides
                // the index bar.
                mSearchView.setText(constraint);
                setIndexBarViewVisibility(constraint);
            }
        }
    }

    /**
     * Puts a blocking, non-cancelable progress dialog around the network call. On success it hands
     * the fetched names to Poplulate for sectioning; on failure it shows the service's
     * returnMessage and the empty state with its retry button.
     */
    private class ResellerListTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {

            mProgressDialog_accountlist = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);

            mProgressDialog_accountlist.setIndeterminate(false);
            mProgressDialog_accountlist.show();
            mProgressDialog_accountlist.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            getResellerListResponse();

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            // Dismissed before branching, so the dialog closes on both success and failure.
            mProgressDialog_accountlist.dismiss();

            try {
                ShowLogToast.hideSoftKeyboard((Activity) mContext);
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
            }
            if (is_status_code)
            {
                // abc was sized from the response array in getResellerListResponse, so it holds
                // one name per reseller in response order. Copying it into an ArrayList gives a
                // list that can be sorted in place, which Arrays.asList alone does not allow for
                // resizing.
                List<String> myList = Arrays.asList(abc);
                mItems = new ArrayList<String>(myList);
                new Poplulate().execute(mItems);

                try {
                    ShowLogToast.hideSoftKeyboard((Activity) mContext);
                } catch (Exception e) {
                    ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
                }
            }else
            {
                ShowLogToast.ShowToast(mContext,""+returnMessage,0);
                showEmptyText(mListView, mLoadingView, mEmptyView,mEmptyView_button);
            }
        }
    }

    /**
     * Runs on the worker thread. It builds the request body, calls JsonParser.WebserviceCall with
     * the "ResellerList" operation, and reads the shared JsonParser.status field right after the
     * call to decide success. Results go into fields, not a return value.
     */
    private void getResellerListResponse()
    {
        String json = null;
        try {

            JSONObject request_object = new JSONObject();

            request_object.put("extTransactionId", "-99999");
            request_object.put("password", "YOUR_SYSTEM_PASSWORD");
            request_object.put("requestDate", "2002-05-30T09:00:00");
            request_object.put("systemId", "YOUR_SYSTEM_ID");
            request_object.put("UAN", client_UAN);


            JSONObject jsonObject_value = new JSONObject();

            // The body nests the credential block under "Request" and adds "Partnerid" (0 if no
            // partner was stored) and "Name". "Name" is empty on the first load and holds the
            // trimmed search text after a button press.
            jsonObject_value.put("Request", request_object);
            jsonObject_value.put("Partnerid", SharedPreferencesH8iCRM.getInt("selected_partner_id", 0));
            jsonObject_value.put("Name", input_username);

            json = jsonObject_value.toString();

        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{json}, "ResellerList");
        Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
        if (JsonParser.status == 200) {
            is_status_code = true;
            try {
                jsonobject = new JSONObject(responseString);
                // The service wraps its payload in a "d" object whose returnCode, as a numeric
                // string, decides whether "ResellerList" is read. A non-numeric code throws inside
                // this try, which sets is_status_code to false.
                jsonobject = jsonobject.getJSONObject("d");
                response___type = jsonobject.getString("__type");
                extTransactionId = jsonobject.getString("extTransactionId");
                transactionId = jsonobject.getString("transactionId");
                returnCode = jsonobject.getString("returnCode");
                returnMessage = jsonobject.getString("returnMessage");

                if (Integer.parseInt(returnCode) == 0)
                {
                    jsonarray = jsonobject.getJSONArray("ResellerList");
                    abc = new String[jsonarray.length()];
                    for (int i = 0; i < jsonarray.length(); i++)
                    {

                        // Reuses the jsonobject field for each array element, so after the loop it
                        // no longer refers to the "d" wrapper.
                        jsonobject = jsonarray.getJSONObject(i);

                        response_reseller_id = jsonobject.getInt("ID");

                        response_reseller_PartnerBalance = jsonobject.getInt("PartnerBalance");

                        response_reseller_ResellerBalance = jsonobject.getInt("ResellerBalance");

                        response_reseller_phone = jsonobject.getString("PHONE");

                        response_reseller_name = jsonobject.getString("NAME");

                        response_reseller_EMAIL = jsonobject.getString("EMAIL");

                        response_reseller_CITY = jsonobject.getString("CITY");

                        response_reseller_Partner = jsonobject.getString("Partner");

                        accountList_response_dto = new Reseller_List_DTO(response_reseller_id, response_reseller_name, response_reseller_EMAIL, response_reseller_phone, response_reseller_CITY, response_reseller_ResellerBalance, response_reseller_PartnerBalance, response_reseller_Partner);

                        reseller_list_response_array.add(accountList_response_dto);

                        // Only the name reaches the visible list. The id, balances, contact and
                        // city stay in the DTO list.
                        abc[i] = response_reseller_name;
                    }
                }else
                {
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

    /**
     * Called from onCreate and again from onResume, so the UAN used in the next request reflects
     * any change made while the activity was paused. Both preference stores are initialized before
     * they are read.
     */
    public void GetSharePrefsData() {
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());

        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
        response_logged_user_id = SharedPreferencesH8iCRM_Staff_UAN.getString("response_logged_user_id", "");
        response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");

    }

    private void setupViews() {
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

        // The watcher is attached here instead of in setupViews so that text restored during
        // creation does not fire a filter before any adapter exists.
        mSearchView.addTextChangedListener(filterTextWatcher);
        super.onPostCreate(savedInstanceState);
    }

    private TextWatcher filterTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            String constraint = s.toString().trim();
            // Before the first successful load mAdaptor is null, so typing then filters nothing.
            // Each filter pass also marks this activity in the "activity_name" preference.
            if (mAdaptor != null && constraint != null) {
                SharedPreferencesH8iCRM.putString("activity_name", "Reseller_List_for_online_customer");
                mAdaptor.getFilter().filter(constraint);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };


    /**
     * Builds a new adapter on every call, passing the same mListItems and mListSectionPos lists
     * the tasks mutate, and wires the pinned header, index bar and preview views to those lists.
     * The adapter doubles as the scroll listener so the pinned header can follow scrolling.
     */
    private void setListAdaptor() {
        mAdaptor = new PinnedHeaderAdapter(this, mListItems, mListSectionPos);
        mListView.setAdapter(mAdaptor);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View pinnedHeaderView = layoutInflater.inflate(R.layout.section_row_view, mListView, false);
        mListView.setPinnedHeaderView(pinnedHeaderView);

        IndexBarView indexBarView = (IndexBarView) layoutInflater.inflate(R.layout.index_bar_view, mListView, false);
        indexBarView.setData(mListView, mListItems, mListSectionPos);
        mListView.setIndexBarView(indexBarView);

        View previewView = layoutInflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(previewView);

        mListView.setOnScrollListener(mAdaptor);

        // set items listeners
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                // Only the row text is stored, so the caller receives the reseller's name, not its
                // id. Tapping a header row, if it has a row_title view, would store the header
                // letter.
                TextView txtName = (TextView) view.findViewById(R.id.row_title);
                String name = txtName.getText().toString();
                SharedPreferencesH8iCRM.putString("selected_reseller", name);
                finish();

            }
        });
    }

    /**
     * The index bar jumps by section, so it is hidden while a filter is active and shown again
     * when the text is cleared.
     */
    private void setIndexBarViewVisibility(String constraint) {
        if (constraint != null && constraint.length() > 0) {
            mListView.setIndexBarVisibility(false);
        } else {
            mListView.setIndexBarVisibility(true);
        }
    }

    /**
     * showLoading, showContent and showEmptyText are mutually exclusive states. In each, exactly
     * one of list, spinner or empty text is visible, and the retry button appears only with the
     * empty text.
     */
    private void showLoading(View contentView, View loadingView, View emptyView, View empty_view_button) {

        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        empty_view_button.setVisibility(View.GONE);

    }

    private void showContent(View contentView, View loadingView, View emptyView, View empty_view_button) {

        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        empty_view_button.setVisibility(View.GONE);
    }

    private void showEmptyText(View contentView, View loadingView, View emptyView, View empty_view_button) {

        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        empty_view_button.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Empty lists and empty text are skipped here, which is the case onCreate handles by
        // reading back null.
        if (mListItems != null && mListItems.size() > 0) {
            outState.putStringArrayList("mListItems", mListItems);
        }
        if (mListSectionPos != null && mListSectionPos.size() > 0) {
            outState.putIntegerArrayList("mListSectionPos", mListSectionPos);
        }
        String constraint = mSearchView.getText().toString();
        if (constraint != null && constraint.length() > 0) {
            outState.putString("constraint", constraint);
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * Turns a flat name list into the sectioned form. It clears and refills the shared mListItems
     * and mListSectionPos on the worker thread, then rebinds the adapter on the UI thread, or
     * shows the empty state if nothing remains.
     */
    private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

        @Override
        protected void onPreExecute() {
            showLoading(mListView, mLoadingView, mEmptyView,mEmptyView_button);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(ArrayList<String>... params) {
            mListItems.clear();
            mListSectionPos.clear();

            ArrayList<String> items = params[0];

            // The guard checks mItems, the full list, while the loop sorts and walks `items`. When
            // called from onPostExecute these are the same list, so mItems itself ends up sorted.
            if (mItems.size() > 0) {
                String lastHeader = "";
                Collections.sort(items,new SortIgnoreCase());
                for (String item : items) {
                    // Section key is the uppercased first character. Sorting ignores case, so
                    // "apple" and "Avocado" fall under the same "A" header. An empty name has no
                    // first character and is skipped.
                    if (item.length() == 0) {
                        continue;
                    }
                    String header = item.substring(0, 1).toUpperCase(Locale.getDefault());
                    if (!lastHeader.equals(header)) {
                        lastHeader = header;
                        mListItems.add(header);  // Add Section header
                        mListItems.add(item);    // Add Item in that section
                        // indexOf finds the header just added, because in sorted order no earlier
                        // entry can equal it. For example, "banana", "Apple", "avocado" sort to
                        // Apple, avocado, banana and give mListItems A, Apple, avocado, B, banana
                        // with positions 0 and 3.
                        mListSectionPos.add(mListItems.indexOf(header));
                    } else {
                        mListItems.add(item);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (!isCancelled()) {
                if (mListItems.size() <= 0) {
                    showEmptyText(mListView, mLoadingView, mEmptyView,mEmptyView_button);
                } else {
                    setListAdaptor();
                    showContent(mListView, mLoadingView, mEmptyView,mEmptyView_button);
                }
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Matches names by case-insensitive substring against the full mItems list, not against the
     * list currently shown, so widening a search brings back earlier matches. An empty constraint
     * returns mItems unchanged. For example, "an" matches "Banana" and "Dan".
     */
    public class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<String> filterItems = new ArrayList<String>();

                // Locks on the filter instance while reading mItems and filling the results.
                synchronized (this) {
                    for (String item : mItems) {
                        if (item.toLowerCase(Locale.getDefault()).contains(filterString)) {
                            filterItems.add(item);
                        }
                    }
                    results.count = filterItems.size();
                    results.values = filterItems;
                }
            } else {
                synchronized (this) {
                    results.count = mItems.size();
                    results.values = mItems;
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults filterResult) {
            // Each filter result starts a new Poplulate pass, which re-sorts and re-sections the
            // matches and rebuilds the adapter instead of handing it a new list.
            ArrayList<String> filteredItems = (ArrayList<String>) filterResult.values;
            setIndexBarViewVisibility(constraint.toString());
            Poplulate task = new Poplulate();
            task.execute(filteredItems);
        }
    }



    /**
     * Orders names without regard to case, so "apple" and "Banana" sort as a, b rather than with
     * all uppercase first.
     */
    public class SortIgnoreCase implements Comparator<String> {
        public int compare(String s1, String s2) {
            return s1.compareToIgnoreCase(s2);
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // Records this activity under "activity_name" whenever it comes to the front; onCreate
        // sets it to an empty string first.
        SharedPreferencesH8iCRM.putString("activity_name", "Reseller_List_for_online_customer");
        GetSharePrefsData();
    }

    @Override
    protected void onDestroy()
    {
        // A fetch still running when the activity is destroyed would leave its dialog showing, so
        // the dialog is dismissed here if it is still on screen.
        if (mProgressDialog_accountlist != null && mProgressDialog_accountlist.isShowing()) {
            mProgressDialog_accountlist.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        switch (itemId) {
            // The action bar's home button goes through onBackPressed, so it gets the same
            // slide-out animation as the hardware back key.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the exit transition to the slide-left animations, called right after the back press
        // so it applies to this activity's exit.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }
}
