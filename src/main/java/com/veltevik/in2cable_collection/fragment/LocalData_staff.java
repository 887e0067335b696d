/*
 * Builds the staff screen that shows local sync state and lets the user schedule automatic
 * download and upload of data. onCreateView binds the views, fills four spinners from fixed string
 * arrays, calls setData to copy stored preference values and database counts onto the screen, then
 * attaches listeners that write the user's choices back to SharedPreferencesH8iCRM and arm or
 * cancel alarms through setAlarm and cancelAlarm. The preference keys download_next_date and
 * upload_next_date are the shared state: listeners store a locale-formatted date string there, and
 * setData reads it back through setNextDate. onResume reruns setData only after onCreateView has
 * run once. Manual upload runs BulkPaymentCollection_Task only when stored payment records exist
 * and a connection is detected.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.rey.material.widget.Switch;
import com.veltevik.in2cable_collection.DTO.CustomerAccountListDTO;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.Database.PaymentCollectionDataBase;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.LocalDataOfflineActivity;
import com.veltevik.in2cable_collection.activity.LocalDataOnlineAcivity;
import com.veltevik.in2cable_collection.asynctask.BulkPaymentCollection_Task;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.STR;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.materialdesign.views.LayoutRipple;
import com.veltevik.in2cable_collection.receiver.DownloadDataReceiver;
import com.veltevik.in2cable_collection.receiver.UploadDataReceiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps view references in fields so the listeners created in onCreateView and the refresh in
 * setData reach the same widgets. Several TextViews are public static, so they can be reached
 * without an instance and always point at the widgets bound by the most recent Bind_IDs call.
 */
public class LocalData_staff extends Fragment implements STR {
    public static TextView tv_download_status, tv_upload_status, tv_download_records, tv_download_date, tv_upload_date, tv_upload_unsync;
    /**
     * In the shown code only selectedHour and selectedMinute are written, by
     * TimePickerFragment.onTimeSet; being static, they are shared by every instance of this
     * fragment.
     */
    static int selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute;
    TimePickerDialog mTimePicker;
    /**
     * Holds whichever next-date label was tapped last; TimePickerFragment compares it with
     * tv_download_next_date and tv_upload_next_date to choose which preference key and alarm to
     * update.
     */
    TextView textView;
    boolean isDateSet = false, isDateGreater = false;
    TextView tv_download_next_date, tv_upload_max_unsync, tv_upload_next_date, tv_upload_records;
    Switch sw_upload_auto_sync, sw_download_auto_sync;
    Spinner sp_download_auto_sync_period, sp_download_auto_sync_mode, sp_upload_auto_sync_period, sp_upload_auto_sync_period_hourly;
    String date = "", time = "";
    String strDate;
    /**
     * Display format for scheduled times, with no year and the default locale. For example, 14:05
     * on the 3rd of March shows as "Mar 03, 02:05 PM" in an English locale.
     */
    SimpleDateFormat sdfNextDate = new SimpleDateFormat("MMM dd, hh:mm a");

    /**
     * The spinner labels themselves are what gets stored in preferences on selection, and setData
     * restores spinners by matching the stored text against these entries. Renaming a label
     * therefore leaves previously saved values unmatched.
     */
    String[] download_auto_sync_period_array = {"Daily"};
    String[] download_auto_sync_mode_array = {"WiFi Only", "Always"};
    String[] upload_auto_sync_period_array = {"Hourly", "Daily"};
    /**
     * Entries run from 1 to 24 in order, so position p holds the hour count p+1. setData and the
     * period listener rely on this when they select the parsed stored value minus one; for
     * example, a stored "3" selects position 2.
     */
    String[] upload_auto_sync_period_hourly_array = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24"};

    LinearLayout ll_lastupdated, ll_download_updated_customer_List, ll_download_customer_List, ll_offline_customer_List, ll_dashboard_arc_process_case, ll_dashboard_arc_process_case2, ll_auto_sync_download, ll_auto_sync_upload, ll_upload_auto_sync_period_hourly;
    LayoutRipple ll_upload_data_now, ll_dashboard_payment_tab, ll_dashboard_newcase_tab, ll_customer_list, ll_caselist, ll_upcoming_renewal, ll_submitinquiry;

