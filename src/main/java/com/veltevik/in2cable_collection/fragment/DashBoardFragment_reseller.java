/*
 * Builds the reseller home dashboard. onCreateView inflates the layout, binds the views, wires the
 * tile taps and reads cached counts from shared preferences. It then resets the shared static
 * lookup lists, schedules an immediate AlarmReceiver broadcast and starts GetDashboardTask. That
 * task calls the GetDashboardCount service off the UI thread, writes today's payment rows and
 * counts back into preferences, and fills the collection panel. The case-list and PTP tiles run
 * GetCaseReasonListTask, which loads level-one case reasons into a static list and then swaps in
 * CaseFragment_reseller. Both tasks share the is_status_code_franchise flag, the progress dialog
 * field and the parsed JSON fields.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevik.in2cable_collection.AlarmReceiver;
import com.veltevik.in2cable_collection.DTO.CustomerAccountListDTO;
import com.veltevik.in2cable_collection.DTO.GetReasonList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelAddedItemslist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelAssociatedlevelList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelBranchnameList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelInstallationchargeList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelItemMFGIDlist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelItemTypelist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelItemlist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelLocationlevel1List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelLocationlevel2List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelLocationlevel3List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelLocationlevel4List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelModeOfPaymentlist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelProbablePlanlist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelSalesRep_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelServiceAreaList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelServiceTypeList_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelStaticIPlist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelSubscriberType_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_BusinessSegment_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_Businessentity_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_DocumentType_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_OpportunityBy_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_Rights_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_SubDocumentType_List_DTO;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_Subscribercategory_List_DTO;
import com.veltevik.in2cable_collection.DTO.GetinquiryList_DTO;
import com.veltevik.in2cable_collection.DTO.Partner_List_DTO;
import com.veltevik.in2cable_collection.DTO.Reseller_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Cheque_Bounce_List_Activity;
import com.veltevik.in2cable_collection.activity.Customer_List_Activity_staff;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.activity.PaymentCustomer_List_Activity_staff;
import com.veltevik.in2cable_collection.constants.Animation_zoom;
import com.veltevik.in2cable_collection.constants.ArcProgress;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.materialdesign.views.LayoutRipple;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the platform android.app.Fragment, so every screen change below goes through
 * getActivity().getFragmentManager() rather than a support manager, and each replacement targets
 * R.id.frame_container.
 */
public class DashBoardFragment_reseller extends Fragment {

    /**
     * Tappable tiles bound in Bind_IDs; ll_upcoming_renewal is declared but never bound, and
     * ll_check_bounce_details is the field that holds the renewal/cheque tile.
     */
    LayoutRipple ll_upcoming_renewal,ll_caselist,ll_check_bounce_details,ll_mycollection,ll_customer_list,ll_dashboard_payment_tab,ll_dashboard_newcase_tab,ll_ptp;
    ArcProgress arc_progress1_case, arc_progress2_case;
    AlertDialog error_dialog_box;
    Context mContext;
    LinearLayout ll_dashboard_arc_process_case,ll_lastupdated,ll_dashboard_arc_process_case2;
    TextView tv_sd_for_start_date_title,tv_sd_last_update_time_title,tv_session_detail_for_end_date,tv_session_detail_for_start_date,tv_sd_session_duration_title,tv_sd_total_data_transfer_title;
    TextView tv_db_first_processbar_upcoming_renewal_title,tv_db_second_processbar_complete_title,tv_renew_customer,tv_dashboard_newcase_title,tv_dashboard_payment_title;
    /**
     * Success flag written by whichever background task ran last and read back in that task's
     * onPostExecute; each onPostExecute resets it to false after a success so a later task starts
     * from a clean state.
     */
    Boolean is_status_code_franchise = false;
    ProgressDialog mProgressDialog;
    JSONArray json_reason_array;
    JSONObject jsonobject_main,jsonobject_main_d,jsonobject_reason;
    /**
     * Both are kept as strings because they come from preferences as strings; onCreateView parses
     * them with Integer.parseInt to size the arcs, so a non-numeric value skips the arc setup
     * through the catch there.
     */
    String upcoming_renewal,pending_case;
    int active_case,new_activation_pending_case,suspeded_case,terminated_case,inactive_case,spidigo_case;
    /**
     * Filled by GetSharePrefsData; client_UAN is sent as the UAN field in both service requests,
     * so it must be read before either task starts.
     */
    String user_name,password,client_UAN;
    GetReasonList_DTO GetReasonList_DTO;

