/*
 * Mirrors the general preferences helper for a second, separate app-private file named by
 * PREF_NAME_UAN, so its keys stay apart from the other file's keys and can be wiped on their own.
 * The preferences object and one shared editor are opened lazily from the application context, or
 * from a caller's context through init(), and each getter and setter opens them first if needed.
 * Writes are committed synchronously one at a time.
 */
package com.veltevik.in2cable_collection.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the staff UAN shared preferences, used to store small values.
 */
public class SharedPreferencesH8iCRM_Staff_UAN {

    public static final String PREF_NAME_UAN = "H8_staff_UAN";
    private static SharedPreferences.Editor editor_UAN_staff;
    private static SharedPreferences prefs_staff_UAN;
    /**
     * Marks that the file has been opened by either path; init() checks only this flag, while
     * instance() checks prefs_staff_UAN.
     */
    private static boolean isInit;

    public static void instance() {
        if (prefs_staff_UAN == null) {
            prefs_staff_UAN = MyApplication.getAppContext().getSharedPreferences(PREF_NAME_UAN, Context.MODE_PRIVATE);
            editor_UAN_staff = prefs_staff_UAN.edit();
            isInit = true;
        }
    }

    /**
     * Has no effect after instance() or an earlier init() has run, because both set isInit.
     */
    public static void init(Context context) {
        if (isInit)  return;
        prefs_staff_UAN = context.getSharedPreferences(PREF_NAME_UAN,Context.MODE_PRIVATE);
        editor_UAN_staff = prefs_staff_UAN.edit();
        isInit = true;
    }

    public static void putBoolean(String key,boolean value) {
        if(prefs_staff_UAN == null) {
            instance();
        }
        editor_UAN_staff.putBoolean(key,value);
        editor_UAN_staff.commit();
    }

    public static void putString(String key,String value) {
        if(prefs_staff_UAN == null) {
            instance();
        }
        editor_UAN_staff.putString(key,value);
        editor_UAN_staff.commit();
    }

    public static void putLong(String key,long value) {
        if(prefs_staff_UAN == null) {
            instance();
        }
        editor_UAN_staff.putLong(key,value);
        editor_UAN_staff.commit();
    }

    public static void putInt(String key,int value) {
        if(prefs_staff_UAN == null) {
            instance();
        }
        editor_UAN_staff.putInt(key,value);
        editor_UAN_staff.commit();
    }

    public static  boolean getBoolean(String key,boolean defValue) {
        if(prefs_staff_UAN == null) {
            instance();
        }
        return  prefs_staff_UAN.getBoolean(key,defValue);
    }

    public static String getString(String key,String defValue) {
        if(prefs_staff_UAN == null) {
            instance();
        }
        return  prefs_staff_UAN.getString(key,defValue);
    }

    public static int getInt(String key,int defValue) {
        if(prefs_staff_UAN == null) {
            instance();
        }
        return  prefs_staff_UAN.getInt(key,defValue);
    }

    public static long getLong(String key,long defValue) {
        if(prefs_staff_UAN == null) {
            instance();
        }
        return  prefs_staff_UAN.getLong(key,defValue);
    }

    /**
     * Unlike the general helper, this one has no single-key removal; clearing drops every key in
     * this file only, leaving the other preferences file untouched.
     */
    public static void RemoveAllData_UAN() {
        if(prefs_staff_UAN == null) {
            instance();
        }
        editor_UAN_staff.clear().commit();
    }
}
