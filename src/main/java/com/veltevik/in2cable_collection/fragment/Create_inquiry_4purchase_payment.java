/*
 * onCreateView binds the views, hides each section whose rights flag is off, and then either
 * restores typed text or clears the shared item lists, depending on the "fragemnt4opened?" flag.
 * After that it fills the spinners from DashBoardFragment_reseller's lists and wires the
 * listeners. Spinner and checkbox choices go straight into the static ids, while typed text is
 * saved to the preference store in onDestroyView and read back when the view is built again. Each
 * added item goes into thirteen parallel static lists and the dashboard's DTO list at once, and
 * ShowAddedItems rebuilds the one-group list from them.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.DetailInfo;
import com.veltevik.in2cable_collection.DTO.Get_FunnelAddedItemslist_DTO;
import com.veltevik.in2cable_collection.DTO.Get_FunnelProbablePlanlist_DTO;
import com.veltevik.in2cable_collection.DTO.HeaderInfo;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Create_inquiry_tabbed_activity;
import com.veltevik.in2cable_collection.adapter.Funnel_Added_Items_List_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_Installtioncharge_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_ItemType_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_Item_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_ModePayment_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_ProbablePlan_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_StaticIPcharge_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Step 4 of the inquiry wizard: purchase details (probable plan, installation and static IP
 * charges, deposit, discount), items, and the payment received with its mode. The values are kept
 * in public static fields, which Create_inquiry_8final reads when it sends "FunnelSave"; the item
 * lists stay index-aligned with DashBoardFragment_reseller.get_funnelAddedItemslist_dtos.
 */
public class Create_inquiry_4purchase_payment extends Fragment {

    Activity mContext;
    View rootView;
    CardView ll_purchase_details, ll_item_details, ll_payment_details;
    TextView tv_purchase_details, tv_probable_plan, tv_item_details, tv_item, tv_item_type, tv_item_price, tv_item_qty,
            tv_payment_details, tv_payment_received, tv_payment_date, tv_payment_mode, tv_deposit, tv_discount;
    Spinner sp_probable_plan, sp_installation_charge, sp_static_ip_charge, sp_item, sp_item_type, sp_payment_mode;
    CheckBox cb_installation_charge, cb_static_ip_charge;
    LinearLayout ll_installation_charge, ll_static_ip_charge, ll_cash, ll_cheque, ll_edc;
    EditText ed_item_price, ed_item_qty;
    Button bt_add_item;
    ExpandableListView lv_added_items;

    public static String probableplanid = "";
    public static String staticipcharge = "";
    public static String staticipchargeid = "";
    public static String installchargeid = "";
    public static String paymentmodeid = "";
    public static String paymentmodename = "";
    public static String paymentdate = "";
    public static String chequedate = "";
    /**
     * These are reassigned by every BindIDs call, so they point at the widgets of the most
     * recently built page. SaveEdittext and GetEdittext read and write them.
     */
    public static EditText ed_static_ip_charge_count, ed_installation_charge, ed_deposit, ed_payment_received, ed_payment_date,
            ed_cash_receipt_no, ed_cheque_date, ed_cheque_no, ed_bank_name, ed_branch, ed_city,
            ed_credit_invoiceno, ed_credit_machine_id, ed_credit_trans_id, ed_discount;
    /**
     * Shows count times charge. SetStaticIPTotal keeps it up to date.
     */
    public static TextView tv_static_ip_charge_total;

