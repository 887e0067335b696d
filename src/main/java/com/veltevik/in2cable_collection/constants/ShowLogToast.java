/*
 * Gathers static helpers for debug logging, toasts, hiding the soft keyboard and reformatting
 * dates between the server's forms and display strings. The date helpers read the user's date
 * format and the plan-with-time flag from the general preferences helper, so their output follows
 * those stored settings. Server dates arrive either as a "/Date(milliseconds)/" string, whose
 * number is cut out and formatted directly, or as text in a known pattern that is parsed first. In
 * serverDateTime and convertDate, failures inside their try blocks are printed and swallowed,
 * leaving an empty or partial string instead of an exception.
 */
package com.veltevik.in2cable_collection.constants;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.veltevik.in2cable_collection.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShowLogToast {

    public static void ShowLog(String textToShow) {
        Log.d("H8", textToShow);
    }

    public static void ShowLogDB(String textToShow) {
        Log.d("H8_DB", textToShow);
    }
    /**
     * Logs under a caller-chosen tag; the other overloads fix the tag to a constant or to the app
     * name.
     */
    public static void ShowLog(String tag, String textToShow) {
        Log.d(tag, textToShow);
    }

    public static void ShowLog(Context context, String textToShow) {
        final String TAG = context.getResources().getString(R.string.app_name);
        Log.d(TAG, textToShow);
    }

    /**
     * Any showTime other than 0 gives the long toast, so 1, 2 or -1 all behave the same.
     */
    public static void ShowToast(Context context, String msg, int showTime) {
        if (showTime == 0) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // getCurrentFocus() is read here. When no view in the activity has focus, nothing is done.
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    // The millisecond value is cut out of a "/Date(...)/" string
    public static String getDate(String s, String time) {
        String dt = "";
        // The six characters of "/Date(" and the trailing ")/" are dropped, so "/Date(1500)/"
        // yields "1500", read as milliseconds since the epoch and formatted in the device's
        // default time zone.
        String date = s.substring(6, s.length() - 2);
        SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy");
        dt = sdf_date.format(Long.parseLong(date));

        return dt + " " + time;
    }


    /**
     * Turns a display date plus optional time into the server's ISO-like text. With a time, the
     * date becomes yyyy-MM-dd and the time, parsed with timeformat, becomes HH:mm:ss after a "T";
     * for example "05 Mar 2021" and "02:30 PM" with default formats give "2021-03-05T14:30:00".
     * Without a time the date alone is written as yyyy-MM-dd'T'HH:mm:ss, so that example gives
     * "2021-03-05T00:00:00".
     */
    public static String serverDateTime(String date, String time,String format,String timeformat) {

        String formattedData = "";
        String dateformat;
        String dateformat_server;

        dateformat_server = "dd MMM yyyy";

         // An empty or single-space format falls back to the stored "dateformate" value, itself
         // defaulting to "dd MMM yyyy".
         dateformat = SharedPreferencesH8iCRM.getString("dateformate", dateformat_server);
        if (TextUtils.isEmpty(format)||format.equals(" ")) {
            format = dateformat;
        }
        if (TextUtils.isEmpty(timeformat)||timeformat.equals(" ")) {
            timeformat = "hh:mm a";
        }
        String str_date = "yyyy-MM-dd";

        // A blank, single-space or "null" time all count as no time, here and again before the
        // time is appended.
        if (TextUtils.isEmpty(time) || time.equalsIgnoreCase("null") || time.equals(" ")) {
            str_date = "yyyy-MM-dd'T'HH:mm:ss";

        } else {
            str_date = "yyyy-MM-dd";
        }

        SimpleDateFormat inputFormat = new SimpleDateFormat(format, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(str_date, Locale.ENGLISH);

        try {
            Date oneWayTripDate = inputFormat.parse(date);
            formattedData = outputFormat.format(oneWayTripDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(time) || time.equalsIgnoreCase("null") || time.equals(" ")) {
        } else {
            // This parser uses the device's default locale, while the date parser is fixed to
            // English, so the AM/PM text each accepts can differ.
            SimpleDateFormat sdf1 = new SimpleDateFormat(timeformat);
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
            String t = "";
            try {
                t = sdf2.format(sdf1.parse(time));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the date failed to parse the result starts with "T", and if the time failed it
            // ends with "T", because each part keeps its empty default.
            formattedData = formattedData + "T" + t;
        }
        return formattedData;
    }

    /**
     * Formats a "/Date(milliseconds)/" value as day, month, year and a 12-hour time with AM/PM;
     * the literal text "null" returns an empty string.
     */
    public static String getDate(String s) {
        String dt = "";
        if (s.equals(null) || s.equals("null")) {

            dt = "";
        } else {
            String date = s.substring(6, s.length() - 2);
            SimpleDateFormat sdf_date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
            dt = sdf_date.format(Long.parseLong(date));
        }

        return dt;
    }

    /**
     * Reformats a server date into the user's stored display format, adding a time when
     * plan-with-time is on. An empty inputformat means inputDate is a "/Date(milliseconds)/"
     * string; otherwise it is parsed with inputformat. With "dd MMM yyyy" stored, inputformat
     * "yyyy-MM-dd HH:mm:ss" and inputDate "2021-03-05 14:30:00", flag 0 gives "05 Mar 2021" and
     * flag 1 with no time gives "05 Mar 2021 02:30 PM".
     */
    public static String convertDate(String inputDate, String inputformat, String time,  String planwithtime) {

        String formattedData = "";

        String dt_ordynamic =SharedPreferencesH8iCRM.getString(String_Constants.DateFormate,"dd MMM yyyy");

        int planwithdate = 0;

        planwithdate = Integer.parseInt(SharedPreferencesH8iCRM.getString(String_Constants.PlanWithDateTime, String.valueOf(planwithdate)));

        // planwithtime "0" or "1" overrides the stored PlanWithDateTime setting for this call; any
        // other value keeps the stored one, parsed as an integer with default 0.
        if (planwithtime.equals("0")) {
            planwithdate = 0;
        } else if (planwithtime.equals("1")) {
            planwithdate = 1;
        }


        // A blank, single-space or "null" input date returns an empty string without any parsing.
        if (TextUtils.isEmpty(inputDate) || inputDate.equalsIgnoreCase("null") || inputDate.equals(" ")) {
            inputDate = "";

        } else {
            // Any non-zero flag, not only 1, takes the with-time branch below.
            if (planwithdate == 0) {

                if (TextUtils.isEmpty(inputformat) || inputformat.equals(" ")) {
                    String date = inputDate.substring(6, inputDate.length() - 2);
                    try {
                        SimpleDateFormat outputFormat = new SimpleDateFormat(dt_ordynamic, Locale.ENGLISH);
                        formattedData = outputFormat.format(Long.parseLong(date));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputformat);
                    SimpleDateFormat outputFormat = new SimpleDateFormat(dt_ordynamic, Locale.ENGLISH);
                    try {
                        Date oneWayTripDate = inputFormat.parse(inputDate);
                        formattedData = outputFormat.format(oneWayTripDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {

                if (time != null) {
                    if (!TextUtils.isEmpty(time) && !time.equals(" ") && !time.equalsIgnoreCase("null")) {
                        try {
                            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
                            time = outputFormat.format(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

                if (TextUtils.isEmpty(inputformat) || inputformat.equals(" ")) {
                    String date = inputDate.substring(6, inputDate.length() - 2);
                    // With no separate time, the time of day comes from the millisecond value
                    // itself through the added " hh:mm a" pattern; otherwise the given time text
                    // is appended after a space.
                    if (TextUtils.isEmpty(time) || time.equals(" ")||time.equalsIgnoreCase("null")) {

                        String str_date_with_time = dt_ordynamic + " hh:mm a";

                        SimpleDateFormat outputFormat;
                        try {
                            outputFormat = new SimpleDateFormat(str_date_with_time, Locale.ENGLISH);
                            formattedData = outputFormat.format(Long.parseLong(date));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            SimpleDateFormat outputFormat = new SimpleDateFormat(dt_ordynamic, Locale.ENGLISH);
                            formattedData = outputFormat.format(Long.parseLong(date));
                            formattedData = formattedData + " " + time;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {

                    String str_date_with_time;

                    if (TextUtils.isEmpty(time) || time.equals(" ") || time.equalsIgnoreCase("null")) {
                        str_date_with_time = dt_ordynamic + " hh:mm a";
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputformat);
                        SimpleDateFormat outputFormat = new SimpleDateFormat(str_date_with_time, Locale.ENGLISH);
                        try {
                            Date oneWayTripDate = inputFormat.parse(inputDate);
                            formattedData = outputFormat.format(oneWayTripDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        SimpleDateFormat inputFormat = new SimpleDateFormat(inputformat);
                        SimpleDateFormat outputFormat = new SimpleDateFormat(dt_ordynamic, Locale.ENGLISH);
                        try {
                            Date oneWayTripDate = inputFormat.parse(inputDate);
                            formattedData = outputFormat.format(oneWayTripDate);
                            formattedData = formattedData + " " + time;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return formattedData;
    }


}
