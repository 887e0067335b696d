/*
 * Fetches a partner list from a web service for the staff identifier kept in shared preferences,
 * then shows the company names in an alphabetically sectioned list with an index bar, a pinned
 * header and a search box. Control runs from onCreate or a button click into PartnerListTask,
 * whose background step calls getPartnerListResponse to fill partner_list_response_array and the
 * name array abc. Its onPostExecute copies abc into mItems and starts Poplulate, which sorts the
 * names, builds mListItems and mListSectionPos, and then calls setListAdaptor. Typed search text
 * goes to the adapter's filter, and ListFilter's results are also rebuilt through Poplulate.
 * Results pass between these steps through instance fields rather than return values, so the order
 * task, parse, Poplulate, adapter matters.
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

import com.veltevik.in2cable_collection.DTO.Partner_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.MyApplication;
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

/*
 * Partner list with a search filter (ListFilter), an index bar and a pinned section header.
 */

public class Partner_List_Activity_staff extends Activity {

    String user_name, password;
    ProgressDialog mProgressDialog_accountlist;

    /**
     * Holds one DTO per partner parsed from the response, in response order. onCreate clears it
     * and getPartnerListResponse appends to it. Row clicks search it by company name to find the
     * partner's details.
     */
    public ArrayList<Partner_List_DTO> partner_list_response_array = new ArrayList<Partner_List_DTO>();

    Context mContext;
    EditText mSearchView;
    TextView mEmptyView;
    ButtonRectangle mEmptyView_button;
    ProgressBar mLoadingView;
    PinnedHeaderListView mListView;
    ConnectionDetector cd;
    /**
     * Refreshed from the ConnectionDetector before each request, so a request is only started when
     * a connection was reported at that moment.
     */
    Boolean isInternetPresent = false;


    int Login_status;
    /**
     * Read from the staff preference store by GetSharePrefsData and sent as the "UAN" field of
     * every request.
     */
    String client_UAN;
    // search text input by user
    String input_username = "", input_mobile_no = "", input_name = "";

    //Response String
    String xyz, response___type, extTransactionId, transactionId, returnCode, returnMessage;

    // JSON used to parse data
    JSONObject jsonobject;
    JSONArray jsonarray;

    //array to store company names
    String[] abc;

    /**
     * The fields from here down are scratch values overwritten for each JSON record inside the
     * parsing loop; only the DTO built from them is kept.
     */
    Partner_List_DTO accountList_response_dto;

    int response_partner_id;

    String response_partner_cmpny_name;
    String response_partner_EMAIL;
    String response_partner_OFFICECITY;

    String response_partner_phone;
    String response_partner_STATUS;

    int response_partner_BALANCE_AMT;

    /**
     * The flat list the adapter shows, with header letters and names interleaved, for example
     * ["A","Alder","aspen","B","birch"]. mListSectionPos holds the header indices, [0,3] for that
     * example. Poplulate clears and refills both lists on every rebuild.
     */
    ArrayList<String> mListItems;
    ArrayList<Integer> mListSectionPos;

    //ListView's Adaptor
    PinnedHeaderAdapter mAdaptor;

    //ArrayList for resultant data
    ArrayList<String> mItems;


    //boolean for status code
    Boolean is_status_code = false;

    /**
     * The search button re-queries the server with the typed name. Typing alone only filters the
     * names already loaded.
     */
    LayoutRipple ll_search_button;


