/*
 * Runs a multi-page wizard for creating an inquiry, where the rights granted for each section
 * decide which pages appear. On creation it resets the stored rights flags and rebuilds them from
 * the rights list held in DashBoardFragment_reseller. It then caches them in Boolean fields, which
 * the inner pager adapter reads to decide the page count, the fragment at each position and each
 * tab title. Action-bar tabs and the ViewPager drive each other, so tapping a tab and swiping stay
 * in step. Static helpers turn a dash-separated timestamp into a "yyyy-MM-ddTHH:mm:ss" string and
 * blank every wizard value kept in the two preference stores and the shared document lists.
 * Leaving by Back or Up opens MainActivity_staff.
 */
package com.veltevik.in2cable_collection.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.MenuItem;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.MyApplication;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM_Staff_UAN;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_1type_opportunity;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_2subscriber_contact;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_3subscriber_additional;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_4purchase_payment;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_5location;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_6upload_doc;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_8final;
import com.veltevik.in2cable_collection.fragment.DashBoardFragment_reseller;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own tab listener, and it adds its tabs once in onCreate, so the set of pages
 * is fixed for the life of the activity.
 */
public class Create_inquiry_tabbed_activity extends Activity implements
        ActionBar.TabListener {


    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v13.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Section flags filled by getallrights. They all start false and stay false until onCreate has
     * loaded them, so the adapter must not be built or queried before that. The purchase, payment
     * and item flags are merged into a single page wherever the adapter tests them.
     */
    private Boolean opportunityrights = false, contactrights = false, additionalcontactyrights = false,
            purchaserights = false, locationrights = false, documentrights = false, docverifyrights = false,
            paymentrights = false, leaselinerights = false,itemrights = false, quotationrights = false;

    /**
     * Maps pager positions to wizard pages. Position 0 is always the service-type page and the
     * last position is the remarks page. Between them, sections appear in a fixed order: contact,
     * additional, purchase/payment/item, location, document, each present only if its right is
     * granted.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each case first checks whether every section ahead of its slot in the order is granted.
         * If so, it returns the section that naturally sits in that slot; otherwise it falls
         * through the rest of the chain and ends at the final page. For example, with only contact
         * granted, getCount is 3: position 1 is the contact page, and position 2 fails the
         * contact-and-additional test, finds no purchase, location or document right, and returns
         * the final page.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position){

                // The first page does not depend on any flag; opportunityrights changes only its
                // tab title.
                case 0:{
                    return new Create_inquiry_1type_opportunity();
                }

                // The first optional slot takes the earliest granted section in chain order. If
                // nothing is granted, it takes the final page, and getCount is then 2.
                case 1:{
                    if (contactrights) {
                        return new Create_inquiry_2subscriber_contact();
                    } else if (additionalcontactyrights) {
                            return new Create_inquiry_3subscriber_additional();
                    } else if (purchaserights||paymentrights||itemrights){
                            return new Create_inquiry_4purchase_payment();
                    } else if (locationrights){
                            return new Create_inquiry_5location();
                    } else if (documentrights) {
                            return new Create_inquiry_6upload_doc();
                    } else
                        return new Create_inquiry_8final();
                }

                // For the additional page to land at position 2, the contact page must already
                // fill position 1, hence the combined test.
                case 2:{
                    if (contactrights&&additionalcontactyrights) {
                        return new Create_inquiry_3subscriber_additional();
                    } else if (purchaserights||paymentrights||itemrights){
                        return new Create_inquiry_4purchase_payment();
                    } else if (locationrights){
                        return new Create_inquiry_5location();
                    } else if (documentrights) {
                        return new Create_inquiry_6upload_doc();
                    } else
                        return new Create_inquiry_8final();
                }

                // Position 3 holds the purchase page only when the contact and additional pages
                // fill positions 1 and 2.
                case 3:{
                    if (contactrights&&additionalcontactyrights&&(purchaserights||paymentrights||itemrights)) {
                        return new Create_inquiry_4purchase_payment();
                    } else if (locationrights){
                        return new Create_inquiry_5location();
                    } else if (documentrights) {
                        return new Create_inquiry_6upload_doc();
                    } else
                        return new Create_inquiry_8final();
                }


                case 4:{
                    if (contactrights&&additionalcontactyrights&&(purchaserights||paymentrights||itemrights)&&locationrights) {
                        return new Create_inquiry_5location();
                    } else if (documentrights) {
                        return new Create_inquiry_6upload_doc();
                    } else
                        return new Create_inquiry_8final();
                }
                case 5:{
                    if (contactrights&&additionalcontactyrights&&(purchaserights||paymentrights||itemrights)&&locationrights&&documentrights) {
                        return new Create_inquiry_6upload_doc();
                    } else
                        return new Create_inquiry_8final();
                }
                // Position 6 exists only when getCount returns 7, which needs all five conditions
                // tested here. If the test fails, control leaves the switch and reaches the null
                // return below.
                case 6:{
                    if (contactrights&&additionalcontactyrights&&(purchaserights||paymentrights||itemrights)&&locationrights&&documentrights) {
                        return new Create_inquiry_8final();
                    }
                }
            }
            // Reached for any position above 6, or when the case-6 test fails.
            return null;
        }

        /**
         * With every section granted this gives 2 + 5 = 7 pages. With none granted it gives 2: the
         * service-type page and the remarks page.
         */
        @Override
        public int getCount() {
            // Two fixed pages plus one for each granted section.

            int pages = 2;
            if (contactrights) {
                pages++;
            }
            if (additionalcontactyrights) {
                pages++;
            }
            // Purchase, payment and item rights share one page, so granting two or three of them
            // still adds only one.
            if (purchaserights||paymentrights||itemrights) {
                pages++;
            }
            if (locationrights) {
                pages++;
            }
            if (documentrights) {
                pages++;
            }

            return pages;
        }

        /**
         * Titles follow the same chain and conditions as getItem, numbered position + 1, so each
         * tab label matches the fragment built for that position.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0:{
                    // This is the only place opportunityrights affects the wizard.
                    if (opportunityrights) {
                       return "1. Service Type & Opportunity Information";
                    } else  {
                        return "1. Service Type";
                    }
                }
                case 1:{
                    if (contactrights) {
                        return "2. Subscriber Contact Details";
                    } else if (additionalcontactyrights) {
                        return "2. Subscriber Additional Details";
                    } else if (purchaserights||paymentrights||itemrights) {
                            return "2. Purchase and Payment Details";
                    } else if (locationrights) {
                        return "2. Location Details";
                    } else if (documentrights) {
                        return "2. Document Details";
                    } else
                        return "2. Remarks and Submit";
                }
                case 2:{
                    if (contactrights&&additionalcontactyrights) {
                        return "3. Subscriber Additional Details";
                    } else if (purchaserights||paymentrights||itemrights) {
                        return "3. Purchase and Payment Details";
                    } else if (locationrights) {
                        return "3. Location Details";
                    } else if (documentrights) {
                        return "3. Document Details";
                    } else
                        return "3. Remarks and Submit";
                }
                case 3:{
                    if (contactrights&&additionalcontactyrights&&(purchaserights||paymentrights||itemrights)) {
                        return "4. Purchase and Payment Details";
                    } else if (locationrights) {
                        return "4. Location Details";
                    } else if (documentrights) {
                        return "4. Document Details";
                    } else
                        return "4. Remarks and Submit";
                }
                case 4:{
                    if (contactrights&&additionalcontactyrights&&(purchaserights||paymentrights||itemrights)&&locationrights) {
                        return "5. Location Details";
                    } else if (documentrights) {
                        return "5. Document Details";
                    } else
                        return "5. Remarks and Submit";
                }
                case 5:{
                    if (contactrights&&additionalcontactyrights&&(purchaserights||paymentrights||itemrights)&&locationrights&&documentrights) {
                        return "6. Document Details";
                    } else
                        return "6. Remarks and Submit";
                }
                // The tab loop in onCreate only asks for positions below getCount, and getCount
                // reaches 7 only when this condition holds, so the null branch is not hit from
                // there.
                case 6:{
                    if (contactrights&&additionalcontactyrights&&(purchaserights||paymentrights||itemrights)&&locationrights&&documentrights) {
                        return "7. Remarks and Submit";
                    } else
                        return null;
                }
            }
            return null;
        }
    }

    /**
     * Parses with the first pattern and reformats with the second, moving the year to the front
     * and joining date and time with a literal T. Null or unparsable input is caught and gives an
     * empty string instead of an exception.
     */
    public static String convertDate(String inputDate){
        try {

            // Both formatters are created on each call; SimpleDateFormat is not thread-safe, and
            // local instances keep this static method free of shared formatter state.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            // DateFormat.parse(String) is lenient by default, so out-of-range fields roll over
            // rather than fail. It also stops at the end of the pattern and ignores any trailing
            // text.
            Date date = sdf.parse(inputDate);
            inputDate = sdf2.format(date);

            return inputDate;

        }catch (Exception e) {
            e.printStackTrace();
            ShowLogToast.ShowLog("\n erro " + e.getMessage());
            // Callers must treat an empty result as a failed conversion; the error is only logged.
            return "";
        }
    }

    /**
     * Writes false or "" to every wizard key in the main preference store, clears the funnel file
     * keys in the staff store, and blanks the numbered document and quotation entries. It also
     * removes items from the lists held in DashBoardFragment_reseller, which are shared static
     * state.
     */
    public static void clearaction(){

        SharedPreferencesH8iCRM.putBoolean("smeoption",false);
        SharedPreferencesH8iCRM.putBoolean("cbchecked?",false);
        SharedPreferencesH8iCRM.putBoolean("isprobableplanapicalled?",false);
        SharedPreferencesH8iCRM.putBoolean("ismodeofpaymentapicalled?",false);
        SharedPreferencesH8iCRM.putBoolean("isdoctypeapicalled?",false);
        SharedPreferencesH8iCRM.putBoolean("isinsallationchecked?",false);
        SharedPreferencesH8iCRM.putBoolean("isstaticipchargechecked?",false);
        SharedPreferencesH8iCRM.putBoolean("isserviceareaapicalled?",false);
        SharedPreferencesH8iCRM.putBoolean("isassociatedareaapicalled?",false);
        SharedPreferencesH8iCRM.putBoolean("paymentrcvd?",false);

        // Eight per-page flags, keyed 1 to 8, are reset together with the other booleans.
        SharedPreferencesH8iCRM.putBoolean("fragemnt1opened?",false);
        SharedPreferencesH8iCRM.putBoolean("fragemnt2opened?",false);
        SharedPreferencesH8iCRM.putBoolean("fragemnt3opened?",false);
        SharedPreferencesH8iCRM.putBoolean("fragemnt4opened?",false);
        SharedPreferencesH8iCRM.putBoolean("fragemnt5opened?",false);
        SharedPreferencesH8iCRM.putBoolean("fragemnt6opened?",false);
        SharedPreferencesH8iCRM.putBoolean("fragemnt7opened?",false);
        SharedPreferencesH8iCRM.putBoolean("fragemnt8opened?",false);

        SharedPreferencesH8iCRM.putString("serviceid","");
        SharedPreferencesH8iCRM.putString("servicename","");

        SharedPreferencesH8iCRM.putString("salesrepname","");
        SharedPreferencesH8iCRM.putString("salesrepid", "");

        SharedPreferencesH8iCRM.putString("branchname","");
        SharedPreferencesH8iCRM.putString("branchid","");

        SharedPreferencesH8iCRM.putString("businesssegment_name","");
        SharedPreferencesH8iCRM.putString("businesssegment_id","");

        SharedPreferencesH8iCRM.putString("business_entityname","");
        SharedPreferencesH8iCRM.putString("business_entityid","");

        SharedPreferencesH8iCRM.putString("subscriber_categoryname","");
        SharedPreferencesH8iCRM.putString("subscriber_categoryid","");

        SharedPreferencesH8iCRM.putString("opportunityname","");
        SharedPreferencesH8iCRM.putString("opportunityid","");

        SharedPreferencesH8iCRM.putBoolean("is_existing_operator",false);
        SharedPreferencesH8iCRM.putString("ed_existing_operator","");
        SharedPreferencesH8iCRM.putString("SubscriberType","");


        SharedPreferencesH8iCRM.putString("Name","");
        SharedPreferencesH8iCRM.putString("Address","");
        SharedPreferencesH8iCRM.putString("City","");
        SharedPreferencesH8iCRM.putString("State","");
        SharedPreferencesH8iCRM.putString("Country","");
        SharedPreferencesH8iCRM.putString("zipcode","");


        SharedPreferencesH8iCRM.putString("Phone","");
        SharedPreferencesH8iCRM.putString("MOBILE","");
        SharedPreferencesH8iCRM.putString("Email","");
        SharedPreferencesH8iCRM.putString("ContactPerson","");
        SharedPreferencesH8iCRM.putString("AdditionalEmailId","");
        SharedPreferencesH8iCRM.putString("FAX","");


        SharedPreferencesH8iCRM.putString("CAF_NO","");
        SharedPreferencesH8iCRM.putString("PartnerId","");
        SharedPreferencesH8iCRM.putString("Circle","");
        SharedPreferencesH8iCRM.putString("PAN_number","");
        SharedPreferencesH8iCRM.putString("Adharcard_number","");
        SharedPreferencesH8iCRM.putString("skypeid_Or_IMId","");
        SharedPreferencesH8iCRM.putString("Date_of_Birth","");
        // Several values keep a display copy and a "_server" copy; both are blanked so neither is
        // left behind.
        SharedPreferencesH8iCRM.putString("Date_of_Birth_server","");

        SharedPreferencesH8iCRM.putString("PlanId","");
        SharedPreferencesH8iCRM.putString("SingleIPCharge","");
        SharedPreferencesH8iCRM.putString("IPQty","");
        SharedPreferencesH8iCRM.putString("StaticIPADDCOST","");
        SharedPreferencesH8iCRM.putString("ChargeId","");
        SharedPreferencesH8iCRM.putString("IPCHARGEPERIODTYPE","");
        SharedPreferencesH8iCRM.putString("InstallationCOST","");
        SharedPreferencesH8iCRM.putString("InstallationChargeId","");

        SharedPreferencesH8iCRM.putString("Installation","");
        SharedPreferencesH8iCRM.putString("Wireless_Router","");
        SharedPreferencesH8iCRM.putString("Switch_IPAddress","");
        SharedPreferencesH8iCRM.putString("Port_No","");
        SharedPreferencesH8iCRM.putString("Category","");
        SharedPreferencesH8iCRM.putString("deposite","");

        SharedPreferencesH8iCRM.putString("Received_Payment_Amount","");
        SharedPreferencesH8iCRM.putString("Payment_Type","");
        SharedPreferencesH8iCRM.putString("Payment_Date","");
        SharedPreferencesH8iCRM.putString("Payment_Date_server","");
        SharedPreferencesH8iCRM.putString("BANKTRANS_ID","");
        SharedPreferencesH8iCRM.putString("CreditCardMachineID","");
        SharedPreferencesH8iCRM.putString("CreditCardInvoiceNo","");
        SharedPreferencesH8iCRM.putString("CHQ_NO","");
        SharedPreferencesH8iCRM.putString("CHQ_DATE","");
        SharedPreferencesH8iCRM.putString("CHQ_DATE_server","");
        SharedPreferencesH8iCRM.putString("BANK","");
        SharedPreferencesH8iCRM.putString("BRANCH","");
        SharedPreferencesH8iCRM.putString("Cash_Recipt","");
        SharedPreferencesH8iCRM.putString("CHQCITY","");


        SharedPreferencesH8iCRM.putString("Discount","");


        SharedPreferencesH8iCRM.putString("ServiceArea","");
        SharedPreferencesH8iCRM.putString("LocationLevel1","");
        SharedPreferencesH8iCRM.putString("LocationLevel2","");
        SharedPreferencesH8iCRM.putString("LocationLevel3","");
        SharedPreferencesH8iCRM.putString("LocationLevel4","");
        SharedPreferencesH8iCRM.putString("LocationLevel","");

        // The funnel file keys live in the separate staff preference store, so they must be
        // cleared there and not in the main store.
        SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileName", "");
        SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelUplaodedFiles", "");
        SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileType", "");
        SharedPreferencesH8iCRM_Staff_UAN.putString("Funnelfilepath", "");

        try {
            // The bound is read from preferences on every pass and defaults to 0 when the key is
            // absent, which skips the loop. Entries are numbered from 1 in preferences, while list
            // positions start at 0.
            for (int i = 1; i <= SharedPreferencesH8iCRM.getInt("totaldocumentsuploaded", 0); i++) {
                SharedPreferencesH8iCRM.putString("docid_" + i, "");
                SharedPreferencesH8iCRM.putString("docsubid_" + i, "");
                SharedPreferencesH8iCRM.putString("filename_" + i, "");
                // Each pass calls remove(i-1) on the three static lists in
                // DashBoardFragment_reseller, so other screens reading those lists see the change.
                DashBoardFragment_reseller.docidlist.remove(i-1);
                DashBoardFragment_reseller.docsubidlist.remove(i-1);
                DashBoardFragment_reseller.filenamelist.remove(i-1);
            }
        } catch (Exception ex){
            // If any step in the loop throws, for example on a list position out of range, the
            // stored count is set to 0. This catch branch is the only place in the method that
            // writes the count.
            SharedPreferencesH8iCRM.putInt("totaldocumentsuploaded", 0);
        }

        SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileNameQUOT", "");
        SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelUplaodedFilesQUOT", "");
        SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelFileTypeQUOT", "");
        SharedPreferencesH8iCRM_Staff_UAN.putString("FunnelfilepathQUOT", "");

        try {
            // The same clearing for quotation files, using its own counter, its own numbered keys
            // and its own three lists.
            for (int i = 1; i <= SharedPreferencesH8iCRM.getInt("totaldocumentsuploadedquot", 0); i++) {
                SharedPreferencesH8iCRM.putString("quotfilename_" + i, "");
                SharedPreferencesH8iCRM.putString("quotdatetime_" + i, "");
                SharedPreferencesH8iCRM.putString("quotremark_" + i, "");
                DashBoardFragment_reseller.filenamelistQUOT.remove(i-1);
                DashBoardFragment_reseller.datetimelistQUOT.remove(i-1);
                DashBoardFragment_reseller.quotremark.remove(i-1);
            }
        } catch (Exception ex){
            SharedPreferencesH8iCRM.putInt("totaldocumentsuploadedquot", 0);
        }

        SharedPreferencesH8iCRM.putString("Remark","");


    }



    public static void saveaction(){



    }


    public static void getaction(){




    }

    /**
     * Order matters here: the rights must be reset and loaded before the adapter is created,
     * because getCount, getItem and getPageTitle read the cached flags.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_inquiry_tabbed_activity);


        // Every rights key is set false first, so a section missing from the rights list stays
        // false instead of keeping a value from an earlier run.
        SharedPreferencesH8iCRM.putBoolean("OpportunityInformationRights", false);
        SharedPreferencesH8iCRM.putBoolean("SubscriberContactDetailRights",false);
        SharedPreferencesH8iCRM.putBoolean("SubscriberAdditionalDetailRights",false);
        SharedPreferencesH8iCRM.putBoolean("PurchaseDetailsRights",false);
        SharedPreferencesH8iCRM.putBoolean("PaymentDetailsRights",false);
        SharedPreferencesH8iCRM.putBoolean("ItemDetailsRights",false);
        SharedPreferencesH8iCRM.putBoolean("LeaseLineDetailsRights",false);
        SharedPreferencesH8iCRM.putBoolean("LocationDetailsRights",false);
        SharedPreferencesH8iCRM.putBoolean("DocumentsDetailsRights", false);
        SharedPreferencesH8iCRM.putBoolean("DocumentsVerificationRights",false);
        SharedPreferencesH8iCRM.putBoolean("QuotationDetailsRights",false);

        getallrights();

        // Set up the action bar.
        final ActionBar actionBar = getActionBar();
        // getActionBar returns null when the theme has no action bar, so every use of it,
        // including inside the page listener, is guarded.
        if (actionBar != null) {
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Html.fromHtml applies the font colour to the title text.
            actionBar.setTitle(Html.fromHtml("<font color=\"#424242\">Create Inquiry</font>"));
        }



        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);


        // Keeps the selected tab in step when the user swipes. Tab selection in turn calls
        // setCurrentItem in onTabSelected, so the two stay linked both ways.
        mViewPager
                .setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        if (actionBar != null) {
                            actionBar.setSelectedNavigationItem(position);
                        }
                    }
                });

        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < mSectionsPagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title defined by
            // the adapter. Also specify this Activity object, which implements
            // the TabListener interface, as the callback (listener) for when
            // this tab is selected.
            if (actionBar != null) {
                // One tab per adapter page, added once. Changing the rights after this point does
                // not change the tabs.
                actionBar.addTab(actionBar.newTab()
                        .setText(mSectionsPagerAdapter.getPageTitle(i))
                        .setTabListener(this));
            }
        }


    }

    /**
     * Copies each known section's right from the shared DTO list into preferences, then reads
     * every flag back into the fields. An empty list leaves all flags at the false values set in
     * onCreate.
     */
    private void getallrights(){
        // funnel_rights_list

        for (int i = 0; i< DashBoardFragment_reseller.get_funnel_rights_list_dtos.size(); i++){

            String NAME = DashBoardFragment_reseller.get_funnel_rights_list_dtos.get(i).getNAME();
            int Rights = DashBoardFragment_reseller.get_funnel_rights_list_dtos.get(i).getRights();

            // Names are matched ignoring case, and names that match none of the branches are
            // skipped. If a name appears twice, the later entry overwrites the earlier one.
            if (NAME.equalsIgnoreCase("Opportunity Information")) {

                // Only a rights value of exactly 1 grants a section; 0, negative or any other
                // value stores false.
                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("OpportunityInformationRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("OpportunityInformationRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Subscriber Contact Detail")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("SubscriberContactDetailRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("SubscriberContactDetailRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Subscriber Additional Detail")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("SubscriberAdditionalDetailRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("SubscriberAdditionalDetailRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Purchase Details")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("PurchaseDetailsRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("PurchaseDetailsRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Payment Details")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("PaymentDetailsRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("PaymentDetailsRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Lease Line Details")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("LeaseLineDetailsRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("LeaseLineDetailsRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Location Details")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("LocationDetailsRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("LocationDetailsRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Item Details")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("ItemDetailsRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("ItemDetailsRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Documents Details")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("DocumentsDetailsRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("DocumentsDetailsRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Documents Verification")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("DocumentsVerificationRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("DocumentsVerificationRights", false);
                }

            } else if (NAME.equalsIgnoreCase("Quotation Details")){

                if (Rights == 1) {
                    SharedPreferencesH8iCRM.putBoolean("QuotationDetailsRights", true);
                } else{
                    SharedPreferencesH8iCRM.putBoolean("QuotationDetailsRights", false);
                }

            }

        }

        // Reading back with a false default means a key that was never written also counts as not
        // granted.
        opportunityrights = SharedPreferencesH8iCRM.getBoolean("OpportunityInformationRights", false);
        contactrights = SharedPreferencesH8iCRM.getBoolean("SubscriberContactDetailRights",false);
        additionalcontactyrights = SharedPreferencesH8iCRM.getBoolean("SubscriberAdditionalDetailRights", false);
        purchaserights = SharedPreferencesH8iCRM.getBoolean("PurchaseDetailsRights", false);
        paymentrights = SharedPreferencesH8iCRM.getBoolean("PaymentDetailsRights", false);
        itemrights = SharedPreferencesH8iCRM.getBoolean("ItemDetailsRights", false);
        leaselinerights = SharedPreferencesH8iCRM.getBoolean("LeaseLineDetailsRights", false);
        locationrights =  SharedPreferencesH8iCRM.getBoolean("LocationDetailsRights",false);
        documentrights = SharedPreferencesH8iCRM.getBoolean("DocumentsDetailsRights", false);
        docverifyrights = SharedPreferencesH8iCRM.getBoolean("DocumentsVerificationRights", false);
        quotationrights = SharedPreferencesH8iCRM.getBoolean("QuotationDetailsRights",false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up in the action bar is handled as Back, so both leave the same way.
        switch (item.getItemId()) {

            case android.R.id.home:
                // There is no break, but this is the only case, so control simply goes on to
                // return the superclass result.
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the default back handling, then explicitly opens MainActivity_staff with a left-slide
     * animation and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(MyApplication.getAppContext(), MainActivity_staff.class));
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    /**
     * Moves the pager to the tapped tab's position; tab and page positions match because the tabs
     * were built from the same adapter.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // When the given tab is selected, switch to the corresponding page in
        // the ViewPager.
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
    }


}
