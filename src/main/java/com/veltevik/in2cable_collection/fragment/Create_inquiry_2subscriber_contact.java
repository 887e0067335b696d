/*
 * Builds the subscriber contact step of an inquiry form and keeps what the user types in the
 * SharedPreferencesH8iCRM store under fixed keys. onCreateView inflates the layout, initialises
 * the preference helpers, binds the widgets, applies one typeface, attaches a focus listener to
 * every input field, and fills the subscriber type spinner from a list held statically by
 * DashBoardFragment_reseller. The input fields and the cached values are static, so the static
 * helpers SaveEdittext and ClearEdittext can be called without an instance. They act on whichever
 * view was bound most recently. SaveEdittext, ClearEdittext, GetEdittext and the focus listeners
 * all share one set of preference keys, so a value written by any of them can be read back by the
 * others.
 */
package com.veltevik.in2cable_collection.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.adapter.Funnel_SubscriberType_dropdown_adapter_staff;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;

public class Create_inquiry_2subscriber_contact extends Fragment {

    /**
     * Built once per created view over the same static list that the spinner listener indexes
     * into.
     */
    private Funnel_SubscriberType_dropdown_adapter_staff adapter;

    /**
     * Connectivity helper created in onCreateView. isInternetPresent is sampled from it once at
     * that point and is not refreshed afterwards.
     */
    ConnectionDetector cd;
    Activity mContext;
    Boolean isInternetPresent = false;
    /**
     * Staff identifier loaded in GetSharePrefs from the staff preference store. It stays "" when
     * the "staff_UAN" key is absent.
     */
    String client_UAN = "";
    View rootView;
    TextView tv_subscriber_type, tv_customer_details, tv_subscriber_name, tv_subscriber_address, tv_subscriber_city,
            tv_subscriber_state, tv_subscriber_nation, tv_subscriber_zipcode, tv_subscriber_mobileno,
            tv_subscriber_telephone, tv_subscriber_email, tv_subscriber_acc_no, tv_subscriber_additionalemail,
            tv_subscriber_fax, tv_subscriber_contact_person;
    /**
     * These are static so the static helpers can reach them without an instance. Each BindIDs call
     * overwrites them with the newest view's widgets. They stay null until BindIDs has run at
     * least once.
     */
    public static EditText ed_subscriber_name, ed_subscriber_address,
            ed_subscriber_city, ed_subscriber_state, ed_subscriber_nation, ed_subscriber_zipcode, ed_subscriber_mobileno,
            ed_subscriber_telephone, ed_subscriber_email, ed_subscriber_acc_no, ed_subscriber_additionalemail,
            ed_subscriber_fax, ed_subscriber_contact_person;
    Spinner sp_subscriber_type;
    LinearLayout ll_subscriber_type, ll_account_no, ll_additional_email, ll_contact_person;

    /**
     * Set only by the spinner's selection listener. Both stay "" until an item is selected.
     */
    public static String subscribertypeid = "", subscribertypename = "";
    /**
     * Cached copies of the preference values, filled by GetEdittext and reset by ClearEdittext.
     * Being static, they are shared by every instance of this fragment.
     */
    private static String SubscriberType = "", Name = "", Address = "", City = "", State = "", Country = "",
            zipcode = "", Phone = "", MOBILE = "", Email = "", ContactPerson = "", AdditionalEmailId = "", FAX = "";