    /** The added items, one entry per item in each list (FunnelSave "FIL"). */
    public static ArrayList<String> id_itemlist = new ArrayList<String>();
    /**
     * Each list grows by exactly one entry per AddItem and is emptied only in ClearItems, so index
     * i in every list describes the same item.
     */
    public static ArrayList<String> itemidlist = new ArrayList<String>();
    public static ArrayList<String> itemmfgidlist = new ArrayList<String>();
    public static ArrayList<String> itemnamelist = new ArrayList<String>();
    public static ArrayList<String> itemismandatlist = new ArrayList<String>();
    public static ArrayList<String> itempricelist = new ArrayList<String>();
    public static ArrayList<String> itemdepositlist = new ArrayList<String>();
    public static ArrayList<String> itemtaxlist = new ArrayList<String>();
    public static ArrayList<String> itemqtylist = new ArrayList<String>();
    public static ArrayList<String> itemuomlist = new ArrayList<String>();
    public static ArrayList<String> itemtypelist = new ArrayList<String>();
    public static ArrayList<String> itemtotalamtlist = new ArrayList<String>();
    public static ArrayList<String> itemdepreciationlist = new ArrayList<String>();

    /**
     * These hold the latest item and type spinner selections. itemid stays "" until sp_item
     * reports a selection, and AddItem refuses to add while it is "".
     */
    String itemid = "", itemname = "", itemtypeid = "";
    /**
     * Holds the last picked date, and each picker opens at it, so the second date picker starts
     * where the first left off.
     */
    Calendar myCalendar = Calendar.getInstance();