    // ArrayList for Reason name
    static ArrayList<GetReasonList_DTO> GetReasonList_DTO_array = new ArrayList<GetReasonList_DTO>();
    /**
     * Declared here but not filled anywhere in this class.
     */
    static ArrayList<GetinquiryList_DTO> GetinquiryList_DTO_array = new ArrayList<GetinquiryList_DTO>();
    /**
     * Shared lookup lists for the funnel screens. setalarm replaces each with a new empty list
     * every time the dashboard view is created, so any contents loaded earlier are dropped at that
     * point.
     */
    public static ArrayList<Get_Funnel_Rights_List_DTO> get_funnel_rights_list_dtos;
    public static ArrayList<Get_FunnelServiceTypeList_DTO> get_funnelServiceTypeList_dtos;
    public static ArrayList<Get_Funnel_OpportunityBy_List_DTO> get_funnel_opportunityBy_list_dtos;
    public static ArrayList<Get_FunnelSalesRep_List_DTO> get_funnelSalesRep_list_dtos;
    public static ArrayList<Get_FunnelBranchnameList_DTO> get_funnelBranchnameList_dtos;
    public static ArrayList<Get_Funnel_Businessentity_List_DTO> get_funnel_businessentity_list_dtos;
    public static ArrayList<Get_Funnel_BusinessSegment_List_DTO> get_funnel_businessSegment_list_dtos;
    public static ArrayList<Get_Funnel_Subscribercategory_List_DTO> get_funnel_subscribercategory_list_dtos;
    public static ArrayList<Reseller_List_DTO> getresellerlist_dtos;
    public static ArrayList<Partner_List_DTO> getpartnerlist_dtos;
    public static ArrayList<Get_FunnelProbablePlanlist_DTO> get_funnelProbablePlanlist_dtos;
    public static ArrayList<Get_FunnelInstallationchargeList_DTO> get_funnelInstallationchargeList_dtos;
    public static ArrayList<Get_FunnelStaticIPlist_DTO> get_funnelStaticIPlist_dtos;
    public static ArrayList<Get_FunnelModeOfPaymentlist_DTO> get_funnelModeOfPaymentlist_dtos;
    public static ArrayList<Get_FunnelItemlist_DTO> get_funnelItemlist_dtos;
    public static ArrayList<Get_FunnelServiceAreaList_DTO> get_funnelServiceAreaList_dtos;
    public static ArrayList<Get_FunnelAssociatedlevelList_DTO> get_funnelAssociatedlevelList_dtos;
    public static ArrayList<Get_FunnelLocationlevel1List_DTO> get_funnelLocationlevel1List_dtos;
    public static ArrayList<Get_FunnelLocationlevel2List_DTO> get_funnelLocationlevel2List_dtos;
    public static ArrayList<Get_FunnelLocationlevel3List_DTO> get_funnelLocationlevel3List_dtos;
    public static ArrayList<Get_FunnelLocationlevel4List_DTO> get_funnelLocationlevel4List_dtos;
    public static ArrayList<Get_Funnel_DocumentType_List_DTO> get_funnel_documentType_list_dtos;
    public static ArrayList<Get_FunnelSubscriberType_List_DTO> get_funnelSubscriberType_list_dtos;
    public static ArrayList<Get_Funnel_SubDocumentType_List_DTO> get_funnel_subDocumentType_list_dtos;
    public static ArrayList<Get_FunnelItemMFGIDlist_DTO> get_funnelItemMFGIDlist_dtos;
    public static ArrayList<Get_FunnelItemTypelist_DTO> get_funnelItemTypelist_dtos;

    // ArrayList for Added items
    public static ArrayList<Get_FunnelAddedItemslist_DTO> get_funnelAddedItemslist_dtos;

    // ArrayList to get ID for Doc Sub Doc and to get file content across intent
    public static ArrayList<String> docidlist;
    /**
     * Parallel string lists replaced together in setalarm, so they always start empty and the same
     * length after the dashboard view is built.
     */
    public static ArrayList<String> docsubidlist;
    public static ArrayList<String> filenamelist;
    public static ArrayList<String> filenamelistQUOT;
    public static ArrayList<String> datetimelistQUOT;
    public static ArrayList<String> quotremark;


    private LinearLayout ll_collection_dashboard;
    /**
     * Declared but not filled or read by the code here.
     */
    ArrayList <CustomerAccountListDTO> session_array = new ArrayList<CustomerAccountListDTO>();
    /**
     * Holds the returnCode string from the latest response of either task; only the value "0"
     * counts as success after parsing.
     */
    String returnCode = "";
    Boolean isInternetPresent = false;
    Boolean is_status_code = false;
    Boolean is_status_code2 = false;
    TextView tv_total_collection_title,tv_total_collection,tv_collected_ampunt,tv_collection_type,tv_collection_count;
    LinearLayout ll_total_collection,ll_collection_details;
    /**
     * Created in onCreateView and reused by the click handlers to re-check connectivity at tap
     * time instead of relying on the value captured at startup.
     */
    ConnectionDetector cd;
    View rootView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so getView() is the inflated rootView here and its window token
        // is available for hiding the soft keyboard.
        super.onActivityCreated(savedInstanceState);
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Later helpers (ConnectionDetector, typefaces, preferences, dialogs) all use this
        // activity context, so it must be set before any of them run.
        mContext = getActivity();
        setHasOptionsMenu(true);
        // The action bar may be absent under some themes, hence the null check before setting the
        // grey HTML-styled title.
        if (getActivity().getActionBar() != null)
            getActivity().getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Home</font>"));

