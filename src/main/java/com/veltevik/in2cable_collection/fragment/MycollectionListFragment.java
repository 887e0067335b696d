/*
 * Fetches a list of payment collections from a web service and shows it with a summary total,
 * filtered by period, payment type and an optional username. A spinner selection or the search
 * button starts MyCollectionListTask. Its background step builds a JSON request from the current
 * filters and turns the response rows into array_collection_list. It also stores per-type totals
 * in SharedPreferencesH8iCRM under indexed keys. onPostExecute then reads is_status_code, the list
 * and those keys on the UI thread to choose which layout sections to show and what summary text to
 * set.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.CollectionListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.My_Collection_List_Adapter;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fields below are shared between the UI thread and the task's background step, and only one
 * request's results are kept at a time.
 */
public class MycollectionListFragment extends Fragment {

	Context mContext;
	View rootView;

	/**
	 * Loaded once from preferences in Get_SharedPrefs_Data; client_UAN is sent as the "UAN" of
	 * every request.
	 */
	String user_name,password,client_UAN;
	/**
	 * is_status_code is written by the background step and read by onPostExecute to choose between
	 * showing results and showing the returned message as a toast.
	 */
	Boolean isInternetPresent=false,is_status_code=false;
	ConnectionDetector cd;
	
	Spinner collection_type_spinner,collection_time_spinner;
	
	ListView lv_collection_list;
	My_Collection_List_Adapter my_collection_adapter;
	
	LinearLayout ll_detail_collection,ll_no_detail_found_collection,ll_collection_list_title;
	TextView tv_collection_type,collection_type,collection_amount;
	
	JSONObject jsonobject_mycollection_list,jsonobject_reason;
	JSONObject jsonobject_mycollection,jsonobject_mycollection_d,jsonobject_todaycollection_list;
	JSONArray jsonarray_Mycollection_List,jsonarray_Todaycollection_List;
	/**
	 * Copies of the header fields of the last parsed response; the return message is what the
	 * failure toast shows.
	 */
	String response___type_mycollectio_list,response_extTransactionId_mycollectio_list,response_transactionId_mycollectio_list,response_returnCode_mycollectio_list,response_returnMessage_mycollectio_list;
	
	ProgressDialog mProgressDialog_mycollectio_list;
	CollectionListDTO collection_list_DTO;
	/**
	 * Emptied in onCreateView, onDestroy, onNothingSelected and at the start of each background
	 * run, then filled row by row and handed to the list adapter.
	 */
	ArrayList<CollectionListDTO> array_collection_list = new ArrayList<CollectionListDTO>();
	
	/**
	 * Both start empty, so the spinner listener sends no request until each spinner has reported a
	 * selection.
	 */
	String selected_time="", selected_type="";
	/**
	 * Each payment entry is sent as PaymentType exactly as written, except "All", which goes out
	 * as an empty string; each time entry is sent unchanged as CollectionPeriod.
	 */
	String[] payment_type_array = new String[] { "All", "Cash", "Cheque", "EDC", "Online", "Wallet Balance" };
	String[] time_type_array = new String[] { "Today", "Yesterday", "Current Week", "Current Month", "Last Month" };
	
