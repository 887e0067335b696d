/*
 * Lets a reseller build up to three priority rows, where each row picks a plan attribute and then
 * either a numeric range on a RangeSeekBar or a category from a list, with the bounds and
 * categories fetched from a web service. onCreateView loads the stored credentials and UAN, checks
 * connectivity and starts GetRenewInitTask. That task's background step posts a RenewInit request
 * and fills the min/max and category fields; on success its onPostExecute calls addItem, which
 * binds the rows, their dialogs and the search button. The add button raises the static
 * add_priority counter to reveal rows two and three. The search button copies each row's choices
 * into fields and starts RenewSearchtTask, which repeats the same request and, on success, rebinds
 * the rows; the tasks and the UI hand results over through instance fields such as is_status_code
 * and the response_* bounds.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.RangeSeekBar;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all working state in instance fields that the click listeners, the dialogs and both
 * AsyncTasks read and write. The background steps write the response fields off the UI thread, and
 * the UI reads them in onPostExecute and in later click handlers.
 */
public class SearchPlanDetailFragment_reseller extends Fragment {
    Button btn_search;
    ViewGroup mContainerView;
    ImageButton delete_button_1, add_button, delete_button_2, delete_button_3;
    /**
     * Number of priority rows the user has asked for, starting at 1; the add button raises it, and
     * addItem reveals row 2 at 2 and row 3 at 3. Being static, it is shared by every instance of
     * this fragment and outlives a single view, which is why onDestroy sets it back to 1.
     */
    public static int add_priority = 1;

    //    ############################################### Json Element Name ##################################################

    TextView tv_choose_priority_1_title, tv_choose_priority_2_title, tv_choose_priority_3_title, tv_choose_priority_name_1,
            tv_choose_priority_name_2, tv_choose_priority_name_3, tv_title_select1, tv_title_select2, tv_title_select3,
            tv_priority_select_1, tv_priority_select_2, tv_priority_select_3;

    /**
     * Attribute labels from R.array.selector1, shown in each row's picker. The picker handlers
     * switch on the tapped index: 0 to 4 map to the five numeric ranges and 5 to the category
     * list.
     */
    String[] values;
    /**
     * Full bounds of the three range bars, copied from the bars when search is pressed.
     */
    int rangeSeekBar1_absolute_min_value, rangeSeekBar1_absolute_max_value, rangeSeekBar2_absolute_min_value, rangeSeekBar2_absolute_max_value, rangeSeekBar3_absolute_min_value, rangeSeekBar3_absolute_max_value;
    /**
     * Thumb positions of the three bars at search time, or 0 for both ends of a row whose seekbar
     * panel is hidden.
     */
    int rangeSeekBar1_slected_min_value, rangeSeekBar1_slected_max_value, rangeSeekBar2_slected_min_value, rangeSeekBar2_slected_max_value, rangeSeekBar3_slected_min_value, rangeSeekBar3_slected_max_value;

    View rootView;
    Context mContext;
    ProgressDialog mProgressDialog, mProgressDialog_search_plan;
    /**
     * Result of the connectivity check in onCreateView; it decides whether the initial fetch
     * starts at all.
     */
    Boolean isInternetPresent = false;
    ConnectionDetector cd;
    /**
     * Outcome flag written by the response methods on the worker thread and read by onPostExecute
     * on the UI thread: true after an HTTP 200 with returnCode 0, false after a non-200 status or
     * a nonzero returnCode. Both tasks share this one field.
     */
    Boolean is_status_code = false;
    /**
     * Parsed response pieces: the whole body, its "d" object and the five min/max objects inside
     * "d".
     */
    JSONObject jsonobject_main, jsonobject_d, jsonobject_cost, jsonobject_speedKbps, jsonobject_validityDatys, jsonobject_dataUsageMinute, jsonobject_dataUsageMB;
    /**
     * returnCode from "d", kept as text and parsed to int when checked.
     */
    String response_returnCode, response_returnMessage;

    /**
     * Range bounds from the last successful response, filled in min/max pairs from the matching
     * objects in "d". They stay 0 until a response arrives, so a picker choice made before that
     * passes 0 and 0 to the bar.
     */
    int response_dataUsageMB__type, response_dataUsageMB_min, response_dataUsageMB_max;
    int response_dataUsageMinute_min, response_dataUsageMinute_max;
    int response_cost_min, response_cost_max;
    int response_speedKbps_min, response_speedKbps_max;
    int response_validityDatys_min, response_validityDatys_max;

    /**
     * Category names for the option pickers, rebuilt from the "Category" array on each successful
     * response; null until then.
     */
    String[] response_catagory;
    JSONArray jsonArray_Category;

//    ############################################### StaffDetail Request Element Name ##################################################