        rootView = inflater.inflate(R.layout.staff_fragment_dashboard, container, false);
        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();
        // Zeroing these two counters before the dashboard call means the collection tile shows "No
        // Data Found" and the cheque tile shows "No Cheque Bounce For Today" until
        // GetDashboardTask stores fresh values.
        SharedPreferencesH8iCRM.putInt("CollectionLength",0);
        SharedPreferencesH8iCRM.putInt("TotalChequeBounceToday",0);

        // Order matters: views must be bound before SetTypeFace and TabsClickEvents touch them,
        // and GetSharePrefsData must run before GetDashboardTask so client_UAN is set when the
        // request body is built.
        Bind_IDs();
        SetTypeFace();
        TabsClickEvents();

        GetSharePrefsData();
        // setalarm also recreates the static lookup lists, so anything that uses them after this
        // point sees empty lists.
        setalarm();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        Animation_zoom.Load_Zoom_Animation(mContext);

        // Cleared only here; GetCaseReasonListTask appends to this list, so each run of that task
        // within the same view adds its reasons after the ones already present.
        GetReasonList_DTO_array.clear();

        try {
            // The task runs asynchronously, so the arc values set below come from preferences
            // saved by an earlier run, not from this request; this run only stores the new pending
            // count for the next time the view is built.
            new GetDashboardTask().execute();
        }catch (Exception e){

        }

        try {
            // Staggered start delays of 500 and 700 make the two arc panels animate one after the
            // other.
            Animation_zoom.arc_anim(ll_dashboard_arc_process_case, 500);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            try {
                Animation_zoom.arc_anim(ll_dashboard_arc_process_case2, 700);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Everything in this try shares one catch, so a failure stops the remaining steps; for
            // example an empty UpcomingRenewal sets the pending arc but throws at the
            // upcoming-renewal parse, leaving the first arc unset.
            tv_db_second_processbar_complete_title.setText(pending_case);
            tv_db_first_processbar_upcoming_renewal_title.setText("Upcoming Renewal : "+upcoming_renewal);


            // The max is the value plus 100, so the arc never shows full; for example a pending
            // count of 25 gives max 125 and progress 25, about a fifth of the arc.
            arc_progress2_case.setMax(Integer.parseInt(pending_case)+100);
            arc_progress2_case.setProgress(Integer.parseInt(pending_case));

            arc_progress1_case.setMax(Integer.parseInt(upcoming_renewal)+100);
            arc_progress1_case.setProgress(Integer.parseInt(upcoming_renewal));

        }catch (Exception e){
            Log.d(Login_Activity_staff. TAG , String.valueOf (e.getMessage ()));
        }

        return rootView;
    }

