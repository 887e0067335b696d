/*
 * Shows a screen listing upcoming renewals fetched from a web service, filtered by a renewal type
 * picked in a spinner and an optional user name typed in a search box. Picking a type or pressing
 * the search button starts UpcomingRenewalTask, which shows a blocking progress dialog, runs
 * getUpcomingRenewalList on a worker thread and then, on the UI thread, shows either the list or a
 * "no detail" layout. The worker fills array_upcoming_renewal and sets is_status_code, and
 * onPostExecute reads both, so these two fields carry the result between threads. The request
 * takes client_UAN from shared preferences, renewal_type from the spinner and input_username from
 * the search box.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.UpcomingRenewal_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Upcoming_Renewal_Adapter2;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.materialdesign.views.LayoutRipple;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Upcoming_Renewal_Fragment_reseller extends Fragment {
	
	Context mContext;	
	
	View rootView; 			
	LinearLayout ll_detail_upcoming_renewal, ll_no_detail_found_upcoming_renewal;
	Spinner tv_select_renewal_type_spinner;
	ListView lv_upcoming_renewal_list;

	/**
	 * Of these three, only client_UAN is put into the request; all three are filled by
	 * Get_SharedPrefs_Data.
	 */
	String user_name, password, client_UAN;
	
	/**
	 * Parsing scratch fields, overwritten on every response and on every array entry.
	 */
	JSONObject jsonobject_upcoming_renewal_list,jsonobject_d,jsonobject;
	JSONArray jsonarray_Upcoming_renewal_List;
	
	/**
	 * Replaced with a new list on each spinner pick and again on each task run, so any reference
	 * held elsewhere keeps pointing at the older list.
	 */
	ArrayList<UpcomingRenewal_DTO> array_upcoming_renewal = new ArrayList<UpcomingRenewal_DTO>();
	ProgressDialog mProgressDialog_upcoming_renewal;	

	ConnectionDetector cd;
	/**
	 * Read once at view creation; only the search button refreshes it, so a spinner pick goes by
	 * the value from the last check.
	 */
	Boolean isInternetPresent = false;
	
	/**
	 * Hold the header fields of the most recent reply; only the return code affects behaviour.
	 */
	String response___type_upcoming_renewal, response_returnCode_upcoming_renewal, response_extTransactionId_upcoming_renewal, response_transactionId_upcoming_renewal, response_returnMessage_upcoming_renewal;	
	/**
	 * Written on the worker thread and read in onPostExecute, and it keeps its last value whenever
	 * parsing throws.
	 */
	Boolean is_status_code = false;
	
	UpcomingRenewal_DTO upcoming_renewal_DTO;
	Upcoming_Renewal_Adapter2 upcoming_renewal_adapter; 	
	
	String customer_name_upcoming_renewal;
	String User_Id_upcoming_renewal;
	String Email_upcoming_renewal;
	String Phone_upcoming_renewal;
	String AlternativePhone_upcoming_renewal;
	String  Area_Time_upcoming_renewal;
	String Plan_upcoming_renewal;
	String Reseller_Name_upcoming_renewal;
	String Expiry_Date_upcoming_renewal;
	int Volume_upcoming_renewal;
	String TimeH_upcoming_renewal;
	String Remaining_Days_upcoming_renewal;
	String Address_upcoming_renewal;
	
	EditText renewal_search_view;
	
	/**
	 * renewal_type starts empty, input_username stays empty until the search button is pressed,
	 * and an empty user name is still sent.
	 */
	String renewal_type = "";
	String input_username = "";
	/**
	 * The spinner shows these entries in this order, and the selected position indexes back into
	 * this array.
	 */
	String[] RenewalType = {"Day", "Volume", "Time"};
	
	LayoutRipple ll_renewal_search_button;
	TextView tv_upcoming_renewal_detail_title;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.staff_fragment_upcoming_renewal, container, false);
		mContext = getActivity();

		getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Upcoming Renewal</font>"));
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Emptied because the fragment keeps this list across view recreations.
		array_upcoming_renewal.clear();
		
		SharedPreferencesH8iCRM.init(mContext);
		SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
		// The preference stores must be initialised before Get_SharedPrefs_Data reads them.
		Get_SharedPrefs_Data();

		// Must run before the visibility calls, SetTypeFace and the listeners below, since they
		// all use the fields it binds.
		Bind_IDs();
		
		ll_no_detail_found_upcoming_renewal.setVisibility(View.GONE);
		// Both result layouts start hidden until the first task finishes.
		ll_detail_upcoming_renewal.setVisibility(View.GONE);

		SetTypeFace();
		
		cd = new ConnectionDetector(mContext);
		isInternetPresent = cd.isConnectingToInternet();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				mContext, android.R.layout.simple_spinner_item,
				RenewalType);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		tv_select_renewal_type_spinner.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// A Spinner reports its initial selection after layout, so this listener loads the "Day"
		// list once without any user action.
		tv_select_renewal_type_spinner
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(
					AdapterView<?> parent,
					View view,
					int position,
					long arg3) {

				// Get select item
				array_upcoming_renewal = new ArrayList<UpcomingRenewal_DTO>();
				// For example, position 1 gives renewal_type "Volume".
				renewal_type = RenewalType[position]
						.toString().trim();
				
				if (isInternetPresent) {
					// Load the renewal list if internet is on
					try {
						new UpcomingRenewalTask().execute();
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG,
								"Exception"
										+ e.getMessage());
					}
				} else {
					// Alert to Enable internet if not
					Toast.makeText(
							mContext,
							"Please Check your connectivity.",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		 adapter.notifyDataSetChanged();
		 
		 // Unlike the spinner, the button re-checks connectivity and reads the search text, then
		 // reloads using whatever type is currently selected.
		 ll_renewal_search_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isInternetPresent = cd.isConnectingToInternet();
					
					input_username = renewal_search_view.getText().toString().trim();
					
					if (isInternetPresent) {
						// Load the renewal list if internet is on
						try {
							new UpcomingRenewalTask().execute();
						} catch (Exception e) {
							Log.d(Login_Activity_staff.TAG,
									"Exception"
											+ e.getMessage());
						}
					} else {
						// Alert to Enable internet if not
						Toast.makeText(
								mContext,
								"Please Check your connectivity.",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		
		 return rootView;
	}
	
	/**
	 * Looks up the views by id inside rootView, so it must run after inflation.
	 */
	public void Bind_IDs()
	{
	ll_no_detail_found_upcoming_renewal = (LinearLayout) rootView
			.findViewById(R.id.ll_no_detail_found_upcoming_renewal);
	ll_detail_upcoming_renewal = (LinearLayout) rootView
			.findViewById(R.id.ll_detail_upcoming_renewal);
	tv_select_renewal_type_spinner = (Spinner)rootView
			.findViewById(R.id.tv_select_renewal_type_spinner);
	lv_upcoming_renewal_list = (ListView)rootView.findViewById(R.id.lv_upcoming_renewal_list);
	
	renewal_search_view = (EditText)rootView.findViewById(R.id.renewal_search_view);
	ll_renewal_search_button = (LayoutRipple)rootView.findViewById(R.id.ll_renewal_search_button);
	}

	/**
	 * Tints the search box's hint text and background white.
	 */
	public void SetTypeFace() {

		renewal_search_view.setHintTextColor(Color.WHITE);
		renewal_search_view.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		
	}

	/**
	 * Dismissing a still-showing dialog before the fragment goes away keeps it from staying
	 * attached to the window.
	 */
	@Override
	public void onDestroy() {
		if (mProgressDialog_upcoming_renewal != null && mProgressDialog_upcoming_renewal.isShowing()) {
			mProgressDialog_upcoming_renewal.dismiss();
		}
		super.onDestroy();
		array_upcoming_renewal.clear();
	}

	/**
	 * Each execute builds a new task with its own dialog field assignment; a second run started
	 * before the first ends replaces mProgressDialog_upcoming_renewal.
	 */
	private class UpcomingRenewalTask extends AsyncTask<Object, Integer, Object> {

		 @Override
		 protected void onPreExecute() {

			 // The dialog is shown first and then made non-cancelable, so the user cannot dismiss
			 // it until onPostExecute closes it.
			 mProgressDialog_upcoming_renewal = new ProgressDialog(mContext,R.style.MyTheme);
			 mProgressDialog_upcoming_renewal.getWindow().setGravity(Gravity.CENTER);
			 mProgressDialog_upcoming_renewal
			 	.setIndeterminate(false);
			 mProgressDialog_upcoming_renewal.show();
			 mProgressDialog_upcoming_renewal
			 	.setCancelable(false);
		 super.onPreExecute();
		 }
	
		 @Override
		 protected Object doInBackground(Object... arg0) {

			 // Keyboard hiding failures are only logged, so the fetch still goes ahead.
			 try {
					ShowLogToast
							.hideSoftKeyboard(Upcoming_Renewal_Fragment_reseller.this
									.getActivity());
				} catch (Exception e) {
					ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
				}
			// This starts a fresh list on the worker thread, so the adapter the ListView may still
			// hold from the last run keeps its own list untouched.
			array_upcoming_renewal = new ArrayList<UpcomingRenewal_DTO>();
			
			// Runs the network call and parsing here, off the UI thread, filling the shared list
			// and flag.
			getUpcomingRenewalList();
				
			return null;
		 }
		 
		 @Override
		 protected void onPostExecute(Object result) {
			 
	 // The dialog is closed before the layouts change, whether or not the fetch succeeded.
	 if (mProgressDialog_upcoming_renewal != null) {
		 mProgressDialog_upcoming_renewal.cancel();
		 mProgressDialog_upcoming_renewal.dismiss();
	}
		 
		 try {
				ShowLogToast
						.hideSoftKeyboard(Upcoming_Renewal_Fragment_reseller.this
								.getActivity());
			} catch (Exception e) {
				ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
			}
		 
		/**
		 * Setting data in adapter for the upcoming renewal list
		 * */
		 if(is_status_code)
		 {
			 // A successful reply with an empty RenewalList shows the "no detail" layout, the same
			 // as a failure.
			 if(array_upcoming_renewal.size() == 0)
			 {
				 ll_detail_upcoming_renewal.setVisibility(View.GONE);
				 ll_no_detail_found_upcoming_renewal.setVisibility(View.VISIBLE);
			 }else 
			 {
				 // The "no detail" layout is hidden here in case an earlier empty result made it
				 // visible.
				 ll_no_detail_found_upcoming_renewal.setVisibility(View.GONE);
				 ll_detail_upcoming_renewal.setVisibility(View.VISIBLE);
					// A new adapter is built over the list just filled, so the ListView stops
					// using the previous run's list.
					upcoming_renewal_adapter = new Upcoming_Renewal_Adapter2(mContext, array_upcoming_renewal);
					lv_upcoming_renewal_list.setAdapter(upcoming_renewal_adapter);
					upcoming_renewal_adapter.notifyDataSetChanged();
			 }
		}else
		{
			// Reached when the HTTP status was not 200 or the return code was non-zero.
			ll_detail_upcoming_renewal.setVisibility(View.GONE);
			ll_no_detail_found_upcoming_renewal.setVisibility(View.VISIBLE);
		}
	}
	
	}

	/**
	 * Builds the JSON request, posts it, and on HTTP 200 with return code 0 turns every
	 * RenewalList entry into an UpcomingRenewal_DTO appended to array_upcoming_renewal.
	 */
	private void getUpcomingRenewalList() {

		String jsonrequest = null;
		try {
			
			JSONObject jsonRequestObj = new JSONObject();
			// These Request fields are fixed literals; only UAN varies, taken from client_UAN.
			jsonRequestObj.put("extTransactionId", "-99999");
			jsonRequestObj.put("UAN", client_UAN);
			jsonRequestObj.put("password", "YOUR_SYSTEM_PASSWORD");
			jsonRequestObj.put("requestDate", "2002-05-30T09:00:00");  
			jsonRequestObj.put("systemId", "YOUR_SYSTEM_ID");
			
			JSONObject jsonobject = new JSONObject();
			jsonobject.put("Request", jsonRequestObj);
			// The body nests the credentials under "Request" beside the filter keys, for example
			// {"Request":{...},"UserName":"","type":"Day"} on the first load.
			jsonobject.put("UserName", input_username);
			jsonobject.put("type", renewal_type);
			
			jsonrequest = jsonobject.toString();
			
		} catch (Exception e) {
			Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
		}
		
		// A single empty URL entry with the key "RenewalList"; JsonParser.WebserviceCall decides
		// the endpoint from these and stores the HTTP status in its static status field.
		String[] url = new String[] { "" };
		String[] jsonobjectget = new String[] { jsonrequest };
		String WebUrlKey = "RenewalList";
		String responseString = JsonParser.WebserviceCall(url,
				jsonobjectget, WebUrlKey);

		Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);

				// Status is read from JsonParser's shared field right after the call, so it
				// describes this request only if no other call ran in between.
				if (JsonParser.status == 200) {
					try {
		
					jsonobject = new JSONObject (responseString);		
					
					// All reply fields sit under the "d" object; a missing key throws and skips
					// the rest of parsing.
					jsonobject_d = jsonobject.getJSONObject("d");
					
						response___type_upcoming_renewal = jsonobject_d.getString("__type");
						response_returnCode_upcoming_renewal = jsonobject_d.getString("returnCode");
						response_extTransactionId_upcoming_renewal = jsonobject_d.getString("extTransactionId");
						response_transactionId_upcoming_renewal = jsonobject_d.getString("transactionId");
						response_returnMessage_upcoming_renewal = jsonobject_d.getString("returnMessage");
						
						// A return code of "0" means success; a non-numeric code throws
						// NumberFormatException and is caught below.
						if (Integer.parseInt(response_returnCode_upcoming_renewal) == 0) {

							is_status_code = true;
							
							// is_status_code is already true here, so if the array or an entry
							// fails to parse, the entries added so far are still shown.
							jsonarray_Upcoming_renewal_List = jsonobject_d.getJSONArray("RenewalList");
							Log.d(Login_Activity_staff.TAG, "jsonarray_Upcoming_renewal_List =  " + jsonarray_Upcoming_renewal_List);
					
						for (int i = 0; i < jsonarray_Upcoming_renewal_List.length(); i++) {
							
							jsonobject_upcoming_renewal_list = jsonarray_Upcoming_renewal_List.getJSONObject(i);
							
							customer_name_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Customer_Name");
							User_Id_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("UserId");
							Email_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Email");
							Phone_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Phone");
							AlternativePhone_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("AlternativePhone");
							Area_Time_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Area");
							Plan_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Plan");
							Reseller_Name_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Reseller_Name");
							Expiry_Date_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Expiry_Date");
							// Volume is the only numeric field; a non-integer value throws and
							// stops the loop at this entry.
							Volume_upcoming_renewal = jsonobject_upcoming_renewal_list.getInt("Volume");
							
							TimeH_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("TimeH");
							Remaining_Days_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Remaining_Days");
							Address_upcoming_renewal = jsonobject_upcoming_renewal_list.getString("Address");
							
							upcoming_renewal_DTO = new UpcomingRenewal_DTO(customer_name_upcoming_renewal, User_Id_upcoming_renewal, Email_upcoming_renewal, Phone_upcoming_renewal, AlternativePhone_upcoming_renewal, Area_Time_upcoming_renewal, Plan_upcoming_renewal, Reseller_Name_upcoming_renewal, Expiry_Date_upcoming_renewal, Volume_upcoming_renewal, TimeH_upcoming_renewal, Remaining_Days_upcoming_renewal, Address_upcoming_renewal);
							array_upcoming_renewal.add(upcoming_renewal_DTO);
							
						}
						
						} else {
							is_status_code = false;
						}
						
				}  catch (Exception e) {
					// Any parse failure is only logged, leaving is_status_code unchanged.
					e.printStackTrace();
					Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());
				}
			} else {
				Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
				// A non-200 status always marks the run as failed.
				is_status_code = false;				
			}
		
	}
	
	
	/**
	 * Missing preference keys give empty strings, so client_UAN may be sent empty.
	 */
	public void Get_SharedPrefs_Data() {
		
		user_name = SharedPreferencesH8iCRM.getString("username","");
		password = SharedPreferencesH8iCRM.getString("password", "");
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
		
	}

}