    /**
     * Resets the form in three layers: visible text, preference keys, then the static copies.
     * AccountNo is cleared on screen and in preferences as well.
     */
    public static void ClearEdittext() {
        // Requires BindIDs to have run first. Otherwise the static fields are null and the first
        // setText throws a NullPointerException. Calling setText does not fire the focus
        // listeners, so clearing the screen writes nothing to preferences by itself.
        ed_subscriber_name.setText("");
        ed_subscriber_address.setText("");
        ed_subscriber_city.setText("");
        ed_subscriber_state.setText("");
        ed_subscriber_nation.setText("");
        ed_subscriber_zipcode.setText("");
        ed_subscriber_mobileno.setText("");
        ed_subscriber_telephone.setText("");
        ed_subscriber_email.setText("");
        ed_subscriber_contact_person.setText("");
        ed_subscriber_additionalemail.setText("");
        ed_subscriber_fax.setText("");
        ed_subscriber_acc_no.setText("");

        // Removes any composing spans the input method left on each field after its text was
        // replaced.
        ed_subscriber_name.clearComposingText();
        ed_subscriber_address.clearComposingText();
        ed_subscriber_city.clearComposingText();
        ed_subscriber_state.clearComposingText();
        ed_subscriber_nation.clearComposingText();
        ed_subscriber_zipcode.clearComposingText();
        ed_subscriber_mobileno.clearComposingText();
        ed_subscriber_telephone.clearComposingText();
        ed_subscriber_email.clearComposingText();
        ed_subscriber_contact_person.clearComposingText();
        ed_subscriber_additionalemail.clearComposingText();
        ed_subscriber_fax.clearComposingText();

        // These are the same keys SaveEdittext and the focus listeners write. A later GetEdittext
        // therefore fills every field with "", which matches the default used when a key is
        // missing.
        SharedPreferencesH8iCRM.putString("SubscriberType", "");
        SharedPreferencesH8iCRM.putString("Name", "");
        SharedPreferencesH8iCRM.putString("Address", "");
        SharedPreferencesH8iCRM.putString("City", "");
        SharedPreferencesH8iCRM.putString("State", "");
        SharedPreferencesH8iCRM.putString("Country", "");
        SharedPreferencesH8iCRM.putString("zipcode", "");
        SharedPreferencesH8iCRM.putString("Phone", "");
        SharedPreferencesH8iCRM.putString("MOBILE", "");
        SharedPreferencesH8iCRM.putString("Email", "");
        SharedPreferencesH8iCRM.putString("ContactPerson", "");
        SharedPreferencesH8iCRM.putString("AdditionalEmailId", "");
        SharedPreferencesH8iCRM.putString("FAX", "");
        SharedPreferencesH8iCRM.putString("AccountNo", "");

        // Resetting the cached copies here keeps them in step with the cleared preferences without
        // needing a call to GetEdittext.
        SubscriberType = "";
        Name = "";
        Address = "";
        City = "";
        State = "";
        Country = "";
        zipcode = "";
        Phone = "";
        MOBILE = "";
        Email = "";
        ContactPerson = "";
        AdditionalEmailId = "";
        FAX = "";

    }

    /**
     * Copies every field into preferences, trimmed, so "  Oslo " is stored as "Oslo". The widget
     * and key names differ in places: the telephone field goes to "Phone", the mobile field to
     * "MOBILE", and the nation field to "Country". Like ClearEdittext, it needs the static fields
     * bound first.
     */
    public static void SaveEdittext() {
        // the subscriber type is always stored as the fixed id 462
        SharedPreferencesH8iCRM.putString("SubscriberType", "462");
        SharedPreferencesH8iCRM.putString("Name", ed_subscriber_name.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Address", ed_subscriber_address.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("City", ed_subscriber_city.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("State", ed_subscriber_state.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Country", ed_subscriber_nation.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("zipcode", ed_subscriber_zipcode.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Phone", ed_subscriber_telephone.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("MOBILE", ed_subscriber_mobileno.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("Email", ed_subscriber_email.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("ContactPerson", ed_subscriber_contact_person.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("AdditionalEmailId", ed_subscriber_additionalemail.getText().toString().trim());
        SharedPreferencesH8iCRM.putString("FAX", ed_subscriber_fax.getText().toString().trim());

        // Uses the same key as the account-number focus listener, so whichever path runs last
        // leaves its trimmed value in place.
        SharedPreferencesH8iCRM.putString("AccountNo", ed_subscriber_acc_no.getText().toString().trim());

    }

    /**
     * Reverses SaveEdittext. It first reads each key, with "" as the default, into the cached
     * statics, and only then pushes those copies into the fields. A key that was never written
     * therefore yields an empty field. It needs BindIDs to have run, and since setText fires no
     * focus change, restoring never writes back.
     */
    public void GetEdittext() {
        SubscriberType = SharedPreferencesH8iCRM.getString("SubscriberType", "");
        Name = SharedPreferencesH8iCRM.getString("Name", "");
        Address = SharedPreferencesH8iCRM.getString("Address", "");
        City = SharedPreferencesH8iCRM.getString("City", "");
        State = SharedPreferencesH8iCRM.getString("State", "");
        Country = SharedPreferencesH8iCRM.getString("Country", "");
        zipcode = SharedPreferencesH8iCRM.getString("zipcode", "");
        Phone = SharedPreferencesH8iCRM.getString("Phone", "");
        MOBILE = SharedPreferencesH8iCRM.getString("MOBILE", "");
        Email = SharedPreferencesH8iCRM.getString("Email", "");
        ContactPerson = SharedPreferencesH8iCRM.getString("ContactPerson", "");
        AdditionalEmailId = SharedPreferencesH8iCRM.getString("AdditionalEmailId", "");
        FAX = SharedPreferencesH8iCRM.getString("FAX", "");

        // The mapping matches SaveEdittext: "Phone" returns to the telephone field and "MOBILE" to
        // the mobile field, so a save followed by a restore puts each value back where it was
        // typed.
        ed_subscriber_name.setText(Name);
        ed_subscriber_address.setText(Address);
        ed_subscriber_city.setText(City);
        ed_subscriber_state.setText(State);
        ed_subscriber_nation.setText(Country);
        ed_subscriber_zipcode.setText(zipcode);
        ed_subscriber_telephone.setText(Phone);
        ed_subscriber_mobileno.setText(MOBILE);
        ed_subscriber_email.setText(Email);
        ed_subscriber_contact_person.setText(ContactPerson);
        ed_subscriber_additionalemail.setText(AdditionalEmailId);
        ed_subscriber_fax.setText(FAX);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.create_inquiry_fragment_2subscriber_contact, container, false);
        // Asks the window to keep the soft keyboard hidden when this screen gains focus, rather
        // than opening it for the first field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mContext = getActivity();
        cd = new ConnectionDetector(mContext);

        isInternetPresent = cd.isConnectingToInternet();

        // The order matters. GetSharePrefs needs mContext, which is set above, and it initialises
        // the preference helpers that every later putString relies on. BindIDs must run before
        // SetTypeFace and onfocuslost, because both dereference the bound fields.
        GetSharePrefs();
        BindIDs();
        SetTypeFace();
        onfocuslost();

        // Any exception thrown while building the adapter or wiring the listener is caught and
        // discarded. The view is still returned, with the spinner left as far as setup got.
        try {
            adapter = new Funnel_SubscriberType_dropdown_adapter_staff(mContext,
                    DashBoardFragment_reseller.get_funnelSubscriberType_list_dtos);
            sp_subscriber_type.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            sp_subscriber_type
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(
                                AdapterView<?> parent, View view,
                                int position, long id) {
                            // The selected position is used directly as an index into the same
                            // list handed to the adapter. For example, position 2 reads the name
                            // and id of the list's third entry.
                            subscribertypename = DashBoardFragment_reseller.get_funnelSubscriberType_list_dtos
                                    .get(position).getNAME();
                            subscribertypeid = DashBoardFragment_reseller.get_funnelSubscriberType_list_dtos
                                    .get(position).getID();

                            // Whichever item is picked, this key gets the same fixed value that
                            // SaveEdittext writes. The picked id is kept only in subscribertypeid.
                            SharedPreferencesH8iCRM.putString("SubscriberType", "462");
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }

                    });

        } catch (Exception e) {

        }
        // Written outside the try block, so this flag is set to true even when the spinner setup
        // above threw.
        SharedPreferencesH8iCRM.putBoolean("fragemnt2opened?", true);

