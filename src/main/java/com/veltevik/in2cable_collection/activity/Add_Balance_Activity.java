/*
 * Lets staff record a cash or cheque payment that adds to a partner's balance and then shows the
 * server's receipt. On create it loads the partner id, partner name and staff UAN from shared
 * preferences, binds the widgets and fills the date fields with today's date as "dd-MM-yyyy ". The
 * spinner shows the cheque fields only when its second entry is chosen. Submit checks the fields
 * for the chosen mode and the connection, then runs Add_Balance_Task, which builds and posts the
 * JSON request off the main thread and stores the parsed reply in fields. When the return code is
 * zero, SetRenewData shows a result dialog whose OK button opens the partner list.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Add_Balance_Activity extends Activity {

    Boolean isInternetPresent = false;
    Context mContext;
    ConnectionDetector cd;
    ProgressDialog mProgressDialog;
    /**
     * Three days in seconds (60 * 60 * 24 * 3 = 259200); the cheque date picker multiplies it by
     * 1000 to get the milliseconds added to now for its latest selectable date.
     */
    long next3Days = 60 * 60 * 24 * 3;

    /**
     * Set by Get_SharedPrefs_Data; Partner_ID falls back to 0 and the two strings fall back to ""
     * when nothing is stored.
     */
    int Partner_ID;
    String Partner_compny_NAME, client_UAN;

    View view;
    /**
     * The tv_ab_ prefixed fields here are EditTexts despite the prefix; the date fields hold text
     * shaped "dd-MM-yyyy " with a trailing space.
     */
    EditText ed_ab_remark, ed_ab_amount, tv_ab_payment_date, tv_ab_ChequeNumber, tv_ab_ChequeDate;
    Button bt_ab_back, bt_ab_submit;
    TextView tv_ab_description_title, tv_ab_partner_name_title, tv_ab_partner_name, tv_ab_partner_balance_title, tv_ab_partner_balance,
            tv_ab_Partner_PreviousBalance_title, tv_ab_Partner_PreviousBalance, tv_ab_TransferBalance_title, tv_ab_TransferBalance, tv_bt_CurrentBalance_title,
            tv_bt_CurrentBalance, tv_ab_ReceiptNo_title, tv_ab_ReceiptNo, tv_ab_DoneBy_title, tv_ab_DoneBy;
    TextView tv_ab_payment_date_title, tv_ab_amount_title, add_balance_type_spinner_title, tv_ab_ChequeNumber_title, tv_ab_ChequeDate_title;
    LinearLayout ll_balance_by_Cheque_type;

    String error_string;
    Validator validator;

    // for TransferBalance

    JSONObject jsonobject, jsonobject_d;

    /**
     * Written from the reply's "d" object by getAddBalanceResponse on the background thread, then
     * read on the main thread by onPostExecute and SetRenewData.
     */
    String response___type_transfer_bal, response_extTransactionId_transfer_bal, response_transactionId_transfer_bal, response_returnCode_transfer_bal, response_returnMessage_transfer_bal;
    /**
     * The receipt values shown in the success dialog, kept as strings exactly as the server
     * returned them.
     */
    String partner_PreviousBalance, partner_TransferBalance, partner_CurrentBalance, partner_ReceiptNo, partner_DoneBy;

    AlertDialog transferBalanceAlert;
    // date picker
    static final int DATE_DIALOG_ID = 999;
    Calendar c;
    String currentdate, str_month, str_day;
    int year, month, day;
    /**
     * is_status_code becomes true only when a reply with status 200 parses and its returnCode is
     * 0; is_date_set tells onDateSet whether the current picker has already stored a date.
     */
    Boolean is_status_code = false, is_date_set = false;

    /**
     * Order matters: position 0 ("Cash") hides the cheque layout and position 1 ("Cheque") shows
     * it, and the submit handler compares the chosen text with "Cash".
     */
    String[] payment_type_array = new String[]{"Cash", "Cheque"};
    /**
     * selected_payment_mode stays "" until the spinner reports a selection; at submit, any value
     * other than "Cash" takes the cheque validation path.
     */
    String remark = "", Payment_date = "", cheque_no = "", cheque_date, amount = "", selected_payment_mode = "";
    String Payment_date_converted, cheque_date_converted;
    Spinner add_balance_type_spinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_activity_add_balance);

        // The application context is used for views, toasts and preferences; dialogs take the
        // activity itself because they need a window token.
        mContext = getApplicationContext();

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Add Balance</font>"));
        cd = new ConnectionDetector(mContext);

        // Preferences must load before the partner name is shown below, and BindIDs must run
        // before SetTypeFace, which uses the bound views.
        Get_SharedPrefs_Data();
        BindIDs();
        SetTypeFace();

        tv_ab_partner_name.setText(" " + Partner_compny_NAME);
        // Assign adapter to Spinner
        ArrayAdapter paymentTypeAdapter = new ArrayAdapter(mContext, R.layout.staff_case_reason_list_row, payment_type_array);
        paymentTypeAdapter.setDropDownViewResource(R.layout.staff_case_reason_list_row);
        add_balance_type_spinner.setAdapter(paymentTypeAdapter);
        paymentTypeAdapter.notifyDataSetChanged();
        // The cheque fields start hidden to match the first spinner entry, "Cash".
        ll_balance_by_Cheque_type.setVisibility(View.GONE);
        add_balance_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // The spinner also reports its initial selection once it is laid out, which is how
                // the mode becomes "Cash" without the user touching it.
                selected_payment_mode = arg0.getItemAtPosition(position).toString();
                if (position == 0) {
                    ll_balance_by_Cheque_type.setVisibility(View.GONE);
                } else if (position == 1) {
                    ll_balance_by_Cheque_type.setVisibility(View.VISIBLE);
                    // Refills the cheque date from currentdate, which holds the most recently
                    // picked date if the picker has been used, otherwise today.
                    tv_ab_ChequeDate.setText(currentdate);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from zero, so one is added for display; for example day 5 with
        // month index 2 gives "05-03-" followed by the year.
        month = month + 1;
        if (month <= 9)
            str_month = "0" + month;
        else str_month = "" + month;

        if (day < 10)
            str_day = "0" + day;
        else str_day = "" + day;

        // The trailing space is kept in the field and removed by trim() before convertDate parses
        // it.
        currentdate = str_day + "-" + str_month + "-" + year + " ";
        tv_ab_payment_date.setText(currentdate);
        tv_ab_ChequeDate.setText(currentdate);
        // Only the cheque date opens the picker here; the payment date field gets its text but no
        // click listener in this method.
        tv_ab_ChequeDate.setOnClickListener(showDatePicker);

        bt_ab_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The remark is sent with a leading space, so an empty remark becomes " "; the
                // amount is not trimmed.
                remark = " " + ed_ab_remark.getText().toString().trim();
                amount = "" + ed_ab_amount.getText().toString();
                Payment_date = "" + tv_ab_payment_date.getText().toString().trim();
                // Each date is converted to the server's "yyyy-MM-ddTHH:mm:ss" shape now, so the
                // background task only reads finished strings.
                Payment_date_converted = convertDate(Payment_date);
                cheque_no = "" + tv_ab_ChequeNumber.getText().toString().trim();
                cheque_date = "" + tv_ab_ChequeDate.getText().toString().trim();
                cheque_date_converted = convertDate(cheque_date);

                // A new Validator is made on every submit; Validate_title relies on this field
                // having been set by a submit.
                validator = new Validator();
                // Cash needs only a valid amount; the cheque path checks amount, then cheque
                // number, then cheque date, and focuses the first field that fails.
                if (selected_payment_mode.equals("Cash")) {

                    if (validator.Is_Valid_Amount(ed_ab_amount, "Amount")) {
                        isInternetPresent = cd.isConnectingToInternet();
                        if (isInternetPresent) {
                            try {
                                // Runs the request on a background thread; the task reads the
                                // fields filled at the top of this handler.
                                new Add_Balance_Task().execute();
                            } catch (Exception e) {
                                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                            }
                        } else {
                            ShowLogToast.ShowToast(getApplicationContext(),
                                    "Please Check your connectivity", 0);
                        }
                    } else
                        ed_ab_amount.requestFocus();
                } else {
                    if (validator.Is_Valid_Amount(ed_ab_amount, "Amount")) {
                        if (validator.Is_Valid_City_boolean(tv_ab_ChequeNumber, "Cheque No.")) {
                            if (validator.Is_Valid_City_boolean(tv_ab_ChequeDate, "Cheque Date")) {
                                isInternetPresent = cd.isConnectingToInternet();
                                if (isInternetPresent) {
                                    try {
                                        new Add_Balance_Task().execute();
                                    } catch (Exception e) {
                                        Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                                    }
                                } else {
                                    ShowLogToast.ShowToast(getApplicationContext(),
                                            "Please Check your connectivity", 0);
                                }
                            } else
                                tv_ab_ChequeDate.requestFocus();
                        } else
                            tv_ab_ChequeNumber.requestFocus();
                    } else
                        ed_ab_amount.requestFocus();
                }

            }

        });

        bt_ab_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    /**
     * Parses "dd-MM-yyyy" and reformats it; for example day 5, month 3 and year Y become
     * "Y-03-05T00:00:00". On any parse failure it logs the error and returns "", which is then
     * sent as is.
     */
    private String convertDate(String date) {
        String dateInString = date;
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        String modifieddate = "";
        Date dateFrom = null;
        try {
            dateFrom = formatter.parse(dateInString);
            // The parsed Date has no time part, so the time always comes out as midnight,
            // 00:00:00.
            modifieddate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(dateFrom);
        } catch (Exception e) {
            e.printStackTrace();
            ShowLogToast.ShowLog("\n erro " + e.getMessage());
        }
        return modifieddate;
    }

    View.OnClickListener showDatePicker = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Cleared on every open so that the first onDateSet from this dialog stores the chosen
            // date.
            is_date_set = false;
            // The dialog opens on the stored year, month and day; month is held 1-based, so month
            // - 1 turns it back into the picker's zero-based month.
            DatePickerDialog mDateDialog = new DatePickerDialog(Add_Balance_Activity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int y, int m, int d) {

                    // Only the first callback after the picker opens stores the picked date; the
                    // field is updated each time
                    if (!is_date_set) {
                        is_date_set = true;
                        year = y;
                        month = m;
                        day = d;
                        // The picker's month is zero-based; adding one matches the padding and
                        // display rule used in onCreate.
                        month++;
                        if (month <= 9)
                            str_month = "0" + month;
                        else str_month = "" + month;

                        if (day < 10)
                            str_day = "0" + day;
                        else str_day = "" + day;

                        currentdate = str_day + "-" + str_month + "-" + year + " ";
                    } else is_date_set = false;
                    // The clicked view decides which field gets the text, so one listener can
                    // serve both date fields.
                    if (v.getId() == R.id.tv_ab_payment_date)
                        tv_ab_payment_date.setText(currentdate);
                    else
                        tv_ab_ChequeDate.setText(currentdate);
                }
            }, year, month - 1, day);
            if (v.getId() == R.id.tv_ab_payment_date) {
                // A window of one second either side of now leaves only today selectable for the
                // payment date.
                mDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (1000));
                mDateDialog.getDatePicker().setMinDate((System.currentTimeMillis() - (1000)));
            } else {
                // Cheque dates run from today up to three days ahead; the minimum of now minus one
                // second rules out earlier days.
                mDateDialog.getDatePicker().setMaxDate(System.currentTimeMillis() + (next3Days * 1000));
                mDateDialog.getDatePicker().setMinDate((System.currentTimeMillis() - (1000)));
            }
            c.add(Calendar.YEAR, 5);
            mDateDialog.show();
        }
    };


    /**
     * Applies the same typeface to each main-screen widget; every field used here must already be
     * bound by BindIDs or it is still null.
     */
    public void SetTypeFace() {
        tv_ab_partner_balance_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_partner_balance.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_partner_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_partner_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_description_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        add_balance_type_spinner_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_payment_date_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_amount_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        // Cheque
        tv_ab_ChequeNumber_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_ChequeNumber.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_ChequeDate_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_ChequeDate.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_ab_back.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_ab_submit.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_ab_remark.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_payment_date.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Styles the result dialog's views, so it must run after Dialog_id_bind has looked them up in
     * the inflated view.
     */
    public void Dialog_typeFace() {
        tv_ab_Partner_PreviousBalance_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_Partner_PreviousBalance.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_TransferBalance_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_TransferBalance.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_bt_CurrentBalance_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_bt_CurrentBalance.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_ReceiptNo_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_ReceiptNo.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_DoneBy_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_ab_DoneBy.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Looks up the main-screen widgets; it must run after setContentView, since findViewById
     * searches the current layout.
     */
    public void BindIDs() {
        ll_balance_by_Cheque_type = (LinearLayout) findViewById(R.id.ll_balance_by_Cheque_type);
        tv_ab_description_title = (TextView) findViewById(R.id.tv_ab_description_title);
        tv_ab_partner_name_title = (TextView) findViewById(R.id.tv_ab_partner_name_title);
        tv_ab_partner_name = (TextView) findViewById(R.id.tv_ab_partner_name);
        tv_ab_partner_balance_title = (TextView) findViewById(R.id.tv_ab_partner_balance_title);
        tv_ab_partner_balance = (TextView) findViewById(R.id.tv_ab_partner_balance);
        add_balance_type_spinner_title = (TextView) findViewById(R.id.add_balance_type_spinner_title);
        add_balance_type_spinner = (Spinner) findViewById(R.id.add_balance_type_spinner);
        tv_ab_payment_date_title = (TextView) findViewById(R.id.tv_ab_payment_date_title);
        tv_ab_payment_date = (EditText) findViewById(R.id.tv_ab_payment_date);
        tv_ab_ChequeNumber_title = (TextView) findViewById(R.id.tv_ab_ChequeNumber_title);
        tv_ab_ChequeNumber = (EditText) findViewById(R.id.tv_ab_ChequeNumber);
        tv_ab_ChequeDate_title = (TextView) findViewById(R.id.tv_ab_ChequeDate_title);
        tv_ab_ChequeDate = (EditText) findViewById(R.id.tv_ab_ChequeDate);
        bt_ab_back = (Button) findViewById(R.id.bt_ab_back);
        bt_ab_submit = (Button) findViewById(R.id.bt_ab_submit);
        ed_ab_remark = (EditText) findViewById(R.id.ed_ab_remark);
        tv_ab_amount_title = (TextView) findViewById(R.id.tv_ab_amount_title);

        ed_ab_amount = (EditText) findViewById(R.id.ed_ab_amount);
    }

    /**
     * Looks up the dialog widgets inside view, so it only works after SetRenewData has inflated
     * the dialog layout into that field.
     */
    public void Dialog_id_bind() {
        tv_ab_Partner_PreviousBalance_title = (TextView) view.findViewById(R.id.tv_ab_Partner_PreviousBalance_title);
        tv_ab_Partner_PreviousBalance = (TextView) view.findViewById(R.id.tv_ab_Partner_PreviousBalance);
        tv_ab_TransferBalance_title = (TextView) view.findViewById(R.id.tv_ab_TransferBalance_title);
        tv_ab_TransferBalance = (TextView) view.findViewById(R.id.tv_ab_TransferBalance);
        tv_bt_CurrentBalance_title = (TextView) view.findViewById(R.id.tv_bt_CurrentBalance_title);
        tv_bt_CurrentBalance = (TextView) view.findViewById(R.id.tv_bt_CurrentBalance);
        tv_ab_ReceiptNo_title = (TextView) view.findViewById(R.id.tv_ab_ReceiptNo_title);
        tv_ab_ReceiptNo = (TextView) view.findViewById(R.id.tv_ab_ReceiptNo);
        tv_ab_DoneBy_title = (TextView) view.findViewById(R.id.tv_ab_DoneBy_title);
        tv_ab_DoneBy = (TextView) view.findViewById(R.id.tv_ab_DoneBy);
    }

    /**
     * Performs the same lookups into the same fields as Dialog_id_bind.
     */
    public void Dialog_add_id_bind() {
        tv_ab_Partner_PreviousBalance_title = (TextView) view.findViewById(R.id.tv_ab_Partner_PreviousBalance_title);
        tv_ab_Partner_PreviousBalance = (TextView) view.findViewById(R.id.tv_ab_Partner_PreviousBalance);
        tv_ab_TransferBalance_title = (TextView) view.findViewById(R.id.tv_ab_TransferBalance_title);
        tv_ab_TransferBalance = (TextView) view.findViewById(R.id.tv_ab_TransferBalance);
        tv_bt_CurrentBalance_title = (TextView) view.findViewById(R.id.tv_bt_CurrentBalance_title);
        tv_bt_CurrentBalance = (TextView) view.findViewById(R.id.tv_bt_CurrentBalance);
        tv_ab_ReceiptNo_title = (TextView) view.findViewById(R.id.tv_ab_ReceiptNo_title);
        tv_ab_ReceiptNo = (TextView) view.findViewById(R.id.tv_ab_ReceiptNo);
        tv_ab_DoneBy_title = (TextView) view.findViewById(R.id.tv_ab_DoneBy_title);
        tv_ab_DoneBy = (TextView) view.findViewById(R.id.tv_ab_DoneBy);
    }


    /**
     * Builds and shows the receipt dialog from the partner_ fields filled by
     * getAddBalanceResponse; onPostExecute calls it only when is_status_code is true.
     */
    public void SetRenewData() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        view = li.inflate(R.layout.staff_partner_add_balance_succes_dialog, null);
        builder.setView(view);
        transferBalanceAlert = builder.create();
        Dialog_id_bind();
        Dialog_typeFace();

        transferBalanceAlert.setTitle("Add Balance");

        // Concatenating with "" turns a field the reply never set into the text "null" instead of
        // throwing.
        tv_ab_Partner_PreviousBalance.setText("" + partner_PreviousBalance);
        tv_ab_TransferBalance.setText("" + partner_TransferBalance);
        tv_bt_CurrentBalance.setText("" + partner_CurrentBalance);
        tv_ab_ReceiptNo.setText("" + partner_ReceiptNo);
        tv_ab_DoneBy.setText("" + partner_DoneBy);

        transferBalanceAlert.setButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // returnCode is parsed again when OK is pressed; a code of 0 opens the partner
                // list, while this activity stays on the back stack.
                if (Integer.parseInt(response_returnCode_transfer_bal) == 0) {
                    ShowLogToast.ShowToast(mContext, "Balance Added ", 0);
                    Intent intent = new Intent(getApplicationContext(), Partner_List_Activity_staff.class);

                    startActivity(intent);

                } else {
                    ShowLogToast.ShowToast(mContext, "Balance Add Failed \n Please try again", 0);
                }

            }

        });
        transferBalanceAlert.show();
    }


    /**
     * onPreExecute shows a progress dialog that cannot be cancelled, doInBackground performs the
     * network call, and onPostExecute dismisses the dialog and reports the result on the main
     * thread.
     */
    private class Add_Balance_Task extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(Add_Balance_Activity.this, R.style.MyTheme);
            Window window = mProgressDialog.getWindow();
            window.setGravity(Gravity.CENTER);

            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            // Not cancellable, so the user cannot leave the wait while the request is still
            // running.
            mProgressDialog.setCancelable(false);

            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            getAddBalanceResponse();
            return null;
        }


        @Override
        protected void onPostExecute(Object result) {

            mProgressDialog.dismiss();
            // is_status_code was set by getAddBalanceResponse during doInBackground; the message
            // text comes from the reply's returnMessage.
            if (is_status_code) {
                ShowLogToast.ShowToast(mContext, "Balance Add " + response_returnMessage_transfer_bal, 0);
                SetRenewData();
            } else
                ShowLogToast.ShowToast(mContext, "Balance Addf " + response_returnMessage_transfer_bal, 0);

        }
    }

    /**
     * Builds a request object holding the Request block with the staff UAN, followed by the
     * partner id, mode, amount, dates, cheque number and remark. It posts it through
     * JsonParser.WebserviceCall under the "PartnerAddBalance" key and parses the "d" object of a
     * 200 reply into the response fields.
     */
    private void getAddBalanceResponse() {
        JSONObject jsonObject = null;
        String postResponse = null, partnerAddBalanceJsonKey = "PartnerAddBalance";
        // A single empty entry is passed as the attachment list, as WebserviceCall takes
        // attachments alongside the request bodies.
        String fileAttach[] = {""};
        try {
            JSONObject Request = new JSONObject();
            Request.put("extTransactionId", "-99999");
            Request.put("UAN", client_UAN);
            Request.put("password", "YOUR_PASSWORD");
            Request.put("requestDate", "2002-05-30T09:00:00");
            Request.put("systemId", "YOUR_SYSTEM_ID");

            jsonObject = new JSONObject();
            jsonObject.put("Request", Request);
            // Partner_ID comes from preferences and is 0 when none was stored.
            jsonObject.put("Pid", Partner_ID);
            jsonObject.put("Mode", selected_payment_mode);
            jsonObject.put("Amount", amount);
            jsonObject.put("PaymentDate", Payment_date_converted);
            jsonObject.put("ChequeNumber", cheque_no);
            jsonObject.put("ChequeDate", cheque_date_converted);
            jsonObject.put("Remark", remark);
            // If building the JSON throws, postResponse stays null and that null is still passed
            // to WebserviceCall below.
            postResponse = jsonObject.toString();

        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }
        String responseString = JsonParser.WebserviceCall(fileAttach, new String[]{postResponse}, partnerAddBalanceJsonKey);
        Log.d(Login_Activity_staff.TAG, "Old Case " + "responseString =  " + responseString);

        // JsonParser.status is read after the call returns, so it holds the HTTP status of this
        // request; anything other than 200 counts as failure.
        if (JsonParser.status == 200) {
            try {
                jsonobject = new JSONObject(responseString);
                // Each getString throws JSONException if its key is missing; the catch below then
                // leaves the later fields unassigned and is_status_code at its earlier value.
                jsonobject_d = jsonobject.getJSONObject("d");
                response___type_transfer_bal = jsonobject_d.getString("__type");
                response_extTransactionId_transfer_bal = jsonobject_d.getString("extTransactionId");
                response_transactionId_transfer_bal = jsonobject_d.getString("transactionId");
                response_returnCode_transfer_bal = jsonobject_d.getString("returnCode");
                response_returnMessage_transfer_bal = jsonobject_d.getString("returnMessage");


                partner_PreviousBalance = jsonobject_d.getString("PreviousBalance");
                partner_TransferBalance = jsonobject_d.getString("TransferBalance");
                partner_CurrentBalance = jsonobject_d.getString("CurrentBalance");
                partner_ReceiptNo = jsonobject_d.getString("ReceiptNo");
                partner_DoneBy = jsonobject_d.getString("DoneBy");


                // Only a numeric returnCode of exactly 0 counts as success; a non-numeric code
                // throws NumberFormatException, which the catch below handles.
                if (Integer.parseInt(response_returnCode_transfer_bal) == 0) {
                    is_status_code = true;
                } else {
                    is_status_code = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());

            }
        } else {
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
            is_status_code = false;

        }
    }


    /**
     * Both preference helpers are initialised before being read; the partner id key comes from a
     * string resource while the other keys are literals.
     */
    public void Get_SharedPrefs_Data() {
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());

        // Falls back to 0 and "" when the keys are missing, and those values are then sent and
        // displayed as they are.
        Partner_ID = SharedPreferencesH8iCRM.getInt(getString(R.string.Partner_ID), 0);
        Partner_compny_NAME = SharedPreferencesH8iCRM.getString("Partner_compny_NAME", "");

        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    /**
     * Puts the validator's message for the given field into the label and makes the label visible;
     * validator must already exist, which happens on the first submit.
     */
    public void Validate_title(EditText sub_case_title, TextView sub_case_title_text, String title) {
        error_string = validator.String_Is_Valid_Case_Title(sub_case_title, title);
        sub_case_title_text.setVisibility(View.VISIBLE);
        sub_case_title_text.setText(error_string);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The left-slide animation replaces the default exit transition for this screen.
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                // Reloads the preference values before leaving through the action bar's Up button,
                // then uses the same exit path as the Back button.
                Get_SharedPrefs_Data();
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
