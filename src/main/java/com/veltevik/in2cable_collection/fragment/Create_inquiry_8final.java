/*
 * Final step of a multi-step inquiry form. It holds a remark field and saves it to shared
 * preferences. When the submit button is pressed, it checks values held in static fields of the
 * step 1, 2, 4 and 5 fragments in a fixed order and shows a toast for the first one that is
 * missing. If every check passes, an AsyncTask builds one JSON request from those static fields,
 * plus document and quotation lists held by DashBoardFragment_reseller, and sends it through
 * JsonParser.WebserviceCall0 as "FunnelSave". On a returnCode of 0 it sets a preference flag,
 * calls the tabbed activity's clearaction and finishes the activity; otherwise it toasts the
 * server's message. The static ed_remark and Remark are shared with other classes through three
 * static helpers, which need onCreateView to have bound the views first.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Create_inquiry_tabbed_activity;
import com.veltevik.in2cable_collection.activity.Login_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.JsonParser;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.constants.Validator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment owns no form data except the remark. Every other submitted value is read at submit
 * time from public static members of the other step fragments, so those fragments must have
 * created their views and set their fields before the button is pressed.
 */
public class Create_inquiry_8final extends Fragment {

	/**
	 * Inflated layout kept so BindIDs can look up the child views after onCreateView has set it.
	 */
	View rootView;
	/**
	 * Static so the static helpers and the submit task can reach it. It stays null until BindIDs
	 * runs, so calling ClearEdittext, SaveEdittext or GetEdittext earlier throws a
	 * NullPointerException.
	 */
	public static EditText ed_remark;
	TextView tv_remark;
	Button bt_submit_inquiry_final;

	/**
	 * Host activity captured in onCreateView. It is used for toasts, the progress dialog, the
	 * typeface lookup and the final finish() call.
	 */
	Activity mContext;
	/**
	 * Connectivity helper built from the host activity.
	 */
	ConnectionDetector cd;
	/**
	 * Connectivity snapshot taken once in onCreateView and not refreshed afterwards.
	 */
	Boolean isInternetPresent = false;

	/**
	 * Staff identifier loaded in GetSharePrefs and sent as "UAN" in the request header. It is an
	 * empty string when the preference key is absent.
	 */
	String client_UAN = "";
	/**
	 * Static copy of the remark as last loaded by GetEdittext. ClearEdittext resets it together
	 * with the view and the stored preference.
	 */
	public static String Remark = "";

	/**
	 * Clears all three copies of the remark (view text, preference under "Remark", static field)
	 * so a later GetEdittext restores nothing.
	 */
	public static void ClearEdittext() {
		ed_remark.setText("");
		SharedPreferencesH8iCRM.putString("Remark", "");
		Remark = "";
	}

	/**
	 * Stores the trimmed remark under the same "Remark" key that the focus listener writes and
	 * GetEdittext reads. For example, "  note " is stored as "note".
	 */
	public static void SaveEdittext() {
		SharedPreferencesH8iCRM.putString("Remark", ed_remark.getText()
				.toString().trim());
	}

	/**
	 * Reads "Remark" with an empty default into the static field, then shows it in the view. With
	 * nothing saved, the field is cleared to "".
	 */
	public static void GetEdittext() {
		Remark = SharedPreferencesH8iCRM.getString("Remark", "");
		ed_remark.setText(Remark);
	}

	/**
	 * Returns true when the value counts as missing: the empty string, the literal text "null", or
	 * "0". For example, a service id of "0" returns true and triggers the step 1 toast, while "17"
	 * returns false. A null argument throws a NullPointerException, because equals is called on
	 * it.
	 */
	public boolean STRINGValidation(String stringgg) {
		if (stringgg.equals("") || stringgg.equals("null")
				|| stringgg.equals(null) || stringgg.equals("0")) {
			return true;
		}
		return false;
	}

	/**
	 * Same missing-value rule as STRINGValidation, applied to the trimmed field text. For example,
	 * "  0 " trims to "0" and counts as missing, and "   " trims to "" and counts as missing.
	 * Entering 0 in any field checked this way is reported as not filled.
	 */
	public boolean EDvalidation(EditText editext) {
		if (editext.getText().toString().trim().equals("")
				|| editext.getText().toString().trim().equals("null")
				|| editext.getText().toString().trim().equals(null)
				|| editext.getText().toString().trim().equals("0")) {
			return true;
		}
		return false;
	}

	private Validator validator;
	/**
	 * Result of the subscriber email check. It is reset to false at the start of each click and
	 * recomputed before the step 2 checks read it.
	 */
	private boolean emailvalid = false;

