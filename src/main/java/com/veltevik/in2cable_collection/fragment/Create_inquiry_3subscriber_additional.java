/*
 * Collects a subscriber's additional details (CAF number, PAN, Aadhaar, Skype or IM id, date of
 * birth) together with a partner and reseller choice, and keeps them in SharedPreferencesH8iCRM.
 * Values reach the preferences when a field loses focus, when a spinner item is picked, or through
 * the static SaveEdittext. GetEdittext restores them and ClearEdittext wipes them, and both act on
 * whichever views were last bound here. Picking a partner runs Resellerdetails to load that
 * partner's resellers, and picking a reseller runs Funneldetails to load probable plans. The
 * search button reloads partners by name. Each task makes its HTTP call in the background and
 * publishes its list into static fields of DashBoardFragment_reseller, which the spinners and
 * their listeners read.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.Get_FunnelProbablePlanlist_DTO;
import com.veltevik.in2cable_collection.DTO.Partner_List_DTO;
import com.veltevik.in2cable_collection.DTO.Reseller_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Create_inquiry_tabbed_activity;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_partner_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_reseller_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Create_inquiry_3subscriber_additional extends Fragment{
    View rootView;
    Activity mContext;
    ConnectionDetector cd;
    Boolean isInternetPresent = false;
    String partnername = "", resellername = "";
    TextView tv_customer_additional_details, tv_caf_number, tv_search_partner, tv_partner_name, tv_reseller_name, tv_pan_number, tv_aadhar_number, tv_skype_im_id, tv_date_of_birth;
    /**
     * These are static so the static ClearEdittext and SaveEdittext can reach them without an
     * instance. They point at the views bound by the latest BindIDs call, so calling those methods
     * before any onCreateView has run throws a NullPointerException.
     */
    public static EditText ed_caf_number, ed_pan_number, ed_aadhar_number, ed_skype_im_id, ed_date_of_birth;
    EditText ed_search_partner;
    ImageButton ib_search_partner;
    Spinner sp_partner_name, sp_reseller_name;
    /**
     * Set by the spinner listeners and read by SaveEdittext and by the request builders of the
     * background tasks. Both stay 0 until something is picked, so saving early stores "0".
     */
    public static int partnerid, resellerid;
    /**
     * In-memory copies of the preference values. GetEdittext loads them and ClearEdittext resets
     * them.
     */
    private static String CAF_NO = "", PartnerId = "", Circle = "", PAN_number = "", Adharcard_number = "", skypeid_Or_IMId = "", Date_of_Birth = "", Date_of_Birth_server = "";
    /**
     * Replaced, not refilled, in Resellerdetails.onPostExecute, and handed to
     * DashBoardFragment_reseller as the same object. The cached branch of the partner listener
     * rebuilds the reseller spinner from this list.
     */
    ArrayList<Reseller_List_DTO> Getreseller_DTO_array = new ArrayList<>();
    /**
     * Cleared and refilled on every plan fetch. DashBoardFragment_reseller receives this same
     * object, so the next fetch's clear also empties the list it holds.
     */
    ArrayList<Get_FunnelProbablePlanlist_DTO> Getplan_DTO_array = new ArrayList<>();
    Funnel_partner_dropdown_adapter_staff adapter8;
    Funnel_reseller_dropdown_adapter_staff adapter9;
    Reseller_List_DTO getresellerlist_dto;
    Get_FunnelProbablePlanlist_DTO get_funnelProbablePlanlist_dto;
    /**
     * Shared by Resellerdetails and both partner tasks, which set it to true after an HTTP 200 and
     * back to false on any later failure. Funneldetails declares its own flag of the same name and
     * does not touch this one.
     */
    Boolean is_status_code2 = false;
    /**
     * Loaded in GetSharePrefs and sent as "UAN" inside the Request envelope of every call. It is
     * empty when the staff_UAN preference is absent.
     */
    String client_UAN = "";

    public Create_inquiry_3subscriber_additional() {
    }

    /**
     * Resets the five text fields, dob, the eight preference keys and their static copies.
     * partnerid, resellerid and both spinner selections are left unchanged, so a later
     * SaveEdittext still writes the last chosen ids.
     */
    public static void ClearEdittext(){
        ed_caf_number.setText("");
        ed_pan_number.setText("");
        ed_aadhar_number.setText("");
        ed_skype_im_id.setText("");
        ed_date_of_birth.setText("");
        dob = "";

        SharedPreferencesH8iCRM.putString("CAF_NO", "");
        SharedPreferencesH8iCRM.putString("PartnerId", "");
        SharedPreferencesH8iCRM.putString("Circle", "");
        SharedPreferencesH8iCRM.putString("PAN_number", "");
        SharedPreferencesH8iCRM.putString("Adharcard_number", "");
        SharedPreferencesH8iCRM.putString("skypeid_Or_IMId", "");
        SharedPreferencesH8iCRM.putString("Date_of_Birth", "");
        SharedPreferencesH8iCRM.putString("Date_of_Birth_server", "");

        CAF_NO = "";
        PartnerId = "";
        Circle = "";
        PAN_number = "";
        Adharcard_number = "";
        skypeid_Or_IMId = "";
        Date_of_Birth = "";
        Date_of_Birth_server = "";
    }
    /**
     * Writes the trimmed text of each field plus both ids under the same keys the focus listeners
     * use. The reseller id is stored under "Circle", and the date of birth goes in twice: as the
     * displayed text and as dob in server form.
     */
    public static void SaveEdittext() {
        SharedPreferencesH8iCRM.putString("CAF_NO", ed_caf_number.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("PartnerId",String.valueOf(partnerid));
        SharedPreferencesH8iCRM.putString("Circle", String.valueOf(resellerid));
        SharedPreferencesH8iCRM.putString("PAN_number", ed_pan_number.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Adharcard_number", ed_aadhar_number.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("skypeid_Or_IMId", ed_skype_im_id.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Date_of_Birth",ed_date_of_birth.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Date_of_Birth_server",dob);
    }
    /**
     * Loads every saved value into its static copy, fills the fields, and then tries to restore
     * both spinners by id. It must run after BindIDs, because it writes into the bound views and
     * spinners.
     */
    public void GetEdittext(){
        CAF_NO = SharedPreferencesH8iCRM.getString("CAF_NO","");
        PartnerId = SharedPreferencesH8iCRM.getString("PartnerId","");
        Circle = SharedPreferencesH8iCRM.getString("Circle","");
        PAN_number = SharedPreferencesH8iCRM.getString("PAN_number","");
        Adharcard_number = SharedPreferencesH8iCRM.getString("Adharcard_number","");
        skypeid_Or_IMId = SharedPreferencesH8iCRM.getString("skypeid_Or_IMId","");
        Date_of_Birth = SharedPreferencesH8iCRM.getString("Date_of_Birth","");
        Date_of_Birth_server = SharedPreferencesH8iCRM.getString("Date_of_Birth_server","");

        ed_caf_number.setText(CAF_NO);
        ed_pan_number.setText(PAN_number);
        ed_aadhar_number.setText(Adharcard_number);
        ed_skype_im_id.setText(skypeid_Or_IMId);
        ed_date_of_birth.setText(Date_of_Birth);
        dob = Date_of_Birth_server;

        //Partner
        for(int i =0; i < DashBoardFragment_reseller.getpartnerlist_dtos.size();i++){
            // Ids are compared as strings, so a saved "12" matches an entry whose getID() is 12.
            // The loop does not break, so with duplicate ids the last match wins, and with no
            // match the selection stays as it is.
            String partnerid_str = String.valueOf(DashBoardFragment_reseller.getpartnerlist_dtos.get(i).getID());
            if(PartnerId.equals(partnerid_str)){
                // Changing the selection goes through the partner listener, which starts a
                // reseller fetch when this id differs from oldpartnerid.
                sp_partner_name.setSelection(i);
            }
        }
        // Matches against the reseller list currently published on DashBoardFragment_reseller.
        // That list can belong to a different partner than the one just restored if no reseller
        // fetch has finished since.
        for(int i =0; i < DashBoardFragment_reseller.getresellerlist_dtos.size();i++){
            String circleid_str = String.valueOf(DashBoardFragment_reseller.getresellerlist_dtos.get(i).getID());
            if(Circle.equals(circleid_str)){
                sp_reseller_name.setSelection(i);
            }
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters. GetSharePrefs initialises the preference helpers that later
        // code reads. BindIDs must come before SetTypeFace and onfocuslost, since both use the
        // bound views.
        rootView = inflater.inflate(R.layout.create_inquiry_fragment_3subscriber_additional, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();
        GetSharePrefs();
        BindIDs();
        SetTypeFace();
        onfocuslost();

        // The partner spinner starts from the partner list already held by
        // DashBoardFragment_reseller. Only the search button replaces that list from this screen.
        adapter8 = new Funnel_partner_dropdown_adapter_staff(mContext,
                DashBoardFragment_reseller.getpartnerlist_dtos);
        sp_partner_name.setAdapter(adapter8);
        adapter8.notifyDataSetChanged();
        // Stores the picked partner, persists its id, and compares it with oldpartnerid. Example:
        // with oldpartnerid -1, picking id 12 starts Resellerdetails. Picking 12 again takes the
        // else branch, which rebuilds the reseller spinner from the cached list and reselects the
        // reseller position used last time.
        sp_partner_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                // The position from this spinner indexes the DashBoardFragment_reseller list
                // directly, so it relies on that list still being the one the adapter shows.
                partnername = DashBoardFragment_reseller.getpartnerlist_dtos.get(i).getCOMPANYNAME();
                partnerid = DashBoardFragment_reseller.getpartnerlist_dtos.get(i).getID();
                SharedPreferencesH8iCRM.putString("PartnerId",String.valueOf(partnerid));

                newpartnerid = partnerid;
                if (oldpartnerid != newpartnerid) {
                    oldpartnerid = newpartnerid;
                    new Resellerdetails().execute();
                } else {
                    // same partner again: reuse the already loaded reseller list
                    adapter9 = new Funnel_reseller_dropdown_adapter_staff(mContext,
                            Getreseller_DTO_array);
                    sp_reseller_name.setAdapter(adapter9);
                    adapter9.notifyDataSetChanged();
                    sp_reseller_name.setSelection(oldresellerposition);
                    // Unlike the listener installed by Resellerdetails, this one persists "Circle"
                    // before checking for a change. It also records the position so a later
                    // reselection of the same partner can restore it.
                    sp_reseller_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                            resellername = DashBoardFragment_reseller.getresellerlist_dtos.get(i).getNAME();
                            resellerid = DashBoardFragment_reseller.getresellerlist_dtos.get(i).getID();
                            SharedPreferencesH8iCRM.putString("Circle", String.valueOf(resellerid));
                            oldresellerposition = i;

                            newresellerid = resellerid;
                            // A plan fetch only happens when the reseller id changes. If a new
                            // partner's reseller has the same id as the previous pick, the plans
                            // already loaded are kept.
                            if (oldresellerid != newresellerid) {
                                oldresellerid = newresellerid;
                                new Funneldetails().execute();

                            }

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ib_search_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // The trimmed text becomes the "Name" filter of the partner search. An empty
                    // box or the literal text "null" is sent as an empty name.
                    partnersearchname = ed_search_partner.getText().toString().trim();

                    if (partnersearchname.equals(null) || partnersearchname.equals("null")|| partnersearchname.equals("")) {
                        partnersearchname = "";
                    }


                    // This runs the name-filtered partner call. Its onPostExecute rebinds the
                    // partner spinner, which can start a reseller fetch through the partner
                    // listener.
                    new PartnerdetailsOldAPI().execute();

                }
                catch (Exception e){
                    // Any exception while reading the box or starting the task is shown to the
                    // user as its toString text.
                    ShowLogToast.ShowToast(mContext, String.valueOf(e), Toast.LENGTH_SHORT);
                }
            }
        });
        ed_date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the date held in myCalendar. That is today when the screen
                // is created, and the last picked date after that.
                new DatePickerDialog(mContext, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Records in the shared preferences that this screen has been opened at least once.
        SharedPreferencesH8iCRM.putBoolean("fragemnt3opened?", true);


        return rootView;
    }
    /**
     * Holds the picked date between picker openings. Its time of day stays at the moment the
     * fragment was created, because only year, month and day are ever set.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Copies the picked date into myCalendar and refreshes both date forms. The month arrives
     * zero-based from DatePicker, and Calendar.MONTH expects the same, so no adjustment is needed.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month,
                              int day) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            updateLabel();
        }

    };

    /**
     * Static server form of the date of birth. updateLabel and GetEdittext set it, ClearEdittext
     * empties it, and SaveEdittext and the date field's focus listener persist it.
     */
    public static String dob = "";
    /**
     * Produces two renderings of myCalendar. For 5 March 1990, the field shows "05-03-1990", and
     * "05-03-1990-HH-mm-ss" with the stored time of day is passed to convertDate, whose result
     * becomes dob.
     */
    private void updateLabel() {
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_date_of_birth.setText(sdf.format(myCalendar.getTime()));

        String myFormat2 = "dd-MM-yyyy-HH-mm-ss";
        SimpleDateFormat sdf2 = new SimpleDateFormat(myFormat2, Locale.US);
        String date_str = sdf2.format(myCalendar.getTime());

        dob = Create_inquiry_tabbed_activity.convertDate(date_str);

    }
    String partnersearchname = "";
    /**
     * The -1 starting values make the first partner and first reseller pick differ from the "old"
     * id, so each triggers its fetch. The position -1 marks that no reseller has been chosen yet.
     */
    int oldpartnerid = -1,newpartnerid  =0, newresellerid  =0 , oldresellerid = -1 ,oldresellerposition = -1;

    /**
     * Each field writes its trimmed text under the same key SaveEdittext uses when it loses focus,
     * so edits survive without an explicit save. Typing that still has focus is not stored until
     * focus moves or SaveEdittext runs.
     */
    public void onfocuslost(){
        //ed_caf_number
        ed_caf_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    SharedPreferencesH8iCRM.putString("CAF_NO", ed_caf_number.getText().toString().trim());
                }
            }
        });
        //ed_pan_number
        ed_pan_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    SharedPreferencesH8iCRM.putString("PAN_number", ed_pan_number.getText().toString().trim());
                }
            }
        });
        //ed_aadhar_number
        ed_aadhar_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    SharedPreferencesH8iCRM.putString("Adharcard_number", ed_aadhar_number.getText().toString().trim());
                }
            }
        });
        //ed_skype_im_id
        ed_skype_im_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    SharedPreferencesH8iCRM.putString("skypeid_Or_IMId", ed_skype_im_id.getText().toString().trim());
                }
            }
        });
        //ed_date_of_birth
        ed_date_of_birth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The picker sets the text and dob without moving focus, so the picked date
                // reaches the preferences only when this field loses focus or SaveEdittext runs.
                if(!hasFocus){
                    SharedPreferencesH8iCRM.putString("Date_of_Birth", ed_date_of_birth.getText().toString().trim());
                    SharedPreferencesH8iCRM.putString("Date_of_Birth_server", dob);
                }
            }
        });



    }
    /**
     * Applies the same typeface to every label and input. ConstantsH8.typeface_Cm_main_percent is
     * called once per view, with mContext set beforehand in onCreateView.
     */
    public void SetTypeFace() {
        tv_customer_additional_details.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        tv_caf_number.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_caf_number.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        tv_search_partner.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_search_partner.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        tv_partner_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_reseller_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));


        tv_pan_number.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_pan_number.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        tv_aadhar_number.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_aadhar_number.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        tv_skype_im_id.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_skype_im_id.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        tv_date_of_birth.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_date_of_birth.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }


    /**
     * Looks every view up in rootView, so it must follow the inflate in onCreateView. Because the
     * EditTexts are static, each call repoints the static methods at this instance's views.
     */
    public void BindIDs(){
        tv_customer_additional_details = (TextView)rootView.findViewById(R.id.tv_customer_additional_details);

        tv_caf_number = (TextView)rootView.findViewById(R.id.tv_caf_number);
        ed_caf_number = (EditText) rootView.findViewById(R.id.ed_caf_number);

        tv_search_partner = (TextView)rootView.findViewById(R.id.tv_search_partner);
        ed_search_partner = (EditText) rootView.findViewById(R.id.ed_search_partner);
        ib_search_partner = (ImageButton) rootView.findViewById(R.id.ib_search_partner);


        tv_partner_name = (TextView)rootView.findViewById(R.id.tv_partner_name);
        sp_partner_name = (Spinner) rootView.findViewById(R.id.sp_partner_name);

        tv_reseller_name = (TextView)rootView.findViewById(R.id.tv_reseller_name);
        sp_reseller_name = (Spinner) rootView.findViewById(R.id.sp_reseller_name);

        tv_pan_number = (TextView)rootView.findViewById(R.id.tv_pan_number);
        ed_pan_number= (EditText) rootView.findViewById(R.id.ed_pan_number);

        tv_aadhar_number= (TextView)rootView.findViewById(R.id.tv_aadhar_number);
        ed_aadhar_number = (EditText) rootView.findViewById(R.id.ed_aadhar_number);

        tv_skype_im_id = (TextView)rootView.findViewById(R.id.tv_skype_im_id);
        ed_skype_im_id = (EditText) rootView.findViewById(R.id.ed_skype_im_id);

        tv_date_of_birth = (TextView)rootView.findViewById(R.id.tv_date_of_birth);
        ed_date_of_birth = (EditText) rootView.findViewById(R.id.ed_date_of_birth);

    }
    /**
     * Both preference helpers are initialised with the activity before any get or put in this
     * class runs. A missing staff_UAN leaves client_UAN empty.
     */
    public void GetSharePrefs(){
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN","");

    }
    /**
     * Adds nothing to the superclass. Fields are not reloaded here, so GetEdittext is left to the
     * caller.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Loads the probable plans for the current partner, reseller and service type. A
     * non-cancelable progress dialog covers the screen from onPreExecute until onPostExecute.
     */
    private class Funneldetails extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        /**
         * Shadows the outer flag, so this task's result never affects the checks in
         * Resellerdetails or the partner tasks.
         */
        private boolean is_status_code2 = false;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            getprobableplan();
            return null;
        }
        /**
         * Builds the Request envelope plus PartnerID, ResellerID and ServiceTypeID from the static
         * ids at the moment the task runs, then posts it to "ProbablePlan". The HTTP status is
         * read from the static JsonParser.status right after the call.
         */
        public void getprobableplan() {
            String responseString = "";
            String jsonString = null;
            try {
                Getplan_DTO_array.clear();
                JSONObject subjsonobj = new JSONObject();

                subjsonobj.put("extTransactionId", "-99999");
                subjsonobj.put("UAN", client_UAN);
                subjsonobj.put("password", "YOUR_API_PASSWORD");
                subjsonobj.put("requestDate", "2002-05-30T09:00:00");
                subjsonobj.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsonobj = new JSONObject();
                jsonobj.put("Request", subjsonobj);
                jsonobj.put("PartnerID", partnerid);
                jsonobj.put("ResellerID", resellerid);
                jsonobj.put("ServiceTypeID", Create_inquiry_1type_opportunity.serviceid);
                jsonString = jsonobj.toString();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            // The call runs even if building the JSON threw, in which case jsonString is still
            // null.
            responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{jsonString}, "ProbablePlan");
            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
            // The list is filled only on HTTP 200 with a returnCode of 0, read as a string and
            // parsed. Every other path, including a non-numeric returnCode that throws, clears the
            // list and publishes it empty.
            if (JsonParser.status == 200) {
                try {
                    is_status_code2 = true;
                    JSONObject jsonObject2 = new JSONObject(responseString);
                    JSONObject jsonObject = jsonObject2.getJSONObject(("d"));
                    Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                    int resultcode = Integer.parseInt(jsonObject.getString("returnCode"));
                    if (resultcode == 0) {

                        JSONArray jsonArray = jsonObject.getJSONArray("PlanList");
                        Log.d(Login_Activity_staff.TAG, "" + jsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // Each key is read with getString, so one plan missing any of these
                            // thirteen keys throws. The catch below then clears the list, dropping
                            // the plans already parsed.
                            String id = jsonObject1.getString("ID");
                            String name = jsonObject1.getString("NAME");
                            String pvalue = jsonObject1.getString("PVALUE");
                            String validity_mode = jsonObject1.getString("VALIDITY_MODE");
                            String balance_amount = jsonObject1.getString("BALANCE_AMT");
                            String mrp_amount = jsonObject1.getString("MRP");
                            String validity = jsonObject1.getString("VALIDITY");
                            String ratevalidity = jsonObject1.getString("RateValidity");
                            String validity_multiplier = jsonObject1.getString("VALIDITY_MULTIPLYER");
                            String plantype = jsonObject1.getString("Type");
                            String plan_sepeed = jsonObject1.getString("SPEED");
                            String plan_volume_quota = jsonObject1.getString("VOLUME_QUOTA");
                            String plan_time_quota = jsonObject1.getString("TIME_QUOTA");

                            Log.d(Login_Activity_staff.TAG, "name" + name);

                            get_funnelProbablePlanlist_dto = new Get_FunnelProbablePlanlist_DTO(id, name, pvalue, validity_mode, balance_amount, mrp_amount, validity, ratevalidity, validity_multiplier, plantype, plan_sepeed, plan_volume_quota, plan_time_quota);
                            Getplan_DTO_array.add(get_funnelProbablePlanlist_dto);
                        }
                        // Publishes the same list object, so anything holding
                        // DashBoardFragment_reseller.get_funnelProbablePlanlist_dtos sees the next
                        // run's clear and refill.
                        DashBoardFragment_reseller.get_funnelProbablePlanlist_dtos = Getplan_DTO_array;
                    } else {
                        is_status_code2 = false;
                        Getplan_DTO_array.clear();
                        DashBoardFragment_reseller.get_funnelProbablePlanlist_dtos = Getplan_DTO_array;

                    }
                } catch (Exception e) {
                    is_status_code2 = false;
                    Getplan_DTO_array.clear();
                    DashBoardFragment_reseller.get_funnelProbablePlanlist_dtos = Getplan_DTO_array;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                is_status_code2 = false;
                Getplan_DTO_array.clear();
                DashBoardFragment_reseller.get_funnelProbablePlanlist_dtos = Getplan_DTO_array;

            }
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();

            // Set after every run, whether the plan list was filled or left empty.
            SharedPreferencesH8iCRM.putBoolean("isprobableplanapicalled?", true);

        }

    }
    /**
     * Loads the resellers of the current partner. It has no flag of its own, so its writes to
     * is_status_code2 go to the fragment's shared field.
     */
    private class Resellerdetails extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        private ArrayList<Reseller_List_DTO> resellerlist = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            getresellername();
            return null;
        }


        /**
         * Sends the Request envelope with "PID" set to partnerid to the "Reseller" service. The
         * response is expected as {"d": {"returnCode": ..., "ResellerList": [...]}}.
         */
        public void getresellername() {
            String responseString = "";
            String jsonString = null;
            try {
                // Each run fills its own list. The list bound to the spinner stays intact until
                // onPostExecute replaces it.
                resellerlist.clear();
                JSONObject subjsonobj = new JSONObject();

                subjsonobj.put("extTransactionId", "-99999");
                subjsonobj.put("UAN", client_UAN);
                subjsonobj.put("password", "YOUR_API_PASSWORD");
                subjsonobj.put("requestDate", "2002-05-30T09:00:00");
                subjsonobj.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsonobj = new JSONObject();
                jsonobj.put("Request", subjsonobj);
                jsonobj.put("PID", partnerid);

                jsonString = jsonobj.toString();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());
            }

            responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{jsonString}, "Reseller");
            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);
            // Any non-200 status, a non-zero returnCode or a parse error leaves resellerlist
            // empty, so onPostExecute binds an empty spinner.
            if (JsonParser.status == 200) {
                try {
                    is_status_code2 = true;
                    JSONObject jsonObject2 = new JSONObject(responseString);
                    JSONObject jsonObject = jsonObject2.getJSONObject(("d"));
                    Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                    int resultcode = Integer.parseInt(jsonObject.getString("returnCode"));
                    if (resultcode == 0) {

                        JSONArray jsonArray = jsonObject.getJSONArray("ResellerList");
                        Log.d(Login_Activity_staff.TAG, "" + jsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // ID is read with getInt, so a non-numeric ID throws and the whole
                            // list is cleared by the catch below.
                            int id = jsonObject1.getInt("ID");
                            String name = jsonObject1.getString("NAME");
                            Log.d(Login_Activity_staff.TAG, "name" + name);

                            // Only id and name come from the response; the remaining constructor
                            // arguments are blank strings and zeros.
                            getresellerlist_dto = new Reseller_List_DTO(id, name, "", "", "", 0, 0, "");
                            resellerlist.add(getresellerlist_dto);
                        }
                        // The list is published in onPostExecute, where the published list and
                        // Getreseller_DTO_array become the same object. That is why the listeners
                        // can index DashBoardFragment_reseller.getresellerlist_dtos with the
                        // adapter position of a spinner built from Getreseller_DTO_array.
                    } else {
                        is_status_code2 = false;
                        resellerlist.clear();

                    }
                } catch (Exception e) {
                    is_status_code2 = false;
                    resellerlist.clear();
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
                }
            } else {
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else" + JsonParser.status);
                is_status_code2 = false;
                resellerlist.clear();

            }
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();

            // Both references now point at this run's list. On failure that list is empty, which
            // clears the reseller spinner.
            Getreseller_DTO_array = resellerlist;
            DashBoardFragment_reseller.getresellerlist_dtos = Getreseller_DTO_array;
            adapter9 = new Funnel_reseller_dropdown_adapter_staff(mContext,
                    Getreseller_DTO_array);
            sp_reseller_name.setAdapter(adapter9);
            adapter9.notifyDataSetChanged();
            // Spinner reports its initial selection through this listener after the new adapter is
            // laid out, so the first reseller of a non-empty list is picked and may start a plan
            // fetch. This listener persists "Circle" after the change check, not before.
            sp_reseller_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    resellername = DashBoardFragment_reseller.getresellerlist_dtos.get(i).getNAME();
                    resellerid = DashBoardFragment_reseller.getresellerlist_dtos.get(i).getID();

                    oldresellerposition = i;

                    newresellerid = resellerid;
                    if (oldresellerid != newresellerid) {
                        oldresellerid = newresellerid;
                        new Funneldetails().execute();

                    }
                    SharedPreferencesH8iCRM.putString("Circle", String.valueOf(resellerid));

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // If the reseller call failed, plans are still fetched using the resellerid left from
            // an earlier pick, which may be 0.
            if (!is_status_code2) {
                new Funneldetails().execute();
            }
        }

    }
    /**
     * Searches partners by the text from the search box, using the "PartnerList" service through
     * JsonParser.WebserviceCall instead of WebserviceCall0.
     */
    private class PartnerdetailsOldAPI extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();

            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            getpartnername();
            return null;
        }


        /**
         * A fresh list is built on every run. The spinner keeps its old list until onPostExecute
         * rebinds it to the one published here.
         */
        public void getpartnername(){
            String responseString = "";
            String jsonString = null;
            ArrayList<Partner_List_DTO> getpartnerlist_dtos;
            getpartnerlist_dtos = new ArrayList<>();
            try {
                getpartnerlist_dtos.clear();
                JSONObject subjsonobj = new JSONObject();

                subjsonobj.put("extTransactionId", "-99999");
                subjsonobj.put("UAN", client_UAN);
                subjsonobj.put("password", "YOUR_API_PASSWORD");
                subjsonobj.put("requestDate", "2002-05-30T09:00:00");
                subjsonobj.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsonobj = new JSONObject();
                jsonobj.put("Request", subjsonobj);
                jsonobj.put("Name", partnersearchname);

                jsonString = jsonobj.toString();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " +e.getMessage());
            }

            responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{jsonString}, "PartnerList");
            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  "+responseString);
            if (JsonParser.status == 200) {
                try {
                    is_status_code2 = true;
                    JSONObject jsonObject2 = new JSONObject(responseString);
                    JSONObject jsonObject = jsonObject2.getJSONObject(("d"));
                    Log.d(Login_Activity_staff.TAG, "responseString =  " +responseString);
                    int resultcode = Integer.parseInt(jsonObject.getString("returnCode"));
                    if (resultcode == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("PartnerList");
                        Log.d(Login_Activity_staff.TAG, "" + jsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            int id = jsonObject1.getInt("ID");
                            String name;
                            // Null COMPANYNAME, EMAIL, PHONE, OFFICECITY and STATUS become empty
                            // strings, so the DTO never holds JSON null for these fields.
                            if(jsonObject1.isNull("COMPANYNAME")){
                                name = "";
                            }else {
                                name = jsonObject1.getString("COMPANYNAME");
                            }

                            String email = jsonObject1.isNull("EMAIL") ? "" : jsonObject1.getString("EMAIL");
                            String phone = jsonObject1.isNull("PHONE") ? "" : jsonObject1.getString("PHONE");
                            String officecity = jsonObject1.isNull("OFFICECITY") ? "" : jsonObject1.getString("OFFICECITY");
                            String status = jsonObject1.isNull("STATUS") ? "" : jsonObject1.getString("STATUS");

                            String balance_amt;
                            double double_balance_amt;
                            if(jsonObject1.isNull("BALANCE_AMT")){
                                balance_amt = "";
                            }else {
                                balance_amt = jsonObject1.getString("BALANCE_AMT");
                            }
                            // An empty or "null" balance counts as 0.0, and any other text is
                            // parsed: "1500.50" gives 1500.5. Text that is not a number throws
                            // NumberFormatException, which sends the whole list to the catch path
                            // and empties it.
                            if(!balance_amt.equals(null)&& !balance_amt.equals("")&& !balance_amt.equals("null")){
                                double_balance_amt = Double.parseDouble(balance_amt);
                            }else {
                                double_balance_amt = 0.0;
                            }

                            Log.d(Login_Activity_staff.TAG, "name" + name);
                            Partner_List_DTO partnerlistDto =
                                    new Partner_List_DTO(id, name, email, phone, officecity, status, double_balance_amt);
                            getpartnerlist_dtos.add(partnerlistDto);
                        }
                        // The list is published from the background thread. The partner spinner
                        // keeps its previous adapter until onPostExecute runs.
                        DashBoardFragment_reseller.getpartnerlist_dtos = getpartnerlist_dtos;
                    }
                    else {
                        is_status_code2 = false;

                        getpartnerlist_dtos.clear();
                        DashBoardFragment_reseller.getpartnerlist_dtos = getpartnerlist_dtos;
                    }
                } catch (Exception e) {
                    is_status_code2 = false;

                    getpartnerlist_dtos.clear();
                    DashBoardFragment_reseller.getpartnerlist_dtos = getpartnerlist_dtos;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error"+e.getMessage());
                }
            } else {
                is_status_code2 = false;

                getpartnerlist_dtos.clear();
                DashBoardFragment_reseller.getpartnerlist_dtos = getpartnerlist_dtos;
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else"+JsonParser.status);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Rebinds the partner spinner to whatever list was published, even an empty one after
            // a failure. The toast then tells the user the refresh did not succeed.
            mProgressDialog.dismiss();

            adapter8 = new Funnel_partner_dropdown_adapter_staff(mContext,
                    DashBoardFragment_reseller.getpartnerlist_dtos);
            sp_partner_name.setAdapter(adapter8);
            adapter8.notifyDataSetChanged();
            // The check reads the shared flag, which a Resellerdetails run finishing in between
            // can also have changed.
            if (!is_status_code2) {
                ShowLogToast.ShowToast(mContext, "Unable to refresh data now. Please try again later.", Toast.LENGTH_LONG);
            }
        }

    }

    /**
     * Loads the partner list with no name filter from the "Partner" service through
     * WebserviceCall0. It parses and publishes exactly as PartnerdetailsOldAPI does.
     */
    private class PartnerdetailsNewAPI extends AsyncTask<Object, Integer, Object> {
        private ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            getpartnername();
            return null;
        }


        public void getpartnername(){
            String responseString = "";
            String jsonString = null;
            ArrayList<Partner_List_DTO> getpartnerlist_dtos;
            getpartnerlist_dtos = new ArrayList<>();
            try {
                getpartnerlist_dtos.clear();
                JSONObject subjsonobj = new JSONObject();

                subjsonobj.put("extTransactionId", "-99999");
                subjsonobj.put("UAN", client_UAN);
                subjsonobj.put("password", "YOUR_API_PASSWORD");
                subjsonobj.put("requestDate", "2002-05-30T09:00:00");
                subjsonobj.put("systemId", "YOUR_SYSTEM_ID");

                JSONObject jsonobj = new JSONObject();
                // Only the Request envelope is sent, with no Name or partner field, so the result
                // depends solely on the UAN in client_UAN.
                jsonobj.put("Request", subjsonobj);

                jsonString = jsonobj.toString();
            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "JSONObject =  " +e.getMessage());
            }

            responseString = JsonParser.WebserviceCall0(new String[]{""}, new String[]{jsonString}, "Partner");
            Log.d(Login_Activity_staff.TAG, "Old Case responseString =  "+responseString);
            if (JsonParser.status == 200) {
                try {
                    is_status_code2 = true;
                    JSONObject jsonObject2 = new JSONObject(responseString);
                    JSONObject jsonObject = jsonObject2.getJSONObject(("d"));
                    Log.d(Login_Activity_staff.TAG, "responseString =  " +responseString);
                    int resultcode = Integer.parseInt(jsonObject.getString("returnCode"));
                    if (resultcode == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("PartnerList");
                        Log.d(Login_Activity_staff.TAG, "" + jsonArray);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            int id = jsonObject1.getInt("ID");
                            String name;
                            if(jsonObject1.isNull("COMPANYNAME")){
                                name = "";
                            }else {
                                name = jsonObject1.getString("COMPANYNAME");
                            }

                            String email = jsonObject1.isNull("EMAIL") ? "" : jsonObject1.getString("EMAIL");
                            String phone = jsonObject1.isNull("PHONE") ? "" : jsonObject1.getString("PHONE");
                            String officecity = jsonObject1.isNull("OFFICECITY") ? "" : jsonObject1.getString("OFFICECITY");
                            String status = jsonObject1.isNull("STATUS") ? "" : jsonObject1.getString("STATUS");

                            String balance_amt;
                            double double_balance_amt;
                            if(jsonObject1.isNull("BALANCE_AMT")){
                                balance_amt = "";
                            }else {
                                balance_amt = jsonObject1.getString("BALANCE_AMT");
                            }
                            if(!balance_amt.equals(null)&& !balance_amt.equals("")&& !balance_amt.equals("null")){
                                double_balance_amt = Double.parseDouble(balance_amt);
                            }else {
                                double_balance_amt = 0.0;
                            }

                            Log.d(Login_Activity_staff.TAG, "name" + name);
                            Partner_List_DTO partnerlistDto =
                                    new Partner_List_DTO(id, name, email, phone, officecity, status, double_balance_amt);
                            getpartnerlist_dtos.add(partnerlistDto);
                        }
                        DashBoardFragment_reseller.getpartnerlist_dtos = getpartnerlist_dtos;
                    }
                    else {
                        is_status_code2 = false;

                        getpartnerlist_dtos.clear();
                        DashBoardFragment_reseller.getpartnerlist_dtos = getpartnerlist_dtos;
                    }
                } catch (Exception e) {
                    is_status_code2 = false;

                    getpartnerlist_dtos.clear();
                    DashBoardFragment_reseller.getpartnerlist_dtos = getpartnerlist_dtos;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff.TAG, "Error"+e.getMessage());
                }
            } else {
                is_status_code2 = false;

                getpartnerlist_dtos.clear();
                DashBoardFragment_reseller.getpartnerlist_dtos = getpartnerlist_dtos;
                Log.d(Login_Activity_staff.TAG, "JsonParser.status in else"+JsonParser.status);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // Rebinds the partner spinner to the published list, empty on failure, and shows a
            // toast when the call did not succeed.
            mProgressDialog.dismiss();

            adapter8 = new Funnel_partner_dropdown_adapter_staff(mContext,
                    DashBoardFragment_reseller.getpartnerlist_dtos);
            sp_partner_name.setAdapter(adapter8);
            adapter8.notifyDataSetChanged();
            if (!is_status_code2) {
                ShowLogToast.ShowToast(mContext, "Unable to refresh data now. Please try again later.", Toast.LENGTH_LONG);
            }
        }

    }

}
