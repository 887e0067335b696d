/*
 * Walks the partner and reseller screens opened from the main screen's drawer: lists, details, the
 * add-balance and transfer forms with their receipt dialogs, and the connected-customer search.
 * Every screen is built by next from the intent its predecessor started, so each start is consumed
 * once and reads must follow clicks in order. Balances are checked in the receipts, in the screens
 * reopened after them, and in the server's partner records.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartnersTest extends StandInTest {

    /** Builds the activity that this one started last. */
    private static ActivityController<Activity> next(Activity from) throws Exception {
        // Taking the intent removes it; calling next again on the same activity reads the
        // following start, or fails if there is none.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so a caller can step the lifecycle
        // later, as the online search does with pause and resume.
        return Robolectric.buildActivity(c, intent).setup();
    }

    /** The A-Z list's row titles, once the list has loaded. */
    private static String rows(Activity a, int listId) throws Exception {
        ListView list = a.findViewById(listId);
        // Waiting for a non-empty adapter here makes every caller wait for the list to load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        StringBuilder out = new StringBuilder();
        // Items are joined by their toString with newlines, so callers match substrings:
        // "Citylink" finds the "Citylink Networks" row.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.append(list.getAdapter().getItem(i)).append('\n');
        return out.toString();
    }

    /** Taps the row with this title (the screens match the tapped row's title to their records). */
    private static void tap(Activity a, int listId, String title) throws Exception {
        // Called only to wait for the list; its text is discarded.
        rows(a, listId);
        ListView list = a.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Titles must match exactly, unlike the substring checks on rows; the first match is
            // clicked.
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // An absent title fails with every row listed in the message.
        throw new AssertionError(title + " not in " + rows(a, listId));
    }

    private Activity fromDrawer(String title) throws Exception {
        Activity main = startMain();
        ProfileTest.openDrawerEntry(main, title);
        // The drawer entry starts the screen from the main activity, so it is read from main's
        // shadow.
        return next(main).get();
    }

    /**
     * Chains list row, partner detail and its add-balance menu, returning the form for that
     * partner.
     */
    private Activity addBalanceFor(Activity partnerList, String partner) throws Exception {
        tap(partnerList, R.id.list_view, partner);
        Activity detail = next(partnerList).get();
        detail.findViewById(R.id.menu_add_balance).performClick();
        return next(detail).get();
    }

    /** Submits the balance form and returns its receipt dialog. */
    private static AlertDialog submit(Activity form, String amount) throws Exception {
        ((EditText) form.findViewById(R.id.ed_ab_amount)).setText(amount);
        form.findViewById(R.id.bt_ab_submit).performClick();
        // The latest dialog must be showing and hold the current-balance view; that view tells the
        // receipt apart from other alert dialogs, such as the DatePickerDialog the form also
        // opens.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_bt_CurrentBalance) != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Partner list and detail; adding cash balance shows the receipt, and the next list has the new balance. */
    @Test
    public void addingBalanceRaisesThePartnersBalanceInTheNextList() throws Exception {
        Activity list = fromDrawer("Partner List");
        assertTrue(rows(list, R.id.list_view).contains("Citylink Networks"));
        Activity form = addBalanceFor(list, "Apex Broadband");
        assertEquals(" Apex Broadband", ((TextView) form.findViewById(R.id.tv_ab_partner_name)).getText().toString());
        // The cheque date picker opens on today.
        form.findViewById(R.id.tv_ab_ChequeDate).performClick();
        DatePickerDialog chequeDate = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        DatePicker picker = chequeDate.getDatePicker();
        // DatePicker months run 0 to 11, hence the +1 before comparing with LocalDate.now().
        assertEquals(LocalDate.now(), LocalDate.of(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
        chequeDate.dismiss();

        AlertDialog receipt = submit(form, "5000");
        // Apex Broadband starts at 25000, as the transfer form in another test shows, so adding
        // 5000 gives 30000 as the receipt's current balance.
        assertEquals("30000", ((TextView) receipt.findViewById(R.id.tv_bt_CurrentBalance)).getText().toString());
        assertEquals("Meena Shah", ((TextView) receipt.findViewById(R.id.tv_ab_DoneBy)).getText().toString());
        receipt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the button's work finish, so the next partner list has been
        // started before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Activity nextList = next(form).get();
        ((EditText) nextList.findViewById(R.id.search_view)).setText("apex");
        nextList.findViewById(R.id.ll_search_button).performClick();
        // The search is done once Citylink no longer appears among the rows.
        waitFor(() -> !rowsNow(nextList).contains("Citylink"));
        tap(nextList, R.id.list_view, "Apex Broadband");
        String detail = texts(next(nextList).get());
        // The reopened detail must show the 30000 the receipt reported.
        assertTrue(detail, detail.contains("30000"));
    }

    /**
     * Rethrows the checked Exception of rows as AssertionError, an unchecked error, so callers
     * need no throws clause or try block, as in the wait condition above.
     */
    private static String rowsNow(Activity a) {
        try {
            return rows(a, R.id.list_view);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The add-balance form refuses an empty amount, and nothing is sent. */
    @Test
    public void anEmptyAmountIsRefused() throws Exception {
        Activity form = addBalanceFor(fromDrawer("Partner List"), "Citylink Networks");
        form.findViewById(R.id.bt_ab_submit).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.ed_ab_amount)).getError());
        // Citylink Networks is partner ID 22; its balance staying at 12000 shows no request went
        // through.
        assertEquals(12000, server.find("partners", "ID", 22).getInt("BALANCE_AMT"));
    }

    /** Reseller list and detail; a transfer moves balance from the partner to the reseller. */
    @Test
    public void aTransferMovesBalanceFromPartnerToReseller() throws Exception {
        Activity list = fromDrawer("Reseller List");
        tap(list, R.id.list_view, "Deccan Net");
        Activity detail = next(list).get();
        // The reseller detail names its partner, Apex Broadband.
        assertTrue(texts(detail).contains("Apex Broadband"));
        detail.findViewById(R.id.menu_transfer_balance).performClick();
        Activity form = next(detail).get();
        // The transfer form shows the partner's available 25000.
        assertTrue(texts(form).contains("25000"));

        AlertDialog receipt = submit(form, "2000");
        // After moving 2000, the receipt's current balance is the reseller's, 5000, while the
        // partner, ID 21, drops from 25000 to 23000, checked below.
        assertEquals("5000", ((TextView) receipt.findViewById(R.id.tv_bt_CurrentBalance)).getText().toString());
        receipt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Activity nextList = next(form).get();
        tap(nextList, R.id.list_view, "Deccan Net");
        assertEquals("5000", ((TextView) next(nextList).get().findViewById(R.id.tv_reseller_detail_ResellerBalance)).getText().toString());
        assertEquals(23000, server.find("partners", "ID", 21).getInt("BALANCE_AMT"));
    }

    /** The connected-customer search narrows by the picked partner, then by its reseller; a row opens the session. */
    @Test
    public void theOnlineSearchNarrowsByPartnerAndReseller() throws Exception {
        Activity main = startMain();
        ProfileTest.openDrawerEntry(main, "Online Customers");
        // The form's controller is kept, not just its activity, so its lifecycle can be stepped
        // after each pick.
        ActivityController<Activity> form = next(main);

        // The partner is picked in a separate list screen started from the form, where tap selects
        // Apex Broadband.
        form.get().findViewById(R.id.ed_searching_online_customer_partner).performClick();
        Activity partners = next(form.get()).get();
        tap(partners, R.id.list_view, "Apex Broadband");
        // The form is paused and resumed, as on returning from the pick, before its search button
        // is pressed.
        form.pause().resume();
        form.get().findViewById(R.id.bt_serch_online_customer).performClick();
        Activity result = next(form.get()).get();
        String found = rows(result, R.id.lv_serching_online_customer_list);
        // Apex Broadband's connected customers include vikram.joshi and amit.patil but not
        // farah.khan.
        assertTrue(found, found.contains("vikram.joshi") && found.contains("amit.patil") && !found.contains("farah.khan"));

        form.get().findViewById(R.id.ed_searching_online_customer_reseller).performClick();
        Activity resellers = next(form.get()).get();
        String offered = rows(resellers, R.id.list_view);
        // Once Apex Broadband is picked, the reseller picker leaves out Godavari Links.
        assertFalse(offered, offered.contains("Godavari Links"));
        tap(resellers, R.id.list_view, "Deccan Net");
        form.pause().resume();
        form.get().findViewById(R.id.bt_serch_online_customer).performClick();
        result = next(form.get()).get();
        found = rows(result, R.id.lv_serching_online_customer_list);
        assertTrue(found, found.contains("amit.patil") && !found.contains("vikram.joshi"));
        assertEquals("2", ((TextView) result.findViewById(R.id.tv_coonected_user_count)).getText().toString());

        tap(result, R.id.lv_serching_online_customer_list, "amit.patil");
        assertTrue(texts(next(result).get()).contains("100.64.10.11"));
    }
}
