/*
 * Shows a searchable list of cases for the logged-in reseller staff and lets them open the
 * case-creation screen. onCreateView picks one of two filter modes from the stored CaseList_PTP
 * flag. One mode shows a day spinner and takes the reason id from preferences; the other shows a
 * reason spinner fed by the list that DashBoardFragment_reseller holds. Spinner selections and the
 * two search buttons store filter values in fields, then start OldCaseListTask. Its background
 * step calls getOldCaseList, which posts a JSON request and fills array_old_case and
 * is_status_code; its UI step reads those fields to show either the list or the empty view.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.GetReasonList_DTO;
import com.veltevik.in2cable_collection.DTO.Old_Case_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Create_Case_Reason_dropdown_adapter_reseller;
import com.veltevik.in2cable_collection.adapter.Old_Case_Adapter_reseller;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.materialdesign.views.LayoutRipple;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CaseFragment_reseller extends Fragment{

	View rootView;
	Context mContext;
	LinearLayout ll_case_type_selection,ll_no_detail_found_oldcase,ll_detail_old_case,
	ll_spinner_ptp,ll_case_reason_list_spinner;
	ListView lv_old_case_list;
	TextView tv_new_case_add_title,tv_old_case_detail_title,select_ptp_list_title,select_casereason_list_title;
	JSONArray json_reason_array,jsonarray_Old_CaseList;
	Old_Case_Adapter_reseller old_adapter;
	Old_Case_DTO old_case_DTO;
	JSONObject jsonobject,jsonobject_d,jsonobject_main,jsonobject_main_d,jsonobject_old_caseList,jsonobject_reason;
	GetReasonList_DTO GetReasonList_DTO;
	ProgressDialog mProgressDialog,mProgressDialog_old_case;
	String user_name,password,client_UAN;
	Spinner case_type_spinner,case_reason_spinner,case_ptp_spinner;
	EditText case_search_view;
	LayoutRipple ll_case_search_button,ll_case_search_button2;
	ImageButton bt_add_new_case;
	/**
	 * Header fields of the last response; only returnCode is acted on, after being parsed as an
	 * integer.
	 */
	String response___type_old_case,response_extTransactionId_old_case,response_transactionId_old_case,response_returnCode_old_case,response_returnMessage_old_case;
	/**
	 * Scratch values overwritten for each CaseList entry before being passed to the Old_Case_DTO
	 * constructor.
	 */
	String date_old_case,User_Id_old_case,Username_oldcase,Reason_old_case,follow_up_date_old_case,Ticket_old_case,
	Total_time_Hour_old_case,
	Last_Modify_By_old_case,Last_Update_old_case,status_old_case,End_Time_old_case,
	PRIORITY_old_case,Address_old_case,Description_old_case,Zone_old_case,Create_Time_old_case;
	/**
	 * Falls back to 0 when BALANCE is null or empty.
	 */
	private double balance_old_case=0;
	ConnectionDetector cd;Boolean isInternetPresent=false;
	/**
	 * is_status_code becomes true only when the last response had HTTP status 200 and returnCode
	 * 0; onPostExecute uses it to choose between the list and the empty view.
	 */
	Boolean is_status_code=false,is_status_code_franchise=false;
	//case related variables
	String selected_type="";String input_username="";int selected_type_ptp=999;
	String[] case_type_array = { "All", "Unassigned", "Completed","Assigned"},
			case_reason_array={"All","Pickup"};
	/**
	 * Filled on the background thread by getOldCaseList and cleared before each search, when a
	 * spinner reports nothing selected, and on destroy.
	 */
	ArrayList<Old_Case_DTO> array_old_case = new ArrayList<Old_Case_DTO>();
	Create_Case_Reason_dropdown_adapter_reseller adapter1;
	ArrayList<GetReasonList_DTO> GetReasonList_DTO_array=new ArrayList<GetReasonList_DTO>();
	//strings
	String case_reason = "", case_id = "";
	String returnCode = "";
	//int
	int reasonlevel=1;
	
	String[] ptp_array_name = { "All", "Yesterday", "Today","Tomorrow"};
	/**
	 * Day values sent to the service, matched by position to ptp_array_name: picking Tomorrow at
	 * position 3 sends 1, and All sends -999.
	 */
	Integer[] ptp_array={-999,-1,0,1};
	
	/**
	 * Builds the screen in a fixed order: credentials are read before any request can be built,
	 * and Bind_IDs must run before the mode switch, SetTypeFace and the listener setup, which all
	 * use the bound views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.staff_fragment_case, container, false);
		
		mContext = getActivity();
		
		array_old_case.clear();
		// Takes the same list object the dashboard holds, not a copy; in reason mode spinner
		// positions index straight into it, so it must match the adapter's items.
		GetReasonList_DTO_array=DashBoardFragment_reseller.GetReasonList_DTO_array;
		
		getActivity().getActionBar().setTitle(
                Html.fromHtml("<font color=\"#424242\">Case</font>"));
		
		SharedPreferencesH8iCRM.init(mContext);
		SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
		
		Get_SharedPrefs_Data();
        
		Bind_IDs();
		
		
		// A missing flag counts as PTP mode here.
		if (SharedPreferencesH8iCRM.getBoolean("CaseList_PTP", true)) {
			select_casereason_list_title.setVisibility(View.GONE);
			ll_case_reason_list_spinner.setVisibility(View.GONE);
			 // With no stored id the default 0 becomes "0", which is non-empty and so passes the
			 // search check in the listener.
			 case_id=String.valueOf(SharedPreferencesH8iCRM.getInt("caseIDforPTP", 0));
			 //code for PTP
			 select_ptp_list_title.setVisibility(View.VISIBLE);
			 ll_spinner_ptp.setVisibility(View.VISIBLE);
			 ArrayAdapter<String> dataAdapter_ptp = new ArrayAdapter<String>(
						mContext, android.R.layout.simple_spinner_item,ptp_array_name);

				dataAdapter_ptp
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				// attaching data adapter to spinner
				case_ptp_spinner.setAdapter(dataAdapter_ptp);
				dataAdapter_ptp.notifyDataSetChanged();

				case_ptp_spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		}else {
			select_ptp_list_title.setVisibility(View.GONE);
			ll_spinner_ptp.setVisibility(View.GONE);
			// Setting -999 here means the type and reason spinners alone are enough to start a
			// search, and Day is then sent as -999, the same value as All.
			case_id="";selected_type_ptp=-999;
			//code for reason spinner
			select_casereason_list_title.setVisibility(View.VISIBLE);
			ll_case_reason_list_spinner.setVisibility(View.VISIBLE);
						
			 adapter1 = new Create_Case_Reason_dropdown_adapter_reseller(mContext,GetReasonList_DTO_array);
			case_reason_spinner.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();

			case_reason_spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		}
		
		ll_no_detail_found_oldcase.setVisibility(View.GONE);
		ll_detail_old_case.setVisibility(View.GONE);
		
		SetTypeFace();
		
		cd = new ConnectionDetector(mContext);

		// get Internet status
		isInternetPresent = cd.isConnectingToInternet();
		
		//code for type spinner
		ArrayAdapter<String> dataAdapter_type = new ArrayAdapter<String>(
				mContext, android.R.layout.simple_spinner_item,case_type_array);

		dataAdapter_type
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		case_type_spinner.setAdapter(dataAdapter_type);
		dataAdapter_type.notifyDataSetChanged();
		array_old_case.clear();
		// Each spinner gets its own instance of the shared listener, which tells the spinners
		// apart by comparing parent.
		case_type_spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());
		
		
		// Reads the search text into input_username, which becomes UserName in the request; an
		// empty box sends an empty name.
		ll_case_search_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				array_old_case.clear();
				// get Internet status
				isInternetPresent = cd.isConnectingToInternet();
				input_username = case_search_view.getText().toString().trim();
				// check for Internet status

				if (isInternetPresent) {
					try {		
						new OldCaseListTask().execute();	
						
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
					}
					
				} else{
					Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Runs the same search without re-reading the text box, so UserName keeps whatever the
		// other button or an earlier search last stored.
		ll_case_search_button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				array_old_case.clear();
				
				// get Internet status
				isInternetPresent = cd.isConnectingToInternet();
				
				// check for Internet status
				if (isInternetPresent) {
					try {
						
						new OldCaseListTask().execute();	
						
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
					}
					
				} else{
					Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		bt_add_new_case.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Swaps in the case-creation screen; the back-stack entry lets Back return here.
				Fragment fragment = null;
				fragment = new CreateCaseFragment_reseller();

				getActivity()
						.getFragmentManager()
						.beginTransaction()
						.replace(R.id.frame_container, fragment)
						.addToBackStack(DashBoardFragment_reseller.class.getName())
						.commit();
			}
		});
		
		return rootView;
	}
	
	/**
	 * Must run after rootView is inflated, because each field is looked up by id in that view. The
	 * PTP spinner is case_reason_spinner3 and the reason spinner is case_reason_spinner2.
	 */
	public void Bind_IDs(){
		ll_case_type_selection = (LinearLayout) rootView.findViewById(R.id.ll_case_type_selection);
		ll_no_detail_found_oldcase = (LinearLayout) rootView.findViewById(R.id.ll_no_detail_found_oldcase);
		ll_detail_old_case = (LinearLayout) rootView.findViewById(R.id.ll_detail_old_case);
		ll_spinner_ptp = (LinearLayout) rootView.findViewById(R.id.ll_spinner_ptp);
		ll_case_reason_list_spinner = (LinearLayout) rootView.findViewById(R.id.ll_case_reason_list_spinner);
		
		tv_new_case_add_title = (TextView) rootView.findViewById(R.id.tv_new_case_add_title);
		select_ptp_list_title = (TextView) rootView
				.findViewById(R.id.select_ptp_list_title);
		select_casereason_list_title = (TextView) rootView
				.findViewById(R.id.select_casereason_list_title);
		lv_old_case_list = (ListView) rootView.findViewById(R.id.lv_old_case_list);
		bt_add_new_case = (ImageButton) rootView.findViewById(R.id.bt_add_new_case);		
		case_type_spinner = (Spinner) rootView.findViewById(R.id.case_type_spinner);
		case_reason_spinner = (Spinner) rootView.findViewById(R.id.case_reason_spinner2);
		case_ptp_spinner = (Spinner) rootView.findViewById(R.id.case_reason_spinner3);
		
		case_search_view = (EditText) rootView.findViewById(R.id.case_search_view);
		ll_case_search_button = (LayoutRipple) rootView.findViewById(R.id.ll_case_search_button);
		ll_case_search_button2 = (LayoutRipple) rootView.findViewById(R.id.ll_case_search_button2);
	}
	
	/**
	 * Turns the search box hint and its background tint white.
	 */
	public void SetTypeFace() {
		case_search_view.setHintTextColor(Color.WHITE);
		case_search_view.getBackground()
				.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();  
		array_old_case.clear();
	}
	
	/**
	 * Runs on the background thread. It builds the request from the filter fields, calls the
	 * CaseListByReasonV1 service through JsonParser, and appends one Old_Case_DTO per returned
	 * case to array_old_case. Results go back only through fields, not a return value.
	 */
	private void getOldCaseList()
	{
		String responseString=null;
		// Only a flag stored as true re-reads the id; unlike onCreateView, a missing flag counts
		// as false here, leaving case_id as the spinners set it.
		if(SharedPreferencesH8iCRM.getBoolean("CaseList_PTP", false))
			case_id=String.valueOf(SharedPreferencesH8iCRM.getInt("caseIDforPTP", 0));
		try {
			//request string
			JSONObject jsonreq_CC_request = new JSONObject();
			jsonreq_CC_request.put("extTransactionId", "-99999");

		    jsonreq_CC_request.put("UAN", client_UAN);
			jsonreq_CC_request.put("password", "YOUR_API_PASSWORD");
			jsonreq_CC_request.put("requestDate", "2002-05-30T09:00:00");
			jsonreq_CC_request.put("systemId", "AndroidAppAdmin");

			// The filters sit beside the Request block: UserName from the search box, Type from
			// the type spinner, Reasonid from case_id, and Day from the PTP choice.
			JSONObject jsonreq_CC = new JSONObject();
			jsonreq_CC.put("Request", jsonreq_CC_request);
			jsonreq_CC.put("UserName", input_username);
			jsonreq_CC.put("Type", selected_type);
			jsonreq_CC.put("Reasonid", case_id);
			jsonreq_CC.put("Day", selected_type_ptp);

			responseString = jsonreq_CC.toString();

		} catch (Exception e) {
			Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
		}

		// If building the JSON threw, responseString is still null when passed here. The HTTP
		// status of the call is read afterwards from the static JsonParser.status.
		responseString = JsonParser.WebserviceCall(new String[] { "" },
				new String[] { responseString }, "CaseListByReasonV1");
		Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
		
		// is_status_code is written only in the branches below, so a parse error before the
		// returnCode check keeps the value from the previous search.
		if (JsonParser.status == 200) {
				try {
					jsonobject = new JSONObject(responseString);
					jsonobject_d=jsonobject.getJSONObject("d");
					response___type_old_case=jsonobject_d.getString("__type");
					response_extTransactionId_old_case=jsonobject_d.getString("extTransactionId");
					response_transactionId_old_case=jsonobject_d.getString("transactionId");
					response_returnCode_old_case=jsonobject_d.getString("returnCode");
					response_returnMessage_old_case=jsonobject_d.getString("returnMessage");
										
					// returnCode arrives as a string; a non-numeric value throws and lands in the
					// catch below.
					if (Integer.parseInt(response_returnCode_old_case)==0) {
						jsonarray_Old_CaseList=jsonobject_d.getJSONArray("CaseList");
						Log.d(Login_Activity_staff.TAG, "jsonarray_Old_CaseList =  " + jsonarray_Old_CaseList);
						is_status_code=true;
						for (int xx=0;xx<jsonarray_Old_CaseList.length();xx++){
							jsonobject_old_caseList=jsonarray_Old_CaseList.getJSONObject(xx);
							
							// NextFollowupDate, Name, STATUS and BALANCE may be JSON null and then
							// become empty strings; the plain getString calls need their keys and
							// throw if one is absent.
							follow_up_date_old_case=jsonobject_old_caseList.isNull("NextFollowupDate") ? "" : jsonobject_old_caseList.getString("NextFollowupDate");
							date_old_case=jsonobject_old_caseList.getString("Date");
							User_Id_old_case=jsonobject_old_caseList.getString("User_Id");				
							Username_oldcase=jsonobject_old_caseList.isNull("Name") ? "" : jsonobject_old_caseList.getString("Name");
							Ticket_old_case=jsonobject_old_caseList.getString("Ticket");
							Description_old_case=jsonobject_old_caseList.getString("Description");	
							Zone_old_case=jsonobject_old_caseList.getString("Zone");		
							Create_Time_old_case=jsonobject_old_caseList.getString("Create_Time");
							End_Time_old_case=jsonobject_old_caseList.getString("End_Time");
							
							Total_time_Hour_old_case=jsonobject_old_caseList.getString("Total_time_Hour_");
							Reason_old_case=jsonobject_old_caseList.getString("Reason");
							Last_Update_old_case=jsonobject_old_caseList.getString("Last_Update");
							Last_Modify_By_old_case=jsonobject_old_caseList.getString("Last_Modify_By");
							PRIORITY_old_case=jsonobject_old_caseList.getString("PRIORITY");
							// Address may be missing entirely; only then is it set to empty.
							if (jsonobject_old_caseList.has("Address")) {
								Address_old_case=jsonobject_old_caseList.getString("Address");
							}
							else{
								Address_old_case="";
							}
							status_old_case=jsonobject_old_caseList.isNull("STATUS") ? "" : jsonobject_old_caseList.getString("STATUS");
							String balance_string=jsonobject_old_caseList.isNull("BALANCE") ? "" : jsonobject_old_caseList.getString("BALANCE");
							// Example: BALANCE "250.5" gives 250.5, and null or "" gives 0. A
							// non-numeric value throws and ends the loop, keeping the cases
							// already added with is_status_code already true.
							if (balance_string.isEmpty()) {
								balance_old_case=0;
							}else {
								balance_old_case=Double.parseDouble(balance_string);	
							}
							
							old_case_DTO=new Old_Case_DTO(follow_up_date_old_case, date_old_case, User_Id_old_case, Ticket_old_case, Description_old_case, Zone_old_case, Create_Time_old_case, End_Time_old_case, Total_time_Hour_old_case, Reason_old_case, Last_Update_old_case, Last_Modify_By_old_case, status_old_case, PRIORITY_old_case, Address_old_case, Username_oldcase, balance_old_case);
							array_old_case.add(old_case_DTO);
						}
					}
					else{
						is_status_code = false;
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					
					Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());
				}

			} 
			else {
				Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
				is_status_code = false;
			}
		
	}
	
	/**
	 * Reads the stored credentials and the staff UAN; of these, only client_UAN goes into the
	 * request.
	 */
	public void Get_SharedPrefs_Data(){
		user_name=SharedPreferencesH8iCRM.getString("username", "");
		password=SharedPreferencesH8iCRM.getString("password", "");
		client_UAN=SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
	 * so only doInBackground touches the network.
	 */
	private class OldCaseListTask extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			mProgressDialog_old_case = new ProgressDialog(mContext, R.style.MyTheme);
			mProgressDialog_old_case.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog_old_case.setIndeterminate(false);
			mProgressDialog_old_case.show();
			super.onPreExecute();
		}
		@Override
		protected Object doInBackground(Object... params) {
			// Cleared here as well because the spinner listener starts the task without clearing
			// first.
			array_old_case.clear();
			getOldCaseList();
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			mProgressDialog_old_case.dismiss();
			
			try {
				// Hiding the keyboard may throw, so a failure is only logged and the result is
				// still shown.
				ShowLogToast.hideSoftKeyboard(getActivity());
			} catch (Exception e) {
				ShowLogToast.ShowLog("keyboard hide-" + e.getMessage());
			}
			
			// A good response with zero cases and a failed request both show the empty view; only
			// a non-empty list shows the list.
			if (is_status_code) {
				if (array_old_case.size() == 0) {
						ll_detail_old_case.setVisibility(View.GONE);
						ll_no_detail_found_oldcase.setVisibility(View.VISIBLE);
					}
					else {
						ll_detail_old_case.setVisibility(View.VISIBLE);
						ll_no_detail_found_oldcase.setVisibility(View.GONE);
						// A new adapter is made for each search, and it wraps a copy of the list
						// that is filled by the background thread.
						old_adapter = new Old_Case_Adapter_reseller(mContext,new ArrayList<Old_Case_DTO>(array_old_case));
						lv_old_case_list.setAdapter(old_adapter);
						old_adapter.notifyDataSetChanged();
					}
				
			}
			else{
				ll_detail_old_case.setVisibility(View.GONE);
				ll_no_detail_found_oldcase.setVisibility(View.VISIBLE);
			}
		}
	}
	
	// spinner selector
	public class MyOnItemSelectedListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Example: choosing Yesterday at position 1 sets Day to -1.
			if (parent.equals(case_ptp_spinner)) {
				selected_type_ptp=ptp_array[pos];
				
			}
			
			if (parent.equals(case_type_spinner)) {
				selected_type = parent.getItemAtPosition(pos).toString();
				
				// The Unassigned label is sent to the service as Pending; the other labels, All
				// included, are sent as shown.
				if (selected_type.equals("Unassigned")) {
					selected_type="Pending";
				}
			}
			
			if (parent.equals(case_reason_spinner)) {
				
				// pos indexes GetReasonList_DTO_array directly, so the adapter must list its items
				// in the same order.
				case_reason = GetReasonList_DTO_array.get(pos).getCase_Reason_name();
				case_id = GetReasonList_DTO_array.get(pos).getCase_Reason_ID();
				
			}

			// Searches only once all three filters are set. Spinners report their first selection
			// after layout, so a search can start from the default choices without user action,
			// and each later change starts another one.
			if (!case_id.equals("") && !selected_type.equals("")
					 && selected_type_ptp!=999) {
				try {
					
					isInternetPresent = cd.isConnectingToInternet();
					// check for Internet status
					if (isInternetPresent) {

						try {
							new OldCaseListTask().execute();
						} catch (Exception e) {
							Log.d(Login_Activity_staff.TAG, "Exception"
									+ e.getMessage());
						}
					} else {
						Toast.makeText(mContext,
								"Please Check your connectivity.",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			}
		}

		/**
		 * The adapter on screen wraps its own copy of the list, so clearing here does not change
		 * what is displayed.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			array_old_case.clear();
		}

	}

}
