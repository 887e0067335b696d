package com.veltevik.in2cable_collection.constants;

import com.veltevik.in2cable_collection.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls the operator's web service: the request JSON (values[0]) is posted to the service address
 * plus the method name, and the reply body ({"d":{...}}) is returned. The HTTP status of the last
 * call is left in {@link #status}; a call that could not reach the server leaves 500 there.
 * WebserviceCall serves the collection methods, WebserviceCall0 the funnel (inquiry) methods.
 */
public class JsonParser {

    /**
     * Static and shared by every call; read it right after your own call, as the next call
     * overwrites it.
     */
    public static int status;

    /**
     * Read when the class loads, so MyApplication's context must already be set.
     */
    private static final String SERVICE_ADDRESS = MyApplication.getAppContext().getString(R.string.service_address);

    /** Raw file upload of the inquiry wizard; callers append "&name=value" parameters. */
    public static String FunnelUploadURL = SERVICE_ADDRESS + "FunnelUpload?";

    public static String WebserviceCall(String[] keys, String[] values, String method) {
        // keys is not sent; values[0] must hold the whole request JSON.
        return post(SERVICE_ADDRESS + "Service/" + method, values[0]);
    }

    public static String WebserviceCall0(String[] keys, String[] values, String method) {
        return post(SERVICE_ADDRESS + "FunnelService/" + method, values[0]);
    }

    private static String post(String address, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // A null body is sent as the text "null".
            out.write(String.valueOf(body).getBytes("UTF-8"));
            out.close();
            status = connection.getResponseCode();
            // From 400 up the body comes from the error stream, which can be null; the reply is
            // then "".
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            ShowLogToast.ShowLog(method(address) + " -> " + status);
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including the 15 s connect or 60 s read timeout, reads as 500 with an
            // empty reply.
            status = 500;
            return "";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String method(String address) {
        return address.substring(address.lastIndexOf('/') + 1);
    }
}
