/*
 * Exercises the staff app's renewal lists, plan purchase, subscriber counts and plan search by
 * clicking through real activities under Robolectric. It checks the results both on screen and in
 * the server's customer records. The shared helpers drive the flow: openDrawer picks a screen,
 * openRenewal and choosePlan move through a renewal, and confirm answers the purchase dialog.
 * waitFor and settle run the app's background tasks: waitFor uses the shared TASKS executor, while
 * settle and choosePlan swap in their own executor for a while and always put TASKS back.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltevik.in2cable_collection.activity.Add_Direct_Payment_Collection_Activity;
import com.veltevik.in2cable_collection.activity.Customer_purchase_plan_Activity;
import com.veltevik.in2cable_collection.activity.MainActivity_staff;
import com.veltevik.in2cable_collection.activity.Payment_PrintRecipe_DetailActivity;
import com.veltevik.in2cable_collection.activity.UpcomingRenewalDetail_Activity_staff;
import com.veltevik.in2cable_collection.constants.RangeSeekBar;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Renewals, plan purchase, subscriber summary and plan search. */
public class RenewalsTest extends StandInTest {

    /** Like StandInTest.waitFor (runs the queued tasks too), and lets the clock run too, so that views lay out and spinners report their selection. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Hides the inherited static waitFor, so every call in this class uses this version. Each
        // pass advances the main looper by 20 ms of virtual time, runs the queued tasks, and then
        // sleeps 20 ms of real time; the deadline is 20 s of wall-clock time.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only in a pass where TASKS ran nothing, so it is read once
            // the queue is quiet. With a condition of true, this means: run everything until idle.
            if (TASKS.runAll() == 0 && condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 20 s");
    }

    /** Opens the main screen's drawer row with this title. */
    static void openDrawer(Activity main, String title) throws Exception {
        ListView list = main.findViewById(R.id.list_slidermenu);
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            // Matches on contains, not equality, so it takes the first row from index 1 whose text
            // includes the title. A title that is part of another row's text can therefore open
            // that row.
            if (texts(list.getAdapter().getView(i, null, list)).contains(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                // Lets the chosen screen start and its tasks finish before the caller reads it.
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no drawer row " + title);
    }

    /** Clicks a row of the list dialog shown last. */
    static void chooseInDialog(String item) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            // The item's string form must equal the label exactly.
            if (String.valueOf(dialog.getListView().getAdapter().getItem(i)).equals(item)) {
                shadowOf(dialog).clickOnItem(i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no dialog row " + item);
    }

    /**
     * Does the action, then runs the background tasks it started (and theirs) while the screen stands
     * still, and shows their results. The case list's task refills the list its adapter shows, so the
     * screen must not lay out while the task runs.
     */
    static void settle(Runnable action) throws Exception {
        // Synchronized because background tasks running on the threads below can start further
        // tasks and add them to this list.
        List<Runnable> tasks = Collections.synchronizedList(new ArrayList<>());
        // AsyncTasks started from now on are queued in this list instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        try {
            action.run();
            // Each round first idles the main looper, which delivers results and may queue new
            // tasks. It then takes the queued tasks and runs them together on their own threads.
            // The loop ends only on a round that queued nothing.
            for (shadowOf(Looper.getMainLooper()).idle(); !tasks.isEmpty(); shadowOf(Looper.getMainLooper()).idle()) {
                List<Thread> threads = new ArrayList<>();
                // Copies and clears under the lock, so a task added while this round runs waits
                // for the next round instead of being lost.
                synchronized (tasks) {
                    for (Runnable task : tasks) threads.add(new Thread(task));
                    tasks.clear();
                }
                for (Thread t : threads) t.start();
                // Each join waits at most 20 s; a task still running after that is left behind,
                // and the loop moves on.
                for (Thread t : threads) t.join(20000);
            }
        } finally {
            // Restores the shared executor even if the action throws, so later waits see tasks
            // again.
            ShadowPausedAsyncTask.overrideExecutor(TASKS);
        }
    }

    /** The texts of the renewal list's rows, one row a line. */
    static String renewalRows(Activity main) {
        ListView list = main.findViewById(R.id.lv_upcoming_renewal_list);
        // Returns "" when the list or its adapter is missing, or when the detail layout is hidden.
        // Callers therefore wait on a non-empty result until the list is actually shown.
        if (list == null || list.getAdapter() == null || main.findViewById(R.id.ll_detail_upcoming_renewal).getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Line breaks inside a row are flattened to spaces, so each row is exactly one line of
            // the result.
            out.append(texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /** Opens the renewal card of this customer and returns the detail screen. */
    static Activity openRenewal(Activity main, String user) throws Exception {
        ListView list = main.findViewById(R.id.lv_upcoming_renewal_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(user)) {
                // Clicks the card layout inside the row, not the list row itself; the detail
                // screen is opened from the card's click.
                row.findViewById(R.id.ll_main_ren_card).performClick();
                Intent detail = shadowOf(main).getNextStartedActivity();
                // Builds the detail screen from the intent the click started, since Robolectric
                // does not start it on its own.
                return Robolectric.buildActivity(UpcomingRenewalDetail_Activity_staff.class, detail).setup().get();
            }
        }
        throw new AssertionError("no renewal row " + user);
    }

    /**
     * Picks a plan in the purchase screen's plan chooser. The chooser starts the plan-detail request
     * before it shows the chosen name, which the request reads; on a device the screen is first, so
     * here the request is let run only once the chooser has returned.
     */
    static void choosePlan(Activity purchase, String plan) throws Exception {
        purchase.findViewById(R.id.ll_choose_plan).performClick();
        List<Runnable> tasks = new ArrayList<>();
        // Holds the tasks started while choosing; the waitFor inside chooseInDialog cannot run
        // them, because they go to this list and not to TASKS.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        try {
            chooseInDialog(plan);
        } finally {
            ShadowPausedAsyncTask.overrideExecutor(TASKS);
        }
        // Started only after the chooser has returned and shown the name; these threads are not
        // joined, and the waitFor below watches their effect.
        for (Runnable task : tasks) new Thread(task).start();
        // Done once an amount shows and the detail name equals the chosen plan.
        waitFor(() -> payable(purchase).length() > 0 && ((TextView) purchase.findViewById(R.id.tv_plan_detail_name)).getText().toString().equals(plan));
    }

    static String payable(Activity purchase) {
        // Gives "" while the plan-detail layout is hidden, so a non-empty result means a plan's
        // amounts are shown.
        return purchase.findViewById(R.id.ll_choose_plan_detail_layout).getVisibility() != View.VISIBLE ? ""
                : ((TextView) purchase.findViewById(R.id.tv_plan_detail_plan_REMAINING_PAYBLE_AMOUNT)).getText().toString();
    }

    /** Answers YES to the confirmation dialog shown next (not to a progress dialog before it). */
    static void confirm() throws Exception {
        // A ProgressDialog is also an AlertDialog and may be the latest one, so it is skipped
        // until the real confirmation shows.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** The upcoming list holds the customers whose plans expire within the window, not those later; a card leads to plan purchase. */
    @Test
    public void upcomingListHoldsThePlansExpiringInTheWindow() throws Exception {
        Activity main = startMain();
        openDrawer(main, "Upcoming Renewal");
        waitFor(() -> !renewalRows(main).isEmpty());
        String rows = renewalRows(main);
        // Both customers in the window are listed, and neither of the two outside it is.
        assertTrue(rows, rows.contains("amit.patil") && rows.contains("vikram.joshi"));
        assertFalse(rows, rows.contains("sunita.rao") || rows.contains("neha.kulkarni"));

        Activity detail = openRenewal(main, "vikram.joshi");
        assertTrue(texts(detail).contains("Vikram Joshi"));
        // The card for vikram.joshi shows 6 days remaining.
        assertEquals("6", ((TextView) detail.findViewById(R.id.tv_up_renewal_remining_days)).getText().toString());
        assertEquals("Sahyadri Cable", ((TextView) detail.findViewById(R.id.tv_up_renewal_reseller_name)).getText().toString());
        detail.findViewById(R.id.menu_feb_purchase_upcoming_renewal).performClick();
        Intent purchase = shadowOf(detail).getNextStartedActivity();
        assertEquals(Customer_purchase_plan_Activity.class.getName(), purchase.getComponent().getClassName());
        // Opening purchase saves the customer's id in the preferences under the User_ID key, which
        // the purchase screen reads.
        assertEquals("vikram.joshi", SharedPreferencesH8iCRM.getString(main.getString(R.string.User_ID), ""));
    }

    /** The expired list shows the expired plans with their days overdue, by renewal type. */
    @Test
    public void expiredListShowsOverduePlansByType() throws Exception {
        Activity main = startMain();
        openDrawer(main, "Expired Renewals");
        waitFor(() -> !renewalRows(main).isEmpty());
        assertTrue(renewalRows(main).contains("john.dsouza"));
        // Expired rows show the days overdue as a negative number, here -5 for the default renewal
        // type.
        assertTrue(renewalRows(main).contains("-5"));

        // Run through settle because the spinner's task refills the adapter's list; a layout pass
        // during that refill would read a list that is half filled.
        settle(() -> ((Spinner) main.findViewById(R.id.tv_select_renewal_type_spinner)).setSelection(1));
        assertTrue(renewalRows(main).contains("farah.khan"));
        assertFalse(renewalRows(main).contains("john.dsouza"));
        assertTrue(renewalRows(main).contains("-40"));
    }

    /** A renewal with nothing left to pay goes straight to "PlanRenewalV3" and moves the expiry. */
    @Test
    public void renewalWithNothingToPayMovesTheExpiry() throws Exception {
        JSONObject vikram = server.find("customers", "USERID", "vikram.joshi");
        // Raised before the main screen starts, so every screen reads the new balance; with it,
        // the plan below leaves 0.0 to pay.
        vikram.put("BALANCE_AMT", 1000);
        Activity main = startMain();
        openDrawer(main, "Upcoming Renewal");
        waitFor(() -> renewalRows(main).contains("vikram.joshi"));
        Activity detail = openRenewal(main, "vikram.joshi");
        detail.findViewById(R.id.menu_feb_purchase_upcoming_renewal).performClick();
        Activity purchase = Robolectric.buildActivity(Customer_purchase_plan_Activity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The chooser's placeholder label shows that the purchase screen has finished loading.
        waitFor(() -> ((TextView) purchase.findViewById(R.id.tv_choose_plan)).getText().toString().equals("Select Your Plan"));

        choosePlan(purchase, "Home 20 Mbps");
        assertEquals("0.0", payable(purchase));
        purchase.findViewById(R.id.bt_submit_plan).performClick();
        confirm();
        // The purchase screen finishes after the renewal, and the main screen is started next.
        waitFor(purchase::isFinishing);

        assertEquals("Plan renewed: Home 20 Mbps", ShadowToast.getTextOfLatestToast());
        // The service moved the expiry day to 36 and left a balance of 501, down from 1000.
        assertEquals(36, vikram.getInt("plan_expiry_day"));
        assertEquals(501, vikram.getInt("BALANCE_AMT"));
        assertEquals(MainActivity_staff.class.getName(), shadowOf(purchase).getNextStartedActivity().getComponent().getClassName());
    }

    /** An upgrade with something to pay goes through the payment screen, which collects it and upgrades the plan. */
    @Test
    public void paidUpgradeGoesThroughThePaymentScreen() throws Exception {
        // Reaches amit.patil through the case list instead of the renewal list, using CasesTest's
        // helpers.
        Activity main = CasesTest.caseList(this, R.id.ll_ptp);
        Activity detail = CasesTest.openCase(main, "amit.patil");
        detail.findViewById(R.id.menu_case_purchase_plan).performClick();
        // The purchase screen is started only after a background step, so the test waits for its
        // intent.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity purchase = Robolectric.buildActivity(Customer_purchase_plan_Activity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitFor(() -> payable(purchase).length() > 0);

        purchase.findViewById(R.id.rb_upgrade).performClick();
        // Switching to upgrade reloads the amounts, so the test waits for them to show again.
        waitFor(() -> payable(purchase).length() > 0);
        choosePlan(purchase, "Home 50 Mbps");
        // This time an amount is left to pay, so submitting goes to the payment screen instead of
        // renewing directly.
        assertEquals("1248.0", payable(purchase));
        purchase.findViewById(R.id.bt_submit_plan).performClick();
        confirm();

        Intent payment = shadowOf(purchase).getNextStartedActivity();
        assertEquals(Add_Direct_Payment_Collection_Activity.class.getName(), payment.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(Add_Direct_Payment_Collection_Activity.class, payment).setup().get();
        waitFor(() -> true);
        // The payment screen is filled in with the same 1248.0 carried over from purchase.
        assertEquals("1248.0", ((EditText) pay.findViewById(R.id.ed_ab_amount)).getText().toString());
        pay.findViewById(R.id.bt_ab_submit).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);

        assertEquals(Payment_PrintRecipe_DetailActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        JSONObject amit = server.find("customers", "USERID", "amit.patil");
        assertEquals(102, amit.getInt("PLANID"));
        assertEquals(30, amit.getInt("plan_expiry_day"));
        // After payment the record holds plan 102, expiry day 30, and a balance of 0.
        assertEquals(0, amit.getInt("BALANCE_AMT"));
    }

    /** The subscriber counts are refreshed from the service ("StaffLogin"), not only those stored at login; the bar names each drawer row. */
    @Test
    public void subscriberSummaryShowsTheServiceCounts() throws Exception {
        Activity main = startMain();
        // Suspended only after login, so a count of 2 suspended can only come from the refresh,
        // not from the counts stored at login.
        server.find("customers", "USERID", "sunita.rao").put("STATUS", "Suspended");
        openDrawer(main, "Home");
        // The action bar's title follows each drawer row that is opened.
        assertEquals("Home", main.getActionBar().getTitle().toString());
        openDrawer(main, "Search Plan");
        assertEquals("Search Plan", main.getActionBar().getTitle().toString());
        openDrawer(main, "Subscribers");
        assertEquals("Subscribers", main.getActionBar().getTitle().toString());
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_suspended_subscriber)).getText().length() > 0);
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_active_subscriber)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_suspended_subscriber)).getText().toString());
        assertEquals("250", ((TextView) main.findViewById(R.id.tv_Total_Licensed_subscriber)).getText().toString());
    }

    /** "RenewInit" gives the search its ranges (from the plans) and categories. */
    @Test
    public void planSearchOffersThePlansRangesAndCategories() throws Exception {
        Activity main = startMain();
        openDrawer(main, "Search Plan");
        waitFor(() -> main.findViewById(R.id.ll_priority_select_1) != null
                && ((TextView) main.findViewById(R.id.tv_choose_priority_name_1)).getText().length() > 0);

        main.findViewById(R.id.ll_priority_select_1).performClick();
        chooseInDialog("Cost");
        RangeSeekBar<?> cost = main.findViewById(R.id.seekbar_value_1);
        // The Cost range runs from 499 to 1499, the cheapest and dearest plans' costs.
        assertEquals(499, cost.getAbsoluteMinValue());
        assertEquals(1499, cost.getAbsoluteMaxValue());

        // Adds a second priority row, whose views have the _2 ids used next.
        main.findViewById(R.id.add_button).performClick();
        main.findViewById(R.id.ll_priority_select_2).performClick();
        chooseInDialog("Category");
        main.findViewById(R.id.ll_choose_priority_value_option_2).performClick();
        chooseInDialog("Business");
        assertEquals("Business", ((TextView) main.findViewById(R.id.tv_priority_select_2)).getText().toString());

        main.findViewById(R.id.btn_search).performClick();
        // After the search, the second row's label falls back to its "Choose" prompt, and the
        // screen shows "Select your Priority" again.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_priority_select_2)).getText().toString().startsWith("Choose"));
        assertTrue(texts(main).contains("Select your Priority"));
    }
}
