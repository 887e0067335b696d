package com.veltevik.in2cable_collection.constants;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date conversions shared by the screens that send a picked "dd-MM-yyyy" date to the service.
 */
public class ReusedMethod {

    /**
     * "dd-MM-yyyy" (spaces around it allowed) to "yyyy-MM-dd'T'HH:mm:ss"; "" when it does not parse.
     */
    public static String convertDate(String date) {
        // Trimmed first, so spaces around a picked date do not fail the parse.
        return ShowLogToast.serverDateTime(date.trim(), "", "dd-MM-yyyy", "");
    }

    /**
     * "dd-MM-yyyy" to "yyyy-MM-dd", for callers that add their own time; "" when it does not parse.
     */
    public static String convertDate2(String date) {
        try {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale. Parsing is
            // lenient, so "32-01-2020" gives "2020-02-01".
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    .format(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(date.trim()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
