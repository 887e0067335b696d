package com.ipaulpro.afilechooser;

import android.app.Activity;

/**
 * STAND-IN for aFileChooser's com.ipaulpro.afilechooser.FileChooserActivity, which no registry here
 * serves. The project only extends it (com.ipaulpro.afilechooser.Filechooser) and uses Activity's own
 * members, so a plain activity is its whole base.
 */
public class FileChooserActivity extends Activity {
}