    /**
     * Views are looked up in setupViews before any listener is attached, and preferences are
     * loaded before the first request so that client_UAN is set when the request body is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        ActionBar ab = getActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // Clears the stored screen marker; onResume and filterListView set it back to this
        // screen's name.
        SharedPreferencesH8iCRM.putString("activity_name", "");
        ab.setTitle(Html.fromHtml("<font color=\"#424242\">Partner List</font>"));

        GetSharePrefsData();
        // Resets the stored selected partner to ID 0 and an empty company name, so no earlier
        // selection carries over into this screen.
        SharedPreferencesH8iCRM.putInt(getString(R.string.Partner_ID), 0);
        SharedPreferencesH8iCRM.putString("Partner_compny_NAME", "");


        setupViews();

        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();

        //clear partner array
        partner_list_response_array.clear();
        // Fresh lists are created here so that Poplulate and the restore block below always have
        // non-null targets.
        mListSectionPos = new ArrayList<Integer>();
        mListItems = new ArrayList<String>();

        // Offline at start-up, only a toast appears and no request is made; the user can retry
        // with either button.
        if (isInternetPresent) {
            try {
                //get response....
                new PartnerListTask().execute();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
            }
        } else {
            Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
        }

        // The empty-view retry button reads the trimmed search text into input_username, which is
        // sent as the "Name" field of the request, and then reruns the whole fetch.
        mEmptyView_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isInternetPresent = cd.isConnectingToInternet();
                input_username = mSearchView.getText().toString().trim();

                if (isInternetPresent) {
                    try {
                        //get response....
                        new PartnerListTask().execute();
                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                } else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Same flow as the retry button: the trimmed search text becomes the server-side name
        // filter for a new fetch.
        ll_search_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isInternetPresent = cd.isConnectingToInternet();
                input_username = mSearchView.getText().toString().trim();

                if (isInternetPresent) {
                    try {
                        //get response....
                        new PartnerListTask().execute();
                    } catch (Exception e) {
                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                    }
                } else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Restore Instance State here
        if (savedInstanceState != null) {
            // onSaveInstanceState only stores these lists when they are non-empty, so a missing
            // key gives null here and is replaced with an empty list. A network fetch may also
            // have been started above, and it will later rebuild the lists again.
            mListItems = savedInstanceState.getStringArrayList("mListItems");
            mListSectionPos = savedInstanceState.getIntegerArrayList("mListSectionPos");
            if (mListItems == null) mListItems = new ArrayList<String>();
            if (mListSectionPos == null) mListSectionPos = new ArrayList<Integer>();

            //setList
            if (mListItems != null && mListItems.size() > 0) {
                if (mListSectionPos != null && mListSectionPos.size() > 0) {
                    setListAdaptor();
                }
            }

            // The text watcher is attached only in onPostCreate, which runs after onCreate, so
            // setting the restored text here does not trigger a filter pass; it only hides the
            // index bar.
            String constraint = savedInstanceState.getString("constraint");
            if (constraint != null && constraint.length() > 0) {
                mSearchView.setText(constraint);
                setIndexBarViewVisibility(constraint);
            }
        }


    }

    ///////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("unchecked")
    private void getPartnerListResponse() {
        // Runs on the background thread of PartnerListTask. It builds a body of the form
        // {"Request":{...,"UAN":client_UAN},"Name":input_username} and posts it to the
        // "PartnerList" method. It signals the outcome only through is_status_code, while the
        // parsed data lands in partner_list_response_array and abc.
        String xyz;

        // If building the JSON throws, jsonForSend stays null and is still passed to the web
        // service call.
        String jsonForSend = null;

        try {
            JSONObject save = new JSONObject();


            save.put("extTransactionId", "-99999");
            save.put("password", "YOUR_SYSTEM_PASSWORD");
            save.put("requestDate", "2002-05-30T09:00:00");
            save.put("systemId", "YOUR_SYSTEM_ID");
            save.put("UAN", client_UAN);

            JSONObject jsonforsend = new JSONObject();

            jsonforsend.put("Request", save);

            jsonforsend.put("Name", input_username);

            jsonForSend = jsonforsend.toString();

        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        // Web Service Call
        xyz = JsonParser.WebserviceCall(new String[]{""}, new String[]{jsonForSend}, "PartnerList");

        // JsonParser.status is a static value read after the call returns, and only 200 leads to
        // parsing. The expected reply shape is
        // {"d":{"__type","extTransactionId","transactionId","returnCode","returnMessage","PartnerList":[...]}};
        // any missing key throws and is caught below, setting is_status_code to false.
        Log.d(Login_Activity_staff.TAG, "responseString =  " + xyz);

        if (JsonParser.status == 200) {
            is_status_code = true;
            try {
                jsonobject = new JSONObject(xyz);

                jsonobject = jsonobject.getJSONObject("d");

                response___type = jsonobject.getString("__type");
                extTransactionId = jsonobject.getString("extTransactionId");
                transactionId = jsonobject.getString("transactionId");
                returnCode = jsonobject.getString("returnCode");
                returnMessage = jsonobject.getString("returnMessage");


                // A returnCode of "0" means success. Any other number leaves is_status_code false,
                // and onPostExecute then toasts returnMessage. A non-numeric code throws
                // NumberFormatException, which the catch below handles.
                if (Integer.parseInt(returnCode) == 0) {
                    //get partnerlist array....
                    jsonarray = jsonobject.getJSONArray("PartnerList");

                    // abc gets exactly one slot per record, and slot i receives the company name
                    // of the i-th DTO, so the two structures stay in the same order.
                    abc = new String[jsonarray.length()];

                    for (int i = 0; i < jsonarray.length(); i++) {
                        // Reuses jsonobject for each array element; this is safe because the "d"
                        // object is no longer needed once the array has been taken.
                        jsonobject = jsonarray.getJSONObject(i);
                        response_partner_id = jsonobject.getInt("ID");
                        response_partner_phone = jsonobject.getString("PHONE");


                        response_partner_cmpny_name = jsonobject.getString("COMPANYNAME");
                        response_partner_EMAIL = jsonobject.getString("EMAIL");

                        response_partner_OFFICECITY = jsonobject.getString("OFFICECITY");
                        response_partner_STATUS = jsonobject.getString("STATUS");

                        // getInt coerces numeric values, so a balance of 12.7 arrives as 12.
                        response_partner_BALANCE_AMT = jsonobject.getInt("BALANCE_AMT");
                        ////////create list
                        accountList_response_dto = new Partner_List_DTO(response_partner_id, response_partner_cmpny_name,
                                response_partner_EMAIL, response_partner_phone, response_partner_OFFICECITY, response_partner_STATUS,
                                response_partner_BALANCE_AMT);

                        // If a later record throws, the DTOs already appended stay in the list
                        // even though is_status_code becomes false.
                        partner_list_response_array.add(accountList_response_dto);


                        abc[i] = response_partner_cmpny_name;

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
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status + "");
            is_status_code = false;
        }


    }

    /**
     * Both preference stores are initialised before they are read. The method runs from onCreate
     * and again from onResume, so a changed staff UAN is picked up for the next request.
     */
    public void GetSharePrefsData() {

        // Get data from shared Prefs
        SharedPreferencesH8iCRM.init(getApplicationContext());

        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());

        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");

        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");

    }


    /**
     * setContentView must come before every findViewById call, otherwise each lookup returns null.
     */
    @SuppressWarnings("deprecation")
    private void setupViews() {


        setContentView(R.layout.main_act);
        mSearchView = (EditText) findViewById(R.id.search_view);
        mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
        mListView = (PinnedHeaderListView) findViewById(R.id.list_view);
        mEmptyView = (TextView) findViewById(R.id.empty_view);
        mEmptyView_button = (ButtonRectangle) findViewById(R.id.empty_view_button);
        ll_search_button = (LayoutRipple) findViewById(R.id.ll_search_button);
    }

    /**
     * Attaching the watcher after super-class restoration and onCreate keeps the restored search
     * text from starting a filter before any data is loaded.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        mSearchView.addTextChangedListener(filterTextWatcher);
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Builds a new adapter over the shared mListItems and mListSectionPos each time Poplulate
     * finishes or state is restored. The index bar receives the same lists, so the two always
     * describe the same rows.
     */
    private void setListAdaptor() {

        mAdaptor = new PinnedHeaderAdapter(Partner_List_Activity_staff.this,
                mListItems, mListSectionPos);

        mListView.setAdapter(mAdaptor);

        //Pinned HeaderView
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mSectionHeader = layoutInflater.inflate(R.layout.section_row_view, mListView, false);
        mListView.setPinnedHeaderView(mSectionHeader);

        IndexBarView mIndexBar = (IndexBarView) layoutInflater.inflate(R.layout.index_bar_view, mListView, false);
        mIndexBar.setData(mListView, mListItems, mListSectionPos);
        mListView.setIndexBarView(mIndexBar);

        //Preview Header View
        View mIndexPreview = layoutInflater.inflate(R.layout.preview_view, mListView, false);
        mListView.setPreviewView(mIndexPreview);

        // The adapter is also registered as the scroll listener, so scroll events reach the same
        // object that owns the rows.
        mListView.setOnScrollListener(mAdaptor);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parentView, View view, int position,
                                    long arg3) {


                Intent move_detail = new Intent(mContext, Partner_List_Detail_Activity.class);
                //compareString with ArrayList and set data
                TextView title = (TextView) view.findViewById(R.id.row_title);

                // Matches the tapped row's title text against COMPANYNAME. The loop does not stop
                // at the first hit, so with duplicate names the last matching DTO's extras win.
                // When nothing matches, the detail screen opens without partner extras.
                for (int i = 0; i < partner_list_response_array.size(); i++) {
                    if (title.getText().toString().equals(partner_list_response_array.get(i).getCOMPANYNAME())) {
                        move_detail.putExtra("Partner_ID", partner_list_response_array.get(i).getID());
                        move_detail.putExtra("Partner_compny_NAME", partner_list_response_array.get(i).getCOMPANYNAME());
                        move_detail.putExtra("Partner_EMAIL", partner_list_response_array.get(i).getEMAIL());

                        move_detail.putExtra("Partner_PHONE", partner_list_response_array.get(i).getPHONE());
                        move_detail.putExtra("Partner_OFFICECITY", partner_list_response_array.get(i).getOFFICECITY());
                        move_detail.putExtra("Partner_STATUS", partner_list_response_array.get(i).getSTATUS());
                        move_detail.putExtra("Partner_BALANCE_AMT", partner_list_response_array.get(i).getBALANCE_AMT());
                    }
                }

                //go to another intent
                mContext.startActivity(move_detail);
                // The transition animations are applied right after startActivity so that they
                // take effect for this switch.
                overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

            }
        });
    }

    /**
     * Hides the index bar whenever a non-empty filter is active and shows it again for empty or
     * null text.
     */
    private void setIndexBarViewVisibility(String constraint) {
        // Hide Index Bar View when search the Text.
        if (constraint != null && constraint.length() > 0)
            mListView.setIndexBarVisibility(false);
        else
            mListView.setIndexBarVisibility(true);
    }

    /**
     * Only afterTextChanged acts, so every completed edit, including deleting all text, starts a
     * new filter pass.
     */
    private TextWatcher filterTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            filterListView(s.toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    /**
     * performFiltering runs on the Filter's worker thread and publishResults runs on the UI
     * thread. Matching is a case-insensitive substring test in the default locale, so "ba" keeps
     * both "Cobalt" and "Barn".
     */
    public class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase(Locale.getDefault());
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.toString().length() > 0) {

                ArrayList<String> filterList = new ArrayList<String>();
                synchronized (this) {
                    for (String name : mItems) {
                        if (name.toLowerCase(Locale.getDefault())
                                .contains(filterString)) {
                            filterList.add(name);
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;

                }
            } else {
                // An empty constraint returns mItems itself rather than a copy, so Poplulate then
                // sorts mItems in place.
                synchronized (this) {
                    results.count = mItems.size();
                    results.values = mItems;

                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Updates the index bar for the constraint and rebuilds the sectioned list from the
            // matching names through Poplulate.
            ArrayList<String> mList = (ArrayList<String>) results.values;

            setIndexBarViewVisibility(constraint.toString());

            new Poplulate().execute(mList);

        }

    }

    /**
     * Does nothing until the first list load has created mAdaptor. It also marks this screen in
     * preferences before handing the text to the adapter's filter.
     */
    private void filterListView(String constraint) {


        if (mAdaptor != null) {
            if (constraint != null) {
                SharedPreferencesH8iCRM.putString("activity_name", "Partner_List_Activity_staff");
                mAdaptor.getFilter().filter(constraint);
            }
        }

    }

    /**
     * Rebuilds the sectioned list from a list of names. onPreExecute shows the spinner,
     * doInBackground rewrites the shared lists, and onPostExecute binds a new adapter or shows the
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

            // Both lists are cleared first so that a rebuild never keeps rows from an earlier
            // pass.
            mListItems.clear();
            mListSectionPos.clear();

            ArrayList<String> mList = params[0];
            String lastHeader = "";


            // Tests mItems rather than mList, so an empty filter result skips the loop, leaves
            // both lists empty, and leads to the empty view.
            if (mItems.size() > 0) {
                // Sorts case-insensitively, so ["birch","Alder","aspen"] becomes
                // ["Alder","aspen","birch"]. That yields mListItems
                // ["A","Alder","aspen","B","birch"] and section positions [0,3].
                Collections.sort(mList, new SortIgnoreCase());
                for (String item : mList) {

                    // The first letter, upper-cased, becomes the section header. Names starting
                    // with "a" and "A" therefore fall under one "A" section. An empty name has no
                    // first letter and is skipped.
                    if (item.length() == 0) {
                        continue;
                    }
                    String header = item.substring(0, 1).toUpperCase(Locale.getDefault());
                    if (!lastHeader.equals(header)) {
                        lastHeader = header;
                        mListItems.add(lastHeader);
                        mListItems.add(item);
                        // indexOf returns the first occurrence of the letter. Because the list is
                        // sorted, this is the header just added, for example 3 for "B" in the
                        // example above.
                        mListSectionPos.add(mListItems.indexOf(lastHeader));
                    } else {
                        mListItems.add(item);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A non-empty result gets a new adapter and visible content; an empty one shows the
            // empty text together with the retry button.
            if (!isCancelled()) {
                if (mListItems.size() > 0) {
                    setListAdaptor();
                    showContent(mListView, mLoadingView, mEmptyView, mEmptyView_button);
                } else {
                    showEmptyText(mListView, mLoadingView, mEmptyView, mEmptyView_button);
                }
            }

            super.onPostExecute(result);
        }
    }


    /**
     * Runs one partner-list request. The dialog is not cancellable, so user input is blocked until
     * the response has been handled.
     */
    private class PartnerListTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {

            //Show Progress Dialog here
            mProgressDialog_accountlist = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_accountlist.setIndeterminate(false);
            mProgressDialog_accountlist.show();
            mProgressDialog_accountlist.setCancelable(false);

            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object... params) {

            // Keeps the network call and the JSON parsing off the UI thread.
            getPartnerListResponse();

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {

            // The dialog is dismissed and the keyboard hidden before the outcome is checked, so
            // both happen on success and on failure.
            mProgressDialog_accountlist.dismiss();
            try {
                ShowLogToast.hideSoftKeyboard(Partner_List_Activity_staff.this);
            } catch (Exception e) {
                ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
            }


            // On success, mItems becomes a new resizable copy of abc, which Poplulate sorts and
            // sections. On failure, the server message is toasted and the empty state with its
            // retry button appears.
            if (is_status_code) {

                //set data to listview and sort this
                List<String> akillist = Arrays.asList(abc);
                mItems = new ArrayList<String>(akillist);                //converting string array to string list for sorting

                new Poplulate().execute(mItems);
                try {
                    ShowLogToast.hideSoftKeyboard(Partner_List_Activity_staff.this);
                } catch (Exception e) {
                    ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
                }

            } else {
                ShowLogToast.ShowToast(mContext, "" + returnMessage, 0);
                showEmptyText(mListView, mLoadingView, mEmptyView, mEmptyView_button);
            }

        }

    }

    /**
     * showLoading, showContent and showEmptyText each make one state visible and hide the rest.
     * The retry button only appears in the empty state.
     */
    @SuppressWarnings("deprecation")
    private void showLoading(View contentView, View loadingView, View emptyView, View emptyButton) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyButton.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    private void showContent(View contentView, View loadingView, View emptyView, View emptyButton) {
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        emptyButton.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    private void showEmptyText(View contentView, View loadingView, View emptyView, View emptyButton) {
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyButton.setVisibility(View.VISIBLE);
    }

    //comparator class for converting string to ignorecase and sort
    public class SortIgnoreCase implements Comparator<String> {

        /**
         * compareToIgnoreCase makes "alder" and "Alder" compare as equal, and Collections.sort is
         * stable, so such names keep their input order.
         */
        @Override
        public int compare(String o1, String o2) {
            return o1.compareToIgnoreCase(o2);
        }
    }

    /**
     * Lists are saved only when non-empty, matching the null checks in onCreate. The search text
     * is saved only when present, so the index bar is hidden on restore only for a real filter.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save Instance State here
        if (mListItems != null && mListItems.size() > 0)
            outState.putStringArrayList("mListItems", mListItems);
        if (mListSectionPos != null && mListSectionPos.size() > 0)
            outState.putIntegerArrayList("mListSectionPos", mListSectionPos);

        String constraint = mSearchView.getText().toString();
        if (constraint != null && constraint.length() > 0) {
            outState.putString("constraint", constraint);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * The action-bar home arrow is routed to onBackPressed, so both paths lead back to
     * MainActivity_staff.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * After the normal back handling, MainActivity_staff is started explicitly with slide
     * animations and this screen is finished.
     */
    @Override
    public void onBackPressed() {


        super.onBackPressed();
        //go to another intent
        Intent go_profile = new Intent(MyApplication.getAppContext(), MainActivity_staff.class);

        mContext.startActivity(go_profile);
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();


    }


    /**
     * Re-marks this screen in preferences and reloads the stored credentials and staff UAN each
     * time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {

        super.onResume();

        SharedPreferencesH8iCRM.putString("activity_name", "Partner_List_Activity_staff");

        GetSharePrefsData();
    }

    /**
     * A dialog still showing when its activity is destroyed would leak its window, so it is
     * dismissed here if a fetch is still running.
     */
    @Override
    protected void onDestroy() {
        if (mProgressDialog_accountlist != null && mProgressDialog_accountlist.isShowing()) {
            mProgressDialog_accountlist.dismiss();
        }
        super.onDestroy();
    }

}
