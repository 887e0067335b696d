package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.constants.RangeSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Renewals, plan purchase, subscriber summary and plan search (issue 10). */
public class RenewalsTest extends StandInTest {

    /** Opens the main screen's drawer row with this title. */
    static void openDrawer(Activity main, String title) throws Exception {
        ListView list = main.findViewById(R.id.list_slidermenu);
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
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
            if (String.valueOf(dialog.getListView().getAdapter().getItem(i)).equals(item)) {
                shadowOf(dialog).clickOnItem(i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no dialog row " + item);
    }

    /** J35: the subscriber counts are refreshed from the service ("StaffLogin"), not only those stored at login. */
    @Test
    public void subscriberSummaryShowsTheServiceCounts() throws Exception {
        Activity main = startMain();
        server.find("customers", "USERID", "sunita.rao").put("STATUS", "Suspended");
        openDrawer(main, "Subscribers");
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_suspended_subscriber)).getText().length() > 0);
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_active_subscriber)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_suspended_subscriber)).getText().toString());
        assertEquals("250", ((TextView) main.findViewById(R.id.tv_Total_Licensed_subscriber)).getText().toString());
    }

    /** J37: "RenewInit" gives the search its ranges (from the plans) and categories. */
    @Test
    public void planSearchOffersThePlansRangesAndCategories() throws Exception {
        Activity main = startMain();
        openDrawer(main, "Search Plan");
        waitFor(() -> main.findViewById(R.id.ll_priority_select_1) != null
                && ((TextView) main.findViewById(R.id.tv_choose_priority_name_1)).getText().length() > 0);

        main.findViewById(R.id.ll_priority_select_1).performClick();
        chooseInDialog("Cost");
        RangeSeekBar<?> cost = main.findViewById(R.id.seekbar_value_1);
        assertEquals(499, cost.getAbsoluteMinValue());
        assertEquals(1499, cost.getAbsoluteMaxValue());

        main.findViewById(R.id.add_button).performClick();
        main.findViewById(R.id.ll_priority_select_2).performClick();
        chooseInDialog("Category");
        main.findViewById(R.id.ll_choose_priority_value_option_2).performClick();
        chooseInDialog("Business");
        assertEquals("Business", ((TextView) main.findViewById(R.id.tv_priority_select_2)).getText().toString());

        main.findViewById(R.id.btn_search).performClick();
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_priority_select_2)).getText().toString().startsWith("Choose"));
        assertTrue(texts(main).contains("Select your Priority"));
    }
}