    /** Keeps the typed values under the FunnelSave names, so a page rebuilt by the pager gets them back. */
    public void SaveEdittext() {
        // GetEdittext restores only the text fields. The plan id and the two server-form dates
        // saved here live on in their static fields instead.
        SharedPreferencesH8iCRM.putString("PlanId", probableplanid);
        SharedPreferencesH8iCRM.putString("IPQty", ed_static_ip_charge_count.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("InstallationCOST", ed_installation_charge.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("deposite", ed_deposit.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Discount", ed_discount.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Received_Payment_Amount", ed_payment_received.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Payment_Date", ed_payment_date.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Payment_Date_server", paymentdate);
        SharedPreferencesH8iCRM.putString("Cash_Recipt", ed_cash_receipt_no.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("CHQ_NO", ed_cheque_no.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("CHQ_DATE", ed_cheque_date.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("CHQ_DATE_server", chequedate);
        SharedPreferencesH8iCRM.putString("BANK", ed_bank_name.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("BRANCH", ed_branch.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("CHQCITY", ed_city.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("CreditCardInvoiceNo", ed_credit_invoiceno.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("CreditCardMachineID", ed_credit_machine_id.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("BANKTRANS_ID", ed_credit_trans_id.getText().toString().trim());
    }

    /**
     * Runs only when "fragemnt4opened?" is set, that is, when an earlier view of this page has
     * been built since the wizard was last reset.
     */
    public void GetEdittext() {
        ed_static_ip_charge_count.setText(SharedPreferencesH8iCRM.getString("IPQty", ""));
        ed_installation_charge.setText(SharedPreferencesH8iCRM.getString("InstallationCOST", ""));
        ed_deposit.setText(SharedPreferencesH8iCRM.getString("deposite", ""));
        ed_discount.setText(SharedPreferencesH8iCRM.getString("Discount", ""));
        ed_payment_received.setText(SharedPreferencesH8iCRM.getString("Received_Payment_Amount", ""));
        ed_payment_date.setText(SharedPreferencesH8iCRM.getString("Payment_Date", ""));
        ed_cash_receipt_no.setText(SharedPreferencesH8iCRM.getString("Cash_Recipt", ""));
        ed_cheque_no.setText(SharedPreferencesH8iCRM.getString("CHQ_NO", ""));
        ed_cheque_date.setText(SharedPreferencesH8iCRM.getString("CHQ_DATE", ""));
        ed_bank_name.setText(SharedPreferencesH8iCRM.getString("BANK", ""));
        ed_branch.setText(SharedPreferencesH8iCRM.getString("BRANCH", ""));
        ed_city.setText(SharedPreferencesH8iCRM.getString("CHQCITY", ""));
        ed_credit_invoiceno.setText(SharedPreferencesH8iCRM.getString("CreditCardInvoiceNo", ""));
        ed_credit_machine_id.setText(SharedPreferencesH8iCRM.getString("CreditCardMachineID", ""));
        ed_credit_trans_id.setText(SharedPreferencesH8iCRM.getString("BANKTRANS_ID", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.create_inquiry_fragment_4purchase_payment, container, false);
        // Keeps the keyboard from popping up when the page opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mContext = getActivity();
        // The store must be initialised before any read or write below, because almost every later
        // step uses it.
        SharedPreferencesH8iCRM.init(mContext);
        BindIDs();
        SetTypeFace();
        // A section appears only when its rights flag is true. A missing flag counts as false and
        // hides the card.
        if (!SharedPreferencesH8iCRM.getBoolean("PurchaseDetailsRights", false)) {
            ll_purchase_details.setVisibility(View.GONE);
        }
        if (!SharedPreferencesH8iCRM.getBoolean("ItemDetailsRights", false)) {
            ll_item_details.setVisibility(View.GONE);
        }
        if (!SharedPreferencesH8iCRM.getBoolean("PaymentDetailsRights", false)) {
            ll_payment_details.setVisibility(View.GONE);
        }
        // Both charge panels start hidden, and only the checkbox listeners show them.
        ll_installation_charge.setVisibility(View.GONE);
        ll_static_ip_charge.setVisibility(View.GONE);
        // paymentmodename still holds the previous selection, or "" if there was none, so the mode
        // panels match it until the payment spinner reports a choice.
        ShowPaymentModeFields();
        // The first build after a reset clears the old inquiry, and later rebuilds restore the
        // typed text instead. This must come before Setspinner_adapters and ShowAddedItems, so
        // that the plan reselection and the added-items list see the cleared state.
        if (SharedPreferencesH8iCRM.getBoolean("fragemnt4opened?", false)) {
            GetEdittext();
        } else {
            ClearItems();
        }
        Setspinner_adapters();
        ShowAddedItems();

        cb_installation_charge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesH8iCRM.putBoolean("isinsallationchecked?", isChecked);
                ll_installation_charge.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // A fresh tick copies the id and charge of the spinner's current entry. Unticking,
                // or an empty charge list, clears both, so no installation charge is kept.
                if (isChecked && DashBoardFragment_reseller.get_funnelInstallationchargeList_dtos.size() > 0) {
                    // getSelectedItemPosition returns -1 when nothing is selected. Math.max turns
                    // that into the first entry.
                    int position = Math.max(sp_installation_charge.getSelectedItemPosition(), 0);
                    installchargeid = DashBoardFragment_reseller.get_funnelInstallationchargeList_dtos.get(position).getID();
                    ed_installation_charge.setText(DashBoardFragment_reseller.get_funnelInstallationchargeList_dtos.get(position).getcharge());
                } else {
                    installchargeid = "";
                    ed_installation_charge.setText("");
                }
            }
        });
        cb_static_ip_charge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesH8iCRM.putBoolean("isstaticipchargechecked?", isChecked);
                ll_static_ip_charge.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Same pattern as the installation charge. Unticking also empties the count, and
                // the total is recomputed either way.
                if (isChecked && DashBoardFragment_reseller.get_funnelStaticIPlist_dtos.size() > 0) {
                    int position = Math.max(sp_static_ip_charge.getSelectedItemPosition(), 0);
                    staticipchargeid = DashBoardFragment_reseller.get_funnelStaticIPlist_dtos.get(position).getID();
                    staticipcharge = DashBoardFragment_reseller.get_funnelStaticIPlist_dtos.get(position).getcharge();
                } else {
                    staticipchargeid = "";
                    staticipcharge = "";
                    ed_static_ip_charge_count.setText("");
                }
                SetStaticIPTotal();
            }
        });
        ed_static_ip_charge_count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes on every edit, so text that is not a number leaves the total blank.
                SetStaticIPTotal();
            }
        });
        ed_payment_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDatePicker(ed_payment_date);
            }
        });
        ed_cheque_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDatePicker(ed_cheque_date);
            }
        });
        bt_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddItem();
            }
        });
        // Set only after the full setup, so the next build of this page restores text instead of
        // clearing. The wizard's reset clears it again.
        SharedPreferencesH8iCRM.putBoolean("fragemnt4opened?", true);
        return rootView;
    }

    /** The probable plans come from step 3, which may load them after this page was built. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView is null until the first onCreateView, and the pager may call this earlier. The
        // check keeps SetPlanAdapter away from unbound views.
        if (isVisibleToUser && rootView != null) {
            SetPlanAdapter();
        }
    }

    @Override
    public void onDestroyView() {
        // Captures the typed values while the EditTexts still hold them. This pairs with
        // GetEdittext on the next build.
        SaveEdittext();
        super.onDestroyView();
    }

    public void Setspinner_adapters() {
        SetPlanAdapter();
        sp_installation_charge.setAdapter(new Funnel_Installtioncharge_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelInstallationchargeList_dtos));
        sp_installation_charge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A spinner also reports its first entry when it is first laid out. The checkbox
                // test keeps the charge fields empty while the box is unticked.
                if (cb_installation_charge.isChecked()) {
                    installchargeid = DashBoardFragment_reseller.get_funnelInstallationchargeList_dtos.get(position).getID();
                    ed_installation_charge.setText(DashBoardFragment_reseller.get_funnelInstallationchargeList_dtos.get(position).getcharge());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_static_ip_charge.setAdapter(new Funnel_StaticIPcharge_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelStaticIPlist_dtos));
        sp_static_ip_charge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (cb_static_ip_charge.isChecked()) {
                    // Changing the selected charge recomputes the total with the count already
                    // typed.
                    staticipchargeid = DashBoardFragment_reseller.get_funnelStaticIPlist_dtos.get(position).getID();
                    staticipcharge = DashBoardFragment_reseller.get_funnelStaticIPlist_dtos.get(position).getcharge();
                    SetStaticIPTotal();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_item.setAdapter(new Funnel_Item_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelItemlist_dtos));
        sp_item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires for the first entry at layout, so when the item list is not empty
                // itemid is set without the user touching the spinner.
                itemid = DashBoardFragment_reseller.get_funnelItemlist_dtos.get(position).getID();
                itemname = DashBoardFragment_reseller.get_funnelItemlist_dtos.get(position).getNAME();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_item_type.setAdapter(new Funnel_ItemType_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelItemTypelist_dtos));
        sp_item_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemtypeid = DashBoardFragment_reseller.get_funnelItemTypelist_dtos.get(position).getID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_payment_mode.setAdapter(new Funnel_ModePayment_dropdown_adapter_staff(mContext, DashBoardFragment_reseller.get_funnelModeOfPaymentlist_dtos));
        sp_payment_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymentmodeid = DashBoardFragment_reseller.get_funnelModeOfPaymentlist_dtos.get(position).getID();
                paymentmodename = DashBoardFragment_reseller.get_funnelModeOfPaymentlist_dtos.get(position).getNAME();
                // Payment_Type is stored as well, and then the mode panels are switched to match
                // the new mode's name.
                SharedPreferencesH8iCRM.putString("Payment_Type", paymentmodeid);
                ShowPaymentModeFields();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void SetPlanAdapter() {
        // A null dashboard list is replaced by an empty one, so the adapter and the loop below
        // still work.
        final ArrayList<Get_FunnelProbablePlanlist_DTO> plans = DashBoardFragment_reseller.get_funnelProbablePlanlist_dtos == null
                ? new ArrayList<Get_FunnelProbablePlanlist_DTO>() : DashBoardFragment_reseller.get_funnelProbablePlanlist_dtos;
        sp_probable_plan.setAdapter(new Funnel_ProbablePlan_dropdown_adapter_staff(mContext, plans));
        // Reselects the stored plan id after a rebuild. With no match, the spinner stays on its
        // first entry, and its listener then stores that entry's id.
        for (int i = 0; i < plans.size(); i++) {
            if (probableplanid.equals(plans.get(i).getID())) {
                sp_probable_plan.setSelection(i);
                break;
            }
        }
        // With no plans loaded, no plan id is kept.
        if (plans.size() == 0) {
            probableplanid = "";
        }
        sp_probable_plan.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // plans is the list captured when the adapter was set, so position indexes exactly
                // the entries the spinner shows.
                probableplanid = plans.get(position).getID();
                SharedPreferencesH8iCRM.putString("PlanId", probableplanid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Shows the fields of the chosen payment mode: cash receipt, cheque, or card machine (EDC). */
    public void ShowPaymentModeFields() {
        // The name is lower-cased first, so "Cash" and "CASH" both match. Any other name,
        // including "", hides all three panels.
        String mode = paymentmodename.toLowerCase();
        ll_cash.setVisibility(mode.equals("cash") ? View.VISIBLE : View.GONE);
        ll_cheque.setVisibility(mode.equals("cheque") ? View.VISIBLE : View.GONE);
        ll_edc.setVisibility(mode.equals("edc") ? View.VISIBLE : View.GONE);
    }

    /** Static IP charge total = number of addresses x the chosen charge. */
    public void SetStaticIPTotal() {
        try {
            // For example, a count of 3 and a charge of "500.0" give "1500.0". An empty or
            // non-numeric count, a count too large for int, or an empty charge all land in the
            // catch and blank the total.
            int count = Integer.parseInt(ed_static_ip_charge_count.getText().toString().trim());
            tv_static_ip_charge_total.setText(String.valueOf(count * Double.parseDouble(staticipcharge)));
        } catch (Exception e) {
            tv_static_ip_charge_total.setText("");
        }
    }

    /** Shows a date picker; the field gets dd-MM-yyyy, the static field the server form. */
    public void ShowDatePicker(final EditText field) {
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // set(year, month, day) changes only the date fields, with a zero-based month as
                // DatePicker gives it, so the time of day stays what myCalendar already held.
                myCalendar.set(year, month, day);
                field.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(myCalendar.getTime()));
                // The server form is derived from a "dd-MM-yyyy-HH-mm-ss" string, so it carries
                // that held time of day as well.
                String server = Create_inquiry_tabbed_activity.convertDate(new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss", Locale.US).format(myCalendar.getTime()));
                // An identity test decides the target. Any field other than ed_payment_date stores
                // its date in chequedate.
                if (field == ed_payment_date) {
                    paymentdate = server;
                } else {
                    chequedate = server;
                }
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A new inquiry (the wizard's reset clears "fragemnt4opened?") starts without the last one's choices and items. */
    public void ClearItems() {
        probableplanid = "";
        staticipcharge = "";
        staticipchargeid = "";
        installchargeid = "";
        paymentdate = "";
        chequedate = "";
        // All thirteen lists are cleared together, so index alignment holds for the next inquiry.
        // The raw array makes this an unchecked conversion.
        for (ArrayList<String> list : new ArrayList[]{id_itemlist, itemidlist, itemmfgidlist, itemnamelist, itemismandatlist, itempricelist,
                itemdepositlist, itemtaxlist, itemqtylist, itemuomlist, itemtypelist, itemtotalamtlist, itemdepreciationlist}) {
            list.clear();
        }
        // The dashboard's DTO list mirrors the static lists, so it is emptied too.
        DashBoardFragment_reseller.get_funnelAddedItemslist_dtos.clear();
    }

    /** Adds the chosen item with its price and quantity to the item lists. */
    public void AddItem() {
        String price = ed_item_price.getText().toString().trim();
        String qty = ed_item_qty.getText().toString().trim();
        double total;
        try {
            // For example, price "120.5" and quantity "2" give 241.0. The quantity must be a whole
            // number, so "2.5" fails here, and the numbers are checked before the item choice.
            total = Double.parseDouble(price) * Integer.parseInt(qty);
        } catch (Exception e) {
            ShowLogToast.ShowToast(mContext, "Please enter item price and quantity", 1);
            return;
        }
        if (itemid.equals("")) {
            ShowLogToast.ShowToast(mContext, "Please choose an item", 1);
            return;
        }
        // Fields this screen does not ask for get fixed defaults: id "0", no manufacturer id, not
        // mandatory, deposit, tax and depreciation "0", and unit "Nos".
        id_itemlist.add("0");
        itemidlist.add(itemid);
        itemmfgidlist.add("");
        itemnamelist.add(itemname);
        itemismandatlist.add("false");
        itempricelist.add(price);
        itemdepositlist.add("0");
        itemtaxlist.add("0");
        itemqtylist.add(qty);
        itemuomlist.add("Nos");
        itemtypelist.add(itemtypeid);
        itemtotalamtlist.add(String.valueOf(total));
        itemdepreciationlist.add("0");
        // Appended together with the static lists, so index i still matches across both.
        DashBoardFragment_reseller.get_funnelAddedItemslist_dtos.add(new Get_FunnelAddedItemslist_DTO("0", "", itemname, "false",
                price, "0", "0", qty, "Nos", itemtypeid, String.valueOf(total), "0"));
        // Only the price and quantity are cleared. The spinners keep their choice, so the same
        // item can be added again with new numbers.
        ed_item_price.setText("");
        ed_item_qty.setText("");
        ShowAddedItems();
    }

    public void ShowAddedItems() {
        HeaderInfo headerInfo = new HeaderInfo();
        // One group whose header carries the item count. Each child reads "n) name x qty = total",
        // for example "1) Router x 2 = 241.0".
        headerInfo.setName("Added items (" + itemnamelist.size() + ")");
        ArrayList<DetailInfo> productList = new ArrayList<DetailInfo>();
        for (int i = 0; i < itemnamelist.size(); i++) {
            DetailInfo detailInfo = new DetailInfo();
            detailInfo.setName((i + 1) + ") " + itemnamelist.get(i) + " x " + itemqtylist.get(i) + " = " + itemtotalamtlist.get(i));
            productList.add(detailInfo);
        }
        headerInfo.setProductList(productList);
        ArrayList<HeaderInfo> deptList = new ArrayList<HeaderInfo>();
        deptList.add(headerInfo);
        lv_added_items.setAdapter(new Funnel_Added_Items_List_dropdown_adapter_staff(mContext, deptList));
        // The single group is added even when there are no items, so group 0 always exists to
        // expand.
        lv_added_items.expandGroup(0);
    }

    public void SetTypeFace() {
        // Each typeface getter creates its face once and then returns the same instance.
        tv_purchase_details.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_probable_plan.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_item_details.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_payment_details.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        cb_installation_charge.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        cb_static_ip_charge.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    public void BindIDs() {
        // Each cast must match the widget type in the layout, or the cast fails while the view is
        // being built.
        ll_purchase_details = (CardView) rootView.findViewById(R.id.ll_purchase_details);
        tv_purchase_details = (TextView) rootView.findViewById(R.id.tv_purchase_details);
        tv_probable_plan = (TextView) rootView.findViewById(R.id.tv_probable_plan);
        sp_probable_plan = (Spinner) rootView.findViewById(R.id.sp_probable_plan);
        cb_installation_charge = (CheckBox) rootView.findViewById(R.id.cb_installation_charge);
        ll_installation_charge = (LinearLayout) rootView.findViewById(R.id.ll_installation_charge);
        sp_installation_charge = (Spinner) rootView.findViewById(R.id.sp_installation_charge);
        ed_installation_charge = (EditText) rootView.findViewById(R.id.ed_installation_charge);
        cb_static_ip_charge = (CheckBox) rootView.findViewById(R.id.cb_static_ip_charge);
        ll_static_ip_charge = (LinearLayout) rootView.findViewById(R.id.ll_static_ip_charge);
        sp_static_ip_charge = (Spinner) rootView.findViewById(R.id.sp_static_ip_charge);
        ed_static_ip_charge_count = (EditText) rootView.findViewById(R.id.ed_static_ip_charge_count);
        tv_static_ip_charge_total = (TextView) rootView.findViewById(R.id.tv_static_ip_charge_total);
        tv_deposit = (TextView) rootView.findViewById(R.id.tv_deposit);
        ed_deposit = (EditText) rootView.findViewById(R.id.ed_deposit);
        tv_discount = (TextView) rootView.findViewById(R.id.tv_discount);
        ed_discount = (EditText) rootView.findViewById(R.id.ed_discount);
        ll_item_details = (CardView) rootView.findViewById(R.id.ll_item_details);
        tv_item_details = (TextView) rootView.findViewById(R.id.tv_item_details);
        tv_item = (TextView) rootView.findViewById(R.id.tv_item);
        sp_item = (Spinner) rootView.findViewById(R.id.sp_item);
        tv_item_type = (TextView) rootView.findViewById(R.id.tv_item_type);
        sp_item_type = (Spinner) rootView.findViewById(R.id.sp_item_type);
        tv_item_price = (TextView) rootView.findViewById(R.id.tv_item_price);
        ed_item_price = (EditText) rootView.findViewById(R.id.ed_item_price);
        tv_item_qty = (TextView) rootView.findViewById(R.id.tv_item_qty);
        ed_item_qty = (EditText) rootView.findViewById(R.id.ed_item_qty);
        bt_add_item = (Button) rootView.findViewById(R.id.bt_add_item);
        lv_added_items = (ExpandableListView) rootView.findViewById(R.id.lv_added_items);
        ll_payment_details = (CardView) rootView.findViewById(R.id.ll_payment_details);
        tv_payment_details = (TextView) rootView.findViewById(R.id.tv_payment_details);
        tv_payment_received = (TextView) rootView.findViewById(R.id.tv_payment_received);
        ed_payment_received = (EditText) rootView.findViewById(R.id.ed_payment_received);
        tv_payment_date = (TextView) rootView.findViewById(R.id.tv_payment_date);
        ed_payment_date = (EditText) rootView.findViewById(R.id.ed_payment_date);
        tv_payment_mode = (TextView) rootView.findViewById(R.id.tv_payment_mode);
        sp_payment_mode = (Spinner) rootView.findViewById(R.id.sp_payment_mode);
        ll_cash = (LinearLayout) rootView.findViewById(R.id.ll_cash);
        ed_cash_receipt_no = (EditText) rootView.findViewById(R.id.ed_cash_receipt_no);
        ll_cheque = (LinearLayout) rootView.findViewById(R.id.ll_cheque);
        ed_cheque_no = (EditText) rootView.findViewById(R.id.ed_cheque_no);
        ed_cheque_date = (EditText) rootView.findViewById(R.id.ed_cheque_date);
        ed_bank_name = (EditText) rootView.findViewById(R.id.ed_bank_name);
        ed_branch = (EditText) rootView.findViewById(R.id.ed_branch);
        ed_city = (EditText) rootView.findViewById(R.id.ed_city);
        ll_edc = (LinearLayout) rootView.findViewById(R.id.ll_edc);
        ed_credit_invoiceno = (EditText) rootView.findViewById(R.id.ed_credit_invoiceno);
        ed_credit_machine_id = (EditText) rootView.findViewById(R.id.ed_credit_machine_id);
        ed_credit_trans_id = (EditText) rootView.findViewById(R.id.ed_credit_trans_id);
    }
}
