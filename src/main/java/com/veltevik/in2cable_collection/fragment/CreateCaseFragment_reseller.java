/*
 * Shows a form for creating a case for a selected customer. When the view is created it clears the
 * stored customer keys, fills the follow-up date and time with the current moment, and, if online,
 * loads case reasons from the "ReasonList" web service on a background task. Only "PTP" and "New
 * Invoice Request" reasons reach the spinner, and choosing "PTP" reveals the follow-up date and
 * time pickers. Submit validates the form, copies it into the case_* fields and sends it to
 * "NewCaseWithFollowup" on a second background task. The background methods pass results to
 * onPostExecute only through shared fields (status flags, returnCode, returnMessage), and
 * returnCode 0 replaces this fragment with CaseFragment_reseller.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.GetCreateCaseSubmit;
import com.veltevik.in2cable_collection.DTO.GetReasonList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Case_Customer_List_Activity_staff;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Create_Case_Reason_dropdown_adapter_reseller;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.ReusedMethod;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateCaseFragment_reseller extends Fragment {
    View rootView;
    Context mContext;
    Validator validator;
    String error_string;
    EditText ed_case_username_title, ed_case_reason_title, ed_case_user_mobile_no, ed_case_user_email_id, ed_case_remark;
    Button bt_submit_case;
    /**
     * ed_select_type is a TextView, not an EditText; it is filled by the ProblemType dialog rather
     * than by typing.
     */
    TextView tv_select_casereason_list_title, tv_create_case_title, ed_select_type, ed_case_user_email_id_error, ed_case_username_title_error, ed_case_user_mobile_no_error, ed_case_reason_title_error, ed_select_type_error;
    String user_name, password, client_UAN, case_id;
    ConnectionDetector cd;
    JSONObject jsonobject_main, jsonobject_main_d, jsonobject_reason, jsonobject_registration;
    JSONArray json_reason_array;
    Boolean is_wrong_credential = false, is_status_code = false;
    /**
     * These are the only choices offered by the type dialog, and the first entry is shown as the
     * default when the view is created.
     */
    final String[] ProblemType = {"Problem", "Feedback", "Question", "Request"};
    ProgressDialog mProgressDialog;
    /**
     * Filled on the background thread by getResponseFranchise and read by the spinner adapter and
     * its selection listener; onCreateView clears it so a recreated view does not stack up old
     * reasons.
     */
    ArrayList<GetReasonList_DTO> GetReasonList_DTO_array = new ArrayList<GetReasonList_DTO>();
    GetReasonList_DTO GetReasonList_DTO;
    /**
     * Each flag is written on the background thread and read, then reset, in the matching
     * onPostExecute, so it describes only the most recent request.
     */
    Boolean is_status_code_franchise = false, is_status_code_case_submit = false, isInternetPresent = false;
    /**
     * case_reason starts as "" so submit can tell that no spinner item has been chosen yet. The
     * case_* strings are a snapshot of the form taken at submit, and Ticket, returnCode and
     * returnMessage hold the last server reply.
     */
    String Ticket, returnCode, extTransactionId, __type,transactionId, returnMessage, case_reason = "", selected_user, selected_email_id, selected_mob_no, case_title, case_selected_user, case_type, case_email_id, case_ph_no, case_remark;
    /**
     * Left null until getResponsedevicelogs runs; every path through that method assigns it before
     * CaseSubmitTask.onPostExecute unboxes it.
     */
    Boolean is_create_case_done;
    public Toast toast = null;
    Calendar c;
    /**
     * month holds the 1-based month after onCreateView or a date pick, which is why the date
     * dialog is opened with month - 1.
     */
    int day, month, year, hour, min, sec;
    String currentdate, str_day, str_month, currentTime, updatedDate, currentdatetime, str_hour, str_timeZone;
    private TextView select_pickup_title;
    private LinearLayout ll_select_pickup_title;
    /**
     * Guards onDateSet so that only the first callback after the dialog opens recomputes
     * updatedDate.
     */
    boolean is_date_set = false;
    private EditText select_pickup_date, select_pickup_time;
    Spinner case_reason_spinner;
    Create_Case_Reason_dropdown_adapter_reseller adapter;

    @Override
    public void onResume() {
        ed_case_username_title.setText("");
        ed_case_user_mobile_no.setText("");
        ed_case_user_email_id.setText("");
        ed_case_remark.setText("");

        // onCreateView empties these keys, so the fields stay blank on first display; after the
        // customer list activity returns, onResume reloads whatever is then stored under these
        // keys.
        selected_mob_no = SharedPreferencesH8iCRM.getString("selected_mobile_no", "");
        selected_email_id = SharedPreferencesH8iCRM.getString("selected_emailid", "");
        selected_user = SharedPreferencesH8iCRM.getString("selected_user", "");

        // Appending "" turns a null value into the text "null" instead of failing in setText.
        ed_case_username_title.setText(selected_user + "");
        ed_case_user_mobile_no.setText(selected_mob_no + "");
        ed_case_user_email_id.setText(selected_email_id + "");
        // The fields are cleared and refilled on every resume, so text typed into the three
        // customer fields does not survive leaving and returning.
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.staff_fragment_create_case, container, false);
        mContext = getActivity();

        // Resets the customer selection so a previous selection does not show up in the new form
        // through onResume.
        SharedPreferencesH8iCRM.putString("selected_user", "");
        SharedPreferencesH8iCRM.putString("selected_mobile_no", "");
        SharedPreferencesH8iCRM.putString("selected_emailid", "");

        // The title text is wrapped in an HTML font tag so the action bar shows it in a fixed grey
        // colour.
        getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">" + "Case" + "</font>"));
        case_reason_spinner = (Spinner) rootView.findViewById(R.id.case_reason_spinner);
        GetReasonList_DTO_array.clear();
        // Keeps the keyboard hidden when the form opens, because the first fields are filled by
        // tapping rather than typing.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        cd = new ConnectionDetector(mContext);
        // BindIDs must run before SetTypeFace and before any field access below, because both use
        // the views it looks up.
        BindIDs();
        SetTypeFace();

        ed_case_username_title.setText("");
        ed_case_user_mobile_no.setText("");
        ed_case_user_email_id.setText("");
        ed_case_remark.setText("");

        GetSharedPrefs();


        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so it is raised by one; day and month are then padded to
        // two digits, e.g. month index 2 becomes 3 and then "03", and day 5 becomes "05".
        month++;
        if (month <= 9) {
            str_month = "0" + month;
        } else {
            str_month = month + "";
        }
        if (day < 10) {
            str_day = "0" + day;
        } else {
            str_day = day + "";
        }

        // The dd-MM-yyyy text keeps a trailing space; submit trims the field before using it.
        currentdate = str_day + "-" + str_month + "-" + year + " ";

        select_pickup_date.setText(currentdate);
        select_pickup_date.setOnClickListener(showDatePicker);

        final Calendar cal = Calendar.getInstance();

        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        sec = cal.get(Calendar.SECOND);

        // Hours, minutes and seconds are not padded here, so 9:05:07 is written as "9:5:7" until
        // the time picker replaces it with a padded value.
        currentTime = hour + ":" + min + ":" + sec;
        select_pickup_time.setText(currentTime);
        select_pickup_time.setOnClickListener(showTimePicker);

        // Default follow-up value in yyyy-MM-ddTtime form; submit overwrites it from the picker
        // fields for "PTP" and clears it for any other reason.
        currentdatetime = year + "-" + str_month + "-" + str_day + "T" + currentTime;


        isInternetPresent = cd.isConnectingToInternet();
        // Without a connection no reason task runs, the spinner gets no adapter, case_reason stays
        // "" and submit only shows "Please Select Reason".
        if (isInternetPresent) {
            try {
                new GetCaseReasonListTask().execute();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "Error in create");
            }
        } else {
            Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
        }
        ed_select_type.setText(ProblemType[0]);
        ed_select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, R.style.FullHeightDialog));
                builder.setItems(ProblemType, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row index, so it maps straight back into
                        // ProblemType.
                        ed_select_type.setText(ProblemType[which]);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        ed_case_username_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking a customer happens in a separate activity; its result is read back
                // through shared preferences in onResume, not through an activity result.
                Intent intent = new Intent(mContext, Case_Customer_List_Activity_staff.class);
                startActivity(intent);
            }
        });

        bt_submit_case.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again on every tap because it may have changed since the
                // reasons were loaded.
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    if (!case_reason.isEmpty()) {
                        // Only "PTP" cases carry a follow-up date and time; every other reason
                        // takes the branch that clears them.
                        if (case_reason.equals("PTP")) {
                            String test = ReusedMethod.convertDate2(select_pickup_date.getText().toString().trim());
                            // The converted date and the trimmed time field are joined with "T" to
                            // form the FollowupDate sent in the request.
                            currentdatetime = test + "T" + select_pickup_time.getText().toString().trim();
                            validator = new Validator();
                            // A true result from ValideDate, comparing today's text with the
                            // picked date, rejects the submission with a toast before any field is
                            // validated.
                            if (validator.ValideDate(currentdate, select_pickup_date.getText().toString().trim())) {
                                ShowLogToast.ShowToast(mContext, "Please Select valid  Date", Toast.LENGTH_SHORT);
                            } else {
                                validator = new Validator();
                                case_title = ed_case_reason_title.getText().toString().trim();
                                case_selected_user = ed_case_username_title.getText().toString().trim();
                                case_email_id = ed_case_user_email_id.getText().toString().replaceAll(" ", "").trim();
                                case_ph_no = ed_case_user_mobile_no.getText().toString().replaceAll(" ", "").trim();
                                case_type = ed_select_type.getText().toString().replaceAll(" ", "").trim();
                                case_remark = ed_case_remark.getText().toString().trim();
                                // These four calls only fill and show the error labels; the
                                // boolean checks below decide whether submission continues.
                                Validate_title(ed_case_username_title, ed_case_username_title_error, "Username");
                                Validate_title(ed_case_reason_title, ed_case_reason_title_error, "title");
                                Validate_emailid(ed_case_user_email_id, ed_case_user_email_id_error);
                                Validate_ph_no(ed_case_user_mobile_no, ed_case_user_mobile_no_error);
                                // Checks run in order title, email, then a 10-to-10 digit mobile
                                // number, and focus moves to the first field that fails; the
                                // username gets an error label but is not part of this chain.
                                if (!validator.Is_Valid_Case_Title(ed_case_reason_title, "Title")) {
                                    ed_case_reason_title.requestFocus();
                                } else if (!validator.Is_Valid_Email_boolean(ed_case_user_email_id)) {
                                    ed_case_user_email_id.requestFocus();
                                } else if (!validator.Is_Valid_Sign_Number_Validation_boolean(10, 10, ed_case_user_mobile_no)) {
                                    ed_case_user_mobile_no.requestFocus();
                                } else {
                                    try {
                                        if (!case_reason.isEmpty()) {
                                            new CaseSubmitTask().execute();
                                        } else {
                                            Toast.makeText(mContext, "Please Select Reason", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            // Clearing the pickers and currentdatetime makes getResponsedevicelogs
                            // send an empty FollowupDate for reasons other than "PTP".
                            select_pickup_date.setText("");
                            select_pickup_time.setText("");
                            currentdatetime = "";
                            validator = new Validator();
                            case_title = ed_case_reason_title.getText().toString().trim();
                            case_selected_user = ed_case_username_title.getText().toString().trim();
                            case_email_id = ed_case_user_email_id.getText().toString().replaceAll(" ", "").trim();
                            case_ph_no = ed_case_user_mobile_no.getText().toString().replaceAll(" ", "").trim();
                            case_type = ed_select_type.getText().toString().replaceAll(" ", "").trim();
                            case_remark = ed_case_remark.getText().toString().trim();
                            Validate_title(ed_case_username_title, ed_case_username_title_error, "Username");
                            Validate_title(ed_case_reason_title, ed_case_reason_title_error, "title");
                            Validate_emailid(ed_case_user_email_id, ed_case_user_email_id_error);
                            Validate_ph_no(ed_case_user_mobile_no, ed_case_user_mobile_no_error);
                            if (!validator.Is_Valid_Case_Title(ed_case_reason_title, "Title")) {
                                ed_case_reason_title.requestFocus();
                            } else if (!validator.Is_Valid_Email_boolean(ed_case_user_email_id)) {
                                ed_case_user_email_id.requestFocus();
                            } else if (!validator.Is_Valid_Sign_Number_Validation_boolean(10, 10, ed_case_user_mobile_no)) {
                                ed_case_user_mobile_no.requestFocus();
                            } else {
                                try {
                                    if (!case_reason.isEmpty()) {
                                        new CaseSubmitTask().execute();
                                    } else {
                                        Toast.makeText(mContext, "Please Select Reason", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "Please Select Reason", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Opens a 12-hour style picker preset to the hour and minute stored in the fields; the chosen
     * time is written back with the current second appended.
     */
    View.OnClickListener showTimePicker = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    // hour, min and sec are refreshed from the clock here, so the next time the
                    // picker opens it starts at the moment of the last pick, not at the chosen
                    // time.
                    final Calendar cal = Calendar.getInstance();
                    hour = cal.get(Calendar.HOUR_OF_DAY);
                    min = cal.get(Calendar.MINUTE);
                    sec = cal.get(Calendar.SECOND);

                    Calendar datetime = Calendar.getInstance();
                    Calendar c = Calendar.getInstance();
                    datetime.set(Calendar.HOUR_OF_DAY, selectedHour);
                    datetime.set(Calendar.MINUTE, selectedMinute);
                    datetime.set(Calendar.SECOND, sec);
                    if (datetime.after(c)) {
                        // Only hour, minute and second of the Date are set; sdfNextDate prints
                        // just those, e.g. 14:05 with second 9 becomes " 14:05:09".
                        Date date = new Date();
                        date.setMinutes(selectedMinute);
                        date.setHours(selectedHour);
                        date.setSeconds(sec);
                        select_pickup_time.setText(sdfNextDate.format(date));
                    } else {
                        Date date = new Date();
                        date.setMinutes(selectedMinute);
                        date.setHours(selectedHour);
                        date.setSeconds(sec);
                        select_pickup_time.setText(sdfNextDate.format(date));
                    }
                }
            }, hour, min, false);
            mTimePicker.setTitle("Select Time");
            mTimePicker.show();
        }
    };

    /**
     * Opens a date dialog preset to the last chosen date and writes the result into
     * select_pickup_date as dd-MM-yyyy followed by a space.
     */
    View.OnClickListener showDatePicker = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            is_date_set = false;
            DatePickerDialog dpd = new DatePickerDialog(
                    CreateCaseFragment_reseller.this.getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view,
                                      int year, int month, int day) {

                    // The flag is cleared when the picker opens, so the first call after that updates
                    // the fields; a repeated call sets the field to the same updatedDate.
                    if (!is_date_set) {
                        is_date_set = true;
                        CreateCaseFragment_reseller.this.year = year;
                        CreateCaseFragment_reseller.this.month = month;
                        CreateCaseFragment_reseller.this.day = day;
                        // DatePicker months are zero-based, so one is added before padding, the
                        // same way onCreateView does.
                        CreateCaseFragment_reseller.this.month = CreateCaseFragment_reseller.this.month + 1;
                        if (CreateCaseFragment_reseller.this.month <= 9) {
                            str_month = "0" + CreateCaseFragment_reseller.this.month;
                        } else {
                            str_month = CreateCaseFragment_reseller.this.month + "";
                        }

                        if (CreateCaseFragment_reseller.this.day < 10) {
                            str_day = "0" + CreateCaseFragment_reseller.this.day;
                        } else {
                            str_day = CreateCaseFragment_reseller.this.day + "";
                        }

                        updatedDate = str_day + "-" + str_month
                                + "-" + CreateCaseFragment_reseller.this.year + " ";
                    } else {
                        is_date_set = false;
                    }


                    if (v.getId() == R.id.tv_nop_next_payment_date) {
                        select_pickup_date.setText(updatedDate);
                    } else {
                        select_pickup_date.setText(updatedDate);
                    }
                }
            }, year, month - 1, day);


            // The minimum is set one second before now so that today stays selectable while
            // earlier days are blocked.
            dpd.getDatePicker()
                    .setMinDate(System.currentTimeMillis() - 1000);
            c.add(Calendar.YEAR, 5);
            dpd.show();
        }
    };

    /**
     * Used only for the time field; the pattern starts with a space and uses a 24-hour clock with
     * two-digit fields.
     */
    SimpleDateFormat sdfNextDate = new SimpleDateFormat(
            " HH:mm:ss");

    /**
     * Gives the form's text views and button the same typeface from ConstantsH8; it reads the
     * views bound in BindIDs, so it must run after that method.
     */
    public void SetTypeFace() {
        tv_select_casereason_list_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_select_type.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_reason_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_user_mobile_no.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_user_email_id.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_remark.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_username_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_user_email_id_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_user_mobile_no_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_reason_title_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_case_username_title_error.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_submit_case.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Looks up every widget from rootView, which must already be inflated; the pickup title and
     * its layout are the views shown or hidden on reason selection.
     */
    public void BindIDs() {
        tv_create_case_title = (TextView) rootView.findViewById(R.id.create_case_title);
        tv_select_casereason_list_title = (TextView) rootView.findViewById(R.id.select_casereason_list_title);
        ed_case_username_title = (EditText) rootView.findViewById(R.id.ed_case_username_title);
        ed_case_reason_title = (EditText) rootView.findViewById(R.id.ed_case_reason_title);
        ed_case_user_mobile_no = (EditText) rootView.findViewById(R.id.ed_case_user_mobile_no);
        ed_select_type = (TextView) rootView.findViewById(R.id.ed_select_type);
        ed_case_user_email_id = (EditText) rootView.findViewById(R.id.ed_case_user_email_id);
        ed_case_remark = (EditText) rootView.findViewById(R.id.ed_case_remark);
        bt_submit_case = (Button) rootView.findViewById(R.id.bt_submit_case);
        ed_case_user_email_id_error = (TextView) rootView.findViewById(R.id.ed_case_user_email_id_error);
        ed_case_username_title_error = (TextView) rootView.findViewById(R.id.ed_case_username_title_error);
        ed_case_user_mobile_no_error = (TextView) rootView.findViewById(R.id.ed_case_user_mobile_no_error);
        ed_case_reason_title_error = (TextView) rootView.findViewById(R.id.ed_case_reason_title_error);

        ed_select_type_error = (TextView) rootView.findViewById(R.id.ed_select_type_error);

        select_pickup_title = (TextView) rootView.findViewById(R.id.select_pickup_title);
        ll_select_pickup_title = (LinearLayout) rootView.findViewById(R.id.ll_select_pickup_title);
        select_pickup_date = (EditText) rootView.findViewById(R.id.select_pickup_date);
        select_pickup_time = (EditText) rootView.findViewById(R.id.select_pickup_time);
    }

    /**
     * The init calls come before the reads, and the login user name, password and staff UAN read
     * here are used only in the reason-list request.
     */
    public void GetSharedPrefs() {
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    /**
     * Runs getResponseFranchise off the main thread behind a progress dialog, then builds the
     * reason spinner from GetReasonList_DTO_array.
     */
    private class GetCaseReasonListTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, which blocks the form until the reason request
            // finishes; CaseSubmitTask reuses the same mProgressDialog field.
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Object doInBackground(Object... params) {
            getResponseFranchise();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();
            // The flag is reset right away so a later failed load cannot reuse this success.
            if (is_status_code_franchise) {
                is_status_code_franchise = false;
                adapter = new Create_Case_Reason_dropdown_adapter_reseller(mContext, GetReasonList_DTO_array);
                case_reason_spinner.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                case_reason_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        // position indexes the filtered list, so it always matches one of the
                        // "PTP" or "New Invoice Request" entries the adapter was built from.
                        case_reason = GetReasonList_DTO_array.get(position).getCase_Reason_name();
                        case_id = GetReasonList_DTO_array.get(position).getCase_Reason_ID();
                        // Selecting "PTP" shows the follow-up pickers and any other reason hides
                        // them, which matches the two branches of the submit handler.
                        if (case_reason.equals("PTP")) {
                            select_pickup_title.setVisibility(View.VISIBLE);
                            ll_select_pickup_title.setVisibility(View.VISIBLE);
                        } else {
                            select_pickup_title.setVisibility(View.GONE);
                            ll_select_pickup_title.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                Log.d(Login_Activity_staff.TAG, "not getting json response");
                showToast("Something goes wrong Please try again");
            }
        }
    }

    /**
     * Runs on the background thread. It sends the system block with the staff UAN nested under
     * "Request" and the stored login name and password at the top level, then fills
     * GetReasonList_DTO_array from the reply's "d" object.
     */
    private void getResponseFranchise() {
        String request = null;
        try {
            JSONObject jsonobb = new JSONObject();
            jsonobb.put("extTransactionId", "-99999");
            jsonobb.put("password", "YOUR_SYSTEM_PASSWORD");
            jsonobb.put("requestDate", "2002-05-30T09:00:00");
            jsonobb.put("systemId", "YOUR_SYSTEM_ID");
            jsonobb.put("UAN", client_UAN);

            JSONObject jsonobject1 = new JSONObject();
            jsonobject1.put("Request", jsonobb);
            jsonobject1.put("UserName", user_name);
            jsonobject1.put("Password", password);

            request = jsonobject1.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("H8", "Error jsonstring" + ex);
        }

        String values1[] = {""};
        String response = JsonParser.WebserviceCall(values1, new String[]{request}, "ReasonList");

        // JsonParser.status holds the HTTP status of the call just made; anything other than 200
        // leaves the flag false so onPostExecute shows the retry toast.
        if (JsonParser.status == 200) {
            is_status_code_franchise = true;
            try {
                jsonobject_main = new JSONObject(response);
                jsonobject_main_d = jsonobject_main.getJSONObject("d");
                Log.d(Login_Activity_staff.TAG, "responseString =  " + response);
                returnCode = jsonobject_main_d.getString("returnCode");
                // A non-numeric returnCode throws here and is caught below, which also clears the
                // success flag.
                if (Integer.parseInt(returnCode) == 0) {
                    json_reason_array = jsonobject_main_d.getJSONArray("ReasonList");
                    Log.d(Login_Activity_staff.TAG, "" + json_reason_array);
                    for (int k = 0; k < json_reason_array.length(); k++) {
                        jsonobject_reason = json_reason_array.getJSONObject(k);
                        String reason_name = "", reason_id = "";
                        reason_id = jsonobject_reason.getString("ID");
                        reason_name = jsonobject_reason.getString("name");
                        Log.d(Login_Activity_staff.TAG, "reason_name" + reason_name);
                        // Only these two reason names are kept, so the spinner can never offer any
                        // other reason even if the server returns more.
                        if (reason_name.equals("PTP") || reason_name.equals("New Invoice Request")) {
                            GetReasonList_DTO = new GetReasonList_DTO(reason_id, reason_name);
                            GetReasonList_DTO_array.add(GetReasonList_DTO);
                        }
                    }
                } else {
                    is_status_code_franchise = false;
                }
            } catch (Exception ex) {
                is_status_code_franchise = false;
                ex.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error" + ex.getMessage());
            }
        } else {
            is_status_code_franchise = false;
        }
    }

    /**
     * Sends the case through getResponsedevicelogs behind a progress dialog and, on success, swaps
     * in the case list fragment.
     */
    private class CaseSubmitTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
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
            if (is_status_code_case_submit) {
                is_status_code_case_submit = false;
                // is_create_case_done is true only when every field of the reply was read, so
                // returnCode is set whenever the success path below is reached.
                if (is_create_case_done) {
                    if (Integer.parseInt(returnCode) == 0) {
                        CaseFragment_reseller fragment = new CaseFragment_reseller();
                        FragmentTransaction ft = CreateCaseFragment_reseller.this.getActivity().getFragmentManager().beginTransaction();
                        // popBackStack is queued rather than run at once; the replace below then
                        // shows CaseFragment_reseller with a card-flip animation and is added to
                        // the back stack.
                        getFragmentManager().popBackStack();
                        ft.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                        ft.replace(R.id.frame_container, fragment)
                                .addToBackStack(null)
                                .commit();
                        showToast(returnMessage);
                    } else {
                        showToast(returnMessage);
                    }
                    is_create_case_done = false;
                } else {
                    showToast(returnMessage);
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "not getting json response");
                showToast(returnMessage);
            }
            Log.d(Login_Activity_staff.TAG, "is_wrong_credential : " + is_create_case_done);
        }
    }

    /**
     * Runs on the background thread and builds the case request from the case_* snapshot: UserName
     * is the selected customer, SubReason is the chosen reason ID, Reason is fixed at 0 and
     * FollowupDate is currentdatetime.
     */
    private void getResponsedevicelogs() {
        String request = null;
        try {
            JSONObject jsonobb = new JSONObject();
            jsonobb.put("extTransactionId", "-99999");
            jsonobb.put("password", "YOUR_SYSTEM_PASSWORD");
            jsonobb.put("requestDate", "2002-05-30T09:00:00");
            jsonobb.put("systemId", "YOUR_SYSTEM_ID");
            jsonobb.put("UAN", client_UAN);

            JSONObject jsonobject1 = new JSONObject();
            jsonobject1.put("Request", jsonobb);
            jsonobject1.put("UserName", selected_user);
            jsonobject1.put("SubReason", case_id);
            jsonobject1.put("Reason", 0);
            jsonobject1.put("Title", case_title);
            jsonobject1.put("Remark", case_remark);
            jsonobject1.put("FollowupDate", currentdatetime);

            request = jsonobject1.toString();
        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }
        String response1 = JsonParser.WebserviceCall(new String[]{""}, new String[]{request}, "NewCaseWithFollowup");
        Log.d(Login_Activity_staff.TAG, "responseString =  " + response1);
        // A 200 status only means the call succeeded; is_create_case_done becomes true only if all
        // six reply fields parse, and the server's returnCode is checked later in onPostExecute.
        if (JsonParser.status == 200) {
            is_status_code_case_submit = true;
            try {
                jsonobject_main = new JSONObject(response1);
                jsonobject_main_d = jsonobject_main.getJSONObject("d");
                __type = jsonobject_main_d.getString("__type");
                Ticket = jsonobject_main_d.getString("Ticket");
                extTransactionId = jsonobject_main_d.getString("extTransactionId");
                transactionId =  jsonobject_main_d.getString("transactionId");
                returnCode = jsonobject_main_d.getString("returnCode");
                returnMessage = jsonobject_main_d.getString("returnMessage");
                Log.d(Login_Activity_staff.TAG, "Ticket" + Ticket);
                // Keeps the ticket and return message of the last successful reply in
                // GetCreateCaseSubmit_DTO.
                GetCreateCaseSubmit_DTO = new GetCreateCaseSubmit(Ticket, returnMessage);
                GetReasonList_DTO_array.add(GetReasonList_DTO);
                is_create_case_done = true;
            } catch (Exception e) {
                is_status_code_case_submit = false;
                is_create_case_done = false;
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
            }
        } else {
            is_create_case_done = false;
            is_status_code_case_submit = false;
        }
    }

    /**
     * Keeps a reference to the last toast in the public toast field; each call builds a new short
     * toast.
     */
    public void showToast(String message) {
        toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Uses the validator field, so the caller must assign it first, as the submit handler does.
     * The error label is made visible every time and its text is whatever the validator returns
     * for the field.
     */
    public void Validate_title(EditText ed, TextView tv_error, String string_name) {
        error_string = validator.String_Is_Valid_Case_Title(ed, string_name);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(error_string);
    }

    /**
     * Same pattern as Validate_title, using the validator's email message for the given field.
     */
    public void Validate_emailid(EditText ed, TextView tv_error) {
        error_string = validator.String_Is_Valid_Email(ed);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(error_string);
    }

    /**
     * Uses the 10-to-10 length rule, the same limits the submit handler passes to the boolean
     * mobile number check.
     */
    public void Validate_ph_no(EditText ed, TextView tv_error) {
        error_string = validator.String_Is_Valid_Sign_Number(10, 10, ed);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(error_string);
    }

    /**
     * Applies the same 10-to-10 number message as Validate_ph_no to whatever field it is given.
     */
    public void Validate_case_type(EditText ed, TextView tv_error) {
        error_string = validator.String_Is_Valid_Sign_Number(10, 10, ed);
        tv_error.setVisibility(View.VISIBLE);
        tv_error.setText(error_string);
    }

    /**
     * Written in getResponsedevicelogs when the submit reply parses fully.
     */
    GetCreateCaseSubmit GetCreateCaseSubmit_DTO;
}