    /**
     * Looks up every view from rootView; must run after inflation and before any method that reads
     * these fields, or they stay null.
     */
    public void Bind_IDs(){

        ll_dashboard_arc_process_case = (LinearLayout)rootView.findViewById(R.id.ll_dashboard_arc_process_case);
        ll_dashboard_arc_process_case2 = (LinearLayout)rootView.findViewById(R.id.ll_dashboard_arc_process_case2);
        ll_dashboard_payment_tab = (LayoutRipple)rootView.findViewById(R.id.ll_dashboard_payment_tab);
        ll_dashboard_newcase_tab = (LayoutRipple)rootView.findViewById(R.id.ll_dashboard_newcase_tab);
        tv_dashboard_newcase_title= (TextView) rootView.findViewById(R.id.tv_dashboard_newcase_title);
        tv_dashboard_payment_title = (TextView) rootView.findViewById(R.id.tv_dashboard_payment_title);
        tv_db_first_processbar_upcoming_renewal_title = (TextView) rootView.findViewById(R.id.tv_db_first_processbar_upcoming_renewal_title);
        tv_db_second_processbar_complete_title = (TextView) rootView.findViewById(R.id.tv_db_second_processbar_complete_title);
        arc_progress1_case = (ArcProgress)rootView.findViewById(R.id.arc_progress1_case);
        arc_progress2_case = (ArcProgress)rootView.findViewById(R.id.arc_progress2_case);
        ll_customer_list = (LayoutRipple)rootView.findViewById(R.id.ll_customer_list);
        ll_caselist= (LayoutRipple) rootView.findViewById(R.id.ll_caselist);
        ll_mycollection= (LayoutRipple) rootView.findViewById(R.id.ll_mycollection);
        // This field is bound to the view whose id is ll_upcoming_renewal, and its click handler
        // below opens the cheque-bounce list.
        ll_check_bounce_details = (LayoutRipple)rootView.findViewById(R.id.ll_upcoming_renewal);
        tv_renew_customer = (TextView)rootView.findViewById(R.id.tv_renew_customer);
        // 1st stackview
        ll_collection_dashboard = (LinearLayout)rootView.findViewById(R.id.ll_collection_dashboard);
        ll_total_collection = (LinearLayout)rootView.findViewById(R.id.ll_total_collection);
        ll_collection_details = (LinearLayout)rootView.findViewById(R.id.ll_collection_details);

        tv_total_collection = (TextView)rootView.findViewById(R.id.tv_total_collection);
        tv_total_collection_title = (TextView)rootView.findViewById(R.id.tv_total_collection_title);
        tv_collection_type= (TextView)rootView.findViewById(R.id.tv_collection_type);
        tv_collected_ampunt = (TextView)rootView.findViewById(R.id.tv_collected_ampunt);
        tv_collection_count = (TextView)rootView.findViewById(R.id.tv_collection_count);

        ll_ptp = (LayoutRipple)rootView.findViewById(R.id.ll_ptp);
    }

