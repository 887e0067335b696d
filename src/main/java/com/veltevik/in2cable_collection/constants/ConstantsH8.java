package com.veltevik.in2cable_collection.constants;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.text.SimpleDateFormat;

/**
 * Typefaces and server-date formatting used by nearly every screen. The code names no font file, so
 * the faces are the system's own.
 */
public class ConstantsH8 {

    /**
     * Each face is created on first call and then reused; the context argument is not used.
     */
    private static Typeface main_percent, sub, main, open_sans;

    public static Typeface typeface_Cm_main_percent(Context context) {
        if (main_percent == null) main_percent = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        return main_percent;
    }

    public static Typeface typefaceSub(Context context) {
        if (sub == null) sub = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        return sub;
    }

    public static Typeface typefaceMain(Context context) {
        if (main == null) main = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        return main;
    }

    public static Typeface typeface_Open_Sans(Context context) {
        if (open_sans == null) open_sans = Typeface.create("sans-serif", Typeface.NORMAL);
        return open_sans;
    }

    /** "/Date(ms)/" as "dd/MM/yyyy hh:mm:ss a"; "" for "" or "null". */
    public static String getDate(String serverDate) {
        return TextUtils.isEmpty(serverDate) ? "" : ShowLogToast.getDate(serverDate);
    }

    /** "/Date(ms)/" as "dd/MM/yyyy" followed by the time as given; "" for "" or "null". */
    public static String getDate(String serverDate, String time) {
        return TextUtils.isEmpty(serverDate) || serverDate.equals("null") ? "" : ShowLogToast.getDate(serverDate, time);
    }

    /** "/Date(ms)/" as "dd/MM/yyyy", for dates that carry no time; "" for "" or "null". */
    public static String getDate2(String serverDate) {
        // Characters 6 to length-2 are the milliseconds between "/Date(" and ")/":
        // "/Date(1500000000000)/" gives "1500000000000". A string not of that shape can throw. The
        // result is in the device's time zone.
        return TextUtils.isEmpty(serverDate) || serverDate.equals("null") ? ""
                : new SimpleDateFormat("dd/MM/yyyy").format(Long.parseLong(serverDate.substring(6, serverDate.length() - 2)));
    }
}
