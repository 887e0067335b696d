/*
 * Records that no payment was collected from a customer, with a reason chosen from a list the
 * server sends, a next payment date and a remark. On creation it reads the staff UAN from shared
 * preferences and the user id from the launching intent, and fills in today's date as dd-MM-yyyy.
 * If the device is online, it starts a background task that loads the reasons into reasonListArray
 * and the spinner. Choosing a spinner item stores the reason id found at the same position in
 * reasonListArray, so the spinner and the list must stay in the same order. Submit checks the date
 * against currentdate and then runs a second task that posts the user name, reason id, converted
 * date and remark; when the server returns returnCode 0 it shows the server message and closes the
 * screen. Both tasks write their parsed responses into the shared fields jsonobject and
 * jsonobject_d.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.NoPaymentCollectionReasonListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.ReusedMethod;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class No_Payment_Collection_Activity extends Activity
{
	TextView tv_nop_title, tv_nop_customer_name_title, tv_nop_customer_name, tv_nop_reason_title, tv_nop_next_payment_date_title, tv_nop_next_payment_date;
	Button bt_nop_back, bt_nop_submit;
	
	EditText ed_nop_remark;
	
	/**
	 * Hold the date last shown in the date field; month is kept 1-based after each update, which
	 * is why the picker is opened with month - 1.
	 */
	int year, day, month;
	Context mContext;
	
	Spinner tv_nop_reason_spinner;
	/**
	 * str_month and str_day are zero-padded parts rebuilt whenever a date is formatted;
	 * currentdate is set once at creation and is the lower bound used by the submit check.
	 */
	String User_Id,client_UAN,updatedDate,selected_reason,str_month, str_day, currentdate;
	ConnectionDetector cd;
	Calendar c;
	/**
	 * next_Payment_date is the displayed dd-MM-yyyy text, and next_Payment_date_converted is its
	 * ReusedMethod.convertDate form, which is the value the submit request sends.
	 */
	String remark = "", next_Payment_date = "",next_Payment_date_converted="";
	
	JSONObject jsonobject, jsonobject_d;
	Boolean isInternetPresent = false;
	/**
	 * Read and toggled by the date-set callback, and reset to false each time the picker opens.
	 */
	boolean is_date_set = false;
	int selected_reason_id;
	
	/**
	 * Filled in server order by NoCollectionReasonListTask; spinner position i is resolved to
	 * element i of this list.
	 */
	ArrayList<NoPaymentCollectionReasonListDTO> reasonListArray=new ArrayList<NoPaymentCollectionReasonListDTO>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_activity_no_payment_collection);
		// The application context serves toasts, typefaces and the adapter, while dialogs are
		// given the activity because they need a window.
		mContext = getApplicationContext();
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">No Payment Collection</font>"));
		
		cd=new ConnectionDetector(mContext);
		
		// Must run before either task starts, because both requests put client_UAN into their
		// Request object.
		Get_SharedPrefs_Data();
		// Views must be bound before SetTypeFace and the listeners below touch them, since these
		// fields are null until then.
		BindIDs();
		SetTypeFace();
			
		Bundle bundle = getIntent().getExtras();
		// The launching intent has to supply a "User_Id" extra, because getExtras() returns null
		// when there are no extras.
		User_Id = bundle.getString("User_Id");
		
		tv_nop_customer_name.setText(" "+User_Id);
		
		c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from 0, so adding 1 gives the calendar month; for example, 2
		// becomes 3, which is padded to "03".
		month = month + 1;		
		
		if (month <= 9) {
			str_month = "0" + month;
		} else {
			str_month = "" + month;
		}		
		if (day < 10) {
			str_day = "0" + day;
		} else {
			str_day = "" + day;
		}
		
		// For day 7 and month 3 this gives "07-03-" followed by the year and a trailing space; the
		// submit reads the field trimmed, but currentdate keeps the space for the check.
		currentdate = str_day + "-" + str_month + "-" + year + " ";
		tv_nop_next_payment_date.setText(currentdate);
		tv_nop_next_payment_date.setOnClickListener(showDatePicker);
		//#############################
		if(cd.isConnectingToInternet())
 	    {
 	    	try
 	    	{
 	    		NoCollectionReasonListTask task_list=new NoCollectionReasonListTask();
 	    		task_list.execute();
 	    	}
 	    	catch(Exception e)
 			{
 				ShowLogToast.ShowLog("NoCollectionReasonListTask Exception"+e.getMessage());
 			}
 	    }
 	    else
 	    {
 	    	ShowLogToast.ShowToast(getApplicationContext(), "Please Check your connectivity", Toast.LENGTH_SHORT);
 	    }
		
		
		//#############################
		
		tv_nop_reason_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) 
			{
				selected_reason = parent.getItemAtPosition(position).toString();
				// Relies on the adapter having been built from reasonList_array, which is filled
				// in the same loop and order as reasonListArray.
				selected_reason_id = reasonListArray.get(position).getReason_ID();
			}

			public void onNothingSelected(AdapterView<?> parent) 
			{
				
			}
		});
		
		//#############################
		
		bt_nop_back.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				onBackPressed();
			}
		});
		//#############################
		
		bt_nop_submit.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				remark = " " +ed_nop_remark.getText().toString().trim();
				next_Payment_date  = "" + tv_nop_next_payment_date.getText().toString().trim();
				// The date is converted before the check, but ValideDate compares the two
				// displayed dd-MM-yyyy strings.
				next_Payment_date_converted=ReusedMethod.convertDate(next_Payment_date);
				// A true result means the chosen date is not accepted, so submission is blocked
				// and a toast is shown.
				boolean res = new Validator().ValideDate(currentdate, next_Payment_date);
				if(res)
				{
					ShowLogToast.ShowToast(mContext, "Please Select valid Payment Date", Toast.LENGTH_SHORT);
				}
				else
				{
					// This local detector shadows the field cd.
					ConnectionDetector cd = new ConnectionDetector(mContext);
					if (cd.isConnectingToInternet())
					{					 
						try
						{
							// An AsyncTask instance can run only once, so each tap creates a new
							// task.
							SubmitNoPaymentCollectionDetail submitpayment= new SubmitNoPaymentCollectionDetail();
							submitpayment.execute();
						}
						catch(Exception e)
						{
							Log.d(Login_Activity_staff.TAG,"Exception"+e.getMessage());
						}
					} 
					else
					{
						ShowLogToast.ShowToast(getApplicationContext(),
								"Please Check your connectivity", Toast.LENGTH_SHORT);
					}
				}	
				
			}
		});
	}//On Create Close
	
	//#############################
	public void SetTypeFace()
	{
		tv_nop_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_nop_customer_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_nop_customer_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_nop_reason_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_nop_next_payment_date_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_nop_next_payment_date.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		
		ed_nop_remark.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		bt_nop_back.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		bt_nop_submit.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
	}
	//#############################
	public void BindIDs()
	{
		tv_nop_title=(TextView)findViewById(R.id.tv_nop_title);
		tv_nop_customer_name_title=(TextView)findViewById(R.id.tv_nop_customer_name_title);
		tv_nop_customer_name=(TextView)findViewById(R.id.tv_nop_customer_name);
		tv_nop_reason_title=(TextView)findViewById(R.id.tv_nop_reason_title);
		tv_nop_reason_spinner=(Spinner)findViewById(R.id.tv_nop_reason_spinner);
		tv_nop_next_payment_date_title=(TextView)findViewById(R.id.tv_nop_next_payment_date_title);
		tv_nop_next_payment_date=(TextView)findViewById(R.id.tv_nop_next_payment_date);
		ed_nop_remark=(EditText)findViewById(R.id.ed_nop_remark);
		bt_nop_back=(Button)findViewById(R.id.bt_nop_back);
		bt_nop_submit=(Button)findViewById(R.id.bt_nop_submit);
		
	}
	//#############################	
	public void Get_SharedPrefs_Data()
	{
		// Both preference stores are initialised before any value is read from them.
		SharedPreferencesH8iCRM.init(getApplicationContext());
		SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
		// An empty UAN is used when no staff_UAN value is stored.
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
	}
	//#############################
	
	View.OnClickListener showDatePicker = new View.OnClickListener() 
	{
		public void onClick(final View v) 
		{
			
			// Resetting the flag lets the first onDateSet call of this dialog store the chosen
			// date.
			is_date_set = false;
			DatePickerDialog datepicker = new DatePickerDialog(No_Payment_Collection_Activity.this,new DatePickerDialog.OnDateSetListener() 
			{
				// While the flag is false, the call stores the selection, sets the flag and
				// rebuilds updatedDate. While it is true, the call only clears the flag. Either
				// way the field then shows updatedDate.
				public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) 
				{
					// The flag makes every second callback a no-op
					if (!is_date_set) 
					{
						is_date_set = true;
						year = selectedYear;
						month = selectedMonth;
						day = selectedDay;

						// selectedMonth is 0-based; picking December gives 11, which becomes 12.
						month = month + 1;
						
						if (month <= 9) {
							str_month = "0" + month;
						} else {
							str_month = "" + month;
						}

						if (day < 10) {
							str_day = "0" + day;
						} else {
							str_day = "" + day;
						}

						updatedDate = str_day + "-" + str_month + "-" + year + " ";
					} 
					else 
					{
						is_date_set = false;
					}
					if (v.getId() == R.id.tv_nop_next_payment_date)
					{
						tv_nop_next_payment_date.setText(updatedDate);
					}
					else
					{
						tv_nop_next_payment_date.setText(updatedDate);
					}
				}
			}, year, month - 1, day);

			// Days before the current moment cannot be picked.
			datepicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
			c.add(Calendar.YEAR, 5);
			datepicker.show();

		}
	};
