package com.veltevik.in2cable_collection.constants;

import android.app.Application;
import android.content.Context;

/**
 * The application class named in the manifest. Keeps the application context for the helpers that
 * have no context of their own (the preference stores, JsonParser, intents built from back handlers).
 */
public class MyApplication extends Application {

    private static Context context;

    /**
     * Also kept from attach: a host that creates the manifest's receivers before onCreate
     * (Robolectric does) finds the context already set when DownloadDataReceiver reads its page.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate sets it again from getApplicationContext; before attachBaseContext runs,
        // getAppContext returns null.
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
