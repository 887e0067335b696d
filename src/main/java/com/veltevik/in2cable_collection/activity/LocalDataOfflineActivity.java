/*
 * Lists the payment collections saved in the local PaymentCollectionDataBase and lets the user
 * filter them by payment id. onCreate loads every record once into account_list_response_array.
 * When that list has rows, it is shown through a PaymentCollection_Adapter; when it is empty, a
 * no-data layout is shown instead. The action-bar SearchView sends each text change to
 * onQueryTextChange, which filters that full list and animates the adapter to the matching subset.
 * Stored username, password and staff UAN are read into fields when the screen is created.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import com.rey.material.widget.Button;
import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.DTO.PaymentCollectionDTO;
import com.veltevik.in2cable_collection.Database.PaymentCollectionDataBase;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.adapter.PaymentCollection_Adapter;
import com.veltevik.in2cable_collection.constants.DividerItemDecoration;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;

import java.util.ArrayList;
import java.util.List;

public class LocalDataOfflineActivity extends Activity implements android.widget.SearchView.OnQueryTextListener {


    Button btn_get_data;
    public int pagination_threshold = 10;
    boolean is_in_async_execution = false;
    boolean is_pagination = false;
    /**
     * Holds the full, unfiltered list from the database; filtering always starts from this list,
     * so a shorter query can bring back rows that a longer one hid.
     */
    private List<PaymentCollectionDTO> account_list_response_array;
    Activity mContext;
    private RecyclerView mRecyclerView;
    private PaymentCollection_Adapter mAdapter;
    LinearLayoutManager mLinearLayoutManager;
    int PageNo;
    ProgressBar progressBar;
    String[] abc;
    BulkCustomerListDTO accountList_response_dto;
    EditText ed_search_view;
    LinearLayout ll_container, ll_no_data_found;
    String client_UAN, user_name, password;

    PaymentCollectionDataBase payment_db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_data_offline);
        mContext = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        ed_search_view = (EditText) findViewById(R.id.ed_search_view);
        ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_no_data_found = (LinearLayout) findViewById(R.id.ll_no_data_found_offilne);
        btn_get_data = (Button) findViewById(R.id.btn_get_data_offline);
        // Opens the local payment database with this activity as its context.
        payment_db = new PaymentCollectionDataBase(mContext);
        PageNo = 1;
        // Keeps the soft keyboard hidden when the screen opens, even though the layout contains an
        // EditText.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        GetSharePrefsData();
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        account_list_response_array = new ArrayList<>();
        // The empty ArrayList is replaced straight away by the list the database returns.
        account_list_response_array = payment_db.getAllPaymentCollectionData();

        // With no rows, no adapter is created, so mAdapter stays null and searches have no effect.
        if (account_list_response_array.size() > 0) {

            ll_container.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);

            mAdapter = new PaymentCollection_Adapter(mContext, account_list_response_array);
            mRecyclerView.setAdapter(mAdapter);
            // The divider decoration is added only here, once per creation, so rows get a single
            // separator.
            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        } else {

            ll_container.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);


        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item's action view is cast to the framework SearchView, and this activity
        // becomes its listener.
        getMenuInflater().inflate(R.menu.offline_customer_menu, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final android.widget.SearchView searchView = (android.widget.SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);
        return true;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Example: query "AB" becomes "ab" and matches a payment id such as "PAY-AB12", which
        // lowercases to "pay-ab12".
        List<PaymentCollectionDTO> filterModelList = filter(account_list_response_array, newText);

        // When nothing matches, the adapter keeps its previous rows rather than showing an empty
        // list.
        if (mAdapter != null && filterModelList.size() > 0) {

            mAdapter.animateTo(filterModelList);
            mRecyclerView.scrollToPosition(0);
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false tells the SearchView that the listener did not handle the submit, so it
        // performs its default action.
        return false;
    }


    /**
     * Matches by case-insensitive substring on the payment id and keeps the input order; an empty
     * query matches every model, because contains("") is true.
     */
    private List<PaymentCollectionDTO> filter(List<PaymentCollectionDTO> models, String query) {
        query = query.toLowerCase();

        final List<PaymentCollectionDTO> filteredModelList = new ArrayList<>();
        for (PaymentCollectionDTO model : models) {
            final String text = model.getPayment_id().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Initialises both preference stores with the application context, then reads username and
     * password from one and staff_UAN from the other, each defaulting to an empty string.
     */
    public void GetSharePrefsData() {
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");

    }

}
