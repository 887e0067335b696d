/*
 * Keeps one app-private preferences file, named by PREF_NAME, behind static getters and setters.
 * The SharedPreferences object and a single shared editor are created lazily, from the application
 * context in instance() or from a caller's context in init(), and every accessor calls instance()
 * first while prefs is still null, so callers need no setup step. Each write goes through that one
 * editor and is committed synchronously at once.
 */
package com.veltevik.in2cable_collection.constants;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's shared preferences, used to store small values.
 */
public class SharedPreferencesH8iCRM  {

    public static final String PREF_NAME ="H8_staff";
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor_staff;
    /**
     * Set together with prefs by either setup path, so init() does nothing once instance() or
     * init() has run.
     */
    private static boolean isInit;

    public static void instance() {
        if (prefs == null) {
            prefs = MyApplication.getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor_staff = prefs.edit();
            isInit = true;
        }
    }

    /**
     * Returns at once when a setup has already run; otherwise the given context's preferences file
     * of the same name is opened.
     */
    public static void init(Context context) {
        if (isInit)  return;
        prefs = context.getSharedPreferences(PREF_NAME,Context.MODE_PRIVATE);
        editor_staff = prefs.edit();
        isInit = true;
    }

    public static void putBoolean(String key,boolean value) {
        if(prefs == null) {
            instance();
        }
        editor_staff.putBoolean(key,value);
        editor_staff.commit();
    }

    public static void putString(String key,String value) {
        if(prefs == null) {
            instance();
        }
        editor_staff.putString(key,value);
        editor_staff.commit();
    }

    public static void putLong(String key,long value) {
        if(prefs == null) {
            instance();
        }
        editor_staff.putLong(key,value);
        editor_staff.commit();
    }

    public static void putInt(String key,int value) {
        if(prefs == null) {
            instance();
        }
        editor_staff.putInt(key,value);
        editor_staff.commit();
    }

    public static  boolean getBoolean(String key,boolean defValue) {
        if(prefs == null) {
            instance();
        }
        return  prefs.getBoolean(key,defValue);
    }

    public static String getString(String key,String defValue) {
        if(prefs == null) {
            instance();
        }
        return  prefs.getString(key,defValue);
    }

    public static int getInt(String key,int defValue) {
        if(prefs == null) {
            instance();
        }
        return  prefs.getInt(key,defValue);
    }

    public static long getLong(String key,long defValue) {
        if(prefs == null) {
            instance();
        }
        return  prefs.getLong(key,defValue);
    }

    public static void RemoveAllData() {
        if(prefs == null) {
            instance();
        }
        // clear() on the shared editor wipes every key in this preferences file, then commit()
        // writes the empty state.
        editor_staff.clear().commit();
    }

    public static void removekey(String key) {
        if(prefs == null) {
            instance();
        }
       editor_staff.remove(key);
       editor_staff.commit();
    }

}
