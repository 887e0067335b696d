/*
 * Lets the user pick a quotation file, checks its size and queues it for background upload with a
 * remark. Picking a file goes from showChooser to onActivityResult, which saves the file's name,
 * MIME type and path under preference keys in SharedPreferencesH8iCRM_Staff_UAN. onResume reads
 * those keys back into fields and on-screen text, and takes the lowercase extension from the path.
 * The upload button builds a request URL and passes it to a JobManager job. The static replyTo
 * handler and the static views let code outside this instance reset the inputs, and the shared
 * lists live in DashBoardFragment_reseller.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.path.android.jobqueue.JobManager;
import com.veltevik.in2cable_collection.BgUploadTaskfunnelquotation;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

public class Create_inquiry_7quotation extends Fragment {
	/**
	 * Request code for the file chooser; onActivityResult only handles results carrying this code.
	 */
	private static final int REQUEST_CODE2 = 6385;
	View rootView;
	TextView tv_quotation_details, tv_select_a_file_quot,
			tv_selected_file_title_quot, tv_filesquot_uploaded_title_quot,tv_remark_quot;
	/**
	 * These are static so that the static replyTo handler can reach the views of the most recently
	 * created instance.
	 */
	public static EditText ed_remark_quot,ed_select_a_file_quot;
	static TextView tv_selected_file_quot, tv_filesquot_uploaded_quot;
	Button bt_clear_selection_quot, bt_upload_file_quot;
	LinearLayout ll_quotation_blank, ll_quotation_details;
	Activity mContext;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	/**
	 * Counter that goes up each time the upload button is pressed with a file selected, even if
	 * the dialog is then declined; its value is passed to each upload job.
	 */
	int i;
	String client_UAN = "", filename2quot = "", filesquot = "", mimetype = "",
			pathquot = "",input_file_name="",input_file_type="",currenttime="";
	double size;

	/**
	 * Reacts only to messages whose data bundle, turned into a string, contains "quotationfile".
	 * It then clears the remark and the selected file name, and reloads the uploaded-files text
	 * from preferences.
	 */
	public static Handler replyTo=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.getData().toString().contains("quotationfile")){
				ed_remark_quot.setText("");
				tv_selected_file_quot.setText("");
				tv_filesquot_uploaded_quot.setText(SharedPreferencesH8iCRM_Staff_UAN.getString("FunnelUplaodedFilesQUOT",""));
			}
		}
	};

	/**
	 * Returns null when MimeTypeMap has no type for the extension, and that null is then stored as
	 * the file type.
	 */
	public static String getMimeType(String url) {
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					extension);
		}
		return type;
	}
	JobManager jobManager;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (View) inflater.inflate(
				R.layout.create_inquiry_fragment_7quotation, container, false);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// mContext must be set first, because GetSharePrefs initializes both preference helpers
		// with it and every later preference read relies on that.
		mContext = getActivity();
		jobManager = new JobManager(mContext);
		cd = new ConnectionDetector(mContext);
		isInternetPresent = cd.isConnectingToInternet();
		GetSharePrefs();
		// Views must be bound before SetTypeFace and the visibility switches below touch them.
		BindIDs();
		SetTypeFace();

		// The details panel is shown only when the "smeoption" flag is set; otherwise the blank
		// panel replaces it.
		if (SharedPreferencesH8iCRM
				.getBoolean("smeoption", false) == true) {
			ll_quotation_blank.setVisibility(View.GONE);
			ll_quotation_details.setVisibility(View.VISIBLE);
			// The flag is set at the end of this method, so the saved quotation entries are
			// reloaded only on the second and later creations of this view.
			if (SharedPreferencesH8iCRM.getBoolean("fragemnt7opened?", false) == true) {
				GetEdittext();
			}
		} else {
			ll_quotation_blank.setVisibility(View.VISIBLE);
			ll_quotation_details.setVisibility(View.GONE);
		}

		tv_filesquot_uploaded_quot.setText(SharedPreferencesH8iCRM_Staff_UAN
				.getString("FunnelUplaodedFilesQUOT", ""));
		ed_select_a_file_quot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChooser();
			}
		});

		bt_clear_selection_quot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Clear")
						.setMessage(
								"Are you sure you want to clear all filesquot ?")
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {

									}

								})
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										// Resets the in-memory selection, the on-screen texts and
										// all four preference keys, so onResume will not restore
										// the old file. It also replaces three
										// DashBoardFragment_reseller lists with new empty ones.
										try {
											filename2quot = "";
											input_file_type = "";
											tv_selected_file_quot.setText("");
											tv_filesquot_uploaded_quot.setText("");
											pathquot = "";
											SharedPreferencesH8iCRM_Staff_UAN.putString(
													"FunnelFileNameQUOT", "");
											SharedPreferencesH8iCRM_Staff_UAN.putString(
													"FunnelUplaodedFilesQUOT", "");
											SharedPreferencesH8iCRM_Staff_UAN.putString(
													"FunnelFileTypeQUOT", "");
											SharedPreferencesH8iCRM_Staff_UAN.putString(
													"FunnelfilepathQUOT", "");
											DashBoardFragment_reseller.docidlist = new ArrayList<String>();
											DashBoardFragment_reseller.docsubidlist = new ArrayList<String>();
											DashBoardFragment_reseller.filenamelist = new ArrayList<String>();

										} catch (Exception e) {
											e.printStackTrace();
										}
									}

								}).show();
			}

		});

		bt_upload_file_quot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upload is offered only when the selected-file text is non-empty after trimming;
				// onResume fills that text from the saved file name.
				if ((tv_selected_file_quot.getText().toString().trim().equals("") || tv_selected_file_quot.getText().toString().trim()
						.equals(null)) == false) {
					i++;
					new AlertDialog.Builder(mContext)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("Continue Uploading")
							.setMessage(
									"Are you sure you want to upload file "
											+ filename2quot + " ?")
							.setNegativeButton("No",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {

										}

									})
							.setPositiveButton("Yes",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try{
												// The millisecond timestamp is sent both in the URL
												// and to the job, so both carry the same value.
												currenttime = String.valueOf(System.currentTimeMillis());
												String link;
												// The file name is URL-encoded as UTF-8 and sent as
												// both name and FileName. FileType is the lowercase
												// extension with its dot (for example ".pdf"), taken
												// from the path in onResume.
												link = JsonParser.FunnelUploadURL
														+ "&name="
														+ URLEncoder.encode(filename2quot, "UTF-8")
														+ "&FileName="
														+ URLEncoder.encode(filename2quot, "UTF-8")
														+ "&UserId=&CurrentTime="
														+ currenttime
														+ "&FileType="
														+ input_file_type
														+ "&requestDate=2002-05-30T09:00:00&extTransactionId=-99999&systemId=YOUR_SYSTEM_ID&password=YOUR_PASSWORD&UAN="
														+ client_UAN;
												if (link.trim().length() > 0) {
													// The job gets the context, URL, local path, file
													// name, timestamp, trimmed remark and the counter,
													// and runs in the background through the JobManager.
													jobManager.addJobInBackground(new BgUploadTaskfunnelquotation(mContext,link, pathquot, filename2quot, currenttime, ed_remark_quot.getText().toString().trim(), i));
												}
											}catch (Exception e){
												e.printStackTrace();
											}
										}
									}).show();
				} else {
					ShowLogToast.ShowToast(mContext, "Please choose a file",
							Toast.LENGTH_LONG);
				}
			}
		});

		// Marks this screen as opened so that later creations reload the saved entries through
		// GetEdittext.
		SharedPreferencesH8iCRM
				.putBoolean("fragemnt7opened?", true);

		return rootView;

	}

	/**
	 * Gives every label, input and button the same typeface from ConstantsH8; it needs BindIDs to
	 * have run first.
	 */
	public void SetTypeFace() {
		tv_quotation_details.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_select_a_file_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_select_a_file_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_selected_file_title_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_selected_file_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_filesquot_uploaded_title_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_filesquot_uploaded_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		tv_remark_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		ed_remark_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		bt_clear_selection_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
		bt_upload_file_quot.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
	}

	/**
	 * Entries are stored under 1-based keys, from 1 up to "totaldocumentsuploadedquot". The shared
	 * lists are replaced with new lists before the entries are added. If any read fails, the stored
	 * count is reset to 0.
	 */
	public void GetEdittext() {
		try {
			DashBoardFragment_reseller.datetimelistQUOT = new ArrayList<String>();
			DashBoardFragment_reseller.filenamelistQUOT = new ArrayList<String>();
			DashBoardFragment_reseller.quotremark = new ArrayList<String>();
			// Each pass appends one value to each of the three lists, so index k in every list
			// belongs to the same stored entry; a count of 2 reads the keys ending in _1 and _2.
			for(int i = 1; i<= SharedPreferencesH8iCRM.getInt("totaldocumentsuploadedquot",0);i++)
			{
				DashBoardFragment_reseller.datetimelistQUOT.add(SharedPreferencesH8iCRM.getString("quotdatetime_"+i,""));
				DashBoardFragment_reseller.filenamelistQUOT.add(SharedPreferencesH8iCRM.getString("quotfilename_"+i,""));
				DashBoardFragment_reseller.quotremark.add(SharedPreferencesH8iCRM.getString("quotremark_"+i,""));
			}
		} catch (Exception e) {
			SharedPreferencesH8iCRM.putInt("totaldocumentsuploadedquot",0);
		}

	}

	/**
	 * Empties both inputs, replaces the three quotation lists with new empty ones and blanks the
	 * four file keys. It leaves the in-memory fields such as filename2quot and pathquot as they
	 * are.
	 */
	public void ClearEdittext() {
		ed_select_a_file_quot.setText("");
		ed_remark_quot.setText("");
		DashBoardFragment_reseller.filenamelistQUOT = new ArrayList<String>();
		DashBoardFragment_reseller.datetimelistQUOT = new ArrayList<String>();
		DashBoardFragment_reseller.quotremark = new ArrayList<String>();
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileNameQUOT", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelUplaodedFilesQUOT",
				"");
		SharedPreferencesH8iCRM_Staff_UAN
				.putString("FunnelFileTypeQUOT", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelfilepathQUOT",
				"");
	}

	public void BindIDs() {
		ll_quotation_blank = (LinearLayout) rootView
				.findViewById(R.id.ll_quotation_blank);
		ll_quotation_details = (LinearLayout) rootView
				.findViewById(R.id.ll_quotation_details);

		tv_quotation_details = (TextView) rootView
				.findViewById(R.id.tv_quotation_details);
		tv_select_a_file_quot = (TextView) rootView
				.findViewById(R.id.tv_select_a_file_quot);
		ed_select_a_file_quot = (EditText) rootView
				.findViewById(R.id.ed_select_a_file_quot);
		tv_selected_file_title_quot = (TextView) rootView
				.findViewById(R.id.tv_selected_file_title_quot);
		tv_selected_file_quot = (TextView) rootView
				.findViewById(R.id.tv_selected_file_quot);
		tv_filesquot_uploaded_title_quot = (TextView) rootView
				.findViewById(R.id.tv_files_uploaded_title_quot);
		tv_filesquot_uploaded_quot = (TextView) rootView
				.findViewById(R.id.tv_files_uploaded_quot);
		tv_remark_quot = (TextView) rootView
				.findViewById(R.id.tv_remark_quot);
		ed_remark_quot = (EditText) rootView
				.findViewById(R.id.ed_remark_quot);
		bt_clear_selection_quot = (Button) rootView
				.findViewById(R.id.bt_clear_selection_quot);
		bt_upload_file_quot = (Button) rootView
				.findViewById(R.id.bt_upload_file_quot);

	}

	/**
	 * Both preference helpers are initialized here before any read; client_UAN becomes the UAN
	 * parameter of the upload URL.
	 */
	public void GetSharePrefs() {
		SharedPreferencesH8iCRM.init(mContext);
		SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN
				.getString("staff_UAN", "");
	}

	@Override
	public void onResume() {
		// Reloads the selection saved by onActivityResult, so a file picked in the chooser shows
		// up when the fragment resumes.
		filename2quot = SharedPreferencesH8iCRM_Staff_UAN.getString(
				"FunnelFileNameQUOT", "");
		filesquot = SharedPreferencesH8iCRM_Staff_UAN.getString(
				"FunnelUplaodedFilesQUOT", "");
		mimetype = SharedPreferencesH8iCRM_Staff_UAN.getString(
				"FunnelFileTypeQUOT", "");
		pathquot = SharedPreferencesH8iCRM_Staff_UAN.getString(
				"FunnelfilepathQUOT", "");
		tv_selected_file_quot.setText(filename2quot);
		tv_filesquot_uploaded_quot.setText(filesquot);
		if (pathquot != null && !pathquot.equals("")){
			// Split the last path segment into name and extension
			int nameStart = pathquot.lastIndexOf('/') + 1;
			int extStart = pathquot.lastIndexOf('.');
			// The dot counts only if it falls inside the last path segment. For
			// "/storage/docs/q1.PDF", nameStart is 14 and extStart is 16, which gives the name
			// "q1" and the type ".pdf". For "/a.b/file" the dot is at 3 and nameStart is 5, so the
			// fields keep their earlier values.
			if (extStart >= nameStart) {
				input_file_name = pathquot.substring(nameStart, extStart);
				input_file_type = pathquot.substring(extStart).toLowerCase();
			}
		}
		super.onResume();
	}

	private void showChooser() {
		// Wraps the afilechooser get-content intent in a system chooser; the result comes back to
		// onActivityResult under REQUEST_CODE2.
		Intent target = FileUtils.createGetContentIntent();
		Intent intent = Intent.createChooser(target, getString(R.string.chooser_title));
		try {
			startActivityForResult(intent, REQUEST_CODE2);
		} catch (ActivityNotFoundException e) {
			Log.e("FileSelectorActivity", "", e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {

		switch (requestCode) {
		case REQUEST_CODE2:

			// -1 is Activity.RESULT_OK, so a cancelled chooser leaves the saved selection
			// unchanged.
			if (resultCode == -1) {
				if (returnedIntent != null) {
					final Uri uri = returnedIntent.getData();

					Log.i("", "Uri = " + uri.toString());
					try {
						// FileUtils turns the content URI into a file-system path; when that path
						// is null, no file, type or name is derived.
						String path = FileUtils.getPath(mContext, uri);
						File file = null;
						String type = null;
						String filename = null;
						if (path != null) {
							file = new File(path);
						}

						if (file != null) {
							long length = file.length();
							// Integer division of the long length gives whole kilobytes, for
							// example 5,000,000 bytes gives 4882 KB.
							size = length / 1024;
						}
						// size in MB, rounded to two decimals
						size = size / 1024;
						// Continuing the example, 4882 / 1024 is 4.7676, which is formatted as
						// "4.77" and accepted. Locale.US keeps the decimal point that parseDouble
						// needs. A file of 5,767,168 bytes gives exactly 5.5 and is rejected.
						size = Double.parseDouble(String.format(Locale.US, "%.2f", size));

						if (path != null) {

							type = getMimeType(path);
							filename = path.substring(path
									.lastIndexOf('/') + 1);

						}
						// Files of 5.5 MB or more only trigger a toast and are not stored, so the
						// upload button will not accept them.
						if (size >= 5.5) {
							Toast.makeText(
									mContext,
									"Size greater than 5 Mb, choose another file",
									Toast.LENGTH_LONG).show();
						} else {
						// Only the preferences are written here; the fields and views are updated
						// when onResume reads these keys.
						SharedPreferencesH8iCRM_Staff_UAN.putString(
								"FunnelFileNameQUOT", filename);
						SharedPreferencesH8iCRM_Staff_UAN.putString(
								"FunnelFileTypeQUOT", type);
						SharedPreferencesH8iCRM_Staff_UAN.putString(
								"FunnelfilepathQUOT", path);
						}
					} catch (Exception e) {
						// Any failure while reading the path, size or type is logged, and no
						// selection is stored.
						Log.e("FileSelectorActivity", "File select error", e);
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, returnedIntent);

	}

}
