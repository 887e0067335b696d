/*
 * Shows the signed-in staff member's profile and lets them change their password or a comma-joined
 * set of numbers. On creation it reads the username, password and staff UAN from shared
 * preferences, then fetches the profile from the GetStaffDetail web service in the background.
 * Once that finishes it fills the header and builds one row per label. The password and number
 * dialogs post to ChangeLoginPassword or UpdateCustomer and schedule a refetch one second later.
 * Background and UI code share state through plain fields, and every task sets and clears the one
 * flag is_status_code_get_detail, which holds the result of whichever request finished last.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.GetCustomerDetail_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.TextDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Most fields below are written on one thread and read on another: a response method fills them in
 * doInBackground, and the matching onPostExecute reads them on the UI thread.
 */
public class Staff_account_Fragment extends Fragment {

	// variable for animaton
	Animation anim_fade;
	Animation anim_slide_right;
	Animation anim_zoom_img;
	Animation anim_slide_up;
	// variable for all views
	LinearLayout linear_hello;
	String deatil_response_returnMessage;
	String password, user_name;
	String response_logged_user_type;
	/**
	 * Holds the server message from the last ChangeLoginPassword or UpdateCustomer response, which
	 * the matching onPostExecute shows as a toast. If parsing fails before this key is read, it
	 * keeps its earlier value, or stays null and shows as the text "null".
	 */
	String returnMessage;
	String mac_reset_type;
	String mac_reset_extTransactionId, mac_reset_returnCode,
			mac_reset_returnMessage, mac_reset_transactionId;
	/**
	 * Set from the GetStaffDetail response. Only response_returnCode affects control flow, and 0
	 * counts as success.
	 */
	int response_transactionId, response_returnCode;
	JSONObject jsonobject_main, jsonobject_main_d, jsonobject_registration;
	private DisplayMetrics metrics;
	GetCustomerDetail_DTO GetCustomerDetail_DTO;
	/**
	 * Gains one entry on each successful GetStaffDetail parse and is never cleared, so the display
	 * code reads only index 0.
	 */
	ArrayList<GetCustomerDetail_DTO> GetCustomerDetail_DTO_array = new ArrayList<GetCustomerDetail_DTO>();
	
	ConnectionDetector cd;
	/**
	 * Refreshed once in onCreateView. A later refresh triggered by a dialog does not check it
	 * again.
	 */
	Boolean isInternetPresent = false;

	String current_password;
	String new_password;
	String reenter_new_password;
	String client_UAN;
	ImageView iv_user_account_status_icon;
	View convertView;
	static class ViewHolder {
		protected TextView tv_listrow_name;
		protected TextView tv_listrow_name_value;
		protected ImageView ib_listrow_edit;

	}
	
	ProgressDialog mProgressDialog_getdetail, mProgressDialog_changepassword, mProgressDialog_updatecustomer,
	mProgressDialog_Mac;
	LinearLayout ll_dashboard_tab, ll_profile_edit;

	View rootView, vi;

	LinearLayout ll_dmc_mobile_list;
	// Button for dialogs
	Button btn_dpc_cancel, btn_dpc_save;
	Button btn_dmc_cancel, btn_dmc_save;
	// true when the last web service call succeeded
	Boolean is_status_code_get_detail = false;
	EditText ed_dpc_current_password, ed_dpc_new_password,
			ed_dpc_re_enter_password;
	AlertDialog changePasswordAlert, changeEmailAlert;
	Button bt_cancel, bt_submit_case;
	String update_mobile_no;
	public Toast toast = null;
	/**
	 * Sized to the list passed to num_EditDialog, with one slot per row, and rebuilt each time
	 * that dialog opens.
	 */
	EditText[] ed_dmcr_mobile;
	TextView[] ed_dmcr_current_mobile_error;
	Context mContext;
	// variablefor customer details
	ArrayList<String> userNames = new ArrayList<String>();
	/**
	 * Parallel to userNames, so the value at index i is shown next to label i. Both lists are
	 * cleared in GetCustomerDetail.doInBackground and refilled in its onPostExecute.
	 */
	ArrayList<String> userValues = new ArrayList<String>();
	// Variable for editemail and Mobile no
	String customer_detail_status, customer_detail_title,
			customer_detail_name, customer_detail_username,
			customer_detail_password, customer_detail_address,
			customer_detail_city, customer_detail_state, customer_detail_mo_no,
			customer_detail_country, customer_detail_email,
			customer_detail_created_by;
	int mobilenos = 0;
	List<String> lv_mobile_no = new ArrayList<String>();

	/**
	 * Built by the number dialog's Save handler by joining the typed values with commas. It keeps
	 * its value between dialogs, and num_EditDialog returns it.
	 */
	String dialog_response_mobileno = "";
	LayoutInflater inflater;
	View[] injecterLayout;
	LinearLayout ll_list_user_details;

	TextView tv_profile_user_name;
	TextView tv_profile_name_title;
	TextView tv_profile_name;
	TextView tv_profile_edit_detail_title, tv_profile_edit_bt;
	TextView tv_profile_password_title;
	TextView tv_profile_password;
	TextView tv_profile_address_title;
	TextView tv_profile_address;
	TextView tv_profile_mobile_no_title;
	TextView tv_profile_mobile_no;
	TextView tv_profile_teleph_no_title;
	TextView tv_profile_teleph_no;
	TextView tv_profile_email_title;
	TextView tv_profile_email;
	TextView tv_profile_created_by_title;
	TextView tv_profile_created_by;
	TextView tv_profile_status_title;
	TextView tv_profile_status;
	TextView tv_profile_macId_title;
	TextView tv_profile_macId;
	LinearLayout rv_fragment_user_acc_main,scroll_showdata;

