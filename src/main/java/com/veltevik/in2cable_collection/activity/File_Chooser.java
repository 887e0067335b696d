/*
 * Opens a file chooser as soon as it starts, checks the size of the picked file, and stores its
 * name, MIME type and path in the staff UAN preferences for the calling screen to read, then
 * closes. The activity sets no layout and only lives between startActivityForResult and
 * onActivityResult. Files whose rounded size is 5.5 MB or more are rejected with a toast and
 * nothing is stored; a cancelled pick simply finishes.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public class File_Chooser extends Activity{
    /**
     * Identifies the chooser's reply in onActivityResult.
     */
    private static final int REQUEST_CODE = 6384;
    private static final String TAG = "File_Chooser";


    JSONObject jsonobject;
    String response_type,response_extTransactionId,response_transactionId,response_returnCode,response_returnMessage;
    String user_name,password,client_UAN,user_id,response_logged_user_type;

    String input_user_id="",input_file_name="",input_file_content="",input_file_type="",input_doc_type="";

    // OTHER
    Boolean is_status_code=false;
    String responsepost_id="";
    ProgressDialog mProgressDialog_doc_type;

    // NOTIFICATION
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    int id = 1;
    double size;

    /**
     * Works only from the path text, not the file contents; e.g. "report.pdf" gives extension
     * "pdf" and "application/pdf", while an unknown extension yields null.
     */
    public static String getMimeType(String link) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(link);
        if (extension != null)
        {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The chooser opens straight from onCreate with no content view.
        showChooser();
    }

    private void showChooser() {
        // Use the GET_CONTENT intent from the utility class
        Intent target = FileUtils.createGetContentIntent();
        // Create the chooser Intent
        Intent intent = Intent.createChooser(
                target, getString(R.string.chooser_title));
        try {
            // If no app can handle the intent, the error is only logged.
            startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.e("FileSelectorActivity", "", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a pick with no data closes the activity.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {

            // Get the URI of the selected file
            final Uri uri = data.getData();
            Log.i(TAG, "Uri = " + uri.toString());
            try {
                // Get the file path from the URI
                final String path = FileUtils.getPath(this, uri);

                File file1 = null;
                if(path != null){
                    file1 = new File(path);
                }

                if (file1 != null) {
                    // Long division truncates to whole KB before the MB conversion below,
                    // formatted with Locale.US so parseDouble reads a dot; e.g. 3,000,000 bytes
                    // gives 2929 KB, then 2.86 MB.
                    size =file1.length()/1024;

                }

                // size in MB, rounded to two decimals
                size =Double.parseDouble(String.format(Locale.US, "%.2f", ((double)size /1024)));

                String maping= null,filename = null;
                if(path != null){
                    maping= getMimeType(path);
                    // The file name is the text after the last '/', e.g. "/sdcard/docs/report.pdf"
                    // gives "report.pdf".
                    filename = path.substring(path.lastIndexOf('/')+1);
                }

                // The limit is tested on the rounded MB value, so 5.49 is accepted and 5.50 is
                // rejected.
                if(size >= 5.5) {
                    Toast.makeText(File_Chooser.this, "Size greater than 5 Mb, choose another file",
                            Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // The keys FileName, FileType and filepath hold the result for the calling
                    // screen; onBackPressed then finishes this activity.
                    SharedPreferencesH8iCRM_Staff_UAN.putString("FileName",filename);
                    SharedPreferencesH8iCRM_Staff_UAN.putString("FileType",maping);
                    SharedPreferencesH8iCRM_Staff_UAN.putString("filepath",path);
                    onBackPressed();
                }



            }
            catch (Exception e) {
                Log.e("FileSelectorActivity", "File select error", e);

            }
        } else if (requestCode == REQUEST_CODE) {
            // A cancelled pick or one without data just closes, leaving the stored values
            // unchanged.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity; the slide-left transition is applied on the way out.
        super.onBackPressed();
        overridePendingTransition(R.anim.move_left_in_activity,R.anim.move_left_out_activity);
        finish();
    }
}