	/**
	 * Inflates the layout, loads preferences, binds and styles the views, attaches the remark
	 * focus listener and the submit handler, then marks in preferences that this step has been
	 * opened.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.create_inquiry_fragment_8or7final,
				container, false);

		// Keeps the soft keyboard hidden when this step is shown, so it only appears once the user
		// taps the remark field.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mContext = getActivity();

		// Builds the connectivity helper from the host activity and records whether the device is
		// online at this moment.
		cd = new ConnectionDetector(mContext);
		isInternetPresent = cd.isConnectingToInternet();

		// Order matters here. GetSharePrefs initialises the preference helpers that the focus
		// listener and the static helpers write to. BindIDs must run before SetTypeFace and
		// onfocuslost, since both dereference the bound views.
		GetSharePrefs();
		BindIDs();
		SetTypeFace();

		onfocuslost();

		// Submit handler. Each check runs only when all earlier ones passed, so the user sees
		// exactly one toast, naming the first missing value and its step number, or the request is
		// sent.
		bt_submit_inquiry_final.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Checks the steps in order and submits once every required field is set
				emailvalid = false;
				// An email that is empty or exactly one space is marked invalid without the
				// pattern check. Any other text must match Android's EMAIL_ADDRESS pattern in
				// full. The text is not trimmed here, so surrounding spaces make the match fail.
				if (Create_inquiry_2subscriber_contact.ed_subscriber_email
						.getText().toString().equals("")
						|| Create_inquiry_2subscriber_contact.ed_subscriber_email
								.getText().toString().equals(null)
						|| Create_inquiry_2subscriber_contact.ed_subscriber_email
								.getText().toString().equals(" ")) {
					emailvalid = false;
				} else {
					emailvalid = android.util.Patterns.EMAIL_ADDRESS.matcher(
							Create_inquiry_2subscriber_contact.ed_subscriber_email
									.getText().toString()).matches();
				}

				// Step 1: a service type must be chosen. Its id must not be empty, "null" or "0".
				if (STRINGValidation(Create_inquiry_1type_opportunity.serviceid)) {
					ShowLogToast.ShowToast(mContext,
							"Please choose service type at step 1", 1);

				} else {

					// Step 2 fields are checked in a fixed order: name, address, city, mobile
					// number, then the email result computed above.
					if (EDvalidation(Create_inquiry_2subscriber_contact.ed_subscriber_name)) {
						ShowLogToast
								.ShowToast(mContext,
										"Please enter subscriber name at step 2",
										1);

					} else {

						if (EDvalidation(Create_inquiry_2subscriber_contact.ed_subscriber_address)) {
							ShowLogToast
									.ShowToast(
											mContext,
											"Please enter subscriber address at step 2",
											1);

						} else {

							if (EDvalidation(Create_inquiry_2subscriber_contact.ed_subscriber_city)) {
								ShowLogToast
										.ShowToast(
												mContext,
												"Please enter subscriber city at step 2",
												1);

							} else {

								if (EDvalidation(Create_inquiry_2subscriber_contact.ed_subscriber_mobileno)) {
									ShowLogToast
											.ShowToast(
													mContext,
													"Please enter subscriber mobile number at step 2",
													1);

								} else {

									// The email is required as well as well-formed, because an
									// empty field already set emailvalid to false.
									if (emailvalid == false) {
										ShowLogToast
												.ShowToast(
														mContext,
														"Please enter valid subscriber email id at step 2",
														1);

									} else {

										// Step 4: a probable plan id must be chosen.
										if (STRINGValidation(Create_inquiry_4purchase_payment.probableplanid)) {
											ShowLogToast.ShowToast(mContext,
													"Please choose probable plan at step 4", 1);

										} else {

											// Step 4: the installation charge field must hold
											// something other than blank, "null" or "0".
											if (EDvalidation(Create_inquiry_4purchase_payment.ed_installation_charge)) {
												ShowLogToast
														.ShowToast(
																mContext,
																"Please choose installation charge at step 4",
																1);

											} else {

												// Payment details are only required when a received
												// amount is entered. A blank, "null" or "0" amount
												// skips straight to the step 5 checks in the else
												// branch further down.
												if (!EDvalidation(Create_inquiry_4purchase_payment.ed_payment_received)) {

													// With an amount entered, a payment date is required
													// next.
													if (EDvalidation(Create_inquiry_4purchase_payment.ed_payment_date)) {
														ShowLogToast
																.ShowToast(
																		mContext,
																		"Please choose payment date at step 4",
																		1);

													} else {

														// If a payment mode is chosen, its name picks which
														// extra fields are required. With no mode chosen,
														// the outer else goes straight to the step 5 checks.
														if (!STRINGValidation(Create_inquiry_4purchase_payment.paymentmodeid)) {

															// The mode name is compared in lower case, so "Cash"
															// and "CASH" also select this branch. Cash needs the
															// receipt field filled.
															if (Create_inquiry_4purchase_payment.paymentmodename
																	.toLowerCase()
																	.equals("cash")) {

																if (EDvalidation(Create_inquiry_4purchase_payment.ed_cash_receipt_no)) {
																	ShowLogToast
																			.ShowToast(
																					mContext,
																					"Please enter cash receipt date at step 4",
																					1);

																} else {

																	// Step 5 checks, repeated for every payment path: a
																	// service area first, then an associated level, then
																	// the location level that the level name points to.
																	if (STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																		ShowLogToast
																				.ShowToast(
																						mContext,
																						"Please choose service area at step 5",
																						1);

																	} else {

																		if (!STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																			// An associated level must be chosen before its
																			// location level can be checked.
																			if (STRINGValidation(Create_inquiry_5location.associatedlevelid)) {
																				ShowLogToast
																						.ShowToast(
																								mContext,
																								"Please choose associated level at step 5",
																								1);
																			} else {

																				// The associated level name picks which location
																				// level id must be set. For example, with name "3"
																				// and locationlevel3id "0", the level 3 toast is
																				// shown. With name "3" and locationlevel3id "12",
																				// the request is sent. Names other than "1" to "4"
																				// send without checking any location level.
																				if (Create_inquiry_5location.associatedlevelname
																						.equals("1")) {

																					if (!STRINGValidation(Create_inquiry_5location.locationlevel1id)) {
																						// Starts the background submit. A new task is
																						// created on each press, because an AsyncTask
																						// instance can only be executed once.
																						new SubmitFunnel()
																								.execute();

																					} else {
																						ShowLogToast
																								.ShowToast(
																										mContext,
																										"Please choose location level 1 at step 5",
																										1);
																					}
																				}

																				else if (Create_inquiry_5location.associatedlevelname
																						.equals("2")) {

																					if (!STRINGValidation(Create_inquiry_5location.locationlevel2id)) {
																						new SubmitFunnel()
																								.execute();

																					} else {
																						ShowLogToast
																								.ShowToast(
																										mContext,
																										"Please choose location level 2 at step 5",
																										1);
																					}
																				}

																				else if (Create_inquiry_5location.associatedlevelname
																						.equals("3")) {

																					if (!STRINGValidation(Create_inquiry_5location.locationlevel3id)) {
																						new SubmitFunnel()
																								.execute();

																					} else {
																						ShowLogToast
																								.ShowToast(
																										mContext,
																										"Please choose location level 3 at step 5",
																										1);
																					}
																				}

																				else if (Create_inquiry_5location.associatedlevelname
																						.equals("4")) {

																					if (!STRINGValidation(Create_inquiry_5location.locationlevel4id)) {
																						new SubmitFunnel()
																								.execute();

																					} else {
																						ShowLogToast
																								.ShowToast(
																										mContext,
																										"Please choose location level 4 at step 5",
																										1);
																					}
																				}

																				else {
																					// Level names outside "1" to "4" need no location
																					// level id.
																					new SubmitFunnel()
																							.execute();

																				}

																			}

																		} else {

																			new SubmitFunnel()
																					.execute();

																		}

																	}

																}

															}

															else if (Create_inquiry_4purchase_payment.paymentmodename
																	.toLowerCase()
																	.equals("cheque")) {
																// Cheque mode needs a cheque date, then a cheque
																// number, before the step 5 checks.
																if (EDvalidation(Create_inquiry_4purchase_payment.ed_cheque_date)) {
																	ShowLogToast
																			.ShowToast(
																					mContext,
																					"Please enter cheque date at step 4",
																					1);

																} else {

																	if (EDvalidation(Create_inquiry_4purchase_payment.ed_cheque_no)) {
																		ShowLogToast
																				.ShowToast(
																						mContext,
																						"Please enter cheque number at step 4",
																						1);

																	} else {

																		if (STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																			ShowLogToast
																					.ShowToast(
																							mContext,
																							"Please choose service area at step 5",
																							1);

																		} else {

																			if (!STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																				if (STRINGValidation(Create_inquiry_5location.associatedlevelid)) {
																					ShowLogToast
																							.ShowToast(
																									mContext,
																									"Please choose associated level at step 5",
																									1);
																				} else {

																					if (Create_inquiry_5location.associatedlevelname
																							.equals("1")) {

																						if (!STRINGValidation(Create_inquiry_5location.locationlevel1id)) {
																							new SubmitFunnel()
																									.execute();

																						} else {
																							ShowLogToast
																									.ShowToast(
																											mContext,
																											"Please choose location level 1 at step 5",
																											1);
																						}
																					}

																					else if (Create_inquiry_5location.associatedlevelname
																							.equals("2")) {

																						if (!STRINGValidation(Create_inquiry_5location.locationlevel2id)) {
																							new SubmitFunnel()
																									.execute();

																						} else {
																							ShowLogToast
																									.ShowToast(
																											mContext,
																											"Please choose location level 2 at step 5",
																											1);
																						}
																					}

																					else if (Create_inquiry_5location.associatedlevelname
																							.equals("3")) {

																						if (!STRINGValidation(Create_inquiry_5location.locationlevel3id)) {
																							new SubmitFunnel()
																									.execute();

																						} else {
																							ShowLogToast
																									.ShowToast(
																											mContext,
																											"Please choose location level 3 at step 5",
																											1);
																						}
																					}

																					else if (Create_inquiry_5location.associatedlevelname
																							.equals("4")) {

																						if (!STRINGValidation(Create_inquiry_5location.locationlevel4id)) {
																							new SubmitFunnel()
																									.execute();

																						} else {
																							ShowLogToast
																									.ShowToast(
																											mContext,
																											"Please choose location level 4 at step 5",
																											1);
																						}
																					}

																					else {
																						new SubmitFunnel()
																								.execute();

																					}

																				}

																			} else {

																				new SubmitFunnel()
																						.execute();

																			}

																		}

																	}

																}
															}

															else if (Create_inquiry_4purchase_payment.paymentmodename
																	.toLowerCase()
																	.equals("edc")) {

																// Card machine mode, named "edc", needs an invoice
																// number, a machine id and a transaction id, in that
																// order.
																if (EDvalidation(Create_inquiry_4purchase_payment.ed_credit_invoiceno)) {
																	ShowLogToast
																			.ShowToast(
																					mContext,
																					"Please enter Invoice number at step 4",
																					1);

																} else {

																	if (EDvalidation(Create_inquiry_4purchase_payment.ed_credit_machine_id)) {
																		ShowLogToast
																				.ShowToast(
																						mContext,
																						"Please enter Credit Card Machine Id at step 4",
																						1);

																	} else {

																		if (EDvalidation(Create_inquiry_4purchase_payment.ed_credit_trans_id)) {
																			ShowLogToast
																					.ShowToast(
																							mContext,
																							"Please enter Credit Card Transaction Id at step 4",
																							1);

																		} else {

																			if (STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																				ShowLogToast
																						.ShowToast(
																								mContext,
																								"Please choose service area at step 5",
																								1);

																			} else {

																				if (!STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																					if (STRINGValidation(Create_inquiry_5location.associatedlevelid)) {
																						ShowLogToast
																								.ShowToast(
																										mContext,
																										"Please choose associated level at step 5",
																										1);
																					} else {

																						if (Create_inquiry_5location.associatedlevelname
																								.equals("1")) {

																							if (!STRINGValidation(Create_inquiry_5location.locationlevel1id)) {
																								new SubmitFunnel()
																										.execute();

																							} else {
																								ShowLogToast
																										.ShowToast(
																												mContext,
																												"Please choose location level 1 at step 5",
																												1);
																							}
																						}

																						else if (Create_inquiry_5location.associatedlevelname
																								.equals("2")) {

																							if (!STRINGValidation(Create_inquiry_5location.locationlevel2id)) {
																								new SubmitFunnel()
																										.execute();

																							} else {
																								ShowLogToast
																										.ShowToast(
																												mContext,
																												"Please choose location level 2 at step 5",
																												1);
																							}
																						}

																						else if (Create_inquiry_5location.associatedlevelname
																								.equals("3")) {

																							if (!STRINGValidation(Create_inquiry_5location.locationlevel3id)) {
																								new SubmitFunnel()
																										.execute();

																							} else {
																								ShowLogToast
																										.ShowToast(
																												mContext,
																												"Please choose location level 3 at step 5",
																												1);
																							}
																						}

																						else if (Create_inquiry_5location.associatedlevelname
																								.equals("4")) {

																							if (!STRINGValidation(Create_inquiry_5location.locationlevel4id)) {
																								new SubmitFunnel()
																										.execute();

																							} else {
																								ShowLogToast
																										.ShowToast(
																												mContext,
																												"Please choose location level 4 at step 5",
																												1);
																							}
																						}

																						else {
																							new SubmitFunnel()
																									.execute();

																						}

																					}

																				} else {

																					new SubmitFunnel()
																							.execute();

																				}

																			}

																		}

																	}

																}
															}

															else {

																// Any other payment mode name has no extra required
																// fields and goes straight to the step 5 checks.
																if (STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																	ShowLogToast
																			.ShowToast(
																					mContext,
																					"Please choose service area at step 5",
																					1);

																} else {

																	if (!STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																		if (STRINGValidation(Create_inquiry_5location.associatedlevelid)) {
																			ShowLogToast
																					.ShowToast(
																							mContext,
																							"Please choose associated level at step 5",
																							1);
																		} else {

																			if (Create_inquiry_5location.associatedlevelname
																					.equals("1")) {

																				if (!STRINGValidation(Create_inquiry_5location.locationlevel1id)) {
																					new SubmitFunnel()
																							.execute();

																				} else {
																					ShowLogToast
																							.ShowToast(
																									mContext,
																									"Please choose location level 1 at step 5",
																									1);
																				}
																			}

																			else if (Create_inquiry_5location.associatedlevelname
																					.equals("2")) {

																				if (!STRINGValidation(Create_inquiry_5location.locationlevel2id)) {
																					new SubmitFunnel()
																							.execute();

																				} else {
																					ShowLogToast
																							.ShowToast(
																									mContext,
																									"Please choose location level 2 at step 5",
																									1);
																				}
																			}

																			else if (Create_inquiry_5location.associatedlevelname
																					.equals("3")) {

																				if (!STRINGValidation(Create_inquiry_5location.locationlevel3id)) {
																					new SubmitFunnel()
																							.execute();

																				} else {
																					ShowLogToast
																							.ShowToast(
																									mContext,
																									"Please choose location level 3 at step 5",
																									1);
																				}
																			}

																			else if (Create_inquiry_5location.associatedlevelname
																					.equals("4")) {

																				if (!STRINGValidation(Create_inquiry_5location.locationlevel4id)) {
																					new SubmitFunnel()
																							.execute();

																				} else {
																					ShowLogToast
																							.ShowToast(
																									mContext,
																									"Please choose location level 4 at step 5",
																									1);
																				}
																			}

																			else {
																				new SubmitFunnel()
																						.execute();

																			}

																		}

																	} else {

																		new SubmitFunnel()
																				.execute();

																	}

																}

															}

														} else {

															// A payment amount is entered but no mode is chosen.
															// No mode-specific fields are required, and only the
															// step 5 checks remain.
															if (STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																ShowLogToast
																		.ShowToast(
																				mContext,
																				"Please choose service area at step 5",
																				1);

															} else {

																if (!STRINGValidation(Create_inquiry_5location.serviceareaid)) {
																	if (STRINGValidation(Create_inquiry_5location.associatedlevelid)) {
																		ShowLogToast
																				.ShowToast(
																						mContext,
																						"Please choose associated level at step 5",
																						1);
																	} else {

																		if (Create_inquiry_5location.associatedlevelname
																				.equals("1")) {

																			if (!STRINGValidation(Create_inquiry_5location.locationlevel1id)) {
																				new SubmitFunnel()
																						.execute();

																			} else {
																				ShowLogToast
																						.ShowToast(
																								mContext,
																								"Please choose location level 1 at step 5",
																								1);
																			}
																		}

																		else if (Create_inquiry_5location.associatedlevelname
																				.equals("2")) {

																			if (!STRINGValidation(Create_inquiry_5location.locationlevel2id)) {
																				new SubmitFunnel()
																						.execute();

																			} else {
																				ShowLogToast
																						.ShowToast(
																								mContext,
																								"Please choose location level 2 at step 5",
																								1);
																			}
																		}

																		else if (Create_inquiry_5location.associatedlevelname
																				.equals("3")) {

																			if (!STRINGValidation(Create_inquiry_5location.locationlevel3id)) {
																				new SubmitFunnel()
																						.execute();

																			} else {
																				ShowLogToast
																						.ShowToast(
																								mContext,
																								"Please choose location level 3 at step 5",
																								1);
																			}
																		}

																		else if (Create_inquiry_5location.associatedlevelname
																				.equals("4")) {

																			if (!STRINGValidation(Create_inquiry_5location.locationlevel4id)) {
																				new SubmitFunnel()
																						.execute();

																			} else {
																				ShowLogToast
																						.ShowToast(
																								mContext,
																								"Please choose location level 4 at step 5",
																								1);
																			}
																		}

																		else {
																			new SubmitFunnel()
																					.execute();

																		}

																	}

																} else {

																	new SubmitFunnel()
																			.execute();

																}

															}

														}

													}
												}

												else {

													// No payment amount was entered, so the payment date
													// and mode fields are not checked at all.
													if (STRINGValidation(Create_inquiry_5location.serviceareaid)) {
														ShowLogToast
																.ShowToast(
																		mContext,
																		"Please choose service area at step 5",
																		1);

													} else {

														if (!STRINGValidation(Create_inquiry_5location.serviceareaid)) {
															if (STRINGValidation(Create_inquiry_5location.associatedlevelid)) {
																ShowLogToast
																		.ShowToast(
																				mContext,
																				"Please choose associated level at step 5",
																				1);
															} else {

																if (Create_inquiry_5location.associatedlevelname
																		.equals("1")) {

																	if (!STRINGValidation(Create_inquiry_5location.locationlevel1id)) {
																		new SubmitFunnel()
																				.execute();

																	} else {
																		ShowLogToast
																				.ShowToast(
																						mContext,
																						"Please choose location level 1 at step 5",
																						1);
																	}
																}

																else if (Create_inquiry_5location.associatedlevelname
																		.equals("2")) {

																	if (!STRINGValidation(Create_inquiry_5location.locationlevel2id)) {
																		new SubmitFunnel()
																				.execute();

																	} else {
																		ShowLogToast
																				.ShowToast(
																						mContext,
																						"Please choose location level 2 at step 5",
																						1);
																	}
																}

																else if (Create_inquiry_5location.associatedlevelname
																		.equals("3")) {

																	if (!STRINGValidation(Create_inquiry_5location.locationlevel3id)) {
																		new SubmitFunnel()
																				.execute();

																	} else {
																		ShowLogToast
																				.ShowToast(
																						mContext,
																						"Please choose location level 3 at step 5",
																						1);
																	}
																}

																else if (Create_inquiry_5location.associatedlevelname
																		.equals("4")) {

																	if (!STRINGValidation(Create_inquiry_5location.locationlevel4id)) {
																		new SubmitFunnel()
																				.execute();

																	} else {
																		ShowLogToast
																				.ShowToast(
																						mContext,
																						"Please choose location level 4 at step 5",
																						1);
																	}
																}

																else {
																	new SubmitFunnel()
																			.execute();

																}

															}

														} else {

															new SubmitFunnel()
																	.execute();

														}

													}

												}

											}
										}
									}

								}

							}

						}

					}

				}

			}

		});

		// Written every time the view is created. The key is spelled exactly as shown, and any
		// reader must use the same spelling.
		SharedPreferencesH8iCRM.putBoolean("fragemnt8opened?", true);

		return rootView;
	}

	/**
	 * Applies the typeface from ConstantsH8 to the label, the remark field and the button. It
	 * needs BindIDs and mContext to be set first.
	 */
	public void SetTypeFace() {

		tv_remark.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));
		ed_remark.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));
		bt_submit_inquiry_final.setTypeface(ConstantsH8
				.typeface_Cm_main_percent(mContext));

	}

	/**
	 * Looks up the three views in rootView. It must run after inflation and before any code
	 * touches tv_remark, ed_remark or bt_submit_inquiry_final.
	 */
	public void BindIDs() {
		tv_remark = (TextView) rootView.findViewById(R.id.tv_remark);

		ed_remark = (EditText) rootView.findViewById(R.id.ed_remark);

		bt_submit_inquiry_final = (Button) rootView
				.findViewById(R.id.bt_submit_inquiry_final);

	}

	/**
	 * Both preference helpers are initialised with the host activity before any read or write. The
	 * staff UAN is then read with an empty default.
	 */
	public void GetSharePrefs() {
		SharedPreferencesH8iCRM.init(mContext);
		SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
		client_UAN = SharedPreferencesH8iCRM_Staff_UAN.getString("staff_UAN",
				"");
	}

	/**
	 * Saves the trimmed remark whenever the field loses focus. The text therefore reaches the
	 * "Remark" preference even if SaveEdittext is never called, and GetEdittext can restore it
	 * later.
	 */
	public void onfocuslost() {

		ed_remark.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasfocus) {
				// Only losing focus triggers a save. Gaining focus writes nothing.
				if (!hasfocus) {
					SharedPreferencesH8iCRM.putString("Remark", ed_remark
							.getText().toString().trim());
				}
			}
		});

	}

	/**
	 * Runs the submission off the UI thread. onPreExecute shows a blocking dialog, doInBackground
	 * builds and sends the request and records the outcome in two fields, and onPostExecute reads
	 * those fields on the UI thread to finish or report.
	 */
	private class SubmitFunnel extends AsyncTask<Object, Integer, Object> {

		/**
		 * Created in onPreExecute and dismissed in onPostExecute, so it lives for exactly one
		 * request.
		 */
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			// The dialog is shown and then made non-cancelable, so the user cannot dismiss it
			// while the request is in flight. Only onPostExecute closes it.
			mProgressDialog = new ProgressDialog(mContext, R.style.MyTheme);
			mProgressDialog.getWindow().setGravity(Gravity.CENTER);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.show();
			mProgressDialog.setCancelable(false);

			super.onPreExecute();
		}

		@Override
		protected Object doInBackground(Object... paramObjects) {
			// Builds and sends the request synchronously on the worker thread. It reads widget
			// text and static lists from the step fragments as they stand at this moment.
			submitfunnel();
			return null;
		}

		/**
		 * Filled from the response's returnMessage and shown as a toast on failure. If the request
		 * fails before any message is parsed, the toast shows an empty string.
		 */
		private String response_returnMessage = "";
		/**
		 * True only when the response parsed fully and its returnCode was 0. onPostExecute uses it
		 * to choose between finishing and showing the message.
		 */
		private boolean is_status_code2 = false;

		public void submitfunnel() {

			// Stays null if any put below throws. The exception is only logged, and the null is
			// then passed as the request value.
			String json = null;
			try {

				// Request header with a fixed external transaction id, the staff UAN, a credential
				// string, a fixed request date and a fixed system id.
				JSONObject requestFunnelObjectt = new JSONObject();
				requestFunnelObjectt.put("extTransactionId", "-99999");

				requestFunnelObjectt.put("UAN", client_UAN);
				requestFunnelObjectt.put("password", "YOUR_SERVICE_PASSWORD");

				requestFunnelObjectt.put("requestDate",
						"2002-05-30T09:00:00");

				requestFunnelObjectt.put("systemId", "AndroidAppAdmin");

				// Flat record of the form fields under the key names the service expects. Edit
				// text values are trimmed, and selection ids are sent as stored by their
				// fragments.
				JSONObject FunnelInfoObjectt = new JSONObject();

				FunnelInfoObjectt.put("ServiceType",
						Create_inquiry_1type_opportunity.serviceid);
				FunnelInfoObjectt.put("OriginType",
						Create_inquiry_1type_opportunity.opportunityid);
				FunnelInfoObjectt.put("BranchName",
						Create_inquiry_1type_opportunity.branchid);
				FunnelInfoObjectt.put("BusinessEntity",
						Create_inquiry_1type_opportunity.business_entityid);

				FunnelInfoObjectt.put("BusinessSegment",
						Create_inquiry_1type_opportunity.businesssegment_id);
				FunnelInfoObjectt.put("Category_Id",
						Create_inquiry_1type_opportunity.subscriber_categoryid);
				FunnelInfoObjectt.put("SalesRepId",
						Create_inquiry_1type_opportunity.salesrepid);
				// String.valueOf turns the checkbox state into the text "true" or "false".
				FunnelInfoObjectt
						.put("IsExistOper",
								String.valueOf(Create_inquiry_1type_opportunity.cb_internet_conn
										.isChecked()));
				FunnelInfoObjectt.put("ExistOperName",
						Create_inquiry_1type_opportunity.ed_existing_operator
								.getText().toString().trim());
				// Fixed values that do not come from the form. The subscriber type is always
				// "462".
				FunnelInfoObjectt.put("CorporateSalesEmpId", "");
				FunnelInfoObjectt.put("SubscriberType", "462");

				FunnelInfoObjectt.put("Name",
						Create_inquiry_2subscriber_contact.ed_subscriber_name
								.getText().toString().trim());

				FunnelInfoObjectt
						.put("Address",
								Create_inquiry_2subscriber_contact.ed_subscriber_address
										.getText().toString().trim());

				FunnelInfoObjectt
						.put("City",
								Create_inquiry_2subscriber_contact.ed_subscriber_city
										.getText().toString().trim());

				FunnelInfoObjectt
						.put("State",
								Create_inquiry_2subscriber_contact.ed_subscriber_state
										.getText().toString().trim());
				FunnelInfoObjectt
						.put("Country",
								Create_inquiry_2subscriber_contact.ed_subscriber_nation
										.getText().toString().trim());
				FunnelInfoObjectt
						.put("zipcode",
								Create_inquiry_2subscriber_contact.ed_subscriber_zipcode
										.getText().toString().trim());

				FunnelInfoObjectt
						.put("Phone",
								Create_inquiry_2subscriber_contact.ed_subscriber_telephone
										.getText().toString().trim());
				FunnelInfoObjectt
						.put("MOBILE",
								Create_inquiry_2subscriber_contact.ed_subscriber_mobileno
										.getText().toString().trim());

				FunnelInfoObjectt
						.put("Email",
								Create_inquiry_2subscriber_contact.ed_subscriber_email
										.getText().toString().trim());
				FunnelInfoObjectt
						.put("ContactPerson",
								Create_inquiry_2subscriber_contact.ed_subscriber_contact_person
										.getText().toString().trim());
				FunnelInfoObjectt
						.put("AdditionalEmailId",
								Create_inquiry_2subscriber_contact.ed_subscriber_additionalemail
										.getText().toString().trim());
				FunnelInfoObjectt
						.put("FAX",
								Create_inquiry_2subscriber_contact.ed_subscriber_fax
										.getText().toString().trim());

				// Step 3 values. The partner and reseller ids go through String.valueOf, so they
				// are sent as text; a null object would become "null".
				FunnelInfoObjectt
						.put("CAF_NO",
								Create_inquiry_3subscriber_additional.ed_caf_number
										.getText().toString().trim());
				FunnelInfoObjectt.put("PartnerId",
						String.valueOf(Create_inquiry_3subscriber_additional.partnerid));
				FunnelInfoObjectt.put("Circle",
						String.valueOf(Create_inquiry_3subscriber_additional.resellerid)); 
				FunnelInfoObjectt
						.put("PAN_number",
								Create_inquiry_3subscriber_additional.ed_pan_number
										.getText().toString().trim());
				FunnelInfoObjectt
						.put("Adharcard_number",
								Create_inquiry_3subscriber_additional.ed_aadhar_number
										.getText().toString().trim());
				FunnelInfoObjectt.put("skypeid_Or_IMId",
						Create_inquiry_3subscriber_additional.ed_skype_im_id
								.getText().toString().trim());
				FunnelInfoObjectt.put("Date_of_Birth",
						Create_inquiry_3subscriber_additional.dob);

				// Step 4 plan and static IP values. IPQty and StaticIPADDCOST come from the
				// displayed text, and the charge period type is fixed.
				FunnelInfoObjectt.put("PlanId",
						Create_inquiry_4purchase_payment.probableplanid);
				FunnelInfoObjectt.put("SingleIPCharge",
						Create_inquiry_4purchase_payment.staticipcharge);

				FunnelInfoObjectt
						.put("IPQty",
								Create_inquiry_4purchase_payment.ed_static_ip_charge_count
										.getText().toString().trim());

				FunnelInfoObjectt
						.put("StaticIPADDCOST",
								Create_inquiry_4purchase_payment.tv_static_ip_charge_total
										.getText().toString().trim());

				FunnelInfoObjectt.put("ChargeId",
						Create_inquiry_4purchase_payment.staticipchargeid);

				FunnelInfoObjectt.put("IPCHARGEPERIODTYPE", "220");

				FunnelInfoObjectt.put("InstallationCOST",
						Create_inquiry_4purchase_payment.ed_installation_charge
								.getText().toString().trim());

				FunnelInfoObjectt.put("InstallationChargeId",
						Create_inquiry_4purchase_payment.installchargeid);
				// Fields this form does not collect are sent as empty strings.
				FunnelInfoObjectt.put("Wireless_Router", "");
				FunnelInfoObjectt.put("Switch_IPAddress", "");
				FunnelInfoObjectt.put("Port_No", "");
				FunnelInfoObjectt.put("Category", "");

				FunnelInfoObjectt.put("deposite",
						Create_inquiry_4purchase_payment.ed_deposit.getText()
								.toString().trim());

				FunnelInfoObjectt
						.put("Received_Payment_Amount",
								Create_inquiry_4purchase_payment.ed_payment_received
										.getText().toString().trim());

				FunnelInfoObjectt.put("Payment_Type",
						Create_inquiry_4purchase_payment.paymentmodeid);
				FunnelInfoObjectt.put("Payment_Date",
						Create_inquiry_4purchase_payment.paymentdate);

				// Each optional payment field sends "" when its text is exactly empty, and the
				// trimmed text otherwise. For example, "  " is not equal to "" but trims to "", so
				// both cases send an empty value.
				if (Create_inquiry_4purchase_payment.ed_credit_trans_id
						.getText().toString().equals("")) {
					FunnelInfoObjectt.put("BANKTRANS_ID", "");
				} else {
					FunnelInfoObjectt.put("BANKTRANS_ID",
							Create_inquiry_4purchase_payment.ed_credit_trans_id
									.getText().toString().trim());

				}

				if (Create_inquiry_4purchase_payment.ed_credit_machine_id
						.getText().toString().equals("")) {
					FunnelInfoObjectt.put("CreditCardMachineID", "");
				} else {
					FunnelInfoObjectt
							.put("CreditCardMachineID",
									Create_inquiry_4purchase_payment.ed_credit_machine_id
											.getText().toString().trim());

				}
				if (Create_inquiry_4purchase_payment.ed_credit_invoiceno
						.getText().toString().equals("")) {
					FunnelInfoObjectt.put("CreditCardInvoiceNo", "");
				} else {
					FunnelInfoObjectt
							.put("CreditCardInvoiceNo",
									Create_inquiry_4purchase_payment.ed_credit_invoiceno
											.getText().toString().trim());

				}

				if (Create_inquiry_4purchase_payment.ed_cheque_no.getText()
						.toString().equals("")) {
					FunnelInfoObjectt.put("CHQ_NO", "");
				} else {
					FunnelInfoObjectt
							.put("CHQ_NO",
									Create_inquiry_4purchase_payment.ed_cheque_no
											.getText().toString().trim());

				}

				// The cheque date comes from a static value kept by the step 4 fragment, not from
				// an edit text, so it is sent whatever the payment mode.
				FunnelInfoObjectt.put("CHQ_DATE",
						Create_inquiry_4purchase_payment.chequedate);

				if (Create_inquiry_4purchase_payment.ed_bank_name.getText()
						.toString().equals("")) {
					FunnelInfoObjectt.put("BANK", "");
				} else {
					FunnelInfoObjectt.put("BANK",
							Create_inquiry_4purchase_payment.ed_bank_name
									.getText().toString().trim());

				}

				if (Create_inquiry_4purchase_payment.ed_branch.getText()
						.toString().equals("")) {
					FunnelInfoObjectt.put("BRANCH", "");
				} else {
					FunnelInfoObjectt.put("BRANCH",
							Create_inquiry_4purchase_payment.ed_branch
									.getText().toString().trim());

				}

				if (Create_inquiry_4purchase_payment.ed_cash_receipt_no
						.getText().toString().equals("")) {
					FunnelInfoObjectt.put("Cash_Recipt", "");
				} else {
					FunnelInfoObjectt
							.put("Cash_Recipt",
									Create_inquiry_4purchase_payment.ed_cash_receipt_no
											.getText().toString().trim());

				}

				if (Create_inquiry_4purchase_payment.ed_city.getText()
						.toString().equals("")) {
					FunnelInfoObjectt.put("CHQCITY", "");
				} else {
					FunnelInfoObjectt.put("CHQCITY",
							Create_inquiry_4purchase_payment.ed_city.getText()
									.toString().trim());

				}

				FunnelInfoObjectt.put("Discount",
						Create_inquiry_4purchase_payment.ed_discount.getText()
								.toString().trim());

				// All four location level ids are sent whatever associated level was chosen.
				// LocationLevel carries the chosen level id.
				FunnelInfoObjectt.put("ServiceArea",
						Create_inquiry_5location.serviceareaid);

				FunnelInfoObjectt.put("LocationLevel1",
						Create_inquiry_5location.locationlevel1id);
				FunnelInfoObjectt.put("LocationLevel2",
						Create_inquiry_5location.locationlevel2id);
				FunnelInfoObjectt.put("LocationLevel3",
						Create_inquiry_5location.locationlevel3id);
				FunnelInfoObjectt.put("LocationLevel4",
						Create_inquiry_5location.locationlevel4id);

				FunnelInfoObjectt.put("LocationLevel",
						Create_inquiry_5location.associatedlevelid);

				// Lease and existing-connection fields are not collected here and are sent empty.
				FunnelInfoObjectt.put("LEASE_SERVICE_TYPE", "");

				FunnelInfoObjectt.put("TYPE_OF_LINK", "");
				FunnelInfoObjectt.put("Link_Termination_End_Point", "");

				FunnelInfoObjectt.put("Required_Bandwith", "");

				FunnelInfoObjectt.put("Expected_Delivery_Date", "");
				FunnelInfoObjectt.put("Bandwidth_Ratio", "");

				FunnelInfoObjectt.put("Lease_Period", "");
				FunnelInfoObjectt.put("Preferred_Billing_Cycle", "");

				FunnelInfoObjectt.put("Required_ip_Address", "");
				FunnelInfoObjectt.put("BGP_Advertising", "");

				FunnelInfoObjectt.put("No_Of_IPAddress", "");

				FunnelInfoObjectt.put("EXIST_Operator_Name", "");

				FunnelInfoObjectt.put("EXIST_Lease_type", "");
				FunnelInfoObjectt.put("EXIST_Usage_Period_type", "");
				FunnelInfoObjectt.put("EXIST_Bandwidth", "");
				FunnelInfoObjectt.put("EXIST_Usage_Period", "");

				FunnelInfoObjectt.put("DocVerify",
						"");


				// The remark is taken straight from this fragment's field, trimmed, not from the
				// stored preference.
				FunnelInfoObjectt
						.put("Remark",
								ed_remark.getText().toString().trim());

				JSONObject PlanItemInfoObjectt = new JSONObject();

				// One object per plan item, built from parallel lists by position. The count comes
				// from itemidlist, so every other item list needs at least as many entries or get
				// throws. That exception is caught below and leaves json null. For example, two
				// item ids give an array of two objects.
				JSONArray jarray_itemlist = new JSONArray();

				for (int i = 0; i < Create_inquiry_4purchase_payment.itemidlist
						.size(); i++) {

					JSONObject object = new JSONObject();
					object.put("ID",
							Create_inquiry_4purchase_payment.id_itemlist.get(i)
									.trim());
					object.put("ItemId",
							Create_inquiry_4purchase_payment.itemidlist.get(i)
									.trim());
					object.put("MfgUniqueId",
							Create_inquiry_4purchase_payment.itemmfgidlist.get(
									i).trim());
					object.put("Name",
							Create_inquiry_4purchase_payment.itemnamelist
									.get(i).trim());
					object.put("IsMandatoryMFGid",
							Create_inquiry_4purchase_payment.itemismandatlist
									.get(i).trim());
					object.put("Price",
							Create_inquiry_4purchase_payment.itempricelist
									.get(i).trim());
					object.put("Deposite",
							Create_inquiry_4purchase_payment.itemdepositlist
									.get(i).trim());
					object.put("Tax",
							Create_inquiry_4purchase_payment.itemtaxlist.get(i)
									.trim());
					object.put("Qty",
							Create_inquiry_4purchase_payment.itemqtylist.get(i)
									.trim());
					object.put("UOM",
							Create_inquiry_4purchase_payment.itemuomlist.get(i)
									.trim());
					object.put("Type",
							Create_inquiry_4purchase_payment.itemtypelist.get(
									i).trim());
					object.put("TotalAmt",
							Create_inquiry_4purchase_payment.itemtotalamtlist
									.get(i).trim());
					object.put("Depreciation",
							Create_inquiry_4purchase_payment.itemdepreciationlist
									.get(i).trim());

					jarray_itemlist.put(object);
				}

				PlanItemInfoObjectt.put("FunnelItemList", jarray_itemlist);

				JSONObject FunnelDocObjectt = new JSONObject();

				JSONArray jarray_doclist = new JSONArray();

				// Document rows come from three parallel lists. The count is taken from docidlist.
				for (int i = 0; i < DashBoardFragment_reseller.docidlist.size(); i++) {

					JSONObject object = new JSONObject();
					object.put("docid",
							DashBoardFragment_reseller.docidlist.get(i));
					object.put("docsubid",
							DashBoardFragment_reseller.docsubidlist.get(i));
					object.put("filename",
							DashBoardFragment_reseller.filenamelist.get(i));

					jarray_doclist.put(object);
				}

				FunnelDocObjectt.put("FunnelDocumentUpload", jarray_doclist);

				JSONObject FunnelQuotObjectt = new JSONObject();

				JSONArray jarray_quotlist = new JSONArray();

				// One row per quotation file. CreatedDate and ModifyDate both take that file's
				// timestamp, and both origin fields are fixed to "I".
				for (int i = 0; i < DashBoardFragment_reseller.filenamelistQUOT
						.size(); i++) {

					JSONObject object = new JSONObject();
					object.put("filename",
							DashBoardFragment_reseller.filenamelistQUOT.get(i));

					object.put("FNL_ID", "");
					object.put("CreatedID", "");
					object.put("CreatedFrom", "I");
					object.put("CreatedDate",
							DashBoardFragment_reseller.datetimelistQUOT.get(i));
					object.put("ModifyID", "");
					object.put("ModifyFrom", "I");
					object.put("ModifyDate",
							DashBoardFragment_reseller.datetimelistQUOT.get(i));
					object.put("Remark",
							DashBoardFragment_reseller.quotremark.get(i));

					jarray_quotlist.put(object);
				}

				FunnelQuotObjectt.put("FunnelQuotationUpload", jarray_quotlist);

				// The top-level object puts the item, document and quotation arrays directly under
				// FIL, FDU and FQU, next to the Request header and the Funnel record.
				JSONObject mainobj = new JSONObject();

				mainobj.put("Request", requestFunnelObjectt);
				mainobj.put("Funnel", FunnelInfoObjectt);
				mainobj.put("FIL", jarray_itemlist);
				mainobj.put("FDU", jarray_doclist);
				mainobj.put("FQU", jarray_quotlist);

				json = mainobj.toString();

			} catch (Exception e) {
				Log.d(Login_Activity_staff.TAG,
						"JSONObject =  " + e.getMessage());
			}

			// The request is passed as one unnamed parameter whose value is the whole JSON string.
			String[] namemeMAIN = { "" };
			String[] valueMain = { json };

			// Blocking call on the worker thread to the "FunnelSave" method. The raw response is
			// logged below.
			final String responseString = JsonParser.WebserviceCall0(namemeMAIN,
					valueMain, "FunnelSave");

			Log.d(Login_Activity_staff.TAG, "Old Case responseString =  "
					+ responseString);

			// Only a status of 200 from JsonParser leads to parsing the body. Any other status is
			// treated as failure.
			if (JsonParser.status == 200) {

				JSONObject root = null;
				try {
					// Expects a "d" object holding returnCode, returnMessage, extTransactionId and
					// transactionId. The last two are read only to require them: if either is
					// missing, getString throws before the code is checked, and the catch marks
					// the request as failed.
					root = new JSONObject(responseString);
					JSONObject d = root.getJSONObject("d");
					int status_code = d.getInt("returnCode");
					response_returnMessage = d.getString("returnMessage");
					d.getString("extTransactionId");
					d.getString("transactionId");

					// A returnCode of 0 is the only value treated as success. Any other code keeps
					// the server's message for the toast.
					if (status_code == 0) {

						is_status_code2 = true;

					} else {
						is_status_code2 = false;
					}

				} catch (Exception e1) {
					// Any parse error counts as failure. The toast then shows returnMessage if it
					// was read before the error, and empty text otherwise.
					is_status_code2 = false;
					e1.printStackTrace();
					Log.d(Login_Activity_staff.TAG, "Error" + e1.getMessage());
				}

			}

			else {
				// A non-200 status is logged and treated as failure, with no server message.
				Log.d(Login_Activity_staff.TAG, "JsonParser.status in else"
						+ JsonParser.status);

				is_status_code2 = false;
			}

		}

		@Override
		protected void onPostExecute(Object result) {
			// Closed first so the dialog does not outlive the activity that finish() may end
			// below.
			mProgressDialog.dismiss();

			if (is_status_code2) {

				// On success, records the submission in preferences, clears the form through the
				// tabbed activity, then closes the host activity.
				SharedPreferencesH8iCRM.putBoolean("funnelsubmitted?", true);
				Create_inquiry_tabbed_activity.clearaction();

				mContext.finish();
			} else {
				// On failure, the activity stays open with all entered values, so the user can
				// correct them and press submit again.
				ShowLogToast.ShowToast(mContext, response_returnMessage, 1);
			}

		}

	}

	/**
	 * Adds nothing to the default resume behaviour. The remark is not reloaded here.
	 */
	@Override
	public void onResume() {
		super.onResume();

	}

}