	/**
	 * Display copies of the customer fields: a blank or "null" value becomes a single space, and
	 * address parts get a trailing comma.
	 */
	String str_customer_detail_address = "", str_customer_detail_country = "",
			str_customer_detail_city = "", str_customer_detail_state = "",
			str_customer_detail_name = "", str_customer_detail_password = "",
			str_customer_detail_mo_no = "";

	/**
	 * The username must already be in preferences, because its first letter is taken before any
	 * network call.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
        //inflate and return the layout
		rootView = inflater
				.inflate(R.layout.staff_fragment_user_account, container, false);
		// The lists are fields, so a recreated view would otherwise add rows on top of those
		// already built.
		userNames.clear();
		userValues.clear();
		// Context of fragment
		mContext = getActivity();
		metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// Keeps the soft keyboard hidden while the profile loads, since no input field is on
		// screen here.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //set activity action bar title color
		getActivity().getActionBar().setTitle(
				Html.fromHtml("<font color=\"#424242\">" + "Profile" + "</font>"));
		// get sharedpref method heere
		GetSharedPrefs();
        //for checking internet connection
		cd = new ConnectionDetector(mContext);
		// Bind all ids
		Bind_IDs();

        //set alphabet icon for user
		String first_name = user_name.substring(0, 1);
		// The badge uses the first character of the stored username, so an empty stored value
		// makes substring(0, 1) throw StringIndexOutOfBoundsException before the view is returned.
		TextDrawable drawable = TextDrawable.builder()
				.buildRound_text(first_name, Color.WHITE,
						Color.parseColor("#9D3892"));
        iv_user_account_status_icon.setImageDrawable(drawable);

		// Stays hidden until GetCustomerDetail.onPostExecute makes it visible, whether or not that
		// fetch succeeds.
		rv_fragment_user_acc_main.setVisibility(View.GONE);
		SetTypeFace();
		// load animation here
		try {

			// The animations are loaded before startAnimation posts its delayed runnables, which
			// read these fields when they run.
			anim_fade = AnimationUtils.loadAnimation(getActivity(),
					R.anim.fade_in);
			anim_slide_right = AnimationUtils.loadAnimation(getActivity(),
					R.anim.slide_in_right);
			anim_zoom_img = AnimationUtils.loadAnimation(mContext,
					R.anim.zoom_image);
			anim_slide_up = AnimationUtils.loadAnimation(getActivity(),
					R.anim.top_to_down);
			// calling animation method will be done here
			startAnimation();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With no connection the fragment only shows a toast. The main layout then stays hidden,
		// because only GetCustomerDetail reveals it.
		isInternetPresent = cd.isConnectingToInternet();
		if (isInternetPresent) {
			try {
				new GetCustomerDetail().execute();
			} catch (Exception e) {
				Log.d(Login_Activity_staff.TAG, "Error in create");
			}

		} else {
			Toast.makeText(mContext, "Please Check your connectivity.",
					Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}

	/**
	 * Sets the font on the address, created-by and status pairs. List rows get theirs in
	 * getViewForList through SetTypeFaceText.
	 */
	public void SetTypeFace() {
		tv_profile_address_title.setTypeface(ConstantsH8
				.typeface_Open_Sans(mContext));
		tv_profile_address.setTypeface(ConstantsH8
				.typeface_Open_Sans(mContext));
		tv_profile_created_by_title.setTypeface(ConstantsH8
				.typeface_Open_Sans(mContext));
		tv_profile_created_by.setTypeface(ConstantsH8
				.typeface_Open_Sans(mContext));
		tv_profile_status_title.setTypeface(ConstantsH8
				.typeface_Open_Sans(mContext));
		tv_profile_status.setTypeface(ConstantsH8
				.typeface_Open_Sans(mContext));

	}

