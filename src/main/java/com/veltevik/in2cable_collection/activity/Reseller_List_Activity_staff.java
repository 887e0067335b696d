/*
 * Shows a staff user's resellers as an alphabetical list with pinned section headers and an index
 * bar. ResellerListTask runs getResellerListResponse, which posts a ResellerList request, fills
 * reseller_list_response_array and resellerNames, and sets is_status_code. On success,
 * onPostExecute copies the names into mItems and runs Poplulate, which builds mListItems and
 * mListSectionPos for setListAdaptor. Typing filters through the adapter. The search and retry
 * buttons fetch again with the typed name. Tapping a row finds the reseller with that name and
 * opens the detail screen with its fields as extras.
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

import com.veltevik.in2cable_collection.DTO.Reseller_List_DTO;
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

public class Reseller_List_Activity_staff extends Activity {
	String transactionId, extTransactionId, returnCode, returnMessage,
			responseType;
	Reseller_List_DTO accountList_response_dto;
	/**
	 * Scratch holders for one reseller while a response is parsed; each loop pass overwrites them
	 * before the DTO is built.
	 */
	int Login_status, response_reseller_id,
			response_reseller_PartnerBalance, response_reseller_ResellerBalance;
	/**
	 * input_username is sent as the Name field of the request. It starts empty, so the first load
	 * in onCreate asks with an empty name, and the buttons replace it with the trimmed search
	 * text.
	 */
	String input_username = "", client_UAN, input_mobile_no = "",
			input_name = "", user_name, password, unusedText, response_logged_user_id, response_logged_user_type,
			response_reseller_phone, response_reseller_name,
			response_reseller_EMAIL, response_reseller_CITY,
			response_reseller_Partner;
	Context mContext;
	JSONObject jsonobject;
	JSONArray jsonarray;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * One DTO per parsed reseller, appended by getResellerListResponse; row clicks search it by
	 * name to fill the detail Intent.
	 */
	public ArrayList<Reseller_List_DTO> reseller_list_response_array = new ArrayList<Reseller_List_DTO>();
	ProgressDialog mProgressDialog_accountlist;
	/**
	 * Written by getResellerListResponse on the worker thread and read in
	 * ResellerListTask.onPostExecute to choose between building the list and showing
	 * returnMessage.
	 */
	Boolean is_status_code = false;
	/**
	 * Names in response order, one per array entry, so index i matches the i-th DTO added from the
	 * same response.
	 */
	String[] resellerNames;

	PinnedHeaderAdapter mAdaptor;
	/**
	 * Flattened rows for the adapter: each section letter followed by its names, e.g. [A, Alice,
	 * amy, B, bob].
	 */
	ArrayList<String> mListItems;
	/**
	 * Index in mListItems of each section-letter row; for the example above it holds [0, 3].
	 */
	ArrayList<Integer> mListSectionPos;
	/**
	 * Unfiltered name list from the last successful fetch, read by Poplulate and ListFilter.
	 */
	ArrayList<String> mItems;

	LayoutRipple ll_search_button;
	PinnedHeaderListView mListView;
	EditText mSearchView;
	ProgressBar mLoadingView;
	TextView mEmptyView;
	ButtonRectangle mEmptyView_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		/********* KEEP TRACK OF THE ACTIVITY NAME ******************/
		SharedPreferencesH8iCRM.putString("activity_name", "");
		actionBar.setTitle(Html
				.fromHtml("<font color=\"#424242\">Reseller List</font>"));
		GetSharePrefsData();
		// Clears the stored reseller id, both balances and the name before the list loads.
		SharedPreferencesH8iCRM.putInt(getString(R.string.Reseller_ID), 0);
		SharedPreferencesH8iCRM.putInt("Reseller_ResellerBalance", 0);
		SharedPreferencesH8iCRM.putInt("Reseller_PartnerBalance", 0);
		SharedPreferencesH8iCRM.putString("Reseller_NAME", "");
		setupViews();
		cd = new ConnectionDetector(getApplicationContext());
		// get Internet status
		isInternetPresent = cd.isConnectingToInternet();
		// The lists are reset or created before any load or restore, so Poplulate and
		// onSaveInstanceState never meet a null list.
		reseller_list_response_array.clear();
		mListSectionPos = new ArrayList<Integer>();
		mListItems = new ArrayList<String>();
		// Without a connection only a toast appears and no fetch starts.
		if (isInternetPresent) {
			try {
				new ResellerListTask().execute();
			} catch (Exception e) {
				Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
			}
		} else {
			Toast.makeText(mContext, "Please Check your connectivity.",
					Toast.LENGTH_SHORT).show();
		}

		// Retry from the empty view rereads connectivity and sends the current search text as the
		// Name filter.
		mEmptyView_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet();
				input_username = mSearchView.getText().toString().trim();
				if (isInternetPresent) {
					try {
						new ResellerListTask().execute();
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
					}
				} else {
					Toast.makeText(mContext,
							"Please Check your connectivity.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Runs the same fetch as the retry button; the name list shown afterwards comes only from
		// the new response, because resellerNames and mItems are rebuilt.
		ll_search_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet();
				input_username = mSearchView.getText().toString().trim();
				if (isInternetPresent) {
					try {
						new ResellerListTask().execute();
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
					}
				} else {
					Toast.makeText(mContext,
							"Please Check your connectivity.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		/*** restore the list and search text after screen rotation *** */
		if (savedInstanceState != null) {
			// This restore runs after a fetch may already have started, so a restored list appears
			// at once and is rebuilt when that fetch finishes. Both saved lists must be non-empty,
			// because items and section positions are used together.
			ArrayList<String> savedItems = savedInstanceState.getStringArrayList("mListItems");
			ArrayList<Integer> savedSectionPos = savedInstanceState
					.getIntegerArrayList("mListSectionPos");
			if (null != savedItems && savedItems.size() > 0) {
				if (null != savedSectionPos && savedSectionPos.size() > 0) {
					mListItems = savedItems;
					mListSectionPos = savedSectionPos;
					setListAdaptor();
				}
			}

			// The text is set before onPostCreate attaches filterTextWatcher, so restoring it
			// starts no filter pass; only the index bar is hidden.
			String constraint = savedInstanceState.getString("constraint");
			if (null != constraint && constraint.length() > 0) {
				mSearchView.setText(constraint);
				setIndexBarViewVisibility(constraint);
			}
		}
	}

	
	/**
	 * Runs on the ResellerListTask worker thread. It nests the service fields and UAN under
	 * Request, adds Partnerid and Name, and calls the ResellerList method. On HTTP 200 with
	 * returnCode 0 it adds one DTO and one name per array entry. Any other status, a non-zero
	 * code, a missing key or an unparsable reply leaves is_status_code false.
	 */
	private void getResellerListResponse() {
		String request = null;
		/*** Request data** */
		try {
			JSONObject jsonStaffLogin = new JSONObject();
			jsonStaffLogin.put("extTransactionId", "-99999");
			jsonStaffLogin.put("password", "YOUR_SERVICE_PASSWORD");
			jsonStaffLogin.put("requestDate", "2002-05-30T09:00:00");
			jsonStaffLogin.put("systemId", "YOUR_SYSTEM_ID");
			jsonStaffLogin.put("UAN", client_UAN);

			JSONObject jsonResellerRequest = new JSONObject();
			jsonResellerRequest.put("Request", jsonStaffLogin);
			jsonResellerRequest.put("Partnerid", response_logged_user_id);
			jsonResellerRequest.put("Name", input_username);

			request = jsonResellerRequest.toString();

		} catch (Exception e) {
			// If building the JSON fails, request stays null and is still passed to the call.
			Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
		}
		/*** Request data ends** */
		String[] namespace = { "" };
		String[] requestParam = { request };
		String methodname = "ResellerList";
		String responseString = JsonParser.WebserviceCall(namespace,
				requestParam, methodname);
		Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
		// Only status 200 leads to parsing; any other value is logged and marks failure.
		if (JsonParser.status == 200) {
			is_status_code = true;
			try {
				jsonobject = new JSONObject(responseString);
				// The payload sits under the "d" key; jsonobject is reassigned to it here and
				// later to each array element.
				jsonobject = jsonobject.getJSONObject("d");
				responseType = jsonobject.getString("__type");
				extTransactionId = jsonobject.getString("extTransactionId");
				transactionId = jsonobject.getString("transactionId");
				returnCode = jsonobject.getString("returnCode");
				returnMessage = jsonobject.getString("returnMessage");
				// returnCode arrives as a string; a non-numeric value throws, and the catch below
				// also marks failure.
				if (Integer.parseInt(returnCode) == 0) {
					jsonarray = jsonobject
							.getJSONArray("ResellerList");
					// Names shown in the list
					resellerNames = new String[jsonarray.length()];
					for (int i = 0; i < jsonarray.length(); i++) {
						jsonobject = jsonarray.getJSONObject(i);
						response_reseller_id = jsonobject.getInt("ID");
						response_reseller_PartnerBalance = jsonobject
								.getInt("PartnerBalance");
						response_reseller_ResellerBalance = jsonobject
								.getInt("ResellerBalance");
						response_reseller_phone = jsonobject.getString("PHONE");
						response_reseller_name = jsonobject.getString("NAME");
						response_reseller_EMAIL = jsonobject.getString("EMAIL");
						response_reseller_CITY = jsonobject.getString("CITY");
						response_reseller_Partner = jsonobject
								.getString("Partner");
						accountList_response_dto = new Reseller_List_DTO(
								response_reseller_id, response_reseller_name,
								response_reseller_EMAIL, response_reseller_phone,
								response_reseller_CITY,
								response_reseller_ResellerBalance,
								response_reseller_PartnerBalance,
								response_reseller_Partner);
						// Entries are appended to whatever the list already holds.
						reseller_list_response_array
								.add(accountList_response_dto);

						resellerNames[i] = response_reseller_name;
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

	/********** GET STORED DATA FROM SHAREDPREFERENCES **********/
	public void GetSharePrefsData() {
		// Both stores are initialised before any read; missing keys read as empty strings.
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
		response_logged_user_id  = SharedPreferencesH8iCRM_Staff_UAN.getString("response_logged_user_id", "");

		response_logged_user_type = SharedPreferencesH8iCRM
				.getString("response_logged_user_type", "");
	}

	private void setupViews() {
		// Must run before any view field is used; onCreate calls it before wiring buttons, and
		// onPostCreate relies on mSearchView.
		setContentView(R.layout.main_act);
		mSearchView = (EditText) findViewById(R.id.search_view);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		mListView = (PinnedHeaderListView) findViewById(R.id.list_view);
		mEmptyView = (TextView) findViewById(R.id.empty_view);
		mEmptyView_button = (ButtonRectangle) findViewById(R.id.empty_view_button);
		ll_search_button = (LayoutRipple) findViewById(R.id.ll_search_button);
	}
	

	@Override
	protected void
			onPostCreate(Bundle savedInstanceState) {
		// Attached after onCreate, so text restored there does not trigger filtering.
		mSearchView.addTextChangedListener(filterTextWatcher);
		super.onPostCreate(savedInstanceState);
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {

			// Filtering starts only once an adapter exists; before the first list is shown, typed
			// text just stays in the box. Each change also records this activity's name in
			// preferences.
			String text = s.toString();
			if (null != mAdaptor && null != text) {
				/********* KEEP TRACK OF THE ACTIVITY NAME ******************/
				SharedPreferencesH8iCRM
						.putString("activity_name", "Reseller_List_Activity_staff");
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

	/******** FUN. USE TO SET THE ADAPTOR PASS LIST AND LISTSECTION******* */
	private void setListAdaptor() {
		// Rebuilds the adapter, pinned header, index bar and preview overlay from the current
		// mListItems and mListSectionPos on every call. A Poplulate run or a restore that filled
		// both lists must come first.
		mAdaptor = new PinnedHeaderAdapter(this, mListItems, mListSectionPos);
		mListView.setAdapter(mAdaptor);
		LayoutInflater inflate = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header = inflate.inflate(R.layout.section_row_view, mListView,
				false);
		mListView.setPinnedHeaderView(header);

		IndexBarView indexBarView = (IndexBarView) inflate.inflate(
				R.layout.index_bar_view, mListView, false);
		indexBarView.setData(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);

		View overLayView = inflate.inflate(R.layout.preview_view, mListView,
				false);
		mListView.setPreviewView(overLayView);
		mListView.setOnScrollListener(mAdaptor);

		// Maps the row title back to a reseller by exact name match. Every match writes into the
		// same Intent, so with duplicate names the last one in the list wins. With no match the
		// detail screen opens without these extras.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(mContext,
						Reseller_List_Detail_Activity.class);
				TextView txt = (TextView) view.findViewById(R.id.row_title);
				for (int i = 0; i < reseller_list_response_array.size(); i++) {
					if (txt.getText().toString()
							.equals(reseller_list_response_array.get(i).getNAME())) {
						in.putExtra("Reseller_ID",
								reseller_list_response_array.get(i).getID());
						in.putExtra("Reseller_NAME",
								reseller_list_response_array.get(i).getNAME());
						in.putExtra("Reseller_EMAIL",
								reseller_list_response_array.get(i).getEMAIL());
						in.putExtra("Reseller_PHONE",
								reseller_list_response_array.get(i).getPHONE());
						in.putExtra("Reseller_CITY",
								reseller_list_response_array.get(i).getCITY());
						in.putExtra("Reseller_ResellerBalance",
								reseller_list_response_array.get(i)
										.getResellerBalance());
						in.putExtra("PartnerBalance",
								reseller_list_response_array.get(i)
										.getPartnerBalance());
						in.putExtra("Partner",
								reseller_list_response_array.get(i).getPartner());
					}
				}

				mContext.startActivity(in);
				overridePendingTransition(R.anim.activity_open_translate,
						R.anim.activity_close_scale);

			}
		});
	}

	/**
	 * Case-insensitive order used by Poplulate, so "amy" sorts between "Alice" and "bob" rather
	 * than after every capitalised name.
	 */
	public class SortIgnoreCase implements Comparator<String> {
		public int compare(String s1, String s2) {
			return s1.compareToIgnoreCase(s2);
		}
	}

	/**
	 * Filters mItems. An empty constraint returns the whole list; otherwise it keeps names
	 * containing the text, ignoring case in the default locale, e.g. "li" keeps "Alice" and
	 * "Ollie".
	 */
	public class ListFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterString = constraint.toString().toLowerCase(
					Locale.getDefault());
			FilterResults results = new FilterResults();
			// if constraint is empty return the original names
			if (null == constraint || constraint.toString().length() <= 0) {
				synchronized (this) {
					results.count = mItems.size();
					results.values = mItems;
				}
			} else {
				ArrayList<String> filterData = new ArrayList<String>();
				synchronized (this) {
					for (String data : mItems) {
						String filterableString = (String) data;
						if (filterableString.toLowerCase(
								Locale.getDefault()).contains(
								filterString)) {
							filterData.add(data);
						}
					}
					results.count = filterData.size();
					results.values = filterData;
				}
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The kept names are re-sectioned by a new Poplulate run, and the index bar is hidden
			// while the constraint has text.
			ArrayList<String> fillList = (ArrayList<String>) results.values;
			setIndexBarViewVisibility(constraint.toString());
			Poplulate task = new Poplulate();
			task.execute(fillList);
		}
	}

	private void setIndexBarViewVisibility(String constraint) {
		// The index bar is visible only for a null or empty constraint.
		if (null != constraint && constraint.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	/** AsyncTask For populate the Listview */
	private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Turns a name list into sectioned rows: shows the progress view, sorts and groups the
			// names in the background, then binds the adapter or shows the empty view.
			showLoading(mListView, mLoadingView, mEmptyView, mEmptyView_button);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(ArrayList<String>... params) {
			// Both lists are cleared first, so each run replaces the previous sections instead of
			// adding to them.
			mListItems.clear();
			mListSectionPos.clear();
			ArrayList<String> filterData = params[0];
			// Store the data as Section wise
			if (0 < mItems.size()) {
				// Sorts the passed list in place; for a full load this is mItems itself.
				Collections.sort(filterData, new SortIgnoreCase());
				String tmpKey = "";
				for (String data : filterData) {
					// The section key is the upper-cased first character, so "apple" and "Avon"
					// share section "A". An empty name has no first character and is skipped.
					if (data.length() == 0) {
						continue;
					}
					String key = data.substring(0, 1).toUpperCase(
							Locale.getDefault());
					// Names are sorted ignoring case, so every name with the same upper-cased
					// first letter is adjacent and each key starts one section. Trace: [bob,
					// Alice, amy] sorts to Alice, amy, bob and gives rows A, Alice, amy, B, bob.
					if (!tmpKey.equals(key)) {
						mListItems.add(key);// Section Key
						mListItems.add(data);
						// indexOf finds the first row equal to the key just added, which is that
						// section's position, here 0 for A and 3 for B.
						mListSectionPos.add(mListItems.indexOf(key));
						tmpKey = key;
					} else {
						mListItems.add(data);
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A cancelled run leaves the views as showLoading set them.
			if (!isCancelled()) {
				if (mListItems.size() <= 0) {
					showEmptyText(mListView, mLoadingView, mEmptyView,
							mEmptyView_button);
				} else {
					setListAdaptor();
					showContent(mListView, mLoadingView, mEmptyView,
							mEmptyView_button);
				}
			}
			super.onPostExecute(result);
		}

	}

	private void showLoading(View contentView, View progressView,
			View empytView, View empytButton) {

		// This helper and the two below set the same four views, so exactly one state shows:
		// loading, content, or the empty text with its retry button.
		contentView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		empytView.setVisibility(View.GONE);
		empytButton.setVisibility(View.GONE);

	}

	private void showContent(View contentView, View progressView,
			View empytView, View empytButton) {

		contentView.setVisibility(View.VISIBLE);
		progressView.setVisibility(View.GONE);
		empytView.setVisibility(View.GONE);
		empytButton.setVisibility(View.GONE);

	}

	private void showEmptyText(View contentView, View progressView,
			View empytView, View empytButton) {

		contentView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		empytView.setVisibility(View.VISIBLE);
		empytButton.setVisibility(View.VISIBLE);

	}

	/*** save status when screen rotate* */
	@Override
	protected void onSaveInstanceState(Bundle state) {
		// Empty lists are not saved, and onCreate restores only when both lists are present.
		if (null != mListItems && mListItems.size() > 0) {
			state.putStringArrayList("mListItems", mListItems);
		}
		if (null != mListSectionPos && mListSectionPos.size() > 0) {
			state.putIntegerArrayList("mListSectionPos", mListSectionPos);
		}

		String constraint = mSearchView.getText().toString();
		if (null != constraint && constraint.length() > 0) {
			state.putString("constraint", constraint);

		}
		super.onSaveInstanceState(state);
	}

	/******* AsyncTask for the reseller list *********** */
	private class ResellerListTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen waits for the fetch; onDestroy
			// dismisses it if the activity goes away first.
			mProgressDialog_accountlist = new ProgressDialog(mContext,
					R.style.MyTheme);
			mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog_accountlist.setIndeterminate(false);
			mProgressDialog_accountlist.show();
			mProgressDialog_accountlist
					.setCancelable((false));
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The network call and parsing run here, off the main thread; results come back
			// through fields, not the return value.
			getResellerListResponse();
			return null;
		}

		@Override
		protected void onPostExecute(Object response) {
			mProgressDialog_accountlist.dismiss();
			try {
				ShowLogToast.hideSoftKeyboard(Reseller_List_Activity_staff.this);
			} catch (Exception e) {
				ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
			}
			// On success the names become mItems and a Poplulate run builds the sections;
			// otherwise the response's returnMessage is toasted and the empty view with its retry
			// button is shown.
			if (is_status_code) {

				// Arrays.asList is fixed-size, so it is copied into an ArrayList that Poplulate
				// can sort in place.
				List<String> wordList = Arrays.asList(resellerNames);
				mItems = new ArrayList<String>(wordList);
				Poplulate task = new Poplulate();
				task.execute(mItems);

				try {
					ShowLogToast.hideSoftKeyboard(Reseller_List_Activity_staff.this);
				} catch (Exception e) {
					ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
				}
			} else {
				ShowLogToast.ShowToast(mContext,
						"" + returnMessage, Toast.LENGTH_SHORT);
				showEmptyText(mListView, mLoadingView, mEmptyView,
						mEmptyView_button);	
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		/********* KEEP TRACK OF THE ACTIVITY NAME ******************/
		SharedPreferencesH8iCRM.putString("activity_name", "Reseller_List_Activity_staff");

		// Stored login data is read again each time the screen returns, so a later fetch uses the
		// current UAN and partner id.
		GetSharePrefsData();
	}

	@Override
	protected void onDestroy() {
		if (mProgressDialog_accountlist != null
				&& mProgressDialog_accountlist.isShowing()) {
			mProgressDialog_accountlist.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Only the action-bar Up item is handled here, and it behaves like Back.
		switch (menuItem.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the default back handling, MainActivity_staff is started explicitly with a slide
		// animation and this activity is finished.
		startActivity(new Intent(MyApplication.getAppContext(),
				MainActivity_staff.class));
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		finish();
	}
}
