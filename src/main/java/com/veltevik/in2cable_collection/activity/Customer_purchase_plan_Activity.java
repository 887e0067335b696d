/*
 * Lets staff renew or upgrade a customer's plan: it loads plans matching typed text, shows the
 * costs of a chosen plan, then either opens a payment screen or asks the server to renew at once.
 * Four AsyncTask inner classes call JsonParser.WebserviceCall on a background thread, store the
 * reply in activity fields and update views in onPostExecute. Data flows from the plan list
 * (UpgradePlanList) to the plan details (PlanRenewalDetailV1). For renewals a future-plan count
 * check (FuturePlanCount) comes next. Then either Add_Direct_Payment_Collection_Activity opens
 * when an amount is still payable, or PlanRenewalV3 is called. The mode fields renewtype,
 * upgradable and future_renew go into several requests, so changing the radio choice or the
 * checkbox reloads the list or the details.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.CharegeDTO;
import com.veltevik.in2cable_collection.DTO.ItemDTO;
import com.veltevik.in2cable_collection.DTO.PlanListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.adapter.Customer_Charger_Adapter;
import com.veltevik.in2cable_collection.adapter.Customer_Plan_ItemAdapter;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.materialdesign.views.LayoutRipple;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state lives in plain fields that the inner task classes read and write directly. A
 * request is built from whatever the mode fields and views hold when the task runs. Its results
 * land in the same fields that the click handlers read later.
 */
public class Customer_purchase_plan_Activity extends Activity {
    LinearLayout ll_choose_priority_name_1;
    TextView tv_choose_priority_name_1;
    EditText ed_plan_name_renew;
    Button bt_submit_plan;
    Button bt_clear_plan;
    ImageButton bt_search_plan;
    LinearLayout ll_choose_plan_detail_layout;
    TextView tv_plan_detail_name_title1;
    TextView tv_plan_detail_package_price_title;
    TextView tv_plan_detail_package_price;
    TextView tv_plan_detail_name_title;
    TextView tv_plan_detail_name;
    TextView tv_plan_detail_VALIDITY_MODE;
    TextView tv_plan_detail_plan_VALIDITY;
    TextView tv_plan_detail_plan_VALIDITY_title;
    TextView tv_plan_detail_plan_RateValidity;
    TextView tv_plan_detail_plan_VOLUME_QUOTA;
    TextView tv_plan_detail_plan_VOLUME_QUOTA_title;
    TextView tv_plan_detail_plan_TIME_QUOTA;
    TextView tv_plan_detail_plan_TIME_QUOTA_title;
    TextView tv_plan_detail_plan_SPEED;
    TextView tv_plan_detail_plan_SPEED_title;
    TextView tv_plan_detail_BALANCE_AMT;
    TextView tv_plan_detail_BALANCE_AMT_title;
    TextView tv_plan_detail_plan_OLD_PLAN_USED;
    TextView tv_plan_detail_plan_OLD_PLAN_USED_title;
    TextView tv_plan_detail_plan_BALANCE_AFTER_PAYMENT;
    TextView tv_plan_detail_plan_BALANCE_AFTER_PAYMENT_title;
    TextView tv_plan_detail_plan_TOTAL_REFUND_AMOUNT;
    TextView tv_plan_detail_plan_TOTAL_REFUND_AMOUNT_title;
    TextView tv_plan_detail_plan_TOTAL_PURCHASE_COST;
    TextView tv_plan_detail_plan_TOTAL_PURCHASE_COST_title;
    TextView tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT;
    TextView tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT_title;
    TextView tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE;
    TextView tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE_title;
    TextView tv_plan_detail_plan_IS_FUTURE_PLAN_EXIST;
    TextView tv_plan_detail_plan_IS_ELIGIBAL_PRORATION;
    /**
     * Success flag of GetPlanListTask. It is true only when the HTTP status is 200, the reply
     * parses and returnCode is 0. onPostExecute of that task reads it to choose between showing
     * the list and clearing the screen.
     */
    Boolean is_status_code = false;
    private LinearLayout ll_checkbox;
    CheckBox iv_checkBox;
    /**
     * Plan names for the chooser dialog, index-aligned with array_paln_list: entry i of both comes
     * from PlanList element i. An empty array makes the chooser show "No Plan Available" instead
     * of a dialog.
     */
    String[] list_plan;
    JSONArray jsonarray;
    JSONObject jsonobject;
    JSONObject jsonobject_d;
    JSONObject jsonobject_PlanList;
    JSONObject jsonobject_renew;
    /**
     * Progress dialog of GetPlanListTask only; the other three tasks share
     * mProgressDialog_renewplan below.
     */
    ProgressDialog mProgressDialog;
    /**
     * Shared by GetPlanDetailsTask, GetRenewFutureTask and GetRenewPlanTask. Each of them
     * dismisses a still-showing dialog before replacing the reference, so an older dialog is not
     * left on screen with nothing pointing to it.
     */
    ProgressDialog mProgressDialog_renewplan;
    String response___type;
    String extTransactionId;
    String transactionId;
    int returnCode;
    String returnMessage;
    LayoutRipple ll_search_button_plan;
    /**
     * Set by both GetPlanDetailsTask and GetRenewFutureTask in doInBackground and read in each
     * one's own onPostExecute, so its value belongs to whichever of the two ran last.
     */
    Boolean is_status_code_renew = false;
    /**
     * Sent as FutureRenewal in the detail and renewal requests and passed to the payment screen as
     * "yes" or "no". It starts at "yes" to agree with the checkbox that BuindIDs ticks. It is
     * forced to "no" for expired customers and for upgrades.
     */
    String future_renew = "yes";
    TextView tv_renew_for_future;
    String ed_plan_name = "";
    /**
     * Becomes true only in GetPlanListTask.onPostExecute after a successful list load, and is
     * cleared before each new list request. The submit button refuses to act while it is false.
     */
    boolean is_data_get = false;
    Button bt_same_plan;
    TextView tv_customer_renew_purchase_title;
    String user_name;
    String password;


    /**
     * Below is variable for RenewPlanShow Data
     */

    String extTransactionId_renew, extTransactionId_renew_detail;
    int transactionId_renew, transactionId_renew_detail;
    String response_partner_bal;
    String response_reseller_bal;
    String response_total_future_plan;
    String response_current_future_plan;
    /**
     * Staff UAN read in GetSharePrefsData. Every request puts it under Request.UAN, so it has to
     * be loaded before any task starts, which onCreate does by calling GetSharePrefsData first.
     */
    String client_UAN;
    /**
     * Login user id read from preferences. It is sent as username, UserName or userid depending on
     * the request, and passed to the payment screen as User_Id.
     */
    String user_ID = "";
    /**
     * returnCode_renew holds the last FuturePlanCount or PlanRenewalV3 result, and
     * returnCode_renew_detail the PlanRenewalDetailV1 result. In every reply parsed here, 0 is
     * treated as success.
     */
    int returnCode_renew, returnCode_renew_detail;
    String returnMessage_renew, returnMessage_renew_detail;

    /**
     * Below is variable for Plan List
     */

    int response_id, response_mrp, response_p_value, response_validity_mode,
            response_balance_amt, response_RateValidity, response_SPEED,
            response_Type;
    /**
     * Scratch values for one PlanList element. Each loop pass in GetPlanListTask overwrites them
     * before copying them into a PlanListDTO, so after the loop they hold the last plan only.
     */
    String response_name, response_validity, response_VOLUME_QUOTA,
            response_TIME_QUOTA;

    public static int choose_id;

    /**
     * Below is variable for Plan Details get
     */

    String
            response_currentplanId = "",
            response_currentStatus = "",
            response_currentplan_expirydate = "",
            response_currentplan_Remainingday = "",
            response_currentplan = "",
            response_currentplan_description = "",
            response_currentplan_validity = "",
            response_currentplan_mrp = "",
            response_currentplan_usage = "",
            response_currentplan_activationdate = "",
            response_currentplan_volumequota = "",
            response_currentplan_timequota = "",
            response_isfutureplan_exist = "",
            response_iseligible_proration = "",
            response_currentwallet_balance = "",
            response_totalrefund_amount = "",
            response_walletbalnc_afterpurchase = "",
            response_newplan_name = "",
            response_newplan_description = "",
            response_newplan_validity = "",
            response_newplan_mrp = "",
            response_newplan_usage = "",
            response_newplan_volumequota = "",
            response_remaining_payable_amount = "";
    /**
     * Speed and time quota of the new plan default to an empty string, so a reply without them
     * shows a blank value rather than stale or "null" text.
     */
    String response_newplanspeed = "";
    String response_newplantimequota = "";

