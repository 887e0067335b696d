/*
 * Robolectric tests of the inquiry screens. Drawer entries open the inquiry list and the quick
 * inquiry form. A scheduled alarm drives a preload that fills static lists on
 * DashBoardFragment_reseller, and a seven-tab wizard collects a full inquiry. Results are checked
 * on screen and in the server's funnels and funnel_uploads arrays. The wizard depends on the
 * preload, so openWizard runs it first. Spinner selection follows real Android timing through a
 * system property set before and cleared after each test. choose, tab and settle idle the main
 * looper so that selections and tab changes reach their listeners.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.veltevik.in2cable_collection.activity.Create_inquiry_tabbed_activity;
import com.veltevik.in2cable_collection.activity.InquiryDetail_Activity_staff;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.fragment.DashBoardFragment_reseller;
import com.veltevik.in2cable_collection.slidingmenu.model.NavDrawerItem_reseller;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inquiries: the funnel preload, inquiry list and detail, quick inquiry, and the wizard. */
public class FunnelTest extends StandInTest {

    /**
     * The application supplies the alarm manager, the started-service queue and the files
     * directory used below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Spinners report selections as Android does (from layout, never an invalid position), not
     * at once on every setSelection as Robolectric's default spinner shadow does.
     */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        // The property is cleared so that other test classes get Robolectric's default spinner
        // shadow.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Clicks the main screen's drawer row with the given title. */
    private static void openDrawerEntry(Activity main, String title) throws Exception {
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            // The title is matched exactly against each NavDrawerItem_reseller.
            if (title.equals(((NavDrawerItem_reseller) drawer.getAdapter().getItem(i)).getTitle())) {
                // The click is sent through the ListView with a freshly inflated row view.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                // Lets the work started by the click run before returning.
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    /** The dashboard's alarm fires: AlarmReceiver starts apiwebservice_Service, which is run here. */
    private void runPreload() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // The scheduled alarm's PendingIntent is fired directly instead of advancing the clock.
        // This requires that startMain has already scheduled an alarm.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        // Firing the alarm starts the service on the application, so the wait watches the
        // application's service queue.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(apiwebservice_Service.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run an IntentService's work by itself, so onHandleIntent is called
        // on the built service, synchronously on the test thread.
        Robolectric.buildIntentService(apiwebservice_Service.class, service).create().get().onHandleIntent(service);
    }

    private JSONArray funnels() throws Exception {
        // Reads the server's live data, so a later call sees inquiries stored after earlier
        // actions.
        return server.data.getJSONArray("funnels");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Chooses a spinner entry as a user does; the next layout pass reports it to the listener. */
    private static void choose(Activity a, int id, int position) throws Exception {
        ((Spinner) a.findViewById(id)).setSelection(position);
        // With real spinner selection, the listener fires only during a later layout pass, which
        // settle lets happen.
        settle();
    }

    /** Lets the main looper run its tasks and a few frames (layout passes). */
    private static void settle() throws Exception {
        // Five rounds of 50 ms each advance the main looper by 250 ms in total.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void preloadFillsTheFunnelListsAndSetsTheFlag() throws Exception {
        startMain();
        // The flag is false after startMain alone, so true later can only come from the preload.
        assertFalse(SharedPreferencesH8iCRM.getBoolean("apicallsdone?", false));
        runPreload();
        assertTrue(SharedPreferencesH8iCRM.getBoolean("apicallsdone?", false));
        // The preload leaves 3 service types with Broadband first, 11 rights, meena as the second
        // sales rep, "500" as the first installation charge, and a non-empty partner list.
        assertEquals(3, DashBoardFragment_reseller.get_funnelServiceTypeList_dtos.size());
        assertEquals("Broadband", DashBoardFragment_reseller.get_funnelServiceTypeList_dtos.get(0).getNAME());
        assertEquals(11, DashBoardFragment_reseller.get_funnel_rights_list_dtos.size());
        assertEquals("meena", DashBoardFragment_reseller.get_funnelSalesRep_list_dtos.get(1).getNAME());
        assertEquals("500", DashBoardFragment_reseller.get_funnelInstallationchargeList_dtos.get(0).getcharge());
        assertFalse(DashBoardFragment_reseller.getpartnerlist_dtos.isEmpty());
    }

    @Test
    public void inquiryListShowsTheInquiriesAndARowOpensItsDetail() throws Exception {
        Activity main = startMain();
        openDrawerEntry(main, "Inquiry");
        ListView list = main.findViewById(R.id.lv_old_inquiry_list);
        waitFor(() -> list.getAdapter() != null);
        // The server starts with two inquiries, and Sunita Patil's is in the first row.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("Sunita Patil"));
        // The click goes to the row's card view, and the detail is built from the recorded intent.
        row.findViewById(R.id.ll_main_card).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(InquiryDetail_Activity_staff.class, detail).setup().get();
        String screen = texts(shown);
        assertTrue(screen, screen.contains("9822003300") && screen.contains("Home 50 Mbps") && screen.contains("Nashik Road")
                && screen.contains("Meena Shah"));
    }

    @Test
    public void quickInquiryIsCreatedAndShowsInTheList() throws Exception {
        Activity main = startMain();
        openDrawerEntry(main, "Submit Inquiry");
        type(main, R.id.ed_inquiry_name_title, "Kiran Rao");
        type(main, R.id.ed_inquiry_address_title, "Canal Road");
        type(main, R.id.ed_inquiry_city, "Pune");
        type(main, R.id.ed_inquiry_mob_no, "9811122233");
        type(main, R.id.ed_inquiry_email, "kiran@example.com");
        main.findViewById(R.id.bt_submit_inquiry).performClick();
        waitFor(() -> main.findViewById(R.id.lv_old_inquiry_list) != null
                && ((ListView) main.findViewById(R.id.lv_old_inquiry_list)).getAdapter() != null);
        // The new inquiry is stored at index 2, after the two existing ones.
        JSONObject stored = funnels().getJSONObject(2).getJSONObject("Funnel");
        assertEquals("9811122233", stored.getString("MobileNo"));
        // The form sets no service type, yet the stored record carries Broadband.
        assertEquals("Broadband", stored.getString("ServiceType"));
        ListView list = main.findViewById(R.id.lv_old_inquiry_list);
        // The list grows to three rows, with the newest in row 0.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("Kiran Rao"));
    }

    @Test
    public void quickInquiryWithoutNameOrValidMobileIsRefused() throws Exception {
        Activity main = startMain();
        openDrawerEntry(main, "Submit Inquiry");
        type(main, R.id.ed_inquiry_address_title, "Canal Road");
        type(main, R.id.ed_inquiry_city, "Pune");
        type(main, R.id.ed_inquiry_mob_no, "9811122233");
        // The name is left empty, so the refusal names it first.
        main.findViewById(R.id.bt_submit_inquiry).performClick();
        waitFor(() -> true);
        assertEquals("Enter Name", ((android.widget.TextView) main.findViewById(R.id.ed_inquiry_name_title_error)).getText().toString());
        type(main, R.id.ed_inquiry_name_title, "Kiran Rao");
        // A five-digit mobile is refused with "10 Digit Require ", trailing space included.
        type(main, R.id.ed_inquiry_mob_no, "98111");
        main.findViewById(R.id.bt_submit_inquiry).performClick();
        waitFor(() -> true);
        assertEquals("10 Digit Require ", ((android.widget.TextView) main.findViewById(R.id.ed_inquiry_mob_no_error)).getText().toString());
        // Neither refused submit stored anything, so there are still two inquiries.
        assertEquals(2, funnels().length());
    }

    /** Opens the wizard from the inquiry list's "+", once the preload has run. */
    private ActivityController<Create_inquiry_tabbed_activity> openWizard(Activity main) throws Exception {
        // The wizard depends on the preloaded lists, so the preload runs before the wizard opens.
        runPreload();
        openDrawerEntry(main, "Inquiry");
        main.findViewById(R.id.bt_add_new_inquiry).performClick();
        // peekNextStartedActivity waits without taking the intent, and getNextStartedActivity then
        // takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Create_inquiry_tabbed_activity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void tab(Activity wizard, int position) throws Exception {
        // Tabs are switched through the action bar's navigation, then settle lets the new tab's
        // page build.
        wizard.getActionBar().setSelectedNavigationItem(position);
        settle();
    }

    @Test
    public void fullInquiryThroughTheWizardIsSavedAndListed() throws Exception {
        Activity main = startMain();
        Activity first = openWizard(main).get();
        // Branch position 1 is chosen before leaving, to check below that it is kept.
        choose(first, R.id.sp_branch_name, 1);
        // Left and opened again, the first page shows the branch chosen there and keeps it.
        first.onBackPressed();
        main.findViewById(R.id.bt_add_new_inquiry).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<Create_inquiry_tabbed_activity> controller = Robolectric.buildActivity(Create_inquiry_tabbed_activity.class, shadowOf(main).getNextStartedActivity()).setup();
        Activity wizard = controller.get();
        assertEquals(7, wizard.getActionBar().getTabCount());
        // Lets the restored selection be laid out before it is read.
        settle();
        // The reopened wizard shows branch position 1 again, which is saved later as BranchName
        // "2".
        assertEquals(1, ((Spinner) wizard.findViewById(R.id.sp_branch_name)).getSelectedItemPosition());

        choose(wizard, R.id.sp_service_type, 0);
        tab(wizard, 1);
        type(wizard, R.id.ed_subscriber_name, "Nikhil Deshmukh");
        type(wizard, R.id.ed_subscriber_address, "5 Law College Road");
        type(wizard, R.id.ed_subscriber_city, "Pune");
        type(wizard, R.id.ed_subscriber_mobileno, "9890011122");
        type(wizard, R.id.ed_subscriber_email, "nikhil@example.com");
        tab(wizard, 2);
        // Choosing partner 0 leads to the reseller adapter and the probable-plan call, both
        // awaited next.
        choose(wizard, R.id.sp_partner_name, 0);
        waitFor(() -> ((Spinner) wizard.findViewById(R.id.sp_reseller_name)).getAdapter() != null);
        waitFor(() -> SharedPreferencesH8iCRM.getBoolean("isprobableplanapicalled?", false));

        tab(wizard, 3);
        // Probable plan position 1 is saved as PlanId "102".
        choose(wizard, R.id.sp_probable_plan, 1);
        ((CheckBox) wizard.findViewById(R.id.cb_installation_charge)).setChecked(true);
        choose(wizard, R.id.sp_item, 0);
        type(wizard, R.id.ed_item_price, "1500");
        // Price 1500 times quantity 2 is saved as TotalAmt "3000.0".
        type(wizard, R.id.ed_item_qty, "2");
        wizard.findViewById(R.id.bt_add_item).performClick();

        tab(wizard, 4);
        choose(wizard, R.id.sp_service_area, 0);
        // Associated level 4 brings up four location spinners. The first is saved as
        // LocationLevel1 "101" and the fourth as LocationLevel4 "401".
        choose(wizard, R.id.sp_associated_level, 4);
        int[] levels = {R.id.sp_location_level1, R.id.sp_location_level2, R.id.sp_location_level3, R.id.sp_location_level4};
        for (int level : levels) {
            // Each level's entries are awaited before its first entry is chosen.
            waitFor(() -> ((Spinner) wizard.findViewById(level)).getCount() > 0);
            choose(wizard, level, 0);
        }

        tab(wizard, 5);
        choose(wizard, R.id.sp_document_type, 0);
        // Document type 0 offers two sub types, and position 1 is saved as docsubid "12".
        waitFor(() -> ((Spinner) wizard.findViewById(R.id.sp_sub_document_type)).getCount() == 2);
        choose(wizard, R.id.sp_sub_document_type, 1);
        // A small file in the app's files directory serves as the document to upload, and its
        // bytes are compared at the end.
        File file = new File(app.getFilesDir(), "pan card.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PAN ABCDE1234F".getBytes("UTF-8"));
        }
        wizard.findViewById(R.id.ed_select_a_file).performClick();
        // The chooser is taken from the for-result queue, and the file's URI is delivered as its
        // result.
        Intent chooser = shadowOf(wizard).getNextStartedActivityForResult().intent;
        shadowOf(wizard).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The controller is paused and resumed after the result, as happens when returning from a
        // chooser.
        controller.pause().resume();
        wizard.findViewById(R.id.bt_upload_file).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The static filenamelist gains one entry once the upload is recorded.
        waitFor(() -> DashBoardFragment_reseller.filenamelist.size() == 1);

        tab(wizard, 6);
        type(wizard, R.id.ed_remark, "Wants installation this week");
        wizard.findViewById(R.id.bt_submit_inquiry_final).performClick();
        // The submit finishes the wizard when it is accepted.
        waitFor(wizard::isFinishing);

        // The wizard's inquiry is stored at index 2, after the two existing ones.
        JSONObject saved = funnels().getJSONObject(2);
        JSONObject f = saved.getJSONObject("Funnel");
        assertEquals("Nikhil Deshmukh", f.getString("Name"));
        assertEquals("9890011122", f.getString("MOBILE"));
        assertEquals("1", f.getString("ServiceType"));
        assertEquals("2", f.getString("BranchName"));
        assertEquals("102", f.getString("PlanId"));
        assertEquals("500", f.getString("InstallationCOST"));
        assertEquals("1", f.getString("ServiceArea"));
        assertEquals("101", f.getString("LocationLevel1"));
        assertEquals("401", f.getString("LocationLevel4"));
        assertEquals("Wants installation this week", f.getString("Remark"));
        JSONObject item = saved.getJSONArray("items").getJSONObject(0);
        assertEquals("11", item.getString("ItemId"));
        assertEquals("3000.0", item.getString("TotalAmt"));
        JSONObject doc = saved.getJSONArray("documents").getJSONObject(0);
        assertEquals("12", doc.getString("docsubid"));
        assertEquals(1, server.data.getJSONArray("funnel_uploads").length());
        JSONObject upload = server.data.getJSONArray("funnel_uploads").getJSONObject(0);
        // The document's filename and the upload's key are the same string, ending in "_pan
        // card.pdf".
        assertEquals(doc.getString("filename"), upload.getString("key"));
        assertTrue(upload.getString("key").endsWith("_pan card.pdf"));
        // The upload is tied to the stored inquiry through its id.
        assertEquals(saved.getInt("id"), upload.getInt("funnel_id"));
        // The upload content is Base64 of the file bytes, so decoding gives back the text written
        // above.
        assertEquals("PAN ABCDE1234F", new String(Base64.getDecoder().decode(upload.getString("content")), "UTF-8"));

        openDrawerEntry(main, "Inquiry");
        ListView list = main.findViewById(R.id.lv_old_inquiry_list);
        // The list now holds three inquiries, with the wizard's one in row 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        String row = texts(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("Nikhil Deshmukh") && row.contains("9890011122"));
    }

    @Test
    public void finalPageRefusesAnInquiryWithoutSubscriberName() throws Exception {
        Activity main = startMain();
        Activity wizard = openWizard(main).get();
        choose(wizard, R.id.sp_service_type, 0);
        tab(wizard, 1);
        // Only the address is typed, so the subscriber name stays empty.
        type(wizard, R.id.ed_subscriber_address, "5 Law College Road");
        // The wizard jumps straight to the last tab, skipping the pages between.
        tab(wizard, 6);
        wizard.findViewById(R.id.bt_submit_inquiry_final).performClick();
        waitFor(() -> true);
        // The refusal is a toast naming step 2, where the subscriber name is entered.
        assertEquals("Please enter subscriber name at step 2", ShadowToast.getTextOfLatestToast());
        assertEquals(2, funnels().length());
        // A refused submit leaves the wizard open and stores nothing.
        assertFalse(wizard.isFinishing());
    }
}
