/*
 * Downloads staff customer account data from the web service and stores it locally, using a page
 * counter that advances while pages keep succeeding. callAsync checks connectivity and starts a
 * fresh task for the current PageNo. onPreExecute marks the last download as Failed with the
 * current time. onPostExecute reads the is_status_code and isComplete flags to decide whether to
 * request the next page, or to reset to page 1 and refresh the LocalData_staff counters.
 * getBulkAccountList fills those flags from a BulkAccountList reply and writes each parsed row to
 * CustomerListDataBase, while getAccountList returns the accounts matching one user name. Both
 * requests send the same Request envelope carrying the stored staff UAN.
 */
package com.veltevik.in2cable_collection.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.DTO.CustomerAccountListDTO;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.fragment.LocalData_staff;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountList_Task extends AsyncTask<Object, Integer, Object> {

    /**
     * Used for toasts and database access, and handed to every chained task that callAsync
     * creates.
     */
    Context mContext;
    JSONArray jsonarray;
    /**
     * Page index sent as "PageNo". onPostExecute increments it before chaining the next task, and
     * resets it to 1 once the end of data is reported.
     */
    int PageNo;
    JSONObject jsonobject_array, jsonobject_main, jsonobject_main_d;

    /**
     * is_status_code is true only after a reply with status 200 and returnCode 0. In
     * getBulkAccountList the rows array must also be non-empty. isComplete is set only by a
     * returnCode 1 reply carrying an empty array.
     */
    boolean isComplete = false, is_status_code = false;
    /**
     * Copies of the "d" envelope from the most recent bulk reply, overwritten on every page.
     */
    String response___type, extTransactionId, transactionId,
            returnCode, returnMessage;

    //AccountList - Response Variables
    int response_RowNumber, response_id, response_bal_amt;
    /**
     * Scratch values for one row. They are overwritten for each element of the BulkAccountList
     * array before the DTO is built.
     */
    String response_userID, response_phone, response_address,
            response_planname, response_planexpiry, response_zone, response_cust_no,
            response_username, response_status, response_mo_no,
            response_activation_date, response_created_date, response_created_by,
            response_logged_user_type,response_organizationame,response_organizationaddress,response_organizationnumber;

    /**
     * Like the other response_ fields, these hold the current row only. response_parent_ID is
     * never read from the reply and stays 0.
     */
    int response_plan_id, response_parent_ID, response_staus_ID, response_st;

    String response_email;
    int response_created_by_id;

    //AccountList Array
    List<BulkCustomerListDTO> account_list_response_array;

    /**
     * Holds the DTO of the last parsed row. Each row also goes to the list and the database as
     * soon as it is built.
     */
    BulkCustomerListDTO accountList_response_dto;

    /**
     * Created in the constructor, so each chained page task opens its own database helper.
     */
    CustomerListDataBase customer_db;
    /**
     * is_in_async_execution is true between onPreExecute and onPostExecute. When is_pagination is
     * true, onPreExecute skips super.onPreExecute.
     */
    boolean is_in_async_execution = false, is_pagination = false;

    /**
     * Each page task is built through this constructor, so every page gets the same context and a
     * new database handle.
     */
    public AccountList_Task(Context mContext, int PageNo) {
        this.mContext = mContext;
        this.PageNo = PageNo;
        customer_db = new CustomerListDataBase(mContext);
    }

    /**
     * Starts a task for the current PageNo when connected, otherwise reports missing connectivity
     * with a toast. In "WiFi Only" mode it reads the stored
     * "_is_internet_connected" flag and needs it to be exactly 1; in any other mode it asks
     * ConnectionDetector.
     */
    public void callAsync() {
        // An unset mode defaults to "Always", so only the exact value "WiFi Only" takes the
        // stored-flag path.
        if (SharedPreferencesH8iCRM.getString("download_auto_sync_mode", "Always").equals("WiFi Only")) {
            if (SharedPreferencesH8iCRM.getInt("_is_internet_connected", 0) != 1) {
                ShowLogToast.ShowToast(mContext, "Please Check your connectivity.", 1);
            } else {
                // A new instance is created because an AsyncTask can be executed only once. The
                // new task carries this task's mContext and current PageNo.
                new AccountList_Task(mContext, PageNo).execute();
            }
        } else {
            ConnectionDetector connectionDetector = new ConnectionDetector(mContext);
            if (!connectionDetector.isConnectingToInternet()) {
                ShowLogToast.ShowToast(mContext, "Please Check your connectivity.", 1);
            } else {
                new AccountList_Task(mContext, PageNo).execute();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // Failed is written before any work so that it stays recorded unless onPostExecute later
        // stores Success.
        SharedPreferencesH8iCRM.putString("last_download_status", "Failed");
        SharedPreferencesH8iCRM.putString("last_download_date", "" + new Date().toLocaleString());
        is_in_async_execution = true;
        // super.onPreExecute is skipped only when is_pagination is true. The status preferences
        // above are written either way.
        if (!is_pagination) {
            super.onPreExecute();
        }

    }


    @Override
    protected Object doInBackground(Object... arg0) {
        return null;
    }

    /**
     * Builds a paged BulkAccountList request, sends it and parses the reply. The outcome is left
     * in is_status_code and isComplete for onPostExecute rather than returned.
     */
    private void getBulkAccountList() {

        // If building the request throws, json_string stays null and the web service call below is
        // still made with it.
        String json_string = null;

        try {
            JSONObject jsonObject_request = new JSONObject();
            // Fixed envelope values, identical to those sent by getAccountList and the payment
            // upload. Only UAN varies, and it comes from the staff preferences.
            jsonObject_request.put("extTransactionId", "-99999");
            jsonObject_request.put("password", "AndroidAppPass");
            jsonObject_request.put("requestDate", "2002-05-30T09:00:00");
            jsonObject_request.put("systemId", "AndroidAppAdmin");
            jsonObject_request.put("UAN", SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", ""));


            JSONObject jsonObject_searchcriteria = new JSONObject();
            jsonObject_searchcriteria.put("Request", jsonObject_request);
            jsonObject_searchcriteria.put("PageNo", PageNo);
            jsonObject_searchcriteria.put("LastSyncDate", SharedPreferencesH8iCRM_Staff_UAN.getString("", ""));

            json_string = jsonObject_searchcriteria.toString();
        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
        }

        // WebserviceCall returns the body text. The HTTP status of the call is read afterwards
        // from the static JsonParser.status field.
        String responseString = JsonParser
                .WebserviceCall(new String[]{""}, new String[]{json_string}, "BulkAccountList");

        ShowLogToast.ShowLog("responseString =  " + responseString);

        // Any status other than 200 skips parsing and leaves is_status_code false, which stops the
        // page chain in onPostExecute.
        if (JsonParser.status == 200) {
            is_status_code = true;

            try {
                jsonobject_main = new JSONObject(responseString);
                jsonobject_main_d = jsonobject_main.getJSONObject("d");
                response___type = jsonobject_main_d.getString("__type");
                extTransactionId = jsonobject_main_d.getString("extTransactionId");
                transactionId = jsonobject_main_d.getString("transactionId");
                returnCode = jsonobject_main_d.getString("returnCode");
                returnMessage = jsonobject_main_d.getString("returnMessage");


                // returnCode 0 means a page of rows, and 1 with an empty array means no more data.
                // Any other code is a failure. A non-numeric code makes parseInt throw, which the
                // catch below turns into a failure.
                if (Integer.parseInt(returnCode) == 0) {
                    jsonarray = jsonobject_main_d.getJSONArray("BulkAccountList");
                    // A fresh list is made per page, so it only ever holds the current page's
                    // rows.
                    account_list_response_array = new ArrayList<>();

                    // A returnCode of 0 with an empty array counts as failure. Paging stops
                    // without isComplete being set, so the completion block in onPostExecute does
                    // not run.
                    if (jsonarray != null && jsonarray.length() > 0) {

                        for (int i = 0; i < jsonarray.length(); i++) {

                            jsonobject_array = jsonarray.getJSONObject(i);
                            // isNull is true for a missing key as well as a JSON null, so both
                            // give the default. optInt truncates numbers, so a BALANCE_AMT of
                            // 250.75 is stored as 250, and a non-numeric string gives 0.
                            response_RowNumber = !jsonobject_array.isNull("RowNumber") ? jsonobject_array.optInt("RowNumber", 0) : 0;
                            response_id = !jsonobject_array.isNull("ID") ? jsonobject_array.optInt("ID", 0) : 0;
                            response_bal_amt = !jsonobject_array.isNull("BALANCE_AMT") ? jsonobject_array.optInt("BALANCE_AMT", 0) : 0;
                            response_userID = !jsonobject_array.isNull("USERID") ? jsonobject_array.optString("USERID", "") : "";
                            response_phone = !jsonobject_array.isNull("PHONE") ? jsonobject_array.optString("PHONE", "") : "";
                            response_address = !jsonobject_array.isNull("ADDRESS") ? jsonobject_array.optString("ADDRESS", "") : "";
                            response_planname = !jsonobject_array.isNull("PLANNAME") ? jsonobject_array.optString("PLANNAME", "") : "";
                            response_plan_id = !jsonobject_array.isNull("PLANID") ? jsonobject_array.optInt("PLANID", 0) : 0;
                            response_planexpiry = !jsonobject_array.isNull("PLANEXPIRY") ? jsonobject_array.optString("PLANEXPIRY", "") : "";
                            response_zone = !jsonobject_array.isNull("ZONE") ? jsonobject_array.optString("ZONE", "") : "";
                            // Always 0; this field is not taken from the reply.
                            response_parent_ID = 0;
                            response_cust_no = !jsonobject_array.isNull("CUST_NO") ? jsonobject_array.optString("CUST_NO", "") : "";
                            response_username = !jsonobject_array.isNull("USERNAME") ? jsonobject_array.optString("USERNAME", "") : "";
                            response_st = !jsonobject_array.isNull("ST") ? jsonobject_array.optInt("ST", 0) : 0;
                            response_staus_ID = !jsonobject_array.isNull("StatusId") ? jsonobject_array.optInt("StatusId", 0) : 0;
                            response_status = !jsonobject_array.isNull("STATUS") ? jsonobject_array.optString("STATUS", "") : "";
                            response_mo_no = !jsonobject_array.isNull("MOBILENUMBER") ? jsonobject_array.optString("MOBILENUMBER", "") : "";
                            response_activation_date = !jsonobject_array.isNull("ACTIVATIONDATE") ? jsonobject_array.optString("ACTIVATIONDATE", "") : "";
                            response_created_by_id = !jsonobject_array.isNull("CREATEDBYID") ? jsonobject_array.optInt("CREATEDBYID", 0) : 0;
                            response_created_date = !jsonobject_array.isNull("CREATEDDATE") ? jsonobject_array.optString("CREATEDDATE", "") : "";
                            response_created_by = !jsonobject_array.isNull("Created_By") ? jsonobject_array.optString("Created_By", "") : "";


                            response_organizationame =  !jsonobject_array.isNull("OrganizationName") ? jsonobject_array.optString("OrganizationName", "") : "";
                            response_organizationaddress =  !jsonobject_array.isNull("OrganizationAddress") ? jsonobject_array.optString("OrganizationAddress", "") : "";
                            response_organizationnumber =  !jsonobject_array.isNull("OrganizationMobileNo") ? jsonobject_array.optString("OrganizationMobileNo", "") : "";


                            // Argument order must match the BulkCustomerListDTO constructor
                            // exactly, since several neighbouring parameters share the same type.
                            accountList_response_dto = new BulkCustomerListDTO(response_RowNumber,
                                    response_id, response_bal_amt, response_userID, response_phone,
                                    response_address, response_planname, response_plan_id,
                                    response_planexpiry, response_zone, response_parent_ID,
                                    response_cust_no, response_username, response_st, response_staus_ID,
                                    response_status, response_mo_no, response_activation_date,
                                    response_created_date, response_created_by_id,
                                    response_created_by,response_organizationame,response_organizationaddress,
                                    response_organizationnumber);


                            account_list_response_array.add(accountList_response_dto);


                            // Each row is inserted as soon as it is parsed. If a later element
                            // throws, the rows already written stay in the database even though
                            // the page is reported as failed.
                            customer_db.addCustomerData(accountList_response_dto);


                        }

                    } else {
                        is_status_code = false;
                    }

                }
                else if (Integer.parseInt(returnCode) == 1) {
                    // With returnCode 1, only an empty array marks completion. A non-empty array
                    // sets neither flag, so the chain stops without the completion block running.
                    jsonarray = jsonobject_main_d.getJSONArray("BulkAccountList");
                    if (jsonarray.length() <= 0) {
                        isComplete = true;
                    }

                    is_status_code = false;
                }
                else {
                    is_status_code = false;
                }

            } catch (Exception e) {

                e.printStackTrace();
                ShowLogToast.ShowLog("Error Parsing Json---" + e.getMessage());
                is_status_code = false;

            }
        }

        else {
            ShowLogToast.ShowLog("JsonParser.status in else" + JsonParser.status);
            is_status_code = false;
        }

    }

    /**
     * Queries the AccountList service for one user name, sending empty Mobile and Name filters,
     * and returns the matching accounts. The result is an empty list on a non-200 status or a
     * non-zero returnCode; is_status_code records the outcome.
     */
    ArrayList<CustomerAccountListDTO> getAccountList(String Username){
        JSONObject AccountList;
        String responseString;
        String json_string;
        int returnCode;
        ArrayList<CustomerAccountListDTO> customerList = new ArrayList<>();
        try {
            JSONObject jsonObject_request = new JSONObject();
            jsonObject_request.put("extTransactionId", "-99999");
            jsonObject_request.put("password", "AndroidAppPass");
            jsonObject_request.put("requestDate", "2002-05-30T09:00:00");
            jsonObject_request.put("systemId", "AndroidAppAdmin");
            jsonObject_request.put("UAN", SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", ""));


            JSONObject jsonObject_searchcriteria = new JSONObject();
            jsonObject_searchcriteria.put("Request", jsonObject_request);
            jsonObject_searchcriteria.put("UserName", Username);
            jsonObject_searchcriteria.put("Mobile", "");
            jsonObject_searchcriteria.put("Name","");

            json_string = jsonObject_searchcriteria.toString();

        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            // A null body is still passed to WebserviceCall below.
            json_string = null;
        }

        responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{json_string}, "AccountList");
        Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);

        if(JsonParser.status == 200)
        {

            is_status_code = true;
            try{

                JSONObject jsonData = new JSONObject(responseString);
                JSONObject jsonObject = jsonData.getJSONObject("d");
                String _type = jsonObject.getString("__type");
                String extTransactionId = jsonObject.getString("extTransactionId");
                String transactionId = jsonObject.getString("transactionId");

                // Parsed as a string first, so a non-numeric code throws and is handled by the
                // catch below.
                returnCode = Integer.parseInt(jsonObject.getString("returnCode"));
                String returnMessage = jsonObject.getString("returnMessage");


                if(returnCode==0)
                {
                    // ID, BALANCE_AMT, PLANID, ST and StatusId use getInt, which throws on a
                    // missing or null value. The catch then falls through to the final return, so
                    // rows added before that element are still returned.
                    JSONArray  jsonarray = jsonObject.getJSONArray("AccountList");

                    ShowLogToast.ShowLog("jsonarray.length()--" + jsonarray.length());


                    for (int i = 0; i < jsonarray.length(); i++) {

                        AccountList = jsonarray.getJSONObject(i);

                        int ID = AccountList.getInt("ID");


                        int BALANCE_AMT = AccountList.getInt("BALANCE_AMT");
                        String USERID = AccountList.isNull("USERID") ? "" : AccountList.getString("USERID");
                        String PHONE = AccountList.isNull("PHONE") ? "" : AccountList.getString("PHONE");
                        String ADDRESS = AccountList.isNull("ADDRESS") ? "" : AccountList.getString("ADDRESS");
                        String PLANNAME = AccountList.isNull("PLANNAME") ? "" : AccountList.getString("PLANNAME");
                        String PLANEXPIRY = AccountList.isNull("PLANEXPIRY") ? "" : AccountList.getString("PLANEXPIRY");
                        String ZONE = AccountList.isNull("ZONE") ? "" : AccountList.getString("ZONE");
                        String CUST_NO = AccountList.isNull("CUST_NO") ? "" : AccountList.getString("CUST_NO");
                        // Stored in a field rather than a local, so after the loop it holds the
                        // last row's email.
                        response_email =  AccountList.isNull("EMAIL") ? "" : AccountList.getString("EMAIL");
                        int PLANID = AccountList.getInt("PLANID");
                        // Always an empty string; no place ID is read from the reply.
                        String STRPLACEID = "";
                        String USERNAME = AccountList.isNull("USERNAME") ? "" : AccountList.getString("USERNAME");



                        int ST = AccountList.getInt("ST");
                        int StatusId = AccountList.getInt("StatusId");
                        String STATUS = AccountList.isNull("STATUS") ? "" : AccountList.getString("STATUS");
                        String MOBILENUMBER = AccountList.isNull("MOBILENUMBER") ? "" : AccountList.getString("MOBILENUMBER");

                        String ACTIVATIONDATE = AccountList.isNull("ACTIVATIONDATE") ? "" : AccountList.getString("ACTIVATIONDATE");
                        String CREATEDDATE = AccountList.isNull("CREATEDDATE") ? "" : AccountList.getString("CREATEDDATE");
                        String Created_By = AccountList.isNull("Created_By") ? "" : AccountList.getString("Created_By");

                        // The row number is taken from ID, because this reply is not read for a
                        // RowNumber key.
                        int RowNumber = ID;


                        customerList.add(new CustomerAccountListDTO(RowNumber, ST, StatusId, BALANCE_AMT, 0,
                                USERID, PHONE, ADDRESS, PLANNAME, PLANEXPIRY, ZONE, CUST_NO, STRPLACEID,
                                USERNAME, STATUS, MOBILENUMBER, ACTIVATIONDATE, CREATEDDATE, Created_By, PLANID,
                                response_email));
               }
                    // The success path returns here. The return at the end of the method only runs
                    // after a failure, possibly with a partial list.
                    return customerList;


                }else{
                    is_status_code = false;
                }

            }catch(Exception e){
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                is_status_code = false;
            }


        }
        else
        {
            Log.d(Login_Activity_staff.TAG, "JsonParser.status in else"+ JsonParser.status);
            is_status_code = false;
        }

        return customerList;
    }

    @Override
    protected void onPostExecute(Object result) {

        // Cleared first so the flag is false before any next task is started below.
        is_in_async_execution = false;

        ShowLogToast.ShowLog("PageNo---" + PageNo);
        // After a successful page, PageNo advances and callAsync starts the next page when
        // connected.
        if (is_status_code) {
            PageNo++;
            ShowLogToast.ShowLog("callAsync onPost if---");
            SharedPreferencesH8iCRM.putString("last_download_status", "Success");
            SharedPreferencesH8iCRM.putString("last_download_date", "" + new Date().toLocaleString());
            callAsync();
        } else {
            ShowLogToast.ShowLog("callAsync onPost else---");
        }
        // isComplete is only set on the returnCode 1 path, where is_status_code is false. So after
        // getBulkAccountList this block runs only when no next page was requested.
        if (isComplete) {
            // Resets this instance's counter only; no new task is started from this branch.
            PageNo = 1;
            SharedPreferencesH8iCRM_Staff_UAN.putString("", new Date().toLocaleString());
            SharedPreferencesH8iCRM.putString("last_download_status", "Success");
            SharedPreferencesH8iCRM.putString("last_download_date", "" + new Date().toLocaleString());
            ShowLogToast.ShowToast(mContext, "Customer List Downloaded Successfully", 0);
            if (LocalData_staff.tv_download_date != null)
                LocalData_staff.tv_download_date.setText("" + SharedPreferencesH8iCRM.getString("last_download_date", "No Download"));
            if (LocalData_staff.tv_download_status != null)
                LocalData_staff.tv_download_status.setText("" + SharedPreferencesH8iCRM.getString("last_download_status", "No Download"));
            if (LocalData_staff.tv_download_records != null) {
                // A new database helper counts the stored customers so the records label shows the
                // total after the download.
                int unsync_customer_count = new CustomerListDataBase(mContext).checkTotalAvailableCustomerData();
                LocalData_staff.tv_download_records.setText("" + unsync_customer_count);
            }
            // Cleared so that a later onPostExecute on this instance does not repeat the
            // completion updates.
            isComplete = false;
        }
    }

}
