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

/** Inquiries (J27-J30): the funnel preload, inquiry list and detail, quick inquiry, and the wizard. */
public class FunnelTest extends StandInTest {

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
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Clicks the main screen's drawer row with the given title. */
    private static void openDrawerEntry(Activity main, String title) throws Exception {
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (title.equals(((NavDrawerItem_reseller) drawer.getAdapter().getItem(i)).getTitle())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no drawer entry " + title);
    }

    /** The dashboard's alarm fires: AlarmReceiver starts apiwebservice_Service, which is run here. */
    private void runPreload() throws Exception {
        AlarmManager alarms = (AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(apiwebservice_Service.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(apiwebservice_Service.class, service).create().get().onHandleIntent(service);
    }

    private JSONArray funnels() throws Exception {
        return server.data.getJSONArray("funnels");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Chooses a spinner entry as a user does; the next layout pass reports it to the listener. */
    private static void choose(Activity a, int id, int position) throws Exception {
        ((Spinner) a.findViewById(id)).setSelection(position);
        settle();
    }

    /** Lets the main looper run its tasks and a few frames (layout passes). */
    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void inquiryListShowsTheInquiriesAndARowOpensItsDetail() throws Exception {
        Activity main = startMain();
        openDrawerEntry(main, "Inquiry");
        ListView list = main.findViewById(R.id.lv_old_inquiry_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("Sunita Patil"));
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
        JSONObject stored = funnels().getJSONObject(2).getJSONObject("Funnel");
        assertEquals("9811122233", stored.getString("MobileNo"));
        assertEquals("Broadband", stored.getString("ServiceType"));
        ListView list = main.findViewById(R.id.lv_old_inquiry_list);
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
        main.findViewById(R.id.bt_submit_inquiry).performClick();
        waitFor(() -> true);
        assertEquals("Enter Name", ((android.widget.TextView) main.findViewById(R.id.ed_inquiry_name_title_error)).getText().toString());
        type(main, R.id.ed_inquiry_name_title, "Kiran Rao");
        type(main, R.id.ed_inquiry_mob_no, "98111");
        main.findViewById(R.id.bt_submit_inquiry).performClick();
        waitFor(() -> true);
        assertEquals("10 Digit Require ", ((android.widget.TextView) main.findViewById(R.id.ed_inquiry_mob_no_error)).getText().toString());
        assertEquals(2, funnels().length());
    }

    /** Opens the wizard from the inquiry list's "+", once the preload has run. */
    private ActivityController<Create_inquiry_tabbed_activity> openWizard(Activity main) throws Exception {
        runPreload();
        openDrawerEntry(main, "Inquiry");
        main.findViewById(R.id.bt_add_new_inquiry).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Create_inquiry_tabbed_activity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static void tab(Activity wizard, int position) throws Exception {
        wizard.getActionBar().setSelectedNavigationItem(position);
        settle();
    }

}