	EditText ed_search_username;
	ImageButton btn_search_username;
	String input_username;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_mycollection_list, container, false);

		mContext = getActivity();				
		if (getActivity().getActionBar() != null) {
			getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">" + "My Collection" + "</font>"));
		}
		
		// Resetting the stored count means summary totals cached by an earlier visit are not shown
		// before a new response stores its own count.
		array_collection_list.clear();
		SharedPreferencesH8iCRM.putInt("TodayCollectionLength", 0);
		
		// Both preference helpers are initialised before Get_SharedPrefs_Data reads from them.
		SharedPreferencesH8iCRM.init(mContext);
		SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
		
		Get_SharedPrefs_Data();
		Bind_IDs();
		SetTypeFace();
		
        // All three sections stay hidden until the first response decides which ones apply.
        ll_collection_list_title.setVisibility(View.GONE);
		ll_no_detail_found_collection.setVisibility(View.GONE);
		ll_detail_collection.setVisibility(View.GONE);
		
		cd = new ConnectionDetector(mContext);
		isInternetPresent = cd.isConnectingToInternet();
		
		ArrayAdapter<String> time_spinner_adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item, time_type_array);
		time_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		collection_time_spinner.setAdapter(time_spinner_adapter);
		time_spinner_adapter.notifyDataSetChanged();
		
		ArrayAdapter<String> type_spinner_adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_spinner_item, payment_type_array);
		type_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		collection_type_spinner.setAdapter(type_spinner_adapter);
		type_spinner_adapter.notifyDataSetChanged();
		
		array_collection_list.clear();
		
		// One listener class serves both spinners and tells them apart by comparing the reporting
		// view.
		collection_time_spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		collection_type_spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());

		// The search button reruns the query with the current spinner values and the text in
		// ed_search_username, checking connectivity again at click time.
		btn_search_username.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try{
					isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent) 
					{ 
						try {new MyCollectionListTask().execute();}catch (Exception e) {Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());}
					}else{Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();}					
				}catch (Exception e) {}
			}
		});
				
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		array_collection_list.clear();
	}

	/**
	 * Must run after rootView is inflated and before any view field is used, since every lookup
	 * goes through rootView.
	 */
	private void Bind_IDs() {

		collection_type_spinner = (Spinner)rootView.findViewById(R.id.collection_type_spinner);
		collection_time_spinner = (Spinner)rootView.findViewById(R.id.collection_time_spinner);
		lv_collection_list = (ListView)rootView.findViewById(R.id.lv_collection_list);
		
		ll_detail_collection = (LinearLayout) rootView.findViewById(R.id.ll_detail_collection);
		ll_no_detail_found_collection = (LinearLayout) rootView.findViewById(R.id.ll_no_detail_found_collection);
		ll_collection_list_title = (LinearLayout) rootView.findViewById(R.id.ll_collection_list_title);
		
		tv_collection_type = (TextView) rootView.findViewById(R.id.tv_collection_type);
		collection_type = (TextView) rootView.findViewById(R.id.collection_type);
		collection_amount = (TextView) rootView.findViewById(R.id.collection_amount);
		
		btn_search_username = (ImageButton)rootView.findViewById(R.id.btn_search_username);
		ed_search_username = (EditText) rootView.findViewById(R.id.ed_search_username);		
	}
	
	public void Get_SharedPrefs_Data() {
		
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
		
	}
	
	public void SetTypeFace() {

	}
	
	/**
	 * Records the chosen text of whichever spinner changed, then starts a new request once both
	 * choices are known.
	 */
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
			
			if (parent.equals(collection_time_spinner)) {selected_time = parent.getItemAtPosition(pos).toString();}
			if (parent.equals(collection_type_spinner)) {selected_type = parent.getItemAtPosition(pos).toString();}
			
			// With the default empty strings, this holds only after both spinners have reported at
			// least once.
			if (!selected_time.equals("") && (!selected_type.equals(""))) {
				
				try{
					isInternetPresent = cd.isConnectingToInternet();
					if (isInternetPresent) 
					{ 
						try {new MyCollectionListTask().execute();}catch (Exception e) {Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());}
					}else{Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();}					
				}catch (Exception e) {}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			// Only the backing list is emptied here; the views are not updated.
			array_collection_list.clear();
		}
	}
	
	/**
	 * Runs one request: shows a dialog, calls the service off the UI thread, then updates the
	 * views from the shared fields.
	 */
	private class MyCollectionListTask extends AsyncTask<Object, Integer, Object> 
	{
		@Override
		protected void onPreExecute() 
		{		
			// A new dialog is created for each run and dismissed at the start of onPostExecute.
			mProgressDialog_mycollectio_list = new ProgressDialog(mContext, R.style.MyTheme);
			mProgressDialog_mycollectio_list.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog_mycollectio_list.setIndeterminate(false);
			mProgressDialog_mycollectio_list.show();			
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... data) 
		{		
			// Rows from the previous run are dropped before the new response is parsed.
			array_collection_list.clear();
			getMyCollectionList();
			return null;
		}

		private void getMyCollectionList() 
		{			
			// Service method name passed to JsonParser.WebserviceCall.
			String url = "GetPaymentCollectionDetailsV1";
			JSONObject jsonobject_create_user_d;
			String json = null;
			String response_Get_MyCollectionList = null;
			
			try 
			{			
				// "All" is sent to the service as an empty payment type
				 if(selected_type.equals("All")){selected_type = "";}
				
				jsonobject_create_user_d = new JSONObject();
				jsonobject_create_user_d.put("extTransactionId", "-99999");
				jsonobject_create_user_d.put("UAN", client_UAN );
				jsonobject_create_user_d.put("password", "YOUR_APP_PASSWORD");
				jsonobject_create_user_d.put("requestDate", "2002-05-30T09:00:00");
				jsonobject_create_user_d.put("systemId", "AndroidAppAdmin");

				// The body nests the fixed request header under "Request" and adds Username,
				// PaymentType and CollectionPeriod at the top level.
				JSONObject json_Request = new JSONObject();
				json_Request.put("Request", jsonobject_create_user_d);
				json_Request.put("Username", ed_search_username.getText().toString().trim());
				json_Request.put("PaymentType", selected_type);
				json_Request.put("CollectionPeriod", selected_time);

				// Restores "All" so that onPostExecute's check and the next request see the
				// spinner's own text again.
				if(selected_type.equals("")){selected_type = "All";}
				
				json = json_Request.toString();
			} 
			catch (Exception e) 
			{
				Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
			}

			// One empty name is paired with the JSON body, and the HTTP result is read afterwards
			// from the static JsonParser.status.
			String mjsonResponse = JsonParser.WebserviceCall(new String[] {""}, 
															 new String[] {json}, 
															 url);

			response_Get_MyCollectionList = mjsonResponse;
			Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + response_Get_MyCollectionList);

			if (JsonParser.status == 200) 
			{
				try 
				{
					// All reply fields live inside the "d" object; a missing key throws and is
					// handled by the catch below.
					jsonobject_mycollection = new JSONObject(response_Get_MyCollectionList);
					jsonobject_mycollection_d = jsonobject_mycollection.getJSONObject("d");

					String response_Get_NewCaseCreation_reuest = jsonobject_mycollection_d.getString("__type");
					response___type_mycollectio_list = response_Get_NewCaseCreation_reuest;					

					String response_Get_NewCaseCreation_extTransactionId = jsonobject_mycollection_d.getString("extTransactionId");
					response_extTransactionId_mycollectio_list = response_Get_NewCaseCreation_extTransactionId;

					String response_Get_NewCaseCreation_transactionId = jsonobject_mycollection_d.getString("transactionId");
					response_transactionId_mycollectio_list = response_Get_NewCaseCreation_transactionId;	

					String response_Get_NewCaseCreation_returnCode = jsonobject_mycollection_d.getString("returnCode");
					response_returnCode_mycollectio_list = response_Get_NewCaseCreation_returnCode;	

					String response_Get_NewCaseCreation_returnMessage = jsonobject_mycollection_d.getString("returnMessage");
					response_returnMessage_mycollectio_list = response_Get_NewCaseCreation_returnMessage;
					
					// Any non-zero code, for example "5", stops parsing and leaves the message for
					// the toast; "0" continues. A non-numeric code throws and also ends up in the
					// catch.
					if (Integer.parseInt(response_returnCode_mycollectio_list) != 0) {is_status_code = false; return;}

				} catch (Exception e) {
					// Any parse failure in the header marks the run as failed so onPostExecute
					// shows the message instead of the list.
					is_status_code = false;
					e.printStackTrace();
					Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());return;
				}

				try 
				{
					// Both arrays are read before the flag is set, so a missing array skips the
					// rest of this block through the empty catch.
					jsonarray_Mycollection_List = jsonobject_mycollection_d.getJSONArray("PaymentCollectionDetails");
					jsonarray_Todaycollection_List = jsonobject_mycollection_d.getJSONArray("PaymentCollection");
					// The flag is set before the loops, so if a later row fails, the rows added so
					// far are still shown.
					is_status_code = true;

					for (int i = 0; i < jsonarray_Mycollection_List.length(); i++) 
					{
						jsonobject_mycollection_list = jsonarray_Mycollection_List.getJSONObject(i); 

						// JSON nulls become empty strings so the DTO never receives null text.
						String collector_name = jsonobject_mycollection_list.isNull("Userid") ? "" : jsonobject_mycollection_list.getString("Userid");
						String collector_date = jsonobject_mycollection_list.isNull("Date") ? "" : jsonobject_mycollection_list.getString("Date");
						String customer_name = jsonobject_mycollection_list.isNull("Customer_Name") ? "" : jsonobject_mycollection_list.getString("Customer_Name");
						String payment_type = jsonobject_mycollection_list.isNull("Type") ? "" : jsonobject_mycollection_list.getString("Type");
						String s_amount = jsonobject_mycollection_list.isNull("Amount") ? "" : jsonobject_mycollection_list.getString("Amount");

						// An empty amount counts as 0.0; a non-numeric one throws, which ends the
						// loop and keeps the rows added so far.
						Double amount = s_amount.isEmpty() ? Double.valueOf(0.0) : Double.valueOf(s_amount);
						// The third constructor argument is always passed as an empty string here.
						collection_list_DTO = new CollectionListDTO(customer_name, collector_name,"",amount,payment_type,collector_date);
						array_collection_list.add(collection_list_DTO);
					}
					
				
					// Per-type totals are cached in preferences for onPostExecute
					for (int i = 0; i < jsonarray_Todaycollection_List.length(); i++)
					{
						jsonobject_todaycollection_list = jsonarray_Todaycollection_List.getJSONObject(i);
						
						// Null Name, Amount or Count values become empty strings, and the parsing
						// below turns those into 0.
						String collection_type = jsonobject_todaycollection_list.isNull("Name") ? "" : jsonobject_todaycollection_list.getString("Name");
						String collection_amount = jsonobject_todaycollection_list.isNull("Amount") ? "" : jsonobject_todaycollection_list.getString("Amount");
						String collection_count = jsonobject_todaycollection_list.isNull("Count") ? "" : jsonobject_todaycollection_list.getString("Count");

						// Amount is parsed as a double and rounded to the stored int, while Count
						// is parsed as an int. A non-numeric value throws, ends this loop
						// through the catch, and leaves TodayCollectionLength at its old value.
						int amount = collection_amount.isEmpty() ? 0 : (int) Math.round(Double.parseDouble(collection_amount));
						int count = collection_count.isEmpty() ? 0 : Integer.parseInt(collection_count);

						SharedPreferencesH8iCRM.putString("CollectionType"+i, collection_type);
						// For an entry at index 1 with Amount "1499.6" and Count "3", this stores
						// CollectionAmt1 = 1500 and CollectionCount1 = 3.
						SharedPreferencesH8iCRM.putInt("CollectionAmt"+i, amount);
						SharedPreferencesH8iCRM.putInt("CollectionCount"+i, count);
					}					
					// The length is stored only after every entry has been written, so readers
					// never index past the keys saved in this run.
					SharedPreferencesH8iCRM.putInt("TodayCollectionLength", jsonarray_Todaycollection_List.length());
					
				} catch (Exception e) {}

			} else {
				Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
				is_status_code = false;
			}
		}

		@Override
		protected void onPostExecute(Object result) 
		{
			mProgressDialog_mycollectio_list.dismiss();			
			
			// The summary text is cleared first so totals from the previous run do not remain when
			// nothing matches this time.
			collection_type.setText("");
			collection_amount.setText("");
			// A failure to hide the keyboard is logged and does not stop the view update.
			try{ShowLogToast.hideSoftKeyboard(getActivity());}catch (Exception e) {ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());}			
			
			if (is_status_code) 
			{
				try 
				{
					// An empty row list shows the "no detail" section instead of the list.
					if (array_collection_list.size() == 0) 
					{
						ll_collection_list_title.setVisibility(View.GONE);
						ll_detail_collection.setVisibility(View.GONE);
						ll_no_detail_found_collection.setVisibility(View.VISIBLE);	
					}else{
						
						ll_collection_list_title.setVisibility(View.VISIBLE);
						ll_detail_collection.setVisibility(View.VISIBLE);
						ll_no_detail_found_collection.setVisibility(View.GONE);
												
						// A new adapter is built over the shared list on every successful run.
						my_collection_adapter = new  My_Collection_List_Adapter(mContext,array_collection_list);
						lv_collection_list.setAdapter(my_collection_adapter);
						my_collection_adapter.notifyDataSetChanged();
					}
					
					// A positive count shows the list sections even when there were no detail
					// rows, so the totals stay visible.
					int collection_length = SharedPreferencesH8iCRM.getInt("TodayCollectionLength", 0);					
					
					if(collection_length > 0)
					{
						ll_collection_list_title.setVisibility(View.VISIBLE);
						ll_detail_collection.setVisibility(View.VISIBLE);
						ll_no_detail_found_collection.setVisibility(View.GONE);
					}
					
					// For "All", the entry at index 0 is shown under its stored name and the loop
					// stops at once. Otherwise the loop looks for an entry whose name equals the
					// selected type. For example, if "Cash" matches index 1 with 1500 and 3, the
					// text becomes "Cash:" and " Rs. 1500 (3)". Entries that do not match clear
					// the text, so if nothing matches the summary stays blank.
					for (int i = 0; i < collection_length; i++) 
					{
						if (selected_type.equals("All")) 
						{							
							collection_type.setText(SharedPreferencesH8iCRM.getString("CollectionType0", "Total Collection"));
							collection_amount.setText(" Rs. "+String.valueOf(SharedPreferencesH8iCRM.getInt("CollectionAmt0", 0)));	
							break;
							
						}else{
							
							String collection_type_msg = SharedPreferencesH8iCRM.getString("CollectionType"+i, "Total");
							
							if(selected_type.equals(collection_type_msg))
							{								
								collection_type.setText(SharedPreferencesH8iCRM.getString("CollectionType"+i, "Total Collection")+":");
								collection_amount.setText(" Rs. "+String.valueOf(SharedPreferencesH8iCRM.getInt("CollectionAmt"+i, 0))+" ("+String.valueOf(SharedPreferencesH8iCRM.getInt("CollectionCount"+i, 0))+")");
								break;
							}else{
								collection_type.setText("");
								collection_amount.setText("");
							}							
						}			
					}
				} catch (Exception e) {e.printStackTrace();}
			} else {
				// Shows the last return message parsed into the field, which comes from this run
				// only if the response got as far as its header.
				ShowLogToast.ShowToast(mContext, response_returnMessage_mycollectio_list, Toast.LENGTH_SHORT);
				ll_collection_list_title.setVisibility(View.GONE);
				ll_detail_collection.setVisibility(View.GONE);
				ll_no_detail_found_collection.setVisibility(View.VISIBLE);
			}
		}
	}
}