	/**
	 * Must run before the badge is built and before any request, because user_name and client_UAN
	 * go into every request body. Missing keys give empty strings.
	 */
	public void GetSharedPrefs() {
		SharedPreferencesH8iCRM.init(mContext);
		user_name = SharedPreferencesH8iCRM.getString("username", "");
		password = SharedPreferencesH8iCRM.getString("password", "");
		response_logged_user_type = SharedPreferencesH8iCRM.getString(
				"response_logged_user_type", "");

		// get staff unique account number for account menu section for showing
		// account number to user
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN",
				"");

	}

	/**
	 * Needs rootView to be inflated first. Each id is looked up once, and the methods that fill
	 * the layout use these fields.
	 */
	public void Bind_IDs() {
		rv_fragment_user_acc_main = (LinearLayout)rootView.findViewById(R.id.rv_fragment_user_acc_main);
		linear_hello = (LinearLayout)rootView.findViewById(R.id.linear_hello);
		iv_user_account_status_icon = (ImageView)rootView.findViewById(R.id.iv_user_account_status_icon);
		ll_dashboard_tab = (LinearLayout)rootView.findViewById(R.id.ll_dashboard_tab);
		tv_profile_address_title = (TextView)rootView.findViewById(R.id.tv_profile_address_title);
		tv_profile_address = (TextView)rootView.findViewById(R.id.tv_profile_address);
		tv_profile_created_by_title = (TextView)rootView.findViewById(R.id.tv_profile_created_by_title);
		tv_profile_created_by = (TextView)rootView.findViewById(R.id.tv_profile_created_by);
		tv_profile_status_title = (TextView)rootView.findViewById(R.id.tv_profile_status_title);
		tv_profile_status = (TextView)rootView.findViewById(R.id.tv_profile_status);

		tv_profile_user_name = (TextView)rootView.findViewById(R.id.tv_profile_user_name);
		ll_list_user_details = (LinearLayout)rootView.findViewById(R.id.ll_list_user_details);
		scroll_showdata = (LinearLayout)rootView.findViewById(R.id.linaer_user_detail);

	}

	/**
	 * Posts two runnables to the main thread: the icon zooms in after 500 ms and the detail list
	 * slides in after 800 ms, so the list follows the icon by 300 ms.
	 */
	public void startAnimation() {
		try {

			new Handler().postDelayed(new Runnable() {
				public void run() {
					iv_user_account_status_icon.setVisibility(View.VISIBLE);
					iv_user_account_status_icon.startAnimation(anim_zoom_img);
					

				}
			}, 500);

			new Handler().postDelayed(new Runnable() {
				public void run() {
					ll_list_user_details.setVisibility(View.VISIBLE);
					ll_list_user_details.startAnimation(anim_slide_up);
					

				}
			}, 800);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Caches the fetched profile under fixed keys. Update_Customer_Detail_Response reads the same
	 * keys back, so a value saved here, or overwritten by the number dialog, is what
	 * UpdateCustomer receives.
	 */
	public void SavaeDataToSahredPrefrence() {
		SharedPreferencesH8iCRM.putString("customer_detail_status",
				customer_detail_status);
		SharedPreferencesH8iCRM.putString("customer_detail_title",
				customer_detail_title);
		SharedPreferencesH8iCRM.putString("customer_detail_name",
				customer_detail_name);
		SharedPreferencesH8iCRM.putString("customer_detail_username",
				customer_detail_username);
		SharedPreferencesH8iCRM.putString("customer_detail_password",
				customer_detail_password);
		SharedPreferencesH8iCRM.putString("customer_detail_address",
				customer_detail_address);
		SharedPreferencesH8iCRM.putString("customer_detail_city",
				customer_detail_city);
		SharedPreferencesH8iCRM.putString("customer_detail_state",
				customer_detail_state);
		SharedPreferencesH8iCRM.putString("customer_detail_mo_no",
				customer_detail_mo_no);
		SharedPreferencesH8iCRM.putString("customer_detail_country",
				customer_detail_country);
		SharedPreferencesH8iCRM.putString("customer_detail_email",
				customer_detail_email);
		SharedPreferencesH8iCRM.putString("customer_detail_created_by",
				customer_detail_created_by);
	}

	/**
	 * Rebuilds the detail list with one inflated row per label in userNames. It returns the last
	 * row it added, or the earlier value of vi if userNames is empty.
	 */
	public View getViewForList() {

		// Clearing first means each refresh replaces the rows instead of adding a second set.
		ll_list_user_details.removeAllViews();

		for (int sn = 0; sn < userNames.size(); sn++) {
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			vi = inflater.inflate(R.layout.user_profile_listrow, null);
			final TextView tv_listrow_name = (TextView) vi
					.findViewById(R.id.tv_listrow_name);
			final TextView tv_listrow_name_value = (TextView) vi
					.findViewById(R.id.tv_listrow_name_value);
			final ImageView ib_listrow_edit = (ImageView) vi
					.findViewById(R.id.ib_listrow_edit);
			// Row 1 is the "Change Password" row: it shows the edit icon and hides its value.
			// Other rows keep space for the icon but do not draw it.
			if (sn == 1) {
				ib_listrow_edit.setVisibility(View.VISIBLE);
				tv_listrow_name_value.setVisibility(View.GONE);
			} else {
				ib_listrow_edit.setVisibility(View.INVISIBLE);
			}
			SetTypeFaceText(tv_listrow_name);
			SetTypeFaceText(tv_listrow_name_value);
			tv_listrow_name.setText(userNames.get(sn));
			// Multi-valued entries are stored joined by commas, so "111,222" is shown on two
			// lines, as 111 and 222.
			String values = userValues.get(sn).replace(",", "\n");
			Log.d(Login_Activity_staff.TAG, "values===" + values);
			if (values.equals(null)) {
				tv_listrow_name_value.setText("");
				Log.d(Login_Activity_staff.TAG, "If values===" + values);
			} else {
				tv_listrow_name_value.setText("" + values);
				Log.d(Login_Activity_staff.TAG, "Else values===" + values);
			}
			// The loop index is copied into a final local so each click listener keeps its own row
			// number.
			final int position = sn;
			ib_listrow_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position 1 opens the password dialog and passes in this row's value view so
					// the dialog can write the new password into it.
					switch (position) {
						case 0:

							break;
						case 1:
							PasswordDialog(tv_listrow_name_value);
							break;
						case 2:
							lv_mobile_no.clear();
							break;
						case 3:

							break;
						default:
							break;
					}

				}
			});

			ll_list_user_details.addView(vi);
			Log.d("sn", "  added");
		}

		return vi;

	}

	public void SetTypeFace(TextView tv) {
		tv.setTypeface(ConstantsH8.typeface_Open_Sans(mContext));
	}


	/*
	 * Get Customer Detail
	 */
	private void get_Customer_Detail_Response() {

		/*==========web service call for fetching details to show for account=========*/

		String name_request[] = { "" };

		String value_request[];
		String resultResponse_request = null;

		JSONObject obj, obj_request;
		String jsonString_request = null;
		// The request body is an envelope of fixed Request fields plus the staff UAN, wrapped
		// together with the username. The service needs no other field to return the profile.
		obj_request = new JSONObject();
		try {

			obj_request.put("extTransactionId", "-99999");
			obj_request.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
			obj_request.put("requestDate", "2002-05-30T09:00:00");
			obj_request.put("systemId", "SYSTEM_ID_PLACEHOLDER");
			obj_request.put("UAN", client_UAN);

			obj = new JSONObject();
			obj.put("Request", obj_request);
			obj.put("UserName", user_name);

			jsonString_request = obj.toString();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("H8", "Error jsonstring" + e);
		}

		// If building the JSON failed, jsonString_request is still null and is sent that way.
		value_request = new String[] { jsonString_request };


		// A blocking network call, so this method must only run inside
		// GetCustomerDetail.doInBackground.
		resultResponse_request = JsonParser.WebserviceCall(name_request,
				value_request, "GetStaffDetail");

		/*====================response================*/
		Log.d(Login_Activity_staff.TAG, "responseString :" + resultResponse_request);


		// The HTTP status is read from JsonParser's static field right after the call. If another
		// request runs at the same time, this may reflect that one instead.
		if (JsonParser.status == 200) {
			is_status_code_get_detail = true;

			try {
				jsonobject_main = new JSONObject(resultResponse_request);
				jsonobject_main_d = jsonobject_main.getJSONObject("d");
				Log.d(Login_Activity_staff.TAG, "responseString =  " + resultResponse_request);

				// Get all json data Here
				deatil_response_returnMessage = jsonobject_main_d
						.getString("returnMessage");
				response_transactionId = jsonobject_main_d
						.getInt("transactionId");
				response_returnCode = jsonobject_main_d.getInt("returnCode");
				// Only returnCode 0 counts as success. Any other code leaves the fields from an
				// earlier fetch unchanged.
				if (response_returnCode == 0) {
					// Get all json data Here
					is_status_code_get_detail = true;

					customer_detail_name = jsonobject_main_d.getString("Name");
					customer_detail_username = jsonobject_main_d
							.getString("UserName");
					customer_detail_status = jsonobject_main_d
							.getString("Status");
					// The password is never taken from the response, so the password row's value
					// is always blank.
					customer_detail_password = "";
					customer_detail_address = jsonobject_main_d
							.getString("Address");
					customer_detail_city = jsonobject_main_d.getString("City");
					ShowLogToast.ShowLog("json City" + customer_detail_city);
					customer_detail_state = jsonobject_main_d
							.getString("State");
					customer_detail_mo_no = jsonobject_main_d
							.getString("Mobile");
					customer_detail_country = jsonobject_main_d
							.getString("Country");
					customer_detail_email = jsonobject_main_d
							.getString("EmailId");

					customer_detail_created_by = jsonobject_main_d
							.getString("CreatedBy");

					// Snapshots the parsed fields into one DTO. The display uses only the first
					// DTO ever added.
					GetCustomerDetail_DTO = new GetCustomerDetail_DTO(
							customer_detail_name, customer_detail_username,
							customer_detail_mo_no, customer_detail_email,
							customer_detail_status, customer_detail_address,
							customer_detail_city, customer_detail_state,
							customer_detail_country, customer_detail_created_by
					);
					GetCustomerDetail_DTO_array.add(GetCustomerDetail_DTO);

				} else {
					is_status_code_get_detail = false;
				}

			} catch (Exception e) {
				// A missing key makes getString or getInt throw JSONException, and the whole fetch
				// is then treated as failed.
				is_status_code_get_detail = false;
				e.printStackTrace();
				Log.d(Login_Activity_staff.TAG, "is_status_code_get_detail Error"+e.getMessage());
			}

		} else {

			is_status_code_get_detail = false;
		}

	}

	/**
	 * Applies the same font as SetTypeFace(TextView). The list rows call this one.
	 */
	public void SetTypeFaceText(TextView tv) {
		tv.setTypeface(ConstantsH8.typeface_Open_Sans(mContext));
	}


	/*
	 * Method to open dialog for change Mobile No
	 */
	public String num_EditDialog(final String no_Type, final String sharedpref_name,
			final String keyboard_type, final List<String> lv) {
		// Builds a dialog with one editable row per entry in lv, each pre-filled with that entry.
		// Saving joins the rows with commas, stores the result under sharedpref_name, and starts
		// an update followed by a refetch.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);
		LayoutInflater inflater1 = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		View view = inflater1
				.inflate(R.layout.staff_dialog_mobile_change, null);
		TextView tv_dmc_header = (TextView) view
				.findViewById(R.id.tv_dmc_header);
		// no_Type names the kind of number in the header and in each hint; for example, "Mobile"
		// gives "Change Mobile".
		tv_dmc_header.setText("Change " + no_Type);
		// set the inflated layout to the dialog
		alertDialogBuilder.setView(view);
		// create alert dialog
		final AlertDialog changeMobileNoAlert = alertDialogBuilder.create();
		ll_dmc_mobile_list = (LinearLayout) view
				.findViewById(R.id.ll_dmc_mobile_list);
		Log.d(Login_Activity_staff.TAG, "lv==" + lv.size());
		// All three arrays share the length of lv. If lv is empty, no rows are built and Save then
		// reads index 0 of an empty array, which throws ArrayIndexOutOfBoundsException.
		injecterLayout = new View[lv.size()];
		ed_dmcr_mobile = new EditText[lv.size()];
		ed_dmcr_current_mobile_error = new TextView[lv.size()];
		// Cureent Mobile nos add to List

		for (int i = 0; i < lv.size(); i++) {
			Log.d(Login_Activity_staff.TAG, "" + lv.size());
			injecterLayout[i] = View.inflate(mContext,
					R.layout.staff_dialog_mobile_change_row, null);
			ll_dmc_mobile_list.addView(injecterLayout[i]);
			ed_dmcr_mobile[i] = (EditText) injecterLayout[i]
					.findViewById(R.id.ed_dmcr_mobile);
			// keyboard_type picks the input type: "textPersonName" and "textEmailAddress" map to
			// their variations, and any other value gives the phone keypad.
			if (keyboard_type.equals("textPersonName")) {
				ed_dmcr_mobile[i].setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			} else if (keyboard_type.equals("textEmailAddress")) {
				ed_dmcr_mobile[i].setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

			} else {
				ed_dmcr_mobile[i].setInputType(InputType.TYPE_CLASS_PHONE);
			}

			ed_dmcr_mobile[i].setHint("Enetr " + no_Type + " No: " + (i + 1));
			ed_dmcr_mobile[i].setText(lv.get(i).toString());
			ed_dmcr_current_mobile_error[i] = (TextView) injecterLayout[i]
					.findViewById(R.id.ed_dmcr_mobile);

		}

		// These locals hide the fields of the same name, so the fields stay unset by this dialog.
		Button btn_dmc_cancel = (Button) view.findViewById(R.id.btn_dmc_cancel);
		Button btn_dmc_save = (Button) view.findViewById(R.id.btn_dmc_save);
		// set click listener here

		btn_dmc_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeMobileNoAlert.dismiss();
			}
		});

		btn_dmc_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first row is required; the other rows may be empty.
				String strresponse = ed_dmcr_mobile[0].getText().toString()
						.trim();
				// checking for field is not left blank
				if (!strresponse.equals("")) {
					dialog_response_mobileno = strresponse;
				} else {
					// Show toast for fill first mobile no
					Toast.makeText(mContext,
							"Please Enter First " + no_Type + " No.",
							Toast.LENGTH_LONG).show();
					return;
				}

				// Add in dialog_response_mobileno string
				for (int a = 1; a < lv.size(); a++) {
					dialog_response_mobileno = dialog_response_mobileno + ","
							+ ed_dmcr_mobile[a].getText().toString().trim();

				}

				// Save to Sharedpref;
				SharedPreferencesH8iCRM.putString(sharedpref_name,
						dialog_response_mobileno);
				// update customer details on the server

				try {
					// The update reads its customer fields back from preferences. Writing under
					// sharedpref_name just above is how the edited value reaches the request,
					// provided the key matches one that GetDataFromSahredPrefrence reads.
					new UpdatesCustomerDetail().execute();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// call GetCustomerDetail again after 1 sec delay
				try {
					// The refetch is timed one second after Save and does not wait for the update
					// to finish, so it can read the old server data.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							new GetCustomerDetail().execute();

						}
					}, 1000);

				} catch (Exception e) {
					e.printStackTrace();
					Log.d(Login_Activity_staff.TAG, "GetCustomer Error ===" + e.getMessage());
				}

				changeMobileNoAlert.dismiss();

			}
		});

		// show() does not block. The string returned below is whatever dialog_response_mobileno
		// held before this dialog's Save runs.
		changeMobileNoAlert.show();
		String newmobile = SharedPreferencesH8iCRM.getString(sharedpref_name,
				"");

		Log.d(Login_Activity_staff.TAG, "Get sharedpref_name ===" + newmobile);
		Log.d(Login_Activity_staff.TAG, "dialog_response_mobileno ===" + dialog_response_mobileno);
		return dialog_response_mobileno;
	}

	/*
	 * Diloag for change current password
	 */
	public String PasswordDialog(final TextView tv_listrow_name_value) {
		// Builds and shows the change-password dialog. Its Save button checks the inputs, starts
		// ChangePassowrd, and writes the new password into the list row passed in.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);
		LayoutInflater inflater1 = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		// inflate xml for password change
		View view = inflater1.inflate(R.layout.staff_dialog_password_change,
				null);
		// set the inflated layout to the dialog
		alertDialogBuilder.setView(view);
		// create alert dialog
		changePasswordAlert = alertDialogBuilder.create();
		// bind id for dialog
		ed_dpc_current_password = (EditText) view
				.findViewById(R.id.ed_dpc_current_password);
		ed_dpc_new_password = (EditText) view
				.findViewById(R.id.ed_dpc_new_password);
		ed_dpc_re_enter_password = (EditText) view

		.findViewById(R.id.ed_dpc_re_enter_password);
		btn_dpc_cancel = (Button) view.findViewById(R.id.btn_dpc_cancel);
		btn_dpc_save = (Button) view.findViewById(R.id.btn_dpc_save);

		// method to click event for click button
		btn_dpc_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePasswordAlert.dismiss();
			}
		});

		// The checks run in order: current password present, new password present, then re-entry
		// matching. Only the first failing check is shown, and the dialog stays open so the user
		// can correct it.
		btn_dpc_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				current_password = ed_dpc_current_password.getText().toString()
						.trim();
				new_password = ed_dpc_new_password.getText().toString().trim();
				reenter_new_password = ed_dpc_re_enter_password.getText()
						.toString().trim();
				if (current_password.equals("")) {
					Toast.makeText(mContext, "Please Enter Current Password",
							Toast.LENGTH_LONG).show();

				} else if (new_password.equals("")) {
					Toast.makeText(mContext, "Please Enter New Paaword",
							Toast.LENGTH_LONG).show();

				} else if (!new_password.equals(reenter_new_password)) {
					Toast.makeText(mContext, "New Password Does not Match",
							Toast.LENGTH_LONG).show();

				} else {
					// Call Method
					try {
						// ChangePassowrd reads current_password and new_password from the fields
						// just set. Those fields must not change until its background step has
						// built the request.
						new ChangePassowrd().execute();
					} catch (Exception e) {
						Log.d(Login_Activity_staff.TAG, "Error in create");
					}

					// call GetCustomerDetail again after 1 sec delay

					try {
						// This refetch runs one second after Save whatever the outcome. A
						// successful change schedules a second refetch in
						// ChangePassowrd.onPostExecute.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								new GetCustomerDetail().execute();

							}
						}, 1000);

					} catch (Exception e) {
						e.printStackTrace();
						Log.d(Login_Activity_staff.TAG, "GetCustomer Error ===" + e.getMessage());
					}
					// Get value of password to show to manually otherwise does not
					// show
					tv_listrow_name_value.setText(new_password);
					changePasswordAlert.dismiss();
				}
			}
		});

		changePasswordAlert.show();

		// Returns the value new_password had when the dialog opened, because the Save handler runs
		// later.
		return new_password;
	}

	/*
	 * Responce call for Change password Call in background async task
	 */
	public void ChangePassowrd__Response() {
		String name_request[] = { "" };
		String value_request[];
		String responseString = null;
		JSONObject obj_request;
		String jsonString_request = null;

		// The same envelope as the detail request, plus the username and the old and new passwords
		// the user typed.
		try {
			obj_request = new JSONObject();
			obj_request.put("extTransactionId", "-99999");
			obj_request.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
			obj_request.put("requestDate", "2002-05-30T09:00:00");
			obj_request.put("systemId", "SYSTEM_ID_PLACEHOLDER");
			obj_request.put("UAN", client_UAN);

			JSONObject obj = new JSONObject();
			obj.put("Request", obj_request);
			obj.put("UserName", user_name);
			obj.put("OldPassword", current_password);
			obj.put("NewPassword", new_password);
			jsonString_request = obj.toString();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("H8", "Error jsonstring" + e);
		}

		value_request = new String[] { jsonString_request };

		// A blocking call, run from ChangePassowrd.doInBackground.
		responseString = JsonParser.WebserviceCall(name_request,
				value_request, "ChangeLoginPassword");

		// =====================ResponseData==================
		Log.d(Login_Activity_staff.TAG, "responseString :" + responseString);

		if (JsonParser.status == 200) {
			is_status_code_get_detail = true;
			try {
				jsonobject_main = new JSONObject(responseString);

				jsonobject_main_d = jsonobject_main.getJSONObject("d");
				Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
				// These reads only check that the keys exist. A missing key throws, and the catch
				// below marks the change as failed.
				jsonobject_main_d.getString("__type");
				jsonobject_main_d.getString("transactionId");
				int response_returnCode = jsonobject_main_d
						.getInt("returnCode");
				returnMessage = jsonobject_main_d.getString("returnMessage");
				jsonobject_main_d.getString("extTransactionId");
				// An HTTP 200 with a non-zero returnCode is also treated as failure. The flag was
				// already set true above, so it is cleared here.
				if (response_returnCode != 0) {
					is_status_code_get_detail = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
				is_status_code_get_detail = false;
				Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
			}

		} else {

			is_status_code_get_detail = false;

		}

	}

	/**
	 * Wraps ChangePassowrd__Response with a blocking progress dialog and handles the result on the
	 * UI thread.
	 */
	public class ChangePassowrd extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog_changepassword = new ProgressDialog(mContext, R.style.MyTheme);
			mProgressDialog_changepassword.getWindow().setGravity(
					Gravity.CENTER);
			mProgressDialog_changepassword.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog_changepassword.show();
			// Made non-cancelable after show(), so the user cannot dismiss the spinner while the
			// request runs.
			mProgressDialog_changepassword.setCancelable(false);

		}

		@Override
		protected Object doInBackground(Object... params) {

			ChangePassowrd__Response();
			return null;

		}

		@Override
		protected void onPostExecute(Object result) {

			mProgressDialog_changepassword.dismiss();

			// The flag is cleared right away so a later onPostExecute does not read this result.
			// On success the server message is shown and a profile refetch is scheduled.
			if (is_status_code_get_detail) {
				is_status_code_get_detail = false;
				ShowLogToast.ShowToast(mContext, "" + returnMessage,
						Toast.LENGTH_SHORT);
				changePasswordAlert.dismiss();
				// Calling getstaffCustomer detail Here 1 sec
				try {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							new GetCustomerDetail().execute();

						}
					}, 1000);

				} catch (Exception e) {
					e.printStackTrace();
					Log.d(Login_Activity_staff.TAG, "GetCustomer Error ===" + e.getMessage());
				}

			} else {
				// On failure the server message is still shown. If no message was parsed, it
				// appears as "null", or as the message from an earlier call.
				Log.d(Login_Activity_staff.TAG, "not getting json response");
				ShowLogToast.ShowToast(mContext, "" + returnMessage,
						Toast.LENGTH_SHORT);

			}
		}

	}

	/**
	 * Update_Customer_Detail_response Webservice call for update customer
	 * details
	 */
	private void Update_Customer_Detail_Response() {

		// Reloads every customer_detail_* field from preferences, including any value the number
		// dialog just saved. This overrides what the last fetch left in memory.
		GetDataFromSahredPrefrence();
		String resultResponse_login = "";
		JSONObject obj, obj_request, obj_customer;
		String jsonString_request = null;
		obj_request = new JSONObject();
		try {

			obj_request.put("extTransactionId", "-99999");
			obj_request.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
			obj_request.put("requestDate", "2002-05-30T09:00:00");
			obj_request.put("systemId", "SYSTEM_ID_PLACEHOLDER");
			obj_request.put("UAN", client_UAN);

			// The customer object is sent beside the Request envelope. Keys are mapped one by one
			// from the fields loaded above.
			obj_customer = new JSONObject();

			obj_customer.put("Title", customer_detail_title);
			obj_customer.put("Name", customer_detail_name);
			obj_customer.put("UserName", customer_detail_username);
			obj_customer.put("Address", customer_detail_address);
			obj_customer.put("City", customer_detail_city);
			obj_customer.put("State", customer_detail_state);
			obj_customer.put("MobileNo", customer_detail_mo_no);
			obj_customer.put("Telephone", customer_detail_country);
			obj_customer.put("EMail", customer_detail_email);
			obj = new JSONObject();
			obj.put("Request", obj_request);
			obj.put("customer", obj_customer);
			jsonString_request = obj.toString();

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("H8", "Error jsonstring" + e);
		}

		String name_request[] = { "" };

		String value_request[] = { jsonString_request };

		// A blocking call, run from UpdatesCustomerDetail.doInBackground.
		resultResponse_login = JsonParser.WebserviceCall(name_request,
				value_request, "UpdateCustomer");
		Log.d(Login_Activity_staff.TAG, "responseString_update_Customer :" + resultResponse_login);
		// Parse errors are swallowed, and returnMessage then keeps its earlier value for the
		// toast.
		try {
			jsonobject_main = new JSONObject(resultResponse_login);
			jsonobject_main_d = jsonobject_main.getJSONObject("d");
			Log.d(Login_Activity_staff.TAG, "responseString =  " + resultResponse_login);
			jsonobject_main_d.getString("returnCode");
			returnMessage = jsonobject_main_d.getString("returnMessage");

		} catch (Exception e) {
		}

		// Success here depends only on the HTTP status. returnCode is read above but not compared.
		if (JsonParser.status == 200) {
			is_status_code_get_detail = true;

		} else {
			is_status_code_get_detail = false;
		}

	}

	// Get data from sharedpref for upadate
	public void GetDataFromSahredPrefrence() {
		// Reverses SavaeDataToSahredPrefrence key for key. Keys that were never saved load as
		// empty strings.
		customer_detail_status = SharedPreferencesH8iCRM.getString(
				"customer_detail_status", "");
		customer_detail_title = SharedPreferencesH8iCRM.getString(
				"customer_detail_title", "");
		customer_detail_name = SharedPreferencesH8iCRM.getString(
				"customer_detail_name", "");
		customer_detail_username = SharedPreferencesH8iCRM.getString(
				"customer_detail_username", "");
		customer_detail_password = SharedPreferencesH8iCRM.getString(
				"customer_detail_password", "");
		customer_detail_address = SharedPreferencesH8iCRM.getString(
				"customer_detail_address", "");
		customer_detail_city = SharedPreferencesH8iCRM.getString(
				"customer_detail_city", "");
		customer_detail_state = SharedPreferencesH8iCRM.getString(
				"customer_detail_state", "");
		customer_detail_mo_no = SharedPreferencesH8iCRM.getString(
				"customer_detail_mo_no", "");
		customer_detail_country = SharedPreferencesH8iCRM.getString(
				"customer_detail_country", "");
		customer_detail_email = SharedPreferencesH8iCRM.getString(
				"customer_detail_email", "");
		customer_detail_created_by = SharedPreferencesH8iCRM.getString(
				"customer_detail_created_by", "");
	}

	/**
	 * UpdatesCustomerDetail Class for calling method
	 * Update_Customer_Detail_Response in background
	 */

	private class UpdatesCustomerDetail extends AsyncTask<Object, Integer, Object> {

		/**
		 * Shows a non-cancelable spinner while the update runs in the background.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog_updatecustomer = new ProgressDialog(mContext, R.style.MyTheme);
			mProgressDialog_updatecustomer.getWindow().setGravity(
					Gravity.CENTER);
			mProgressDialog_updatecustomer.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog_updatecustomer.show();
			mProgressDialog_updatecustomer.setCancelable(false);

		}

		@Override
		protected Object doInBackground(Object... params) {

			Update_Customer_Detail_Response();
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// The server message is shown before the flag is checked, so success and failure show
			// the same toast.
			mProgressDialog_updatecustomer.dismiss();
			ShowLogToast.ShowToast(mContext, "" + returnMessage,
					Toast.LENGTH_SHORT);
			if (is_status_code_get_detail) {
				is_status_code_get_detail = false;

			} else {
				Log.d(Login_Activity_staff.TAG, "not getting json response");
			}

		}
	}

	/**
	 * The action bar colour is set on every resume, so it is restored after another screen changes
	 * it.
	 */
	@Override
	public void onResume() {
		super.onResume();
        // set action bar background color
		getActivity().getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#9D3892")));

	}

	/**
	 * Fetches the profile and, on the UI thread, fills the header fields and rebuilds the detail
	 * rows.
	 */
	private class GetCustomerDetail extends AsyncTask<Object, Integer, Object> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog_getdetail = new ProgressDialog(mContext, R.style.MyTheme);
			// This spinner stays cancelable, unlike the other two task dialogs.
			mProgressDialog_getdetail.getWindow().setGravity(
					Gravity.CENTER);
			mProgressDialog_getdetail.setIndeterminate(false);
			// Show progressdialog
			mProgressDialog_getdetail.show();

		}

		@Override
		protected Object doInBackground(Object... params) {

			// Both lists are cleared before the request, so a failed fetch leaves them empty.
			userNames.clear();
			userValues.clear();
			get_Customer_Detail_Response();
			return null;

		}

		@Override
		protected void onPostExecute(Object result) {

			// Get response from customer detail response webservice call
			// Here All data Show To the client
			mProgressDialog_getdetail.dismiss();
			// The main layout is shown even when the fetch failed. The header then keeps whatever
			// text it had.
			rv_fragment_user_acc_main.setVisibility(View.VISIBLE); // Visibile main
			// layout

			Log.d(Login_Activity_staff.TAG, "GetCustomerDetail_DTO_array"+GetCustomerDetail_DTO_array.toString());
			if (is_status_code_get_detail) {
				is_status_code_get_detail = false;

				// Details for Customer Details Dashborad Tab Here

				tv_profile_user_name.setText(GetCustomerDetail_DTO_array.get(0).getUserName());
				// Reset first so an address from an earlier fetch cannot carry over into this one.
				str_customer_detail_address = "";
									//Client Address
				if (GetCustomerDetail_DTO_array.get(0).getAddress() != null
						&& !GetCustomerDetail_DTO_array.get(0).getAddress()
						.equals("")
						&& !GetCustomerDetail_DTO_array.get(0).getAddress()
						.equals("null")
						&& !GetCustomerDetail_DTO_array.get(0).getAddress()
						.equals(" ")) {
					// Each address part is kept only if it is not null, "", "null" or " ", and it
					// gets a trailing comma. Otherwise it becomes a single space.
					str_customer_detail_address = GetCustomerDetail_DTO_array
							.get(0).getAddress() + ",";
				} else {
					str_customer_detail_address = " ";
				}

				//country
				if (GetCustomerDetail_DTO_array.get(0).getCountry() != null
						&& !GetCustomerDetail_DTO_array.get(0).getCountry()
						.equals("")
						&& !GetCustomerDetail_DTO_array.get(0).getCountry()
						.equals("null")
						&& !GetCustomerDetail_DTO_array.get(0).getCountry()
						.equals(" ")) {
					str_customer_detail_country = GetCustomerDetail_DTO_array
							.get(0).getCountry() + ",";
				} else {
					str_customer_detail_country = " ";
				}

				//city
				if (GetCustomerDetail_DTO_array.get(0).getCity() != null
						&& !GetCustomerDetail_DTO_array.get(0).getCity()
						.equals("")
						&& !GetCustomerDetail_DTO_array.get(0).getCity()
						.equals("null")
						&& !GetCustomerDetail_DTO_array.get(0).getCity()
						.equals(" ")) {
					str_customer_detail_city = GetCustomerDetail_DTO_array
							.get(0).getCity() + ",";
				} else {
					str_customer_detail_city = " ";
				}

				//state
				if (GetCustomerDetail_DTO_array.get(0).getState() != null
						&& !GetCustomerDetail_DTO_array.get(0).getState()
						.equals("")
						&& !GetCustomerDetail_DTO_array.get(0).getState()
						.equals("null")
						&& !GetCustomerDetail_DTO_array.get(0).getState()
						.equals(" ")) {
					str_customer_detail_state = GetCustomerDetail_DTO_array
							.get(0).getState() + ",";
				} else {
					str_customer_detail_state = " ";
				}
				// Parts are joined as address, city, state, country. For example, "12 Park Road",
				// "Leeds", "null" and "UK" give "12 Park Road,Leeds, UK,".
				tv_profile_address.setText(str_customer_detail_address
						+ str_customer_detail_city
						+ str_customer_detail_state
						+ str_customer_detail_country);

				tv_profile_created_by.setText(GetCustomerDetail_DTO_array.get(0).getCreatedBy());
				tv_profile_status.setText(GetCustomerDetail_DTO_array.get(0).getStatus());

				// Other user Profile detail Customer Profile Tab Here

				if (customer_detail_name != null
						&& !customer_detail_name.equals(null)
						&& !customer_detail_name.equals("")
						&& !customer_detail_name.equals("null")
						&& !customer_detail_name.equals(" ")) {
					// The str_ copies are computed here, but the rows below are built from the raw
					// customer_detail_* values.
					str_customer_detail_name = customer_detail_name;

				} else {
					str_customer_detail_name = " ";
				}

				if (customer_detail_password != null
						&& !customer_detail_password.equals(null)
						&& !customer_detail_password.equals("")
						&& !customer_detail_password.equals("null")
						&& !customer_detail_password.equals(" ")) {
					str_customer_detail_password = customer_detail_password;
				} else {
					str_customer_detail_password = " ";
				}

				if (customer_detail_mo_no != null
						&& !customer_detail_mo_no.equals("")
						&& !customer_detail_mo_no.equals(null)
						&& !customer_detail_mo_no.equals("null")
						&& !customer_detail_mo_no.equals(" ")) {

					str_customer_detail_mo_no = customer_detail_mo_no;


				} else {
					str_customer_detail_mo_no = " ";
				}

				// The label order is fixed. Index 1 must stay "Change Password" because
				// getViewForList gives only that row the edit icon.
				userNames.add("Name");
				userNames.add("Change Password");
				userNames.add("Mobile No.");
				userNames.add("Email Id.");

				// Values are added in the same order as the labels, so each index pairs a label
				// with its value.
				userValues.add(customer_detail_name);
				userValues.add(customer_detail_password);
				userValues.add(customer_detail_mo_no);
				userValues.add(customer_detail_email);

				// Save DTA TO SharedPastes
				try {
					// Preferences are saved before the rows are built, so a later update reads the
					// values just shown. An exception in either step is logged, and any rows
					// already added stay on screen.
					SavaeDataToSahredPrefrence();
					getViewForList();
				} catch (Exception e) {
					e.printStackTrace();
					Log.d(Login_Activity_staff.TAG, "Error====" + e.getMessage());
				}

			} else {
				Log.d(Login_Activity_staff.TAG, "not getting json response");
			}
		}

	}

}