    String user_name, password, client_UAN;// shared preference
    /**
     * Texts read from the row labels when search is pressed; the select strings become "0" for
     * rows whose option panel is hidden.
     */
    String string_choose_priority_name_1, string_choose_priority_name_2, string_choose_priority_name_3,
            string_priority_select_1, string_priority_select_2, string_priority_select_3;

    /**
     * Inflates the layout, loads stored credentials, starts the range fetch when online and wires
     * the add button. The rows themselves are bound later by addItem, once a task succeeds or the
     * add button is pressed.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.staff_fragment_renew_account, container, false);
        // Fills user_name, password and client_UAN, which both request builders read on the worker
        // thread.
        GetSharedPrefs();
        ((Activity) this.getActivity()).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The hosting activity serves as the context for the dialogs, the toasts and the
        // connection check.
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        isInternetPresent = cd.isConnectingToInternet();
        // Offline, no fetch runs, so the response fields keep their defaults and addItem is
        // reached through the add button alone.
        if (isInternetPresent) {
            try {
                // Asynctask to get Choose plan details information
                new GetRenewInitTask().execute();
            } catch (Exception e) {
                // A failure to start the task is just logged, leaving the screen without fetched
                // ranges.
                Log.d(Login_Activity_staff.TAG, "Error in create");
            }
        } else {
            // Without a connection the user gets this toast and the response fields stay at their
            // defaults.
            Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
        }
        mContainerView = (ViewGroup) rootView.findViewById(R.id.container);
        // The picker labels; the row handlers in addItem index into this array with the tapped
        // position.
        values = new String[getResources().getStringArray(R.array.selector1).length];
        values = getResources().getStringArray(R.array.selector1);

        btn_search = (Button) rootView.findViewById(R.id.btn_search);
        // values[0] requires selector1 to hold at least one entry; an empty array would throw here
        // and abort onCreateView.
        Log.d("H8", values[0] + values.length);
        add_button = (ImageButton) rootView.findViewById(R.id.add_button);

        // Each tap asks for one more row. add_priority is raised first, so addItem sees the new
        // count.
        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting at 1, successive taps give 2, 3, 4 and so on; from 4 on, addItem shows
                // the limit toast and no new row.
                add_priority++;
                Toast.makeText(mContext, "add_button==" + add_priority, Toast.LENGTH_SHORT).show();
                // addItem rebinds every listener and resets the row labels, so it runs in full on
                // each tap, not just for the new row.
                addItem();
            }
        });
        return rootView;
    }

    /**
     * Reads the login name, password and UAN from the two preference stores, falling back to empty
     * strings when a key is absent. The request builders read these fields, so this has to run
     * before either task starts.
     */
    public void GetSharedPrefs() {
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
        user_name = SharedPreferencesH8iCRM.getString("username", "");
        password = SharedPreferencesH8iCRM.getString("password", "");
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN", "");
    }

