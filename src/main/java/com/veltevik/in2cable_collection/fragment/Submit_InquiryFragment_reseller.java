/*
 * Shows a form for submitting a broadband inquiry and sends it to a web service. On tap, the
 * submit button rechecks connectivity and reads the trimmed fields. It then asks Validator for
 * per-field error texts and gates the request on name, address, city, an optional email and the
 * mobile number. When all pass, CreateFunnel_Task shows a blocking progress dialog, builds and
 * posts the JSON request on a worker thread, and parses the reply into shared fields and flags.
 * Back on the UI thread, it either opens Funnel_fragment_salesteam or only shows the returned
 * message. The form fields, credentials and response fields are instance state shared between the
 * click handler, the background call and onPostExecute.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.GetCreateCaseSubmit;
import com.veltevik.in2cable_collection.DTO.GetReasonList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Create_Case_Reason_dropdown_adapter_reseller;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import java.util.ArrayList;

import org.json.JSONObject;

public class Submit_InquiryFragment_reseller extends Fragment {
	View rootView;
	Context mContext;
	/**
	 * is_create_inquiry_done has no initial value, so it is null until the first request result is
	 * parsed.
	 */
	Boolean is_wrong_credential = false, is_create_inquiry_done, is_status_code = false;
	ProgressDialog mProgressDialog;
	/**
	 * Loaded from shared preferences by GetSharePrefs; of these, only client_UAN goes into the
	 * request built by getResponsedevicelogs.
	 */
	String user_name, password, client_UAN, response_Email, response_Mobile;
	EditText ed_inquiry_name_title, ed_inquiry_address_title, ed_inquiry_city, ed_inquiry_state, ed_inquiry_nation,
			ed_inquiry_mob_no, ed_inquiry_email, ed_inquiry_zip_code, ed_inquiry_remark;
	TextView tv_submit_inquiry_title, ed_inquiry_name_title_error, ed_inquiry_address_title_error, ed_inquiry_city_error,
			ed_inquiry_state_error, ed_inquiry_nation_error, ed_inquiry_mob_no_error, ed_inquiry_email_error,
			ed_inquiry_zip_code_error;
	Button bt_submit_inquiry;

	String inquiry_name, inquiry_address, inquiry_city, inquiry_state, inquiry_nation, inquiry_ph_no, inquiry_email_id,
			inquiry_zipcode, inquiry_remark, inquiry_selected_user;

	JSONObject jsonobject_registration, jsonobject_main, jsonobject_main_d, jsonobject_reason;

	/**
	 * Response fields filled from the "d" object of the service reply; returnMessage is the text
	 * shown in every result toast.
	 */
	String extTransactionId,transactionId,__type,returnMessage, returnCode,error_string;

	Create_Case_Reason_dropdown_adapter_reseller adapter;
	GetCreateCaseSubmit GetCreateCaseSubmit_DTO;
	GetReasonList_DTO GetReasonList_DTO;
	/**
	 * Emptied in onCreateView so a recreated view does not keep entries from an earlier one.
	 */
	ArrayList<GetReasonList_DTO> GetReasonList_DTO_array = new ArrayList<GetReasonList_DTO>();
	Validator validator;
	public Toast toast = null;
	Boolean is_status_code_franchise = false;
	Boolean is_status_code_inquiry_submit = false;
	ConnectionDetector cd;
	final String ProblemType[] = new String[] { "Yes", "No" };
	Boolean isInternetPresent = false;

	@Override
	public void onResume() {
		ClearEdittext();
		inquiry_selected_user = SharedPreferencesH8iCRM.getString("selected_user", "");
		ed_inquiry_name_title.setText("" + inquiry_selected_user);
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.staff_fragment_submit_inquiry, container, false);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mContext = getActivity();
		// Resets the preselected user so a stale name is not prefilled by onResume.
		SharedPreferencesH8iCRM.putString("selected_user", "");
		getActivity().getActionBar().setTitle(
				Html.fromHtml("<font color=\"#424242\">Submit Inquiry</font>"));

		GetSharePrefs();
		GetReasonList_DTO_array.clear();

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// internet connection class intialize
		cd = new ConnectionDetector(mContext);
		// BindIDs must run before SetTypeFace and ClearEdittext, because both dereference the view
		// fields that it assigns.
		BindIDs();
		SetTypeFace();
		ClearEdittext();

		// Initial reading only; the click handler reads connectivity again so the state at tap
		// time decides.
		isInternetPresent = cd.isConnectingToInternet(); // true or false

		bt_submit_inquiry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isInternetPresent = cd.isConnectingToInternet(); // true or
																	// false

				if (isInternetPresent) {

					// A fresh Validator per tap; the Validate_* helpers below use this field, so
					// it must be set before they run.
					validator = new Validator();

					inquiry_name = ed_inquiry_name_title.getText().toString().trim();
					inquiry_address = ed_inquiry_address_title.getText().toString().trim();
					inquiry_city = ed_inquiry_city.getText().toString().trim();
					inquiry_state = ed_inquiry_state.getText().toString().trim();
					inquiry_nation = ed_inquiry_nation.getText().toString().trim();
					// Spaces are stripped only from the copy sent in the request, e.g. "98765
					// 43210" is sent as "9876543210"; the validators below read the EditText
					// itself.
					inquiry_ph_no = ed_inquiry_mob_no.getText().toString().replaceAll(" ", "").trim();
					inquiry_email_id = ed_inquiry_email.getText().toString().replaceAll(" ", "").trim();
					inquiry_zipcode = ed_inquiry_zip_code.getText().toString().trim();
					inquiry_remark = ed_inquiry_remark.getText().toString().trim();

					// Each checked label is made visible and given the validator's text on every
					// tap; the email label is only touched when an email was typed.
					Validate_title(ed_inquiry_name_title, ed_inquiry_name_title_error, "Name");

					Validate_title(ed_inquiry_address_title, ed_inquiry_address_title_error, "Address");

					if (!(inquiry_email_id.equals("")) && !(inquiry_email_id.equals(null))) {
						Validate_emailid(ed_inquiry_email, ed_inquiry_email_error);
					}

					Validate_title(ed_inquiry_city, ed_inquiry_city_error, "City");

					Validate_ph_no(ed_inquiry_mob_no, ed_inquiry_mob_no_error);

					// Only the first failing field gets focus, in the order name, address, city,
					// email, mobile. State, nation, zip code and remark are never checked, and the
					// request starts only when every check passes.
					if (!validator.Is_Valid_Case_Title(ed_inquiry_name_title, "Name")) {
						ed_inquiry_name_title.requestFocus();
					} else if (!validator.Is_Valid_Case_Title(ed_inquiry_address_title, "Address")) {
						ed_inquiry_address_title.requestFocus();
					} else if (!validator.Is_Valid_Case_Title(ed_inquiry_city, "City")) {
						ed_inquiry_city.requestFocus();
					} else if (!(inquiry_email_id.equals("")) && !(inquiry_email_id.equals(null))
							&& !validator.Is_Valid_Email_boolean(ed_inquiry_email)) {
						ed_inquiry_email.requestFocus();
					} else if (!validator.Is_Valid_Sign_Number_Validation_boolean(10, 10,
							ed_inquiry_mob_no)) {
						ed_inquiry_mob_no.requestFocus();
					} else {

						try {
							// call funnel webservice
							new CreateFunnel_Task().execute();

						} catch (Exception e) {
							ShowLogToast.ShowToast(mContext, "Something wrong.Please try again",
									Toast.LENGTH_SHORT);
						}
					}

				} else {
					Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		return rootView;
	}

	/**
	 * One typeface for inputs, error labels and the button; tv_submit_inquiry_title keeps its own.
	 */
	public void SetTypeFace() {
		ed_inquiry_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_name_title_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_address_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_address_title_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_city.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_city_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_state.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_state_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_nation.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_nation_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_mob_no.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_mob_no_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_email.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_email_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_zip_code_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_zip_code.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_inquiry_remark.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		bt_submit_inquiry.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
	}

	/**
	 * Clears the inputs only; any error texts shown stay in place.
	 */
	public void ClearEdittext() {
		ed_inquiry_name_title.setText("");
		ed_inquiry_address_title.setText("");
		ed_inquiry_city.setText("");
		ed_inquiry_state.setText("");
		ed_inquiry_nation.setText("");
		ed_inquiry_mob_no.setText("");
		ed_inquiry_email.setText("");
		ed_inquiry_zip_code.setText("");
		ed_inquiry_remark.setText("");
	}

	/**
	 * Clears the inputs together with their error texts; called after a successful submission so
	 * the form starts blank.
	 */
	public void ClearEdittextError_ED() {
		ed_inquiry_name_title.setText("");
		ed_inquiry_name_title_error.setText("");
		ed_inquiry_address_title.setText("");
		ed_inquiry_address_title_error.setText("");
		ed_inquiry_city.setText("");
		ed_inquiry_city_error.setText("");
		ed_inquiry_state.setText("");
		ed_inquiry_state_error.setText("");
		ed_inquiry_nation.setText("");
		ed_inquiry_nation_error.setText("");
		ed_inquiry_mob_no.setText("");
		ed_inquiry_mob_no_error.setText("");
		ed_inquiry_email.setText("");
		ed_inquiry_email_error.setText("");
		ed_inquiry_zip_code.setText("");
		ed_inquiry_zip_code_error.setText("");
		ed_inquiry_remark.setText("");
	}

	/**
	 * Hides the error labels without changing their text.
	 */
	public void ClearEdittextError_Visibility() {
		ed_inquiry_name_title_error.setVisibility(View.GONE);
		ed_inquiry_address_title_error.setVisibility(View.GONE);
		ed_inquiry_city_error.setVisibility(View.GONE);
		ed_inquiry_state_error.setVisibility(View.GONE);
		ed_inquiry_nation_error.setVisibility(View.GONE);
		ed_inquiry_mob_no_error.setVisibility(View.GONE);
		ed_inquiry_email_error.setVisibility(View.GONE);
		ed_inquiry_zip_code_error.setVisibility(View.GONE);
	}

	/**
	 * Requires rootView to be inflated first, since every lookup goes through it.
	 */
	public void BindIDs() {
		tv_submit_inquiry_title = (TextView) rootView.findViewById(R.id.tv_submit_inquiry_title);
		ed_inquiry_name_title = (EditText) rootView.findViewById(R.id.ed_inquiry_name_title);
		ed_inquiry_name_title_error = (TextView) rootView.findViewById(R.id.ed_inquiry_name_title_error);
		ed_inquiry_address_title = (EditText) rootView.findViewById(R.id.ed_inquiry_address_title);
		ed_inquiry_city = (EditText) rootView.findViewById(R.id.ed_inquiry_city);
		ed_inquiry_state = (EditText) rootView.findViewById(R.id.ed_inquiry_state);
		ed_inquiry_nation = (EditText) rootView.findViewById(R.id.ed_inquiry_nation);
		ed_inquiry_mob_no = (EditText) rootView.findViewById(R.id.ed_inquiry_mob_no);
		ed_inquiry_email = (EditText) rootView.findViewById(R.id.ed_inquiry_email);

		ed_inquiry_zip_code = (EditText) rootView.findViewById(R.id.ed_inquiry_zip_code);
		ed_inquiry_remark = (EditText) rootView.findViewById(R.id.ed_inquiry_remark);
		bt_submit_inquiry = (Button) rootView.findViewById(R.id.bt_submit_inquiry);
		ed_inquiry_address_title_error = (TextView) rootView.findViewById(R.id.ed_inquiry_address_title_error);
		ed_inquiry_city_error = (TextView) rootView.findViewById(R.id.ed_inquiry_city_error);
		ed_inquiry_state_error = (TextView) rootView.findViewById(R.id.ed_inquiry_state_error);
		ed_inquiry_nation_error = (TextView) rootView.findViewById(R.id.ed_inquiry_nation_error);
		ed_inquiry_mob_no_error = (TextView) rootView.findViewById(R.id.ed_inquiry_mob_no_error);
		ed_inquiry_email_error = (TextView) rootView.findViewById(R.id.ed_inquiry_email_error);
		ed_inquiry_zip_code_error = (TextView) rootView.findViewById(R.id.ed_inquiry_zip_code_error);
	}

	public void GetSharePrefs() {
		// Both stores are initialised before the reads below.
		SharedPreferencesH8iCRM.init(mContext);
		SharedPreferencesH8iCRM_Staff_UAN.init(mContext);

		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");

		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
		response_Email = SharedPreferencesH8iCRM.getString("response_Email", "");
		response_Mobile = SharedPreferencesH8iCRM.getString("response_Mobile", "");
	}

	/**
	 * Runs on the AsyncTask worker thread. It reads the inquiry_* values that the click handler
	 * set before execute(), and it writes the response fields and flags that onPostExecute reads
	 * afterwards.
	 */
	private void getResponsedevicelogs() {

		String[] ParamName = null, ParamValue = null;
		String JSONData = null;

		// One empty parameter name, paired with the single JSON string value at the call below.
		ParamName = new String[] { "" };

		/** Web service calling for create inquiry **/

		try {
			JSONObject jsonobject_header = new JSONObject();
			// Fixed header values; only UAN varies per user.
			jsonobject_header.put("extTransactionId", "-99999");
			jsonobject_header.put("password", "YOUR_SYSTEM_PASSWORD");
			jsonobject_header.put("requestDate", "2002-05-30T09:00:00");
			jsonobject_header.put("systemId", "YOUR_SYSTEM_ID");
			jsonobject_header.put("UAN", client_UAN);

			JSONObject jsonobject_body = new JSONObject();
			jsonobject_body.put("Name", inquiry_name);
			jsonobject_body.put("Address", inquiry_address);
			jsonobject_body.put("City", inquiry_city);
			jsonobject_body.put("State", inquiry_state);
			jsonobject_body.put("Nation", inquiry_nation);
			jsonobject_body.put("MobileNo", inquiry_ph_no);
			jsonobject_body.put("EMail", inquiry_email_id);
			jsonobject_body.put("ZipCode", inquiry_zipcode);
			jsonobject_body.put("Remark", inquiry_remark);
			jsonobject_body.put("ServiceType", "Broadband");

			// The request body has the shape {"Request": header, "Funnel": inquiry fields}.
			JSONObject jsonobject_full = new JSONObject();
			jsonobject_full.put("Request", jsonobject_header);
			jsonobject_full.put("Funnel", jsonobject_body);

			JSONData = jsonobject_full.toString();

		} catch (Exception e) {
			// A failure here is only logged, and JSONData is then still null when passed on.
			Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
		}
		ParamValue = new String[] { JSONData };
		String responseString = JsonParser.WebserviceCall(ParamName, ParamValue, "CreateFunnel");
		Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);

		// Only a 200 status leads to parsing; any other status clears both flags.
		if (JsonParser.status == 200) {
			is_status_code_inquiry_submit = true;

			try {

				// The reply must hold a "d" object with all five keys; a missing key throws, and
				// both flags are reset in the catch.
				jsonobject_main = new JSONObject(responseString);
				jsonobject_main_d = jsonobject_main.getJSONObject("d");
				__type = jsonobject_main_d.getString("__type");
				extTransactionId = jsonobject_main_d.getString("extTransactionId");
				transactionId = jsonobject_main_d.getString("transactionId");
				returnCode = jsonobject_main_d.getString("returnCode");
				returnMessage = jsonobject_main_d.getString("returnMessage");

				// Set only after all five values were read, so true here means returnCode and
				// returnMessage come from this reply.
				is_create_inquiry_done = true;

			} catch (Exception e) {
				is_status_code_inquiry_submit = false;
				is_create_inquiry_done = false;
				e.printStackTrace();
				Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());

			}

		} else {
			is_create_inquiry_done = false;
			is_status_code_inquiry_submit = false;
		}

	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs the network
	 * call off it.
	 */
	private class CreateFunnel_Task extends AsyncTask<Object, Integer, Object> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			// Not cancelable, so the form cannot be used until onPostExecute dismisses the dialog.
			mProgressDialog.setCancelable(false);
		}

		@Override
		protected Object doInBackground(Object... params) {
			getResponsedevicelogs();
			return null;

		}

		@Override
		protected void onPostExecute(Object result) {
			mProgressDialog.dismiss();

			// If no usable reply arrived, returnMessage is not assigned in this run, so the toast
			// below shows whatever an earlier reply left there.
			if (is_status_code_inquiry_submit) {
				is_status_code_inquiry_submit = false;
				if (is_create_inquiry_done) {

					// A returnCode of "0" opens the funnel list and clears the form; any other
					// number, e.g. "1", only shows the message and keeps the entered data.
					if (Integer.parseInt(returnCode) == 0) {
						Funnel_fragment_salesteam funnel_fragment_salesteam = new Funnel_fragment_salesteam();
						FragmentTransaction transaction = getActivity().getFragmentManager()
								.beginTransaction();

						// Pops the current back-stack entry before replacing frame_container, and
						// the new screen is then pushed onto the back stack itself.
						getFragmentManager().popBackStack();

						transaction.setCustomAnimations(R.animator.card_flip_right_in,
								R.animator.card_flip_right_out);
						transaction.replace(R.id.frame_container, funnel_fragment_salesteam)
								.addToBackStack(null).commit();
						ShowLogToast.ShowToast(mContext, returnMessage, Toast.LENGTH_SHORT);
						ClearEdittextError_ED();
					} else {
						ShowLogToast.ShowToast(mContext, returnMessage, Toast.LENGTH_SHORT);
					}

					// Reset so the next submission starts from a cleared success flag.
					is_create_inquiry_done = false;

				} else {

					ShowLogToast.ShowToast(mContext, returnMessage, Toast.LENGTH_SHORT);

				}

			} else {
				Log.d(Login_Activity_staff.TAG, "not getting json response");
				ShowLogToast.ShowToast(mContext, returnMessage, Toast.LENGTH_SHORT);
			}
			Log.d(Login_Activity_staff.TAG, "is_wrong_credential : " + is_create_inquiry_done);

		}
	}

	/**
	 * Stores the validator's message in the shared error_string, which each Validate_* call
	 * overwrites, and shows it under the field.
	 */
	public void Validate_title(EditText ed_title, TextView title_error, String setType) {
		error_string = validator.String_Is_Valid_Case_Title(ed_title, setType);
		title_error.setVisibility(View.VISIBLE);
		title_error.setText(error_string);
	}

	public void Validate_emailid(EditText ed_email, TextView title_error) {
		error_string = validator.String_Is_Valid_Email(ed_email);
		title_error.setVisibility(View.VISIBLE);
		title_error.setText(error_string);
	}

	public void Validate_ph_no(EditText ed_phno, TextView title_error) {
		error_string = validator.String_Is_Valid_Sign_Number(10, 10, ed_phno);
		title_error.setVisibility(View.VISIBLE);
		title_error.setText(error_string);
	}

	/**
	 * Uses the same number check with 10, 10 as the phone field, applied to whichever EditText is
	 * passed.
	 */
	public void Validate_inquiry_type(EditText ed_Inquiry_Type, TextView title_error) {
		error_string = validator.String_Is_Valid_Sign_Number(10, 10, ed_Inquiry_Type);
		title_error.setVisibility(View.VISIBLE);
		title_error.setText(error_string);
	}

}