    /**
     * Day and volume usage of the current plan, joined in GetPlanDetailsTask.onPostExecute into
     * the old-plan-used text.
     */
    String response_currentplan_usageday = "";
    String response_currentplan_usagevolumequota = "";
    /**
     * Offer id from the detail reply. It is sent unchanged as offerID both to the payment screen
     * and in the PlanRenewalV3 request.
     */
    String response_OfferID = "";

    /**
     * Scratch values for one ChargeList entry, overwritten per entry before each CharegeDTO is
     * built.
     */
    String response_ChargeID = "";
    String response_ChargeName = "";
    String response_ChargeAmount="";
    /**
     * Replaced with new lists at the start of every detail fetch, so the adapters built in
     * onPostExecute only ever see rows from the latest reply.
     */
    ArrayList<ItemDTO> itemDTOArrayList = new ArrayList<ItemDTO>();
    ArrayList<CharegeDTO> chargeDTOArrayList = new ArrayList<CharegeDTO>();

    LinearLayout llplancharge;
    LinearLayout llplanitem;
    ListView lvplanitems;
    ListView lvchargeitems;
    TextView tvplancharge;
    TextView tvplanchargeamount;

    /**
     * Sums of charge and item amounts, plus the three derived totals. All five are zeroed at the
     * start of each detail fetch and recomputed from the reply.
     */
    double chargeamount=0;
    double itemamount=0;
    double remaininpayableamount=0;
    double planpurchasecost=0;
    double walletbalance=0;
    /**
     * Offer flag from the detail reply. It decides whether the charge and item sections are shown,
     * and it is sent as isoffer to the payment screen and the renewal request.
     */
    boolean response_planisoffer=false;
    /**
     * The activity itself, set first in onCreate because SetTypeFace and the dialog builders use
     * it.
     */
    Context mcontext;
    private RadioButton rb_upgrade;
    String response_oldplanusage;


