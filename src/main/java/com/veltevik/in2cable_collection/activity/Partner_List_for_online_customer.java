/*
 * Shows a searchable, alphabetically sectioned list of partner company names fetched from a web
 * service, and stores the tapped partner in shared preferences before closing. At create time, and
 * when the retry or search button is pressed, PartnerListTask posts the staff UAN and the search
 * text off the main thread. getPartnerListResponse parses the reply into
 * partner_list_response_array and the name array abc. On success, Poplulate sorts those names into
 * section letters and rows held in mListItems and mListSectionPos, which setListAdaptor binds to a
 * PinnedHeaderListView with a pinned header, index bar and preview. Typing in the search box
 * filters through the adapter's filter, and the lists and search text survive recreation through
 * the saved-instance bundle.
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
import android.view.ViewGroup.LayoutParams;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Partner_List_for_online_customer extends Activity {
	ProgressBar mLoadingView;

	ButtonRectangle mEmptyView_button;
	TextView mEmptyView;
	LayoutRipple ll_search_button;
	EditText mSearchView;
	PinnedHeaderListView mListView;
	PinnedHeaderAdapter mAdaptor;
	/**
	 * Holds the unsorted company names from the last successful fetch; the filter searches it, and
	 * Poplulate checks its size before building sections.
	 */
	ArrayList<String> mItems;

	Context mContext;
	/**
	 * Flattened display list in which each section letter is followed by its rows; mListSectionPos
	 * holds the index of each letter within it.
	 */
	ArrayList<String> mListItems;
	ArrayList<Integer> mListSectionPos;

	ProgressDialog mProgressDialog_accountlist;
	String xyz, user_name, password, returnCode, returnMessage, transactionId,
			extTransactionId, response___type, response_partner_cmpny_name,
			response_partner_phone, response_partner_EMAIL,
			response_partner_OFFICECITY, response_partner_STATUS, client_UAN;
	int Login_status, response_partner_id, response_partner_BALANCE_AMT;
	String input_username = "";

	JSONObject jsonobject;
	JSONArray jsonarray;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;

	public ArrayList<Partner_List_DTO> partner_list_response_array = new ArrayList<Partner_List_DTO>();

	Partner_List_DTO accountList_response_dto;
	/**
	 * Written by getPartnerListResponse on the background thread and read in
	 * PartnerListTask.onPostExecute; it ends true only when the HTTP status is 200, returnCode is
	 * 0 and every entry parsed.
	 */
	Boolean is_status_code = false;
	private TextWatcher filterTextWatcher = new TextWatcher() {

		// Refilters through the adapter on every edit, but only once an adapter exists, that is
		// after a populated fetch or a restore; it also marks this activity in "activity_name".
		public void afterTextChanged(Editable s) {

			String constraint = s.toString();

			if ((mAdaptor != null) && (constraint != null)) {

				SharedPreferencesH8iCRM.putString("activity_name",
						"Partner_List_for_online_customer");

				mAdaptor.getFilter().filter(constraint);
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
	 * Company names in server order, one per PartnerList entry of the latest successful response;
	 * mItems is copied from it.
	 */
	String[] abc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = Partner_List_for_online_customer.this;
		// Cleared at create; onResume and the text watcher set it back to this activity's name.
		SharedPreferencesH8iCRM.putString("activity_name", "");
		GetSharePrefsData();
		getWindow().setLayout(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		// Must run before anything below, because it looks up the buttons, search box and list
		// that the listeners and the restore code use.
		setupViews();

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		partner_list_response_array.clear();

		// Both display lists start empty so Poplulate and onSaveInstanceState can use them before
		// any restore replaces them.
		mListSectionPos = new ArrayList<>();
		mListItems = new ArrayList<>();

		if (isInternetPresent) {

			try {
				// input_username is still its initial value here, so this first request sends an
				// empty Name.
				new PartnerListTask().execute();
			} catch (Exception e) {
				Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
			}
		} else {

			Toast.makeText(mContext, "Please Check your connectivity.",
					Toast.LENGTH_SHORT).show();
		}
		mEmptyView_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// WS Call Here
				isInternetPresent = cd.isConnectingToInternet();
				// The trimmed search text becomes input_username, which getPartnerListResponse
				// sends as "Name".
				input_username = mSearchView.getText().toString().trim();

				if (isInternetPresent) {

					try {
						new PartnerListTask().execute();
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
		// Same fetch as the retry button: reread connectivity, take the search text, start
		// PartnerListTask.
		ll_search_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// WS Call Here
				isInternetPresent = cd.isConnectingToInternet();
				input_username = mSearchView.getText().toString().trim();

				if (isInternetPresent) {

					try {
						new PartnerListTask().execute();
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
		// This restore runs after a fetch may already have been started above; the adapter is
		// rebuilt only when both saved lists are non-empty.
		if (savedInstanceState != null) {// fetch the data

			// ...here we not reusing the ArrayList as it is due to the way the
			// adaptor implemented it(to show the section letters for filtered
			// data correctly) ...but we need to just refill it.
			mListItems = savedInstanceState.getStringArrayList("mListItems");
			mListSectionPos = savedInstanceState
					.getIntegerArrayList("mListSectionPos");
			// onSaveInstanceState skips empty lists, so these keys can be absent and come back
			// null.
			if (mListItems == null) mListItems = new ArrayList<String>();
			if (mListSectionPos == null) mListSectionPos = new ArrayList<Integer>();

			// if list items data found then set it
			if ((mListItems != null) && (mListItems.size() > 0)) {
				// if it contains section position info (required only for sorted
				// array) then
				if ((mListSectionPos != null) && (mListSectionPos.size() > 0)) {
					// then setup the adaptor using it
					setListAdaptor();
				}
			}

			String constraint = savedInstanceState.getString("constraint");

			// if a search was going on then restore it
			if ((constraint != null) && (constraint.length() > 0)) {
				// This runs before onPostCreate attaches the text watcher, so restoring the text
				// starts no filter; the index bar is set directly instead.
				mSearchView.setText(constraint);
				setIndexBarViewVisibility(constraint);
			}

		}

	}

	/**
	 * Runs on PartnerListTask's background thread. It sends {"Request": {...}, "Name":
	 * input_username} to "PartnerList" through JsonParser.WebserviceCall and reads the outcome
	 * from the static JsonParser.status. Its results reach the UI only through fields: the header
	 * strings, partner_list_response_array, abc and is_status_code.
	 */
	private void getPartnerListResponse() {

		String envelope = null;

		try {

			JSONObject object2 = new JSONObject();

			object2.put("extTransactionId", "-99999");
			object2.put("password", "YOUR_SERVICE_PASSWORD");
			object2.put("requestDate", "2002-05-30T09:00:00");
			object2.put("systemId", "YOUR_SYSTEM_ID");
			object2.put("UAN", client_UAN);

			JSONObject object = new JSONObject();
			object.put("Request", object2);
			object.put("Name", input_username);
			envelope = object.toString();

		} catch (Exception e) {
			Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
		}
		String resultString = JsonParser.WebserviceCall(new String[] { "" },
				new String[] { envelope }, "PartnerList");
		Log.d(Login_Activity_staff.TAG, "responseString =  " + resultString);

		// Any status other than 200 skips parsing and leaves is_status_code false, so
		// onPostExecute shows returnMessage and the empty view.
		if (JsonParser.status == 200) {
			is_status_code = true;
			try {
				jsonobject = new JSONObject(resultString);
				// The payload sits inside a "d" object, whose header fields are read before the
				// list.
				jsonobject = jsonobject.getJSONObject("d");

				response___type = jsonobject.getString("__type");
				extTransactionId = jsonobject.getString("extTransactionId");
				transactionId = jsonobject.getString("transactionId");
				returnCode = jsonobject.getString("returnCode");
				returnMessage = jsonobject.getString("returnMessage");

				// returnCode is parsed as an integer; a non-numeric code throws into the catch
				// below, which also clears is_status_code.
				if (Integer.parseInt(returnCode) == 0) {
					jsonarray = jsonobject.getJSONArray("PartnerList");
					// Sized to the array so each entry's name lands at the same index as its JSON
					// position.
					abc = new String[jsonarray.length()];

					for (int i = 0; i < jsonarray.length(); i++) {

						// jsonobject is reused for each element; the header fields were already
						// copied out above.
						jsonobject = jsonarray.getJSONObject(i);
						response_partner_id = jsonobject.getInt("ID");
						response_partner_phone = jsonobject
								.getString("PHONE");
						response_partner_cmpny_name = jsonobject
								.getString("COMPANYNAME");
						response_partner_EMAIL = jsonobject
								.getString("EMAIL");
						response_partner_OFFICECITY = jsonobject
								.getString("OFFICECITY");
						response_partner_STATUS = jsonobject.getString("STATUS");
						response_partner_BALANCE_AMT = jsonobject
								.getInt("BALANCE_AMT");

						accountList_response_dto = new Partner_List_DTO(
								response_partner_id,
								response_partner_cmpny_name,
								response_partner_EMAIL,
								response_partner_phone,
								response_partner_OFFICECITY,
								response_partner_STATUS,
								response_partner_BALANCE_AMT);

						// Entries are appended. The list is only cleared in onCreate, and the row
						// click handler searches all of it by company name.
						partner_list_response_array
								.add(accountList_response_dto);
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
			Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
			is_status_code = false;
		}

	}

	/**
	 * Initializes both preference wrappers with the application context, then reads username,
	 * password and staff UAN, each defaulting to "". client_UAN goes into every request; this runs
	 * in onCreate before the first fetch and again in onResume.
	 */
	public void GetSharePrefsData() {

		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());

		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
	
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN",
				"");

	}

	/**
	 * Case-insensitive order keeps mixed-case names together: "Zed" and "apple" sort as apple,
	 * Zed, where natural String order would put Zed first because uppercase codes are lower.
	 */
	public class SortIgnoreCase implements Comparator<String> {
		@Override
		public int compare(String s1, String s2) {
			return s1.compareToIgnoreCase(s2);
		}
	}

	// This filter works with the help of PinnedHeaderAdapter
	// as both are implemented separately for each other

	public class ListFilter extends Filter {

		/**
		 * Runs off the main thread. An empty constraint returns mItems itself; otherwise it builds
		 * a new list of names that contain the constraint, with both lowercased in the default
		 * locale. For example, "ab" keeps "Crab Co" and "ABC Ltd".
		 */
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			String filterString = constraint.toString().toLowerCase(
					Locale.getDefault());

			FilterResults results = new FilterResults();

			if ((constraint == null) || (constraint.toString().length() <= 0)) {
				synchronized (this) {
					// entire list
					results.count = mItems.size();
					results.values = mItems;

				}

				// contained string
			} else {
				final ArrayList<String> filteredItems = new ArrayList<>();

				synchronized (this) {
					for (String item : mItems) {
						if (item.toLowerCase(Locale.getDefault()).contains(
								filterString)) {
							filteredItems.add(item);
						}
					}
					results.count = filteredItems.size();
					results.values = filteredItems;
				}

			}

			return results;

		}

		/**
		 * Runs on the main thread: hides the index bar while a constraint is present, then hands
		 * the matches to Poplulate to rebuild sections.
		 */
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {

			// replace the current list with the filter results...as the results
			// are there
			final ArrayList<String> filteredItems = (ArrayList<String>) results.values;

			// also update the index bar visibility
			setIndexBarViewVisibility(constraint.toString());

			// now create the new set of section info like we do it after getting
			// the new data
			new Poplulate().execute(filteredItems);

		}

	}

	/**
	 * Turns a list of names into the section/row layout in the shared mListItems and
	 * mListSectionPos, then binds or shows the empty view.
	 */
	private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

		@Override
		protected void onPreExecute() {
			// Hides the list, empty text and retry button and shows the spinner until
			// onPostExecute picks the final state.
			showLoading(mListView, mLoadingView, mEmptyView, mEmptyView_button);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(ArrayList<String>... params) {

			// Both display lists are cleared and refilled in place rather than replaced.
			mListItems.clear();
			mListSectionPos.clear();

			final ArrayList<String> items = params[0];

			// Sections are built only when the last fetch produced names; an empty filter result
			// leaves both lists empty, so onPostExecute shows the empty view.
			if (mItems.size() > 0) {

				// Sorts the passed list in place; on the initial load and for an empty filter that
				// list is mItems itself.
				Collections.sort(items, new SortIgnoreCase());

				String prevSection = "";
				String firstChar;

				for (String item : items) {
					// Every row is bucketed by its upper-cased first character. An empty name from
					// the server has no first character, so it is skipped.
					if (item.length() == 0) {
						continue;
					}
					firstChar = item.substring(0, 1).toUpperCase(
							Locale.getDefault());

					// After the case-insensitive sort, names sharing an upper-cased first letter
					// are adjacent, so each run gets one header row.
					if (!prevSection.equals(firstChar)) {
						mListItems.add(firstChar);
						mListItems.add(item);

						// Records where the header sits. For "beta", "Alpha", "Apex", sorting
						// gives Alpha, Apex, beta, so mListItems becomes [A, Alpha, Apex, B, beta]
						// and mListSectionPos becomes [0, 3].
						mListSectionPos.add(mListItems.indexOf(firstChar));

						prevSection = firstChar;
					} else {
						mListItems.add(item);
					}

				}

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Unless cancelled, a non-empty result rebinds a fresh adapter and shows the list;
			// otherwise the empty text and retry button appear.
			if (!isCancelled()) {
				if (mListItems.size() > 0) {
					setListAdaptor();

					showContent(mListView, mLoadingView, mEmptyView,
							mEmptyView_button);
				} else {
					showEmptyText(mListView, mLoadingView, mEmptyView,
							mEmptyView_button);
				}
			}

			super.onPostExecute(result);
		}

	}

	/**
	 * Sets the main_act layout and caches the views that every other method uses.
	 */
	private void setupViews() {
		setContentView(R.layout.main_act);
		mSearchView = (EditText) findViewById(R.id.search_view);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		mListView = (PinnedHeaderListView) findViewById(R.id.list_view);
		mEmptyView = (TextView) findViewById(R.id.empty_view);
		mEmptyView_button = (ButtonRectangle) findViewById(R.id.empty_view_button);

		ll_search_button = (LayoutRipple) findViewById(R.id.ll_search_button);

	}

	protected void onPostCreate(Bundle savedInstanceState) {

		// do it here so that only when the UI is read then the listeners are
		// hooked
		// otherwise
		// tat gets triggered as soon as the data is filled..even before it is
		// shown
		mSearchView.addTextChangedListener(filterTextWatcher);
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Each call creates a new PinnedHeaderAdapter over the shared display lists and inflates a new
	 * pinned header, index bar and preview for the list.
	 */
	private void setListAdaptor() {
		mAdaptor = new PinnedHeaderAdapter(this, mListItems, mListSectionPos);

		mListView.setAdapter(mAdaptor);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// setup pinned header for the paged list view
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view,
				mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);

		// setup fast scroll bar for the list view
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(
				R.layout.index_bar_view, mListView, false);
		indexBarView.setData(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);

		// setup preview view for the fast scroll bar
		View scrollViewPreview = inflater.inflate(R.layout.preview_view,
				mListView, false);
		mListView.setPreviewView(scrollViewPreview);

		// Association with List and Adapter is must
		mListView.setOnScrollListener(mAdaptor);

		// remember the tapped partner and close the list
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Stores the row title as selected_partner, then stores the ID of each partner whose
			// COMPANYNAME equals it, so with duplicate names the last match wins; the activity
			// then finishes.
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				TextView tv1 = (TextView)view.findViewById(R.id.row_title);
				SharedPreferencesH8iCRM.putString("selected_partner", tv1.getText().toString());
				for (int i = 0; i < partner_list_response_array.size(); i++) {
					if(tv1.getText().toString().equals(partner_list_response_array.get(i).getCOMPANYNAME())){
						SharedPreferencesH8iCRM.putInt("selected_partner_id", partner_list_response_array.get(i).getID());
						ShowLogToast.ShowLog(partner_list_response_array.get(i).getCOMPANYNAME()+"--"+partner_list_response_array.get(i).getID());
						
					}
					
				}
				
				Partner_List_for_online_customer.this.finish();
			}

		});
	}

	/**
	 * sets visibility of the index bar view
	 * 
	 * @param constraint
	 */
	private void setIndexBarViewVisibility(String constraint) {
		if ((constraint != null) && (constraint.length() > 0)) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	/**
	 * showLoading, showContent and showEmptyText each set all four views, so only one state shows:
	 * spinner, list, or empty text with its retry button.
	 */
	private void showLoading(View contentView, View loadingView,
			View emptyView, View empty_button) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		empty_button.setVisibility(View.GONE);
	}

	private void showContent(View contentView, View loadingView,
			View emptyView, View empty_button) {
		contentView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		empty_button.setVisibility(View.GONE);
	}

	private void showEmptyText(View contentView, View loadingView,
			View emptyView, View empty_button) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		empty_button.setVisibility(View.VISIBLE);
	}

	/**
	 * Empty lists and an empty search text are not written, so a restore finds those keys absent.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// save the list of items data..to be used on restore...
		if ((mListItems != null) && (mListItems.size() > 0)) {
			outState.putStringArrayList("mListItems", mListItems);
		}

		// if it contains section position info (required only for sorted array)
		// then
		if ((mListSectionPos != null) && (mListSectionPos.size() > 0)) {
			outState.putIntegerArrayList("mListSectionPos", mListSectionPos);
		}

		String constraint = mSearchView.getText().toString();

		if ((constraint != null) && (constraint.length() > 0)) {
			outState.putString("constraint", constraint);

		}

		super.onSaveInstanceState(outState);
	}



	/**
	 * Shows a non-cancelable progress dialog, runs the fetch in the background, then either
	 * populates the list or reports failure.
	 */
	private class PartnerListTask extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {

			// setCancelable(false) keeps the user from dismissing the dialog mid-fetch; onDestroy
			// dismisses it if it is still showing.
			mProgressDialog_accountlist = new ProgressDialog(mContext,
					R.style.MyTheme);
			mProgressDialog_accountlist.getWindow()
					.setGravity(Gravity.CENTER);
			mProgressDialog_accountlist
					.setIndeterminate(false);
			mProgressDialog_accountlist.show();
			mProgressDialog_accountlist
					.setCancelable(false);
			super.onPreExecute();

		}

		@Override
		protected Object doInBackground(Object... params) {
			getPartnerListResponse();

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			mProgressDialog_accountlist
					.dismiss();

			try {
				ShowLogToast.hideSoftKeyboard(Partner_List_for_online_customer.this);
			} catch (Exception e) {
				ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
			}
			if (is_status_code) {
				
				// A new list is copied from abc on each success, so the filter always searches the
				// latest fetch; an empty PartnerList ends in the empty view.
				mItems = new ArrayList<>(Arrays.asList(abc));
				new Poplulate().execute(mItems);
				
				try {
					ShowLogToast.hideSoftKeyboard(Partner_List_for_online_customer.this);
				} catch (Exception e) {
					ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
				}

				
			} else {
				// On failure the server's returnMessage is shown, with the retry button visible.
				ShowLogToast.ShowToast(mContext, "" + returnMessage,
						Toast.LENGTH_SHORT);

				showEmptyText(mListView, mLoadingView, mEmptyView, mEmptyView_button);
			}
		}
	}
	
	/**
	 * The action bar's home button is handled as a back press.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();

		return super.onOptionsItemSelected(item);
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The slide-out animation is applied after super.onBackPressed, replacing the default
		// transition.
		Partner_List_for_online_customer.this.overridePendingTransition(
				R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Re-marks this activity and rereads preferences, so a changed staff UAN is used by the
		// next fetch.
		SharedPreferencesH8iCRM.putString("activity_name",
				"Partner_List_for_online_customer");
		GetSharePrefsData();
		
	}

	@Override
	protected void onDestroy() {
		// Dismissing here prevents a leaked window when the activity is destroyed while the fetch
		// dialog is still up.
		if (mProgressDialog_accountlist != null
				&& mProgressDialog_accountlist.isShowing()) {
			mProgressDialog_accountlist.dismiss();
		}
		super.onDestroy();
	}

}
