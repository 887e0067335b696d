/*
 * Shows a scrollable, alphabetically sectioned list of customer user IDs for a staff login, with
 * search fields for user name and mobile number. Online, AccountListTask posts the search inputs
 * and the staff UAN as JSON, parses the reply into CustomerAccountListDTO rows and collects their
 * USERIDs. Offline, the same IDs come from CustomerListDataBase as BulkCustomerListDTO rows.
 * Either path fills mItems and runs Poplulate, which sorts the IDs, inserts letter headers and
 * rebuilds the PinnedHeaderAdapter. A tap looks the tapped ID up again in whichever source
 * isFromDB names and opens Customer_Detail_Activity with that row's fields as extras.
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

public class Customer_List_Activity_staff extends Activity {
	CustomerListDataBase customer_db;
	JSONObject jsonobject_main, jsonobject_main_d, jsonobject_array;
	String user_name, password, response_logged_user_type,
			returnCode, returnMessage, extTransactionId, transactionId,
			response___type, response_planname, response_planexpiry, response_zone, response_cust_no, response_parent_ID, response_username, response_status, response_mo_no, response_activation_date, response_created_date,
			response_created_by, response_phone, response_address, response_email, response_userID;
	int response_id, response_st, response_staus_ID, response_created_by_id, response_bal_amt, response_plan_id;
	JSONArray jsonarray;
	CustomerAccountListDTO accountList_response_dto;
	/**
	 * Rows parsed from every successful AccountListTask run. It is cleared only in onCreate, so
	 * repeated searches append to it, and setIntentData searches the whole list.
	 */
	public ArrayList<CustomerAccountListDTO> account_list_response_array = new ArrayList<CustomerAccountListDTO>();

	Boolean isInternetPresent = false, is_status_code = false;
	/**
	 * isFromDB records where the displayed list came from: 0 after a web fetch, 1 after a database
	 * load. The item click handler uses it to pick the list to search, and it is passed on to the
	 * detail screen.
	 */
	int Login_status, isFromDB = 0;
	ProgressDialog mProgressDialog_accountlist;
	ConnectionDetector cd;
	ButtonRectangle mEmptyView_button;

	PinnedHeaderAdapter mAdaptor;
	EditText mSearchView, mSearchViewMobile;
	ProgressBar mLoadingView;
	TextView mEmptyView;
	LayoutRipple ll_search_button, ll_search_button_mobile;
	PinnedHeaderListView mListView;
	/**
	 * Display rows built by Poplulate: header letters mixed with user IDs, in display order. The
	 * list is cleared and refilled on every populate.
	 */
	ArrayList<String> mListItems;
	/**
	 * Unsectioned user IDs from the last fetch or database load. ListFilter filters against this
	 * list, and Poplulate only builds sections when it is non-empty.
	 */
	ArrayList<String> mItems;
	/**
	 * Index into mListItems of each header row, in order. Example: for rows A, Alice, B, Bob it
	 * holds 0 and 2.
	 */
	ArrayList<Integer> mListSectionPos;
	/**
	 * Filled by the background fetch with one USERID per returned account and read on the UI
	 * thread once the task finishes.
	 */
	String[] abc;

	Context mContext;
	/**
	 * Rows last loaded from the local database, searched by setIntentDataFromDB when isFromDB is
	 * 1.
	 */
	List<BulkCustomerListDTO> account_list_array = new ArrayList<BulkCustomerListDTO>();
	/**
	 * Search inputs sent with each AccountListTask request. input_name is never reassigned in this
	 * class, so Name is always sent as an empty string.
	 */
	String input_username = "", input_mobile_no = "", input_name = "", client_UAN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(Html.fromHtml("<font color=\"#424242\">Customer List</font>"));

			// Clears the stored activity_name while this screen starts up. onResume and the search
			// watcher set it back to this activity's name.
			SharedPreferencesH8iCRM.putString("activity_name", "");
			GetSharePrefsData();
			SharedPreferencesH8iCRM.putString(getString(R.string.User_ID),
					"");
            // Views must exist before the click listeners and the state restore below, which
            // dereference them.
            setupViews();
			customer_db = new CustomerListDataBase(mContext);
			cd = new ConnectionDetector(getApplicationContext());
			isInternetPresent = cd.isConnectingToInternet();
			// Requests made at creation start from an empty row list.
			account_list_response_array.clear();
			mListSectionPos = new ArrayList<Integer>();
			mListItems = new ArrayList<String>();
			// Connectivity decides the data source. Online it fetches from the web service.
			// Offline it uses cached rows if the database has any, and otherwise shows the empty
			// message without the retry button.
			if (isInternetPresent) {
				try {

					new AccountListTask().execute();
				} catch (Exception e) {
					Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
				}
			} else {
				ShowLogToast.ShowLog("checkTotalAvailableCustomerData---------"+ customer_db
						.checkTotalAvailableCustomerData());
				if (customer_db.checkTotalAvailableCustomerData() > 0) {
					load_customer_list_from_db();
				} else {

					showNoResult(mListView, mLoadingView, mEmptyView,mEmptyView_button);
				}

			}

			// The retry button and both search buttons share the same handler. Each re-reads both
			// search fields, checks connectivity again, and either refetches with the new inputs
			// or falls back to the full cached list. Offline, the search text is ignored.
			mEmptyView_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isInternetPresent = cd.isConnectingToInternet();
					input_username = mSearchView.getText().toString().trim();

					input_mobile_no = mSearchViewMobile.getText().toString().trim();

					if (isInternetPresent) {

						try {
							new AccountListTask().execute();
						} catch (Exception e) {
							Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
						}
					} else {
						if (customer_db.checkTotalAvailableCustomerData() > 0) {
							load_customer_list_from_db();
						}
					}
				}
			});
			ll_search_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isInternetPresent = cd.isConnectingToInternet();
					input_username = mSearchView.getText().toString().trim();

					input_mobile_no = mSearchViewMobile.getText().toString().trim();

					if (isInternetPresent) {

						try {
							new AccountListTask().execute();
						} catch (Exception e) {
							Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
						}

					} else {
						if (customer_db.checkTotalAvailableCustomerData() > 0) {
							load_customer_list_from_db();
						}
					}
				}
			});
			ll_search_button_mobile.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isInternetPresent = cd.isConnectingToInternet();
					input_username = mSearchView.getText().toString().trim();

					input_mobile_no = mSearchViewMobile.getText().toString().trim();

					if (isInternetPresent) {

						try {


							new AccountListTask().execute();
						} catch (Exception e) {
							Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
						}

					} else {
						if (customer_db.checkTotalAvailableCustomerData() > 0) {
							load_customer_list_from_db();
						}
					}
				}
			});



			// After a configuration change, restores the sectioned rows and search texts saved by
			// onSaveInstanceState. Missing lists become empty lists, and the adapter is rebuilt
			// only when both lists have content.
			if (savedInstanceState != null) {
				mListItems = savedInstanceState.getStringArrayList("mListItems");
				mListSectionPos = savedInstanceState
						.getIntegerArrayList("mListSectionPos");
				if (mListItems == null) mListItems = new ArrayList<String>();
				if (mListSectionPos == null) mListSectionPos = new ArrayList<Integer>();


				if (mListItems != null && mListItems.size() > 0
						&& mListSectionPos != null && mListSectionPos.size() > 0) {
					setListAdaptor();
				}

				String constraint = savedInstanceState.getString("constraint");
				String constraint2 = savedInstanceState.getString("constraint2");

				// A non-empty restored search text hides the index bar, since the letter index
				// does not match a filtered list.
				if (constraint != null && constraint.length() > 0) {
					mSearchView.setText(constraint);
					setIndexBarViewVisibility(constraint);
				}

				if (constraint2 != null && constraint2.length() > 0) {
					mSearchViewMobile.setText(constraint2);
					setIndexBarViewVisibility(constraint2);
				}

			}

	}

	/**
	 * Loads every cached customer, builds the ID list from their user IDs, and hands it to
	 * Poplulate. If getUserid throws for a row, that slot stays null. With no rows, it shows the
	 * empty message without the retry button.
	 */
	public void load_customer_list_from_db() {
		int total_count = customer_db.checkTotalAvailableCustomerData();
		account_list_array = customer_db.getAllCustomer();
		ShowLogToast.ShowLog("total_count-----" + total_count + "-----"+ account_list_array.size());
		if(account_list_array.size() > 0) {
			
			String abc[] = new String[account_list_array.size()];
			for (int i = 0; i < account_list_array.size(); i++) {
				
				try {
					abc[i] = account_list_array.get(i).getUserid();
				} catch (Exception e) {
					ShowLogToast.ShowLog("abc_error---" + e.getMessage());
				}
			}
			mItems = new ArrayList<String>(Arrays.asList(abc));


			new Poplulate().execute(new ArrayList[] { mItems });
			// Set right after starting Poplulate. The list only becomes clickable in Poplulate's
			// onPostExecute, which runs later on the UI thread, so clicks already see the new
			// source.
			isFromDB = 1;
			ShowLogToast.ShowLog("Poplulate-----mItems.size()---" + mItems.size());
			try {
				ShowLogToast.hideSoftKeyboard(Customer_List_Activity_staff.this);
			} catch (Exception e) {
				ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
			}
		} else {
			showNoResult(mListView, mLoadingView, mEmptyView,
					mEmptyView_button);
		}
	}

	/**
	 * Initialises both preference stores with the application context and reloads the login and
	 * staff values. client_UAN read here goes into each AccountListTask request, so this must run
	 * before a fetch.
	 */
	public void GetSharePrefsData() {
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		response_logged_user_type = SharedPreferencesH8iCRM.getString(
				"response_logged_user_type", "");
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString(
				"staff_UAN", "");
	}

    /**
     * Inflates the main layout and caches every view the rest of the activity uses. Nothing else
     * may touch these fields before this runs.
     */
    private void setupViews() {
		setContentView(R.layout.main_act);

		mSearchView = (EditText) findViewById(R.id.search_view);
		mSearchViewMobile = (EditText) findViewById(R.id.search_view_mobile);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		mListView = (PinnedHeaderListView) findViewById(R.id.list_view);
		mEmptyView = (TextView) findViewById(R.id.empty_view);
		mEmptyView_button = (ButtonRectangle) findViewById(R.id.empty_view_button);
		ll_search_button = (LayoutRipple) findViewById(R.id.ll_search_button);
		ll_search_button_mobile = (LayoutRipple) findViewById(R.id.ll_search_button_mobile);
	}
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	// The text watcher is attached only to the user name field. The mobile field is searched
    	// only through its button.
    	mSearchView.addTextChangedListener(filterTextWatcher);
    	
    	super.onPostCreate(savedInstanceState);
    }

	/**
	 * Builds a new adapter over mListItems and mListSectionPos each time it is called, then
	 * attaches the pinned header, the letter index bar and the preview view inflated against the
	 * list. The adapter is also the scroll listener, which lets it update the pinned header while
	 * scrolling.
	 */
	private void setListAdaptor() {
		mAdaptor = new PinnedHeaderAdapter(this,mListItems,mListSectionPos);
		mListView.setAdapter(mAdaptor);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View sectionRowView = inflater.inflate(R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(sectionRowView);
		
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
		indexBarView.setData(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);
		
		View previewView = inflater.inflate(R.layout.preview_view, mListView, false);
		mListView.setPreviewView(previewView);
		
		mListView.setOnScrollListener(mAdaptor);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				

				// Dispatches on the current data source, because web rows and database rows are
				// kept in different lists with different getter names.
				if (isFromDB == 0) {
					setIntentData(view);
				} else if (isFromDB == 1) {
					setIntentDataFromDB(view);
				}
				

			}
		});
	}

	

	/**
	 * Filters the current adapter on every edit of the user name field. It does nothing until an
	 * adapter exists, and it marks this activity as the active one in preferences.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			CharSequence constraint = s.toString();

			if (mAdaptor != null && constraint != null) {
				SharedPreferencesH8iCRM.putString("activity_name", "Customer_List_Activity_staff");
				mAdaptor.getFilter().filter(constraint);

			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};
	
	/**
	 * Case-insensitive substring filter over mItems. An empty constraint returns all of mItems.
	 * Otherwise each item containing the lowercased constraint is kept. Example: "ob" keeps "Bob"
	 * and "ROBIN" but not "Alice".
	 */
	public class ListFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			constraint = constraint.toString().toLowerCase(Locale.getDefault());
			
			FilterResults results = new FilterResults();
			
			if (constraint == null || constraint.toString().length() <= 0) {
				synchronized (this) {
					results.count = mItems.size();
					results.values = mItems;
				}
			} else {
				ArrayList<String> filterItems = new ArrayList<String>();
				
				synchronized (this) {
					for (String item : mItems) {
						if(item.toLowerCase(Locale.getDefault()).contains(constraint)) {
							filterItems.add(item);
						}
					}
					results.count = filterItems.size();
					results.values = filterItems;
				}
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			
			// The filtered IDs are re-sectioned by Poplulate, so headers only appear for letters
			// that still have matches.
			ArrayList<String> filterResultItems = (ArrayList<String>) results.values;
			
			setIndexBarViewVisibility(constraint.toString());
			
			new Poplulate().execute(new ArrayList[] { filterResultItems });
		}
	}

	/**
	 * The index bar is shown only when the search text is null or empty.
	 */
	private void setIndexBarViewVisibility(String constraint) {
		if (constraint != null && constraint.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	/**
	 * Orders IDs ignoring case, so "bert" sorts between "Alice" and "Bob" and not after every
	 * capitalised ID.
	 */
	public class SortIgnoreCase implements Comparator<String> {
		public int compare(String s1, String s2) {
			return s1.compareToIgnoreCase(s2);
		}
	}

	/**
	 * Turns a flat list of IDs into display rows with letter headers. The rows are built in the
	 * background, and the adapter and visibility are applied on the UI thread. The loading spinner
	 * stays up from onPreExecute until onPostExecute.
	 */
	private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

		@Override
		protected void onPreExecute() {
			showLoading(mListView, mLoadingView, mEmptyView,mEmptyView_button);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(ArrayList<String>... params) {
			// Both shared lists are rebuilt from scratch, and the adapter is only rebuilt in
			// onPostExecute, after they are complete.
			mListItems.clear();
			mListSectionPos.clear();

			ArrayList<String> items = params[0];

			// The check is on mItems, not on the passed list. When mItems is empty nothing is
			// added, and onPostExecute shows the empty view.
			if (mItems.size() > 0) {
				// Sorts the passed list in place.
				Collections.sort(items, new SortIgnoreCase());

				String firstCharacter, prevFirstCharacter = "";

				// Insert a section header before the first item of each initial letter
				for (String item : items) {
					// Headers are the upper-cased first character, so "bert" and "Bob" share
					// section B. An empty item string is skipped, because substring(0, 1) needs
					// at least one character.
					if (item.length() == 0) {
						continue;
					}
					// Example: sorted input Alice, bert, Bob gives rows A, Alice, B, bert, Bob and
					// header positions 0 and 2.
					firstCharacter = item.substring(0, 1).toUpperCase(Locale.getDefault());

					if (firstCharacter.equals(prevFirstCharacter) == false) {
						mListItems.add(firstCharacter);
						mListItems.add(item);
						// indexOf returns the first row equal to the header just added. Earlier
						// rows all belong to earlier letters, so this is the header's own
						// position.
						mListSectionPos.add(mListItems.indexOf(firstCharacter));
						prevFirstCharacter = firstCharacter;
					} else {
						mListItems.add(item);
					}
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A cancelled task leaves the current adapter and views as they are.
			if (isCancelled() == false) {
				if (mListItems.size() > 0) {
					setListAdaptor();
					showContent(mListView, mLoadingView, mEmptyView,mEmptyView_button);
				} else {
					showEmptyText(mListView, mLoadingView, mEmptyView,mEmptyView_button);
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Looks up the tapped row's title among the web rows by USERID and copies that row's fields
	 * into extras. If several rows match, the later ones overwrite the same keys. If none match,
	 * for example on a header row, the detail screen starts with no customer extras.
	 */
	public void setIntentData(View view) {
		Intent intent = new Intent(mContext, Customer_Detail_Activity.class);

		TextView textView = (TextView) view.findViewById(R.id.row_title);
		for (int i = 0; i < account_list_response_array.size(); i++) {
			if (textView.getText().toString()
					.equals(account_list_response_array.get(i).getUSERID())) {
				intent.putExtra("isFromDB", isFromDB);
				intent.putExtra("ID",
						account_list_response_array.get(i).getID());
				intent.putExtra("USERID",
						account_list_response_array.get(i).getUSERID());
				intent.putExtra("BALANCE_AMT",
						account_list_response_array.get(i).getBALANCE_AMT());
				intent.putExtra("PLAN_ID",
						account_list_response_array.get(i).getBALANCE_AMT());
				intent.putExtra("PLANID",
						account_list_response_array.get(i).getPLAN_ID());
				intent.putExtra("PHONE",
						account_list_response_array.get(i).getPHONE());
				intent.putExtra("ADDRESS",
						account_list_response_array.get(i).getADDRESS());
				intent.putExtra("PLANNAME",
						account_list_response_array.get(i).getPLANNAME());
				intent.putExtra("PLANEXPIRY", account_list_response_array.get(i)
						.getPLANEXPIRY());

				intent.putExtra("ZONE",
						account_list_response_array.get(i).getZONE());

				intent.putExtra("CUST_NO",
						account_list_response_array.get(i).getCUST_NO());

				intent.putExtra("PARENT_ID",
						account_list_response_array.get(i).getPARENT_ID());

				intent.putExtra("USERNAME",
						account_list_response_array.get(i).getUSERNAME());

				intent.putExtra("ST", account_list_response_array.get(i).getST());
				intent.putExtra("StatusId",
						account_list_response_array.get(i).getStatusId());
				intent.putExtra("STATUS",
						account_list_response_array.get(i).getSTATUS());
				intent.putExtra("MOBILENUMBER", account_list_response_array
						.get(i).getMOBILENUMBER());
				intent.putExtra("ACTIVATIONDATE", account_list_response_array
						.get(i).getACTIVATIONDATE());
				intent.putExtra("CREATEDBYID",
						account_list_response_array.get(i).getCREATEDBYID());

				intent.putExtra("CREATEDBY",
						account_list_response_array.get(i).getCREATEDBY());
				intent.putExtra("CREATEDDATE",
						account_list_response_array.get(i).getCREATEDDATE());

			}
		}

		mContext.startActivity(intent);

		overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
	}

	/**
	 * Same lookup against the cached database rows. This path also passes organisation name,
	 * address and number, and turns the parent ID into a string.
	 */
	public void setIntentDataFromDB(View view) {
		Intent intent = new Intent(mContext, Customer_Detail_Activity.class);
		TextView textView = (TextView) view.findViewById(R.id.row_title);
		for (int i = 0; i < account_list_array.size(); i++) {
			if (textView.getText().toString()
					.equals(account_list_array.get(i).getUserid())) {
				intent.putExtra("isFromDB", isFromDB);
				intent.putExtra("ID", account_list_array.get(i).getId());
				intent.putExtra("USERID", account_list_array.get(i).getUserid());
				intent.putExtra("BALANCE_AMT",
						account_list_array.get(i).getBalance_amt());
				intent.putExtra("PLAN_ID",
						account_list_array.get(i).getBalance_amt());
				intent.putExtra("PLANID", account_list_array.get(i).getPlanid());
				intent.putExtra("PHONE", account_list_array.get(i).getPhone());
				intent.putExtra("ADDRESS",
						account_list_array.get(i).getAddress());
				intent.putExtra("PLANNAME",
						account_list_array.get(i).getPlanname());
				intent.putExtra("PLANEXPIRY",
						account_list_array.get(i).getPlanexpiry());

				intent.putExtra("ZONE", account_list_array.get(i).getZone());

				intent.putExtra("CUST_NO", account_list_array.get(i).getCust_no());

				intent.putExtra("PARENT_ID", "" + account_list_array.get(i).getParent_id());

				intent.putExtra("USERNAME", account_list_array.get(i).getUsername());

				intent.putExtra("ST", account_list_array.get(i).getSt());
				intent.putExtra("StatusId", account_list_array.get(i).getStatusId());
				intent.putExtra("STATUS", account_list_array.get(i).getStatus());
				intent.putExtra("MOBILENUMBER", account_list_array.get(i)
						.getMobilenumber());
				intent.putExtra("ACTIVATIONDATE", account_list_array.get(i)
						.getActivationdate());
				intent.putExtra("CREATEDBYID", account_list_array.get(i)
						.getCreatedbyid());

				intent.putExtra("CREATEDBY", account_list_array.get(i)
						.getCreated_By());
				intent.putExtra("CREATEDDATE", account_list_array.get(i)
						.getCreateddate());
				intent.putExtra("OrganizationName", account_list_array.get(i)
						.getOrganizationame());
				intent.putExtra("OrganizationAddress", account_list_array.get(i)
						.getOrganizationaddress());
				intent.putExtra("OrganizationMobileNo", account_list_array.get(i)
						.getOrganizationnumber());

			}

		}

		mContext.startActivity(intent);

		overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
	}

	/**
	 * Sets the four views to their loading state: only the spinner is visible.
	 */
	private void showLoading(View contentView, View loadingView, View emptyView,View mEmptyView_button) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		mEmptyView_button.setVisibility(View.GONE);
	}

	/**
	 * Shows only the list.
	 */
	private void showContent(View contentView, View loadingView, View emptyView,View mEmptyView_button) {
		contentView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		mEmptyView_button.setVisibility(View.GONE);
	}

	/**
	 * Shows the empty message together with the retry button. Used after a failed fetch or an
	 * empty populate.
	 */
	private void showEmptyText(View contentView, View loadingView,View emptyView,View mEmptyView_button) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		mEmptyView_button.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the empty message without the retry button. Used when offline with nothing cached.
	 */
	private void showNoResult(View contentView, View loadingView,
			View emptyView, View mEmptyView_button) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		mEmptyView_button.setVisibility(View.GONE);
	}
	
	/**
	 * Saves the sectioned rows and both search texts, skipping empty ones, for onCreate to
	 * restore. mItems and the DTO lists are not saved.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mListItems != null && mListItems.size() > 0) {
			outState.putStringArrayList("mListItems", mListItems);
		}
		
		if (mListSectionPos != null && mListSectionPos.size() > 0) {
			outState.putIntegerArrayList("mListSectionPos", mListSectionPos);
		}
		
		String constraint = mSearchView.getText().toString();
		String constraint2 = mSearchViewMobile.getText().toString();
		
		
		if (constraint != null && constraint.length() > 0) {
			outState.putString("constraint", constraint);
		}
		if (constraint2 != null && constraint2.length() > 0) {
			outState.putString("constraint2", constraint2);
		}
		
		super.onSaveInstanceState(outState);
	}

	/**
	 * Fetches the account list from the web service in the background and fills the shared fields
	 * read by onPostExecute. A blocking, non-cancelable progress dialog covers the screen while it
	 * runs. is_status_code carries the outcome across threads: true only when HTTP status is 200,
	 * the JSON parses and returnCode is 0.
	 */
	private class AccountListTask extends AsyncTask<Object, Integer, Object> {

		protected void onPreExecute() {
			mProgressDialog_accountlist = new ProgressDialog(mContext,R.style.MyTheme);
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

		private void getAccountDetailResponse() {
			// The request goes through JsonParser.WebserviceCall with the method name and a
			// one-element array each for the action and the JSON body.
			String SOAP_ACTION = "";
			String METHOD_NAME = "AccountList";
			String json = null;

			try {

				JSONObject jsonobject_main, jsonobject_d;
				jsonobject_main = new JSONObject();
				jsonobject_d = new JSONObject();

				// The request carries a nested Request object with the system credentials and this
				// staff member's UAN, plus top-level UserName, Mobile and Name search filters
				// taken from the input fields.
				jsonobject_d.put("extTransactionId", "-99999");
				jsonobject_d.put("password", "YOUR_SYSTEM_PASSWORD");
				jsonobject_d.put("requestDate", "2002-05-30T09:00:00");
				jsonobject_d.put("systemId", "YOUR_SYSTEM_ID");
				jsonobject_d.put("UAN", client_UAN);

				jsonobject_main.put("Request", jsonobject_d);

				jsonobject_main.put("UserName", input_username);
				jsonobject_main.put("Mobile", input_mobile_no);
				jsonobject_main.put("Name", input_name);
				json = jsonobject_main.toString();
			} catch (Exception e) {
				Log.d(Login_Activity_staff.TAG, "JSONObject = " + " " + e.getMessage());
			}

			String responseString = JsonParser.WebserviceCall(
					new String[] { SOAP_ACTION }, new String[] { json }, METHOD_NAME);

			Log.d(Login_Activity_staff.TAG, "responseString = " + " " + responseString);
			// JsonParser.status is read as the HTTP result of the call just made. Any other value
			// marks the fetch as failed.
			if (JsonParser.status == 200) {

				is_status_code = true;

				try {

					jsonobject_main = new JSONObject(responseString);
					// The reply is wrapped in a "d" object whose returnCode and returnMessage
					// decide success. returnMessage is the text toasted on failure.
					jsonobject_main_d = jsonobject_main.getJSONObject("d");

					response___type = jsonobject_main_d.getString("__type");
					extTransactionId = jsonobject_main_d
							.getString("extTransactionId");
					transactionId = jsonobject_main_d
							.getString("transactionId");
					returnCode = jsonobject_main_d.getString("returnCode");
					returnMessage = jsonobject_main_d
							.getString("returnMessage");

					if (Integer.parseInt(returnCode) == 0) {

						jsonarray = jsonobject_main_d
								.getJSONArray("AccountList");

						// Sized to the returned account count, so the ID list matches this
						// response only. The DTO list, by contrast, keeps growing across runs.
						abc = new String[jsonarray.length()];
						ShowLogToast.ShowLog("jsonarray.length()--" + jsonarray.length());
						for (int i = 0; i < jsonarray.length(); i++) {

							jsonobject_array = jsonarray.getJSONObject(i);

							// ID, BALANCE_AMT, PLANID, ST and StatusId use getInt, which throws if
							// the key is missing or not numeric. The catch below then marks the
							// whole fetch as failed. String fields that are JSON null become empty
							// strings instead.
							response_id = jsonobject_array.getInt("ID");
							response_bal_amt = jsonobject_array
									.getInt("BALANCE_AMT");
							response_userID = jsonobject_array
									.isNull("USERID") ? "" : jsonobject_array
									.getString("USERID");

							response_phone = jsonobject_array.isNull("PHONE") ? ""
									: jsonobject_array.getString("PHONE");

							response_address = jsonobject_array
									.isNull("ADDRESS") ? ""
									: jsonobject_array.getString("ADDRESS");

							response_planname = jsonobject_array
									.isNull("PLANNAME") ? ""
									: jsonobject_array.getString("PLANNAME");

							response_planexpiry = jsonobject_array
									.isNull("PLANEXPIRY") ? ""
									: jsonobject_array.getString("PLANEXPIRY");

							response_zone = jsonobject_array.isNull("ZONE") ? ""
									: jsonobject_array.getString("ZONE");

							response_cust_no = jsonobject_array
									.isNull("CUST_NO") ? ""
									: jsonobject_array.getString("CUST_NO");

							response_email = jsonobject_array.isNull("EMAIL") ? ""
									: jsonobject_array.getString("EMAIL");

							response_plan_id = jsonobject_array
									.getInt("PLANID");

							// Parent ID and created-by ID are not read from the reply. They are
							// always empty and 0 for web rows.
							response_parent_ID = "";

							response_username = jsonobject_array
									.isNull("USERNAME") ? ""
									: jsonobject_array.getString("USERNAME");

							response_st = jsonobject_array.getInt("ST");

							response_staus_ID = jsonobject_array
									.getInt("StatusId");

							response_status = jsonobject_array
									.isNull("STATUS") ? ""
									: jsonobject_array.getString("STATUS");

							response_mo_no = jsonobject_array
									.isNull("MOBILENUMBER") ? ""
									: jsonobject_array.getString("MOBILENUMBER");

							response_activation_date = jsonobject_array
									.isNull("ACTIVATIONDATE") ? ""
									: jsonobject_array
											.getString("ACTIVATIONDATE");

							response_created_by_id = 0;

							response_created_date = jsonobject_array
									.isNull("CREATEDDATE") ? ""
									: jsonobject_array.getString("CREATEDDATE");

							response_created_by = jsonobject_array
									.isNull("Created_By") ? ""
									: jsonobject_array.getString("Created_By");

							accountList_response_dto = new CustomerAccountListDTO(
									response_id, response_st,
									response_staus_ID, response_bal_amt,
									response_created_by_id, response_userID,
									response_phone, response_address,
									response_planname, response_planexpiry,
									response_zone, response_cust_no,
									response_parent_ID, response_username,
									response_status, response_mo_no,
									response_activation_date,
									response_created_date, response_created_by,
									response_plan_id, response_email);

							account_list_response_array
									.add(accountList_response_dto);

							abc[i] = response_userID;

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

		@Override
		protected void onPostExecute(Object result) {

			// The dialog is dismissed first on both outcomes.
			mProgressDialog_accountlist.dismiss();
			try {
				ShowLogToast.hideSoftKeyboard(Customer_List_Activity_staff.this);
			} catch (Exception e) {
				ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
			}

			if (is_status_code) {

					// Builds a fresh mItems from the IDs of this response, which becomes the base
					// list for later filtering, and switches the click lookup to the web rows.
					List<String> abc_list_array = Arrays.asList(abc);
					mItems = new ArrayList<String>(abc_list_array);
					new Poplulate().execute(new ArrayList[] { mItems });
					isFromDB = 0;
					try {
						ShowLogToast.hideSoftKeyboard(Customer_List_Activity_staff.this);
					} catch (Exception e) {
						ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
					}


			} else {

				// On failure the toast shows returnMessage, which holds the last value parsed, or
				// null if no reply was ever parsed, since "" + null yields the text null. The
				// retry button is then shown.
				ShowLogToast.ShowToast(mContext, "" + returnMessage,0);
				showEmptyText(mListView, mLoadingView, mEmptyView,mEmptyView_button);

			}

		}

	}

	/**
	 * Plays the backward slide animation and finishes this activity, so it is not kept on the back
	 * stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The action bar's up arrow behaves like the back button after reloading preferences.
		if (item.getItemId() == android.R.id.home) {
			GetSharePrefsData();
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Marks this activity as the current one in preferences whenever it returns to the foreground,
	 * and refreshes the login values.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferencesH8iCRM.putString("activity_name", "Customer_List_Activity_staff");
		GetSharePrefsData();
	}

	@Override
	protected void onDestroy() {
		// Dismisses a still-showing fetch dialog so it is not left attached to a destroyed window.
		// The task itself is not cancelled here.
		if (mProgressDialog_accountlist != null && mProgressDialog_accountlist.isShowing()) {
			mProgressDialog_accountlist.dismiss();
		}
		super.onDestroy();
	}

}