    /**
     * Binds all three priority rows: looks up their views, resets their labels, shows rows up to
     * add_priority and attaches the picker, option and search listeners. It is called from the add
     * button and from both tasks' onPostExecute on success, and each call replaces the earlier
     * listeners because a view keeps one click listener. Returns rootView, which these callers
     * ignore.
     */
    private View addItem() {
        //###################### LinearLayout Element ###################################
        LinearLayout ll_priority_select_1 = (LinearLayout) rootView.findViewById(R.id.ll_priority_select_1);
        LinearLayout ll_priority_select_2 = (LinearLayout) rootView.findViewById(R.id.ll_priority_select_2);
        LinearLayout ll_priority_select_3 = (LinearLayout) rootView.findViewById(R.id.ll_priority_select_3);

        // Seekbar panels, one per row, shown when a numeric attribute is picked and hidden for the
        // category choice; the search handler checks their visibility.
        final LinearLayout ll_choose_priority_value_seekbar_1 = (LinearLayout) rootView.findViewById(R.id.ll_choose_priority_value_seekbar_1);
        final LinearLayout ll_choose_priority_value_seekbar_2 = (LinearLayout) rootView.findViewById(R.id.ll_choose_priority_value_seekbar_2);
        final LinearLayout ll_choose_priority_value_seekbar_3 = (LinearLayout) rootView.findViewById(R.id.ll_choose_priority_value_seekbar_3);

        // Category option panels, the counterpart of the seekbar panels: set visible for picker
        // index 5 and gone for any other index.
        final LinearLayout ll_choose_priority_value_option_1 = (LinearLayout) rootView.findViewById(R.id.ll_choose_priority_value_option_1);
        final LinearLayout ll_choose_priority_value_option_2 = (LinearLayout) rootView.findViewById(R.id.ll_choose_priority_value_option_2);
        final LinearLayout ll_choose_priority_value_option_3 = (LinearLayout) rootView.findViewById(R.id.ll_choose_priority_value_option_3);

        //      ################################## Choose Range Of Values ##################################

        final RangeSeekBar rangeSeekBar1 = (RangeSeekBar) rootView.findViewById(R.id.seekbar_value_1);
        // The three bars are final locals so the picker and search listeners below can capture
        // them.
        final RangeSeekBar rangeSeekBar2 = (RangeSeekBar) rootView.findViewById(R.id.seekbar_value_2);
        final RangeSeekBar rangeSeekBar3 = (RangeSeekBar) rootView.findViewById(R.id.seekbar_value_3);

        //      ################################## Delete Button Element ##################################
        delete_button_1 = (ImageButton) rootView.findViewById(R.id.delete_button_1);
        delete_button_2 = (ImageButton) rootView.findViewById(R.id.delete_button_2);
        delete_button_3 = (ImageButton) rootView.findViewById(R.id.delete_button_3);

        //      ################################## TextView Element ##################################

        tv_choose_priority_name_1 = (TextView) rootView.findViewById(R.id.tv_choose_priority_name_1);
        tv_choose_priority_name_2 = (TextView) rootView.findViewById(R.id.tv_choose_priority_name_2);
        tv_choose_priority_name_3 = (TextView) rootView.findViewById(R.id.tv_choose_priority_name_3);

        tv_title_select1 = (TextView) rootView.findViewById(R.id.tv_title_select1);
        tv_title_select2 = (TextView) rootView.findViewById(R.id.tv_title_select2);
        tv_title_select3 = (TextView) rootView.findViewById(R.id.tv_title_select3);

        tv_priority_select_1 = (TextView) rootView.findViewById(R.id.tv_priority_select_1);
        tv_priority_select_2 = (TextView) rootView.findViewById(R.id.tv_priority_select_2);
        tv_priority_select_3 = (TextView) rootView.findViewById(R.id.tv_priority_select_3);

        tv_choose_priority_1_title = (TextView) rootView.findViewById(R.id.tv_choose_priority_1_title);
        tv_choose_priority_2_title = (TextView) rootView.findViewById(R.id.tv_choose_priority_2_title);
        tv_choose_priority_3_title = (TextView) rootView.findViewById(R.id.tv_choose_priority_3_title);

        // Every call puts these prompts back, so attribute and category texts chosen before a tap
        // on add, or before a task finishes, are cleared; the bar positions are not reset here.
        tv_choose_priority_name_1.setText("Select your Priority");
        tv_choose_priority_name_2.setText("Select your Priority");
        tv_choose_priority_name_3.setText("Select your Priority");
        tv_priority_select_1.setText("Choose Your Category Range:");
        tv_priority_select_2.setText("Choose Your Category Range:");
        tv_priority_select_3.setText("Choose Your Category Range:");
        // Row 1 is made visible on every call, whatever add_priority holds.
        ll_priority_select_1.setVisibility(View.VISIBLE);
        Toast.makeText(mContext, "add_priority==" + add_priority, Toast.LENGTH_SHORT).show();

        // At most three rows exist in the layout. Past 3, a toast is also shown, but add_priority
        // keeps growing on every tap.
        if (add_priority >= 2) {
            // At 2 or more row 2 is shown, and at 3 or more row 3; addItem never hides a row, so a
            // revealed row stays visible.
            ll_priority_select_2.setVisibility(View.VISIBLE);
        }
        if (add_priority >= 3) {
            ll_priority_select_3.setVisibility(View.VISIBLE);
        }
        if (add_priority >= 4) {
            // From the fourth request on, this toast is all that is added, since no fourth row
            // exists.
            Toast.makeText(mContext, "You can only select 3 Priority", Toast.LENGTH_SHORT).show();
        }

        // Tapping row 1 opens a list of the attribute labels; the choice sets the row's label and
        // decides which of its two panels is visible.
        ll_priority_select_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ContextThemeWrapper applies the FullHeightDialog style to this dialog alone,
                // without changing the activity theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        mContext, R.style.FullHeightDialog));
                // setItems builds a plain list dialog that closes on a tap and reports the tapped
                // position as which.
                builder.setItems(values,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // The 'which' argument contains the index
                                // position of the selected item
                                {
                                    // The label shows the picked attribute; the search handler
                                    // later reads this text back.
                                    tv_choose_priority_name_1.setText("" + values[which]);
                                    // Index 5 is the category choice: the range panel is hidden
                                    // and the option panel shown, so the search handler will
                                    // record zeros for this row's range.
                                    if (which == 5) {
                                        ll_choose_priority_value_seekbar_1.setVisibility(View.GONE);
                                        ll_choose_priority_value_option_1.setVisibility(View.VISIBLE);
                                    } else {
                                        // Any other index uses the range bar; an index above 5, if
                                        // selector1 had one, would show the bar without changing
                                        // its range because no case matches.
                                        ll_choose_priority_value_option_1.setVisibility(View.GONE);
                                        ll_choose_priority_value_seekbar_1.setVisibility(View.VISIBLE);
                                        switch (which) {
                                            case 0:
                                                // Despite the names, max_value holds the lower bound
                                                // and min_value the upper bound, so the bar receives
                                                // (min, max) in order. For example, dataUsageMB with
                                                // min 100 and max 500 gives a bar from 100 to 500.
                                                int max_value = response_dataUsageMB_min;
                                                int min_value = response_dataUsageMB_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                // After the range is set, both thumbs move to its
                                                // ends so the whole range is selected and no
                                                // selection from an earlier attribute remains; in
                                                // the example the thumbs sit at 100 and 500.
                                                rangeSeekBar1.setRangeValues(max_value, min_value);
                                                rangeSeekBar1.setSelectedMinValue(max_value);
                                                rangeSeekBar1.setSelectedMaxValue(min_value);
                                                break;
                                            case 1:
                                                // Index 1 takes the dataUsageMinute bounds. The two
                                                // locals were declared in case 0 but are in scope
                                                // across the whole switch block, so they are
                                                // assigned here, not redeclared.
                                                max_value = response_dataUsageMinute_min;
                                                min_value = response_dataUsageMinute_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);
                                                rangeSeekBar1.setRangeValues(max_value, min_value);
                                                rangeSeekBar1.setSelectedMinValue(max_value);
                                                rangeSeekBar1.setSelectedMaxValue(min_value);
                                                break;
                                            case 2:
                                                // Index 2 takes the speedKbps bounds.
                                                max_value = response_speedKbps_min;
                                                min_value = response_speedKbps_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar1.setRangeValues(max_value, min_value);
                                                rangeSeekBar1.setSelectedMinValue(max_value);
                                                rangeSeekBar1.setSelectedMaxValue(min_value);
                                                break;
                                            case 3:
                                                // Index 3 takes the cost bounds.
                                                max_value = response_cost_min;
                                                min_value = response_cost_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar1.setRangeValues(max_value, min_value);
                                                rangeSeekBar1.setSelectedMinValue(max_value);
                                                rangeSeekBar1.setSelectedMaxValue(min_value);
                                                break;
                                            case 4:
                                                // Index 4 takes the validityDatys bounds.
                                                max_value = response_validityDatys_min;
                                                min_value = response_validityDatys_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar1.setRangeValues(max_value, min_value);
                                                rangeSeekBar1.setSelectedMinValue(max_value);
                                                rangeSeekBar1.setSelectedMaxValue(min_value);
                                                break;

                                        }
                                    }
                                }

                            }
                        });
                // create() builds a fresh dialog on each tap, so the list shows the current values
                // array.
                builder.create().show();
            }
        });

        // Row 2 mirrors row 1, but writes to tv_choose_priority_name_2, the row 2 panels and
        // rangeSeekBar2; the index-to-range mapping is the same.
        ll_priority_select_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        mContext, R.style.FullHeightDialog));
                builder.setItems(values,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // The 'which' argument contains the index
                                // position of the selected item
                                {
                                    tv_choose_priority_name_2.setText("" + values[which]);
                                    // Index 5 again switches row 2 to its category panel.
                                    if (which == 5) {
                                        ll_choose_priority_value_seekbar_2.setVisibility(View.GONE);
                                        ll_choose_priority_value_option_2.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_choose_priority_value_option_2.setVisibility(View.GONE);
                                        ll_choose_priority_value_seekbar_2.setVisibility(View.VISIBLE);
                                        // Same mapping: 0 dataUsageMB, 1 dataUsageMinute, 2
                                        // speedKbps, 3 cost, 4 validityDatys.
                                        switch (which) {
                                            case 0:
                                                int max_value = response_dataUsageMB_min;
                                                int min_value = response_dataUsageMB_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar2.setRangeValues(max_value, min_value);
                                                rangeSeekBar2.setSelectedMinValue(max_value);
                                                rangeSeekBar2.setSelectedMaxValue(min_value);
                                                break;
                                            case 1:
                                                max_value = response_dataUsageMinute_min;
                                                min_value = response_dataUsageMinute_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);
                                                rangeSeekBar2.setRangeValues(max_value, min_value);
                                                rangeSeekBar2.setSelectedMinValue(max_value);
                                                rangeSeekBar2.setSelectedMaxValue(min_value);
                                                break;
                                            case 2:
                                                max_value = response_speedKbps_min;
                                                min_value = response_speedKbps_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar2.setRangeValues(max_value, min_value);
                                                rangeSeekBar2.setSelectedMinValue(max_value);
                                                rangeSeekBar2.setSelectedMaxValue(min_value);
                                                break;
                                            case 3:
                                                max_value = response_cost_min;
                                                min_value = response_cost_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar2.setRangeValues(max_value, min_value);
                                                rangeSeekBar2.setSelectedMinValue(max_value);
                                                rangeSeekBar2.setSelectedMaxValue(min_value);
                                                break;
                                            case 4:
                                                max_value = response_validityDatys_min;
                                                min_value = response_validityDatys_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar2.setRangeValues(max_value, min_value);
                                                rangeSeekBar2.setSelectedMinValue(max_value);
                                                rangeSeekBar2.setSelectedMaxValue(min_value);
                                                break;

                                        }
                                    }
                                }

                            }
                        });
                builder.create().show();
            }
        });

        // Row 3 repeats the same logic against its own label, panels and rangeSeekBar3.
        ll_priority_select_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        mContext, R.style.FullHeightDialog));
                builder.setItems(values,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // The 'which' argument contains the index
                                // position of the selected item
                                {
                                    tv_choose_priority_name_3.setText("" + values[which]);
                                    if (which == 5) {
                                        ll_choose_priority_value_seekbar_3.setVisibility(View.GONE);
                                        ll_choose_priority_value_option_3.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_choose_priority_value_option_3.setVisibility(View.GONE);
                                        ll_choose_priority_value_seekbar_3.setVisibility(View.VISIBLE);
                                        switch (which) {
                                            case 0:
                                                int max_value = response_dataUsageMB_min;
                                                int min_value = response_dataUsageMB_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar3.setRangeValues(max_value, min_value);
                                                rangeSeekBar3.setSelectedMinValue(max_value);
                                                rangeSeekBar3.setSelectedMaxValue(min_value);
                                                break;
                                            case 1:
                                                max_value = response_dataUsageMinute_min;
                                                min_value = response_dataUsageMinute_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);
                                                rangeSeekBar3.setRangeValues(max_value, min_value);
                                                rangeSeekBar3.setSelectedMinValue(max_value);
                                                rangeSeekBar3.setSelectedMaxValue(min_value);
                                                break;
                                            case 2:
                                                max_value = response_speedKbps_min;
                                                min_value = response_speedKbps_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar3.setRangeValues(max_value, min_value);
                                                rangeSeekBar3.setSelectedMinValue(max_value);
                                                rangeSeekBar3.setSelectedMaxValue(min_value);
                                                break;
                                            case 3:
                                                max_value = response_cost_min;
                                                min_value = response_cost_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar3.setRangeValues(max_value, min_value);
                                                rangeSeekBar3.setSelectedMinValue(max_value);
                                                rangeSeekBar3.setSelectedMaxValue(min_value);
                                                break;
                                            case 4:
                                                max_value = response_validityDatys_min;
                                                min_value = response_validityDatys_max;
                                                ShowLogToast.ShowToast(mContext, "min :" + max_value + "max :  " + min_value, Toast.LENGTH_SHORT);

                                                rangeSeekBar3.setRangeValues(max_value, min_value);
                                                rangeSeekBar3.setSelectedMinValue(max_value);
                                                rangeSeekBar3.setSelectedMaxValue(min_value);
                                                break;

                                        }
                                    }
                                }

                            }
                        });
                builder.create().show();
            }
        });


        // Tapping row 1's option panel lists the category names from the last successful response;
        // the tapped name replaces the row's category prompt.
        ll_choose_priority_value_option_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        mContext, R.style.FullHeightDialog));
                // response_catagory is read at tap time, so the list reflects the latest
                // successful fetch.
                builder.setItems(response_catagory,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                // The search handler stores this text as string_priority_select_1
                                // while the option panel is visible.
                                tv_priority_select_1.setText("" + response_catagory[which]);

                            }
                        });
                builder.create().show();
            }
        });
        // Row 2's option panel, same as row 1 but writing tv_priority_select_2.
        ll_choose_priority_value_option_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        mContext, R.style.FullHeightDialog));
                builder.setItems(response_catagory,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                tv_priority_select_2.setText("" + response_catagory[which]);

                            }
                        });
                builder.create().show();
            }
        });
        // Row 3's option panel, writing tv_priority_select_3.
        ll_choose_priority_value_option_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        mContext, R.style.FullHeightDialog));
                builder.setItems(response_catagory,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog, int which) {
                                tv_priority_select_3.setText("" + response_catagory[which]);

                            }
                        });
                builder.create().show();
            }
        });


        // Collects the state of all three rows into fields, then starts RenewSearchtTask. For each
        // row the hidden panel decides the zero values: a hidden option panel gives category "0",
        // a hidden seekbar panel gives 0 and 0 for the range.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casts to Integer rely on the bars holding Integer values, which the int
                // bounds passed to setRangeValues provide through autoboxing.
                rangeSeekBar1_absolute_min_value = (Integer) rangeSeekBar1.getAbsoluteMinValue();
                rangeSeekBar1_absolute_max_value = (Integer) rangeSeekBar1.getAbsoluteMaxValue();
                rangeSeekBar2_absolute_min_value = (Integer) rangeSeekBar2.getAbsoluteMinValue();
                rangeSeekBar2_absolute_max_value = (Integer) rangeSeekBar2.getAbsoluteMaxValue();
                rangeSeekBar3_absolute_min_value = (Integer) rangeSeekBar3.getAbsoluteMinValue();
                rangeSeekBar3_absolute_max_value = (Integer) rangeSeekBar3.getAbsoluteMaxValue();

                // The names are read back from the labels, so a row never picked reports the
                // prompt text.
                string_choose_priority_name_1 = tv_choose_priority_name_1.getText().toString();
                string_choose_priority_name_2 = tv_choose_priority_name_2.getText().toString();
                string_choose_priority_name_3 = tv_choose_priority_name_3.getText().toString();

                string_priority_select_1 = tv_priority_select_1.getText().toString();
                string_priority_select_2 = tv_priority_select_2.getText().toString();
                string_priority_select_3 = tv_priority_select_3.getText().toString();
                // Example: row 1 picked at index 2 shows the seekbar and hides the option panel,
                // so string_priority_select_1 becomes "0" and the bar's thumbs are read; picked at
                // index 5 it is the reverse.
                if (ll_choose_priority_value_option_1.getVisibility() == View.GONE) {
                    string_priority_select_1 = "0";
                } else {
                    string_priority_select_1 = tv_priority_select_1.getText().toString();
                }
                if (ll_choose_priority_value_option_2.getVisibility() == View.GONE) {
                    string_priority_select_2 = "0";
                } else {
                    string_priority_select_2 = tv_priority_select_2.getText().toString();
                }
                if (ll_choose_priority_value_option_3.getVisibility() == View.GONE) {
                    string_priority_select_3 = "0";
                } else {
                    string_priority_select_3 = tv_priority_select_3.getText().toString();
                }
                // A hidden seekbar panel zeros both ends, so a category row reports 0 to 0 rather
                // than leftover thumb positions.
                if (ll_choose_priority_value_seekbar_1.getVisibility() == View.GONE) {
                    rangeSeekBar1_slected_min_value = 0;
                    rangeSeekBar1_slected_max_value = 0;
                } else {
                    rangeSeekBar1_slected_min_value = (Integer) rangeSeekBar1.getSelectedMinValue();
                    rangeSeekBar1_slected_max_value = (Integer) rangeSeekBar1.getSelectedMaxValue();
                }
                if (ll_choose_priority_value_seekbar_2.getVisibility() == View.GONE) {
                    rangeSeekBar2_slected_min_value = 0;
                    rangeSeekBar2_slected_max_value = 0;
                } else {
                    rangeSeekBar2_slected_min_value = (Integer) rangeSeekBar2.getSelectedMinValue();
                    rangeSeekBar2_slected_max_value = (Integer) rangeSeekBar2.getSelectedMaxValue();
                }
                if (ll_choose_priority_value_seekbar_3.getVisibility() == View.GONE) {
                    rangeSeekBar3_slected_min_value = 0;
                    rangeSeekBar3_slected_max_value = 0;
                } else {
                    rangeSeekBar3_slected_min_value = (Integer) rangeSeekBar3.getSelectedMinValue();
                    rangeSeekBar3_slected_max_value = (Integer) rangeSeekBar3.getSelectedMaxValue();
                }

                // execute returns at once; the task runs its request on a worker thread and
                // reports back in onPostExecute.
                try {
                    new RenewSearchtTask().execute();
                } catch (Exception e) {
                    Log.d(Login_Activity_staff.TAG, "RenewSearchtTask error =" + e.getMessage());
                }

                // These logs run right after execute returns, before the task completes, and show
                // the values collected above.
                Log.d(Login_Activity_staff.TAG, "rangeSeekBar1_slected_min_value== " + rangeSeekBar1_slected_min_value
                        + " < " + rangeSeekBar1_slected_max_value + "\n");
                Log.d(Login_Activity_staff.TAG, "rangeSeekBar2_slected_min_value== " + rangeSeekBar2_slected_min_value
                        + " < " + rangeSeekBar2_slected_max_value + "\n");
                Log.d(Login_Activity_staff.TAG, "rangeSeekBar3_slected_min_value== " + rangeSeekBar3_slected_min_value
                        + " < " + rangeSeekBar3_slected_max_value + "\n");

                Log.d(Login_Activity_staff.TAG, "string_priority_select_2== " + string_priority_select_2 + "\n");
                Log.d(Login_Activity_staff.TAG, "string_priority_select_3== " + string_priority_select_3 + "\n");
                Log.d(Login_Activity_staff.TAG, "string_priority_select_1== " + string_priority_select_1 + "\n");
            }

        });

        // Returned to match the View return type.
        return rootView;
    }

    /**
     * Runs the search request off the UI thread behind a non-cancelable progress dialog and, when
     * the response succeeds, calls addItem to rebind the rows against the refreshed bounds.
     */
    private class RenewSearchtTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Create a new progress dialog
            mProgressDialog_search_plan = new ProgressDialog(mContext, R.style.MyTheme);
            // Centering is set on the dialog's window before it is shown.
            mProgressDialog_search_plan.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog_search_plan.setIndeterminate(false);
            // Made non-cancelable right after showing, so the back key cannot close it while the
            // request runs; onPostExecute dismisses it.
            mProgressDialog_search_plan.show();
            //This dialog can't be canceled by pressing the back key
            mProgressDialog_search_plan.setCancelable(false);

        }

        @Override
        protected Object doInBackground(Object... params) {
            // Writes the response fields and is_status_code; it returns null because the outcome
            // travels through that flag.
            GetRenewSearchResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Dismissed first, whatever the outcome, so a failed request does not leave the screen
            // blocked.
            mProgressDialog_search_plan.dismiss();
            // Reads the flag set in doInBackground; AsyncTask runs this method on the UI thread
            // after that step finishes.
            if (is_status_code) {
                addItem();
            } else {
                Log.d(Login_Activity_staff.TAG, "not getting json response");
            }
        }
    }

    /**
     * Runs the initial fetch started from onCreateView, with the same dialog handling and success
     * path as the search task but its own dialog field.
     */
    private class GetRenewInitTask extends AsyncTask<Object, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Create a new progress dialog
            mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            //This dialog can't be canceled by pressing the back key
            mProgressDialog.setCancelable(false);

        }

        @Override
        protected Object doInBackground(Object... params) {
            // Fills the bounds and category list before any row picker can use them.
            GetRenewInitResponse();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
             // The dialog is closed before the result is checked.
             mProgressDialog.dismiss();
            // On success addItem binds the rows; with add_priority at its starting 1, row 1 alone
            // is shown.
            if (is_status_code) {
                addItem();
            } else {
                Log.d(Login_Activity_staff.TAG, "not getting json response");
            }
        }
    }

    // Calls RenewInit and stores the plan value ranges and categories
    private void GetRenewInitResponse() {
        // Runs on the task's worker thread, so it touches no views; it only builds the request,
        // posts it and fills fields.
        JSONObject json = null;
        String jsonstring = null, responseString;
        try {
            json = new JSONObject();
            // The inner Request object carries fixed transaction and system fields plus the UAN
            // from preferences.
            json.put("extTransactionId", "-99999");
            json.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "SYSTEM_ID_PLACEHOLDER");
            json.put("UAN", client_UAN);
            // The body wraps that object under "Request" next to the stored login name and
            // password: {"Request": {...}, "UserName": ..., "Password": ...}.
            JSONObject jsonObject_main = new JSONObject();
            jsonObject_main.put("Request", json);
            jsonObject_main.put("UserName", user_name);
            jsonObject_main.put("Password", password);
            jsonstring = jsonObject_main.toString();
        } catch (Exception e) {
            // If building fails, jsonstring stays null and the call below still runs with it.
            e.printStackTrace();
            Log.d("H8", "Error jsonstring" + e);
        }
        // The call is synchronous; its HTTP status is read back from the static JsonParser.status,
        // so it has to be checked before another call through JsonParser can change it.
        responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{jsonstring},
                "RenewInit");
        if (JsonParser.status == 200) {
            // The flag is set true on an HTTP 200 before the body is parsed; returnCode decides
            // whether it stays true.
            is_status_code = true;

            try {

                // The reply is expected as {"d": {...}}, with returnCode and the range objects
                // inside "d".
                jsonobject_main = new JSONObject(responseString);
                jsonobject_d = jsonobject_main.getJSONObject("d");
                Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                response_returnCode = jsonobject_d.getString("returnCode");

                // returnCode 0 means success; a non-numeric code throws NumberFormatException,
                // which the catch below logs.
                if (Integer.parseInt(response_returnCode) == 0) {

                    // Each range object must hold integer min and max; getInt throws a
                    // JSONException if either is missing or not a number, which ends the parse
                    // with the earlier fields already updated.
                    jsonobject_dataUsageMB = jsonobject_d.getJSONObject("dataUsageMB");
                    response_dataUsageMB_min = jsonobject_dataUsageMB.getInt("min");
                    response_dataUsageMB_max = jsonobject_dataUsageMB.getInt("max");

                    jsonobject_dataUsageMinute = jsonobject_d.getJSONObject("dataUsageMinute");
                    response_dataUsageMinute_min = jsonobject_dataUsageMinute.getInt("min");
                    response_dataUsageMinute_max = jsonobject_dataUsageMinute.getInt("max");

                    jsonobject_speedKbps = jsonobject_d.getJSONObject("speedKbps");
                    response_speedKbps_min = jsonobject_speedKbps.getInt("min");
                    response_speedKbps_max = jsonobject_speedKbps.getInt("max");

                    jsonobject_cost = jsonobject_d.getJSONObject("cost");
                    response_cost_min = jsonobject_cost.getInt("min");
                    response_cost_max = jsonobject_cost.getInt("max");

                    jsonobject_validityDatys = jsonobject_d.getJSONObject("validityDatys");
                    response_validityDatys_min = jsonobject_validityDatys.getInt("min");
                    response_validityDatys_max = jsonobject_validityDatys.getInt("max");

                    // Category is read as an array whose entries become display strings.
                    jsonArray_Category = jsonobject_d.getJSONArray("Category");

                    // Sized to the array, so an empty Category array yields an empty list in the
                    // option dialog.
                    response_catagory = new String[jsonArray_Category.length()];
                    for (int i = 0; i < jsonArray_Category.length(); i++) {
                        // toString keeps text entries as they are and turns other JSON values into
                        // their text form.
                        response_catagory[i] = jsonArray_Category.get(i).toString();
                    }

                } else {
                    // A nonzero returnCode leaves the bounds from the last success in place and
                    // makes onPostExecute skip addItem.
                    is_status_code = false;
                }
            } catch (Exception e) {
                // Parse errors are logged here and not rethrown.
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
            }
        } else {
            // Any status other than 200 marks failure without parsing the body.
            is_status_code = false;
        }
    }


    /**
     * Builds the same request as GetRenewInitResponse, posts it to the same RenewInit method and
     * parses the reply into the same fields, so a successful search reloads the bounds and
     * category list that the pickers use.
     */
    private void GetRenewSearchResponse() {
        JSONObject json = null;
        String jsonstring = null, responseString;
        try {
            json = new JSONObject();
            json.put("extTransactionId", "-99999");
            json.put("password", "SYSTEM_PASSWORD_PLACEHOLDER");
            json.put("requestDate", "2002-05-30T09:00:00");
            json.put("systemId", "SYSTEM_ID_PLACEHOLDER");
            json.put("UAN", client_UAN);
            JSONObject jsonObject_main = new JSONObject();
            jsonObject_main.put("Request", json);
            jsonObject_main.put("UserName", user_name);
            jsonObject_main.put("Password", password);
            jsonstring = jsonObject_main.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("H8", "Error jsonstring" + e);
        }
        // The method name and the body are the same as in the initial fetch.
        responseString = JsonParser.WebserviceCall(new String[]{""}, new String[]{jsonstring},
                "RenewInit");
        // Same rules as the initial fetch: a 200 sets the flag, returnCode 0 keeps it, and a
        // nonzero code or another status clears it.
        if (JsonParser.status == 200) {
            is_status_code = true;

            try {

                jsonobject_main = new JSONObject(responseString);
                jsonobject_d = jsonobject_main.getJSONObject("d");
                Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);
                response_returnCode = jsonobject_d.getString("returnCode");

                if (Integer.parseInt(response_returnCode) == 0) {

                    jsonobject_dataUsageMB = jsonobject_d.getJSONObject("dataUsageMB");
                    response_dataUsageMB_min = jsonobject_dataUsageMB.getInt("min");
                    response_dataUsageMB_max = jsonobject_dataUsageMB.getInt("max");

                    jsonobject_dataUsageMinute = jsonobject_d.getJSONObject("dataUsageMinute");
                    response_dataUsageMinute_min = jsonobject_dataUsageMinute.getInt("min");
                    response_dataUsageMinute_max = jsonobject_dataUsageMinute.getInt("max");

                    jsonobject_speedKbps = jsonobject_d.getJSONObject("speedKbps");
                    response_speedKbps_min = jsonobject_speedKbps.getInt("min");
                    response_speedKbps_max = jsonobject_speedKbps.getInt("max");

                    jsonobject_cost = jsonobject_d.getJSONObject("cost");
                    response_cost_min = jsonobject_cost.getInt("min");
                    response_cost_max = jsonobject_cost.getInt("max");

                    jsonobject_validityDatys = jsonobject_d.getJSONObject("validityDatys");
                    response_validityDatys_min = jsonobject_validityDatys.getInt("min");
                    response_validityDatys_max = jsonobject_validityDatys.getInt("max");

                    jsonArray_Category = jsonobject_d.getJSONArray("Category");

                    response_catagory = new String[jsonArray_Category.length()];
                    for (int i = 0; i < jsonArray_Category.length(); i++) {
                        response_catagory[i] = jsonArray_Category.get(i).toString();
                    }

                } else {
                    is_status_code = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
            }
        } else {
            is_status_code = false;
        }
    }

    /**
     * Resets the static row counter so the next instance of this fragment starts with one row.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        add_priority = 1;
    }

}
