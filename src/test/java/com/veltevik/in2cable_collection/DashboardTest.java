/*
 * Robolectric tests of the staff dashboard and the screens its tiles open. home() starts the main
 * activity and waits for the cheque-bounce count, taken as the sign that the dashboard's figures
 * have loaded. Each test then reads TextViews, clicks tiles and checks either the fragment in
 * frame_container or the next started activity. The static helpers text, select, rows and row do
 * not wait themselves, so callers poll with waitFor wherever loading is asynchronous. One test
 * edits the server's payments in place before changing a filter, so the next fetch returns the
 * edited data.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltevik.in2cable_collection.activity.Cheque_Bounce_List_Activity;
import com.veltevik.in2cable_collection.activity.Chq_Bounce_Detail_Activity;
import com.veltevik.in2cable_collection.activity.PaymentCustomer_List_Activity_staff;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.fragment.CaseFragment_reseller;
import com.veltevik.in2cable_collection.fragment.CreateCaseFragment_reseller;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard and its tiles, today's collection, my collection and cheque bounces (staff meena). */
public class DashboardTest extends StandInTest {

    /**
     * The id must name a TextView present in the activity's current layout.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main screen with the dashboard's counts loaded. */
    Activity home() throws Exception {
        Activity main = startMain();
        // The cheque-bounce label is treated as loaded once it reads "Cheque Bounced : 2".
        waitFor(() -> text(main, R.id.tv_renew_customer).equals("Cheque Bounced : 2"));
        return main;
    }

    /**
     * Unlike CasesTest.select, this does no settling, so every caller waits for the effect
     * afterwards.
     */
    static void select(Activity a, int spinner, int position) throws Exception {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
    }