    /**
     * Order matters here. The plan extra and preferences are read before any view work. BuindIDs
     * must run before SetTypeFace and every visibility call, since those dereference the view
     * fields. The first GetPlanListTask starts only after all listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_activity_customer_renew_plan);
        mcontext=Customer_purchase_plan_Activity.this;

        // An empty plan extra means there is no current plan. The same-plan button and the upgrade
        // option are hidden below, and GetPlanListTask leaves the chooser at "Select Your Plan"
        // instead of fetching details.
        plan = getIntent().getExtras().getString("plan");

        GetSharePrefsData();
        BuindIDs();

        // getActionBar
        ActionBar actionBar = getActionBar();
        // The home-up arrow arrives in onOptionsItemSelected, which sends it through onBackPressed
        // to the staff main screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(Html
                .fromHtml("<font color=\"#424242\">Purchase Renew</font>"));

        SetTypeFace();


        // A known current plan offers both the same-plan shortcut and the upgrade option. Both may
        // still be hidden again by the expired or pending checks below, which run later.
        if (!plan.isEmpty()) {
            tv_plan_detail_name_title1.setText("Current Plan: " + plan);
            bt_same_plan.setVisibility(View.VISIBLE);
            rb_upgrade.setVisibility(View.VISIBLE);
        } else {
            tv_plan_detail_name_title1.setText("Choose Your Plan");
            bt_same_plan.setVisibility(View.GONE);
            rb_upgrade.setVisibility(View.GONE);
        }

        list_plan = new String[0];
        Arrays.fill(list_plan, null);

        // Expired customers can only renew for immediate use. The future-renewal checkbox and its
        // label are hidden and forced off, future_renew becomes "no", and the upgrade option is
        // removed.
        if(SharedPreferencesH8iCRM.getString("expired?", "no").equals("yes")){
            ll_checkbox.setVisibility(View.GONE);
            iv_checkBox.setVisibility(View.GONE);
            future_renew = "no";
            iv_checkBox.setChecked(false);
            tv_renew_for_future.setVisibility(View.GONE);
            rb_upgrade.setVisibility(View.GONE);
        }

        // A pending customer keeps renewal but loses the upgrade option.
        if(SharedPreferencesH8iCRM.getString("pending?", "no").equals("yes")){
            rb_upgrade.setVisibility(View.GONE);
        }


        // Clears the detail panel and search text, then reloads the list with an empty planName.
        // The chooser stays reset until a plan is picked again.
        bt_clear_plan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_plan_detail_name.setText("");
                list_plan = new String[0];
                Arrays.fill(list_plan, null);
                ll_choose_plan_detail_layout.setVisibility(View.GONE);
                ed_plan_name_renew.setText("");
                ed_plan_name = ed_plan_name_renew.getText().toString().trim();

                // The catch only covers errors thrown while starting the task. Failures inside the
                // task are handled by its own onPostExecute, which shows "No Plan Available".
                try {
                    is_data_get = false;
                    new GetPlanListTask().execute();

                } catch (Exception e) {
                    ShowLogToast.ShowToast(getApplicationContext(),
                            "No Plan Available", 0);
                    Log.d("TAG", "Plan_error===" + e.getMessage());
                }
            }
        });
        // FutureRenewal is part of the PlanRenewalDetailV1 request, so toggling the checkbox
        // refetches the details and the amounts follow the new choice.
        iv_checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (iv_checkBox.isChecked()) {
                    future_renew = "yes";
                } else {
                    future_renew = "no";

                }

                new GetPlanDetailsTask().execute();

            }
        });
        // Submit needs a loaded list and a plan whose details have been shown. Renew mode first
        // checks the future-plan count, and upgrade mode goes straight to a confirm dialog.
        bt_submit_plan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // tv_plan_detail_name is only filled by a successful detail fetch and cleared by
                // the clear button, so an empty name means no priced plan is on screen.
                if (is_data_get
                        && !tv_plan_detail_name.getText().toString().isEmpty()) {
                    // renewtype is set only by onRadioButtonClicked, so anything other than
                    // "Renew" here is the upgrade path.
                    if(renewtype.equals("Renew")) {
                        new GetRenewFutureTask().execute();
                    }
                    else
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                mcontext);
                        builder.setTitle("Confirm Upgrade");
                        builder.setMessage("Are you sure you want to Upgrade Plan ?");
                        builder.setIcon(R.drawable.ic_alert);
                        builder.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // An upgrade applies at once, so future_renew is forced to
                                        // "no" before it is passed on or sent.
                                        future_renew="no";
                                        try {
                                            // A negative amount such as "-30.0" also differs from
                                            // all three zero strings, so it takes the payment
                                            // path. Only an exact zero text calls GetRenewPlanTask
                                            // directly.
                                            if (!tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT.getText().toString().
                                                    equalsIgnoreCase("0") && !tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT.getText().toString().
                                                    equalsIgnoreCase("0.00") && !tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT.getText().toString().
                                                    equalsIgnoreCase("0.0")) {
                                                Intent intent = new Intent(
                                                        Customer_purchase_plan_Activity.this,
                                                        Add_Direct_Payment_Collection_Activity.class);
                                                // The payment screen gets the user, the plan name
                                                // shown in the chooser, the renewal mode, the
                                                // payable text and the offer values. All are strings
                                                // except isoffer, which is a boolean.
                                                intent.putExtra("User_Id", user_ID);
                                                intent.putExtra("plan",
                                                        tv_choose_priority_name_1
                                                                .getText().toString());
                                                intent.putExtra("FutureRenewal",
                                                        future_renew);
                                                intent.putExtra("Amount",
                                                        tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT
                                                                .getText().toString());
                                                intent.putExtra("Upgradable",upgradable);
                                                intent.putExtra("isoffer",response_planisoffer);
                                                intent.putExtra("offerID",response_OfferID);
                                                startActivity(intent);
                                                overridePendingTransition(
                                                        R.anim.slide_next_in,
                                                        R.anim.slide_next_out);
                                                // This screen is finished directly rather than
                                                // through onBackPressed, so the payment screen
                                                // replaces it without first opening
                                                // MainActivity_staff.
                                                finish();
                                            } else {
                                                new GetRenewPlanTask().execute();

                                            }

                                        } catch (Exception e) {
                                            Log.d("LOG",
                                                    "Plan_error==="
                                                            + e.getMessage());
                                        }

                                    }
                                });

                        builder.setNegativeButton("NO",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.show();
                    }
                } else {
                    Toast.makeText(mcontext, "Please Select On Plan",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Searches with the trimmed typed text. GetPlanListTask reads the edit text itself, so
        // ed_plan_name only keeps a copy.
        ll_search_button_plan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                list_plan = new String[0];
                Arrays.fill(list_plan, null);
                ll_choose_plan_detail_layout.setVisibility(View.GONE);
                ed_plan_name = ed_plan_name_renew.getText().toString().trim();
                try {

                    is_data_get = false;
                    new GetPlanListTask().execute();

                } catch (Exception e) {
                    ShowLogToast.ShowToast(getApplicationContext(),
                            "No Plan Available", 0);
                    Log.d("LOG", "Plan_error===" + e.getMessage());
                }
            }
        });
        // Puts the current plan name into the search box and reloads the list. After the load,
        // SetData finds the box equal to plan and opens the chooser automatically.
        bt_same_plan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the box already holds exactly the current plan, nothing happens, so
                // pressing the button twice does not reload.
                if (!plan.equals(ed_plan_name_renew.getText().toString().trim())) {
                    list_plan = new String[0];
                    Arrays.fill(list_plan, null);
                    ll_choose_plan_detail_layout.setVisibility(View.GONE);
                    ed_plan_name_renew.setText("" + plan);
                    ed_plan_name = ed_plan_name_renew.getText().toString()
                            .trim();

                    try {
                        is_data_get = false;
                        new GetPlanListTask().execute();

                    } catch (Exception e) {
                        ShowLogToast.ShowToast(getApplicationContext(),
                                "No Plan Available", 0);
                        Log.d("LOG", "Plan_error===" + e.getMessage());
                    }
                }
            }
        });

        // The network check guards the first load. A failure inside the task later shows as "No
        // Plan Available".
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            try {
                is_data_get = false;
                new GetPlanListTask().execute();

            } catch (Exception e) {
                Log.d("LOG", "Plan_error===" + e.getMessage());
            }
            if (is_data_get) {
                SetData();
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please Check your connectivity.", Toast.LENGTH_SHORT)
                    .show();
        }

    }// ____________________end of oncreate______________

    /**
     * Applies the same ConstantsH8 typeface to the chooser, the detail labels, the values and the
     * buttons. It relies on BuindIDs having run, since a null view field would throw here.
     */
    public void SetTypeFace() {
        tv_plan_detail_name_title1
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        ed_plan_name_renew
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_choose_priority_name_1
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_name_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_name
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_package_price_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_package_price
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_package_price_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_package_price
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_package_price_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_package_price
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        bt_submit_plan
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        bt_same_plan
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        bt_clear_plan
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_VALIDITY_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_VALIDITY
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_BALANCE_AMT_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_BALANCE_AMT
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_SPEED_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_SPEED
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_TIME_QUOTA_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_TIME_QUOTA
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_VOLUME_QUOTA_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_VOLUME_QUOTA
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_OLD_PLAN_USED_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_OLD_PLAN_USED
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_BALANCE_AFTER_PAYMENT_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_BALANCE_AFTER_PAYMENT
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_TOTAL_PURCHASE_COST_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_TOTAL_PURCHASE_COST
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_TOTAL_REFUND_AMOUNT_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_TOTAL_REFUND_AMOUNT
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE_title
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_IS_FUTURE_PLAN_EXIST
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));
        tv_plan_detail_plan_IS_ELIGIBAL_PRORATION
                .setTypeface(ConstantsH8.typeface_Cm_main_percent(mcontext));


    }/* end of set typeface */

    /* start of findview by id */
    public void BuindIDs() {

        // Binds each view field to its id in staff_activity_customer_renew_plan. Any later access
        // to a field assumes this method has already run.
        ll_choose_priority_name_1 = (LinearLayout) findViewById(R.id.ll_choose_plan);
        tv_choose_priority_name_1 = (TextView) findViewById(R.id.tv_choose_plan);
        bt_submit_plan = (Button) findViewById(R.id.bt_submit_plan);
        bt_search_plan = (ImageButton) findViewById(R.id.bt_search_plan);
        bt_clear_plan = (Button) findViewById(R.id.bt_clear_plan);
        ll_choose_plan_detail_layout = (LinearLayout) findViewById(R.id.ll_choose_plan_detail_layout);
        ll_search_button_plan = (LayoutRipple) findViewById(R.id.ll_search_button_plan);
        iv_checkBox = (CheckBox) findViewById(R.id.iv_checkBox);
        ll_checkbox = (LinearLayout) findViewById(R.id.ll_checkbox);

        tv_renew_for_future = (TextView) findViewById(R.id.tv_renew_for_future);

        tv_customer_renew_purchase_title = (TextView) findViewById(R.id.tv_customer_renew_purchase_title);
        tv_plan_detail_name_title1 = (TextView) findViewById(R.id.tv_plan_detail_name_title1);
        tv_plan_detail_package_price_title = (TextView) findViewById(R.id.tv_plan_detail_package_price_title);
        tv_plan_detail_package_price = (TextView) findViewById(R.id.tv_plan_detail_package_price);
        tv_plan_detail_name_title = (TextView) findViewById(R.id.tv_plan_detail_name_title);
        tv_plan_detail_name = (TextView) findViewById(R.id.tv_plan_detail_name);
        tv_plan_detail_VALIDITY_MODE = (TextView) findViewById(R.id.tv_plan_detail_VALIDITY_MODE);
        tv_plan_detail_plan_VALIDITY = (TextView) findViewById(R.id.tv_plan_detail_plan_VALIDITY);
        tv_plan_detail_plan_VALIDITY_title = (TextView) findViewById(R.id.tv_plan_detail_plan_VALIDITY_title);
        tv_plan_detail_plan_RateValidity = (TextView) findViewById(R.id.tv_plan_detail_plan_RateValidity);
        tv_plan_detail_plan_SPEED = (TextView) findViewById(R.id.tv_plan_detail_plan_SPEED);
        tv_plan_detail_plan_SPEED_title = (TextView) findViewById(R.id.tv_plan_detail_plan_SPEED_title);
        tv_plan_detail_plan_TIME_QUOTA = (TextView) findViewById(R.id.tv_plan_detail_plan_TIME_QUOTA);
        tv_plan_detail_plan_TIME_QUOTA_title = (TextView) findViewById(R.id.tv_plan_detail_plan_TIME_QUOTA_title);
        tv_plan_detail_BALANCE_AMT = (TextView) findViewById(R.id.tv_plan_detail_BALANCE_AMT);
        tv_plan_detail_BALANCE_AMT_title = (TextView) findViewById(R.id.tv_plan_detail_BALANCE_AMT_title);

        tv_plan_detail_plan_OLD_PLAN_USED = (TextView) findViewById(R.id.tv_plan_detail_plan_OLD_PLAN_USED);
        tv_plan_detail_plan_OLD_PLAN_USED_title = (TextView) findViewById(R.id.tv_plan_detail_plan_OLD_PLAN_USED_title);
        tv_plan_detail_plan_BALANCE_AFTER_PAYMENT = (TextView) findViewById(R.id.tv_plan_detail_plan_BALANCE_AFTER_PAYMENT);
        tv_plan_detail_plan_BALANCE_AFTER_PAYMENT_title = (TextView) findViewById(R.id.tv_plan_detail_plan_BALANCE_AFTER_PAYMENT_title);
        tv_plan_detail_plan_TOTAL_PURCHASE_COST = (TextView) findViewById(R.id.tv_plan_detail_plan_TOTAL_PURCHASE_COST);
        tv_plan_detail_plan_TOTAL_PURCHASE_COST_title = (TextView) findViewById(R.id.tv_plan_detail_plan_TOTAL_PURCHASE_COST_title);
        tv_plan_detail_plan_TOTAL_REFUND_AMOUNT = (TextView) findViewById(R.id.tv_plan_detail_plan_TOTAL_REFUND_AMOUNT);
        tv_plan_detail_plan_TOTAL_REFUND_AMOUNT_title = (TextView) findViewById(R.id.tv_plan_detail_plan_TOTAL_REFUND_AMOUNT_title);
        tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT = (TextView) findViewById(R.id.tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT);
        tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT_title = (TextView) findViewById(R.id.tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT_title);
        tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE = (TextView) findViewById(R.id.tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE);
        tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE_title = (TextView) findViewById(R.id.tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE_title);

        tv_plan_detail_plan_VOLUME_QUOTA_title = (TextView) findViewById(R.id.tv_plan_detail_plan_VOLUME_QUOTA_title);
        tv_plan_detail_plan_VOLUME_QUOTA = (TextView) findViewById(R.id.tv_plan_detail_plan_VOLUME_QUOTA);
        tv_plan_detail_plan_IS_FUTURE_PLAN_EXIST = (TextView) findViewById(R.id.tv_plan_detail_plan_IS_FUTURE_PLAN_EXIST);
        tv_plan_detail_plan_IS_ELIGIBAL_PRORATION = (TextView) findViewById(R.id.tv_plan_detail_plan_IS_ELIGIBAL_PRORATION);

        ed_plan_name_renew = (EditText) findViewById(R.id.ed_plan_name_renew);
        bt_same_plan = (Button) findViewById(R.id.bt_same_plan);


        // The checkbox starts ticked to agree with future_renew's initial "yes". onCreate unticks
        // it again for expired customers.
        iv_checkBox.setChecked(true);

        // The upgrade radio button is bound here so onCreate can hide it when there is no current
        // plan or the customer is expired or pending.
        rb_upgrade=(RadioButton)findViewById(R.id.rb_upgrade);


        llplancharge=(LinearLayout)findViewById(R.id.llplancharge);
        llplanitem=(LinearLayout)findViewById(R.id.llplanitem);

        lvplanitems=(ListView)findViewById(R.id.lvplanitems);
        lvchargeitems=(ListView)findViewById(R.id.lvchargeitems);



    }

    /* end of findviewbyid */

    private String plan = "";
    /**
     * Success flag of GetRenewPlanTask, set in its doInBackground and read in its onPostExecute.
     */
    private boolean is_status_code_getplan = false;
    private String User_Id = "";
    private String FutureRenewal = "";
    /**
     * "Renew" or "Upgrade". It is sent as RenewType in the list request, and submit checks it to
     * pick the path.
     */
    private String renewtype="Renew";
   /**
    * "Yes" or "No", kept in step with renewtype. It is sent as Upgrade in the detail and renewal
    * requests and passed to the payment screen.
    */
   private String upgradable="No";

    /**
     * Switches between renew and upgrade modes, adjusts the future-renewal controls and reloads
     * the plan list, since the list request carries RenewType. An unchecked event changes no mode,
     * but the panel is still hidden and the list still reloaded with the current mode.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.rb_renew:
                if (checked) {
                    renewtype="Renew";
                    upgradable="No";
                    // Back in renew mode the checkbox is shown ticked again, matching future_renew
                    // set to "yes" below.
                    tv_renew_for_future.setVisibility(View.VISIBLE);
                    iv_checkBox.setVisibility(View.VISIBLE);
                    iv_checkBox.setChecked(true);
                    future_renew="yes";
                }
                break;
            case R.id.rb_upgrade:
                if (checked) {
                    // Upgrade mode hides and unticks the checkbox, because an upgrade is never a
                    // future renewal.
                    renewtype="Upgrade";
                    upgradable="Yes";
                    iv_checkBox.setChecked(false);
                    iv_checkBox.setVisibility(View.GONE);
                    tv_renew_for_future.setVisibility(View.GONE);
                    future_renew="no";
                }
                break;
        }


        // The old details were priced for the previous mode, so the panel is hidden until a plan
        // is chosen from the new list.
        ll_choose_plan_detail_layout.setVisibility(View.GONE);
        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            try {

                is_data_get = false;
                new GetPlanListTask().execute();

            } catch (Exception e) {
                Log.d("LOG", "Plan_error===" + e.getMessage());
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please Check your connectivity.", Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * Attaches the chooser click listener, replacing any earlier one, and may open the chooser at
     * once. The listener reads list_plan when clicked, so it always offers the names from the
     * latest list load.
     */
    public void SetData() {

        ll_choose_priority_name_1
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // With no names loaded, a toast is shown instead of an empty dialog.
                        if (list_plan.length > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Customer_purchase_plan_Activity.this,R.style.FullHeightDialog));
                            builder.setItems(list_plan,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // The picked name is shown in the chooser label, and
                                            // its details are fetched. onPostExecute later
                                            // replaces the label with the server's NewPlanName.
                                            new GetPlanDetailsTask().execute();
                                            tv_choose_priority_name_1.setText("" + list_plan[which]);
                                        }
                                    });
                            builder.create().show();
                        } else {
                            ShowLogToast.ShowToast(getApplicationContext(), "No Plan Available", 0);
                        }


                    }
                });

        try {
            // Both checks are needed. With no current plan and an empty box the two strings would
            // match, and without the second check the chooser would pop up after every load.
            if (ed_plan_name_renew.getText().toString().trim().equals(plan)
                    && !plan.equals("")) {
                ll_choose_priority_name_1.performClick();
            }
        } catch (Exception e) {
        }

    }

    // ______start of PlanDetails__________________________...........

    private class GetPlanDetailsTask extends AsyncTask<Object, Integer, Object> {
        /**
         * The progress dialog is not cancelable, so the user cannot act on the screen until
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            if (mProgressDialog_renewplan != null && mProgressDialog_renewplan.isShowing()) {
                mProgressDialog_renewplan.dismiss();
            }
            mProgressDialog_renewplan = new ProgressDialog(
                    Customer_purchase_plan_Activity.this, R.style.MyTheme);
            mProgressDialog_renewplan.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_renewplan.setIndeterminate(false);
            mProgressDialog_renewplan.show();
            mProgressDialog_renewplan.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {

            getPlanDetailListResponse();
            return null;
        }

        /**
         * Builds the PlanRenewalDetailV1 request, calls the service synchronously on the
         * background thread and copies the reply into the response_ fields and the item and charge
         * lists. The matching onPostExecute is their consumer.
         */
        private void getPlanDetailListResponse() {
            String strrequest = null;
            // Totals are zeroed before each request so sums from an earlier plan never carry over,
            // including when this request fails.
            itemamount=0;
            chargeamount=0;
            planpurchasecost=0;
            remaininpayableamount=0;
            walletbalance=0;
            try {
                // All four tasks build this Request envelope the same way, with fixed credentials,
                // transaction id and date plus the staff UAN.
                JSONObject jsonobj_request = new JSONObject();
                jsonobj_request.put("extTransactionId", "-99999");
                jsonobj_request.put("password", "YOUR_SERVICE_PASSWORD");
                jsonobj_request.put("requestDate", "2002-05-30T09:00:00");
                jsonobj_request.put("systemId", "YOUR_SYSTEM_ID");
                jsonobj_request.put("UAN", client_UAN);

                JSONObject jsonobject = new JSONObject();
                jsonobject.put("Request", jsonobj_request);


                // PlanName is the chooser label text and PlanId is sent empty. FutureRenewal and
                // Upgrade carry the current mode, so a mode change needs a new detail request.
                jsonobject.put("username", user_ID);
                jsonobject.put("PlanName",
                        tv_choose_priority_name_1.getText().toString());

                jsonobject.put("PlanId", "");
                jsonobject.put("FutureRenewal", future_renew);
                jsonobject.put("Upgrade", upgradable);

                strrequest = jsonobject.toString();
                Log.d("LOG", "Plan String =  " + strrequest);

            } catch (Exception e) {
                Log.d("LOG", "JSONObject =  " + e.getMessage());
            }

            /* Calling a Webservice */
            String METHOD_NAME = "PlanRenewalDetailV1";

            // The call returns the reply body and leaves the HTTP status in the static
            // JsonParser.status. That status is shared by every task, so it is checked right after
            // the call.
            String responseString = JsonParser.WebserviceCall(
                    new String[]{""}, new String[]{strrequest}, METHOD_NAME);
            Log.d("LOG", "responseString =  " + responseString);
            // Fresh lists are created before the status check, so a failed call leaves them empty
            // rather than holding the previous plan's rows.
            itemDTOArrayList = new ArrayList<ItemDTO>();
            chargeDTOArrayList = new ArrayList<CharegeDTO>();
            if (JsonParser.status == 200) {
                is_status_code_renew = true;
                itemDTOArrayList = new ArrayList<ItemDTO>();


                try {
                    // Every field of the reply sits inside the "d" object, and a body without it
                    // throws into the catch below.
                    JSONObject jsonobject_d = new JSONObject(responseString)
                            .getJSONObject("d");

                    extTransactionId_renew_detail = jsonobject_d
                            .isNull("Plan") ? "" : jsonobject_d
                            .getString("extTransactionId");
                    transactionId_renew_detail = jsonobject_d
                            .getInt("transactionId");
                    returnCode_renew_detail = jsonobject_d.getInt("returnCode");
                    returnMessage_renew_detail = jsonobject_d
                            .isNull("returnMessage") ? "" : jsonobject_d
                            .getString("returnMessage");


                    response_currentplanId = jsonobject_d
                            .isNull("CurrentPlanID") ? ""
                            : jsonobject_d
                            .getString("CurrentPlanID");
                    response_currentStatus = jsonobject_d
                            .isNull("CurrentStatus") ? ""
                            : jsonobject_d
                            .getString("CurrentStatus");
                    response_currentplan_expirydate = jsonobject_d
                            .isNull("CurrentPlanExpiryDate") ? ""
                            : jsonobject_d
                            .getString("CurrentPlanExpiryDate");
                    response_currentplan_Remainingday = jsonobject_d
                            .isNull("CurrentPlanRemainDay") ? ""
                            : jsonobject_d
                            .getString("CurrentPlanRemainDay");
                    response_currentplan = jsonobject_d
                            .isNull("CurrentPlan") ? ""
                            : jsonobject_d
                            .getString("CurrentPlan");
                    response_currentplan_description = jsonobject_d
                            .isNull("CurrentPlanDesc") ? ""
                            : jsonobject_d
                            .getString("CurrentPlanDesc");

                    response_currentplan_validity = jsonobject_d
                            .isNull("CurrentPlanValidity") ? ""
                            : jsonobject_d
                            .getString("CurrentPlanValidity");
                    response_currentplan_mrp = jsonobject_d
                            .isNull("CurrentPlanMRP") ? ""
                            : jsonobject_d
                            .getString("CurrentPlanMRP");
                    try {
                        response_currentplan_usage = jsonobject_d
                                .isNull("CurrentPlanUsage") ? ""
                                : jsonobject_d
                                .getString("CurrentPlanUsage");

                    } catch (Exception e) {
                    }

                    response_currentplan_activationdate = jsonobject_d
                            .isNull("CurrentPlanActDate") ? ""
                            : jsonobject_d
                            .getString("CurrentPlanActDate");
                    response_currentplan_volumequota = jsonobject_d
                            .isNull("CurrnetPlanVolumeQuota") ? ""
                            : jsonobject_d
                            .getString("CurrnetPlanVolumeQuota");
                    response_currentplan_timequota = jsonobject_d
                            .isNull("CurrentPlanTimeQuota") ? ""
                            : jsonobject_d
                            .getString("CurrentPlanTimeQuota");
                    response_isfutureplan_exist = jsonobject_d
                            .isNull("IsFuturePlanExist") ? ""
                            : jsonobject_d
                            .getString("IsFuturePlanExist");
                    response_iseligible_proration = jsonobject_d
                            .isNull("IsEligibleProration") ? ""
                            : jsonobject_d
                            .getString("IsEligibleProration");
                    // CurrentWalletBalance and TotalRefundAmount are only displayed. Only a null
                    // value maps to "0.0" here, and an empty string shows as blank after the rupee
                    // sign.
                    response_currentwallet_balance = jsonobject_d
                            .isNull("CurrentWalletBalance") ? "0.0"
                            : jsonobject_d
                            .getString("CurrentWalletBalance");
                    response_totalrefund_amount = jsonobject_d
                            .isNull("TotalRefundAmount") ? "0.0"
                            : jsonobject_d
                            .getString("TotalRefundAmount");
                    // WalletBalanceAfterPurchase, NewPlanMRP and PaybleAmount fall back to "0.0"
                    // for both null and empty text. onPostExecute passes them to
                    // Double.parseDouble, which throws on an empty string.
                    response_walletbalnc_afterpurchase = jsonobject_d
                            .isNull("WalletBalanceAfterPurchase") ? "0.0"
                            : (jsonobject_d.getString(
                            "WalletBalanceAfterPurchase").isEmpty() ? "0.0"
                            : jsonobject_d
                            .getString("WalletBalanceAfterPurchase"));
                    response_newplan_name = jsonobject_d
                            .isNull("NewPlanName") ? ""
                            : jsonobject_d
                            .getString("NewPlanName");
                    response_newplan_description = jsonobject_d
                            .isNull("NewPlanDesc") ? ""
                            : jsonobject_d
                            .getString("NewPlanDesc");
                    response_newplan_validity = jsonobject_d
                            .isNull("NewPlanValidity") ? ""
                            : jsonobject_d
                            .getString("NewPlanValidity");
                    response_newplan_mrp = jsonobject_d
                            .isNull("NewPlanMRP") ? "0.0"
                            : (jsonobject_d.getString("NewPlanMRP")
                            .isEmpty() ? "0.0" : jsonobject_d
                            .getString("NewPlanMRP"));
                    response_newplan_usage = jsonobject_d
                            .isNull("NewPlanUsage") ? ""
                            : jsonobject_d
                            .getString("NewPlanUsage");
                    response_newplan_volumequota = jsonobject_d
                            .isNull("NewPlanVolumeQuota") ? ""
                            : jsonobject_d
                            .getString("NewPlanVolumeQuota");
                    try {
                        response_newplanspeed = jsonobject_d
                                .isNull("NewPlanSpeed") ? ""
                                : jsonobject_d
                                .getString("NewPlanSpeed");
                    } catch (Exception e) {
                    }

                    try {
                        response_newplantimequota = jsonobject_d
                                .isNull("NewPlanTimeQuota") ? ""
                                : jsonobject_d
                                .getString("NewPlanTimeQuota");
                    } catch (Exception e) {
                    }

                    try {
                        response_currentplan_usageday = jsonobject_d
                                .isNull("CurrentPlanUsageDay") ? ""
                                : jsonobject_d
                                .getString("CurrentPlanUsageDay");

                    } catch (Exception e) {
                    }

                    try {
                        response_currentplan_usagevolumequota = jsonobject_d
                                .isNull("CurrnetPlanUsageVolumeQuota") ? ""
                                : jsonobject_d
                                .getString("CurrnetPlanUsageVolumeQuota");

                    } catch (Exception e) {
                    }
                    try {
                        response_remaining_payable_amount = jsonobject_d
                                .isNull("PaybleAmount") ? "0.0"
                                : (jsonobject_d
                                .getString("PaybleAmount").isEmpty() ? "0.0"
                                : jsonobject_d
                                .getString("PaybleAmount"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Android's getBoolean also accepts the strings "true" and "false"; a missing
                    // or null Isoffer counts as false.
                    response_planisoffer=jsonobject_d.isNull("Isoffer")?false:jsonobject_d.getBoolean("Isoffer");
                    response_OfferID=jsonobject_d.isNull("OfferID")?"":jsonobject_d.getString("OfferID");

                    // Each charge becomes a CharegeDTO and its amount is added to chargeamount,
                    // with a null or empty name shown as "N/A". An amount that parseDouble rejects
                    // throws into the outer catch, which marks the whole reply failed.
                    if (!jsonobject_d.isNull("ChargeList")) {
                        JSONArray chargearray = jsonobject_d.getJSONArray("ChargeList");
                        if (chargearray != null && chargearray.length() != 0) {
                            for (int i = 0; i < chargearray.length(); i++) {
                                JSONObject chargeobject = chargearray.getJSONObject(i);
                                response_ChargeID=chargeobject.isNull("ChargeID")?"":chargeobject.getString("ChargeID");
                                response_ChargeName=chargeobject.isNull("ChargeName")?"N/A":chargeobject.getString("ChargeName").isEmpty()?"N/A":chargeobject.getString("ChargeName");
                                response_ChargeAmount=chargeobject.isNull("ChargeAmount")?"0.0":chargeobject.getString("ChargeAmount").isEmpty()?"0.0":chargeobject.getString("ChargeAmount");

                                CharegeDTO chargedto=new CharegeDTO(response_ChargeID,response_ChargeName,response_ChargeAmount);
                                chargeDTOArrayList.add(chargedto);
                                chargeamount=chargeamount+Double.parseDouble(response_ChargeAmount);
                            }
                        }
                    }

                    // Items follow the same pattern as charges, except that a missing item name
                    // becomes an empty string rather than "N/A". Every amount is summed into
                    // itemamount.
                    if (!jsonobject_d.isNull("ItemList")) {
                        JSONArray itemarray = jsonobject_d.getJSONArray("ItemList");
                        if (itemarray != null && itemarray.length() != 0) {
                            for (int i = 0; i < itemarray.length(); i++) {
                                JSONObject itemobject = itemarray.getJSONObject(i);
                                String itemid=itemobject.isNull("ItemID")?"":itemobject.getString("ItemID");
                                String itemname=itemobject.isNull("ItemName")?"":itemobject.getString("ItemName");
                                String item_amount=itemobject.isNull("ItemAmount")?"0.0":itemobject.getString("ItemAmount").isEmpty()?"0.0":itemobject.getString("ItemAmount");

                                ItemDTO itemDTO=new ItemDTO(itemid,itemname,item_amount);
                                itemDTOArrayList.add(itemDTO);

                                itemamount=itemamount+Double.parseDouble(item_amount);

                            }
                        }
                    }

                    // An HTTP 200 alone is not success: the reply's own returnCode must also be 0.
                    if (returnCode_renew_detail == 0) {
                        is_status_code_renew = true;
                    } else {
                        is_status_code_renew = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("LOG", "Error" + e.getMessage());
                    // Any parsing error, including an unparsable amount, makes onPostExecute skip
                    // every view update.
                    is_status_code_renew = false;
                }
            } else {
                Log.d("LOG",
                        "JsonParser.status in else"
                                + JsonParser.status);
                is_status_code_renew = false;
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            // The progress dialog is dismissed first so it closes on both the success and the
            // failure branch.
            mProgressDialog_renewplan.dismiss();

            if (is_status_code_renew) {
                // Example: NewPlanMRP "500", charges of 50 and 20, one item of 100. Purchase cost
                // is 500+70+100=670.0. PaybleAmount "300" gives a payable of 300+170=470.0.
                // WalletBalanceAfterPurchase "200" gives 200-170=30.0. Charges and items raise the
                // cost and the payable and lower the wallet by the same sum.
                planpurchasecost=Double.parseDouble(response_newplan_mrp)+chargeamount+itemamount;
                remaininpayableamount=Double.parseDouble(response_remaining_payable_amount)+chargeamount+itemamount;
                walletbalance=Double.parseDouble(response_walletbalnc_afterpurchase)-chargeamount-itemamount;
                // The chooser label is overwritten with the server's plan name, which is also what
                // later requests and the payment screen send as the plan.
                tv_choose_priority_name_1.setText("" + response_newplan_name);
                ll_choose_plan_detail_layout.setVisibility(View.VISIBLE);
                tv_plan_detail_name.setText("" + response_newplan_name);
                // The rupee prefix is added for display only; the computed totals are shown with
                // String.valueOf, so 670 appears as "670.0".
                tv_plan_detail_package_price.setText("₹ " + response_newplan_mrp);
                tv_plan_detail_BALANCE_AMT.setText("₹ " + response_currentwallet_balance);
                tv_plan_detail_plan_VALIDITY.setText("" + response_newplan_validity);
                tv_plan_detail_plan_VOLUME_QUOTA.setText("" + response_newplan_volumequota);
                tv_plan_detail_plan_TOTAL_REFUND_AMOUNT.setText("₹ " + response_totalrefund_amount);
                tv_plan_detail_plan_TOTAL_PURCHASE_COST.setText("₹ " + String.valueOf(planpurchasecost));
                tv_plan_detail_plan_SPEED.setText("" + response_newplanspeed);
                tv_plan_detail_plan_TIME_QUOTA.setText("" + response_newplantimequota);
                // Example: usage day "12" and volume "3 GB" give "12Days 3 GB"; with both empty
                // the text reads "Days ".
                response_oldplanusage =response_currentplan_usageday+"Days "+response_currentplan_usagevolumequota;
                tv_plan_detail_plan_OLD_PLAN_USED.setText(""+response_oldplanusage);
                tv_plan_detail_plan_IS_FUTURE_PLAN_EXIST.setText("" + response_isfutureplan_exist);
                tv_plan_detail_plan_IS_ELIGIBAL_PRORATION.setText("" + response_iseligible_proration);
                // This text has no currency prefix, unlike the fields around it. The submit and
                // renew-confirm handlers compare it literally against "0", "0.00" and "0.0" (the
                // text String.valueOf gives for zero) to decide between the payment screen and a
                // direct renewal, so changing its format changes that routing.
                tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT.setText(String.valueOf(remaininpayableamount));
                tv_plan_detail_plan_WALLET_BALANCE_AFTER_PURCHASE.setText("₹ " + String.valueOf(walletbalance));


                // Charge and item sections appear only for offers, and within an offer each
                // section is hidden again when its list is empty.
                if(response_planisoffer)
                {
                    llplancharge.setVisibility(View.VISIBLE);
                    llplanitem.setVisibility(View.VISIBLE);

                    if(chargeDTOArrayList.size()!=0)
                    {
                        llplancharge.setVisibility(View.VISIBLE);
                        lvchargeitems.setVisibility(View.VISIBLE);

                        // The list gets a fixed pixel height of 150 per charge, sized to its row
                        // count; three charges give 450 px. Items below use 250 per row.
                        LinearLayout.LayoutParams chargeLayoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, chargeDTOArrayList.size()*150);
                        lvchargeitems.setLayoutParams(chargeLayoutParams);
                        // A new adapter is built over the freshly created list on every fetch, so
                        // no rows from an earlier plan remain.
                        Customer_Charger_Adapter customer_charger_adapter=new Customer_Charger_Adapter(Customer_purchase_plan_Activity.this,chargeDTOArrayList);
                        lvchargeitems.setAdapter(customer_charger_adapter);
                        customer_charger_adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        lvchargeitems.setVisibility(View.GONE);
                        llplancharge.setVisibility(View.GONE);
                    }

                    if(itemDTOArrayList.size()!=0)
                    {
                        llplanitem.setVisibility(View.VISIBLE);
                        lvplanitems.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, itemDTOArrayList.size()*250);
                        lvplanitems.setLayoutParams(itemLayoutParams);
                        Customer_Plan_ItemAdapter customer_plan_itemAdapter=new Customer_Plan_ItemAdapter(Customer_purchase_plan_Activity.this,itemDTOArrayList);
                        lvplanitems.setAdapter(customer_plan_itemAdapter);
                        customer_plan_itemAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        lvplanitems.setVisibility(View.GONE);
                        llplanitem.setVisibility(View.GONE);
                    }
                }
                else
                {
                    llplancharge.setVisibility(View.GONE);
                    llplanitem.setVisibility(View.GONE);
                }



            } else {
                ShowLogToast
                        .ShowToast(Customer_purchase_plan_Activity.this,
                                returnMessage_renew, 0);
            }
        }
    }

    // ______end of PlanDetails____________________________...........

    // ______start of FuturePlanCount__________________________...........


    private class GetRenewFutureTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            if (mProgressDialog_renewplan != null && mProgressDialog_renewplan.isShowing()) {
                mProgressDialog_renewplan.dismiss();
            }
            mProgressDialog_renewplan = new ProgressDialog(
                    Customer_purchase_plan_Activity.this, R.style.MyTheme);
            mProgressDialog_renewplan.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_renewplan.setIndeterminate(false);
            mProgressDialog_renewplan.show();
            mProgressDialog_renewplan.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {

            getFuturePlanCountResponse();
            return null;
        }

        /**
         * Asks FuturePlanCount for the user's future-plan counts. Only the envelope and UserName
         * are sent, so the chosen plan and mode do not change the answer.
         */
        private void getFuturePlanCountResponse() {
            String strrequest = null;
            try {
                JSONObject jsonobj_request = new JSONObject();
                jsonobj_request.put("extTransactionId", "-99999");
                jsonobj_request.put("password", "YOUR_SERVICE_PASSWORD");
                jsonobj_request.put("requestDate", "2002-05-30T09:00:00");
                jsonobj_request.put("systemId", "YOUR_SYSTEM_ID");
                jsonobj_request.put("UAN", client_UAN);

                JSONObject jsonobject = new JSONObject();
                jsonobject.put("Request", jsonobj_request);
                jsonobject.put("UserName", user_ID);
                strrequest = jsonobject.toString();
                Log.d("LOG", "Future Plan Count String =  " + strrequest);

            } catch (Exception e) {
                Log.d("LOG", "JSONObject =  " + e.getMessage());
            }

            /* Calling a Webservice */
            String METHOD_NAME = "FuturePlanCount";

            String responseString = JsonParser.WebserviceCall(
                    new String[]{""}, new String[]{strrequest}, METHOD_NAME);
            Log.d("LOG", "responseString =  " + responseString);
            if (JsonParser.status == 200) {
                is_status_code_renew = true;
                try {
                    // The field first holds the whole reply and is then narrowed to its "d"
                    // object, which is all that is read.
                    jsonobject_renew = new JSONObject(responseString);
                    jsonobject_renew = jsonobject_renew.getJSONObject("d");
                    response_total_future_plan = jsonobject_renew
                            .isNull("GetTotalFutureplan") ? ""
                            : jsonobject_renew
                            .getString("GetTotalFutureplan");
                    // Parsing here with the result discarded makes an empty or non-numeric count
                    // throw. The catch then marks failure, so the same parse in onPostExecute runs
                    // only on a value known to be a number.
                    Integer.parseInt(response_total_future_plan);
                    response_current_future_plan = jsonobject_renew
                            .isNull("CurrentFuturePlan") ? ""
                            : jsonobject_renew
                            .getString("CurrentFuturePlan");


                    // These keys are read without isNull checks, so a reply missing any of them
                    // throws and counts as failure.
                    extTransactionId_renew = jsonobject_renew
                            .getString("extTransactionId");
                    transactionId_renew = jsonobject_renew
                            .getInt("transactionId");
                    returnCode_renew = jsonobject_renew.getInt("returnCode");
                    returnMessage_renew = jsonobject_renew
                            .getString("returnMessage");

                    if (returnCode_renew == 0) {
                        is_status_code_renew = true;
                    } else {
                        is_status_code_renew = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("LOG", "Error" + e.getMessage());
                    is_status_code_renew = false;
                }
            } else {
                Log.d("LOG",
                        "JsonParser.status in else"
                                + JsonParser.status);
                is_status_code_renew = false;
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog_renewplan.dismiss();
            if (is_status_code_renew) {
                // A total of zero or less blocks the renewal with "You can't have Future Plan".
                if (Integer.parseInt(response_total_future_plan) > 0) {
                    // The counts are compared as text: "2" and "2" stop with a toast and go back
                    // to the main screen, while "2" and "1" continue to the confirm dialog. "02"
                    // against "2" would also count as different.
                    if (response_total_future_plan.equals(response_current_future_plan)) {
                        Toast.makeText(
                                getApplicationContext(),
                                "You already have " + response_current_future_plan
                                        + " Future Plan", Toast.LENGTH_LONG)
                                .show();
                        onBackPressed();

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Customer_purchase_plan_Activity.this.mcontext);
                        builder.setTitle("Confirm Renew ");
                        builder.setMessage("Are you sure you want Renew Plan?");
                        builder.setIcon(R.drawable.ic_alert);
                        builder.setPositiveButton("YES",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // future_renew is read again from the checkbox when the
                                        // user confirms, so the value passed on matches the box as
                                        // it is now.
                                        if (iv_checkBox.isChecked()) {
                                            future_renew = "yes";
                                        } else {
                                            future_renew = "no";

                                        }
                                        try {

                                            // Same routing as the upgrade confirm. A non-zero
                                            // payable opens the payment screen with the same
                                            // extras; otherwise PlanRenewalV3 is called directly.
                                            if (!tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT.getText().toString().
                                                    equalsIgnoreCase("0") && !tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT.getText().toString().
                                                    equalsIgnoreCase("0.00") && !tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT.getText().toString().
                                                    equalsIgnoreCase("0.0")){
                                                Intent intent = new Intent(
                                                        Customer_purchase_plan_Activity.this,
                                                        Add_Direct_Payment_Collection_Activity.class);
                                                intent.putExtra("User_Id", user_ID);
                                                intent.putExtra("plan",
                                                        tv_choose_priority_name_1
                                                                .getText().toString());
                                                intent.putExtra("FutureRenewal",
                                                        future_renew);
                                                intent.putExtra("Amount",
                                                        tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT
                                                                .getText().toString());
                                                intent.putExtra("Upgradable",upgradable);
                                                intent.putExtra("isoffer",response_planisoffer);
                                                intent.putExtra("offerID",response_OfferID);
                                                startActivity(intent);
                                                overridePendingTransition(
                                                        R.anim.slide_next_in,
                                                        R.anim.slide_next_out);
                                                // Finishing here hands control to the payment screen
                                                // without passing through onBackPressed.
                                                finish();
                                            }else {
                                                new GetRenewPlanTask().execute();

                                            }

                                        } catch (Exception e) {
                                            Log.d("LOG",
                                                    "Plan_error==="
                                                            + e.getMessage());
                                        }

                                    }
                                });

                        builder.setNegativeButton("NO",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.show();
                    }
                } else {

                    ShowLogToast.ShowToast(
                            Customer_purchase_plan_Activity.this.mcontext,
                            "You can't have Future Plan", 0);
                }
            } else {
                ShowLogToast
                        .ShowToast(Customer_purchase_plan_Activity.this,
                                returnMessage_renew, 0);
            }
        }
    }

    // ______end of FuturePlanCount____________________________...........

    // ______start of PlanRenewal_______________________________........

    private class GetRenewPlanTask extends AsyncTask<Object, Integer, Object> {
        @Override
        protected void onPreExecute() {
            if (mProgressDialog_renewplan != null && mProgressDialog_renewplan.isShowing()) {
                mProgressDialog_renewplan.dismiss();
            }
            mProgressDialog_renewplan = new ProgressDialog(
                    Customer_purchase_plan_Activity.this, R.style.MyTheme);
            mProgressDialog_renewplan.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_renewplan.setIndeterminate(false);
            mProgressDialog_renewplan.show();
            mProgressDialog_renewplan.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {

            getPlanRenewResponse();
            return null;
        }

        /**
         * Sends PlanRenewalV3 with the chooser's plan name and the current mode and offer values
         * nested under PlanRenewalRequest. The detail request, by contrast, puts its keys at the
         * top level.
         */
        private void getPlanRenewResponse() {
            String strrequest = null;
            try {
                JSONObject jsonobj_request = new JSONObject();
                jsonobj_request.put("extTransactionId", "-99999");
                jsonobj_request.put("password", "YOUR_SERVICE_PASSWORD");
                jsonobj_request.put("requestDate", "2002-05-30T09:00:00");
                jsonobj_request.put("systemId", "YOUR_SYSTEM_ID");
                jsonobj_request.put("UAN", client_UAN);

                JSONObject jsonobject = new JSONObject();
                jsonobject.put("Request", jsonobj_request);

                JSONObject jsonobject_req = new JSONObject();
                jsonobject_req.put("username", user_ID);
                jsonobject_req.put("plan", tv_choose_priority_name_1.getText()
                        .toString());
                jsonobject_req.put("FutureRenewal", future_renew);
                jsonobject_req.put("Upgrade", upgradable);
                jsonobject_req.put("isoffer", response_planisoffer);
                jsonobject_req.put("offerID", response_OfferID);
                jsonobject.put("PlanRenewalRequest", jsonobject_req);
                strrequest = jsonobject.toString();
                Log.d("LOG", "Plan String =  " + strrequest);

            } catch (Exception e) {
                Log.d("LOG", "JSONObject =  " + e.getMessage());
            }

            /* Calling a Webservice */
            String METHOD_NAME = "PlanRenewalV3";

            String responseString = JsonParser.WebserviceCall(
                    new String[]{""}, new String[]{strrequest}, METHOD_NAME);
            Log.d("LOG", "responseString =  " + responseString);
            // The flag is raised on HTTP 200 and then narrowed by returnCode below.
            if (JsonParser.status == 200) {
                is_status_code_getplan = true;
                try {
                    jsonobject_renew = new JSONObject(responseString);
                    jsonobject_renew = jsonobject_renew.getJSONObject("d");
                    extTransactionId_renew = jsonobject_renew
                            .getString("extTransactionId");

                    returnCode_renew = jsonobject_renew.getInt("returnCode");
                    returnMessage_renew = jsonobject_renew
                            .getString("returnMessage");
                    // As in the other replies, returnCode 0 is taken as a completed renewal.
                    if (returnCode_renew == 0) {
                        is_status_code_getplan = true;
                    } else {
                        is_status_code_getplan = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("LOG", "Error" + e.getMessage());
                }
            } else {
                Log.d("LOG",
                        "JsonParser.status in else"
                                + JsonParser.status);
                is_status_code_getplan = false;
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog_renewplan.dismiss();
            // Both outcomes show the server's message and leave through onBackPressed, so the
            // screen closes whether or not the renewal succeeded.
            if (is_status_code_getplan) {
                ShowLogToast
                        .ShowToast(Customer_purchase_plan_Activity.this,
                                returnMessage_renew, 0);
                onBackPressed();
            } else {
                ShowLogToast
                        .ShowToast(Customer_purchase_plan_Activity.this,
                                returnMessage_renew, 0);
                onBackPressed();
            }
        }
    }

    // ______end of PlanRenewal___________________________........

    // ______start of PlanListforPlanUpgradePlan_______________________________........

    private class GetPlanListTask extends AsyncTask<Object, Integer, Object> {
        /**
         * Uses mProgressDialog, a dialog separate from the one the other three tasks share.
         */
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(
                    Customer_purchase_plan_Activity.this, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... arg0) {

            getPlanDetailResponse();
            return null;
        }

        /**
         * Fetches the UpgradePlanList list. The request carries the trimmed search text as
         * planName, the user id and RenewType, so the list depends on both the search and the
         * renew or upgrade mode.
         */
        private void getPlanDetailResponse() {
            String strrequest = null;
            try {
                JSONObject jsonobj_request = new JSONObject();
                jsonobj_request.put("extTransactionId", "-99999");
                jsonobj_request.put("password", "YOUR_SERVICE_PASSWORD");
                jsonobj_request.put("requestDate", "2002-05-30T09:00:00");
                jsonobj_request.put("systemId", "YOUR_SYSTEM_ID");
                jsonobj_request.put("UAN", client_UAN);

                JSONObject jsonobject = new JSONObject();
                jsonobject.put("Request", jsonobj_request);


                jsonobject.put("planName", ed_plan_name_renew.getText()
                        .toString().trim());
                jsonobject.put("userid", user_ID);
                jsonobject.put("RenewType", renewtype);

                strrequest = jsonobject.toString();
                Log.d("LOG", "Plan String =  " + strrequest);

            } catch (Exception e) {
                Log.d("LOG", "JSONObject =  " + e.getMessage());
            }

            /* Calling a Webservice */
            String METHOD_NAME = "UpgradePlanList";

            String responseString = JsonParser.WebserviceCall(new String[] { "" },
                    new String[] { strrequest }, METHOD_NAME);
            Log.d("LOG", "responseString =  " + responseString);
            if (JsonParser.status == 200) {
                is_status_code = true;
                try {
                    // These use the activity fields jsonobject and jsonobject_d rather than
                    // locals, so they keep the last list reply after the task ends.
                    jsonobject = new JSONObject(responseString);
                    jsonobject_d = jsonobject.getJSONObject("d");

                    response___type = jsonobject_d.getString("__type");
                    extTransactionId = jsonobject_d
                            .getString("extTransactionId");
                    returnCode = jsonobject_d.getInt("returnCode");
                    returnMessage = jsonobject_d.getString("returnMessage");

                    if (returnCode == 0) {
                        // PlanList is read only when returnCode is 0; any other code leaves
                        // list_plan and array_paln_list as they were and reports failure.
                        jsonarray = jsonobject_d.getJSONArray("PlanList");
                        Log.d("LOG", "jsonarray length=  " + jsonarray.length());
                        is_status_code = true;
                        // list_plan is sized to the reply and array_paln_list is cleared before
                        // the loop, so the two stay aligned index by index.
                        list_plan = new String[jsonarray.length()];
                        array_paln_list.clear();
                        for (int i = 0; i < jsonarray.length(); i++) {
                            jsonobject_PlanList = jsonarray.getJSONObject(i);
                            // ID, MRP, PVALUE and the other numeric keys use getInt. One missing
                            // or non-numeric field in any element throws and fails the whole list,
                            // which then shows "No Plan Available".
                            response_id = jsonobject_PlanList.getInt("ID");
                            response_name = jsonobject_PlanList.getString("NAME");
                            response_mrp = jsonobject_PlanList.getInt("MRP");
                            response_p_value = jsonobject_PlanList.getInt("PVALUE");
                            response_validity_mode = jsonobject_PlanList
                                    .getInt("VALIDITY_MODE");
                            response_balance_amt = jsonobject_PlanList
                                    .getInt("BALANCE_AMT");
                            response_validity = jsonobject_PlanList
                                    .getString("Validity");
                            response_RateValidity = jsonobject_PlanList
                                    .getInt("RateValidity");
                            response_Type = jsonobject_PlanList.getInt("Type");

                            // For a JSON null, getString yields the text "null", which maps to
                            // speed 0 here. getInt would throw on that value.
                            if (jsonobject_PlanList.getString("SPEED").equals(
                                    "null")) {
                                response_SPEED = 0;
                            } else {
                                response_SPEED = jsonobject_PlanList
                                        .getInt("SPEED");
                            }

                            response_VOLUME_QUOTA = jsonobject_PlanList
                                    .getString("VOLUME_QUOTA");
                            response_TIME_QUOTA = jsonobject_PlanList
                                    .getString("TIME_QUOTA");

                            PlanListDTO plandto = new PlanListDTO(response_id,
                                    response_mrp, response_p_value,
                                    response_validity_mode,
                                    response_balance_amt, response_validity,
                                    response_RateValidity, response_SPEED,
                                    response_Type, response_name,
                                    response_VOLUME_QUOTA, response_TIME_QUOTA);
                            array_paln_list.add(plandto);
                            list_plan[i] = response_name;
                        }

                    } else {
                        is_status_code = false;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("LOG", "Error" + e.getMessage());
                    is_status_code = false;
                }
            } else {
                Log.d("LOG",
                        "JsonParser.status in else" + JsonParser.status);
                is_status_code = false;
            }

        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();

            // A successful load with a known current plan shows that plan and fetches its details
            // at once. This happens even if a different name was searched.
            if (is_status_code) {
                if (plan.isEmpty()) {
                    tv_choose_priority_name_1.setText("Select Your Plan");
                }else
                {
                    tv_choose_priority_name_1.setText(plan);
                    new GetPlanDetailsTask().execute();
                }
                try {
                    ShowLogToast
                            .hideSoftKeyboard(Customer_purchase_plan_Activity.this);
                } catch (Exception e) {
                    ShowLogToast.ShowLog("keyboard hide-"
                            + e.getMessage());
                }

                // is_data_get is raised before SetData so a plan picked from the chooser can be
                // submitted.
                is_data_get = true;
                SetData();
            } else {
                // On failure both plan arrays are emptied together, keeping them aligned, and the
                // chooser and detail panel are reset.
                is_data_get = false;
                array_paln_list.clear();
                tv_choose_priority_name_1.setText("");
                list_plan = new String[0];
                Arrays.fill(list_plan, null);
                ll_choose_plan_detail_layout.setVisibility(View.GONE);
                ShowLogToast.ShowToast(getApplicationContext(),
                        "No Plan Available", 0);
            }

        }
    }

    /**
     * Filled in step with list_plan by GetPlanListTask, one PlanListDTO per PlanList element, and
     * cleared on every load and every failure.
     */
    public ArrayList<PlanListDTO> array_paln_list = new ArrayList<PlanListDTO>();

    // ______end of PlanListforPlanUpgradePlan__________________................................

    @Override
    public void onBackPressed() {
        // The default handling closes this screen, and then MainActivity_staff is started with a
        // left slide. The renewal and future-count tasks call this method to end the flow there.
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(),MainActivity_staff.class);
        startActivity(intent);
        overridePendingTransition(R.anim.move_left_in_activity,
                R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home-up arrow enabled in onCreate, leaves the screen
        // through onBackPressed.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
    /**
     * Both preference helpers are initialised before anything is read. user_ID uses the key from
     * the R.string.User_ID resource and client_UAN uses "staff_UAN", each defaulting to an empty
     * string when absent.
     */
    public void GetSharePrefsData() {
        SharedPreferencesH8iCRM.init(getApplicationContext());
        SharedPreferencesH8iCRM_Staff_UAN.init(getApplicationContext());
        user_ID = SharedPreferencesH8iCRM.getString(
                getString(R.string.User_ID), "");

        response_logged_user_type = SharedPreferencesH8iCRM.getString(
                "response_logged_user_type", "");

        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN",
                "");
    }

    String response_logged_user_type;
}