//############################
	@Override	
	public void onBackPressed()
	{
		// The transition is applied after super.onBackPressed() so it replaces the default exit
		// animation.
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
		finish();
	}
	//#######################	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    switch (item.getItemId())
	    {
	        // There is no break, so after the back navigation the method still returns the result
	        // of super.onOptionsItemSelected.
	        case android.R.id.home:
	        	Get_SharedPrefs_Data();
	            onBackPressed();
	    }
	    return super.onOptionsItemSelected(item);
	}
	//##################################Inner Class############################
	
	private class SubmitNoPaymentCollectionDetail extends AsyncTask<Object, Integer, Object>
	{
		ProgressDialog mProgressDialog;
		int response_returnCode;
		String response_returnMessage;
		/**
		 * Stays false unless the server returns returnCode 0; onPostExecute reads it.
		 */
		boolean is_status_code_nop_response=false;
		
		
		@Override
		protected void onPreExecute()
		{
			// setCancelable(false) keeps the dialog up until onPostExecute dismisses it.
			mProgressDialog = new ProgressDialog(No_Payment_Collection_Activity.this, R.style.MyTheme);
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			mProgressDialog.setCancelable(false);
			
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			// Runs on a worker thread; results reach onPostExecute only through the task's fields.
			getNoPaymentSubmitREsponse();

			return null;
		}
		
		private void getNoPaymentSubmitREsponse()
		{
			// Calling web service for getting details

			String response = null;

			// Name of the web service method
			String Url = "NoCollectionDetails";

			// Parameter Name in Web service method
			String PARAMETER_DATA = "";

			// A single empty parameter name is paired by position with the single JSON string in
			// ValuesList.
			String[] ParamterList = { PARAMETER_DATA };

			try
			{
				JSONObject mainobject = new JSONObject();
				JSONObject mainobject_tag_Request = new JSONObject();
				// This Request header is built the same way as in the reason list request.
				mainobject_tag_Request.put("extTransactionId", "-99999");
				mainobject_tag_Request.put("UAN", client_UAN);
				mainobject_tag_Request.put("password", "YOUR_SERVICE_PASSWORD");
				mainobject_tag_Request.put("requestDate", "2002-05-30T09:00:00");
				mainobject_tag_Request.put("systemId", "AndroidAppAdmin");
				
				mainobject.put("Request", mainobject_tag_Request);
				mainobject.put("UserName", User_Id);
				// Sends whichever reason the spinner last reported, or 0 if no item was ever
				// selected.
				mainobject.put("NoCollectionReason", selected_reason_id);
				mainobject.put("NextPaymentDate", next_Payment_date_converted);
				// The remark is read from the EditText again here, on the worker thread, rather
				// than taken from the remark field.
				mainobject.put("Remark", ""+ed_nop_remark.getText().toString().trim());
 
				response = mainobject.toString();
			} 
			catch (Exception e)
			{
				Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
			}
			
			// Storing parameter Values to protocol class
			String[] ValuesList = { response };

			// JsonParser.status is a static value set by this call, so it is read right after it.
			String responseString = JsonParser.WebserviceCall(ParamterList, ValuesList, Url);
			Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);

			// Checking response 
			if (JsonParser.status == 200)
			{

				try
				{
					// Expects a body of the form {"d":{"returnCode":..,"returnMessage":..}}.
					jsonobject = new JSONObject(responseString);
					jsonobject_d = jsonobject.getJSONObject("d");
					response_returnCode = jsonobject_d.getInt("returnCode");
					response_returnMessage = jsonobject_d.getString("returnMessage");
					
				
					// Only returnCode 0 counts as success.
					if(response_returnCode==0)
					{
						is_status_code_nop_response = true;
					}
					else
					{
						is_status_code_nop_response=false;
					}
					
				}
				catch (Exception e)
				{
					// A parse error leaves the success flag false, so onPostExecute shows the
					// failure toast.
					e.printStackTrace();
					ShowLogToast.ShowLog("Error :"+ e.getMessage());
				}
			} 
			else 
			{
				ShowLogToast.ShowLog("JsonParser.status in else" + JsonParser.status);
				is_status_code_nop_response = false;
			}
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			
			// Runs on the UI thread, so the dialog and toasts can be touched here.
			mProgressDialog.dismiss();

			if (is_status_code_nop_response)
			{
				ShowLogToast.ShowToast(mContext, response_returnMessage,Toast.LENGTH_SHORT);
				// The screen closes only on success, so after a failure the user stays on the form
				// and can submit again.
				finish();
			}
			else
			{
				ShowLogToast.ShowToast(mContext, "Data submission Failed"+"  "+response_returnMessage, Toast.LENGTH_SHORT);
			}
		}
	}	
	//#################################InnerClass###################################
	
	private class NoCollectionReasonListTask extends AsyncTask<Object, Integer, Object>
	{
		ProgressDialog mProgressDialog;
		int response_returnCode_nopaymentcollection;
		String response_returnMessage_nopaymentcollection;
		boolean is_status_code=false;

		/**
		 * Holds the reason names in the same order as reasonListArray; it is the array given to
		 * the spinner adapter.
		 */
		String [] reasonList_array;
		JSONArray _jarray_NoCollectionReasonList;
		NoPaymentCollectionReasonListDTO reasonList;
		
		@Override
		protected void onPreExecute()
		{
			mProgressDialog = new ProgressDialog(No_Payment_Collection_Activity.this, R.style.MyTheme);
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			mProgressDialog.setCancelable(false);
			
			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			getReasonListResponse();

			return null;
		}
		
		private void getReasonListResponse()
		{
			// Calling web service for getting details

			String response = null;

			// Name of the web service method
			String Url = "NoCollectionReasonList";

			// Parameter Name in Web service method
			String PARAMETER_DATA = "";

			String[] ParamterList = { PARAMETER_DATA };

			try
			{
				JSONObject mainobject = new JSONObject();
				JSONObject mainobject_tag_Request = new JSONObject();
				mainobject_tag_Request.put("extTransactionId", "-99999");
				mainobject_tag_Request.put("UAN", client_UAN);
				mainobject_tag_Request.put("password", "YOUR_SERVICE_PASSWORD");
				mainobject_tag_Request.put("requestDate", "2002-05-30T09:00:00");
				mainobject_tag_Request.put("systemId", "AndroidAppAdmin");
				
				mainobject.put("Request", mainobject_tag_Request);
 
				response = mainobject.toString();
			} 
			catch (Exception e)
			{
				Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
			}
			
			// Storing parameter Values to protocol class
			String[] ValuesList = { response };

			String responseString = JsonParser.WebserviceCall(ParamterList, ValuesList, Url);
			Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);

			// Checking response 
			if (JsonParser.status == 200)
			{

				try
				{
					jsonobject = new JSONObject(responseString);
					jsonobject_d = jsonobject.getJSONObject("d");
					response_returnCode_nopaymentcollection = jsonobject_d.getInt("returnCode");
					response_returnMessage_nopaymentcollection = jsonobject_d.getString("returnMessage");
					
				
					if(response_returnCode_nopaymentcollection==0)
					{
						is_status_code = true;
						// Each element must carry an integer "ID" and a string "name"; a missing
						// key throws and is handled by the catch below.
						_jarray_NoCollectionReasonList = jsonobject_d.getJSONArray("NoCollectionReasonList");
						// Sized to the JSON array so that index i lines up with entry i appended
						// to reasonListArray.
						reasonList_array = new String[_jarray_NoCollectionReasonList.length()];
						for (int i = 0; i < _jarray_NoCollectionReasonList.length(); i++)
						{
							JSONObject _jobject_Reason = _jarray_NoCollectionReasonList.getJSONObject(i);
							int _jobject_Reason_id = _jobject_Reason.getInt("ID");
							String _jobject_Reason_Name = _jobject_Reason.getString("name");
							reasonList = new NoPaymentCollectionReasonListDTO(_jobject_Reason_id, _jobject_Reason_Name);

							reasonList_array[i]=_jobject_Reason_Name;
							reasonListArray.add(reasonList);
						}
					}
					else
					{
						is_status_code=false;
					}
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
					ShowLogToast.ShowLog("Error :"+ e.getMessage());
				}
			} 
			else 
			{
				ShowLogToast.ShowLog("JsonParser.status in else" + JsonParser.status);
				is_status_code = false;
			}
		}
		
		@Override
		protected void onPostExecute(Object result)
		{
			
			mProgressDialog.dismiss();

			// On failure no adapter is set and the spinner stays empty.
			if (is_status_code)
			{
				// Setting the adapter makes the spinner select position 0, which fires
				// onItemSelected and sets selected_reason_id to the first reason.
				ArrayAdapter mArrayAdapter 	= new ArrayAdapter(mContext, R.layout.staff_case_reason_list_row, reasonList_array);
				mArrayAdapter.setDropDownViewResource(R.layout.staff_case_reason_list_row);
				tv_nop_reason_spinner.setAdapter(mArrayAdapter);
				mArrayAdapter.notifyDataSetChanged();
			}
		}
	}	
}
