/*
 * Fetches the list of currently connected customers for a staff user from the "ViewOnlineCustomer"
 * web service and shows their user names A to Z, with letter section headers, a pinned header and
 * an index bar. onCreate reads stored preferences and intent extras, builds the views and, when a
 * connection is present, starts AccountListTask. The search button and the empty-view button start
 * the same task again with the typed user name. AccountListTask calls getAccountDetailResponse on
 * a background thread, which passes its results back only through shared fields (is_status_code,
 * abc, returnMessage, response_TotalConnectedUser and the DTO list). It then hands the names to
 * Poplulate, which builds mListItems and mListSectionPos and installs a fresh PinnedHeaderAdapter.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.OnlineCustomerListDTO;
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

/**
 * Activity listing online customers; tapping a row opens OnlineCustomer_Detail_Activity with that
 * customer's session fields as extras.
 */
public class View_online_Customer_List_Activity_staff_resullt extends Activity {

	LinearLayout ll_serching_online_customer_list,ll_response_TotalConnectedUser;
	LayoutRipple ll_serching_online_customer_search_button;
	EditText serching_online_customer_search_view;
	PinnedHeaderListView lv_serching_online_customer_list;
	ProgressBar mLoadingView;
	TextView mEmptyView;
	ButtonRectangle mEmptyView_button;
	/**
	 * User names from the last successful response, in response order; Poplulate and ListFilter
	 * read them.
	 */
	ArrayList<String> mItems;
	/**
	 * Flattened rows for the adapter and index bar, where each letter header is followed by that
	 * letter's user names.
	 */
	ArrayList<String> mListItems;
	/**
	 * One DTO per connected entry; the row click handler searches it by user name to fill the
	 * detail intent.
	 */
	public ArrayList<OnlineCustomerListDTO> customer_list_response_array = new ArrayList<OnlineCustomerListDTO>();
	
	/**
	 * Positions in mListItems where each letter header sits, in ascending order.
	 */
	ArrayList<Integer> mListSectionPos;
	Context mContext;
	PinnedHeaderAdapter mAdaptor;
	String user_name, password;
	int Login_status;
	/**
	 * input_username is sent as "Username"; it is empty on the first load and set from the search
	 * box on each button press.
	 */
	String selected_partner, selected_r, selected_p,selected_reseller,input_username="",input_mobile_no="",input_name="";
	
	/**
	 * is_status_code is written on the background thread and read in onPostExecute; it ends true
	 * only for HTTP 200, returnCode 0 and a parse with no exception.
	 */
	Boolean isInternetPresent = false, is_status_code = false;
	ConnectionDetector cd;
	ProgressDialog mProgressDialog_accountlist;
	
	/**
	 * Reused as the outer response object and then as each array element while parsing.
	 */
	JSONObject jsonobject;
	JSONArray jsonarray;
	
	
	String response___type,returnCode,returnMessage,response_UserName,extTransactionId,transactionId;
	String response_FramedIP,response_NasPortId,response_NasIP,response_CallStart,response_TotaltimeInSec,response_UploadDataInMB,response_DownloadDataInMB,response_TotalConnectedUser;
	/**
	 * User names with the same indices as the DTOs added in the same parse; converted into mItems
	 * after a successful call.
	 */
	String abc[];
	/**
	 * Staff UAN from the staff preferences, sent as "UAN" inside the request object.
	 */
	String client_UAN;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mContext = this;
		
		// Show the Up button in the action bar.
		ActionBar actionBar = getActionBar();

	
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The HTML font tag colours the title text, since setTitle accepts the Spanned result.
		actionBar.setTitle(Html.fromHtml("<font color=\"#424242\">Online Customer List</font>"));
	
		// Blanks the shared activity_name entry; onResume and afterTextChanged write this
		// activity's name back into it.
		SharedPreferencesH8iCRM.putString("activity_name", "");
		
		// Both preference helpers are initialised here, before any read, including the reads in
		// getAccountDetailResponse.
		GetSharePrefsData();
		getintentdata();

		
		// setupViews calls setContentView, so it must run before any findViewById, including the
		// lookups in Bind_IDs.
		setupViews();

		
		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		
		customer_list_response_array.clear();
		mListSectionPos = new ArrayList<Integer>();
		// The search box stays disabled until the first AccountListTask reaches onPostExecute.
		serching_online_customer_search_view.setEnabled(false);
		mListItems = new ArrayList<String>();
		
