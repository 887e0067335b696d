/*
 * Lets a user pick a local file for an inquiry, tag it with a document type and a sub document
 * type, and queue it for background upload. The document type spinner reads a list held by
 * DashBoardFragment_reseller. Picking a new type runs Funneldetails2, which fetches the sub types
 * from the web service, replaces the shared sub type list and rebinds the second spinner. The
 * chooser result is saved under the Funnel preference keys, and onResume reads those keys back
 * into filename2, path and input_file_type, which the upload button passes to a BgUploadTaskFunnel
 * job. Static views and the static Handler let code with no instance clear or refresh the file
 * labels.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ipaulpro.afilechooser.utils.FileUtils;
import com.path.android.jobqueue.JobManager;
import com.veltevik.in2cable_collection.BgUploadTaskFunnel;
import com.veltevik.in2cable_collection.DTO.Get_Funnel_SubDocumentType_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_DocumentType_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.adapter.Funnel_SubDocumentType_dropdown_adapter_staff;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class Create_inquiry_6upload_doc extends Fragment {

	Activity mContext;
	View rootView;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * Filled by each sub type fetch and then published as the shared sub type list, so adapters
	 * bound after a fetch read this same array.
	 */
	ArrayList<Get_Funnel_SubDocumentType_List_DTO> Getsubdoctype_DTO_array = new ArrayList<Get_Funnel_SubDocumentType_List_DTO>();
	Get_Funnel_SubDocumentType_List_DTO get_funnel_subDocumentType_list_dto;
	/**
	 * Staff UAN read in GetSharePrefs; sent both in the sub type request body and as the UAN query
	 * parameter of the upload URL, and empty when the preference is unset.
	 */
	String client_UAN = "";
	TextView tv_document_details, tv_sub_document_type, tv_document_type,
			tv_select_a_file, tv_selected_file_title,
			tv_files_uploaded_title;
	/**
	 * Static so that ClearEdittext and replyTo, which have no instance, can reach the labels; they
	 * refer to the views bound by the most recently created view of this fragment.
	 */
	static TextView tv_selected_file;
	static TextView tv_files_uploaded;
	Button bt_clear_selection, bt_upload_file;
	public static EditText ed_select_a_file;
	LinearLayout ll_documents_details, ll_doc_sub_type;
	Spinner sp_sub_document_type, sp_document_type;

	Funnel_DocumentType_dropdown_adapter_staff adapter16;

	Funnel_SubDocumentType_dropdown_adapter_staff adapter17;

	String doctypename, doctypeid;

	/**
	 * filename2 and path are loaded from preferences in onResume, not taken straight from the
	 * chooser result, and input_file_type is derived from path there; the upload reads all three.
	 */
	String filename2 = "", files = "", mimetype = "", path = "",
			input_file_name = "", input_file_type = "";
	private static final int REQUEST_CODE = 6384; // onActivityResult request
													// code

	JobManager jobManager;
	/**
	 * Incremented each time the upload button finds a selected file, before the confirmation
	 * dialog is answered, and handed to the queued job.
	 */
	int uploadIndex;
	/**
	 * olddoctypeid starts at "-1", so the first document type selection differs from it and
	 * triggers a sub type fetch; newdoctypeid holds the latest selection.
	 */
	String currenttime = "", docsubtypeid = "", subdoctypename = "",
			newdoctypeid = "0", olddoctypeid = "-1";
	/**
	 * File size in megabytes rounded to two decimals, set in onActivityResult.
	 */
	double size;
	/**
	 * Last sub type position picked; restored when the same document type is selected again so the
	 * spinner keeps the earlier choice.
	 */
	int oldsubdocposition = -1;

	public static void SaveEdittext() {

	}

	/**
	 * Resets the shared document id, sub id and file name lists, blanks both labels and the four
	 * Funnel preference keys, so the next onResume shows no selection and no uploaded files.
	 */
	public static void ClearEdittext() {
		DashBoardFragment_reseller.docidlist = new ArrayList<String>();
		DashBoardFragment_reseller.docsubidlist = new ArrayList<String>();
		DashBoardFragment_reseller.filenamelist = new ArrayList<String>();
		tv_selected_file.setText("");
		tv_files_uploaded.setText("");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileName", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelUplaodedFiles", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileType", "");
		SharedPreferencesH8iCRM_Staff_UAN.putString("Funnelfilepath", "");

	}

	/**
	 * Appends saved documents to the shared lists, reading docid_i, docsubid_i and filename_i for
	 * i from 1 up to totaldocumentsuploaded; a count of 3 reads docid_1 to docid_3. Missing keys
	 * add empty strings. If anything throws, the stored count is reset to 0 and entries already
	 * appended stay in the lists.
	 */
	public static void GetEdittext() {

		try {

			for (int i = 1; i <= SharedPreferencesH8iCRM.getInt(
					"totaldocumentsuploaded", 0); i++) {

				DashBoardFragment_reseller.docidlist.add(SharedPreferencesH8iCRM
						.getString("docid_" + i, ""));
				DashBoardFragment_reseller.docsubidlist.add(SharedPreferencesH8iCRM
						.getString("docsubid_" + i, ""));
				DashBoardFragment_reseller.filenamelist.add(SharedPreferencesH8iCRM
						.getString("filename_" + i, ""));

			}

		} catch (Exception e) {

			SharedPreferencesH8iCRM.putInt("totaldocumentsuploaded", 0);
		}

	}

	/**
	 * Checks the message bundle's string form for the word "uploaded"; on a match the selected
	 * file label is cleared and the uploaded list label is reloaded from FunnelUplaodedFiles, so
	 * that preference has to be updated before the message is sent.
	 */
	public static Handler replyTo = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.getData().toString().contains("uploaded")) {
				tv_selected_file.setText("");
				tv_files_uploaded.setText(SharedPreferencesH8iCRM_Staff_UAN
						.getString("FunnelUplaodedFiles", ""));

			}

		}

	};

	/**
	 * Maps the extension of the given path to a MIME type through MimeTypeMap; the result is null
	 * when the extension is not known, for example a path without one.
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

	/**
	 * Opens a system chooser over a get-content intent; the chosen file comes back through
	 * onActivityResult with REQUEST_CODE. If no app can handle it, the error is only logged and
	 * nothing else happens.
	 */
	private void showChooser() {

		// Create the ACTION_GET_CONTENT Intent
		Intent getContentIntent = FileUtils.createGetContentIntent();

		Intent intent = Intent.createChooser(getContentIntent,
				getString(R.string.chooser_title));
		try {
			startActivityForResult(intent, REQUEST_CODE);
		} catch (ActivityNotFoundException ex) {
			Log.e("FileSelectorActivity", "", ex);
		}

	}

	/**
	 * Resolves the returned URI to a filesystem path with FileUtils.getPath, measures the file
	 * and, when it is under the limit, stores its name, MIME type and path under the Funnel
	 * preference keys. The labels are not touched here; onResume refreshes them from those keys.
	 * Other request codes and cancelled results go only to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		File file = null;
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode == Activity.RESULT_OK && data != null) {

				Uri uri = data.getData();
				Log.i("", "Uri = " + uri.toString());

				try {

					String path = FileUtils.getPath(mContext, uri);
					if (null != path) {
						file = new File(path);
					}
					if (null != file) {
						// file.length() / 1024 is long division, so the KB count is truncated
						// before it becomes a double; 6,000,000 bytes gives 5859.
						size = file.length() / 1024;
					}

					// Converts to MB: 5859 / 1024.0 is about 5.7217.
					size = size / 1024.0;

					// Rounds via a US-locale string so the decimal separator is a dot that
					// parseDouble accepts; 5.7217 becomes 5.72, which the limit below rejects.
					size = Double.parseDouble(String.format(Locale.US, "%.2f", size));

					String mimetype = null;
					String filename = null;

					if (null != path) {
						mimetype = getMimeType(path);
						// The name is the text after the last slash, e.g. "report.pdf" from
						// "/sdcard/Docs/report.pdf".
						filename = path.substring(path.lastIndexOf('/') + 1);
					}

					// The limit compared is 5.5 MB although the message says 5 Mb. A file at the
					// limit only gets the toast and is not stored.
					if (size >= 5.5) {

						Toast.makeText(
								mContext,
								"Size greater than 5 Mb, choose another file",
								Toast.LENGTH_LONG).show();

					} else {
					SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileName",
							filename);
					SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileType",
							mimetype);
					SharedPreferencesH8iCRM_Staff_UAN
							.putString("Funnelfilepath", path);
					}

				} catch (Exception e) {
					// Any failure while reading the file is only logged, and the preferences keep
					// the previous selection.
					Log.e("FileSelectorActivity", "File select error", e);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * GetSharePrefs runs first because it initialises both preference helpers and reads
	 * client_UAN; BindIDs must precede SetTypeFace and the listener setup, which use the bound
	 * views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.create_inquiry_fragment_6upload_doc,
				container, false);
		mContext = this.getActivity();
		// The upload button enqueues its BgUploadTaskFunnel jobs on this job manager.
		jobManager = new JobManager(mContext);
		getActivity()
				.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		cd = new ConnectionDetector(mContext);
		isInternetPresent = cd.isConnectingToInternet();

		GetSharePrefs();
		BindIDs();
		SetTypeFace();

		// The adapter reads the document type list held in DashBoardFragment_reseller, so that
		// list must be loaded before this view is created.
		adapter16 = new Funnel_DocumentType_dropdown_adapter_staff(mContext,
				DashBoardFragment_reseller.get_funnel_documentType_list_dtos);

		sp_document_type.setAdapter(adapter16);
		adapter16.notifyDataSetChanged();

		sp_document_type
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Name and id are taken from the shared list by spinner position, so the
						// list and the adapter must stay in the same order.
						doctypename = DashBoardFragment_reseller.get_funnel_documentType_list_dtos
								.get(position).getNAME();
						doctypeid = DashBoardFragment_reseller.get_funnel_documentType_list_dtos
								.get(position).getID();
						newdoctypeid = doctypeid;

						// Reload sub types only when the document type changed
						if (!olddoctypeid.equals(newdoctypeid)) {
							olddoctypeid = newdoctypeid;

							// The fetch replaces the shared sub type list and rebinds the sub type
							// spinner in onPostExecute.
							new Funneldetails2().execute();

						} else {
							// Same document type: the sub type spinner is rebuilt from the already
							// fetched shared list instead of calling the service again.
							adapter17 = new Funnel_SubDocumentType_dropdown_adapter_staff(
									mContext,
									DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos);
							sp_sub_document_type.setAdapter(adapter17);
							adapter17.notifyDataSetChanged();

							// Restores the earlier pick; oldsubdocposition stays -1 until a sub
							// type has been chosen.
							sp_sub_document_type.setSelection(oldsubdocposition);

							sp_sub_document_type
									.setOnItemSelectedListener(new OnItemSelectedListener() {

										@Override
										public void onItemSelected(
												AdapterView<?> parent, View view,
												int position, long id) {
											subdoctypename = DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos
													.get(position).getNAME();

											docsubtypeid = DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos
													.get(position).getID();

											oldsubdocposition = position;

										}

										@Override
										public void onNothingSelected(
												AdapterView<?> parent) {

										}
									});

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		
		// Shows the uploaded file names saved in preferences, so the list survives the view being
		// recreated.
		tv_files_uploaded.setText(SharedPreferencesH8iCRM_Staff_UAN.getString(
				"FunnelUplaodedFiles", ""));

		ed_select_a_file.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showChooser();

			}
		});

		// On confirmation, clears both labels, the local file fields, the four Funnel preference
		// keys and the three shared lists; ClearEdittext does the same except for filename2,
		// input_file_type and path.
		bt_clear_selection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("Clear")
						.setMessage("Are you sure you want to clear all files ?")
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {

									}
								})
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										try {

											filename2 = "";
											input_file_type = "";
											tv_selected_file.setText("");
											tv_files_uploaded.setText("");
											path = "";
											SharedPreferencesH8iCRM_Staff_UAN
													.putString(
															"FunnelFileName",
															"");
											SharedPreferencesH8iCRM_Staff_UAN
													.putString(
															"FunnelUplaodedFiles",
															"");
											SharedPreferencesH8iCRM_Staff_UAN
													.putString(
															"FunnelFileType",
															"");
											SharedPreferencesH8iCRM_Staff_UAN
													.putString(
															"Funnelfilepath",
															"");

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

		bt_upload_file.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The label is filled in onResume from FunnelFileName, so an empty label means no
				// file has been stored yet.
				if (tv_selected_file.getText().toString().trim().equals("")
						|| tv_selected_file.getText().toString().trim()
								.equals(null)) {
					ShowLogToast.ShowToast(mContext, "Please choose a file",
							Toast.LENGTH_LONG);
				} else {

					uploadIndex = uploadIndex + 1;

					// upload file

					new AlertDialog.Builder(mContext)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("Continue Uploading")
							.setMessage(
									"Are you sure you want to upload file "
											+ filename2 + " ?")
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
											try {
												currenttime = String
														.valueOf(System
																.currentTimeMillis());

												// Only the file name is URL-encoded; doctypeid,
												// docsubtypeid, input_file_type and client_UAN are
												// appended as they are. input_file_type keeps its
												// leading dot, e.g. ".pdf", and docsubtypeid is
												// empty if no sub type was selected.
												String uploadURL = JsonParser.FunnelUploadURL
														+ "&name="
														+ URLEncoder.encode(filename2, "UTF-8")
														+ "&FileName="
														+ URLEncoder.encode(filename2, "UTF-8")
														+ "&UserId=&DocType="
														+ doctypeid
														+ "&DocSubType="
														+ docsubtypeid
														+ "&CurrentTime="
														+ currenttime
														+ "&FileType="
														+ input_file_type
														+ "&requestDate=2002-05-30T09:00:00&extTransactionId=-99999&systemId=YOUR_SYSTEM_ID&password=YOUR_PASSWORD&UAN="
														+ client_UAN;

												if (uploadURL.trim().length() > 0) {
													// The job gets the local path to read the file from,
													// with the same ids and timestamp that the URL
													// carries.
													jobManager
															.addJobInBackground(new BgUploadTaskFunnel(
																	mContext,
																	uploadURL,
																	path, // file
																			// path
																	filename2,
																	doctypeid,
																	docsubtypeid,
																	currenttime,
																	uploadIndex));

												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									}).show();
				}
			}
		});

		SharedPreferencesH8iCRM.putBoolean("fragemnt6opened?", true);

		return rootView;
	}

	/**
	 * Applies one typeface from ConstantsH8 to every label, the file field and both buttons;
	 * BindIDs must have run first.
	 */
	public void SetTypeFace() {
		tv_document_details.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		tv_sub_document_type.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		tv_document_type.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		tv_select_a_file.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		ed_select_a_file.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		tv_selected_file_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		tv_selected_file.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		tv_files_uploaded_title.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		tv_files_uploaded.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		bt_clear_selection.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

		bt_upload_file.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

	}

	/**
	 * Looks up all views in rootView; must run after inflation and before any code that touches
	 * the view fields, the static labels included.
	 */
	public void BindIDs() {
		ll_documents_details = (LinearLayout) rootView
				.findViewById(R.id.ll_documents_details);
		tv_document_details = (TextView) rootView
				.findViewById(R.id.tv_document_details);
		ll_doc_sub_type = (LinearLayout) rootView
				.findViewById(R.id.ll_doc_sub_type);
		tv_sub_document_type = (TextView) rootView
				.findViewById(R.id.tv_sub_document_type);
		sp_sub_document_type = (Spinner) rootView
				.findViewById(R.id.sp_sub_document_type);
		tv_document_type = (TextView) rootView
				.findViewById(R.id.tv_document_type);
		sp_document_type = (Spinner) rootView
				.findViewById(R.id.sp_document_type);
		tv_select_a_file = (TextView) rootView
				.findViewById(R.id.tv_select_a_file);
		ed_select_a_file = (EditText) rootView
				.findViewById(R.id.ed_select_a_file);
		tv_selected_file_title = (TextView) rootView
				.findViewById(R.id.tv_selected_file_title);

		tv_selected_file = (TextView) rootView
				.findViewById(R.id.tv_selected_file);
		tv_files_uploaded_title = (TextView) rootView
				.findViewById(R.id.tv_files_uploaded_title);
		tv_files_uploaded = (TextView) rootView
				.findViewById(R.id.tv_files_uploaded);

		bt_clear_selection = (Button) rootView
				.findViewById(R.id.bt_clear_selection);
		bt_upload_file = (Button) rootView.findViewById(R.id.bt_upload_file);

	}

	/**
	 * Both preference helpers are initialised with the activity before anything reads them;
	 * client_UAN stays empty when staff_UAN is unset.
	 */
	public void GetSharePrefs() {
		SharedPreferencesH8iCRM.init(mContext);
		SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN",
				"");

	}

	/**
	 * Fetches the sub document types for doctypeid off the main thread while a non-cancelable
	 * progress dialog covers the screen, then rebinds the sub type spinner. The result always
	 * lands in the shared sub type list: the parsed entries on success, and an empty list on a
	 * non-200 status, a non-zero returnCode or a parse error.
	 */
	private class Funneldetails2 extends AsyncTask<Object, Integer, Object> {
		private ProgressDialog mProgressDialog;
		private boolean is_status_code2 = false;

		@Override
		protected void onPreExecute() {
			mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			mProgressDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... params) {
			getdoctype();
			return null;
		}

		/**
		 * The request body wraps the fixed request fields in a Request object and adds DocumentID;
		 * a failure while building it is only logged, leaving getpassbooks null for the call
		 * below.
		 */
		public void getdoctype() {
			String getpassbooks = null;
			JSONObject json_getpassbook = null;

			try {
				// A new instance is filled on each fetch, so the list an adapter already shows is
				// never changed from this thread.
				Getsubdoctype_DTO_array = new ArrayList<Get_Funnel_SubDocumentType_List_DTO>();
				JSONObject jsresult = new JSONObject();
				jsresult.put("extTransactionId", "-99999");
				jsresult.put("UAN", client_UAN);
				jsresult.put("password", "<PASSWORD>");
				jsresult.put("requestDate", "2002-05-30T09:00:00");
				jsresult.put("systemId", "<SYSTEM_ID>");
				json_getpassbook = new JSONObject();

				json_getpassbook.put("Request", jsresult);
				json_getpassbook.put("DocumentID", doctypeid);

				getpassbooks = json_getpassbook.toString();

			} catch (Exception e) {

				Log.d(Login_Activity_staff.TAG, "JSONObject =  " + e.getMessage());

			}

			// The web service helper takes parallel key and value arrays; here one empty key
			// carries the whole JSON body.
			String[] new_funnelkeys1 = { "" };
			String[] new_funnelvalues1 = { getpassbooks };

			String responseString = JsonParser.WebserviceCall0(new_funnelkeys1,
					new_funnelvalues1, "SubDocumentType");
			Log.d(Login_Activity_staff.TAG, "Old Case responseString =  " + responseString);

			// The HTTP status is read from the static JsonParser.status, so it reflects the most
			// recent call made through JsonParser.
			if (JsonParser.status == 200) {

				try {
					is_status_code2 = true;
					JSONObject json = new JSONObject(responseString);

					JSONObject json_result = json.getJSONObject("d");

					Log.d(Login_Activity_staff.TAG, "responseString =  " + responseString);

					// A returnCode of 0 means success; each SubDocumentTypeList entry needs ID and
					// NAME, and a missing one throws into the catch below, which empties the list.
					if (Integer.parseInt(json_result.getString("returnCode")) == 0) {

						JSONArray array1 = json_result
								.getJSONArray("SubDocumentTypeList");

						Log.d(Login_Activity_staff.TAG, "" + array1);

						for (int j = 0; j < array1.length(); j++) {
							JSONObject obj = array1.getJSONObject(j);
							String id = obj.getString("ID");
							String name = obj.getString("NAME");

							Log.d(Login_Activity_staff.TAG, "name" + name);

							get_funnel_subDocumentType_list_dto = new Get_Funnel_SubDocumentType_List_DTO(
									id, name);
							Getsubdoctype_DTO_array
									.add(get_funnel_subDocumentType_list_dto);
						}
						// The shared list becomes the array filled by this fetch.
						DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos = Getsubdoctype_DTO_array;

					} else {

						// Failure paths clear the array and still publish it, so the spinner shows
						// no sub types rather than those of the previous document type.
						is_status_code2 = false;
						Getsubdoctype_DTO_array.clear();
						DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos = Getsubdoctype_DTO_array;

					}

				} catch (Exception e) {
					is_status_code2 = false;
					Getsubdoctype_DTO_array.clear();
					DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos = Getsubdoctype_DTO_array;
					e.printStackTrace();
					Log.d(Login_Activity_staff.TAG, "Error" + e.getMessage());
				}

			} else

			{

				Log.d(Login_Activity_staff.TAG,
						"JsonParser.status in else" + JsonParser.status);

				is_status_code2 = false;
				Getsubdoctype_DTO_array.clear();
				DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos = Getsubdoctype_DTO_array;

			}

		}

		/**
		 * Runs on the main thread after the fetch: dismisses the dialog and binds a fresh adapter
		 * and listener to whatever list the fetch published.
		 */
		@Override
		protected void onPostExecute(Object result) {

			mProgressDialog.dismiss();

			adapter17 = new Funnel_SubDocumentType_dropdown_adapter_staff(
					mContext,
					DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos);
			sp_sub_document_type.setAdapter(adapter17);
			adapter17.notifyDataSetChanged();

			sp_sub_document_type
					.setOnItemSelectedListener(new OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							subdoctypename = DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos
									.get(position).getNAME();

							docsubtypeid = DashBoardFragment_reseller.get_funnel_subDocumentType_list_dtos
									.get(position).getID();

							oldsubdocposition = position;

						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

		}

	}

	/**
	 * Reloads the chosen file from the Funnel preference keys that onActivityResult writes, and
	 * splits path into name and extension. For "/sdcard/Docs/report.pdf" slash is 12 and dot is
	 * 19, giving input_file_name "report" and input_file_type ".pdf".
	 */
	@Override
	public void onResume() {

		filename2 = SharedPreferencesH8iCRM_Staff_UAN.getString("FunnelFileName",
				"");
		files = SharedPreferencesH8iCRM_Staff_UAN.getString(
				"FunnelUplaodedFiles", "");
		mimetype = SharedPreferencesH8iCRM_Staff_UAN.getString("FunnelFileType",
				"");
		path = SharedPreferencesH8iCRM_Staff_UAN
				.getString("Funnelfilepath", "");

		tv_selected_file.setText(filename2);

		tv_files_uploaded.setText(files);

		if (null != path && !path.equals("")) {
			int slash = path.lastIndexOf('/');
			int dot = path.lastIndexOf('.');
			// A dot before the last slash belongs to a directory, as in "/a.b/readme"; dot moves
			// to the end, giving the name "readme" and an empty type.
			if (dot <= slash) {
				dot = path.length();
			}
			input_file_name = path.substring(slash + 1, dot);

			input_file_type = path.substring(dot)
					.toLowerCase();
		}
		super.onResume();
	}

}
