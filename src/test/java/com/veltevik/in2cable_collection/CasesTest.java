/*
 * Robolectric tests that drive the case screens through the main activity. Each test opens the
 * dashboard, taps a tile, and waits until the case fragment has filled its list. It then reads row
 * texts, clicks rows or buttons, and builds any started activity from its captured Intent. The
 * static helpers idle, shown, caseRows, select, caseList and openCase are shared by the tests.
 * openCase and caseRows read the list view that caseList waits to see filled, so caseList has to
 * run first. Results are checked both on screen and in the server's stored cases, so a new case or
 * a status change is seen where it is kept.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.veltevik.in2cable_collection.activity.Add_Payment_Collection_Activity;
import com.veltevik.in2cable_collection.activity.Case_Customer_List_Activity_staff;
import com.veltevik.in2cable_collection.activity.Change_Case_status_Activity;
import com.veltevik.in2cable_collection.activity.Customer_purchase_plan_Activity;
import com.veltevik.in2cable_collection.activity.FollowUp_Activity;
import com.veltevik.in2cable_collection.activity.OldCaseDetail_Activity_staff;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.fragment.CaseFragment_reseller;
import com.veltevik.in2cable_collection.fragment.CreateCaseFragment_reseller;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cases and promise-to-pay, reached from the dashboard's tiles. */
public class CasesTest extends StandInTest {

