/*
 * Loads the list of inquiries for the signed-in staff member and shows it in a list view, or shows
 * a no-data panel when the fetch fails or returns nothing. On view creation, and again after a
 * submitted entry, a background task posts a JSON request carrying the stored staff UAN to the
 * FunnelList service. The parsed rows go into a shared list, and a shared success flag tells the
 * UI-thread completion step which panel to show. The add button starts a second task that polls a
 * shared-preference flag before opening the creation activity. Both tasks share one progress
 * dialog field.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.GetinquiryList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Create_inquiry_tabbed_activity;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.All_Inquiry_Adapter_reseller;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.materialdesign.views.LayoutRipple;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Funnel_fragment_salesteam extends Fragment {

    /**
     * Android re-creates fragments through a public no-argument constructor, so this must stay.
     */
    public Funnel_fragment_salesteam() {
    }

    public void onDestroy() {

        super.onDestroy();
    }

    View rootView;
    Context mContext;
    ProgressDialog mProgressDialog;

    LinearLayout ll_no_detail_found_oldinquiry,ll_detail_old_inquiry;
    TextView tv_new_inquiry_add_title;
    ListView lv_old_inquiry_list;
    GetinquiryList_DTO getinquiryList_dto;
    All_Inquiry_Adapter_reseller old_adapter;
    LayoutRipple ll_inquiry_search_button;
    ImageButton bt_add_new_inquiry;
    EditText inquiry_search_view;

    /**
     * These JSON fields keep only the latest parse. Each call to getResponseinquiry overwrites
     * them.
     */
    JSONArray json_funnellist_array;
    JSONObject jsonobject_main,jsonobject_main_d,jsonobject_funnellist;
    Boolean isInternetPresent = false ;
    ConnectionDetector cd;
    /**
     * This is true only when the HTTP status is 200, the returnCode parses to 0 and the whole list
     * parses without an exception. Every other path sets it false, and the completion step reads
     * it to choose a panel.
     */
    Boolean is_status_code=false;
    /**
     * The background task fills this list and the UI thread reads it after completion. It is
     * cleared before each fetch so that repeated loads do not append duplicate rows.
     */
    ArrayList<GetinquiryList_DTO> GetinquiryList_DTO_array = new ArrayList<GetinquiryList_DTO>();
    String input_username="",user_name,password,client_UAN,returnCode="";

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated root view must exist before Bind_IDs, because every view lookup goes
        // through rootView.
        rootView = inflater.inflate(R.layout.funnelview, container, false);
        mContext = getActivity();
        // The list is emptied so a re-created view does not show rows left over from an earlier
        // instance.
        GetinquiryList_DTO_array.clear();
        // The Html font tag sets the action bar title colour inline. The call needs an attached
        // activity that has an action bar.
        getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"" + "#424242" + "\">Inquiry</font>"));
        // Both preference stores are initialised before Get_SharedPrefs_Data reads from them.
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
        Get_SharedPrefs_Data();

        // The view fields are null until this runs, so the visibility changes and SetTypeFace must
        // come after it.
        Bind_IDs();
        // Both panels start hidden, and the completion step of the list task makes one of them
        // visible.
        ll_no_detail_found_oldinquiry.setVisibility(View.GONE);
        ll_detail_old_inquiry.setVisibility(View.GONE);
        SetTypeFace();

        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();

        try {
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                try {
                    // The task only starts when a connection is reported. With no connection, both
                    // panels stay hidden.
                    new GetInquiryListTask().execute();
                } catch (Exception e) {
                    Log.d(Login_Activity_staff.TAG, "Error in create");
                }
            }
        } catch (Exception e) {

        }

        ll_inquiry_search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bt_add_new_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the creation flow begins. onResume then shows the
                // success toast only if the flow sets the flag again.
                SharedPreferencesH8iCRM.putBoolean("funnelsubmitted?",false);
                try {
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        try {
                            // Loadfunneldata does not fetch anything itself. It blocks behind the
                            // progress dialog until another part of the app marks its API calls as
                            // done.
                            new Loadfunneldata().execute();
                        } catch (Exception e) {
                            Log.d(Login_Activity_staff.TAG, "Error in create");
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        return rootView;

    }

    public void Bind_IDs() {
        ll_no_detail_found_oldinquiry = (LinearLayout) rootView.findViewById(R.id.ll_no_detail_found_oldinquiry);
        ll_detail_old_inquiry = (LinearLayout) rootView.findViewById(R.id.ll_detail_old_inquiry);
        tv_new_inquiry_add_title = (TextView) rootView.findViewById(R.id.tv_new_inquiry_add_title);
        lv_old_inquiry_list = (ListView) rootView.findViewById(R.id.lv_old_inquiry_list);

        bt_add_new_inquiry = (ImageButton) rootView.findViewById(R.id.bt_add_new_inquiry);
        inquiry_search_view = (EditText) rootView.findViewById(R.id.inquiry_search_view);
        ll_inquiry_search_button = (LayoutRipple) rootView.findViewById(R.id.ll_inquiry_search_button);
    }

    /**
     * Despite its name, this only tints the search field white: the hint text colour and, through
     * an SRC_IN colour filter, its background drawable.
     */
    public void SetTypeFace() {

            inquiry_search_view.setHintTextColor(Color.WHITE);
            inquiry_search_view.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

    }

    /**
     * An empty string is stored for any key that is missing. client_UAN is the only one of these
     * values that the list request uses.
     */
    public void Get_SharedPrefs_Data() {
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    /**
     * Runs on the background thread. It fills GetinquiryList_DTO_array and sets is_status_code,
     * returnCode and the JSON fields for the UI step to read.
     */
    private void getResponseinquiry() {
        String jsongetfunnellist = null;
        try {
            // The body is wrapped as {"Request":{...}}, and only the UAN field varies between
            // calls.
            JSONObject jobj = new JSONObject();
            jobj.put("extTransactionId", "-99999");
            jobj.put("password", "YOUR_SYSTEM_PASSWORD");
            jobj.put("requestDate", "2002-05-30T09:00:00");
            jobj.put("systemId", "AndroidAppAdmin");
            jobj.put("UAN", client_UAN);

            JSONObject jobjRequest = new JSONObject();
            jobjRequest.put("Request", jobj);
            jsongetfunnellist = jobjRequest.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("H8", "Error jsonstring" + e);
        }
        // A one-element key array holding an empty string is passed alongside the one-element body
        // array, together with the FunnelList method name.
        final String[] getfunnellist = new String[]{""};
        String returnres = JsonParser.WebserviceCall(getfunnellist, new String[]{jsongetfunnellist}, "FunnelList");
        // JsonParser.status is a static field read right after the call, so it reflects whichever
        // web service call set it last.
        if (JsonParser.status == 200) {
            is_status_code = true;
            try{
                jsonobject_main = new JSONObject(returnres);
                // The service wraps its payload in a "d" object, and returnCode and FunnelList are
                // read from inside it.
                jsonobject_main_d = jsonobject_main.getJSONObject("d");
                Log.d(Login_Activity_staff.TAG, "responseString =  " + returnres);
                returnCode = jsonobject_main_d.getString("returnCode");
                // A non-numeric returnCode throws here and lands in the catch block, which also
                // marks the load as failed.
                if (Integer.parseInt(returnCode) == 0) {
                    json_funnellist_array = jsonobject_main_d.getJSONArray("FunnelList");
                    Log.d(Login_Activity_staff.TAG,""+json_funnellist_array );
                    // Each array element becomes one DTO in order. For example, a returnCode of
                    // "0" with three elements yields three rows, while "1" yields none and the
                    // no-data panel.
                    for (int i = 0; i < json_funnellist_array.length(); i++) {
                        jsonobject_funnellist = json_funnellist_array.getJSONObject(i);
                        String Name = "", Phone = "" , Status ="" , Area = "",Probable_Plan ="" , CREATEDDATE = "" ,CREATEDBYBY ="" ,ServiceType ="" ,ServiceArea = "";
                        // isNull guards turn JSON null or absent keys into empty strings, so the
                        // adapter never receives a null field.
                        Name = jsonobject_funnellist.isNull("Name") ? "" : jsonobject_funnellist.getString("Name");
                        Phone = jsonobject_funnellist.isNull("Phone") ? "" : jsonobject_funnellist.getString("Phone");
                        Status = jsonobject_funnellist.isNull("Status") ? "" : jsonobject_funnellist.getString("Status");
                        Area = jsonobject_funnellist.isNull("Area") ? "" : jsonobject_funnellist.getString("Area");
                        Probable_Plan = jsonobject_funnellist.isNull("Probable_Plan") ? "" : jsonobject_funnellist.getString("Probable_Plan");
                        CREATEDDATE = jsonobject_funnellist.isNull("CREATEDDATE") ? "" : jsonobject_funnellist.getString("CREATEDDATE");
                        CREATEDBYBY = jsonobject_funnellist.isNull("CREATEDBYBY") ? "" : jsonobject_funnellist.getString("CREATEDBYBY");
                        ServiceType = jsonobject_funnellist.isNull("ServiceType") ? "" : jsonobject_funnellist.getString("ServiceType");
                        ServiceArea = jsonobject_funnellist.isNull("ServiceArea") ? "" : jsonobject_funnellist.getString("ServiceArea");

                        String Createdon = CREATEDDATE;

                        // The date is reformatted through ShowLogToast.getDate only when it is
                        // non-empty and not the literal text "null". Otherwise the raw value is
                        // kept.
                        if(!CREATEDDATE.equals(null) && !CREATEDDATE.equals("null") && !CREATEDDATE.equals("") ){
                            Createdon=ShowLogToast.getDate(CREATEDDATE);
                        }

                        getinquiryList_dto = new GetinquiryList_DTO(Name,Phone,Status,Area,Probable_Plan,Createdon,CREATEDBYBY,ServiceType,ServiceArea);
                        GetinquiryList_DTO_array.add(getinquiryList_dto);
                    }
                }else {
                    is_status_code=false;
                }
            }catch (Exception e){
                // DTOs added before an exception stay in the list, but with the flag false the UI
                // shows the no-data panel instead.
                is_status_code=false;
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error"+e.getMessage());

            }
        }else{
            is_status_code=false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try{

            // The creation flow sets this flag after a successful submit. It is reset straight
            // away so that later resumes do not repeat the toast or the reload.
            if(SharedPreferencesH8iCRM.getBoolean("funnelsubmitted?",false)){
                ShowLogToast.ShowToast(mContext,"Funnel successfully created",1);
                SharedPreferencesH8iCRM.putBoolean("funnelsubmitted?",false);
                try {
                    isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {
                        try {
                            new GetInquiryListTask().execute();
                        } catch (Exception e) {
                            Log.d(Login_Activity_staff.TAG, "Error in create");
                        }
                    }
                } catch (Exception e) {

                }
            }
        }catch (Exception e){
            // If anything in the check throws, the flag is still cleared so it cannot stay set.
            SharedPreferencesH8iCRM.putBoolean("funnelsubmitted?",false);
        }


    }

    private class GetInquiryListTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // mProgressDialog is shared with Loadfunneldata. If both tasks run at once, the first
            // dialog is dismissed before the later one replaces the reference.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            // The dialog uses the custom theme, is centred and is made non-cancelable, so the user
            // cannot dismiss it while the request runs.
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Object doInBackground(Object... params) {
            // The list is cleared on the background thread right before the fetch, so each load
            // starts from an empty list.
            GetinquiryList_DTO_array.clear();
            getResponseinquiry();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread after getResponseinquiry has returned, so the shared flag and
            // list are final for this load.
            mProgressDialog.dismiss();
            try
            {
                // Hiding the keyboard can fail, for example when there is no focused view. That
                // failure is only logged and does not stop the panel update.
                ShowLogToast.hideSoftKeyboard(getActivity());
            }catch (Exception e)
            {
                ShowLogToast.ShowLog("keyboard hide-"+e.getMessage());
            }

            if(is_status_code){
                // A successful call that returned an empty FunnelList ends up on the same no-data
                // panel as a failed call.
                if(GetinquiryList_DTO_array.size()==0)
                {
                    ll_detail_old_inquiry.setVisibility(View.GONE);
                    ll_no_detail_found_oldinquiry.setVisibility(View.VISIBLE);
                }
                else
                {
                    ll_detail_old_inquiry.setVisibility(View.VISIBLE);
                    // A new adapter is built over a copy of the list on every load, so the next
                    // load's background thread never changes the rows the list view shows.
                    old_adapter = new All_Inquiry_Adapter_reseller(mContext, new ArrayList<GetinquiryList_DTO>(GetinquiryList_DTO_array));
                    lv_old_inquiry_list.setAdapter(old_adapter);
                    // notifyDataSetChanged is called on an adapter that was just attached, which
                    // makes the list view redraw with the new rows.
                    old_adapter.notifyDataSetChanged();
                }
            }else{
                // Any failure, whether HTTP, returnCode or parsing, hides the list panel and shows
                // the no-data panel.
                ll_detail_old_inquiry.setVisibility(View.GONE);
                ll_no_detail_found_oldinquiry.setVisibility(View.VISIBLE);
            }
        }
    }

    private class Loadfunneldata extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Object doInBackground(Object... params) {
            // Wait until the background API calls report completion before opening the form
            try {
                // The flag is checked every 2000 ms with no upper limit, so the dialog stays up
                // until another part of the app sets apicallsdone? to true.
                while(!SharedPreferencesH8iCRM.getBoolean("apicallsdone?",false)){
                    Thread.sleep(2000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();
            // The creation activity is expected to set funnelsubmitted? to true on success, and
            // this fragment's onResume reacts to that flag.
            Intent i= new Intent(mContext,Create_inquiry_tabbed_activity.class);
            startActivity(i);
        }
    }
}
