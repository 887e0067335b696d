/*
 * Shows the receipt for a collected payment, built from a JSON response passed in the launching
 * intent, and lets the user either return to the staff main screen or pass that same response on
 * to the Bluetooth print screen. onCreate parses the intent extra, binds the views, applies one
 * typeface to them, then SetDAtaFromBundle copies the fields of the response's "d" object into the
 * response_ fields and wires both buttons, and SetData writes those fields into the text views.
 * The steps must run in that order, since each relies on views or fields set by the step before
 * it. Printing goes ahead only when the response's returnCode is 0.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.bluetoothprinter.service.ConnectBluetoothActivity;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import org.json.JSONException;
import org.json.JSONObject;

public class Payment_PrintRecipe_DetailActivity extends Activity {
    Context mContext;

    /**
     * Raw JSON text of the intent extra, kept as received so the submit handler can forward
     * exactly that string instead of re-serializing the parsed object.
     */
    String bundle_string = "";
    String User_Id = "";
    String bundle_string2 = "";
    Boolean isInternetPresent = false;

    /**
     * Created in onCreate; SetDAtaFromBundle uses it only to store the current connectivity in
     * isInternetPresent.
     */
    ConnectionDetector cd;
  /*response*/

    String response_OrganizationName;
    String response_OrganizationAddress;
    String response_OrganizationMobileNo;

    /**
     * Stays at the int default of 0 if parsing stops before returnCode is read, and the submit
     * handler treats 0 as success.
     */
    int response_returnCode_paymentcollection;
    /**
     * Like the other string response_ fields, this stays null if parsing stops before its key is
     * reached; SetData then shows the literal text "null".
     */
    String response_ReceiptNo;
    String response_Date;
    String response_Time;
    String response_EmployeeName;
    String response_CustomerName;
    String response_Address;
    String response_Location;
    String response_PlanName;
    String response_LastRenewDate;
    String response_outstandingBalance;
    String response_Payment;
    String response__RemainingPayment;
    String response_walletBalanceafterPayment;
    String response_Paymentmode;
    String response_Bankname;
    String response_Chequedate;
    String response_Chequeno;
    String response_MachineId;
    String response_TransactionId;
    String response_InvoiceNo;
    String response_returnMessage_paymentcollection;
    String response_extTransactionId;
    String response_UserId;

    /**
     * All view fields are null until Dialog_id_bind runs after setContentView.
     */
    TextView tv_payment_userid;
    TextView tv_pr_Partner_outstandingBalance_title;
    TextView tv_pr_Partner_outstandingBalance;
    TextView tv_payment_paidamount_title;
    TextView tv_payment_paidamount;
    TextView tv_payment_ReceiptNo_title;
    TextView tv_payment_ReceiptNo;
    TextView tv_payment_DoneBy_title;
    TextView tv_payment_DoneBy;
    TextView tv_pr_planname_title;
    TextView tv_pr_planname;
    TextView tv_pr_lastrenew_title;
    TextView tv_pr_lastrenew;
    TextView tv_pr_remaining_payment_title;
    TextView tv_pr_remaining_payment;
    TextView tv_pr_wallet_balance_after_payment_title;
    TextView tv_pr_wallet_balance_after_payment;
    TextView tv_pr_OrgNo;
    TextView tv_pr_OrgAddress;
    TextView tv_pr_OrgAddress_title;
    TextView tv_pr_Orgname;
    TextView tv_pr_Orgname_title;
    TextView tv_pr_OrgNo_title;
    Button bt_pr_back;
    Button bt_pr_submit;
    TextView tv_pr_Paymentmode;
    TextView tv_pr_Paymentmode_title;
    TextView tv_pr_Chequedate;
    TextView tv_pr_Chequedate_title;
    TextView tv_pr_Bankname;
    TextView tv_pr_Bankname_title;
    TextView tv_pr_Chequeno;
    TextView tv_pr_Chequeno_title;
    TextView tv_pr_transID;
    TextView tv_pr_transID_title;
    TextView tv_pr_machineID;
    TextView tv_pr_machineID_title;
    TextView tv_pr_invoiceNo;
    TextView tv_pr_invoiceNo_title;
    /**
     * These rows hold the cheque and card-machine details; only SetDAtaFromBundle changes their
     * visibility, based on the payment mode.
     */
    LinearLayout ll_pr_transactionId;
    LinearLayout ll_pr_machineId;
    LinearLayout ll_pr_invoiceNo;
    LinearLayout ll_pr_chqdate;
    LinearLayout ll_pr_bankname;
    LinearLayout ll_pr_chqno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before Dialog_id_bind, because findViewById returns null for
        // views of a layout that has not been set.
        setContentView(R.layout.staff_activity_payment_print_recipt);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        if(getActionBar() != null){
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(Html
                    .fromHtml("<font color=\"#424242\">Payment Collection"
                            + "</font>"));
        }
        // Initialised here because SetData later reads the operator name from these preferences.
        SharedPreferencesH8iCRM.init(mContext);
        Bundle Intent_bundle;
        Intent_bundle = getIntent().getExtras();
        // If the extra is not valid JSON, the JSONException is caught and this stays null;
        // SetDAtaFromBundle then fails on its first line, logs the error and leaves every response
        // field unset.
        JSONObject jsonRootObject = null;
        try {
            bundle_string = Intent_bundle.getString("Paymentcollection_response_obj");
            jsonRootObject = new JSONObject(bundle_string);
        } catch (JSONException e) {
            e.printStackTrace();
            ShowLogToast.ShowLog("Payment recipt print"+e.getMessage());
        }
        // Views are bound first, then styled, then filled, because the later calls dereference the
        // bound views and the parsed fields.
        Dialog_id_bind();
        Dialog_typeFace();
        SetDAtaFromBundle(jsonRootObject);
        SetData();
    }

    /**
     * Reads each field of the "d" object in a fixed order, shows the detail rows that match the
     * payment mode, and attaches the click handlers for both buttons.
     */
    public void SetDAtaFromBundle(JSONObject jsonRootObject) {
        try {
            // getString and getInt throw when a key is absent, so the first missing key skips
            // every later read, including the row visibility changes below.
            JSONObject jsonObject = jsonRootObject.getJSONObject("d");
            response_UserId=jsonObject.getString("UserId");
            // Connectivity is only recorded here; nothing in this class branches on it.
            isInternetPresent = cd.isConnectingToInternet();
            response_OrganizationName=jsonObject.getString("OrganizationName");
            response_OrganizationAddress=jsonObject.getString("OrganizationAddress");
            response_OrganizationMobileNo=jsonObject.getString("OrganizationMobileNo");
            // org.json's getInt also accepts a numeric string, so "0" and 0 both count as success.
            response_returnCode_paymentcollection=jsonObject.getInt("returnCode");
            response_ReceiptNo=jsonObject.getString("ReceiptNo");
            response_Date=jsonObject.getString("Date");
            response_Time=jsonObject.getString("Time");
			response_EmployeeName=jsonObject.getString("EmployeeName");
            response_CustomerName=jsonObject.getString("CustomerName");
            response_Address=jsonObject.getString("Address");
            response_Location=jsonObject.getString("Location");
            response_PlanName=jsonObject.getString("PlanName");
            response_LastRenewDate=jsonObject.getString("LastRenewDate");
            response_outstandingBalance=jsonObject.getString("outstandingBalance");
            response_Payment=jsonObject.getString("Payment");
            response__RemainingPayment=jsonObject.getString("RemainingPayment");
            response_walletBalanceafterPayment=jsonObject.getString("walletBalanceafterPayment");
            response_Paymentmode=jsonObject.getString("PaymentMode");
            response_Bankname=jsonObject.getString("Bank");
            response_Chequedate=jsonObject.getString("CheckDate");
            response_Chequeno=jsonObject.getString("CheckNo");
            response_MachineId=jsonObject.getString("CreditCardMachineID");
            response_TransactionId=jsonObject.getString("BANKTRANS_ID");
            response_InvoiceNo=jsonObject.getString("CreditCardInvoiceNo");
            // Matching is exact and case-sensitive, and rows are only ever made visible. For
            // example, "Cheque" shows the bank, cheque date and cheque number rows, "EDC" shows
            // the machine, transaction and invoice rows, and "Cash" changes no row, leaving the
            // layout's own visibility.
            if (response_Paymentmode.equals("Cheque")){
                ll_pr_bankname.setVisibility(View.VISIBLE);
                ll_pr_chqdate.setVisibility(View.VISIBLE);
                ll_pr_chqno.setVisibility(View.VISIBLE);
            }
            else if (response_Paymentmode.equals("EDC")){
                ll_pr_machineId.setVisibility(View.VISIBLE);
                ll_pr_transactionId.setVisibility(View.VISIBLE);
                ll_pr_invoiceNo.setVisibility(View.VISIBLE);
            }
            // Read after the visibility changes, so a missing returnMessage or extTransactionId
            // still leaves the right rows shown.
            response_returnMessage_paymentcollection=jsonObject.getString("returnMessage");
            response_extTransactionId=jsonObject.getString("extTransactionId");
        } catch (Exception e) {
            ShowLogToast.ShowLog(""+e.getMessage());
        }

        // Listeners are attached outside the try, so both buttons respond even when parsing failed
        // part way.
        bt_pr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLogToast.ShowToast(mContext,"Payment Collected",0);
                // Starts the main screen without finishing this activity, so it stays on the back
                // stack beneath it.
                Intent intent_reset = new Intent(Payment_PrintRecipe_DetailActivity.this,
                        MainActivity_staff.class);
                startActivity(intent_reset);
            }
        });

        bt_pr_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Printing depends only on returnCode; 0 means the collection succeeded.
                if(response_returnCode_paymentcollection==0){
                    ShowLogToast.ShowToast(mContext, "Proceed to Print ", 0);
                    Intent intent_submit = new Intent(getApplicationContext(), ConnectBluetoothActivity.class);
				/*passing the response json string to ConnectBluetoothActivity to print*/
                    intent_submit.putExtra("Paymentcollection_response_obj", "" + bundle_string);
                    startActivity(intent_submit);
                    overridePendingTransition(R.anim.slide_next_in,
                            R.anim.slide_next_out);
                    // Finishing here means pressing back on the print screen does not return to
                    // this receipt.
                    finish();
                }
                else {
                    // Any non-zero returnCode keeps the user on this screen with a retry message.
                    ShowLogToast.ShowToast(mContext, "Payment collection Failed \n Please try again", 0);
                }



            }
        });

    }

    /**
     * Copies the parsed values into their text views; the empty-string concatenation turns unset
     * fields into the text "null" instead of leaving a view blank.
     */
    public void SetData(){
        tv_pr_OrgNo.setText(""+response_OrganizationMobileNo);
        tv_pr_OrgAddress.setText(""+response_OrganizationAddress);
        tv_pr_Orgname.setText(""+response_OrganizationName);
        tv_payment_ReceiptNo.setText(""+response_ReceiptNo);
        tv_pr_Partner_outstandingBalance.setText(""+response_outstandingBalance);
        tv_payment_paidamount.setText(""+response_Payment);
        tv_pr_planname.setText(""+response_PlanName);
        tv_pr_lastrenew.setText(""+response_LastRenewDate);
        tv_pr_remaining_payment.setText(""+response__RemainingPayment);
        tv_payment_userid.setText(""+response_UserId);
        tv_pr_wallet_balance_after_payment.setText(""+response_walletBalanceafterPayment);
        tv_pr_Paymentmode.setText(""+response_Paymentmode);
        tv_pr_Chequeno.setText(""+response_Chequeno);
        tv_pr_Chequedate.setText(""+response_Chequedate);
        tv_pr_Bankname.setText(""+response_Bankname);
        // Comes from shared preferences rather than from the response, and falls back to an empty
        // string when the key has not been stored.
        tv_payment_DoneBy.setText(""+ SharedPreferencesH8iCRM.getString("Paymentcollection_user_operatorname",""));
        tv_pr_machineID.setText(""+response_MachineId);
        tv_pr_transID.setText(""+response_TransactionId);
        tv_pr_invoiceNo.setText(""+response_InvoiceNo);
    }
    /**
     * Looks up every view used by this activity; several fields are bound to ids with different
     * names, for example tv_payment_paidamount to tv_pr_paid_amount and tv_pr_transID to
     * tv_pr_TransactionId.
     */
    public void Dialog_id_bind(){
        tv_pr_Chequedate=(TextView)findViewById(R.id.tv_pr_Chequedate);
        tv_pr_Chequedate_title=(TextView)findViewById(R.id.tv_pr_Chequedate_title);
        tv_pr_Chequeno=(TextView)findViewById(R.id.tv_pr_Chequeno);
        tv_pr_Chequeno_title=(TextView)findViewById(R.id.tv_pr_Chequeno_title);
        tv_pr_Bankname=(TextView)findViewById(R.id.tv_pr_Bankname);
        tv_pr_Bankname_title=(TextView)findViewById(R.id.tv_pr_Bankname_title);
        tv_pr_Paymentmode=(TextView)findViewById(R.id.tv_pr_Paymentmode);
        tv_pr_Paymentmode_title=(TextView)findViewById(R.id.tv_pr_Paymentmode_title);

        // These detail rows are the only containers whose visibility is changed, in
        // SetDAtaFromBundle.
        ll_pr_machineId=(LinearLayout)findViewById(R.id.ll_pr_machineId);
        ll_pr_transactionId=(LinearLayout)findViewById(R.id.ll_pr_transactionId);
        ll_pr_invoiceNo=(LinearLayout)findViewById(R.id.ll_pr_invoiceNo);
        ll_pr_chqdate=(LinearLayout)findViewById(R.id.ll_pr_chqdate);
        ll_pr_chqno=(LinearLayout)findViewById(R.id.ll_pr_chqno);
        ll_pr_bankname=(LinearLayout)findViewById(R.id.ll_pr_bankname);

        tv_payment_userid=(TextView)findViewById(R.id.tv_payment_userid);
        tv_pr_Partner_outstandingBalance_title=(TextView)findViewById(R.id.tv_pr_Partner_outstandingBalance_title);
        tv_pr_Partner_outstandingBalance=(TextView)findViewById(R.id.tv_pr_Partner_outstandingBalance);
        tv_payment_paidamount_title=(TextView)findViewById(R.id.tv_pr_paid_amount_title);
        tv_payment_paidamount=(TextView)findViewById(R.id.tv_pr_paid_amount);
        tv_payment_ReceiptNo_title=(TextView)findViewById(R.id.tv_pr_ReceiptNo_title);
        tv_payment_ReceiptNo=(TextView)findViewById(R.id.tv_pr_ReceiptNo);
        tv_payment_DoneBy_title=(TextView)findViewById(R.id.tv_pr_DoneBy_title);
        tv_payment_DoneBy=(TextView)findViewById(R.id.tv_pr_DoneBy);
        tv_pr_planname_title=(TextView)findViewById(R.id.tv_pr_planname_title);
        tv_pr_planname=(TextView)findViewById(R.id.tv_pr_planname);
        tv_pr_lastrenew_title=(TextView)findViewById(R.id.tv_pr_lastrenew_title);
        tv_pr_lastrenew=(TextView)findViewById(R.id.tv_pr_lastrenew);
        tv_pr_remaining_payment_title=(TextView)findViewById(R.id.tv_pr_remaining_payment_title);
        tv_pr_remaining_payment=(TextView)findViewById(R.id.tv_pr_remaining_payment);
        tv_pr_wallet_balance_after_payment_title=(TextView)findViewById(R.id.tv_pr_wallet_balance_after_payment_title);
        tv_pr_wallet_balance_after_payment=(TextView)findViewById(R.id.tv_pr_wallet_balance_after_payment);
        tv_pr_OrgNo=(TextView)findViewById(R.id.tv_pr_OrgNo);
        tv_pr_OrgAddress=(TextView)findViewById(R.id.tv_pr_OrgAddress);
        tv_pr_OrgAddress_title=(TextView)findViewById(R.id.tv_pr_OrgAddress_title);
        tv_pr_Orgname=(TextView)findViewById(R.id.tv_pr_Orgname);
        tv_pr_Orgname_title=(TextView)findViewById(R.id.tv_pr_Orgname_title);
        tv_pr_OrgNo_title=(TextView)findViewById(R.id.tv_pr_OrgNo_title);
        // Both buttons must be bound here, because SetDAtaFromBundle attaches their listeners
        // without a null check.
        bt_pr_back=(Button)findViewById(R.id.bt_pr_back);
        bt_pr_submit=(Button)findViewById(R.id.bt_pr_submit);

        // The card-machine views are bound last, but must still be bound before Dialog_typeFace
        // runs.
        tv_pr_transID_title=(TextView)findViewById(R.id.tv_pr_TransactionId_title);
        tv_pr_transID=(TextView)findViewById(R.id.tv_pr_TransactionId);
        tv_pr_machineID_title=(TextView)findViewById(R.id.tv_pr_MachineId_title);
        tv_pr_machineID=(TextView)findViewById(R.id.tv_pr_MachineId);
        tv_pr_invoiceNo_title=(TextView)findViewById(R.id.tv_pr_InvoiceNo_title);
        tv_pr_invoiceNo=(TextView)findViewById(R.id.tv_pr_InvoiceNo);

    }

    /**
     * Applies the same typeface to every bound view and both buttons, requesting it from
     * ConstantsH8 once per view; it throws if called before Dialog_id_bind.
     */
    public void Dialog_typeFace() {
        tv_pr_Bankname.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Bankname_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Chequedate.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Chequedate_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Chequeno.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Chequeno_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Paymentmode.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Paymentmode_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        tv_payment_userid.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Partner_outstandingBalance_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Partner_outstandingBalance.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_payment_paidamount_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_payment_paidamount.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_payment_ReceiptNo_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_payment_ReceiptNo.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_payment_DoneBy_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_payment_DoneBy.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_planname_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_planname.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_lastrenew_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_lastrenew.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_remaining_payment_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_remaining_payment.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_wallet_balance_after_payment_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_wallet_balance_after_payment.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_OrgNo.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_OrgAddress.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_OrgAddress_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Orgname.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_Orgname_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_OrgNo_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_pr_back.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        bt_pr_submit.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_transID.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_transID_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_machineID.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_machineID_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_invoiceNo.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_pr_invoiceNo_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Keeps the default back behaviour, which finishes the activity, and swaps in the left-move
     * animations for the transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);
        finish();
    }

}