    View rootView;
    Context mContext;
    /**
     * Filled by GetSharePrefsData, which falls back to 0 when a key is absent.
     */
    int active_case, new_activation_pending_case, suspeded_case, terminated_case, inactive_case, spidigo_case;
    /**
     * The string counters fall back to an empty string when absent. OfflineMaxTransaction is
     * refreshed by setData with the default "10".
     */
    String upcoming_renewal, pending_case, OfflineMaxTransaction;

    /**
     * Reused across presses of upload-now for as long as it has not finished; the click listener
     * decides when to replace it.
     */
    BulkPaymentCollection_Task task_BulkPaymentCollection;


    SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Becomes true at the end of view setup, so onResume refreshes only once views are bound and
     * adapters attached. Because onResume follows onCreateView, the first resume also calls
     * setData a second time.
     */
    boolean isDataSet = false;
    ArrayList<CustomerAccountListDTO> session_array = new ArrayList<CustomerAccountListDTO>();

    /**
     * Fragments need a public no-argument constructor so the platform can recreate them, for
     * example after a configuration change.
     */
    public LocalData_staff() {
    }

    @Override
    public void onResume() {
        // Re-reads counts, statuses and scheduled times each time the screen returns to the
        // foreground, so values changed elsewhere while away are shown on return.
        super.onResume();

        if (isDataSet) {
            setData();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hides the soft keyboard. getView() is non-null here because onActivityCreated runs after
        // onCreateView has returned the root view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned first, because Bind_IDs, GetSharePrefsData, adapter creation and every
        // listener use mContext.
        mContext = getActivity();
        // Without this, onCreateOptionsMenu is not called and the myswitch item would stay hidden.
        setHasOptionsMenu(true);
        // Whether an action bar exists depends on the host activity's theme, so the title is set
        // only when one is present.
        if (getActivity().getActionBar() != null)
            getActivity().getActionBar().setTitle(android.text.Html.fromHtml("<font color=\"#424242\">Home</font>"));
        // Inflated without attaching, because the fragment manager adds the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.staff_fragment_localdata, container, false);

        // The order matters here. Bind_IDs fills the view fields that every later step touches.
        // GetSharePrefsData calls SharedPreferencesH8iCRM.init before setData or any listener
        // reads preferences.
        Bind_IDs();
        GetSharePrefsData();

        // One task instance is created per view creation. An AsyncTask can be executed only once,
        // so a later "upload now" press replaces a finished instance with a new one before
        // running it.
        task_BulkPaymentCollection = new BulkPaymentCollection_Task(mContext);

        // Each spinner receives its adapter before setData runs, so the index-based setSelection
        // calls there have entries to select.
        ArrayAdapter<String> dataAdapter_download_auto_sync_period = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, download_auto_sync_period_array);
        dataAdapter_download_auto_sync_period.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_download_auto_sync_period.setAdapter(dataAdapter_download_auto_sync_period);
        dataAdapter_download_auto_sync_period.notifyDataSetChanged();

        ArrayAdapter<String> dataAdapter_download_auto_sync_mode = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, download_auto_sync_mode_array);
        dataAdapter_download_auto_sync_mode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_download_auto_sync_mode.setAdapter(dataAdapter_download_auto_sync_mode);
        dataAdapter_download_auto_sync_mode.notifyDataSetChanged();