    static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Returns 0 while the adapter is unset, so count-based waits can be polled before the list
        // loads.
        return adapter == null ? 0 : adapter.getCount();
    }

    static View row(ListView list, int position) {
        // A new row view is inflated on each call, so two calls give two separate views.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void dashboardShowsTodaysCollectionByTypeAndBounces() throws Exception {
        Activity main = home();
        // 3596 is the sum of the per-type amounts below: 1799 + 998 + 799.
        assertEquals(" Rs. 3596", text(main, R.id.tv_total_collection));
        // Types, amounts and counts line up by position, each followed by a blank line. Cash is 2
        // payments for 1799, Cheque 1 for 998 and Online 1 for 799, four payments in all.
        assertEquals("Cash\n\nCheque\n\nOnline\n\n", text(main, R.id.tv_collection_type));
        assertEquals(" Rs. 1799\n\n Rs. 998\n\n Rs. 799\n\n", text(main, R.id.tv_collected_ampunt));
        assertEquals("2\n\n1\n\n1\n\n", text(main, R.id.tv_collection_count));
        // The pending promise-to-pay count is stored in preferences as the string "3".
        assertEquals("3", SharedPreferencesH8iCRM.getString("TotalPendingP2PCase", ""));
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Activity main = home();
        main.findViewById(R.id.ll_caselist).performClick();
        waitFor(() -> main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof CaseFragment_reseller);
        // The defaults passed here are the opposite of the expected values, so the assertions fail
        // if the tile did not write the keys.
        assertEquals(1, SharedPreferencesH8iCRM.getInt("caseIDforPTP", 0));
        assertFalse(SharedPreferencesH8iCRM.getBoolean("CaseList_PTP", true));

        // Popping the back stack returns frame_container to the dashboard.
        main.getFragmentManager().popBackStackImmediate();
        // The next tile is clicked only after the dashboard has redrawn its pending count of 3.
        waitFor(() -> text(main, R.id.tv_db_second_processbar_complete_title).equals("3"));
        main.findViewById(R.id.ll_ptp).performClick();
        waitFor(() -> main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof CaseFragment_reseller);
        // The default is false, so true can only come from the ptp tile's write.
        assertTrue(SharedPreferencesH8iCRM.getBoolean("CaseList_PTP", false));

        main.getFragmentManager().popBackStackImmediate();
        main.findViewById(R.id.ll_dashboard_newcase_tab).performClick();
        waitFor(() -> main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof CreateCaseFragment_reseller);

        main.getFragmentManager().popBackStackImmediate();
        main.findViewById(R.id.ll_dashboard_payment_tab).performClick();
        // The payment tab starts an activity instead of swapping a fragment.
        assertEquals(PaymentCustomer_List_Activity_staff.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectionBoxListsTodaysPaymentsOfTheChosenTypeWithIdAndName() throws Exception {
        Activity main = home();
        main.findViewById(R.id.ll_collection_dashboard).performClick();
        // The box lists two payments for the type selected first.
        waitFor(() -> main.findViewById(R.id.lv_collection_list) != null && rows(main.findViewById(R.id.lv_collection_list)) == 2);
        ListView list = main.findViewById(R.id.lv_collection_list);
        View first = row(list, 0);
        assertEquals("john.dsouza", ((TextView) first.findViewById(R.id.tv_collection_userID)).getText().toString());
        assertEquals("John Dsouza", ((TextView) first.findViewById(R.id.tv_collection_username)).getText().toString());

        // A type with nothing to list shows the empty panel; the next type with rows shows only the rows.
        for (int i = 0; i < server.list("payments").length(); i++) {
            // Every "Cheque" payment mode on the server is rewritten to "EDC", editing the stored
            // objects in place so the next fetch returns the changed modes.
            server.list("payments").getJSONObject(i).put("PaymentMode", server.list("payments").getJSONObject(i).getString("PaymentMode").replace("Cheque", "EDC"));
        }
        View empty = main.findViewById(R.id.ll_no_detail_found_collection);
        // After the rewrite, position 1 of the type filter finds nothing and shows the empty
        // panel.
        select(main, R.id.collection_type_spinner, 1);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        select(main, R.id.collection_type_spinner, 2);
        // Position 2 returns one Online row, neha.kulkarni's 799 payment seen on the dashboard.
        waitFor(() -> rows(list) == 1 && ((TextView) row(list, 0).findViewById(R.id.tv_collection_type)).getText().toString().equals("Online"));
        assertEquals("neha.kulkarni", ((TextView) row(list, 0).findViewById(R.id.tv_collection_userID)).getText().toString());
        // The empty panel is hidden again once rows arrive.
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void myCollectionFiltersByPeriodModeAndCustomer() throws Exception {
        Activity main = home();
        main.findViewById(R.id.ll_mycollection).performClick();
        // The total starts at 3596 across the same four payments as the dashboard.
        waitFor(() -> main.findViewById(R.id.collection_time_spinner) != null && text(main, R.id.collection_amount).equals(" Rs. 3596"));
        ListView list = main.findViewById(R.id.lv_collection_list);
        assertEquals(4, rows(list));

        select(main, R.id.collection_time_spinner, 1);
        select(main, R.id.collection_type_spinner, 1);
        // In this filtered case the label adds the count in parentheses: one payment of 200.
        waitFor(() -> text(main, R.id.collection_amount).equals(" Rs. 200 (1)"));
        assertEquals("sunita.rao", ((TextView) row(list, 0).findViewById(R.id.tv_collection_username)).getText().toString());

        // Both filters are reset to position 0 before the name search, so only the search text
        // narrows the list.
        select(main, R.id.collection_time_spinner, 0);
        select(main, R.id.collection_type_spinner, 0);
        ((EditText) main.findViewById(R.id.ed_search_username)).setText("neha");
        main.findViewById(R.id.btn_search_username).performClick();
        // The search for "neha" leaves one payment of 799.
        waitFor(() -> text(main, R.id.collection_amount).equals(" Rs. 799"));
        assertEquals(1, rows(list));
    }

    @Test
    public void chequeBounceTileListsTheDaysBouncesAndOpensTheDetail() throws Exception {
        Activity main = home();
        // The ll_upcoming_renewal tile opens the cheque-bounce list activity.
        main.findViewById(R.id.ll_upcoming_renewal).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Cheque_Bounce_List_Activity.class.getName(), intent.getComponent().getClassName());
        Activity bounces = Robolectric.buildActivity(Cheque_Bounce_List_Activity.class, intent).setup().get();
        ListView list = bounces.findViewById(R.id.chq_list_view);
        // The list is visible and holds four bounces.
        waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list) == 4);

        // The fourth row's click starts the detail activity, built here from the recorded intent.
        list.performItemClick(row(list, 3), 3, 3);
        Activity detail = Robolectric.buildActivity(Chq_Bounce_Detail_Activity.class, shadowOf(bounces).getNextStartedActivity()).setup().get();
        String shown = texts(detail);
        // The amount is shown as "650.0", in decimal form.
        assertTrue(shown, shown.contains("farah.khan") && shown.contains("Farah Khan") && shown.contains("300551")
                && shown.contains("650.0") && shown.contains("Insufficient funds"));

        // Yesterday is the current time minus 86400000 ms (24 hours). The pattern ends in a space,
        // so the search text carries a trailing space too.
        String yesterday = new SimpleDateFormat("dd-MM-yyyy ").format(new Date(System.currentTimeMillis() - 86400000L));
        ((EditText) bounces.findViewById(R.id.search_view_chq_date)).setText(yesterday);
        bounces.findViewById(R.id.lr_search_button_chq).performClick();
        // No bounce matches yesterday, so the empty view shows and the list is hidden.
        waitFor(() -> bounces.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
