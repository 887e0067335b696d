/*
 * Uploads one document file as the raw body of an HTTP POST, reporting progress and the outcome in
 * a single notification. The constructor stores its inputs, posts a notification at 10 percent and
 * calls onRun itself. onRun clears a shared flag and starts DocPostTask, which posts the file off
 * the main thread. On a "Success" reply, onPostExecute appends to three static lists in
 * DashBoardFragment_reseller, rewrites numbered preference keys from them and messages
 * Create_inquiry_6upload_doc.replyTo. In every outcome it then posts the final notification under
 * the same id.
 */
package com.veltevik.in2cable_collection;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_6upload_doc;
import com.veltevik.in2cable_collection.fragment.DashBoardFragment_reseller;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BgUploadTaskFunnel extends Job {

    /**
     * Priority handed to Params; every job of this class uses it.
     */
    private static final int PRIORITY = 1;

    private Context mContext;
    private String url;
    private String filename;
    private String doctype;
    private String docsubtype;
    private String path;
    private String uploadtime;
    /**
     * Derived once from the path's extension. It is null when the extension has no known MIME
     * type.
     */
    private final String mimetype;
    /**
     * Notification id, taken from the constructor's noti argument. Every notify call in the job
     * and in its task reuses it, so each update replaces the same entry instead of adding a new
     * one.
     */
    private int i;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;


    /**
     * Starts the upload straight away rather than waiting to be queued. If anything throws here,
     * the same notification id switches to a failure message at 0 percent and a toast is shown.
     */
    public BgUploadTaskFunnel(Context context, String url1, String filepath, String filename1, String doctypeid, String docsubtypeid, String uploadtime1, int noti) {
        // requireNetwork and persist are job queue settings held in Params. They play no part in
        // the direct onRun call made below.
        super(new Params(PRIORITY).requireNetwork().persist());

        mContext = context;
        url = url1;
        path = filepath;
        filename = filename1;
        doctype = doctypeid;
        docsubtype = docsubtypeid;
        uploadtime = uploadtime1;
        mimetype = getMimeType(path);
        i = noti;

        try {
            ShowLogToast.ShowToast(mContext, "See notification bar for upload progress.!", 1);
            mNotifyManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(mContext);
            mBuilder.setContentTitle(mContext.getString(R.string.app_name) + " Upload")
                    .setContentText("Uploading " + filename1)
                    .setSmallIcon(R.drawable.ic_logo)
                    .setProgress(100, 10, false);
            mNotifyManager.notify(i, mBuilder.build());
            onRun();
        } catch (Throwable throwable) {
            Log.d(Login_Activity_staff.TAG, "E" + throwable);
            mBuilder.setContentTitle(mContext.getString(R.string.app_name) + " Upload Fail")
                    .setContentText("Uploading failed - " + filename1)
                    .setSmallIcon(R.drawable.ic_logo)
                    .setProgress(100, 0, false);
            mNotifyManager.notify(i, mBuilder.build());
            ShowLogToast.ShowToast(mContext, "Upload fail", 0);
        }
    }


    /**
     * Reads the extension as if the path were a URL and looks it up in the platform MIME map. For
     * example, "/sdcard/a.pdf" gives "pdf" and then "application/pdf". A path with no extension
     * gives an empty extension and so a null type.
     */
    private static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else {
            return null;
        }
    }

    @Override
    public void onAdded() {
    }

    /**
     * The flag is cleared first, so it reads false until a success reply sets it back to true.
     * execute only schedules DocPostTask, so this catch covers failures to start it. Network
     * errors are handled inside doInBackground instead.
     */
    @Override
    public void onRun() throws Throwable {
        try {
            SharedPreferencesH8iCRM.putBoolean("documentuplaoded?", false);
            new DocPostTask().execute();
        } catch (Exception e) {
            Log.d(Login_Activity_staff.TAG, "E" + e);
            mBuilder.setContentTitle(mContext.getString(R.string.app_name) + " Upload Fail")
                    .setContentText("Uploading failed - " + filename)
                    .setSmallIcon(R.drawable.ic_logo)
                    .setProgress(100, 0, false);
            mNotifyManager.notify(i, mBuilder.build());
            ShowLogToast.ShowToast(mContext, "Upload fail", 0);
        }
    }

    /**
     * Posts the failure notification and toast, then returns false, so a throwable from onRun
     * never triggers a rerun.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        mBuilder.setContentTitle(mContext.getString(R.string.app_name) + " Upload Fail")
                .setContentText("Uploading failed - " + filename)
                .setSmallIcon(R.drawable.ic_logo)
                .setProgress(100, 0, false);
        mNotifyManager.notify(i, mBuilder.build());
        ShowLogToast.ShowToast(mContext, "Upload fail", 0);
        return false;
    }

    /**
     * Cancellation is reported exactly like a failed upload, under the same notification id.
     */
    @Override
    protected void onCancel() {
        mBuilder.setContentTitle(mContext.getString(R.string.app_name) + " Upload Fail")
                .setContentText("Uploading failed - " + filename)
                .setSmallIcon(R.drawable.ic_logo)
                .setProgress(100, 0, false);
        mNotifyManager.notify(i, mBuilder.build());
        ShowLogToast.ShowToast(mContext, "Upload fail", 0);
    }


    /**
     * An inner class, so it reads the job's url, path, mimetype, filename and notification fields
     * directly.
     */
    private class DocPostTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {

            // If the request throws, this stays "result". onPostExecute then treats it as a
            // failure because it is not "Success".
            String result = "result";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(url);
                File file = new File(path);
                FileEntity fileEntity = new FileEntity(file, mimetype);
                httppost.setEntity(fileEntity);
                //Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                //get response status
                int response_code = response.getStatusLine().getStatusCode();
                // The status code is only logged. The outcome is judged from the body text alone,
                // so any status whose body reads "Success" counts as uploaded.
                Log.d(Login_Activity_staff.TAG, " parse status ======= " + response_code);
                result = EntityUtils.toString(response.getEntity());

            } catch (Exception e) {
                Log.d(Login_Activity_staff.TAG, "E" + e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {

            // Leading and trailing whitespace and letter case are ignored, so " success\n" passes
            // but "Success!" does not.
            if (s.trim().equalsIgnoreCase("Success")) {

                ShowLogToast.ShowToast(mContext, "Upload successful", 0);
                SharedPreferencesH8iCRM.putBoolean("documentuplaoded?", true);


                // The three lists grow together by one entry per success, so the same index in
                // each list refers to the same upload.
                DashBoardFragment_reseller.docidlist.add(doctype);
                DashBoardFragment_reseller.docsubidlist.add(docsubtype);
                // The stored name joins the upload time and the file name, for example "1200" and
                // "a.pdf" give "1200_a.pdf".
                DashBoardFragment_reseller.filenamelist.add(uploadtime + "_" + filename);


                // Each name is prepended followed by a newline, so the newest comes first.
                // Starting from empty, uploading a.pdf then b.pdf stores "b.pdf\na.pdf\n".
                SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelUplaodedFiles", filename + "\n" + SharedPreferencesH8iCRM_Staff_UAN.getString("FunnelUplaodedFiles", ""));

                try {
                    // Adds one per success. If reading or writing the counter throws, the catch
                    // resets it to 1.
                    SharedPreferencesH8iCRM.putInt("totaldocumentsuploaded", (SharedPreferencesH8iCRM.getInt("totaldocumentsuploaded", 0) + 1));

                } catch (Exception e) {
                    SharedPreferencesH8iCRM.putInt("totaldocumentsuploaded", 1);

                }

                // Rewrites each key from 1 up to the counter using list index i-1, so the counter
                // must not exceed the list sizes. For a counter of 3 this writes docid_1 to
                // docid_3 from entries 0 to 2. This loop's i hides the notification id only inside
                // the loop.
                for (int i = 1; i <= (SharedPreferencesH8iCRM.getInt("totaldocumentsuploaded", 0)); i++) {
                    SharedPreferencesH8iCRM.putString("docid_" + i, DashBoardFragment_reseller.docidlist.get(i - 1));
                    SharedPreferencesH8iCRM.putString("docsubid_" + i, DashBoardFragment_reseller.docsubidlist.get(i - 1));
                    SharedPreferencesH8iCRM.putString("filename_" + i, DashBoardFragment_reseller.filenamelist.get(i - 1));

                }

                // Tells the upload screen through its static replyTo handler that a document
                // arrived, with "data" set to "uploaded".
                Bundle b = new Bundle();
                b.putString("data", "uploaded");
                Message m = Message.obtain();
                m.setData(b);
                Create_inquiry_6upload_doc.replyTo.sendMessage(m);

                // The pending file's name, type and path are emptied only after a success. A
                // failed upload leaves them in place.
                SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileName", "");
                SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileType", "");
                SharedPreferencesH8iCRM_Staff_UAN.putString("Funnelfilepath", "");

                mBuilder.setContentTitle(mContext.getString(R.string.app_name) + " Upload Success")
                        .setContentText("Uploaded " + filename)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setProgress(100, 100, false);
            } else {
                ShowLogToast.ShowToast(mContext, "Upload fail", 0);
                mBuilder.setContentTitle(mContext.getString(R.string.app_name) + " Upload Fail")
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentText("Uploading failed - " + filename)
                        .setProgress(100, 0, false);
            }
            // Posts the final state under the same id, replacing the progress entry: 100 percent
            // on success, 0 on failure.
            mNotifyManager.notify(i, mBuilder.build());
        }
    }

}
