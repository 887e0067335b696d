/*
 * Shows the cheque bounces recorded for one date as a list of user IDs grouped under
 * first-character headers, and opens a detail screen for the tapped ID. On creation the date
 * defaults to today, and the web service is queried only when a stored count of today's bounces is
 * above zero; the search and retry buttons fetch again, and the date picker changes the date.
 * GetChequeBounceListTask posts a JSON request, parses each record into a ChqBounceListDTO kept in
 * account_list_response_array and puts its USERID in abc. On success those IDs go to Poplulate,
 * which sorts them, builds header and item rows with section positions, and installs the
 * pinned-header adapter. Tapped rows are matched back to records by their ID text, so the record
 * list and the shown IDs must come from the same fetches.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.DTO.ChqBounceListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.ReusedMethod;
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
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cheque_Bounce_List_Activity extends Activity {
	Context mContext;
	EditText mSearchView;
	PinnedHeaderListView mListView;
	PinnedHeaderAdapter mAdaptor;
	/**
	 * IDs from the last successful fetch, copied from abc; Poplulate and ListFilter read it.
	 */
	ArrayList<String> mItems;
	/**
	 * Flat rows handed to the adapter, each header string followed by the IDs under it, e.g. ["A",
	 * "a1", "A2", "B", "b7"].
	 */
	ArrayList<String> mListItems;
	/**
	 * Index in mListItems of each header row; for the example above this is [0, 3].
	 */
	ArrayList<Integer> mListSectionPos;
	ProgressBar mLoadingView;
	TextView mEmptyView;
	ButtonRectangle mEmptyView_button;
	LayoutRipple ll_search_button;
	/**
	 * year, month and day hold the date last set; after onCreate or a picked date month is
	 * 1-based, which is why the picker is reopened with month - 1.
	 */
	private Calendar c;
	int year;
	int month;
	int day;

	/**
	 * Records parsed by every fetch; setIntentData searches it by USERID. It is cleared only in
	 * onCreate, and each fetch appends to it.
	 */
	public ArrayList<ChqBounceListDTO> account_list_response_array = new ArrayList<ChqBounceListDTO>();
	/**
	 * USERIDs of the last parsed response, one per array element in response order, with "" where
	 * USERID was null.
	 */
	String[] abc;
	ChqBounceListDTO accountList_response_dto;
	List<BulkCustomerListDTO> account_list_array = new ArrayList<BulkCustomerListDTO>();
	JSONArray jsonarray;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * Written by the fetch on its background thread and read in onPostExecute; true only for HTTP
	 * 200, returnCode 0 and a response that parsed without an exception.
	 */
	Boolean is_status_code = false;
	
	// Progress Dialog
	ProgressDialog mProgressDialog_accountlist;

	// Webservice call
	JSONObject jsonobject_main;
	JSONObject jsonobject_main_d;
	JSONObject jsonobject_array;
	
	String user_name;
	String password;
	private String response_logged_user_type = "";
	String client_UAN;
	/**
	 * Date as "dd-MM-yyyy" plus a trailing space when built here; ReusedMethod.convertDate turns
	 * it into the value sent as ChqBouncedate.
	 */
	private String chq_bounce_date = "";
	private String chq_bounce_date_converted = "";
	private boolean is_date_set = false;
	
	private String str_month = "";
	private String str_day = "";
	int Login_status;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(Html.fromHtml("<font color=\"#424242\">Cheque Bounce List</font>"));

		// Cleared while the screen starts; onResume sets it to this activity's name.
		SharedPreferencesH8iCRM.putString("activity_name", "");
		GetSharePrefsData();

		///reset any staff details
		SharedPreferencesH8iCRM.putString(getString(R.string.User_ID), "");
		
		
		setupViews();
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		account_list_response_array.clear();
		mListSectionPos = new ArrayList<Integer>();
		mListItems = new ArrayList<String>();

		try{
			c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);
			// Calendar.MONTH is zero-based, so it is raised by one and padded: day 5 with Calendar
			// month 2 gives "05-03-" followed by the year and a space.
			month = month + 1;
			if (month <= 9) {
				str_month = "0" + month;
			} else {
				str_month = String.valueOf(month);
			}
			if (day < 10) {
				str_day = "0" + day;
			} else {
				str_day = String.valueOf(day);
			}
			chq_bounce_date = str_day + "-" + str_month + "-" + year + " ";
			chq_bounce_date_converted = ReusedMethod.convertDate(chq_bounce_date);
		}catch(Exception e){}

		// A zero or missing TotalChequeBounceToday count skips the service call and shows the
		// empty view with its retry button.
		if (SharedPreferencesH8iCRM.getInt("TotalChequeBounceToday",0) > 0) {

			if (isInternetPresent) {
				try {
					new GetChequeBounceListTask().execute();
				} catch (Exception e) {
					Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
				}

			} else {
				Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
			}

		} else {
			showEmptyText(mListView, mLoadingView, mEmptyView,mEmptyView_button);
		}
		///when mSearchView is clicked, shows a date dialog
		mSearchView.setOnClickListener(showDatePicker);
		
		mEmptyView_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet();

				// A retry uses the date text in the search field when there is any, otherwise the
				// date already set is kept.
				readSearchDate();
				if (isInternetPresent) {
					try {
						new GetChequeBounceListTask().execute();
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
					}

				} else {
					Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		ll_search_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet();
				// The date is read from the search field again on each click, so a date restored
				// from saved state is also used. An empty field keeps the date already set.
				readSearchDate();
				if (isInternetPresent) {
					try {
						new GetChequeBounceListTask().execute();
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
					}

				} else {
					Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		// onSaveInstanceState writes these keys only when non-empty, so a missing key gives null
		// and is replaced by an empty list; the adapter is rebuilt only when both lists have
		// entries, and restored search text also hides the index bar.
		if (savedInstanceState != null) {
			mListItems = savedInstanceState.getStringArrayList("mListItems");
			mListSectionPos = savedInstanceState.getIntegerArrayList("mListSectionPos");
			if (mListItems == null) mListItems = new ArrayList<String>();
			if (mListSectionPos == null) mListSectionPos = new ArrayList<Integer>();
			if (mListItems != null && mListItems.size() > 0 && mListSectionPos != null && mListSectionPos.size() > 0) {
				setListAdaptor();
			}
			String constraint = savedInstanceState.getString("constraint");
			if (constraint != null && constraint.length() > 0) {
				mSearchView.setText(constraint);
				setIndexBarViewVisibility(constraint);
			}
		}
	}

	/**
	 * The init calls must run before any read, so each call re-reads the stored login; it runs
	 * from onCreate, onResume and the home button. client_UAN is sent as UAN in each request.
	 */
	public void GetSharePrefsData() {
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		response_logged_user_type = SharedPreferencesH8iCRM.getString("response_logged_user_type", "");
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
	}

	/** Takes the date in the search field, when there is one, as the date to fetch. */
	private void readSearchDate() {
		String search_date = mSearchView.getText().toString().trim();
		// An empty field leaves both date fields as they were. Text written by the picker ends in
		// a space that trim removes, so convertDate may get the same date with or without it.
		if (search_date.length() > 0) {
			chq_bounce_date = search_date;
			chq_bounce_date_converted = ReusedMethod.convertDate(chq_bounce_date);
		}
	}

	/**
	 * Must run before any view field is used; onCreate calls it before attaching listeners.
	 */
	private void setupViews() {
		setContentView(R.layout.chq_bounce_list_act);
		mSearchView = (EditText) findViewById(R.id.search_view_chq_date);
		mListView = (PinnedHeaderListView) findViewById(R.id.chq_list_view);
		ll_search_button = (LayoutRipple) findViewById(R.id.lr_search_button_chq);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		mEmptyView = (TextView) findViewById(R.id.empty_view);
		mEmptyView_button = (ButtonRectangle) findViewById(R.id.empty_view_button);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Builds a new adapter and index bar from the current mListItems and mListSectionPos, which
	 * both get the same list objects, so the lists must be filled first. The adapter is also the
	 * scroll listener that keeps the pinned header in step with the visible section.
	 */
	private void setListAdaptor() {
		mAdaptor = new PinnedHeaderAdapter(this, mListItems, mListSectionPos);
		mListView.setAdapter(mAdaptor);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Set pinned header view
		View pinnedHeaderview = (View) inflater.inflate(R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderview);
		// Set index bar view
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
		indexBarView.setData(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(indexBarView);
		// Set index bar Preview view
		View previewView = (View) inflater.inflate(R.layout.preview_view, mListView, false);
		mListView.setPreviewView(previewView);
		// set scroll listener
		mListView.setOnScrollListener(mAdaptor);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

				setIntentData(view);

			}
		});
	}

	/**
	 * Turns the ID list passed to execute into sectioned rows, then shows the list or the empty
	 * view.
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
			if (mItems.size() > 0) {
				// Sorts the passed list in place and ignores case, so "a1" and "A2" end up
				// together under header "A".
				Collections.sort(items, new SortIgnoreCase());
				String lastHeader = "";
				for (String item : items) {
					// The header is the first character of each ID, upper-cased in the default
					// locale. An ID that came back as "" has no first character and is skipped.
					if (item.length() == 0) {
						continue;
					}
					String header = item.substring(0, 1).toUpperCase(Locale.getDefault());
					// A new header row is added when the first character changes: sorted ["a1",
					// "A2", "b7"] gives rows ["A", "a1", "A2", "B", "b7"] and section positions
					// [0, 3].
					if (!lastHeader.equals(header)) {
						lastHeader = header;
						mListItems.add(header);
						mListItems.add(item);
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
				// No rows (no IDs, or only blank IDs) shows the empty text together with the retry
				// button.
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
	 * Keeps the IDs in mItems that contain the typed text, ignoring case in the default locale,
	 * and relists them through Poplulate; empty text keeps all of mItems.
	 */
	public class ListFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			String filterString = prefix.toString().toLowerCase(Locale.getDefault());
			FilterResults results = new FilterResults();

			if (prefix != null && prefix.toString().length() > 0) {
				ArrayList<String> filterList = new ArrayList<String>();
				synchronized (this) {
					for (String data : mItems) {
						String valueText = data.toLowerCase(Locale.getDefault());
						if (valueText.contains(filterString)) {
							filterList.add(data);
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
		protected void publishResults(CharSequence constraint, FilterResults results) {
			ArrayList<String> filterList = (ArrayList<String>) results.values;
			// The index bar is hidden while a filter is set, because the filtered rows are a
			// subset.
			setIndexBarViewVisibility(constraint.toString());
			new Poplulate().execute(filterList);
		}
	}

	/**
	 * Non-empty search text hides the index bar; null or empty text shows it.
	 */
	private void setIndexBarViewVisibility(String constraint) {
		if (constraint != null && constraint.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	/**
	 * Reads the tapped row's title and copies the fields of each record whose USERID equals it
	 * into the extras, so the last match wins. With no match the detail screen starts without
	 * extras.
	 */
	public void setIntentData(View view) {
		Intent intent = new Intent(mContext, Chq_Bounce_Detail_Activity.class);
		TextView logo = (TextView) view.findViewById(R.id.row_title);
		
		for(int k=0;k<account_list_response_array.size();k++){
			if(logo.getText().toString().equals(account_list_response_array.get(k).getUSERID())){
				intent.putExtra("USERID", account_list_response_array.get(k).getUSERID());
				intent.putExtra("NAME", account_list_response_array.get(k).getNAME());
				intent.putExtra("PHONE", account_list_response_array.get(k).getPHONE());
				intent.putExtra("EMAIL", account_list_response_array.get(k).getEMAIL());
				intent.putExtra("CREATEDDATE", account_list_response_array.get(k).getCREATEDDATE());
				intent.putExtra("AMOUNT", account_list_response_array.get(k).getAMOUNT());
				intent.putExtra("CHQNO", account_list_response_array.get(k).getCHQNO());
				intent.putExtra("CHQDATE", account_list_response_array.get(k).getCHQDATE());
				intent.putExtra("REMARK", account_list_response_array.get(k).getREMARK());
			}
		}
		mContext.startActivity(intent);
		overridePendingTransition(R.anim.slide_next_in,R.anim.slide_next_out);
	}

	/**
	 * showLoading, showContent and showEmptyText each show one of the list, the progress bar or
	 * the empty text; only the empty state also shows the retry button.
	 */
	private void showLoading(View contentView, View loadingView, View emptyView, View button) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
	}

	private void showContent(View contentView, View loadingView, View emptyView, View button) {
		contentView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
	}

	private void showEmptyText(View contentView, View loadingView, View emptyView, View button) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);
	}

	private void showNoResult(View contentView, View loadingView, View emptyView, View button) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		button.setVisibility(View.GONE);
	}

	/**
	 * Case-insensitive order used by Poplulate before headers are built.
	 */
	public class SortIgnoreCase implements Comparator<String> {
		public int compare(String s1, String s2) {
			return s1.compareToIgnoreCase(s2);
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Empty lists and empty search text are not saved; onCreate treats their missing keys as
		// empty.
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

	///displays datepicker
	View.OnClickListener showDatePicker = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			new DatePickerDialog(Cheque_Bounce_List_Activity.this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
					// The picked date is written to the search field and both date fields, but
					// nothing is fetched until the search or retry button is pressed.
					year = selectedYear;
					month = selectedMonth;
					day = selectedDay;

					month = month + 1;
					if (month <= 9) {
						str_month = "0" + month;
					} else {
						str_month = String.valueOf(month);
					}
					if (day < 10) {
						str_day = "0" + day;
					} else {
						str_day = String.valueOf(day);
					}

					chq_bounce_date = str_day + "-" + str_month + "-" + year + " ";
					mSearchView.setText(chq_bounce_date);

					chq_bounce_date_converted = ReusedMethod.convertDate(chq_bounce_date);
				}
			}, year, month - 1, day).show();

		}
	};

	@Override
	public void onBackPressed() {
		// The exit animation is applied after the back handling, and finish ends the activity.
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);

		finish();
	}

	// Action bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Re-reads the stored login, then leaves the screen the same way as the back key.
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
		// Marks this screen as the current activity in shared preferences and reloads the stored
		// login.
		SharedPreferencesH8iCRM.putString("activity_name", "Cheque_Bounce_List_Activity");
		GetSharePrefsData();
	}

	/////////////////////////GetChequeBounceListTask/////////////////////////////////////

	private class GetChequeBounceListTask extends AsyncTask<Object, Integer, Object> {

		/**
		 * Taken from the response's "d" object; returnMessage is shown as a toast on failure and
		 * stays "" if the request failed before it was read.
		 */
		private String returnCode = "";
		private String returnMessage = "";

		@Override
		protected void onPreExecute() {
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it; onDestroy also dismisses it.
			mProgressDialog_accountlist = new ProgressDialog(mContext,R.style.MyTheme);
			mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog_accountlist.setIndeterminate(false);
			mProgressDialog_accountlist.show();
			mProgressDialog_accountlist.setCancelable(false);
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {

			getChequeBounceResponse();

			return null;
		}

		/**
		 * Builds {"Request": {..., "UAN": client_UAN}, "ChqBouncedate": converted date}, sends it
		 * as one tag value with an empty name to GetChequeBounceDetails, and parses the reply into
		 * the shared fields. If building the JSON throws, null is sent as the value.
		 */
		private void getChequeBounceResponse() {
			String[] strTagNames = null;
			String[] strTagValues = null;
			String Str_Result_Json = "";

		
			try {
			
				JSONObject jsonobject_Request = new JSONObject();

				jsonobject_Request.put("extTransactionId", "-99999");

				jsonobject_Request.put("password", "YOUR_SYSTEM_PASSWORD");
				jsonobject_Request.put("requestDate", "2002-05-30T09:00:00");
				jsonobject_Request.put("systemId", "YOUR_SYSTEM_ID");
				jsonobject_Request.put("UAN", client_UAN);

				JSONObject jsonobject_Mail_Request = new JSONObject();
				jsonobject_Mail_Request.put("Request", jsonobject_Request);
				jsonobject_Mail_Request.put("ChqBouncedate",chq_bounce_date_converted);
			
				Str_Result_Json = jsonobject_Mail_Request.toString();

			} catch (Exception e) {
				Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
				Str_Result_Json = null;
			}
			strTagNames = new String[] { "" };
			strTagValues = new String[] { Str_Result_Json };
			String responseString = JsonParser.WebserviceCall(strTagNames, strTagValues, "GetChequeBounceDetails");
			Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);

			// JsonParser.status is a static field set by the call above, so it must be read
			// straight after WebserviceCall.
			if (JsonParser.status == 200) // 200
			{

				is_status_code = true;

				try {

					jsonobject_main = new JSONObject(responseString);

					jsonobject_main_d = jsonobject_main.getJSONObject("d");
					// These reads only check that the keys exist; a missing key throws a
					// JSONException that the catch below turns into a failure.
					jsonobject_main_d.getString("extTransactionId");
					jsonobject_main_d.getString("transactionId");
					returnCode = jsonobject_main_d.getString("returnCode");
					returnMessage = jsonobject_main_d.getString("returnMessage");

					// A non-numeric returnCode throws NumberFormatException and is handled the
					// same way; any code other than 0 is a failure.
					if (Integer.parseInt(returnCode) == 0) {

						jsonarray = jsonobject_main_d.getJSONArray("ChequeBounceDetails");
						abc = new String[jsonarray.length()];
						ShowLogToast.ShowLog("jsonarray.length()--" + jsonarray.length());
						for (int i = 0; i < jsonarray.length(); i++) {

							jsonobject_array = jsonarray.getJSONObject(i);
							
							
							String USERID;
							String NAME;
							String PHONE;
							String EMAIL;
							String CREATEDDATE;
							double AMOUNT;
							String CHQNO;
							String CHQDATE;
							String REMARK;
							
							// Null or missing text fields become "", but Amount is read with
							// getDouble, so a missing or non-numeric Amount ends parsing; records
							// added before it stay in account_list_response_array.
							if (jsonobject_array.isNull("USERID"))
							{
								USERID = "";
							}
							else{
								USERID = jsonobject_array.getString("USERID");
							}
				
							if (jsonobject_array.isNull("Name"))
							{
								NAME = "";
							}
							else{
								NAME = jsonobject_array.getString("Name");
							}
							if (jsonobject_array.isNull("Phone"))
							{
								PHONE = "";
							}
							else{
								PHONE = jsonobject_array.getString("Phone");
							}
							if (jsonobject_array.isNull("EMAIL"))
							{
								EMAIL = "";
							}
							else{
								EMAIL = jsonobject_array.getString("EMAIL");
							}
							if (jsonobject_array.isNull("CREATEDDATE"))
							{
								CREATEDDATE = "";
							}
							else{
								CREATEDDATE = jsonobject_array.getString("CREATEDDATE");
							}
							AMOUNT = jsonobject_array.getDouble("Amount");
							if (jsonobject_array.isNull("ChequeNo"))
							{
								CHQNO = "";
							}
							else{
								CHQNO = jsonobject_array.getString("ChequeNo");
							}
							if (jsonobject_array.isNull("ChequeDate"))
							{
								CHQDATE = "";
							}
							else{
								CHQDATE = jsonobject_array.getString("ChequeDate");
							}
							if (jsonobject_array.isNull("REMARK"))
							{
								REMARK = "";
							}
							else{
								REMARK = jsonobject_array.getString("REMARK");
							}

							accountList_response_dto = new ChqBounceListDTO(
									USERID,
									NAME,
									PHONE,
									EMAIL,
									CREATEDDATE,
									AMOUNT,
									CHQNO,
									CHQDATE,
									REMARK);
							account_list_response_array.add(accountList_response_dto);
							
							// Same index as the record in the response, so the shown IDs follow
							// the response order until Poplulate sorts them.
							abc[i] = USERID;

						}
					}
					else{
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

			// The dialog is dismissed before either branch, so a failure also unblocks the screen.
			mProgressDialog_accountlist.dismiss();

			try {
				ShowLogToast.hideSoftKeyboard(Cheque_Bounce_List_Activity.this);
	        } catch (Exception e) {
	        	ShowLogToast.ShowLog("keyboard hide-"+e.getMessage());
	        } 
			
			if (is_status_code) {
				// abc is copied into a new list, so Poplulate's in-place sort reorders mItems and
				// leaves abc as it is.
				List<String> ListOfAccounts = Arrays.asList(abc);
				mItems = new ArrayList<String>(ListOfAccounts);
				new Poplulate().execute(mItems);
				try {
					ShowLogToast.hideSoftKeyboard(Cheque_Bounce_List_Activity.this);
		        } catch (Exception e) {
		        	ShowLogToast.ShowLog("keyboard hide-"+e.getMessage());
		        } 
			} 
			else {
				// Any failure shows the service message, or an empty toast when none was read, and
				// leaves the empty view with its retry button.
				ShowLogToast.ShowToast(mContext, ""+returnMessage, 0);
				showEmptyText(mListView, mLoadingView, mEmptyView,mEmptyView_button);
			}
		}

	}

	@Override
	protected void onDestroy() {
		// A dialog left by an unfinished fetch is dismissed so it is not left attached to the
		// destroyed activity.
		if (mProgressDialog_accountlist != null && mProgressDialog_accountlist.isShowing()) {
			mProgressDialog_accountlist.dismiss();
		}
		super.onDestroy();
	}

}