        ArrayAdapter<String> dataAdapter_upload_auto_sync_period = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, upload_auto_sync_period_array);
        dataAdapter_upload_auto_sync_period.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_upload_auto_sync_period.setAdapter(dataAdapter_upload_auto_sync_period);
        dataAdapter_upload_auto_sync_period.notifyDataSetChanged();

        ArrayAdapter<String> dataAdapter_upload_auto_sync_period_hourly = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, upload_auto_sync_period_hourly_array);
        dataAdapter_upload_auto_sync_period_hourly.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_upload_auto_sync_period_hourly.setAdapter(dataAdapter_upload_auto_sync_period_hourly);
        dataAdapter_upload_auto_sync_period_hourly.notifyDataSetChanged();

        // Failures here are only printed to the stack trace, so view setup continues whether or
        // not the stored string parses.
        try {
            SimpleDateFormat shortenedDateFormat_download = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
            Date currentTime1_download = shortenedDateFormat_download.parse(SharedPreferencesH8iCRM.getString("download_next_date", new Date().toLocaleString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SimpleDateFormat shortenedDateFormat_upload = new SimpleDateFormat("MMM dd,yyyy hh:mm:ss a");
            Date currentTime1_upload = shortenedDateFormat_upload.parse(SharedPreferencesH8iCRM.getString("upload_next_date", new Date().toLocaleString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The switch listeners are attached only below. This means the setChecked calls made by
        // this first setData cannot arm or cancel any alarm.
        setData();
        isDataSet = true;

        // The online list opens only when a connection is detected; otherwise the user gets a
        // toast and no activity starts.
        ll_download_customer_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new ConnectionDetector(mContext).isConnectingToInternet()) {
                    Intent i = new Intent(mContext, LocalDataOnlineAcivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The offline list opens with no connectivity check.
        ll_offline_customer_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, LocalDataOfflineActivity.class);
                startActivity(i);
            }
        });

        ll_upload_data_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An upload needs at least one stored payment record and a detected connection.
                // Each of the two failing cases shows its own toast.
                int uploaddata_count = new PaymentCollectionDataBase(mContext).checkTotalPaymentCollectionCount();
                if (uploaddata_count > 0) {
                    if (new ConnectionDetector(mContext).isConnectingToInternet()) {
                        try {
                            // A running task is left alone, so repeated taps during an upload
                            // start nothing. A PENDING instance, such as the one created in
                            // onCreateView, is executed directly.
                            if (!task_BulkPaymentCollection.getStatus().equals(AsyncTask.Status.RUNNING)) {
                                if (task_BulkPaymentCollection.getStatus().equals(AsyncTask.Status.FINISHED)) {
                                    task_BulkPaymentCollection = new BulkPaymentCollection_Task(mContext);
                                }
                                task_BulkPaymentCollection.execute();
                            }
                        } catch (Exception e) {
                            // Any exception from the status checks or from execute is only
                            // printed; the user sees no toast.
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(mContext, "Please Check your connectivity.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "You Have No Records To Upload",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_download_next_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Records which label was tapped, for TimePickerFragment. The inline dialog below
                // writes tv_download_next_date directly.
                textView = tv_download_next_date;
                try {
                    Calendar mcurrentTime = Calendar.getInstance();
                    // The picker opens at the current hour and minute in 12-hour mode, because the
                    // last constructor argument is false.
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Both calendars start at the current moment, and only the hour and
                            // minute of the selected one are replaced. For example, at 14:30
                            // choosing 09:00 is not after now, so the alarm goes to 09:00
                            // tomorrow, while choosing 18:00 keeps it today.
                            Calendar currentDateTime = Calendar.getInstance();
                            Calendar selectedDateTime = Calendar.getInstance();
                            selectedDateTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                            selectedDateTime.set(Calendar.MINUTE, selectedMinute);
                            if (selectedDateTime.after(currentDateTime)) {
                                Date date = new Date();
                                date.setSeconds(0);
                                date.setMinutes(selectedMinute);
                                date.setHours(selectedHour);
                                date.setDate(date.getDate());
                                tv_download_next_date.setText(sdfNextDate.format(date));
                                // toLocaleString gives the default-locale date-time form that
                                // setNextDate parses back with DateFormat.getDateTimeInstance. The
                                // stored string is therefore tied to the device locale.
                                SharedPreferencesH8iCRM.putString("download_next_date", date.toLocaleString());
                                // setAlarm builds the same PendingIntent for DownloadDataReceiver
                                // on every call, so this replaces any download alarm that is still
                                // pending.
                                setAlarm(date, DownloadDataReceiver.class);
                            } else {
                                Date date = new Date();
                                date.setSeconds(0);
                                date.setMinutes(selectedMinute);
                                date.setHours(selectedHour);
                                // Date normalises out-of-range fields, so adding one day rolls
                                // over a month end; the 31st plus one becomes the 1st of the next
                                // month.
                                date.setDate(date.getDate() + 1);
                                tv_download_next_date.setText(sdfNextDate.format(date));
                                SharedPreferencesH8iCRM.putString("download_next_date", date.toLocaleString());
                                setAlarm(date, DownloadDataReceiver.class);
                            }
                        }
                    }, hour, minute, false);
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowLogToast.ShowLog("Error setting Next Date---" + e.getMessage());
                }
            }
        });

        tv_upload_next_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same flow as the download label, but the result goes to the upload_next_date key
                // and to UploadDataReceiver.
                textView = tv_upload_next_date;
                try {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                    int minute = mcurrentTime.get(Calendar.MINUTE);
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            Calendar currentDateTime = Calendar.getInstance();
                            Calendar selectedDateTime = Calendar.getInstance();
                            selectedDateTime.set(Calendar.HOUR_OF_DAY, selectedHour);
                            selectedDateTime.set(Calendar.MINUTE, selectedMinute);

                            // Seconds are zeroed on the stored time, so the alarm fires on the
                            // chosen minute exactly.
                            if (selectedDateTime.after(currentDateTime)) {
                                Date date = new Date();
                                date.setSeconds(0);
                                date.setMinutes(selectedMinute);
                                date.setHours(selectedHour);
                                tv_upload_next_date.setText(sdfNextDate.format(date));
                                SharedPreferencesH8iCRM.putString("upload_next_date", date.toLocaleString());
                                setAlarm(date, UploadDataReceiver.class);
                            } else {
                                Date date = new Date();
                                date.setSeconds(0);
                                date.setMinutes(selectedMinute);
                                date.setHours(selectedHour);
                                date.setDate(date.getDate() + 1);
                                tv_upload_next_date.setText(sdfNextDate.format(date));
                                SharedPreferencesH8iCRM.putString("upload_next_date", date.toLocaleString());
                                setAlarm(date, UploadDataReceiver.class);
                            }
                        }
                    }, hour, minute, false);
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowLogToast.ShowLog("Error setting Next Date---" + e.getMessage());
                }
            }
        });

        sw_download_auto_sync.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                // The enabled flag is stored before scheduling, so setData reflects the switch
                // even if setting the alarm fails.
                if (checked) {
                    SharedPreferencesH8iCRM.putString("download_auto_sync", "enabled");
                    // "Set Date" is the default returned when the key was never stored, so it
                    // marks first-time enabling. In that case the current time is stored and the
                    // alarm is set for now.
                    if (SharedPreferencesH8iCRM.getString("download_next_date", "Set Date").equals("Set Date")) {
                        /**
                         * Setting Default Value Date
                         */
                        Date date = new Date();
                        SharedPreferencesH8iCRM.putString("download_next_date", date.toLocaleString());

                        // Reads back the string just stored, so the label and the preference come
                        // from the same value.
                        setNextDate(tv_download_next_date, SharedPreferencesH8iCRM.getString("download_next_date", "Set Date"));
                        setAlarm(date, DownloadDataReceiver.class);
                    } else {

                        // With a time already stored, the alarm goes to one minute from now, and
                        // the seconds are kept; at 10:15:40 it is set for 10:16:40. The preference
                        // is not rewritten here, so only the label shows this new time.
                        Date date = new Date();
                        date.setMinutes(date.getMinutes() + 1);
                        date.setDate(date.getDate());

                        tv_download_next_date.setText(sdfNextDate.format(date));
                        setAlarm(date, DownloadDataReceiver.class);
                    }
                } else {
                    // Disabling cancels the download alarm before recording the disabled state.
                    cancelAlarm(DownloadDataReceiver.class);
                    SharedPreferencesH8iCRM.putString("download_auto_sync", "disabled");
                }
            }
        });

        sw_upload_auto_sync.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    SharedPreferencesH8iCRM.putString("upload_auto_sync", "enabled");
                    // A first-time enable stores the current time as the upload next date.
                    if (SharedPreferencesH8iCRM.getString("upload_next_date", "Set Date").equals("Set Date")) {
                        /**
                         * Setting Default Value Date
                         */
                        Date date = new Date();

                        SharedPreferencesH8iCRM.putString("upload_next_date", date.toLocaleString());
                    }
                    // The label is refreshed from the stored string, whether it was just written
                    // or saved earlier.
                    setNextDate(tv_upload_next_date, SharedPreferencesH8iCRM.getString("upload_next_date", "Set Date"));
                    // Enabling cancels the upload alarm instead of setting one. When a connection
                    // is detected it also starts a new upload task at once. That task is separate
                    // from task_BulkPaymentCollection, so the RUNNING check in the upload-now
                    // listener does not see it.
                    cancelAlarm(UploadDataReceiver.class);
                    if (new ConnectionDetector(mContext).isConnectingToInternet()) {
                        new BulkPaymentCollection_Task(mContext).execute();
                    }
                } else {
                    cancelAlarm(UploadDataReceiver.class);
                    SharedPreferencesH8iCRM.putString("upload_auto_sync", "disabled");
                }
            }
        });

        sp_download_auto_sync_period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        sp_download_auto_sync_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString();

                // Both modes are stored as their label text, and setData matches the same text to
                // restore the spinner. Text matching neither entry stores nothing.
                if (selectedItem.equals(download_auto_sync_mode_array[0])) {
                    SharedPreferencesH8iCRM.putString("download_auto_sync_mode", selectedItem);
                } else if (selectedItem.equals(download_auto_sync_mode_array[1])) {
                    SharedPreferencesH8iCRM.putString("download_auto_sync_mode", selectedItem);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        sp_upload_auto_sync_period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString();


                // Hourly shows the hour-count spinner and hides the next-date label, and Daily
                // does the reverse. Both store the label text under upload_auto_sync_period.
                if (selectedItem.equals(upload_auto_sync_period_array[0])) {
                    ll_upload_auto_sync_period_hourly.setVisibility(View.VISIBLE);
                    sp_upload_auto_sync_period_hourly.setVisibility(View.VISIBLE);
                    tv_upload_next_date.setVisibility(View.GONE);
                    SharedPreferencesH8iCRM.putString("upload_auto_sync_period", selectedItem);
                    String upload_auto_sync_period_hourly = SharedPreferencesH8iCRM.getString("upload_auto_sync_period_hourly", "1");
                    // The position is the count minus one, so a stored "6" selects index 5. A
                    // non-numeric stored value would throw NumberFormatException, which this
                    // listener does not catch.
                    sp_upload_auto_sync_period_hourly.setSelection(Integer.parseInt(upload_auto_sync_period_hourly) - 1);
                } else if (selectedItem.equals(upload_auto_sync_period_array[1])) {
                    ll_upload_auto_sync_period_hourly.setVisibility(View.GONE);
                    sp_upload_auto_sync_period_hourly.setVisibility(View.GONE);
                    tv_upload_next_date.setVisibility(View.VISIBLE);
                    SharedPreferencesH8iCRM.putString("upload_auto_sync_period", selectedItem);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        sp_upload_auto_sync_period_hourly.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                String selectedItem = parent.getItemAtPosition(pos).toString();//1 to 24 - is hours
                // The count is stored even while upload auto sync is off; the alarm is rescheduled
                // only when it is enabled.
                SharedPreferencesH8iCRM.putString("upload_auto_sync_period_hourly", selectedItem);
                try {
                    if (SharedPreferencesH8iCRM.getString("upload_auto_sync", "disabled").equals("enabled")) {
                        Date date = new Date();
                        date.setSeconds(0);
                        // Date normalises hours past 23 into the next day. At 22:40 with "3"
                        // selected, the next upload becomes 01:40:00 tomorrow, since minutes are
                        // kept and seconds zeroed.
                        date.setHours(date.getHours() + Integer.parseInt(selectedItem));
                        tv_upload_next_date.setText(sdfNextDate.format(date));
                        SharedPreferencesH8iCRM.putString("upload_next_date", date.toLocaleString());
                        // Selections made in code through setSelection also arrive here when they
                        // change the position, so restoring the screen can move the next upload
                        // time.
                        setAlarm(date, UploadDataReceiver.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowLogToast.ShowLog("Error setting Hour---" + e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Keeps the keyboard hidden when the host window takes focus.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return rootView;
    }

    /*
    * Display Already Saved Data From SharePreferences
    * despleyed on UI
    * */

    public void setData() {
        // Every shown value is read fresh from preferences and the two databases, so this method
        // can be rerun from onResume. The defaults supply placeholders such as "No Download" when
        // nothing has been recorded yet.
        OfflineMaxTransaction = SharedPreferencesH8iCRM.getString("OfflineMaxTransaction", "10");
        tv_upload_max_unsync.setText(OfflineMaxTransaction);
        // The "Set Date" default does not parse as a date, so setNextDate logs the error and the
        // label keeps its current text.
        setNextDate(tv_download_next_date, SharedPreferencesH8iCRM.getString("download_next_date", "Set Date"));

        setNextDate(tv_upload_next_date, SharedPreferencesH8iCRM.getString("upload_next_date", "Set Date"));
        // A new database helper is created on each call, and both counts are shown as plain text.
        int customersCount = new CustomerListDataBase(mContext).checkTotalAvailableCustomerData();

        tv_download_records.setText("" + customersCount);
        int uploaddata_count = new PaymentCollectionDataBase(mContext).checkTotalPaymentCollectionCount();

        tv_upload_unsync.setText("" + uploaddata_count);
        tv_download_status.setText(SharedPreferencesH8iCRM.getString("last_download_status", "No Download"));
        tv_download_date.setText(SharedPreferencesH8iCRM.getString("last_download_date", "No Download"));

        tv_upload_status.setText(SharedPreferencesH8iCRM.getString("last_upload_status", "No Upload"));
        tv_upload_date.setText(SharedPreferencesH8iCRM.getString("last_upload_date", "No Upload"));

        // The default "Hourly" matches the first entry, so the hourly controls are shown when
        // nothing is stored. A stored value matching neither entry changes nothing.
        if (SharedPreferencesH8iCRM.getString("upload_auto_sync_period", "Hourly").equals(upload_auto_sync_period_array[0])) {
            sp_upload_auto_sync_period.setSelection(0);
            sp_upload_auto_sync_period_hourly.setVisibility(View.VISIBLE);
            tv_upload_next_date.setVisibility(View.GONE);
            String upload_auto_sync_period_hourly = SharedPreferencesH8iCRM.getString("upload_auto_sync_period_hourly", "1");

            // Uses the same index rule as the period listener: a stored "1" selects position 0.
            sp_upload_auto_sync_period_hourly.setSelection(Integer.parseInt(upload_auto_sync_period_hourly) - 1);
        } else if (SharedPreferencesH8iCRM.getString("upload_auto_sync_period", "Hourly").equals(upload_auto_sync_period_array[1])) {
            sp_upload_auto_sync_period.setSelection(1);
            sp_upload_auto_sync_period_hourly.setVisibility(View.GONE);
            tv_upload_next_date.setVisibility(View.VISIBLE);
        }

        if (SharedPreferencesH8iCRM.getString("download_auto_sync_mode", "WiFi Only").equals(download_auto_sync_mode_array[0])) {
            sp_download_auto_sync_mode.setSelection(0);
        } else if (SharedPreferencesH8iCRM.getString("download_auto_sync_mode", "WiFi Only").equals(download_auto_sync_mode_array[1])) {
            sp_download_auto_sync_mode.setSelection(1);
        }

        // The switch mirrors the stored flag. Values other than "enabled" and "disabled" leave the
        // switch as it is.
        if (SharedPreferencesH8iCRM.getString("download_auto_sync", "disabled").equals("enabled")) {
            sw_download_auto_sync.setChecked(true);
        } else if (SharedPreferencesH8iCRM.getString("download_auto_sync", "disabled").equals("disabled")) {
            sw_download_auto_sync.setChecked(false);
        }

        if (SharedPreferencesH8iCRM.getString("upload_auto_sync", "disabled").equals("enabled")) {
            sw_upload_auto_sync.setChecked(true);
        } else if (SharedPreferencesH8iCRM.getString("upload_auto_sync", "disabled").equals("disabled")) {
            sw_upload_auto_sync.setChecked(false);
        }
    }

    /**
     * Must run after rootView is inflated. The static labels are overwritten with this view's
     * widgets on every call.
     */
    public void Bind_IDs() {
        ll_download_customer_List = (LinearLayout) rootView.findViewById(R.id.ll_download_customer_List);
        ll_download_updated_customer_List = (LinearLayout) rootView.findViewById(R.id.ll_download_updated_customer_List);
        ll_offline_customer_List = (LinearLayout) rootView.findViewById(R.id.ll_offline_customer_List);
        ll_upload_data_now = (LayoutRipple) rootView.findViewById(R.id.ll_upload_data_now);

        ll_auto_sync_download = (LinearLayout) rootView.findViewById(R.id.ll_auto_sync_download);
        ll_auto_sync_upload = (LinearLayout) rootView.findViewById(R.id.ll_auto_sync_upload);

        ll_dashboard_payment_tab = (LayoutRipple) rootView.findViewById(R.id.ll_dashboard_payment_tab);
        ll_dashboard_newcase_tab = (LayoutRipple) rootView.findViewById(R.id.ll_dashboard_newcase_tab);

        ll_upload_auto_sync_period_hourly = (LinearLayout) rootView.findViewById(R.id.ll_upload_auto_sync_period_hourly);

        tv_download_date = (TextView) rootView.findViewById(R.id.tv_download_date);
        tv_download_records = (TextView) rootView.findViewById(R.id.tv_download_records);
        tv_download_status = (TextView) rootView.findViewById(R.id.tv_download_status);
        tv_download_next_date = (TextView) rootView.findViewById(R.id.tv_download_next_date);

        tv_upload_date = (TextView) rootView.findViewById(R.id.tv_upload_date);
        tv_upload_records = (TextView) rootView.findViewById(R.id.tv_upload_records);
        tv_upload_status = (TextView) rootView.findViewById(R.id.tv_upload_status);
        tv_upload_next_date = (TextView) rootView.findViewById(R.id.tv_upload_next_date);

        tv_upload_unsync = (TextView) rootView.findViewById(R.id.tv_upload_unsync);
        tv_upload_max_unsync = (TextView) rootView.findViewById(R.id.tv_upload_max_unsync);


        sw_upload_auto_sync = (Switch) rootView.findViewById(R.id.sw_upload_auto_sync);
        sw_download_auto_sync = (Switch) rootView.findViewById(R.id.sw_download_auto_sync);

        sp_download_auto_sync_period = (Spinner) rootView.findViewById(R.id.sp_download_auto_sync_period);
        sp_upload_auto_sync_period = (Spinner) rootView.findViewById(R.id.sp_upload_auto_sync_period);
        sp_upload_auto_sync_period_hourly = (Spinner) rootView.findViewById(R.id.sp_upload_auto_sync_period_hourly);
        sp_download_auto_sync_mode = (Spinner) rootView.findViewById(R.id.sp_download_auto_sync_mode);
    }

    public void GetSharePrefsData() {

        // init with the context comes before every preference read in this class; setData and the
        // listeners depend on it having run.
        SharedPreferencesH8iCRM.init(mContext);
        active_case = SharedPreferencesH8iCRM.getInt("Active", 0);
        new_activation_pending_case = SharedPreferencesH8iCRM.getInt("New - Activation Pending", 0);
        upcoming_renewal = SharedPreferencesH8iCRM.getString("UpcomingRenewal", "");
        pending_case = SharedPreferencesH8iCRM.getString("Pending Case", "");
        suspeded_case = SharedPreferencesH8iCRM.getInt("Suspended", 0);
        terminated_case = SharedPreferencesH8iCRM.getInt("Terminated", 0);
        inactive_case = SharedPreferencesH8iCRM.getInt("Inactive", 0);

        spidigo_case = SharedPreferencesH8iCRM.getInt("spidigo", 0);

    }

    /**
     * Builds the same broadcast PendingIntent as setAlarm, with request code 0 and an intent for
     * theClass, so AlarmManager finds and removes the matching alarm. Errors are logged and
     * swallowed.
     */
    public void cancelAlarm(Class theClass) {
        try {
            Intent myIntent = new Intent(mContext, theClass);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Once cancelled, this PendingIntent is no longer returned by getBroadcast, so the
            // next setAlarm call creates a fresh one.
            pendingIntent.cancel();

            ShowLogToast.ShowLog("Alarm Canceled---" + theClass);
        } catch (Exception e) {
            ShowLogToast.ShowLog("Error cancelling alarm===" + e.getMessage());
        }
    }

    /**
     * Schedules one one-shot broadcast to theClass at date. Request code and intent match those of
     * earlier calls, so any previous alarm for the same receiver is replaced and each receiver has
     * at most one alarm pending from here. Errors are logged, not thrown.
     */
    public void setAlarm(Date date, Class theClass) {
        try {
            Intent myIntent = new Intent(mContext, theClass);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

            alarmManager.cancel(pendingIntent);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // setTime overwrites the millis set just above, so the calendar holds exactly date.
            cal.setTime(date);

            // RTC_WAKEUP uses wall-clock time and wakes the device, and a time already past fires
            // right away. From API 19, set is inexact, so the system may defer delivery.
            alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
            ShowLogToast.ShowLog("Alarm Set For---" + date.toLocaleString());
        } catch (Exception e) {
            ShowLogToast.ShowLog("Error setting alarm===" + e.getMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Precondition: the host's menu must already contain myswitch, because findItem returns
        // null when the item is absent.
        MenuItem item = menu.findItem(R.id.myswitch);
        item.setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Converts a stored default-locale date-time string, as written by Date.toLocaleString, into
     * the shorter sdfNextDate form for the given label. On any parse failure, including the "Set
     * Date" placeholder, the label keeps its text and the error is logged.
     */
    public void setNextDate(TextView textView, String strNextDate) {
        try {
            Date currentTime1 = DateFormat.getDateTimeInstance().parse(strNextDate);
            textView.setText(sdfNextDate.format(currentTime1));
        } catch (Exception e) {
            e.printStackTrace();
            ShowLogToast.ShowLog("Error setting Next Date---" + e.getMessage());
        }
    }

    public void SetTypeFace() {
    }

    /**
     * Dialog to setup date value
     * for next automatic data download or upload
     */
    public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        /**
         * The opening hour and minute are captured when the fragment object is constructed, not
         * when the dialog is shown.
         */
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        /**
         * Allows onTimeSet to act only on its first call for this instance; later callbacks do
         * nothing.
         */
        boolean mFirst = true;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            TimePickerDialog mTimePicker;
            // Uses a 24-hour picker, because the last argument is true, unlike the inline pickers
            // in onCreateView.
            mTimePicker = new TimePickerDialog(getActivity(), this, hour, minute, true);
            return mTimePicker;
        }

        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            if (mFirst) {
                mFirst = false;
                // Copies the chosen time into the outer class's static fields before the
                // comparison uses them.
                LocalData_staff.selectedHour = selectedHour;
                LocalData_staff.selectedMinute = selectedMinute;
                Calendar currentDateTime = Calendar.getInstance();
                Calendar selectedDateTime = Calendar.getInstance();
                selectedDateTime.set(Calendar.HOUR_OF_DAY, LocalData_staff.selectedHour);
                selectedDateTime.set(Calendar.MINUTE, LocalData_staff.selectedMinute);
                // textView must have been set beforehand by a tap on one of the two next-date
                // labels. If it matches neither label, nothing is updated.
                if (textView.equals(tv_download_next_date)) {
                    ShowLogToast.ShowLog("currentDateTimeString---" + currentDateTime.getTime());
                    ShowLogToast.ShowLog("selectedDateTimeString---" + selectedDateTime.getTime());
                    if (selectedDateTime.after(currentDateTime)) {
                        Date date = new Date();
                        date.setSeconds(0);
                        date.setHours(selectedHour);
                        date.setMinutes(selectedMinute);
                        tv_download_next_date.setText(sdfNextDate.format(date));
                        // Unlike the upload branch, this branch only shows and stores the time and
                        // schedules no alarm.
                        SharedPreferencesH8iCRM.putString("download_next_date", date.toLocaleString());
                    } else {
                        Date date = new Date();
                        date.setSeconds(0);
                        date.setHours(selectedHour);
                        date.setMinutes(selectedMinute);
                        date.setDate(date.getDate() + 1);
                        tv_download_next_date.setText(sdfNextDate.format(date));
                        SharedPreferencesH8iCRM.putString("download_next_date", date.toLocaleString());
                    }
                } else if (textView.equals(tv_upload_next_date)) {
                    ShowLogToast.ShowLog("currentDateTimeString---" + currentDateTime.getTime());
                    ShowLogToast.ShowLog("selectedDateTimeString---" + selectedDateTime.getTime());
                    // Same rule as the inline pickers: a time not after now moves to tomorrow, and
                    // setAlarm then replaces any pending upload alarm.
                    if (selectedDateTime.after(currentDateTime)) {
                        Date date = new Date();
                        date.setSeconds(0);
                        date.setHours(selectedHour);
                        date.setMinutes(selectedMinute);
                        tv_upload_next_date.setText(sdfNextDate.format(date));
                        SharedPreferencesH8iCRM.putString("upload_next_date", date.toLocaleString());
                        setAlarm(date, UploadDataReceiver.class);
                    } else {
                        Date date = new Date();
                        date.setSeconds(0);
                        date.setHours(selectedHour);
                        date.setMinutes(selectedMinute);
                        date.setDate(date.getDate() + 1);
                        tv_upload_next_date.setText(sdfNextDate.format(date));
                        SharedPreferencesH8iCRM.putString("upload_next_date", date.toLocaleString());
                        setAlarm(date, UploadDataReceiver.class);
                    }
                }
            }
        }
    }
}