    /**
     * Routes every wait in this class, including those made from its static helpers, through
     * RenewalsTest.waitFor.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        RenewalsTest.waitFor(condition);
    }

    /** No progress dialog is up: the screen has loaded and takes taps again. */
    static boolean idle() {
        // A dismissed dialog can still be the latest one recorded, so isShowing is checked as well
        // as null.
        return ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    /**
     * Returns the fragment now in frame_container, or null if there is none. Tests use instanceof
     * on it to tell which screen is up.
     */
    static Fragment shown(Activity main) {
        return main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    /** The texts of the case list's rows, one row a line. */
    static String caseRows(Activity main) {
        ListView list = main.findViewById(R.id.lv_old_case_list);
        // Returns "" both before the adapter is set and while ll_detail_old_case is hidden, for
        // example when a search shows the empty panel. A wait on non-empty rows therefore means a
        // loaded list that is also visible.
        if (list.getAdapter() == null || main.findViewById(R.id.ll_detail_old_case).getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh, with no convertView. Its newlines are flattened so that
            // one row stays on one line.
            out.append(texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /** Picks a spinner entry and waits for the case search it starts. */
    static void select(Activity main, int spinner, int position) throws Exception {
        RenewalsTest.settle(() -> ((Spinner) main.findViewById(spinner)).setSelection(position));
    }

    /** Opens the case list from the dashboard tile: "ll_caselist" (by reason) or "ll_ptp" (promise-to-pay). */
    static Activity caseList(StandInTest test, int tile) throws Exception {
        Activity main = test.startMain();
        // The drawer's Home entry brings up the dashboard whose tiles are clicked next.
        RenewalsTest.openDrawer(main, "Home");
        // The tile is clicked only once it is inflated and no progress dialog is showing.
        waitFor(() -> main.findViewById(tile) != null && idle());
        main.findViewById(tile).performClick();
        // Both conditions must hold, so a tile whose list holds no cases never satisfies this
        // wait.
        waitFor(() -> shown(main) instanceof CaseFragment_reseller && !caseRows(main).isEmpty());
        return main;
    }

    /** Opens the detail of the case row holding this text. */
    static Activity openCase(Activity main, String text) throws Exception {
        ListView list = main.findViewById(R.id.lv_old_case_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter rather than read from the screen, so rows scrolled
            // out of view are searched too.
            View row = list.getAdapter().getView(i, null, list);
            // The first row whose text contains the string is used, and later matches are ignored.
            if (texts(row).contains(text)) {
                // The click goes to the row's ll_main_card view, not through
                // ListView.performItemClick.
                row.findViewById(R.id.ll_main_card).performClick();
                // Robolectric records started activities instead of launching them.
                // getNextStartedActivity removes the intent from the queue, so the next call sees
                // a newer one.
                Intent detail = shadowOf(main).getNextStartedActivity();
                assertEquals(OldCaseDetail_Activity_staff.class.getName(), detail.getComponent().getClassName());
                // setup takes the detail activity through create, start, resume and visible, using
                // the intent the list produced.
                return Robolectric.buildActivity(OldCaseDetail_Activity_staff.class, detail).setup().get();
            }
        }
        // Reached only when no row's text contains the string.
        throw new AssertionError("no case row " + text);
    }

    /** The promise-to-pay list filters by follow-up day; rows open the case detail. */
    @Test
    public void ptpListFiltersByFollowUpDay() throws Exception {
        // The ll_ptp tile opens the list in promise-to-pay mode.
        Activity main = caseList(this, R.id.ll_ptp);
        String all = caseRows(main);
        // The full row text is the failure message, so a mismatch shows what the list held.
        assertTrue(all, all.contains("amit.patil") && all.contains("john.dsouza") && all.contains("arjun.mehta"));
        assertFalse(all, all.contains("farah.khan"));

        // Position 2 of case_reason_spinner3 leaves amit.patil alone. Position 3, below, leaves
        // john.dsouza without amit.patil.
        select(main, R.id.case_reason_spinner3, 2);
        assertTrue(caseRows(main).contains("amit.patil"));
        assertFalse(caseRows(main).contains("john.dsouza"));
        assertFalse(caseRows(main).contains("arjun.mehta"));
        select(main, R.id.case_reason_spinner3, 3);
        assertTrue(caseRows(main).contains("john.dsouza"));
        assertFalse(caseRows(main).contains("amit.patil"));

        // A search that finds nothing shows the empty panel; the next one that finds rows shows only the rows.
        View empty = main.findViewById(R.id.ll_no_detail_found_oldcase);
        ((EditText) main.findViewById(R.id.case_search_view)).setText("farah.khan");
        // The click runs inside settle so the search result is applied before the empty panel's
        // visibility is read.
        RenewalsTest.settle(() -> main.findViewById(R.id.ll_case_search_button).performClick());
        // With the empty panel shown, caseRows returns "" because the detail panel is hidden.
        assertEquals(View.VISIBLE, empty.getVisibility());
        ((EditText) main.findViewById(R.id.case_search_view)).setText("");
        // An empty search text is run again with spinner position 3 still selected, which is why
        // john.dsouza comes back.
        RenewalsTest.settle(() -> main.findViewById(R.id.ll_case_search_button).performClick());
        assertTrue(caseRows(main).contains("john.dsouza"));
        // The empty panel is gone again, so the earlier empty result leaves no stale state.
        assertEquals(View.GONE, empty.getVisibility());

        Activity detail = openCase(main, "john.dsouza");
        // john.dsouza's case carries ticket TKT-5002.
        assertTrue(texts(detail).contains("TKT-5002"));
    }

    /** A case created for a customer picked from the list shows in the case list under its reason. */
    @Test
    public void createdCaseShowsUnderItsReason() throws Exception {
        // The ll_caselist tile opens the list by reason rather than promise-to-pay.
        Activity main = caseList(this, R.id.ll_caselist);
        // sunita.rao has no case yet, so her row later can only come from this submit.
        assertFalse(caseRows(main).contains("sunita.rao"));
        main.findViewById(R.id.bt_add_new_case).performClick();
        // The reason spinner's adapter is filled after the fragment is shown, so both conditions
        // are awaited.
        waitFor(() -> shown(main) instanceof CreateCaseFragment_reseller
                && ((Spinner) main.findViewById(R.id.case_reason_spinner)).getAdapter() != null);
        Spinner reasons = main.findViewById(R.id.case_reason_spinner);
        assertEquals(2, reasons.getAdapter().getCount());

        // Tapping the username field starts the customer picker activity.
        main.findViewById(R.id.ed_case_username_title).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the picker can be recreated below.
        ActivityController<Case_Customer_List_Activity_staff> controller = Robolectric.buildActivity(Case_Customer_List_Activity_staff.class, pick).setup();
        waitFor(() -> ((ListView) controller.get().findViewById(R.id.list_view)).getCount() > 0);
        // Turned while offline: the list comes back from the saved state, and a row still gives its account.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is cleared only around recreate, so the rebuilt picker is created
        // with no connection. The saved info is put back straight after, so later steps run online
        // again.
        shadowOf(cm).setActiveNetworkInfo(null);
        controller.recreate();
        shadowOf(cm).setActiveNetworkInfo(network);
        // After recreate, controller.get returns the new instance, so its list view is looked up
        // afresh.
        Activity picker = controller.get();
        ListView customers = picker.findViewById(R.id.list_view);
        waitFor(() -> customers.getAdapter() != null && customers.getAdapter().getCount() > 0);
        for (int i = 0; i < customers.getAdapter().getCount(); i++) {
            View row = customers.getAdapter().getView(i, null, customers);
            // An exact trimmed match picks sunita.rao's row and not a row that merely contains the
            // name.
            if (texts(row).trim().equals("sunita.rao")) customers.performItemClick(row, i, i);
        }
        // Picking a customer finishes the picker.
        assertTrue(picker.isFinishing());
        shown(main).onResume(); // back on the main screen, the form takes the picked customer

        // The picked customer fills both the username and the mobile number fields.
        assertEquals("sunita.rao", ((EditText) main.findViewById(R.id.ed_case_username_title)).getText().toString());
        assertEquals("9822001002", ((EditText) main.findViewById(R.id.ed_case_user_mobile_no)).getText().toString());
        ((EditText) main.findViewById(R.id.ed_case_reason_title)).setText("Promised to pay on Monday");
        reasons.setSelection(0);
        // Choosing reason 0 reveals ll_select_pickup_title. Submitting only after it shows means
        // the form has reacted to the selection.
        waitFor(() -> main.findViewById(R.id.ll_select_pickup_title).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.bt_submit_case).performClick();

        // After the submit, the case list fragment returns and shows the new row.
        waitFor(() -> shown(main) instanceof CaseFragment_reseller && caseRows(main).contains("sunita.rao"));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Case created"));
        // The stored case for sunita.rao has followup_day 0.
        assertEquals(0, server.find("cases", "USERID", "sunita.rao").getInt("followup_day"));
    }

    /** Create case refuses an empty title, and nothing is sent. */
    @Test
    public void createCaseRefusesAnEmptyTitle() throws Exception {
        Activity main = startMain();
        RenewalsTest.openDrawer(main, "Home");
        waitFor(() -> main.findViewById(R.id.ll_dashboard_newcase_tab) != null && idle());
        // The create form is reached from the dashboard's new-case tab here, not from the case
        // list.
        main.findViewById(R.id.ll_dashboard_newcase_tab).performClick();
        waitFor(() -> shown(main) instanceof CreateCaseFragment_reseller
                && ((Spinner) main.findViewById(R.id.case_reason_spinner)).getAdapter() != null);
        ((EditText) main.findViewById(R.id.ed_case_user_mobile_no)).setText("9822001002");
        ((EditText) main.findViewById(R.id.ed_case_user_email_id)).setText("sunita@example.com");
        ((Spinner) main.findViewById(R.id.case_reason_spinner)).setSelection(1);
        // The condition holds at once, so the call does only whatever processing waitFor runs
        // before its first check.
        waitFor(() -> true);
        // The count is taken after the form settles, so equality after the submit means no case
        // was added.
        int cases = server.list("cases").length();

        main.findViewById(R.id.bt_submit_case).performClick();
        waitFor(() -> true);
        assertEquals("Enter title", ((TextView) main.findViewById(R.id.ed_case_reason_title_error)).getText().toString());
        // The refusal also moves focus to the title field.
        assertTrue(main.findViewById(R.id.ed_case_reason_title).hasFocus());
        assertEquals(cases, server.list("cases").length());
    }

    /** In promise-to-pay mode the detail offers follow-up, payment and plan purchase. */
    @Test
    public void caseDetailActions() throws Exception {
        Activity main = caseList(this, R.id.ll_ptp);
        Activity detail = openCase(main, "amit.patil");
        assertTrue(texts(detail).contains("Amit Patil"));
        // All four floating action items are shown in promise-to-pay mode.
        for (int fab : new int[]{R.id.menu_change_case_status, R.id.menu_followup, R.id.menu_case_payment_collection, R.id.menu_case_purchase_plan}) {
            assertEquals(View.VISIBLE, detail.findViewById(fab).getVisibility());
        }

        detail.findViewById(R.id.menu_followup).performClick();
        Intent followUp = shadowOf(detail).getNextStartedActivity();
        // The follow-up screen receives amit.patil's ticket as caseIDforFollow.
        assertEquals("TKT-5001", followUp.getStringExtra("caseIDforFollow"));
        Activity follow = Robolectric.buildActivity(FollowUp_Activity.class, followUp).setup().get();
        // The follow-up date field starts at today's date in dd-MM-yyyy form and is trimmed before
        // comparing.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()),
                ((TextView) follow.findViewById(R.id.ed_fp_choose_date)).getText().toString().trim());

        detail = openCase(main, "amit.patil");
        detail.findViewById(R.id.menu_case_payment_collection).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(Add_Payment_Collection_Activity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives the customer id as User_Id.
        assertEquals("amit.patil", pay.getStringExtra("User_Id"));

        // A new variable is needed because detail is reassigned above, and the lambda below may
        // capture only effectively final locals.
        Activity detail2 = openCase(main, "amit.patil");
        detail2.findViewById(R.id.menu_case_purchase_plan).performClick();
        // Unlike the other actions, the purchase intent appears only after a wait, so it is peeked
        // without being taken until it is present.
        waitFor(() -> shadowOf(detail2).peekNextStartedActivity() != null);
        Intent purchase = shadowOf(detail2).getNextStartedActivity();
        assertEquals(Customer_purchase_plan_Activity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("Home 20 Mbps", purchase.getStringExtra("plan"));
        // The plan purchase also writes "no" under "expired?" and the customer id under the
        // User_ID key into shared preferences.
        assertEquals("no", SharedPreferencesH8iCRM.getString("expired?", ""));
        assertEquals("amit.patil", SharedPreferencesH8iCRM.getString(main.getString(R.string.User_ID), ""));
    }

    /** A submit without a pick sends the status that the spinner shows first. */
    @Test
    public void statusChangeWithoutAPickSendsTheShownStatus() throws Exception {
        // amit.patil's case is TKT-5001, the ticket read back at the end.
        Activity detail = openCase(caseList(this, R.id.ll_caselist), "amit.patil");
        detail.findViewById(R.id.menu_change_case_status).performClick();
        Activity status = Robolectric.buildActivity(Change_Case_status_Activity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        MaterialSpinner statuses = status.findViewById(R.id.spstatus);
        // Submitting is only meaningful once all five statuses are loaded.
        waitFor(() -> statuses.getItems() != null && statuses.getItems().size() == 5);
        status.findViewById(R.id.bt_c_case_submit).performClick();
        waitFor(status::isFinishing);
        // The expected value is the spinner's displayed text, so the test holds whichever status
        // is listed first.
        assertEquals(statuses.getText().toString(), server.find("cases", "Ticket", "TKT-5001").getString("Status"));
    }

    /** A status change moves the case from the "Unassigned" filter to the "Completed" one. */
    @Test
    public void statusChangeMovesTheCaseBetweenTypeFilters() throws Exception {
        Activity main = caseList(this, R.id.ll_caselist);
        // Position 1 of case_type_spinner lists unassigned cases and excludes john.dsouza.
        select(main, R.id.case_type_spinner, 1);
        assertFalse(caseRows(main).contains("john.dsouza"));
        Activity detail = openCase(main, "amit.patil");
        detail.findViewById(R.id.menu_change_case_status).performClick();
        Intent change = shadowOf(detail).getNextStartedActivity();
        Activity status = Robolectric.buildActivity(Change_Case_status_Activity.class, change).setup().get();
        MaterialSpinner statuses = status.findViewById(R.id.spstatus);
        waitFor(() -> statuses.getItems() != null && statuses.getItems().size() == 5);
        // MaterialSpinner shows its choices in its own ListView, and an item click there sets the
        // spinner's text.
        ListView choices = statuses.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // The status is chosen by label, so the order of the five statuses does not matter.
            if (String.valueOf(choices.getAdapter().getItem(i)).equals("Completed")) choices.performItemClick(null, i, i);
        }
        assertEquals("Completed", statuses.getText().toString());
        status.findViewById(R.id.bt_c_case_submit).performClick();
        waitFor(status::isFinishing);
        assertEquals("Completed", server.find("cases", "Ticket", "TKT-5001").getString("Status"));

        // After the change, amit.patil is listed under position 2.
        select(main, R.id.case_type_spinner, 2);
        assertTrue(caseRows(main).contains("amit.patil"));
        select(main, R.id.case_type_spinner, 1);
        assertFalse(caseRows(main).contains("amit.patil"));
        // arjun.mehta stays under position 1, so the filter still returns rows and amit.patil's
        // absence is not just an empty list.
        assertTrue(caseRows(main).contains("arjun.mehta"));
    }
}
