/*
 * Builds the first page of an inquiry form: seven spinners filled from static lists on
 * DashBoardFragment_reseller, plus a checkbox that shows a text field for an existing operator.
 * Each spinner listener copies the chosen entry's name and id into public static fields and writes
 * the id to SharedPreferencesH8iCRM, so other code can read the choice without a reference to this
 * fragment. onCreateView binds views, attaches adapters, then listeners, and only then may restore
 * a saved draft through GetEdittext. SaveEdittext and ClearEdittext write or blank the same
 * preference keys, and a "fragemnt1opened?" flag records that the page has been shown once.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_Funnel_OpportunityBy_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.adapter.Funnel_Businesssegment_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_OpportunityBy_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_SalesRep_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_ServiceType_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_Subscribercategory_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_branchname_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_businessentity_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;

import java.util.ArrayList;

public class Create_inquiry_1type_opportunity extends Fragment {
    Activity mContext;
    View rootView;
    TextView tv_service_type, tv_opportunity_info, tv_opportunity_by, tv_business_segment, tv_subscriber_category, tv_business_entity, tv_branch_name, tv_sales_rep,tv_existing_operator;
    Spinner sp_service_type, sp_opportunity_by, sp_business_segment, sp_subscriber_category, sp_business_entity, sp_branch_name, sp_sales_rep;
    LinearLayout ll_existing_operator;
    CardView ll_rg_service_type,ll_opportunity_details;
    /**
     * Static, so these point at the views bound by the most recently created instance;
     * ClearEdittext and SaveEdittext act on them through that reference.
     */
    public static CheckBox cb_internet_conn;
    public static EditText ed_existing_operator;
    /**
     * Each name/id pair is set only by the matching spinner listener and stays empty until that
     * spinner reports a selection; only the ids are written to preferences.
     */
    public static String serviceid = "";
    public static String servicename = "";
    public static String salesrepname = "";
    public static String salesrepid = "";
    public static String branchname = "";
    public static String branchid = "";
    public static String businesssegment_name = "";
    public static String businesssegment_id = "";
    public static String business_entityname = "";
    public static String business_entityid = "";
    public static String subscriber_categoryname = "";
    public static String subscriber_categoryid = "";
    public static String opportunityname = "";
    public static String opportunityid = "";
    /**
     * Filled from the text field at the moment the checkbox is turned on, emptied by
     * ClearEdittext, and persisted by SaveEdittext.
     */
    public static String existing_operator = "";
    ArrayList<Get_Funnel_OpportunityBy_List_DTO> countryList;
    private final int FIVE_SECONDS = 5000;
    private ProgressDialog mProgressDialog;
    /**
     * Values read back by GetEdittext before it moves the spinners; ClearEdittext resets every one
     * of them to empty or false.
     */
    private static String getserviceid = "";
    private static String getservicename = "";
    private static String getsalesrepname = "";
    private static String getsalesrepid = "";
    private static String getbranchname = "";
    private static String getbranchid = "";
    private static String getbusinesssegment_name = "";
    private static String getbusinesssegment_id = "";
    private static String getbusiness_entityname = "";
    private static String getbusiness_entityid = "";
    private static String getsubscriber_categoryname = "";
    private static String getsubscriber_categoryid = "";
    private static String getopportunityname = "";
    private static String getopportunityid = "";
    private static boolean getis_existing_operator = false;
    private static String geted_existing_operator = "";
    /**
     * Computed once in onCreateView and not refreshed afterwards.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    /**
     * Each adapter wraps one static list from DashBoardFragment_reseller; all are created in
     * Setapinner_adapters.
     */
    Funnel_ServiceType_dropdown_adapter_staff adapter7;
    Funnel_SalesRep_dropdown_adapter_staff adapter6;
    Funnel_branchname_dropdown_adapter_staff adapter5;
    Funnel_Businesssegment_dropdown_adapter_staff adapter4;
    Funnel_Subscribercategory_dropdown_adapter_staff adapter3;
    Funnel_businessentity_dropdown_adapter_staff adapter2;
    Funnel_OpportunityBy_dropdown_adapter_staff adapter1;
    /**
     * Loaded in GetSharePrefs from the separate staff preference store.
     */
    String staff_UAN = "";

    /**
     * Resets the draft. Unchecking the box also fires its listener if the box was checked and the
     * listener is attached, which hides the operator section and stores false. The public static
     * id and name fields and the spinner positions are left as they are.
     */
    public void ClearEdittext() {
        existing_operator = "";
        ed_existing_operator.clearComposingText();
        cb_internet_conn.setChecked(false);

        // Name keys are blanked as well, although SaveEdittext writes only the id keys.
        SharedPreferencesH8iCRM.putString("serviceid", "");
        SharedPreferencesH8iCRM.putString("servicename", "");
        SharedPreferencesH8iCRM.putString("salesrepname", "");
        SharedPreferencesH8iCRM.putString("salesrepid", "");
        SharedPreferencesH8iCRM.putString("branchname", "");
        SharedPreferencesH8iCRM.putString("branchid", "");
        SharedPreferencesH8iCRM.putString("businesssegment_name", "");
        SharedPreferencesH8iCRM.putString("businesssegment_id", "");
        SharedPreferencesH8iCRM.putString("business_entityname", "");
        SharedPreferencesH8iCRM.putString("business_entityid", "");
        SharedPreferencesH8iCRM.putString("subscriber_categoryname", "");
        SharedPreferencesH8iCRM.putString("subscriber_categoryid", "");
        SharedPreferencesH8iCRM.putString("opportunityname", "");
        SharedPreferencesH8iCRM.putString("opportunityid", "");
        SharedPreferencesH8iCRM.putBoolean("is_existing_operator", false);
        SharedPreferencesH8iCRM.putString("ed_existing_operator", "");

        // Clearing the cached values keeps a later GetEdittext from seeing values from the
        // previous draft before it reads preferences again.
        getserviceid = "";
        getservicename = "";
        getsalesrepname = "";
        getsalesrepid = "";
        getbranchname = "";
        getbranchid = "";
        getbusinesssegment_name = "";
        getbusinesssegment_id = "";
        getbusiness_entityname = "";
        getbusiness_entityid = "";
        getsubscriber_categoryname = "";
        getsubscriber_categoryid = "";
        getopportunityname = "";
        getopportunityid = "";
        getis_existing_operator = false;
        geted_existing_operator = "";
    }

    /**
     * The ids stored here are the ones last reported by the spinner listeners, which already write
     * each id when it changes, so the new information this adds is the checkbox state and the
     * operator text.
     */
    public void SaveEdittext() {
        SharedPreferencesH8iCRM.putString("serviceid", serviceid);
        SharedPreferencesH8iCRM.putString("salesrepid", salesrepid);
        SharedPreferencesH8iCRM.putString("branchid", branchid);
        SharedPreferencesH8iCRM.putString("businesssegment_id", businesssegment_id);
        SharedPreferencesH8iCRM.putString("business_entityid", business_entityid);
        SharedPreferencesH8iCRM.putString("subscriber_categoryid", subscriber_categoryid);
        SharedPreferencesH8iCRM.putString("opportunityid", opportunityid);
        SharedPreferencesH8iCRM.putBoolean("is_existing_operator", cb_internet_conn.isChecked());
        // Takes the static existing_operator, not the live EditText text; onfocuslost writes the
        // live text under the same key when the field loses focus.
        SharedPreferencesH8iCRM.putString("ed_existing_operator", Create_inquiry_1type_opportunity.existing_operator);


    }

    /**
     * Only ids and the existing-operator state are read back, matching what SaveEdittext writes.
     * Each spinner is moved to the entry with its saved id, so its first report stores that id again.
     */
    public void GetEdittext() {
        getserviceid = SharedPreferencesH8iCRM.getString("serviceid", "");
        getsalesrepid = SharedPreferencesH8iCRM.getString("salesrepid", "");
        getbranchid = SharedPreferencesH8iCRM.getString("branchid", "");
        getbusinesssegment_id = SharedPreferencesH8iCRM.getString("businesssegment_id", "");
        getbusiness_entityid = SharedPreferencesH8iCRM.getString("business_entityid", "");
        getsubscriber_categoryid = SharedPreferencesH8iCRM.getString("subscriber_categoryid", "");
        getopportunityid = SharedPreferencesH8iCRM.getString("opportunityid", "");
        getis_existing_operator = SharedPreferencesH8iCRM.getBoolean("is_existing_operator", false);
        geted_existing_operator = SharedPreferencesH8iCRM.getString("ed_existing_operator", "");

        // Each loop compares the saved id with String.valueOf(getID()) for every entry. Example:
        // saved "3" and list ids "1", "3", "7" give setSelection(1). With no match the spinner
        // keeps its position; with duplicate ids the last match wins because the loop does not
        // stop early.
        for (int k = 0; k < DashBoardFragment_reseller.get_funnelServiceTypeList_dtos.size(); k++) {
            if (getserviceid.equals(String.valueOf(DashBoardFragment_reseller.get_funnelServiceTypeList_dtos.get(k).getID()))) {
                sp_service_type.setSelection(k);
            }
        }
        for (int k = 0; k < DashBoardFragment_reseller.get_funnelSalesRep_list_dtos.size(); k++) {
            if (getsalesrepid.equals(String.valueOf(DashBoardFragment_reseller.get_funnelSalesRep_list_dtos.get(k).getID()))) {
                sp_sales_rep.setSelection(k);
            }
        }
        for (int k = 0; k < DashBoardFragment_reseller.get_funnelBranchnameList_dtos.size(); k++) {
            if (getbranchid.equals(String.valueOf(DashBoardFragment_reseller.get_funnelBranchnameList_dtos.get(k).getID()))) {
                sp_branch_name.setSelection(k);
            }
        }
        for (int k = 0; k < DashBoardFragment_reseller.get_funnel_businessSegment_list_dtos.size(); k++) {
            if (getbusinesssegment_id.equals(String.valueOf(DashBoardFragment_reseller.get_funnel_businessSegment_list_dtos.get(k).getID()))) {
                sp_business_segment.setSelection(k);
            }
        }
        for (int k = 0; k < DashBoardFragment_reseller.get_funnel_businessentity_list_dtos.size(); k++) {
            if (getbusiness_entityid.equals(String.valueOf(DashBoardFragment_reseller.get_funnel_businessentity_list_dtos.get(k).getID()))) {
                sp_business_entity.setSelection(k);
            }
        }
        for (int k = 0; k < DashBoardFragment_reseller.get_funnel_subscribercategory_list_dtos.size(); k++) {
            if (getsubscriber_categoryid.equals(String.valueOf(DashBoardFragment_reseller.get_funnel_subscribercategory_list_dtos.get(k).getID()))) {
                sp_subscriber_category.setSelection(k);
            }
        }
        for (int k = 0; k < DashBoardFragment_reseller.get_funnel_opportunityBy_list_dtos.size(); k++) {
            if (getopportunityid.equals(String.valueOf(DashBoardFragment_reseller.get_funnel_opportunityBy_list_dtos.get(k).getID()))) {
                sp_opportunity_by.setSelection(k);
            }
        }

        // Only the checked state is restored; when it is false the box and field are left alone,
        // and onCreateView then hides the section.
        if (getis_existing_operator == true) {
            cb_internet_conn.setChecked(true);
            ll_existing_operator.setVisibility(View.VISIBLE);
            ed_existing_operator.setText(geted_existing_operator);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.create_inquiry_fragment_1type_opportunity, container, false);
        // Keeps the keyboard from opening on its own when the page appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContext = getActivity();
        // Connectivity is checked once per view creation.
        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();
        // GetSharePrefs initialises the preference helpers, so it must run before the preference
        // reads below; BindIDs must run before SetTypeFace and everything else that touches the
        // views.
        GetSharePrefs();
        BindIDs();
        SetTypeFace();

        // Without this right the opportunity details card is hidden, but its spinners still get
        // adapters and listeners below, so their selections are still stored.
        if (SharedPreferencesH8iCRM.getBoolean("OpportunityInformationRights", false) == false) {
            ll_opportunity_details.setVisibility(View.GONE);
        }
        // An exception in any step skips the rest of this block; the checkbox handling below still
        // runs and the view is still returned.
        try {
            Setapinner_adapters();
            Onitemselect();
            onfocuslost();
            // Restore saved values only when this page was opened before and a service type was chosen
            if (SharedPreferencesH8iCRM.getBoolean("fragemnt1opened?", false) == true && !SharedPreferencesH8iCRM.getString("serviceid", "").equals("0") && !SharedPreferencesH8iCRM.getString("serviceid", "").equals("")) {
                GetEdittext();
            }
        } catch (Exception e) {
        }

        // This runs after the restore step, so the existing-operator section starts hidden unless
        // GetEdittext has just checked the box. After this, only the checkbox listener below shows
        // or hides it.
        if (!cb_internet_conn.isChecked()) {
            ll_existing_operator.setVisibility(View.GONE);
        }

        // Attached after the restore step, so the setChecked(true) inside GetEdittext does not
        // trigger this listener; only user changes and later setChecked calls do.
        cb_internet_conn.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

                if (cb_internet_conn.isChecked()) {
                    ll_existing_operator.setVisibility(View.VISIBLE);
                    ed_existing_operator.requestFocus();
                    // Captures whatever the field holds when the box is checked, which is empty
                    // unless text was restored or typed earlier.
                    existing_operator = ed_existing_operator.getText().toString().trim();

                } else {
                    ll_existing_operator.setVisibility(View.GONE);
                }
                // Written on both check and uncheck, so the stored flag follows the box without
                // waiting for SaveEdittext.
                SharedPreferencesH8iCRM.putBoolean("is_existing_operator", cb_internet_conn.isChecked());
            }

        });
        // Set after the first full set-up, so the next creation of this page passes the restore
        // condition when a service type was chosen.
        SharedPreferencesH8iCRM.putBoolean("fragemnt1opened?", true);
        return rootView;

    }

    /**
     * Persists the trimmed operator text as soon as the field loses focus, so the text survives
     * without a SaveEdittext call; the static existing_operator is not updated here.
     */
    public void onfocuslost(){
        ed_existing_operator.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("ed_existing_operator",ed_existing_operator.getText().toString().trim());
                }
            }

        });
    }

    /**
     * Every listener uses position as an index into the same static list its adapter wraps, so
     * list and adapter must stay in step. A Spinner also reports its initial position, so the
     * first entry's id gets stored when the page is first laid out.
     */
    public void Onitemselect() {
        sp_service_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                servicename = DashBoardFragment_reseller.get_funnelServiceTypeList_dtos.get(position).getNAME();
                serviceid = DashBoardFragment_reseller.get_funnelServiceTypeList_dtos.get(position).getID();
                SharedPreferencesH8iCRM.putString("serviceid", serviceid);

                // Exact, case-sensitive match on the entry name; any other name, including a
                // different case, stores false.
                if (servicename.equals("SME")) {
                    SharedPreferencesH8iCRM.putBoolean("smeoption", true);
                } else {
                    SharedPreferencesH8iCRM.putBoolean("smeoption", false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_sales_rep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                salesrepname = DashBoardFragment_reseller.get_funnelSalesRep_list_dtos.get(position).getNAME();
                salesrepid = DashBoardFragment_reseller.get_funnelSalesRep_list_dtos.get(position).getID();
                SharedPreferencesH8iCRM.putString("salesrepid", salesrepid);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp_branch_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                branchname = DashBoardFragment_reseller.get_funnelBranchnameList_dtos.get(position).getNAME();
                branchid = DashBoardFragment_reseller.get_funnelBranchnameList_dtos.get(position).getID();
                SharedPreferencesH8iCRM.putString("branchid", branchid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_business_segment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                businesssegment_name = DashBoardFragment_reseller.get_funnel_businessSegment_list_dtos.get(position).getNAME();
                businesssegment_id = DashBoardFragment_reseller.get_funnel_businessSegment_list_dtos.get(position).getID();
                SharedPreferencesH8iCRM.putString("businesssegment_id", businesssegment_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_subscriber_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                subscriber_categoryname = DashBoardFragment_reseller.get_funnel_subscribercategory_list_dtos.get(position).getNAME();
                subscriber_categoryid = DashBoardFragment_reseller.get_funnel_subscribercategory_list_dtos.get(position).getID();
                SharedPreferencesH8iCRM.putString("subscriber_categoryid", subscriber_categoryid);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_opportunity_by.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                opportunityname = DashBoardFragment_reseller.get_funnel_opportunityBy_list_dtos.get(position).getNAME();
                opportunityid = DashBoardFragment_reseller.get_funnel_opportunityBy_list_dtos.get(position).getID();
                SharedPreferencesH8iCRM.putString("opportunityid", opportunityid);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_business_entity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                business_entityname = DashBoardFragment_reseller.get_funnel_businessentity_list_dtos.get(position).getNAME();
                business_entityid = DashBoardFragment_reseller.get_funnel_businessentity_list_dtos.get(position).getID();
                SharedPreferencesH8iCRM.putString("business_entityid", business_entityid);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Uses a stored position index, not an id, defaulting to 0. It runs before GetEdittext, so
        // a restored business entity id overrides this default.
        sp_business_entity.setSelection(SharedPreferencesH8iCRM.getInt("defaultbusinessentity",0));
    }

    /**
     * Adapters are created in a fixed order; an exception, for example from a missing list, stops
     * the remaining ones and is caught here, leaving those spinners without an adapter.
     */
    public void Setapinner_adapters() {

        try {

            adapter1 = new Funnel_OpportunityBy_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnel_opportunityBy_list_dtos);
            sp_opportunity_by.setAdapter(adapter1);
            adapter1.notifyDataSetChanged();

            adapter2 = new Funnel_businessentity_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnel_businessentity_list_dtos);
            sp_business_entity.setAdapter(adapter2);
            adapter2.notifyDataSetChanged();

            adapter3 = new Funnel_Subscribercategory_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnel_subscribercategory_list_dtos);
            sp_subscriber_category.setAdapter(adapter3);
            adapter3.notifyDataSetChanged();

            adapter4 = new Funnel_Businesssegment_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnel_businessSegment_list_dtos);
            sp_business_segment.setAdapter(adapter4);
            adapter4.notifyDataSetChanged();

            adapter5 = new Funnel_branchname_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelBranchnameList_dtos);
            sp_branch_name.setAdapter(adapter5);
            adapter5.notifyDataSetChanged();


            adapter6 = new Funnel_SalesRep_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelSalesRep_list_dtos);
            sp_sales_rep.setAdapter(adapter6);
            adapter6.notifyDataSetChanged();

            adapter7 = new Funnel_ServiceType_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelServiceTypeList_dtos);
            sp_service_type.setAdapter(adapter7);
            adapter7.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Applies one shared typeface to every label, asking ConstantsH8 for it once per label.
     */
    public void SetTypeFace() {
        tv_service_type.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_opportunity_info.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_opportunity_by.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_business_segment.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_category.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_business_entity.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_branch_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_sales_rep.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_existing_operator.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Needs rootView to be inflated first; each cast assumes the layout declares that id with that
     * view type.
     */
    public void BindIDs() {
        ll_rg_service_type = (CardView) rootView.findViewById(R.id.ll_rg_service_type);
        tv_service_type = (TextView) rootView.findViewById(R.id.tv_service_type);
        sp_service_type = (Spinner) rootView.findViewById(R.id.sp_service_type);

        ll_opportunity_details = (CardView) rootView.findViewById(R.id.ll_opportunity_details);
        tv_opportunity_info = (TextView) rootView.findViewById(R.id.tv_opportunity_info);

        tv_opportunity_by = (TextView) rootView.findViewById(R.id.tv_opportunity_by);
        sp_opportunity_by = (Spinner) rootView.findViewById(R.id.sp_opportunity_by);
        tv_business_segment = (TextView) rootView.findViewById(R.id.tv_business_segment);
        sp_business_segment = (Spinner) rootView.findViewById(R.id.sp_business_segment);
        tv_subscriber_category = (TextView) rootView.findViewById(R.id.tv_subscriber_category);
        sp_subscriber_category = (Spinner) rootView.findViewById(R.id.sp_subscriber_category);
        tv_business_entity = (TextView) rootView.findViewById(R.id.tv_business_entity);
        sp_business_entity = (Spinner) rootView.findViewById(R.id.sp_business_entity);
        tv_branch_name = (TextView) rootView.findViewById(R.id.tv_branch_name);
        sp_branch_name = (Spinner) rootView.findViewById(R.id.sp_branch_name);
        tv_sales_rep = (TextView) rootView.findViewById(R.id.tv_sales_rep);
        sp_sales_rep = (Spinner) rootView.findViewById(R.id.sp_sales_rep);
        cb_internet_conn = (CheckBox) rootView.findViewById(R.id.cb_internet_conn);
        ll_existing_operator = (LinearLayout) rootView.findViewById(R.id.ll_existing_operator);
        tv_existing_operator = (TextView) rootView.findViewById(R.id.tv_existing_operator);
        ed_existing_operator = (EditText) rootView.findViewById(R.id.ed_existing_operator);


    }

    /**
     * Both helpers are initialised with the activity, so mContext must be assigned before this
     * call, as onCreateView does.
     */
    public void GetSharePrefs() {

        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
        staff_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");

    }

    /**
     * Nothing is refreshed on resume; all set-up and restoring happens in onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();


    }


}
