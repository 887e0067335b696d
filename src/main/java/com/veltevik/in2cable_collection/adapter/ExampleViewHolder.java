/*
 * Holds the single text view of a list row and fills it either from a customer, showing the user
 * id only, or from a stored payment. For a payment row, a tap rebuilds a printable receipt from
 * the payment's saved request JSON and timestamp and from the customer found in the local
 * CustomerListDataBase. It then computes the balances, wraps the receipt fields under a "d" key
 * and opens Payment_PrintRecipe_DetailActivity with that JSON as a string extra. If anything in
 * that path throws, the catch block builds the same receipt with the customer and balance fields
 * left blank.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.DTO.PaymentCollectionDTO;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Payment_PrintRecipe_DetailActivity;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public class ExampleViewHolder extends RecyclerView.ViewHolder {
    private final TextView tvText;
    /**
     * Read from shared preferences once, when the holder is created, with an empty name as the
     * default; every receipt from this holder carries that value even if the preference changes
     * later.
     */
    String employeename = SharedPreferencesH8iCRM.getString("employee_name", "");

    public ExampleViewHolder(View itemView) {
        super(itemView);
        tvText = (TextView) itemView.findViewById(R.id.tvText);
    }

    public void bind(BulkCustomerListDTO model, Context context) {
        // Shows only the user id; customer rows get no tap action here.
        tvText.setText(model.getUserid());
    }


    public void bind(final PaymentCollectionDTO model, final Context context) {
        tvText.setText(model.getPayment_id());
        // The whole receipt is built at tap time, so it reflects the database and preferences as
        // they are then, not as they were when the row was bound.
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    CustomerListDataBase customerListDataBase = new CustomerListDataBase(context);
                    // The payment id is used as the customer id for the lookup; any exception
                    // here, such as from get(0) on an empty result, sends control to the fallback
                    // receipt in the catch block.
                    BulkCustomerListDTO primary_fiedl_customerlist_model = customerListDataBase.getCustomerByID(model.getPayment_id()).get(0);


                    // Each get below throws JSONException when its key is missing, and the String
                    // cast fails when a value is not a string; either way the fallback runs, and
                    // it repeats these same reads.
                    JSONObject request_defaultObject = new JSONObject(model.getPayment_jsonObject_sting());
                    String date = model.getPayment_timestemp();
                    SimpleDateFormat inFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss");
                    // The stored timestamp must fit the MM-dd-yyyy hh:mm:ss pattern; otherwise
                    // parse throws ParseException, the fallback runs and fails again on the same
                    // value.
                    Date myDate = inFormat.parse(date);


                    String Receipt_No = (String) request_defaultObject.get("Receipt_No");
                    String PaymentMode = (String) request_defaultObject.get("PaymentMode");
                    String Bank = (String) request_defaultObject.get("Bank");
                    String CheckDate = (String) request_defaultObject.get("CheckDate");
                    String CheckNo = (String) request_defaultObject.get("CheckNo");
                    String CreditCardMachineID = (String) request_defaultObject.get("CreditCardMachineID");
                    String BANKTRANS_ID = (String) request_defaultObject.get("BANKTRANS_ID");
                    String CreditCardInvoiceNo = (String) request_defaultObject.get("CreditCardInvoiceNo");
                    String paymentamt = (String) request_defaultObject.get("Amount");
                    String dateofpayment = (String) request_defaultObject.get("PaymentDate");

                    String payment_id = model.getPayment_id();

                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyy");
                    // The receipt date is printed day first with slashes and the time below as
                    // hours, minutes and an AM/PM marker, both taken from the parsed timestamp
                    // rather than from PaymentDate.
                    String dateString = format.format(myDate);


                    SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a");
                    String time = inputFormat.format(myDate);

                    // random three-digit transaction id
                    Random r = new Random();
                    int i1 = r.nextInt(900) + 100;


                    String activationdate = ConstantsH8.getDate(primary_fiedl_customerlist_model.getActivationdate());

                    int previousbalance = primary_fiedl_customerlist_model.getBalance_amt();
                    // Amount must be a whole number in text form; a value with a decimal point,
                    // for instance, makes parseInt throw NumberFormatException.
                    int paymentamount = Integer.parseInt((String) request_defaultObject.get("Amount"));
                    int current_remaning_amt = 0;
                    int walletbalance_amt = 0;
                    // Both branches compute the same wallet balance; RemainingPayment is the due
                    // still left after the payment, e.g. 500 and 300 give wallet 800 and remaining
                    // 0, while -499 and 300 give wallet -199 and remaining 199.
                    if (previousbalance >= paymentamount) {
                        walletbalance_amt = previousbalance + paymentamount;

                        current_remaning_amt = 0;
                    } else if (previousbalance < paymentamount) {
                        walletbalance_amt = previousbalance + paymentamount;
                        current_remaning_amt = walletbalance_amt < 0 ? -walletbalance_amt : 0;
                    } else {
                        current_remaning_amt = 0;
                        walletbalance_amt = 0;
                    }
                    JSONObject response_defaultObject = new JSONObject();
                    // The keys below make up the receipt payload; returnCode and extTransactionId
                    // go in as ints, while most amounts go in as strings.
                    response_defaultObject.put("returnCode", 0);
                    response_defaultObject.put("ReceiptNo", Receipt_No);
                    response_defaultObject.put("returnMessage", "Success");
                    // Drawn anew on every tap, so printing the same payment twice gives two
                    // different values.
                    response_defaultObject.put("extTransactionId", i1);
                    response_defaultObject.put("OrganizationName", primary_fiedl_customerlist_model.getOrganizationame());
                    response_defaultObject.put("OrganizationAddress", primary_fiedl_customerlist_model.getOrganizationaddress());
                    response_defaultObject.put("OrganizationMobileNo", primary_fiedl_customerlist_model.getOrganizationnumber());
                    response_defaultObject.put("CheckNo", CheckNo);
                    response_defaultObject.put("CheckDate", CheckDate);
                    response_defaultObject.put("Bank", Bank);
                    response_defaultObject.put("PaymentMode", PaymentMode);
                    response_defaultObject.put("EmployeeName", employeename);
                    response_defaultObject.put("Date", dateString);
                    response_defaultObject.put("Time", time);
                    response_defaultObject.put("UserId", payment_id);
                    response_defaultObject.put("CustomerName", primary_fiedl_customerlist_model.getUsername());
                    response_defaultObject.put("Address", primary_fiedl_customerlist_model.getAddress());
                    response_defaultObject.put("Location", "");
                    response_defaultObject.put("PlanName", primary_fiedl_customerlist_model.getPlanname());
                    response_defaultObject.put("LastRenewDate", activationdate);
                    response_defaultObject.put("LastPaymentDate", dateofpayment);
                    // This is the customer's stored balance before the payment; RemainingPayment
                    // and walletBalanceafterPayment below carry the computed after-payment values.
                    response_defaultObject.put("outstandingBalance", primary_fiedl_customerlist_model.getBalance_amt());
                    response_defaultObject.put("Payment", paymentamt);
                    response_defaultObject.put("RemainingPayment", "" + current_remaning_amt);
                    response_defaultObject.put("walletBalanceafterPayment", "" + walletbalance_amt);
                    response_defaultObject.put("CreditCardMachineID", "" + CreditCardMachineID);
                    response_defaultObject.put("BANKTRANS_ID", "" + BANKTRANS_ID);
                    response_defaultObject.put("CreditCardInvoiceNo", "" + CreditCardInvoiceNo);


                    JSONObject responseobj = new JSONObject();
                    // The receipt fields sit under one "d" key, and the whole object travels as a
                    // single string extra.
                    responseobj.put("d", response_defaultObject);
                    String responseString = responseobj.toString();
                    Intent intent = new Intent(context, Payment_PrintRecipe_DetailActivity.class);
                    intent.putExtra("Paymentcollection_response_obj", "" + responseString);

                    ShowLogToast.ShowLog("Print responseString---" + responseString);
                    // No FLAG_ACTIVITY_NEW_TASK is set, so the context given to bind must be able
                    // to start an activity directly, as an Activity context can.
                    context.startActivity(intent);


                } catch (Exception ex) {
                    // Reached by any exception in the block above, including ones unrelated to the
                    // customer lookup, such as a bad timestamp or amount; those same inputs fail
                    // again below.
                    ex.printStackTrace();

                    // customer not available locally: print the receipt without customer details
                    try {
                        JSONObject request_defaultObject = new JSONObject(model.getPayment_jsonObject_sting());
                        String date = model.getPayment_timestemp();
                        SimpleDateFormat inFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm:ss");
                        Date myDate = inFormat.parse(date);


                        String Receipt_No = (String) request_defaultObject.get("Receipt_No");
                        String PaymentMode = (String) request_defaultObject.get("PaymentMode");
                        String Bank = (String) request_defaultObject.get("Bank");
                        String CheckDate = (String) request_defaultObject.get("CheckDate");
                        String CheckNo = (String) request_defaultObject.get("CheckNo");
                        String CreditCardMachineID = (String) request_defaultObject.get("CreditCardMachineID");
                        String BANKTRANS_ID = (String) request_defaultObject.get("BANKTRANS_ID");
                        String CreditCardInvoiceNo = (String) request_defaultObject.get("CreditCardInvoiceNo");
                        String paymentamt = (String) request_defaultObject.get("Amount");
                        String dateofpayment = (String) request_defaultObject.get("PaymentDate");

                        String payment_id = model.getPayment_id();

                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyy");
                        String dateString = format.format(myDate);


                        SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a");
                        String time = inputFormat.format(myDate);

                        Random r = new Random();
                        int i1 = r.nextInt(900) + 100;


                        // The parsed value is discarded; the call only makes a non-integer Amount
                        // throw here, so no receipt opens for it.
                        Integer.parseInt((String) request_defaultObject.get("Amount"));
                        JSONObject response_defaultObject = new JSONObject();
                        response_defaultObject.put("returnCode", 0);
                        response_defaultObject.put("ReceiptNo", Receipt_No);
                        response_defaultObject.put("returnMessage", "Success");
                        response_defaultObject.put("extTransactionId", i1);
                        // Customer, plan and balance fields are sent as empty strings, so the
                        // payload keeps the same keys as the full receipt.
                        response_defaultObject.put("OrganizationName", "");
                        response_defaultObject.put("OrganizationAddress", "");
                        response_defaultObject.put("OrganizationMobileNo", "");
                        response_defaultObject.put("CheckNo", CheckNo);
                        response_defaultObject.put("CheckDate", CheckDate);
                        response_defaultObject.put("Bank", Bank);
                        response_defaultObject.put("PaymentMode", PaymentMode);
                        response_defaultObject.put("EmployeeName", employeename);
                        response_defaultObject.put("Date", dateString);
                        response_defaultObject.put("Time", time);
                        response_defaultObject.put("UserId", payment_id);
                        response_defaultObject.put("CustomerName", "");
                        response_defaultObject.put("Address", "");
                        response_defaultObject.put("Location", "");
                        response_defaultObject.put("PlanName", "");
                        response_defaultObject.put("LastRenewDate", "");
                        response_defaultObject.put("LastPaymentDate", dateofpayment);
                        response_defaultObject.put("outstandingBalance", "");
                        response_defaultObject.put("Payment", paymentamt);
                        response_defaultObject.put("RemainingPayment", "");
                        response_defaultObject.put("walletBalanceafterPayment", "");
                        response_defaultObject.put("CreditCardMachineID", "" + CreditCardMachineID);
                        response_defaultObject.put("BANKTRANS_ID", "" + BANKTRANS_ID);
                        response_defaultObject.put("CreditCardInvoiceNo", "" + CreditCardInvoiceNo);


                        JSONObject responseobj = new JSONObject();
                        responseobj.put("d", response_defaultObject);
                        String responseString = responseobj.toString();
                        Intent intent = new Intent(context, Payment_PrintRecipe_DetailActivity.class);
                        intent.putExtra("Paymentcollection_response_obj", "" + responseString);

                        ShowLogToast.ShowLog("Print responseString---" + responseString);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }
}
