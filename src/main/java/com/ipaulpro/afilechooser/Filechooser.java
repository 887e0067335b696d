/*
 * Opens a system chooser for any content as soon as the activity is created. When that chooser
 * returns RESULT_OK, it resolves the returned Uri to a filesystem path and builds a File only when
 * that path is non-null and local.
 */
package com.ipaulpro.afilechooser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ipaulpro.afilechooser.utils.FileUtils;

import java.io.File;

public class Filechooser extends FileChooserActivity {

    /**
     * Request code for the file chooser.
     */
    private static final int REQUEST_CHOOSER = 1234;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the ACTION_GET_CONTENT Intent
        Intent getContentIntent = FileUtils.createGetContentIntent();

        Intent intent = Intent.createChooser(getContentIntent, "Select a file");
        // REQUEST_CHOOSER links this launch to the matching case in onActivityResult. Results
        // carrying any other request code fall through the switch and are ignored.
        startActivityForResult(intent, REQUEST_CHOOSER);

    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        switch (requestCode) {
            case REQUEST_CHOOSER:
                if (resultCode == RESULT_OK) {

                    final Uri uri = data.getData();

                    // Get the File path from the Uri
                    String path = FileUtils.getPath(this, uri);

                    if (path != null && FileUtils.isLocal(path)) {
                        File file = new File(path);

                    }
                }
                break;
        }
    }
}