		Bind_IDs();
		
		SetTypeFace();

		cd = new ConnectionDetector(mContext);
		isInternetPresent = cd.isConnectingToInternet();

		// Hidden until a response arrives; onPostExecute makes it visible.
		ll_response_TotalConnectedUser.setVisibility(View.GONE);
		
		// Without a connection only a toast is shown, and no request is made.
		if (isInternetPresent)
		{
			try {
				new AccountListTask().execute();
			} catch (Exception e) {
				Log.d(Login_Activity_staff.TAG,"Exception" + e.getMessage());
			}
		}

		else
		{
			Toast.makeText(mContext, "Please Check your connectivity.",Toast.LENGTH_SHORT).show();
		}

		// Retry from the empty view: takes the current search text and runs the same fetch as the
		// search button.
		mEmptyView_button.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				isInternetPresent = cd.isConnectingToInternet();
				
				
				input_username = serching_online_customer_search_view.getText().toString().trim();
				
				if (isInternetPresent)
				{
					try {
						new AccountListTask().execute();
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG,"Exception" + e.getMessage());
					}
					
				}

				else
				{
					Toast.makeText(mContext, "Please Check your connectivity.",Toast.LENGTH_SHORT).show();
				}

			}
		});
		
		
		// Each press reads the trimmed search text into input_username before the task starts,
		// because the task sends that field.
		ll_serching_online_customer_search_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				isInternetPresent = cd.isConnectingToInternet();
				
				input_username = serching_online_customer_search_view.getText().toString().trim();
				
				if (isInternetPresent)
				{
					try {
						new AccountListTask().execute();
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG,"Exception" + e.getMessage());
					}
					
				}

				else
				{
					Toast.makeText(mContext, "Please Check your connectivity.",Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
		

		// On recreation the saved rows are restored and the adapter rebuilt without waiting for
		// the network; the fetch above has already been started if a connection was present.
		if (savedInstanceState != null) 
		{
			mListItems = savedInstanceState.getStringArrayList("mListItems");
			mListSectionPos = savedInstanceState.getIntegerArrayList("mListSectionPos");
			if (mListItems == null) mListItems = new ArrayList<String>();
			if (mListSectionPos == null) mListSectionPos = new ArrayList<Integer>();

			// The adapter is rebuilt only when both saved lists hold data; otherwise it waits for
			// Poplulate.
			if (mListItems != null && mListItems.size() > 0 && mListSectionPos != null && mListSectionPos.size() > 0) 
			{
				setListAdaptor();
			}

			String constraint = savedInstanceState.getString("constraint");
			if (constraint != null && constraint.length() > 0) 
			{
				// This runs before onPostCreate adds the text watcher, so restoring the text does
				// not start a filter pass.
				serching_online_customer_search_view.setText(constraint);
				setIndexBarViewVisibility(constraint);
			}
		}
	}

	
	
	/**
	 * Looks up the search views again and the two layouts found only here; it must run after
	 * setContentView.
	 */
	public void Bind_IDs()
	{
		serching_online_customer_search_view = (EditText) findViewById(R.id.serching_online_customer_search_view);
		ll_serching_online_customer_search_button = (LayoutRipple) findViewById(R.id.ll_serching_online_customer_search_button); 
		ll_serching_online_customer_list = (LinearLayout) findViewById(R.id.ll_serching_online_customer_list);
		ll_response_TotalConnectedUser = (LinearLayout) findViewById(R.id.ll_response_TotalConnectedUser);
	}
	
	/**
	 * Sets the search hint to white and tints the box background white with SRC_IN, which keeps
	 * the drawable's alpha but replaces its colours.
	 */
	public void SetTypeFace()
	{
		serching_online_customer_search_view.setHintTextColor(Color.WHITE);
		serching_online_customer_search_view.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
	}

	/**
	 * Runs on the AsyncTask background thread: it builds the request JSON, makes the blocking web
	 * service call and parses the reply into fields and the DTO list. It returns nothing, so
	 * callers read is_status_code and the other fields afterward.
	 */
	private void getAccountDetailResponse() 
	{
		String loginrequestparams = null;
		try 
		{
			JSONObject jsonObject1 = new JSONObject();
			// Inner "Request" object made of fixed credential fields plus the staff UAN.
			jsonObject1.put("extTransactionId", "-99999");
			jsonObject1.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
			jsonObject1.put("requestDate", "2002-05-30T09:00:00");
			jsonObject1.put("systemId", "SYSTEM_ID_PLACEHOLDER");
			jsonObject1.put("UAN", client_UAN);
		
		

			// Outer body: the Request object, the searched user name, and the partner and reseller
			// names read from shared preferences rather than from the intent extras.
			JSONObject loginObject = new JSONObject();
			loginObject.put("Request", jsonObject1);
			loginObject.put("Username", input_username);
			loginObject.put("Partnername",	""+ SharedPreferencesH8iCRM.getString("selected_partner", ""));
			loginObject.put("Resellername",	""+ SharedPreferencesH8iCRM.getString("selected_reseller", ""));
			
		
			loginrequestparams = loginObject.toString();

		} 

		catch (Exception e) 
		{
			// If building the JSON fails, loginrequestparams stays null and is still passed on in
			// SOAP_Params.
			Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());

		}
		// The URL parameter array holds a single empty string; the whole request goes in the body
		// parameter.
		String URL_Params[] = { "" }, SOAP_Params[] = { loginrequestparams };
		String responseString = JsonParser.WebserviceCall(URL_Params,SOAP_Params, "ViewOnlineCustomer");
		Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
		// JsonParser.status is a static field set by WebserviceCall, so it must be read right
		// after this call.
		if (JsonParser.status == 200) 
		{
			is_status_code = true;
			try 
			{
				
				// The reply wraps its payload in a "d" object, which holds the header fields and
				// connectedList.
				jsonobject = new JSONObject(responseString);
				jsonobject = jsonobject.getJSONObject("d");
				response___type = jsonobject.getString("__type");
				extTransactionId = jsonobject.getString("extTransactionId");
				transactionId = jsonobject.getString("transactionId");
				returnCode = jsonobject.getString("returnCode");
				returnMessage = jsonobject.getString("returnMessage");
				// Read before the returnCode check, so onPostExecute shows the count whenever
				// parsing got this far.
				response_TotalConnectedUser =  jsonobject.getString("TotalConnectedUser");

				
				// A non-numeric returnCode throws NumberFormatException, which the catch below
				// turns into is_status_code false.
				if(Integer.parseInt(returnCode) == 0)
				{
					jsonarray = jsonobject.getJSONArray("connectedList");
					
					// Sized to the array so that abc[i] matches the i-th DTO added in this parse.
					abc = new String[jsonarray.length()];
					
					for (int i = 0; i < jsonarray.length(); i++) 
					{
						// Each element overwrites jsonobject, so the outer "d" object is not held
						// after the loop.
						jsonobject = jsonarray.getJSONObject(i);
						response_UserName = jsonobject.getString("UserName");
						
						response_FramedIP = jsonobject.getString("FramedIP");
						response_NasPortId = jsonobject.getString("NasPortId");
						response_NasIP = jsonobject.getString("NasIP");
						response_CallStart = jsonobject.getString("CallStart");
						response_TotaltimeInSec = jsonobject.getString("TotaltimeInSec");
						response_UploadDataInMB = jsonobject.getString("UploadDataInMB");
						response_DownloadDataInMB = jsonobject.getString("DownloadDataInMB");
						
						customerList_response_dto = new OnlineCustomerListDTO(response_UserName, 
								response_FramedIP, 
								response_NasPortId,
								response_NasIP,
								response_CallStart, 
								response_TotaltimeInSec,
								response_UploadDataInMB,
								response_DownloadDataInMB);

						// Entries are appended; the only clear() of this list is in onCreate.
						customer_list_response_array.add(customerList_response_dto);
						abc[i] = response_UserName;

					}

				}

				else // returnCode != 0
				{
					// A nonzero code leads onPostExecute to toast returnMessage instead of
					// building the list.
					is_status_code = false;

				}

			}

			catch (Exception e)
			{
				e.printStackTrace();
				Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());

				// Any missing key or malformed JSON ends here, so a partly parsed reply counts as
				// a failure.
				is_status_code = false;
				
			}

		}

		else 
		{
			Log.d(Login_Activity_staff.TAG, "JsonParser.status in else"	+ JsonParser.status);
			// Any HTTP status other than 200 counts as a failure, with no parsing.
			is_status_code = false;

		}

	}

	
	/**
	 * Initialises both preference helpers with the application context, then reads the stored
	 * login and staff UAN, each defaulting to "".
	 */
	public void GetSharePrefsData()
	{
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
		
	}
	
	
	

	/**
	 * Temporary holder for the DTO being built in the parse loop.
	 */
	OnlineCustomerListDTO customerList_response_dto;

	
	/**
	 * setup the View.
	 */
	private void setupViews() 
	{
		// Inflates the result layout and looks up the list, loading, empty-state and count views
		// used by the tasks.
		setContentView(R.layout.staff_fragment_online_customer_result);
		serching_online_customer_search_view = (EditText) findViewById(R.id.serching_online_customer_search_view);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		lv_serching_online_customer_list = (PinnedHeaderListView) findViewById(R.id.lv_serching_online_customer_list);
		mEmptyView = (TextView) findViewById(R.id.empty_view);
		mEmptyView_button = (ButtonRectangle) findViewById(R.id.empty_view_button);
		ll_serching_online_customer_search_button = (LayoutRipple) findViewById(R.id.ll_serching_online_customer_search_button); 
		tv_coonected_user_count = (TextView) findViewById(R.id.tv_coonected_user_count);
		
	}

	/**
	 * Only afterTextChanged acts; the watcher is registered in onPostCreate.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {

		}

		public void afterTextChanged(Editable s) {
			String filterString = s.toString();
			
			// mAdaptor is null until setListAdaptor first runs, so typing before the list is built
			// does nothing.
			if (mAdaptor != null && filterString != null) 
			{
				SharedPreferencesH8iCRM.putString("activity_name", "View_online_Customer_List_Activity_staff_resullt");
				mAdaptor.getFilter().filter(filterString);
			}
		}
	};

	@Override
	protected void onPostCreate(Bundle savedInstanceState) 
	{
		// Added after onCreate has finished, so text restored there does not trigger filtering.
		serching_online_customer_search_view.addTextChangedListener(filterTextWatcher);
		super.onPostCreate(savedInstanceState);
	}

	/**
	 * Creates a new adapter over mListItems and mListSectionPos on every call. It inflates the
	 * pinned header, index bar and preview views with the list as parent but not attached, then
	 * registers the adapter as scroll listener so it can drive the pinned header.
	 */
	private void setListAdaptor() 
	{
		mAdaptor = new PinnedHeaderAdapter(View_online_Customer_List_Activity_staff_resullt.this, mListItems, mListSectionPos);
		lv_serching_online_customer_list.setAdapter(mAdaptor);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view,lv_serching_online_customer_list, false);
		lv_serching_online_customer_list.setPinnedHeaderView(pinnedHeaderView);
		IndexBarView indexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view,lv_serching_online_customer_list, false);
		indexBarView.setData(lv_serching_online_customer_list, mListItems,mListSectionPos);
		lv_serching_online_customer_list.setIndexBarView(indexBarView);
		View previewView = (View) inflater.inflate(R.layout.preview_view,lv_serching_online_customer_list, false);
		lv_serching_online_customer_list.setPreviewView(previewView);
		lv_serching_online_customer_list.setOnScrollListener(mAdaptor);
		
		
		//on listview item click
		lv_serching_online_customer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				
				// The tapped row's title is matched against each DTO's user name; each match
				// overwrites the extras, so the last match wins, and when nothing matches the
				// activity starts with no extras.
				Intent i = new Intent(mContext, OnlineCustomer_Detail_Activity.class);
				TextView tv_item_username = (TextView) view.findViewById(R.id.row_title);
				
				
				for (int k = 0; k < customer_list_response_array.size(); k++) 
				{
					if(tv_item_username.getText().toString().equals(customer_list_response_array.get(k).getUserName()))
					{
						i.putExtra("UserName", customer_list_response_array.get(k).getUserName());
						i.putExtra("FramedIP", customer_list_response_array.get(k).getFramedIP());
						i.putExtra("NasPortId", customer_list_response_array.get(k).getNasPortId());
						i.putExtra("NasIP", customer_list_response_array.get(k).getNasIP());
						
						
						i.putExtra("CallStart", customer_list_response_array.get(k).getCallStart());
						i.putExtra("TotaltimeInSec", customer_list_response_array.get(k).getTotaltimeInSec());
						i.putExtra("UploadDataInMB", customer_list_response_array.get(k).getUploadDataInMB());
						i.putExtra("DownloadDataInMB", customer_list_response_array.get(k).getDownloadDataInMB());
					}
				}
				
				mContext.startActivity(i);
				overridePendingTransition(com.veltevik.in2cable_collection.R.anim.activity_open_translate,
	                     com.veltevik.in2cable_collection.R.anim.activity_close_scale);
				
			}
		});

		
	}

	/**
	 * The index bar is hidden while a filter is typed and shown when the text is empty.
	 */
	private void setIndexBarViewVisibility(String constraint) {
		if (constraint != null && constraint.length() > 0) {
			lv_serching_online_customer_list.setIndexBarVisibility(false);
		} else {
			lv_serching_online_customer_list.setIndexBarVisibility(true);
		}
	}

	/**
	 * Shows a modal progress dialog, runs the blocking call off the UI thread, then updates the
	 * views on the UI thread.
	 */
	private class AccountListTask extends AsyncTask<Object, Integer, Object>
    {
        @Override
        protected void onPreExecute()
        {
        	mProgressDialog_accountlist = new ProgressDialog(mContext,R.style.MyTheme);
            mProgressDialog_accountlist.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_accountlist.setIndeterminate(false);
            mProgressDialog_accountlist.show();
            // Not cancellable, so the back key cannot dismiss the dialog while the request runs.
            mProgressDialog_accountlist.setCancelable(false);
        
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(Object... params) 
        {
        	
            getAccountDetailResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result)
        {
        	if (mProgressDialog_accountlist.isShowing())
        	{
        		mProgressDialog_accountlist.dismiss();
        	}
        	
        	// The count row is shown whether or not the call succeeded.
        	ll_response_TotalConnectedUser.setVisibility(View.VISIBLE);
        	tv_coonected_user_count.setText(response_TotalConnectedUser);
        	// Enables searching once any response, success or failure, has been handled.
        	serching_online_customer_search_view.setEnabled(true);
        	if(is_status_code)
        	{
        		ll_serching_online_customer_list.setVisibility(View.VISIBLE);
                // Copies abc into a resizable list that Poplulate can sort without touching abc.
                mItems = new ArrayList<String>(Arrays.asList(abc));
                new Poplulate().execute(mItems);
            }
                else
                {
                    ShowLogToast.ShowToast(mContext,""+returnMessage,Toast.LENGTH_SHORT);
                }

        }
    }
	
	
	
	/**
	 * Sorts the names and builds the sectioned rows in the background, then shows the list or the
	 * empty state.
	 */
	private class Poplulate extends AsyncTask<ArrayList<String>, Void, Void> {

		@Override
		protected void onPreExecute() {
			// want to show a visual indicator
			showLoading(lv_serching_online_customer_list, mLoadingView,mEmptyView, mEmptyView_button);
			super.onPreExecute();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(ArrayList<String>... params) {
			// Both shared lists are rebuilt from scratch on each run.
			mListItems.clear();
			mListSectionPos.clear();

			ArrayList<String> items = params[0];
			if (mItems.size() > 0) {
				// A case-insensitive sort keeps names starting with "a" and "A" together under one
				// header.
				Collections.sort(items, new SortIgnoreCase());
				String prev = "";
				for (String item : items) {
					// An empty user name has no first letter and is skipped.
					if (item.length() == 0) {
						continue;
					}
					// Example: "bob", "Alice" and "anna" sort to Alice, anna, bob, giving rows [A,
					// Alice, anna, B, bob] and section positions [0, 3].
					String firstChar = item.substring(0, 1).toUpperCase(Locale.getDefault());
					if (!prev.equals(firstChar)) 
					{
						prev = firstChar;
						mListItems.add(prev);
						mListItems.add(item);
						// The header was added one step earlier, so this records its index, which
						// equals size minus two.
						mListSectionPos.add(mListItems.indexOf(prev));
					} 
					
					else 
					{
						mListItems.add(item);
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			if (!isCancelled()) 
			{
				// With no rows, the empty text and refresh button replace the list.
				if (mListItems.size() <= 0) 
				{
					showEmptyText(lv_serching_online_customer_list, mLoadingView,
							mEmptyView, mEmptyView_button);
				} 
				
				else 
				{
					// A new adapter is installed over the rebuilt lists before the list is made
					// visible.
					setListAdaptor();
					showContent(lv_serching_online_customer_list, mLoadingView,
							mEmptyView, mEmptyView_button);
				}

			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Comparator for ordering user names with case ignored.
	 */
	public class SortIgnoreCase implements Comparator<String> 
	{
		public int compare(String str1, String str2) 
		{
			return str1.compareToIgnoreCase(str2);
		}
	}

	/**
	 * Keeps the names in mItems that contain the typed text, ignoring case; empty text returns all
	 * of mItems. The result goes back through Poplulate, so headers and sections are rebuilt for
	 * the filtered names.
	 */
	public class ListFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			String filterString = constraint.toString().toLowerCase(Locale.getDefault());
			FilterResults results = new FilterResults();
			if ((constraint != null) && (constraint.toString().length() > 0)) {
				ArrayList<String> list = new ArrayList<String>();
				synchronized (this) {
					for (String item : mItems) {
						if (item.toLowerCase(Locale.getDefault()).contains(filterString)) {
							list.add(item);
						}
					}
					results.count = list.size();
					results.values = list;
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
		protected void publishResults(CharSequence constraint,FilterResults results)
		{
			ArrayList<String> filteredList = (ArrayList<String>) results.values;
			// Toggles the index bar for the current constraint before the rows are rebuilt.
			setIndexBarViewVisibility(constraint.toString());
			
			new Poplulate().execute(filteredList);
		}
	}

	/**
	 * Loading state: only the progress bar is visible.
	 */
	private void showLoading(View contentView, View loadingView, View emptyView, View refreshButton) {
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);

	}

	/**
	 * Content state: only the list is visible.
	 */
	private void showContent(View contentView, View loadingView, View emptyView, View refreshButton)
	{
		contentView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		refreshButton.setVisibility(View.GONE);

	}

	/**
	 * Empty state: the empty text and the refresh button are visible, and the list and progress
	 * bar are hidden.
	 */
	private void showEmptyText(View contentView, View loadingView, View emptyView, View refreshButton)
	{
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Only non-empty lists and text are saved; onCreate treats missing keys as empty lists or no
	 * filter.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mListItems != null && mListItems.size() > 0) {
			outState.putStringArrayList("mListItems", mListItems);
		}

		if (mListSectionPos != null && mListSectionPos.size() > 0) {
			outState.putIntegerArrayList("mListSectionPos", mListSectionPos);
		}

		String constraint = serching_online_customer_search_view.getText().toString();
		if (constraint != null && constraint.length() > 0) {
			outState.putString("constraint", constraint);
		}

		super.onSaveInstanceState(outState);
	}

	/**
	 * Set up in setupViews; shows TotalConnectedUser after each fetch.
	 */
	TextView tv_coonected_user_count;
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Applies the slide-left transition to the closing activity, and finish() ends it.
		overridePendingTransition(com.veltevik.in2cable_collection.R.anim.move_left_in_activity,
                com.veltevik.in2cable_collection.R.anim.move_left_out_activity);
		finish();
	}
	     
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	    // The action bar Up button takes the same path as the back key.
	    case android.R.id.home:
	    	onBackPressed();
    		return super.onOptionsItemSelected(item);
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}

	/**
	 * Reads the partner and reseller extras; the request itself takes these values from shared
	 * preferences instead.
	 */
	public void getintentdata(){
	    Bundle extras = getIntent().getExtras();
	    
	    selected_p=extras.getString("selected_partner");
	    selected_r=extras.getString("selected_reseller");
	}

	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Marks this screen in the shared activity_name entry each time it returns to the
		// foreground.
		SharedPreferencesH8iCRM.putString("activity_name", "View_online_Customer_List_Activity_staff_resullt");
	}

	@Override
	protected void onDestroy() 
	{
		// Dismisses a dialog that is still showing so it is not left attached to a destroyed
		// activity window.
		if (mProgressDialog_accountlist != null && mProgressDialog_accountlist.isShowing())
		{
			mProgressDialog_accountlist.dismiss();
		}
		super.onDestroy();
	}

}