    /**
     * Attaches one listener per tile; fragment tiles replace the frame_container content and push
     * this class's name on the back stack so Back returns to the dashboard, while activity tiles
     * start a new activity with a custom transition.
     */
    public void TabsClickEvents(){

        ll_collection_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the list only when more than one collection row was stored, because row 0
                // is already shown as the headline total; one row or none shows a toast instead.
                if(SharedPreferencesH8iCRM.getInt("CollectionLength",0) > 1) {
                    CollectionListFragment fragment = new CollectionListFragment();
                    FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                    transaction.replace(R.id.frame_container, fragment).addToBackStack(DashBoardFragment_reseller.class.getName()).commit();
                }
                else {
                    ShowLogToast.ShowToast(mContext,"No Data Found",0);
                }
            }
        });

        ll_dashboard_payment_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PaymentCustomer_List_Activity_staff.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_next_in, R.anim.slide_next_out);
            }
        });

        ll_dashboard_newcase_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateCaseFragment_reseller Fragment = new CreateCaseFragment_reseller();
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                transaction.replace(R.id.frame_container, Fragment).addToBackStack(DashBoardFragment_reseller.class.getName()).commit();
            }
        });

        ll_customer_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, Customer_List_Activity_staff.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
        });

        ll_mycollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MycollectionListFragment fragment = new MycollectionListFragment();
                FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                transaction.replace(R.id.frame_container, fragment).addToBackStack(DashBoardFragment_reseller.class.getName()).commit();
                getActivity().overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
            }
        });

        ll_caselist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // Clearing this flag tells the case screen the user came from the case list
                    // rather than the PTP tile, which sets it to true.
                    SharedPreferencesH8iCRM.putBoolean("CaseList_PTP",false);

                    isInternetPresent = cd.isConnectingToInternet();

                    // With no connection the tap does nothing at all: no task, no toast.
                    if (isInternetPresent) {
                        try {
                            new GetCaseReasonListTask().execute();
                        } catch (Exception e) {
                            Log.d(Login_Activity_staff.TAG, "Error in create");
                        }
                    }
                }catch (Exception e){

                }
            }
        });

        ll_check_bounce_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is written by GetDashboardTask; until that task succeeds it stays at
                // the 0 set in onCreateView, so the list can open only after a successful
                // dashboard load.
                if(SharedPreferencesH8iCRM.getInt("TotalChequeBounceToday",0) == 0){
                    ShowLogToast.ShowToast(mContext,"No Cheque Bounce For Today",1);
                }else {
                    Intent intent = new Intent(mContext, Cheque_Bounce_List_Activity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
                }
            }
        });

        ll_ptp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Setting the flag before branching lets the case screen know it was opened
                    // from the PTP tile on both paths.
                    SharedPreferencesH8iCRM.putBoolean("CaseList_PTP",true);
                    // caseIDforPTPrcvd is set by GetCaseReasonListTask once a reason named
                    // "Payment Collection" has been seen; after that the PTP tile skips the
                    // network call and opens the case screen directly.
                    if (SharedPreferencesH8iCRM.getBoolean("caseIDforPTPrcvd",false)) {
                        CaseFragment_reseller fragment_reseller = new CaseFragment_reseller();
                        FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                        transaction.replace(R.id.frame_container, fragment_reseller).addToBackStack(DashBoardFragment_reseller.class.getName()).commit();
                    }
                    else {
                        isInternetPresent = cd.isConnectingToInternet();

                        if (isInternetPresent) {
                            try {
                                new GetCaseReasonListTask().execute();
                            } catch (Exception e) {
                                Log.d(Login_Activity_staff.TAG, "Error in create");
                            }
                        }
                    }
                }catch (Exception e){

                }

            }
        });


    }

    /**
     * Besides scheduling the alarm, this resets every shared static list to a fresh empty list and
     * clears the apicallsdone? flag, so whatever AlarmReceiver does starts from that blank state.
     */
    private void setalarm()  {

        get_funnel_rights_list_dtos = new ArrayList<Get_Funnel_Rights_List_DTO>();
        get_funnelServiceTypeList_dtos = new ArrayList<Get_FunnelServiceTypeList_DTO>();
        get_funnel_opportunityBy_list_dtos = new ArrayList<Get_Funnel_OpportunityBy_List_DTO>();
        get_funnelSalesRep_list_dtos = new ArrayList<Get_FunnelSalesRep_List_DTO>();
        get_funnelBranchnameList_dtos = new ArrayList<Get_FunnelBranchnameList_DTO>();
        get_funnel_businessentity_list_dtos = new ArrayList<Get_Funnel_Businessentity_List_DTO>();
        get_funnel_businessSegment_list_dtos = new ArrayList<Get_Funnel_BusinessSegment_List_DTO>();
        get_funnel_subscribercategory_list_dtos = new ArrayList<Get_Funnel_Subscribercategory_List_DTO>();
        getresellerlist_dtos = new ArrayList<Reseller_List_DTO>();
        getpartnerlist_dtos = new ArrayList<Partner_List_DTO>();
        get_funnelProbablePlanlist_dtos = new ArrayList<Get_FunnelProbablePlanlist_DTO>();
        get_funnelInstallationchargeList_dtos = new ArrayList<Get_FunnelInstallationchargeList_DTO>();
        get_funnelStaticIPlist_dtos = new ArrayList<Get_FunnelStaticIPlist_DTO>();
        get_funnelModeOfPaymentlist_dtos = new ArrayList<Get_FunnelModeOfPaymentlist_DTO>();
        get_funnelItemlist_dtos = new ArrayList<Get_FunnelItemlist_DTO>();
        get_funnelServiceAreaList_dtos = new ArrayList<Get_FunnelServiceAreaList_DTO>();
        get_funnelAssociatedlevelList_dtos = new ArrayList<Get_FunnelAssociatedlevelList_DTO>();
        get_funnelLocationlevel1List_dtos = new ArrayList<Get_FunnelLocationlevel1List_DTO>();
        get_funnelLocationlevel2List_dtos = new ArrayList<Get_FunnelLocationlevel2List_DTO>();
        get_funnelLocationlevel3List_dtos = new ArrayList<Get_FunnelLocationlevel3List_DTO>();
        get_funnelLocationlevel4List_dtos = new ArrayList<Get_FunnelLocationlevel4List_DTO>();
        get_funnel_documentType_list_dtos = new ArrayList<Get_Funnel_DocumentType_List_DTO>();
        get_funnelSubscriberType_list_dtos = new ArrayList<Get_FunnelSubscriberType_List_DTO>();
        get_funnel_subDocumentType_list_dtos = new ArrayList<Get_Funnel_SubDocumentType_List_DTO>();
        get_funnelItemMFGIDlist_dtos = new ArrayList<Get_FunnelItemMFGIDlist_DTO>();
        get_funnelItemTypelist_dtos = new ArrayList<Get_FunnelItemTypelist_DTO>();
        // ArrayList to display added items
        get_funnelAddedItemslist_dtos = new ArrayList<Get_FunnelAddedItemslist_DTO>();
        // ArrayList to get ID for Doc Sub Doc and to get file content across intent
        docidlist = new ArrayList<String>();
        docsubidlist = new ArrayList<String>();
        filenamelist = new ArrayList<String>();
        filenamelistQUOT = new ArrayList<String>();
        datetimelistQUOT = new ArrayList<String>();
        quotremark = new ArrayList<String>();

        // Set to false before the alarm is scheduled, so the flag is already reset by the time the
        // broadcast can fire.
        SharedPreferencesH8iCRM.putBoolean("apicallsdone?", false);
        // Schedule the alarm receiver to fire now


            AlarmManager alarm = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Log.d("MyActivity", "Alarm On");
            // The trigger time is the current time, so the alarm is due immediately and
            // AlarmManager delivers it as soon as possible; RTC does not wake a sleeping device.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            Intent intent1 = new Intent(mContext, AlarmReceiver.class);
            // Request code 0 with an intent for AlarmReceiver identifies the same PendingIntent on
            // each call, which is what lets cancel below drop an alarm set by an earlier dashboard
            // load.
            PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent1, 0);
            // Cancelling first keeps at most one such alarm pending when the dashboard is created
            // repeatedly.
            alarm.cancel(sender);
            alarm.set(AlarmManager.RTC, (cal.getTimeInMillis()), sender);


    }

    /**
     * Reads cached values from the two preference stores; init is called first so the shared
     * preferences helper has a context before the reads below.
     */
    public void GetSharePrefsData(){

        SharedPreferencesH8iCRM.init(mContext);

        active_case = SharedPreferencesH8iCRM.getInt("Active",0);
        new_activation_pending_case = SharedPreferencesH8iCRM.getInt("New - Activation Pending",0);
        // Defaults differ: UpcomingRenewal falls back to an empty string while TotalPendingP2PCase
        // falls back to "0", so only the pending arc can be drawn on a first run with no saved
        // data.
        upcoming_renewal=SharedPreferencesH8iCRM.getString("UpcomingRenewal","");
        pending_case=SharedPreferencesH8iCRM.getString("TotalPendingP2PCase","0");
        suspeded_case = SharedPreferencesH8iCRM.getInt( "Suspended",0);
        terminated_case = SharedPreferencesH8iCRM.getInt("Terminated",0);
        inactive_case = SharedPreferencesH8iCRM.getInt("Inactive",0);
        spidigo_case = SharedPreferencesH8iCRM.getInt("spidigo",0);
        user_name = SharedPreferencesH8iCRM.getString("username","");
        password = SharedPreferencesH8iCRM.getString("password","");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    public void SetTypeFace(){
        tv_db_first_processbar_upcoming_renewal_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_db_second_processbar_complete_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_dashboard_newcase_title.setTypeface (ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_dashboard_payment_title.setTypeface (ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Loads dashboard counts: onPreExecute shows a blocking dialog, doInBackground makes the
     * service call and writes preferences, onPostExecute dismisses the dialog and fills the
     * collection views on the UI thread.
     */
    private class GetDashboardTask extends AsyncTask<Object, Integer, Object>  {
        /**
         * Per-task copy of the bounce count, set in the background and read in onPostExecute; it
         * is also saved to preferences for the cheque tile's check.
         */
        private int totalChequeBounceToday = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            // Non-cancelable, so the user cannot dismiss it while the request runs; only
            // onPostExecute closes it.
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            getDashboardDetails();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();
            // The flag can be true even if the payment rows failed to parse, because that inner
            // failure only clears it before the bounce count is read; a later failure clears it
            // again in the outer catch.
            if(is_status_code_franchise){
                is_status_code_franchise = false;

            try {
                // Reaching here means the bounce count was read, since a failure there clears the
                // success flag.
                tv_renew_customer.setText("Cheque Bounced : "+totalChequeBounceToday);

                // Read back from preferences rather than from the response, so the panel reflects
                // what getDashboardDetails managed to store.
                int collectLength = SharedPreferencesH8iCRM.getInt("CollectionLength",0);
                if(collectLength>0)
                ll_collection_details.setVisibility(View.VISIBLE);

                // Row 0 fills the headline total; each later row is appended to the three column
                // views with a blank line after it. For example three rows put row 0 in the total
                // and rows 1 and 2 as two lines in each column.
                for(int i=0;i<collectLength;i++){
                    if(i==0){
                        // The defaults only apply if the keys are missing, which cannot happen for
                        // indexes below CollectionLength once a full parse has stored them.
                        tv_total_collection_title.setText(SharedPreferencesH8iCRM.getString("Type"+i,"Total Collection"));
                        tv_total_collection.setText(" Rs. "+String.valueOf(SharedPreferencesH8iCRM.getInt("Amt"+i,0)));
                    }else {
                        // Appends to whatever text the views already hold rather than replacing
                        // it, so the columns grow line by line.
                        tv_collected_ampunt.setText(tv_collected_ampunt.getText() + " Rs. "+String.valueOf(SharedPreferencesH8iCRM.getInt("Amt"+i,0))+"\n\n");
                        tv_collection_type.setText(tv_collection_type.getText() + SharedPreferencesH8iCRM.getString("Type" + i, "Collection")+"\n\n");
                        tv_collection_count.setText(tv_collection_count.getText() + String.valueOf(SharedPreferencesH8iCRM.getInt("Count"+i,0))+"\n\n");
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }else {
                // On failure nothing on screen changes and no message is shown; the tiles keep the
                // counters zeroed in onCreateView.
                Log.d(Login_Activity_staff. TAG, "not getting json response");
            }
        }

        /**
         * Builds the request body, calls the service, and on returnCode 0 stores each payment row
         * as TypeN, AmtN and CountN preference keys plus the row count, the bounce count and the
         * pending count; every other outcome leaves the success flag false.
         */
        private void getDashboardDetails() {
            String jsonString = null;
            try {

                JSONObject jsonobject1 = new JSONObject();
                jsonobject1.put("extTransactionId", "-99999");
                jsonobject1.put("password", "YOUR_API_PASSWORD");
                jsonobject1.put("requestDate", "2002-05-30T09:00:00");
                jsonobject1.put("systemId", "YOUR_SYSTEM_ID");
                jsonobject1.put("UAN", client_UAN);

                JSONObject jsonobject2 = new JSONObject();
                // The service expects the credentials and UAN wrapped in an object under the key
                // Request.
                jsonobject2.put("Request", jsonobject1);

                jsonString = jsonobject2.toString();

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("H8", "Error jsonstring" + e);
            }


            // If building the body failed, jsonString is still null and is passed as is; the
            // outcome is then decided only by the HTTP status below.
            String responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{jsonString}, "GetDashboardCount");

            // JsonParser.status is a shared static holding the status of the latest
            // WebserviceCall, so it has to be read right after the call returns.
            if(JsonParser.status == 200) {
                is_status_code_franchise = true;
                 try {
                    jsonobject_main = new JSONObject(responseString);
                    // The payload sits under the key d; a response without it throws here and is
                    // treated as failure by the outer catch.
                    jsonobject_main_d = jsonobject_main.getJSONObject("d");
                     Log.d(Login_Activity_staff. TAG , "responseString =  "+ responseString);
                    returnCode = jsonobject_main_d.getString("returnCode");
                    int scId = Integer.parseInt(returnCode);
                    if(scId == 0)
                    {

                        try {
                            JSONArray payments = jsonobject_main_d.getJSONArray("PaymentCollectionToday");
                            for(int i=0;i<payments.length();i++){

                                JSONObject paymentsObject = payments.getJSONObject(i);

                                // Null or missing-as-null fields become empty strings, and empty
                                // amount or count becomes "0", so a row with null Amount is stored
                                // as amount 0.
                                String type = paymentsObject.isNull("Name") ? "" : paymentsObject.getString("Name");
                                String amt = paymentsObject.isNull("Amount") ? "" : paymentsObject.getString("Amount");
                                String count = paymentsObject.isNull("Count") ? "" : paymentsObject.getString("Count");

                                if(amt.isEmpty()){
                                    amt ="0";
                                }
                                if(count.isEmpty()){
                                    count ="0";
                                }

                                SharedPreferencesH8iCRM.putString("Type"+i, type);
                                // Amounts are parsed as whole numbers; a value such as "12.50"
                                // throws here, which stops the loop, skips storing
                                // CollectionLength and clears the success flag.
                                SharedPreferencesH8iCRM.putInt("Amt"+i, Integer.parseInt(amt));
                                SharedPreferencesH8iCRM.putInt("Count"+i, Integer.parseInt(count));

                            }
                            // Stored only after every row is written, so CollectionLength never
                            // counts rows that were not saved; on a parse failure it stays at the
                            // 0 set in onCreateView.
                            SharedPreferencesH8iCRM.putInt("CollectionLength",payments.length());

                        }catch (Exception e){
                            is_status_code_franchise = false;
                            e.printStackTrace();
                            Log.d(Login_Activity_staff. TAG , "Error" + e.getMessage());
                        }

                        // getInt throws if the key is missing or not numeric, which sends control
                        // to the outer catch before the pending count is stored.
                        totalChequeBounceToday = jsonobject_main_d.getInt("TotalChequeBounceToday");
                        pending_case = String.valueOf(jsonobject_main_d.getInt("TotalPendingP2PCase"));

                        // Saved so the next onCreateView can size the pending arc from it; this
                        // run's arcs are not redrawn.
                        SharedPreferencesH8iCRM.putString("TotalPendingP2PCase",pending_case);
                        SharedPreferencesH8iCRM.putInt("TotalChequeBounceToday",totalChequeBounceToday);

                    }
                    else{
                        is_status_code_franchise = false;
                    }
                } catch (Exception e) {
                    is_status_code_franchise = false;
                     e.printStackTrace();
                     Log.d(Login_Activity_staff. TAG , "Error" + e.getMessage());
                }
            } else
            {
                is_status_code_franchise = false;
            }
        }
    }

    /**
     * Loads level-one case reasons and, only when that succeeds, replaces the dashboard with
     * CaseFragment_reseller; on failure it shows a retry toast and stays on the dashboard.
     */
    private class GetCaseReasonListTask extends AsyncTask<Object, Integer, Object>  {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reassigns the shared dialog field, so the dashboard task's dialog reference is
            // replaced if this task starts while that one is still running.
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
        }

        @Override
        protected Object doInBackground(Object... arg0) {
            getResponseFranchise();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();
            // Success requires HTTP 200, a parsable body and returnCode 0; a failure in any reason
            // entry clears the flag and blocks navigation even though earlier entries were already
            // added to the list.
            if(is_status_code_franchise){
                is_status_code_franchise = false;

                    CaseFragment_reseller Fragment = new CaseFragment_reseller();
                    FragmentTransaction transaction = getActivity().getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out);
                    // Adding this class's name to the back stack lets Back return to the dashboard
                    // from the case screen.
                    transaction.replace(R.id.frame_container, Fragment).addToBackStack(DashBoardFragment_reseller.class.getName()).commit();
            }else {
                Log.d(Login_Activity_staff. TAG, "not getting json response");
                ShowLogToast.ShowToast(mContext,"Something goes wrong Please try again", 0);
            }
        }

        /**
         * Sends the same credential block as the dashboard call plus an empty CatagoryID and
         * ReasonLevel "1", then turns each returned entry into a GetReasonList_DTO appended to the
         * static reason list.
         */
        private void getResponseFranchise() {
            String jsonString = null;
            try {

                JSONObject jsonobject1 = new JSONObject();
                jsonobject1.put("extTransactionId", "-99999");
                jsonobject1.put("password", "YOUR_API_PASSWORD");
                jsonobject1.put("requestDate", "2002-05-30T09:00:00");
                jsonobject1.put("systemId", "YOUR_SYSTEM_ID");
                jsonobject1.put("UAN", client_UAN);

                JSONObject jsonobject12 = new JSONObject();
                jsonobject12.put("Request", jsonobject1);
                // These two keys sit beside Request at the top level of the body, not inside it.
                jsonobject12.put("CatagoryID", "");
                jsonobject12.put("ReasonLevel", "1");

                jsonString = jsonobject12.toString();

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("H8", "Error jsonstring" + e);
            }


            String responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{jsonString}, "CaseReasonList");

            if(JsonParser.status == 200) {
                is_status_code_franchise = true;
                try {
                    jsonobject_main = new JSONObject(responseString);
                    jsonobject_main_d = jsonobject_main.getJSONObject("d");
                    Log.d(Login_Activity_staff. TAG , "responseString =  "+ responseString);
                    returnCode = jsonobject_main_d.getString("returnCode");
                    int scId = Integer.parseInt(returnCode);
                    if (scId == 0) {

                        // getJSONArray throws if CaseReasonList is missing, which the outer catch
                        // turns into failure.
                        json_reason_array = jsonobject_main_d.getJSONArray("CaseReasonList");
                        Log.d(Login_Activity_staff. TAG , "" + json_reason_array);
                        for (int i = 0; i < json_reason_array.length(); i++) {
                            jsonobject_reason = json_reason_array.getJSONObject(i);

                            // getString throws on a missing ID or name, so one bad entry stops the
                            // loop and marks the whole call as failed.
                            String reason_id = jsonobject_reason.getString("ID");
                            String reason_name = jsonobject_reason.getString("name");

                            // Exact, case-sensitive match; the matching reason's ID must be an
                            // integer string, otherwise parseInt throws here and the call fails.
                            if(reason_name.equals("Payment Collection")){
                                SharedPreferencesH8iCRM.putInt("caseIDforPTP",Integer.parseInt(reason_id));
                                // Once set, this flag makes the PTP tile open the case screen
                                // without calling this service again; nothing here sets it back to
                                // false.
                                SharedPreferencesH8iCRM.putBoolean("caseIDforPTPrcvd",true);

                            }
                            Log.d(Login_Activity_staff. TAG , "reason_name" + reason_name);
                            GetReasonList_DTO = new GetReasonList_DTO(reason_id, reason_name);
                            // Entries are appended in response order; duplicates are kept if the
                            // same reason arrives twice.
                            GetReasonList_DTO_array.add(GetReasonList_DTO);
                        }
                    } else {
                        is_status_code_franchise = false;
                    }
                } catch (Exception e) {
                    is_status_code_franchise = false;
                    e.printStackTrace();
                    Log.d(Login_Activity_staff. TAG , "Error" + e.getMessage());
                }
            } else {
                // A non-200 status leaves the reason list unchanged and makes onPostExecute show
                // the retry toast.
                is_status_code_franchise = false;
            }
        }
    }
}