        return rootView;
    }

    /**
     * Attaches one listener per input field. Each writes its field's trimmed text under its key
     * only when the field loses focus. Text typed into a field that still has focus is therefore
     * not saved until focus moves or SaveEdittext runs.
     */
    public void onfocuslost() {
        ed_subscriber_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus is ignored. Only leaving the field writes, so moving from name to
                // address saves the name just as the address field takes focus.
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("Name", ed_subscriber_name.getText().toString().trim());

                }
            }
        });

        ed_subscriber_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("Address", ed_subscriber_address.getText().toString().trim());

                }
            }
        });

        ed_subscriber_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("City", ed_subscriber_city.getText().toString().trim());

                }
            }
        });

        ed_subscriber_state.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("State", ed_subscriber_state.getText().toString().trim());

                }
            }
        });

        ed_subscriber_nation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("Country", ed_subscriber_nation.getText().toString().trim());

                }
            }
        });

        ed_subscriber_zipcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("zipcode", ed_subscriber_zipcode.getText().toString().trim());

                }
            }
        });

        // The mobile field is saved under "MOBILE" and the telephone field below under "Phone",
        // the same pairing SaveEdittext and GetEdittext use.
        ed_subscriber_mobileno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("MOBILE", ed_subscriber_mobileno.getText().toString().trim());

                }
            }
        });

        ed_subscriber_telephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("Phone", ed_subscriber_telephone.getText().toString().trim());

                }
            }
        });

        ed_subscriber_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("Email", ed_subscriber_email.getText().toString().trim());

                }
            }
        });

        // The account number follows the same rule as the other fields and is stored under
        // "AccountNo", which ClearEdittext and SaveEdittext also write.
        ed_subscriber_acc_no.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("AccountNo", ed_subscriber_acc_no.getText().toString().trim());

                }
            }
        });

        ed_subscriber_additionalemail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("AdditionalEmailId", ed_subscriber_additionalemail.getText().toString().trim());

                }
            }
        });

        ed_subscriber_fax.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("FAX", ed_subscriber_fax.getText().toString().trim());

                }
            }
        });

        ed_subscriber_contact_person.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SharedPreferencesH8iCRM.putString("ContactPerson", ed_subscriber_contact_person.getText().toString().trim());

                }
            }
        });

    }

    /**
     * Gives each label and its field the same typeface from ConstantsH8, built from mContext. It
     * must run after mContext is set and after BindIDs, because it dereferences every bound
     * widget.
     */
    public void SetTypeFace() {

        tv_subscriber_type.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_customer_details.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        tv_subscriber_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_address.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_address.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_city.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_city.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_state.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_state.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_nation.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_nation.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_zipcode.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_zipcode.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_mobileno.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_mobileno.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_telephone.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_telephone.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_email.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_email.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_acc_no.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_acc_no.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_additionalemail.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_additionalemail.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_fax.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_fax.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        tv_subscriber_contact_person.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        ed_subscriber_contact_person.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
    }

    /**
     * Looks up every widget in the inflated rootView, so rootView must already be set. If an id is
     * absent from the layout, findViewById returns null, and the first later call on that field
     * throws. This method also replaces the static EditTexts used by the static helpers.
     */
    public void BindIDs() {
        tv_subscriber_type = (TextView) rootView.findViewById(R.id.tv_subscriber_type);
        sp_subscriber_type = (Spinner) rootView.findViewById(R.id.sp_subscriber_type);

        tv_customer_details = (TextView) rootView.findViewById(R.id.tv_customer_details);

        tv_subscriber_name = (TextView) rootView.findViewById(R.id.tv_subscriber_name);
        ed_subscriber_name = (EditText) rootView.findViewById(R.id.ed_subscriber_name);
        tv_subscriber_address = (TextView) rootView.findViewById(R.id.tv_subscriber_address);
        ed_subscriber_address = (EditText) rootView.findViewById(R.id.ed_subscriber_address);
        tv_subscriber_city = (TextView) rootView.findViewById(R.id.tv_subscriber_city);
        ed_subscriber_city = (EditText) rootView.findViewById(R.id.ed_subscriber_city);
        tv_subscriber_state = (TextView) rootView.findViewById(R.id.tv_subscriber_state);
        ed_subscriber_state = (EditText) rootView.findViewById(R.id.ed_subscriber_state);
        tv_subscriber_nation = (TextView) rootView.findViewById(R.id.tv_subscriber_nation);
        ed_subscriber_nation = (EditText) rootView.findViewById(R.id.ed_subscriber_nation);
        tv_subscriber_zipcode = (TextView) rootView.findViewById(R.id.tv_subscriber_zipcode);
        ed_subscriber_zipcode = (EditText) rootView.findViewById(R.id.ed_subscriber_zipcode);
        tv_subscriber_mobileno = (TextView) rootView.findViewById(R.id.tv_subscriber_mobileno);
        ed_subscriber_mobileno = (EditText) rootView.findViewById(R.id.ed_subscriber_mobileno);
        tv_subscriber_telephone = (TextView) rootView.findViewById(R.id.tv_subscriber_telephone);
        ed_subscriber_telephone = (EditText) rootView.findViewById(R.id.ed_subscriber_telephone);
        tv_subscriber_email = (TextView) rootView.findViewById(R.id.tv_subscriber_email);
        ed_subscriber_email = (EditText) rootView.findViewById(R.id.ed_subscriber_email);
        tv_subscriber_acc_no = (TextView) rootView.findViewById(R.id.tv_subscriber_acc_no);
        ed_subscriber_acc_no = (EditText) rootView.findViewById(R.id.ed_subscriber_acc_no);

        tv_subscriber_additionalemail = (TextView) rootView.findViewById(R.id.tv_subscriber_additionalemail);
        ed_subscriber_additionalemail = (EditText) rootView.findViewById(R.id.ed_subscriber_additionalemail);
        tv_subscriber_fax = (TextView) rootView.findViewById(R.id.tv_subscriber_fax);
        ed_subscriber_fax = (EditText) rootView.findViewById(R.id.ed_subscriber_fax);
        tv_subscriber_contact_person = (TextView) rootView.findViewById(R.id.tv_subscriber_contact_person);
        ed_subscriber_contact_person = (EditText) rootView.findViewById(R.id.ed_subscriber_contact_person);


        ll_subscriber_type = (LinearLayout) rootView.findViewById(R.id.ll_subscriber_type);
        ll_account_no = (LinearLayout) rootView.findViewById(R.id.ll_account_no);
        ll_additional_email = (LinearLayout) rootView.findViewById(R.id.ll_additional_email);
        ll_contact_person = (LinearLayout) rootView.findViewById(R.id.ll_contact_person);

    }

    /**
     * Initialises both preference helpers with the current activity. It must run before any
     * putString or getString call in this class, which is why onCreateView calls it first.
     */
    public void GetSharePrefs() {
        SharedPreferencesH8iCRM.init(mContext);
        SharedPreferencesH8iCRM_Staff_UAN.init(mContext);
        client_UAN = SharedPreferencesH8iCRM_Staff_UAN
                .getString("staff_UAN", "");

    }

    @Override
    public void onResume() {
        // Does nothing beyond the superclass. Fields are not refreshed from preferences when the
        // fragment resumes.
        super.onResume();


    }

}
