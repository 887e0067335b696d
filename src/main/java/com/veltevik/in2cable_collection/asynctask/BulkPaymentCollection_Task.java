/*
 * Uploads queued payment records from PaymentCollectionDataBase to the BulkPaymentCollectionV1
 * service, one record per request, and deletes each record the server accepts. onPreExecute marks
 * the last upload as Failed with the current time, and doInBackground runs the upload loop on the
 * background thread. The loop updates is_status_code, countPayment and the last return message.
 * onPostExecute then shows a summary toast and, on success, stores Success and refreshes the
 * LocalData_staff upload views.
 */
package com.veltevik.in2cable_collection.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.PaymentCollectionDTO;
import com.veltevik.in2cable_collection.Database.PaymentCollectionDataBase;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.fragment.LocalData_staff;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BulkPaymentCollection_Task extends AsyncTask<Object, Integer, Object> {

    Context mContext;
    JSONObject jsonobject, jsonobject_d;
    /**
     * returnCode and returnMessage from the latest reply. The message is shown in the failure
     * toast.
     */
    int response_returnCode_paymentcollection;
    /**
     * Overwritten for every record, so it reflects the last processed request. For example, if the
     * first of two records is accepted and the second gets a non-200 status, the result is false
     * and the error toast is shown even though the first record was deleted.
     */
    boolean is_status_code = false;
    /**
     * Counts accepted entries across all requests. With three queued records of which two are
     * accepted, the toast reads "You have uploaded 2 record successfully".
     */
    int countPayment = 0;
    String response_returnMessage_paymentcollection = "";
    String json_main_string = null;
    ArrayList<PaymentCollectionDTO> paymentList = new ArrayList<PaymentCollectionDTO>();
    String responseString = "";
    PaymentCollectionDataBase payment_db, payment_db2;
    TextView[] textViews;

    boolean isRunning;


    public BulkPaymentCollection_Task(Context mContext) {
        this.mContext = mContext;
        this.textViews = textViews;
    }


    @Override
    protected void onPreExecute() {
        SharedPreferencesH8iCRM.putString("last_upload_status", "Failed");
        SharedPreferencesH8iCRM.putString("last_upload_date", "" + new Date().toLocaleString());
        super.onPreExecute();
    }


    @Override
    protected Object doInBackground(Object... arg0) {
        getBulkPaymentCollectionResponse();
        return null;
    }


    /**
     * Loads every queued payment and sends each one in its own request. After each request it
     * records the result and deletes the entries the server accepted.
     */
    private void getBulkPaymentCollectionResponse() {
        payment_db = new PaymentCollectionDataBase(mContext);
        paymentList = payment_db.getAllPaymentCollectionData();
        // An empty queue counts as success, and onPostExecute then shows "No records to upload".
        if (paymentList.size() == 0) {
            is_status_code = true;
        }
        for (int i = 0; i < paymentList.size(); i++) {
            try {
                // Each queued row keeps its payment as a JSON string. It is wrapped as a
                // single-element BulkPaymentsV1 array, giving
                // {"BulkPaymentV1":{"BulkPaymentsV1":[record]},"Request":{...}}.
                String payment_jsonObject_sting = paymentList.get(i).getPayment_jsonObject_sting();
                JSONArray bulkPaymentsV1 = new JSONArray();
                JSONObject obj1 = new JSONObject(payment_jsonObject_sting);
                bulkPaymentsV1.put(obj1);


                JSONObject request = new JSONObject();
                request.put("extTransactionId", "-99999");
                request.put("password", "AndroidAppPass");
                request.put("requestDate", "2002-05-30T09:00:00");
                request.put("systemId", "AndroidAppAdmin");
                request.put("UAN", SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", ""));

                JSONObject party = new JSONObject();
                party.put("BulkPaymentsV1", bulkPaymentsV1);

                JSONObject jsonObject_main = new JSONObject();
                jsonObject_main.put("BulkPaymentV1", party);
                jsonObject_main.put("Request", request);

                json_main_string = jsonObject_main.toString();

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{json_main_string}, "BulkPaymentCollectionV1");
            Log.d(Login_Activity_staff.TAG, "payment collection responseString =  " + responseString);

            // Only status 200 is parsed; any other status marks this record's request as failed,
            // and the record stays queued.
            if (JsonParser.status == 200) {

                try {
                    jsonobject = new JSONObject(responseString);
                    jsonobject_d = jsonobject.getJSONObject("d");
                    response_returnCode_paymentcollection = jsonobject_d.getInt("returnCode");
                    response_returnMessage_paymentcollection = jsonobject_d.getString("returnMessage");

                    // A non-zero top-level returnCode leaves the record queued and keeps its
                    // returnMessage for the failure toast.
                    if (response_returnCode_paymentcollection == 0) {
                        JSONArray jsonArray = jsonobject_d.getJSONArray("BulkPayColResp");

                        // An empty BulkPayColResp ends the whole upload. The return skips the
                        // remaining queued records and leaves is_status_code false.
                        if (jsonArray.length() == 0) {
                            is_status_code = false;
                            return;
                        } else {
                            for (int i_count = 0; i_count < jsonArray.length(); i_count++) {
                                JSONObject resain_jsonObject = jsonArray.getJSONObject(i_count);
                                String _UserIdc = resain_jsonObject.getString("UserId");

                                // Only entries with their own returnCode of 0 are deleted and
                                // counted. Rejected entries stay queued for a later upload.
                                int res_returnCodeV2 = resain_jsonObject.getInt("returnCode");
                                if (res_returnCodeV2 == 0) {
                                    // Only the accepted payment is removed; the user's other
                                    // queued payments stay.
                                    payment_db.deletePaymentByUserID(_UserIdc, paymentList.get(i).getPayment_jsonObject_sting());
                                    countPayment = countPayment + 1;
                                }
                            }
                            is_status_code = true;

                        }

                    } else {
                        is_status_code = false;
                    }
                } catch (Exception e) {
                    is_status_code = false;
                    e.printStackTrace();
                    ShowLogToast.ShowLog("Error :" + e.getMessage());
                }

            } else {
                ShowLogToast.ShowLog("JsonParser.status in else" + JsonParser.status);
                is_status_code = false;
            }

            payment_db2 = new PaymentCollectionDataBase(mContext);
            payment_db2.checkTotalPaymentCollectionCount();

        }


    }


    @Override
    protected void onPostExecute(Object result) {


        // On success the toast reports the accepted count, or says that nothing was uploaded when
        // the count is 0.
        if (is_status_code) {
            if (countPayment > 0)
                ShowLogToast.ShowToast(mContext, "You have uploaded " + countPayment + " record successfully", 0);
            else
                ShowLogToast.ShowToast(mContext, "No records to upload", 0);

            SharedPreferencesH8iCRM.putString("last_upload_status", "Success");
            SharedPreferencesH8iCRM.putString("last_upload_date", "" + new Date().toLocaleString());
            if (LocalData_staff.tv_upload_date != null)
                LocalData_staff.tv_upload_date.setText("" + SharedPreferencesH8iCRM.getString("last_upload_date", "No Upload"));
            if (LocalData_staff.tv_upload_status != null)
                LocalData_staff.tv_upload_status.setText("" + SharedPreferencesH8iCRM.getString("last_upload_status", "No Upload"));
            if (LocalData_staff.tv_upload_unsync != null) {
                // payment_db is assigned only in getBulkPaymentCollectionResponse; if that never ran, it is
                // null at this point.
                int unsync_payment = payment_db.checkTotalPaymentCollectionCount();
                LocalData_staff.tv_upload_unsync.setText("" + unsync_payment);
            }


        } else {

            // getString yields the text "null" for a JSON null, so both that and a Java null are
            // replaced with an empty string. The toast then reads just "Please try again later".
            if (response_returnMessage_paymentcollection == null || response_returnMessage_paymentcollection.equals("null"))
                response_returnMessage_paymentcollection = "";
            ShowLogToast.ShowToast(mContext, response_returnMessage_paymentcollection + " \nPlease try again later", 0);

        }
    }

}
