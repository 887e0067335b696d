/*
 * Records a staff payment for the user named in the launching intent, in one of four modes: Cash,
 * Cheque, EDC or PaytmQRCode. onCreate binds the views and fills the date fields with today's
 * date. It also wires the mode spinner, which shows or hides the input groups for each mode, and
 * the submit button, which validates input and then either posts the payment through
 * Add_Balance_Task or, with no connectivity, stores it in PaymentCollectionDataBase up to a limit
 * set in preferences. A successful online post passes a JSON receipt, built from the inputs and
 * the server reply, to Payment_PrintRecipe_DetailActivity. QR mode asks QRCodegenereate for a QR
 * image and stores the returned order id in preferences, where OnlineRechargeCompleteTask later
 * reads it to check the payment status. The click handler and the background tasks exchange values
 * through activity fields rather than parameters.
 */
package com.veltevik.in2cable_collection.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.PaymentCollectionDTO;
import com.veltevik.in2cable_collection.Database.PaymentCollectionDataBase;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.bluetoothprinter.service.ConnectBluetoothActivity;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class Add_Payment_Collection_Activity extends Activity {
	TextView tv_payment_partner_name_title,tv_payment_amount_title,tv_ab_transID_title,tv_ab_machineID_title,tv_ab_invoiceNo_title;
	EditText tv_ab_transID,tv_ab_machineID;
	EditText tv_ab_invoiceNo,tv_payment_bank,tv_payment_ChequeDate;
	EditText ed_ab_amount;
	TextView tv_payment_partner_name,tv_payment_partner_balance,tv_payment_bankbranch_title,tv_payment_city_title;
	TextView tv_payment_description_title,tv_payment_ChequeDate_title,tv_payment_bank_title;
	EditText tv_payment_city;
	TextView tv_payment_partner_balance_title,add_balance_type_spinner_title;
	TextView tv_payment_payment_date_title, tv_payment_title,tv_payment_ChequeNumber_title;
	EditText tv_payment_payment_date,tv_payment_ChequeNumber,tv_payment_bankbranch,ed_ab_remark;
	Spinner add_balance_type_spinner;
	Button bt_ab_back,bt_ab_submit;
    /**
     * Staff identifier loaded in Get_SharedPrefs_Data and sent as "UAN" in the Request block of
     * every web service body; it is an empty string when the preference is missing.
     */
    String client_UAN;
	/**
	 * Used only by Add_Balance_Task; the QR and verification tasks each keep their own dialog.
	 */
	ProgressDialog mProgressDialog;
	Context mContext;
	View view;
    String error_string;
    ConnectionDetector cd;
    Validator validator;
    AlertDialog transferBalanceAlert;
    Boolean isInternetPresent = false;
    String response_OrganizationName,User_Id;
    String response_OrganizationAddress;
    String response_OrganizationMobileNo;
    /**
     * currentdate is today as "dd-MM-yyyy " with a trailing space, built once in onCreate and used
     * as the reference for date validation; updatedDate holds the last date chosen in
     * showDatePicker.
     */
    String response_Date,remark = "",  currentdate, updatedDate;
    /**
     * Raw inputs and time-suffixed dates captured on each submit; they live on the activity
     * because the JSON builders and background tasks read them after the click handler has
     * returned.
     */
    String response_Time,Payment_date = "",Payment_date2 = "",cheque_date = "",cheque_date2 = "",cheque_no = "",amount = "";
    String response_UserId;
    String response_EmployeeName;
    String response_CustomerName;
    /**
     * The *_converted strings hold the "yyyy-MM-dd'T'HH:mm:ss" form from convertDate, or "" when
     * conversion failed; ReceiptNo is only placed in the offline record.
     */
    String response_recpt_no,Payment_date_converted= "",cheque_date_converted = "",machine_id = "",transaction_id = "",invoice_No = "",  ReceiptNo;
    String response_Address;
    String response_Location;
    String response_PlanName;
    String response_LastRenewDate;
    String response_outstandingBalance;
    String response_Payment;
    String response__RemainingPayment;
    String response_walletBalanceafterPayment;
    /**
     * Filled by Add_Balance_Task from the reply's "d" object and copied into the receipt JSON by
     * getUploadObjectString2; the int starts at 0, the same value the code treats as success.
     */
    int response_transactionId_paymentcollection;
    int response_returnCode_paymentcollection;
    String response_extTransactionId;
    String response_returnMessage_paymentcollection,response_MachineId,response_TransactionId,response_InvoiceNo;
    /**
     * Set true only when the payment reply parsed with returnCode 0; Add_Balance_Task's
     * onPostExecute uses it to choose between the receipt screen and leaving.
     */
    Boolean is_status_code = false;
    /**
     * Guard that the date picker callback toggles so that back-to-back onDateSet calls do not
     * recompute the date.
     */
    Boolean is_date_set = false;
    /**
     * Containers shown or hidden per payment mode by the spinner listener.
     */
    LinearLayout ll_balance_by_Cheque_type, ll_city_payment,ll_balance_by_EDC_type,ll_chequedetail_for_payment,ll_transID_payment,ll_machineID_payment,ll_invoiceNo_payment;

    static final int DATE_DIALOG_ID = 999;
    /**
     * str_hour, str_minute and str_sec are set only in onCreate, so every submit stamps its dates
     * with the time the screen was opened, not the time of the click.
     */
    int hour,minute,sec;
    int year, month, day;
    Calendar c;
    String str_day,str_month,str_hour,str_minute,str_sec;

    /**
     * The order must match the spinner's switch positions 0 to 3 and the strings compared in the
     * submit handler; the chosen label is also sent as "PaymentMode".
     */
    String[] payment_type_array = {"Cash", "Cheque", "EDC","PaytmQRCode"};
    /**
     * Stays empty until the spinner reports a selection; an empty value matches no branch of the
     * submit handler, so nothing is sent.
     */
    String selected_payment_mode = "";

    /**
     * Kept as a long so that n*100 in showDatePicker is computed in long arithmetic: 155520000 *
     * 100 = 15552000000, which exceeds the int range.
     */
    long n=155520000L;



    @SuppressLint("SimpleDateFormat")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.staff_activity_add_balance);
		

		// The application context serves adapters, toasts, preferences and the database helper;
		// dialogs in this class use the activity instead, because a dialog window needs an
		// activity context.
		mContext=getApplicationContext();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Add Balance</font>"));
		cd = new ConnectionDetector(mContext);		
		
		// Must run before any task starts, because every request builder reads client_UAN.
		Get_SharedPrefs_Data();
		
		
		// Must come before any view access below; the view fields are null until findViewById
		// assigns them.
		BindIDs();
		// getExtras() returns null when the intent has no extras, so opening this screen without a
		// "User_Id" extra makes this line throw.
		User_Id = getIntent().getExtras().getString("User_Id");
		tv_payment_partner_name_title.setText("User Name");
		tv_payment_partner_name.setText(" "+User_Id);
		tv_payment_title.setText("Add Payment Detail");

        // The same row layout serves both the closed spinner and its drop-down list; the adapter
        // reads the fixed payment_type_array.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext, R.layout.staff_case_reason_list_row, payment_type_array);
        dataAdapter.setDropDownViewResource(R.layout.staff_case_reason_list_row);
        add_balance_type_spinner.setAdapter(dataAdapter);
        dataAdapter.notifyDataSetChanged();

        // Cheque and city groups start hidden; the first selection callback then sets the
        // remaining groups for the chosen mode.
        ll_balance_by_Cheque_type.setVisibility(View.GONE);
        ll_city_payment.setVisibility(View.GONE);

        add_balance_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,int pos, long id) {
                // Stores the label shown at that position, e.g. position 1 gives "Cheque", which
                // the submit handler compares as a string.
                selected_payment_mode = parent.getItemAtPosition(pos).toString();

                // Position 0 (Cash) and position 3 (PaytmQRCode) hide the cheque and EDC groups.
                // Position 1 shows the cheque and city groups, and position 2 shows the machine,
                // transaction and invoice rows. Only case 1 changes ll_city_payment and
                // ll_chequedetail_for_payment, so those keep whatever visibility they had last.
                switch (pos) {
                    case 0:
                        ll_balance_by_Cheque_type.setVisibility(View.GONE);
                        ll_balance_by_EDC_type.setVisibility(View.GONE);
                        ll_invoiceNo_payment.setVisibility(View.GONE);
                        ll_machineID_payment.setVisibility(View.GONE);
                        ll_transID_payment.setVisibility(View.GONE);


                        break;
                    case 1:
                        //Cheque
                        ll_invoiceNo_payment.setVisibility(View.GONE);
                        ll_machineID_payment.setVisibility(View.GONE);
                        ll_transID_payment.setVisibility(View.GONE);
                        ll_balance_by_EDC_type.setVisibility(View.GONE);

                        ll_balance_by_Cheque_type.setVisibility(View.VISIBLE);
                        ll_chequedetail_for_payment.setVisibility(View.VISIBLE);
                        // Selecting Cheque again replaces any cheque date picked earlier with
                        // today.
                        tv_payment_ChequeDate.setText(currentdate);
                        ll_city_payment.setVisibility(View.VISIBLE);


                        break;
                    case 2:
                        ll_invoiceNo_payment.setVisibility(View.VISIBLE);
                        ll_machineID_payment.setVisibility(View.VISIBLE);
                        ll_transID_payment.setVisibility(View.VISIBLE);
                        ll_balance_by_EDC_type.setVisibility(View.VISIBLE);
                        ll_balance_by_Cheque_type.setVisibility(View.GONE);

                        break;

                    case 3:
                        ll_balance_by_Cheque_type.setVisibility(View.GONE);
                        ll_balance_by_EDC_type.setVisibility(View.GONE);
                        ll_invoiceNo_payment.setVisibility(View.GONE);
                        ll_machineID_payment.setVisibility(View.GONE);
                        ll_transID_payment.setVisibility(View.GONE);

                        break;
                }
            }
            // Nothing is reset here; selected_payment_mode keeps its last value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
		
		
		/******************Current Date And Time*********************/
		
		c = Calendar.getInstance();
		 // Snapshot of the current date and time, taken once; the date feeds the default field
		 // text and the time feeds every submit.
		 year = c.get(Calendar.YEAR);
		 month = c.get(Calendar.MONTH);
		 day = c.get(Calendar.DAY_OF_MONTH);
		 hour = c.get(Calendar.HOUR_OF_DAY);
		 minute = c.get(Calendar.MINUTE);
		 sec = c.get(Calendar.SECOND);

        // Calendar.MONTH is zero-based, so January arrives as 0; after this increment and the
        // padding below it is shown as "01".
        month = month+1;
        // Zero-pads every component to two digits: day 5 becomes "05", minute 42 stays "42", so
        // the strings match the fixed-width "dd-MM-yyyy-HH-mm-ss" pattern.
        if (month<= 9) {
            str_month = "0" + month;
        } else {
            str_month = "" + month;
        }
        if(day<10){
            str_day = "0"+day;
        }else{
            str_day =day+"";
        }
        if(hour<10){
            str_hour = "0"+hour;
        }else{
            str_hour =hour+"";
        }
        if(minute<10){
            str_minute = "0"+minute;
        }else{
            str_minute =minute+"";
        }
        if(sec<10){
            str_sec = "0"+sec;
        }else{
             str_sec = sec+"";
        }
        // Builds "dd-MM-yyyy " with a trailing space. Submit trims the field text before appending
        // the time, so the result lines up with convertDate's pattern.
        currentdate = str_day + "-" + str_month + "-" + year+" " ;;
        tv_payment_payment_date.setText(currentdate);
        tv_payment_ChequeDate.setText(currentdate);

         /******************Current Date And Time*********************/

        tv_payment_payment_date.setOnClickListener(showDatePicker);
        tv_payment_ChequeDate.setOnClickListener(showDatePicker);
			

		// Each click captures the shared inputs, derives the ISO payment date and the receipt
		// number, checks the payment date, then branches on the mode string. Cash, Cheque and EDC
		// validate and then post online or save offline; PaytmQRCode starts the QR flow.
		bt_ab_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
					
				// A leading space is always prepended, so an empty remark is sent as a single
				// space.
				remark	= " "+ed_ab_remark.getText().toString().trim();	
				// Read untrimmed; Cash, Cheque and EDC check it with Is_Valid_Amount, while the QR
				// branch sends it without that check.
				amount	= ""+ed_ab_amount.getText().toString();
				Payment_date	= ""+tv_payment_payment_date.getText().toString().trim();
                // If the field holds "dd-MM-yyyy " and the screen opened at 09:05:07, trimming and
                // suffixing give "dd-MM-yyyy-09-05-07", the form convertDate parses.
                Payment_date2 =Payment_date+"-"+str_hour+"-"+str_minute+"-"+str_sec;
                Payment_date_converted   = convertDate(Payment_date2);

                // Parses the converted string again to get epoch milliseconds; an empty string
                // from convertDate makes parse throw, which leaves date null.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date date = null;
                try {
                     date = formatter.parse(Payment_date_converted);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long millis = 0;
                if(date!=null){
                    // Whole seconds since the epoch minus the fixed offset 1419120000: a payment
                    // at 1419120600 seconds gives 600 and the receipt "RCPT/O/600". When parsing
                    // failed, millis stays 0 and the receipt is "RCPT/O/0".
                    millis = date.getTime() / 1000;

                    millis = millis - 1419120000;
                }
                ReceiptNo="RCPT/O/"+millis;

                // A new Validator on every click; Validate_title depends on this assignment having
                // happened.
                validator = new Validator();

                 // When ValideDate1 returns true for today and the entered date, the whole
                 // submission stops with this toast before any mode branch runs, PaytmQRCode
                 // included.
                 if(validator.ValideDate1(currentdate, Payment_date)) {
                     ShowLogToast.ShowToast(mContext, "Please Select valid Payment Date", 0);

                 }
                //cash payment
                else if(selected_payment_mode.equals("Cash")){
                    // On failure, focus returns to the amount field and nothing is sent or stored.
                    if(!validator.Is_Valid_Amount(ed_ab_amount, "Amount")){
                        ed_ab_amount.requestFocus();
                    }else{
                        // Connectivity is checked at submit time, and the result alone decides
                        // between the online task and the local database.
                        isInternetPresent = cd.isConnectingToInternet();
                        //Write  api call
                        if (isInternetPresent) {
                            try {
                                new Add_Balance_Task().execute();
                            } catch (Exception e) {
                                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                            }
                        } else {
                            PaymentCollectionDataBase paymentCollectionDataBase = new PaymentCollectionDataBase(mContext);
                            // The limit comes from the "OfflineMaxTransaction" preference, with
                            // "10" as the default; a non-numeric value makes Integer.parseInt
                            // throw. With a limit of 10, nine stored records still allow a tenth,
                            // and ten stored records block further saves.
                            String offlineCount = SharedPreferencesH8iCRM.getString("OfflineMaxTransaction","10");
                            if (paymentCollectionDataBase.checkTotalPaymentCollectionCount() < Integer.parseInt(offlineCount)) {
                                // The offline record holds the getUploadObjectStringDB body, which
                                // has no Request block but does have Receipt_No, plus a
                                // "MM-dd-yyyy HH:mm:ss" timestamp; the trailing 1 is passed to
                                // PaymentCollectionDTO as it stands.
                                String mills=getCurrentTimeStamp();
                                paymentCollectionDataBase.addCustomerData(new PaymentCollectionDTO(User_Id, getUploadObjectStringDB(), mills + "", 1));
                                ShowLogToast.ShowToast(getApplicationContext(), "Payment Saved Offline Successfully", 0);

                                // The screen closes only after a successful offline save; when the
                                // limit is reached it stays open with the inputs intact.
                                finish();
                            } else {
                                ShowLogToast.ShowToast(mContext, "You are only allow for " + offlineCount + " offline transactions", 1);
                            }

                        }
                    }
                }
                // cheque payment
                else if(selected_payment_mode.equals("Cheque")){
                    // cheque_no and cheque_date_converted are refreshed only in this branch, so
                    // the other modes send their initial empty values or those left by an earlier
                    // cheque attempt on this screen.
                    cheque_no	= ""+tv_payment_ChequeNumber.getText().toString().trim();
                    cheque_date	= ""+tv_payment_ChequeDate.getText().toString().trim();
                    cheque_date2 =cheque_date+"-"+str_hour+"-"+str_minute+"-"+str_sec;
                    cheque_date_converted = convertDate(cheque_date2);

                    // Checks run in the order cheque date, amount, cheque number, cheque date
                    // text, and the first failure stops the chain; Is_Valid_City_boolean is
                    // applied to both cheque fields with their labels.
                    if(validator.ValideDate1(currentdate, cheque_date)) {
                        ShowLogToast.ShowToast(mContext, "Please Select valid Cheque Date", 0);
                    }else if(!validator.Is_Valid_Amount(ed_ab_amount, "Amount")){
                        ed_ab_amount.requestFocus();
                    }else if(!validator.Is_Valid_City_boolean(tv_payment_ChequeNumber, "Cheque No.")){
                        tv_payment_ChequeNumber.requestFocus();
                    }else if(!validator.Is_Valid_City_boolean(tv_payment_ChequeDate, "Cheque Date")){
                        tv_payment_ChequeDate.requestFocus();
                    }
                    else{
                        isInternetPresent = cd.isConnectingToInternet();
                        //Write  api call
                        if (isInternetPresent) {
                            try {
                                new Add_Balance_Task().execute();
                            } catch (Exception e) {
                                Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                            }
                        } else {
                            PaymentCollectionDataBase paymentCollectionDataBase = new PaymentCollectionDataBase(mContext);
                            String offlineCount = SharedPreferencesH8iCRM.getString("OfflineMaxTransaction","10");
                            if (paymentCollectionDataBase.checkTotalPaymentCollectionCount() < Integer.parseInt(offlineCount)) {
                                String mills=getCurrentTimeStamp();
                                paymentCollectionDataBase.addCustomerData(new PaymentCollectionDTO(User_Id, getUploadObjectStringDB(), mills + "", 1));
                                ShowLogToast.ShowToast(getApplicationContext(), "Payment Saved Offline Successfully", 0);

                                finish();
                            } else {
                                ShowLogToast.ShowToast(mContext, "You are only allow for " + offlineCount + " offline transactions", 1);
                            }
                            ShowLogToast.ShowToast(getApplicationContext(), "Please Check your connectivity", 0);
                        }
                    }
                }
                // Edc payment
                else if(selected_payment_mode.equals("EDC")){
                    machine_id	= ""+tv_ab_machineID.getText().toString().trim();
                    transaction_id	= ""+tv_ab_transID.getText().toString().trim();
                    invoice_No	= ""+tv_ab_invoiceNo.getText().toString().trim();
                        // EDC mode validates only the amount; the machine, transaction and invoice
                        // inputs are sent as they are, empty or not.
                        if(!validator.Is_Valid_Amount(ed_ab_amount, "Amount")){
                            ed_ab_amount.requestFocus();
                        }else{
                            isInternetPresent = cd.isConnectingToInternet();
                            //Write  api call
                            if (isInternetPresent) {
                                try {
                                    new Add_Balance_Task().execute();
                                } catch (Exception e) {
                                    Log.d(Login_Activity_staff.TAG, "Exception" + e.getMessage());
                                }
                            } else {
                                PaymentCollectionDataBase paymentCollectionDataBase = new PaymentCollectionDataBase(mContext);
                                String offlineCount = SharedPreferencesH8iCRM.getString("OfflineMaxTransaction","10");
                                if (paymentCollectionDataBase.checkTotalPaymentCollectionCount() < Integer.parseInt(offlineCount)) {
                                    String mills=getCurrentTimeStamp();
                                    paymentCollectionDataBase.addCustomerData(new PaymentCollectionDTO(User_Id, getUploadObjectStringDB(), mills + "", 1));
                                    ShowLogToast.ShowToast(getApplicationContext(), "Payment Saved Offline Successfully", 0);

                                    finish();
                                } else {
                                    ShowLogToast.ShowToast(mContext, "You are only allow for " + offlineCount + " offline transactions", 1);
                                }

                            }
                        }
                    }

                    else if(selected_payment_mode.equalsIgnoreCase("PaytmQRCode")){
                        // QR mode does no amount validation, no connectivity check and no offline
                        // storage; it always starts QRCodegenereate with the current amount.
                        try {
                            new QRCodegenereate().execute();
                        } catch (Exception e) {
                            Log.d("H8", "Exception" + e.getMessage());
                        }
                    }



			}
		});
		
		bt_ab_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Goes through the overridden onBackPressed, so this button gets the same slide
				// transition and finish as the system back key.
				onBackPressed();
			}
		});
		
	}
    /**
     * Formats the current time as "MM-dd-yyyy HH:mm:ss" for the offline record; the catch path
     * falls back to epoch milliseconds as text, so callers get a value either way.
     */
    public String getCurrentTimeStamp(){
        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "MM-dd-yyyy HH:mm:ss");
            String currentTimeStamp = dateFormat.format(new Date()); // Find todays date

            return currentTimeStamp;



        } catch (Exception e) {
            e.printStackTrace();

            return String.valueOf(System.currentTimeMillis());
        }
    }
    /**
     * Opens a date picker for whichever date field was tapped, starting at the last date in year,
     * month and day.
     */
    View.OnClickListener showDatePicker= new View.OnClickListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onClick(final View  v) {

            // Reset on each opening so that the first onDateSet of this dialog always computes a
            // fresh date.
            is_date_set = false;
            // month holds a 1-based value after onCreate or a previous pick, so month-1 is passed
            // back to the zero-based DatePickerDialog.
            DatePickerDialog dp1 = new DatePickerDialog(Add_Payment_Collection_Activity.this,
                    new DatePickerDialog.OnDateSetListener()
                    {
                        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
                        {
                            // The flag alternates: the first callback computes updatedDate and
                            // sets the flag, and a second callback in a row only clears it and
                            // reuses the date just computed. The target field is written in both
                            // cases.
                            if(!is_date_set){

                                is_date_set = true;
                                // Writing the pick into year, month and day makes the next picker
                                // open on the last chosen date.
                                year = selectedYear;
                                month = selectedMonth;
                                day = selectedDay;

                                month = month+1;

                                if(month<= 9){

                                    str_month = "0"+month;
                                }else{
                                    str_month = month+"";
                                }

                                if(day<10){

                                    str_day = "0"+day;
                                }else{
                                    str_day = day+"";
                                }

                                // Same "dd-MM-yyyy " form with a trailing space as currentdate, so
                                // submit's trim-and-suffix steps apply to picked dates too.
                                updatedDate = str_day + "-" + str_month + "-" + year+" " ;
                            }else{

                                is_date_set = false;
                            }

                            // Any view other than the payment date field is treated as the cheque
                            // date field.
                            if(v.getId()==R.id.tv_ab_payment_date) {
                                tv_payment_payment_date.setText(updatedDate);
                            }else{
                                tv_payment_ChequeDate.setText(updatedDate);
                            }
                        }
                    }, year, month-1, day);

            // Earliest selectable date is n*100 milliseconds before now
            dp1.getDatePicker().setMinDate(System.currentTimeMillis() - n*100 );
            // Moves the shared Calendar c forward five years on every opening; in this class c is
            // read only in onCreate, so the picker bounds do not depend on it.
            c.add(Calendar.YEAR, 5);
            dp1.show();

        }
    };
		
		@SuppressLint("SimpleDateFormat")
		private String convertDate(String str_date) {
			try {
				
			  SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
			  Date date = formatter.parse(str_date);

			  SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			  return newFormat.format(date);
			}
			catch (Exception e) {
				e.printStackTrace();
				ShowLogToast.ShowLog("\n erro "+e.getMessage());
			 return "";
			}
		}
		
	
	
	/**
	 * Posts the payment online. The progress dialog covers the screen while the web service call
	 * and reply parsing run off the main thread, and results reach onPostExecute through activity
	 * fields.
	 */
	private class Add_Balance_Task extends AsyncTask<Object, Integer, Object> {
		JSONObject jsonobject,jsonobject_d;

		String json_main_string = null;
        String responseString = "";
		
		@Override
		protected void onPreExecute() {
			// Built with the activity as context and made non-cancelable, so back presses cannot
			// dismiss it while the request runs.
			mProgressDialog = new ProgressDialog(Add_Payment_Collection_Activity.this,R.style.MyTheme);
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			mProgressDialog.setCancelable(false);
			
			super.onPreExecute();
		}

		/**
		 * The return value is not used; the outcome travels through is_status_code and the
		 * response_* fields.
		 */
		@Override
		protected Object doInBackground(Object... arg0) {
			getPaymentCollectionResponse();

			return null;
		}
		private void getPaymentCollectionResponse() {
			
			// The body is built here, on the background thread, from fields the submit handler set
			// before it returned.
			json_main_string = getUploadObjectString();
             // The single empty field name and the JSON body are passed as parallel arrays with
             // the service tag "PaymentCollectionV1". JsonParser.status is read right after, so
             // the check relies on that shared static having been set by this call.
             responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{json_main_string}, "PaymentCollectionV1");
            Log.d(Login_Activity_staff.TAG, "payment collaction responseString =  " + responseString);
			if (JsonParser.status == 200) {
				try {
					jsonobject = new JSONObject(responseString);
					jsonobject_d = jsonobject.getJSONObject("d");
					
					// returnCode and returnMessage are read before the success test, so a failure
					// reply's message is still available for the failure toast.
					response_returnCode_paymentcollection = jsonobject_d.getInt("returnCode");
					response_returnMessage_paymentcollection = jsonobject_d.getString("returnMessage");
					
					// Only returnCode 0 counts as success. Any other code, a key missing from the
					// reply (getString and getInt throw) or a non-200 status leaves is_status_code
					// false.
					if (response_returnCode_paymentcollection==0) {

						
						response_OrganizationName        = jsonobject_d.getString("OrganizationName");
						response_OrganizationAddress     = jsonobject_d.getString("OrganizationAddress");
						response_OrganizationMobileNo    = jsonobject_d.getString("OrganizationMobileNo");
						response_Date                    = jsonobject_d.getString("Date");
						response_Time                    = jsonobject_d.getString("Time");
						response_EmployeeName            = jsonobject_d.getString("EmployeeName");
						response_UserId                  = jsonobject_d.getString("UserId");
						response_CustomerName            = jsonobject_d.getString("CustomerName");
						response_recpt_no                = jsonobject_d.getString("ReceiptNo");
						response_Address                 = jsonobject_d.getString("Address");
						response_Location                = jsonobject_d.getString("Location");
						response_PlanName                = jsonobject_d.getString("PlanName");
						response_LastRenewDate           = jsonobject_d.getString("LastRenewDate");
						response_outstandingBalance      = jsonobject_d.getString("outstandingBalance");
						response_Payment                 = jsonobject_d.getString("Payment");
						response__RemainingPayment       = jsonobject_d.getString("RemainingPayment");
						response_walletBalanceafterPayment    = jsonobject_d.getString("walletBalanceafterPayment");
						response_transactionId_paymentcollection         = jsonobject_d.getInt("transactionId");
						response_returnCode_paymentcollection         = jsonobject_d.getInt("returnCode");
						response_extTransactionId         = jsonobject_d.getString("extTransactionId");

						response_MachineId				= jsonobject_d.getString("CreditCardMachineID");
						response_TransactionId			= jsonobject_d.getString("BANKTRANS_ID");
						response_InvoiceNo				= jsonobject_d.getString("CreditCardInvoiceNo");
						
						/*******Parsing complete************/
						
						is_status_code = true;
					}else{
						is_status_code = false;
					}
					
				} catch (Exception e) {
					is_status_code = false;
					e.printStackTrace();
					Log.d(Login_Activity_staff.TAG, "Error :" + e.getMessage());

				}
			} else {
				Log.d(Login_Activity_staff.TAG, "JsonParser.status in else"	+ JsonParser.status);
				is_status_code = false;
			}



		}

		/**
		 * Runs on the main thread after the request and dismisses the dialog before either
		 * outcome.
		 */
		@Override
		protected void onPostExecute(Object result) {
			mProgressDialog.dismiss();
			
			if (is_status_code) {

			   ShowLogToast.ShowToast(mContext, "Payment Collected", 0);

				Intent intent = new Intent(mContext, Payment_PrintRecipe_DetailActivity.class);
				// The receipt screen gets a JSON string wrapped in "d" that combines the inputs
				// with the parsed reply.
				intent.putExtra("Paymentcollection_response_obj",""+getUploadObjectString2());
				startActivity(intent);
				finish();

			}else{

				// The server's returnMessage is appended to the toast; onBackPressed then closes
				// the screen, and the entered data goes with it.
				ShowLogToast.ShowToast(mContext, "Payment collection Failed \n Please try again  "+response_returnMessage_paymentcollection, 0);
				onBackPressed();

			}
			
			
		}

	
	
	}
	/**
	 * Applies the ConstantsH8 typeface to the labels, inputs and buttons, fetching it once per
	 * view; it reads bound views, so it must run after BindIDs.
	 */
	public void SetTypeFace(){
		
		tv_payment_partner_balance_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_partner_balance.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_partner_name_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_partner_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_description_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		add_balance_type_spinner_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_payment_date_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_amount_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_ChequeNumber_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_ChequeNumber.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_ChequeDate_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_ChequeDate.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		
		
		bt_ab_back.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		bt_ab_submit.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		
		ed_ab_remark.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_payment_payment_date.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		
		
	}
	
	/**
	 * Looks up every view the screen uses. The tv_payment_* fields map to tv_ab_* layout ids, so
	 * search the layout by the tv_ab_ names. Each cast assumes the layout's view type; a mismatch
	 * throws ClassCastException here.
	 */
	public void BindIDs(){

		ll_balance_by_Cheque_type = (LinearLayout)findViewById(R.id.ll_balance_by_Cheque_type);
		ll_city_payment = (LinearLayout)findViewById(R.id.ll_city_payment);
		ll_chequedetail_for_payment = (LinearLayout)findViewById(R.id.ll_chequedetail_for_payment);
		tv_payment_bank_title = (TextView)findViewById(R.id.tv_ab_bank_title);
		tv_payment_bank = (EditText)findViewById(R.id.tv_ab_bank);
		tv_payment_city_title = (TextView)findViewById(R.id.tv_ab_city_title);
		tv_payment_city = (EditText)findViewById(R.id.tv_ab_city);
		tv_payment_bankbranch_title = (TextView)findViewById(R.id.tv_ab_bankbranch_title);
		tv_payment_bankbranch = (EditText)findViewById(R.id.tv_ab_bankbranch);

		tv_payment_description_title = (TextView)findViewById(R.id.tv_ab_description_title);
		tv_payment_partner_name_title = (TextView)findViewById(R.id.tv_ab_partner_name_title);
		tv_payment_partner_name = (TextView)findViewById(R.id.tv_ab_partner_name);
		tv_payment_partner_balance_title = (TextView)findViewById(R.id.tv_ab_partner_balance_title);
		tv_payment_partner_balance = (TextView)findViewById(R.id.tv_ab_partner_balance);
		add_balance_type_spinner_title = (TextView)findViewById(R.id.add_balance_type_spinner_title);
		add_balance_type_spinner = (Spinner) findViewById(R.id.add_balance_type_spinner);
		tv_payment_payment_date_title = (TextView)findViewById(R.id.tv_ab_payment_date_title);
		tv_payment_payment_date = (EditText)findViewById(R.id.tv_ab_payment_date);
		tv_payment_title = (TextView)findViewById(R.id.tv_ab_title);
		tv_payment_ChequeNumber_title=(TextView)findViewById(R.id.tv_ab_ChequeNumber_title);
		tv_payment_ChequeNumber=(EditText)findViewById(R.id.tv_ab_ChequeNumber);
		tv_payment_ChequeDate_title=(TextView)findViewById(R.id.tv_ab_ChequeDate_title);
		tv_payment_ChequeDate=(EditText)findViewById(R.id.tv_ab_ChequeDate);
		
		bt_ab_back = (Button)findViewById(R.id.bt_ab_back);
		bt_ab_submit = (Button)findViewById(R.id.bt_ab_submit);
		ed_ab_remark = (EditText)findViewById(R.id.ed_ab_remark);
		
		
		tv_payment_amount_title = (TextView)findViewById(R.id.tv_ab_amount_title);
		ed_ab_amount = (EditText)findViewById(R.id.ed_ab_amount);

        ll_balance_by_EDC_type = (LinearLayout)findViewById(R.id.ll_balance_by_EDC_type);
        ll_transID_payment = (LinearLayout)findViewById(R.id.ll_transID_payment);
        tv_ab_transID_title = (TextView)findViewById(R.id.tv_ab_transID_title);
        tv_ab_transID = (EditText)findViewById(R.id.tv_ab_transID);
        ll_machineID_payment = (LinearLayout)findViewById(R.id.ll_machineID_payment);
        tv_ab_machineID_title = (TextView)findViewById(R.id.tv_ab_machineID_title);
        tv_ab_machineID = (EditText)findViewById(R.id.tv_ab_machineID);
        ll_invoiceNo_payment = (LinearLayout)findViewById(R.id.ll_invoiceNo_payment);
        tv_ab_invoiceNo_title = (TextView)findViewById(R.id.tv_ab_invoiceNo_title);
        tv_ab_invoiceNo = (EditText)findViewById(R.id.tv_ab_invoiceNo);
		
	}
	
	/**
	 * Online request body: a nested "Request" block with the UAN and fixed extTransactionId,
	 * requestDate and systemId values, followed by the payment fields. Cheque and EDC keys are
	 * sent in every mode with whatever those fields hold. Returns null if building throws.
	 */
	String getUploadObjectString() {

		JSONObject jsonobject_request = null;
		String spendRow = null;
		
		try {
			
			JSONObject sub_obj = new JSONObject();
			sub_obj.put("extTransactionId", "-99999");

			sub_obj.put("UAN",client_UAN);
			sub_obj.put("password", "PASSWORD_PLACEHOLDER");

			sub_obj.put("requestDate", "2002-05-30T09:00:00");
			sub_obj.put("systemId", "AndroidAppAdmin");
			
			jsonobject_request = new JSONObject();
			jsonobject_request.put("Request", sub_obj);
			jsonobject_request.put("Username", User_Id);
			jsonobject_request.put("Amount", amount);
			jsonobject_request.put("PaymentMode",selected_payment_mode);
			
			jsonobject_request.put("PaymentDate", ""+Payment_date_converted);
			jsonobject_request.put("CheckNo", cheque_no);
			jsonobject_request.put("CheckDate", cheque_date_converted);
			jsonobject_request.put("Bank", ""+tv_payment_bank.getText().toString().trim());
			jsonobject_request.put("Branch",""+tv_payment_bankbranch.getText().toString().trim());
			jsonobject_request.put("City", ""+tv_payment_city.getText().toString().trim());
					
			jsonobject_request.put("CreditCardMachineID", tv_ab_machineID.getText().toString().trim());
			jsonobject_request.put("BANKTRANS_ID", tv_ab_transID.getText().toString().trim());
			jsonobject_request.put("CreditCardInvoiceNo",tv_ab_invoiceNo.getText().toString().trim());

			jsonobject_request.put("Remark", remark);

			spendRow = jsonobject_request.toString();
			
		} catch (Exception e) {

			Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
			return null;
		}

		return spendRow;
	}

    /**
     * Offline record body: the same payment fields as the online body without the Request block,
     * plus Receipt_No from the submit. Bank, Branch, City and the EDC inputs are read from their
     * views when this runs.
     */
    String getUploadObjectStringDB() {

        JSONObject jsonobject_request = null;
        String spendRow = null;


        try {



            jsonobject_request = new JSONObject();
            jsonobject_request.put("Username", User_Id);
            jsonobject_request.put("Amount", amount);
            jsonobject_request.put("PaymentMode",selected_payment_mode);

            jsonobject_request.put("PaymentDate", ""+Payment_date_converted);
            jsonobject_request.put("CheckNo", cheque_no);
            jsonobject_request.put("CheckDate", cheque_date_converted);
            jsonobject_request.put("Bank", ""+tv_payment_bank.getText().toString().trim());
            jsonobject_request.put("Branch",""+tv_payment_bankbranch.getText().toString().trim());
            jsonobject_request.put("City", ""+tv_payment_city.getText().toString().trim());
            jsonobject_request.put("Remark", remark);
            jsonobject_request.put("Receipt_No", ReceiptNo);

            jsonobject_request.put("CreditCardMachineID", tv_ab_machineID.getText().toString().trim());
            jsonobject_request.put("BANKTRANS_ID", tv_ab_transID.getText().toString().trim());
            jsonobject_request.put("CreditCardInvoiceNo",tv_ab_invoiceNo.getText().toString().trim());

            spendRow = jsonobject_request.toString();

        } catch (Exception e) {

            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            return null;
        }

        return spendRow;
    }
	
	/**
	 * Shows a non-cancelable dialog inflated from the success layout. Both buttons branch on
	 * response_returnCode_paymentcollection, whose initial 0 counts as success. OK finishes the
	 * screen; PRINT opens ConnectBluetoothActivity with a slide transition and then finishes. Any
	 * other code only shows a failure toast.
	 */
	public void SetRenewData(){
         
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		 LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 view = inflater.inflate(R.layout.staff_partner_add_balance_succes_dialog,null);
		 builder.setView(view);
	
		transferBalanceAlert  = builder.create();
		transferBalanceAlert.setTitle("Payment Collection");
	
		SharedPreferencesH8iCRM.init(mContext);
	
		transferBalanceAlert.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				
				if (response_returnCode_paymentcollection==0) {
					ShowLogToast.ShowToast(mContext, "Payment Collected", 0);
					finish();
				}else{
					ShowLogToast.ShowToast(mContext, "Payment collection Failed \n Please try again", 0);
				}
			}
		});
		transferBalanceAlert.setButton(DialogInterface.BUTTON_NEGATIVE, "PRINT", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				if (response_returnCode_paymentcollection==0) {
					ShowLogToast.ShowToast(mContext, "Proceed to Print ", 0);


					Intent intent = new Intent(getApplicationContext(),
							ConnectBluetoothActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);

					finish();
				}else{
					ShowLogToast.ShowToast(mContext, "Payment collection Failed \n Please try again", 0);
				}
			}
		});
	
		transferBalanceAlert.setCancelable(false);
		transferBalanceAlert.show();
	
}
    /**
     * Initialises both preference stores and loads client_UAN; the up arrow calls this again
     * before leaving.
     */
    public void Get_SharedPrefs_Data(){
		
		SharedPreferencesH8iCRM.init(getApplicationContext());

        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        client_UAN     = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");

    }
		/**
		 * Shows the validator's message in tv. validator is assigned only in the submit click
		 * handler, so this relies on a submit having run first.
		 */
		public void Validate_title(EditText et, TextView tv, String type){
			
			error_string = validator.String_Is_Valid_Case_Title(et, type);
			tv.setVisibility(View.VISIBLE);
			tv.setText(error_string);
		}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity,
				R.anim.move_left_out_activity);
		finish();
	}
	//Menu Action Bar
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	   switch (item.getItemId()) {
			
		case android.R.id.home:
			Get_SharedPrefs_Data();
			onBackPressed();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
		 /**
		  * Builds the receipt payload for Payment_PrintRecipe_DetailActivity, wrapped in a "d"
		  * object like the server reply. CheckDate is the picker text cheque_date, not the ISO
		  * form sent to the server, and the EDC values come from the inputs. It copies the
		  * response_* fields, so it must run after Add_Balance_Task has parsed the reply;
		  * JSONObject.put with a null value leaves that key out.
		  */
		 String getUploadObjectString2() {
		 	JSONObject jsonobject_request = null;
		 	String spendRow = null;
		 	try {

		 		jsonobject_request = new JSONObject();

				jsonobject_request.put("Username", User_Id);
				jsonobject_request.put("Amount", amount);
				jsonobject_request.put("PaymentMode",selected_payment_mode);
			 	jsonobject_request.put("PaymentDate", ""+Payment_date_converted);
			 	jsonobject_request.put("CheckNo", cheque_no);
			 	jsonobject_request.put("CheckDate", cheque_date);
			 	jsonobject_request.put("Bank", ""+tv_payment_bank.getText().toString().trim());
				jsonobject_request.put("Branch",""+tv_payment_bankbranch.getText().toString().trim());
				jsonobject_request.put("City", ""+tv_payment_city.getText().toString().trim());
				jsonobject_request.put("Remark", remark);

				jsonobject_request.put("OrganizationName", response_OrganizationName);
				jsonobject_request.put("OrganizationAddress", response_OrganizationAddress);
				jsonobject_request.put("OrganizationMobileNo", response_OrganizationMobileNo);
				jsonobject_request.put("Date", response_Date);
				jsonobject_request.put("Time", response_Time);
				jsonobject_request.put("UserId", response_UserId);
				jsonobject_request.put("EmployeeName", response_EmployeeName);
				jsonobject_request.put("CustomerName", response_CustomerName);
				jsonobject_request.put("ReceiptNo", response_recpt_no);
				jsonobject_request.put("Address", response_Address);
				jsonobject_request.put("Location", response_Location);
				jsonobject_request.put("PlanName", response_PlanName);
				jsonobject_request.put("Payment", response_Payment);
				jsonobject_request.put("LastRenewDate", response_LastRenewDate);
				jsonobject_request.put("outstandingBalance", response_outstandingBalance);
				jsonobject_request.put("RemainingPayment", response__RemainingPayment);
				jsonobject_request.put("walletBalanceafterPayment",response_walletBalanceafterPayment);
				jsonobject_request.put("transactionId", response_transactionId_paymentcollection);
				jsonobject_request.put("extTransactionId", response_extTransactionId);
				jsonobject_request.put("returnMessage",response_returnMessage_paymentcollection);
				jsonobject_request.put("returnCode", response_returnCode_paymentcollection);

                jsonobject_request.put("CreditCardMachineID", tv_ab_machineID.getText().toString().trim());
                jsonobject_request.put("BANKTRANS_ID", tv_ab_transID.getText().toString().trim());
                jsonobject_request.put("CreditCardInvoiceNo",tv_ab_invoiceNo.getText().toString().trim());

				JSONObject jsonobject_d = new JSONObject();
		 		jsonobject_d.put("d", jsonobject_request);

		 		spendRow = jsonobject_d.toString();
		 	} catch (Exception e) {

		 		Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
		 		return null;
		 	}

		 	return spendRow;
		 }


    /**
     * Asks the "PaymentViaQRCode" service for a QR code for the entered amount and shows it in a
     * dialog; the order id from the reply is saved under "ORDERID" for OnlineRechargeCompleteTask.
     */
    private class QRCodegenereate extends AsyncTask<Object, Integer, Object> {
         /**
          * This task's own dialog, separate from the activity's mProgressDialog, so it never
          * touches the one Add_Balance_Task uses.
          */
         private ProgressDialog mProgressDialog;
         private String QRCode = "";
         private String Id = "";
         private String Amount = "";
         private String OrderId = "";
         /**
          * Kept as a string and compared with "0"; it stays empty when the call or parsing fails,
          * which sends onPostExecute to the message toast.
          */
         private String response_returnCode = "";
         private String responseReturnMessage = "";

        /**
         * The dialog is created fresh for each task instance and cannot be cancelled while the
         * request runs.
         */
        @Override
        protected void onPreExecute() {

            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(Add_Payment_Collection_Activity.this, R.style.MyTheme);
                mProgressDialog.getWindow().setGravity(Gravity.CENTER);
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.show();
                mProgressDialog.setCancelable(false);
            }
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            GetQRCodedetail();
            return null;
        }

        /**
         * The request body carries the same Request block as the payment post plus Amount and
         * UserId; amount is the value captured by the last submit click.
         */
        private void GetQRCodedetail() {
            JSONObject jsonobject_request = null;
            String spendRow = null;
            try {
                JSONObject sub_obj = new JSONObject();
                sub_obj.put("extTransactionId", "-99999");

                sub_obj.put("UAN", client_UAN);
                sub_obj.put("password", "PASSWORD_PLACEHOLDER");

                sub_obj.put("requestDate", "2002-05-30T09:00:00");
                sub_obj.put("systemId", "AndroidAppAdmin");

                jsonobject_request = new JSONObject();
                jsonobject_request.put("Request", sub_obj);
                jsonobject_request.put("Amount", amount);
                jsonobject_request.put("UserId", User_Id);

                spendRow = jsonobject_request.toString();

            } catch (Exception e) {
                Log.d("H8", "JSONObject =  " + e.getMessage());

            }

            String ResponseString = "";
            String[] field = {""};
            String[] value = {spendRow};
            String FullUrlTag = "PaymentViaQRCode";
            ResponseString = JsonParser.WebserviceCall(field,value,FullUrlTag);
            Log.d("H8", "ResponseString =  " + ResponseString);
            // Only returnCode "0" extracts the fields. isNull turns a missing or JSON-null value
            // into "", while getString on "returnCode" throws for a missing key, and the catch
            // only logs.
            if (JsonParser.status == 200) {

                try {
                    JSONObject jsonobject = new JSONObject(ResponseString);
                    JSONObject jsonobject_ackpayment = jsonobject.getJSONObject("d");

                    response_returnCode = jsonobject_ackpayment.getString("returnCode");
                    responseReturnMessage = jsonobject_ackpayment.getString("returnMessage");
                    if (response_returnCode.equals("0")) {
                        Id = jsonobject_ackpayment.isNull("Id") ? "" : jsonobject_ackpayment.getString("Id");
                        OrderId = jsonobject_ackpayment.isNull("OrderId") ? "" : jsonobject_ackpayment.getString("OrderId");
                        Amount = jsonobject_ackpayment.isNull("Amount") ? "" : jsonobject_ackpayment.getString("Amount");
                        QRCode = jsonobject_ackpayment.isNull("QRCode") ? ""
                                : jsonobject_ackpayment.getString("QRCode");
                        // Saved before the user confirms, so verification always reads the order
                        // id of the latest successful QR request.
                        SharedPreferencesH8iCRM.putString("ORDERID",OrderId );

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("H8", "Error :" + e.getMessage());
                }

            } else {
                Log.d("H8", "JsonParser.status in else" + JsonParser.status);
            }
        }

        /**
         * Dismisses the dialog only if it is showing, then shows the QR dialog or a toast with the
         * server message.
         */
        @Override
        protected void onPostExecute(Object result) {

            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }

            // A success code with an empty QRCode falls back to the message toast, the same as a
            // failure.
            if (response_returnCode.equals("0")) {
                if (!QRCode.isEmpty()) {
                    String encodeImage = Base64.encodeToString(new ByteArrayOutputStream().toByteArray(), Base64.DEFAULT);
                    // QRCode is decoded from Base64 into image bytes; decodeByteArray returns null
                    // for bytes it cannot decode, which leaves the image view blank.
                    byte[] imageAsBytes = Base64.decode(QRCode, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

                    final Dialog animDialog2 = new Dialog(Add_Payment_Collection_Activity.this);
                    animDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    animDialog2.setCancelable(false);

                    // A full-screen, transparent, non-cancelable dialog, so the user must choose
                    // accept or cancel to leave it.
                    animDialog2.setContentView(R.layout.dialog);

                    animDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    animDialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    ImageView img = (ImageView) animDialog2.findViewById(R.id.imgqrcode);
                    TextView txt_yes = (TextView) animDialog2.findViewById(R.id.button_accept);
                    TextView txt_no = (TextView) animDialog2.findViewById(R.id.button_cancel);
                    // Accept starts the status check; that task takes the order id from
                    // preferences, not from this task.
                    txt_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            animDialog2.dismiss();
                            new OnlineRechargeCompleteTask().execute();
                        }
                    });

                    // Cancel only closes the dialog; the screen stays open, and submitting again
                    // requests a new QR code.
                    txt_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            animDialog2.dismiss();
                        }
                    });
                    img.setImageBitmap(bitmap);
                    animDialog2.show();
                }else{
                    Toast.makeText(mContext,responseReturnMessage,Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext,responseReturnMessage,Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Sends the stored order id to the "OnlinePaymentVerification" service, toasts the returned
     * Status, then leaves the screen.
     */
    private class OnlineRechargeCompleteTask extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog_complete;
        String result = "";
        private String responseReturnMessageComplete = "";
        private String Status = "";
        private boolean isStatusCodeComplete = false;

        /**
         * Same dialog setup as the QR task, on its own field.
         */
        @Override
        protected void onPreExecute() {

            if (mProgressDialog_complete == null) {
                mProgressDialog_complete = new ProgressDialog(Add_Payment_Collection_Activity.this, R.style.MyTheme);
                mProgressDialog_complete.getWindow().setGravity(Gravity.CENTER);
                mProgressDialog_complete.setIndeterminate(false);
                mProgressDialog_complete.show();
                mProgressDialog_complete.setCancelable(false);
            }
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Reads the id written by QRCodegenereate; if none was stored, an empty string is
            // sent.
            result = SharedPreferencesH8iCRM.getString("ORDERID","");
            GetOnlineRechargeCompleteCheck();
            return null;
        }

        /**
         * Request body: the Request block plus OrderId; only returnMessage and Status are kept
         * from the reply.
         */
        private void GetOnlineRechargeCompleteCheck() {
            JSONObject jsonobject_request = null;
            String spendRow = null;
            try {
                JSONObject sub_obj = new JSONObject();
                sub_obj.put("extTransactionId", "-99999");

                sub_obj.put("UAN", client_UAN);
                sub_obj.put("password", "PASSWORD_PLACEHOLDER");

                sub_obj.put("requestDate", "2002-05-30T09:00:00");
                sub_obj.put("systemId", "AndroidAppAdmin");


                jsonobject_request = new JSONObject();
                jsonobject_request.put("Request", sub_obj);
                jsonobject_request.put("OrderId", result);

                spendRow = jsonobject_request.toString();

            } catch (Exception e) {
                Log.d("H8", "JSONObject =  " + e.getMessage());

            }

            String ResponseString = "";
            String[] field = {""};
            String[] value = {spendRow};
            String FullUrlTag = "OnlinePaymentVerification";
            ResponseString = JsonParser.WebserviceCall(field,value,FullUrlTag);
            Log.d("H8", "ResponseString =  " + ResponseString);
            if (JsonParser.status == 200) {

                try {
                    JSONObject jsonobject = new JSONObject(ResponseString);
                    JSONObject jsonobject_ackpayment = jsonobject.getJSONObject("d");

                    // Status becomes "" when it is missing or null, and that text is what
                    // onPostExecute shows.
                    int response_returnCode = jsonobject_ackpayment.getInt("returnCode");
                    responseReturnMessageComplete = jsonobject_ackpayment.getString("returnMessage");
                    Status = jsonobject_ackpayment.isNull("Status") ? "" : jsonobject_ackpayment.getString("Status");

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("H8", "Error :" + e.getMessage());
                    isStatusCodeComplete = false;
                }
            } else {
                Log.d("H8", "JsonParser.status in else" + JsonParser.status);
                isStatusCodeComplete = false;
            }

        }

        @Override
        protected void onPostExecute(Object object) {
            if (mProgressDialog_complete != null) {
                if (mProgressDialog_complete.isShowing()) {
                    mProgressDialog_complete.dismiss();
                }
            }
            // The toast shows Status whatever the outcome; a failed call leaves it empty.
            Toast.makeText(mContext,Status,Toast.LENGTH_SHORT).show();

            // A no-argument Handler created in onPostExecute is bound to the main thread's looper;
            // the screen closes through onBackPressed one second after the toast is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }

            },1000);

        }
    }

}
