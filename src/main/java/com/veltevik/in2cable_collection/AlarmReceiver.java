/*
 * Handles a broadcast by checking connectivity. Only when a connection is present does it forward
 * the same intent to apiwebservice_Service as a wakeful start, which keeps the device awake while
 * that service starts.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.veltevik.in2cable_collection.constants.ConnectionDetector;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    ConnectionDetector cd;
    Boolean isInternetPresent = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        try
        {
            cd = new ConnectionDetector(context);
            isInternetPresent = cd.isConnectingToInternet();
            if (isInternetPresent) {
                ComponentName comp = new ComponentName(context.getPackageName(), apiwebservice_Service.class.getName());
                // setComponent retargets the received intent, so the service gets the broadcast's
                // extras. With no connection nothing starts and the result code is left unchanged.
                startWakefulService(context, (intent.setComponent(comp)));
                setResultCode(Activity.RESULT_OK);

            }
        }
        catch (Exception e)
        {
            Log.d("MyActivity", String.valueOf(e));

        }
    }




}
