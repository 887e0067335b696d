/*
 * Drives the staff customer screens in Robolectric: the dashboard tile opens the customer list, a
 * row opens the customer detail, and the detail's menus start payment, plan purchase and status
 * change. Each screen is built from the intent its predecessor started, read off that activity's
 * shadow, so every read consumes the intent and reads must follow clicks in order. Results are
 * checked against list rows, shown text, shared preferences and the server's customer records. The
 * last test removes the active network so the list reads its local database copy.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.activity.Add_Payment_Collection_Activity;
import com.veltevik.in2cable_collection.activity.Change_user_status_Activity;
import com.veltevik.in2cable_collection.activity.Customer_Detail_Activity;
import com.veltevik.in2cable_collection.activity.Customer_List_Activity_staff;
import com.veltevik.in2cable_collection.activity.Customer_purchase_plan_Activity;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer list (online and local copy), customer detail and change status (staff meena). */
public class CustomersTest extends StandInTest {

    /** The user ids the A-Z list shows (its section letters left out). */
    static List<String> userIds(ListView list) {
        // Single-character items are the A-Z section letters and are dropped, so items "A",
        // "amit.patil", "F", "farah.khan" give amit.patil and farah.khan; a one-character user id
        // would be dropped too.
        List<String> ids = new ArrayList<>();
        // The adapter is checked for null on every pass, so a list not yet loaded gives an empty
        // result instead of failing, which lets wait conditions call this early. Every item is
        // cast to String, and any other type throws.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            String item = (String) list.getAdapter().getItem(i);
            if (item.length() > 1) ids.add(item);
        }
        return ids;
    }

    /** The customer list opened from the dashboard's tile. */
    Activity customerList(Activity main) throws Exception {
        main.findViewById(R.id.ll_customer_list).performClick();
        // Taking the intent removes it from the dashboard's queue, so a later read sees only a
        // later start.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Customer_List_Activity_staff.class, intent).setup().get();
    }

    /** Clicks the row of the user id and opens the detail screen it starts. */
    static Activity open(Activity list, String userId) {
        ListView view = list.findViewById(R.id.list_view);
        // Only the first row equal to the user id is clicked; if none matches, no click happens at
        // all.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (userId.equals(view.getAdapter().getItem(i))) {
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                break;
            }
        }
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(Customer_Detail_Activity.class, intent).setup().get();
    }

    @Test
    public void searchByUserNameOrMobileNarrowsTheList() throws Exception {
        Activity list = customerList(startMain());
        ListView view = list.findViewById(R.id.list_view);
        // All seven customers must be listed before searching, so a narrowed result is not
        // confused with a list still loading.
        waitFor(() -> userIds(view).size() == 7);

        ((EditText) list.findViewById(R.id.search_view)).setText("khan");
        list.findViewById(R.id.ll_search_button).performClick();
        waitFor(() -> userIds(view).equals(List.of("farah.khan")));

        ((EditText) list.findViewById(R.id.search_view)).setText("");
        ((EditText) list.findViewById(R.id.search_view_mobile)).setText("9822001007");
        list.findViewById(R.id.ll_search_button_mobile).performClick();
        waitFor(() -> userIds(view).equals(List.of("arjun.mehta")));
    }

    @Test
    public void aRowOpensTheDetailOfThatCustomer() throws Exception {
        Activity list = customerList(startMain());
        waitFor(() -> userIds(list.findViewById(R.id.list_view)).size() == 7);
        Activity detail = open(list, "john.dsouza");
        String shown = texts(detail);
        assertTrue(shown, shown.contains("John Dsouza") && shown.contains("Suspended") && shown.contains("Business 100 Mbps"));
        // Opening the detail stores the shown customer's user id in shared preferences, under the
        // key taken from the User_ID string resource.
        assertEquals("john.dsouza", SharedPreferencesH8iCRM.getString(detail.getString(R.string.User_ID), ""));

        detail.findViewById(R.id.menu_payment_collection).performClick();
        // The payment intent is consumed here, so the read after the purchase-plan click sees only
        // that second intent; that click also stores "yes" under "pending?".
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(Add_Payment_Collection_Activity.class.getName(), pay.getComponent().getClassName());
        assertEquals("john.dsouza", pay.getStringExtra("User_Id"));
        detail.findViewById(R.id.menu_purchase_plan).performClick();
        Intent plan = shadowOf(detail).getNextStartedActivity();
        assertEquals(Customer_purchase_plan_Activity.class.getName(), plan.getComponent().getClassName());
        assertEquals("Business 100 Mbps", plan.getStringExtra("plan"));
        assertEquals("yes", SharedPreferencesH8iCRM.getString("pending?", ""));
    }

    @Test
    public void aStatusChangeIsStoredAndShownAgain() throws Exception {
        Activity list = customerList(startMain());
        waitFor(() -> userIds(list.findViewById(R.id.list_view)).size() == 7);
        Activity detail = open(list, "john.dsouza");
        detail.findViewById(R.id.menu_change_status).performClick();
        Activity change = Robolectric.buildActivity(Change_user_status_Activity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The expected user name carries a leading space, as the status screen shows it.
        assertEquals(" john.dsouza", ((TextView) change.findViewById(R.id.tv_cs_username)).getText().toString());

        change.findViewById(R.id.tv_cs_statusName).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picks the third entry (index 2) of the status dialog; the server check below shows that
        // entry sets the status to Active, replacing the Suspended shown before.
        shadowOf(dialog).clickOnItem(2);
        ((EditText) change.findViewById(R.id.ed_cs_remark)).setText("paid the dues");
        change.findViewById(R.id.bt_cs_submit).performClick();
        // peekNextStartedActivity leaves the intent queued, so the list the status screen starts
        // can still be taken below to build the reopened list.
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals("Active", server.find("customers", "USERID", "john.dsouza").getString("STATUS"));

        Activity again = Robolectric.buildActivity(Customer_List_Activity_staff.class, shadowOf(change).getNextStartedActivity()).setup().get();
        waitFor(() -> userIds(again.findViewById(R.id.list_view)).size() == 7);
        assertTrue(texts(open(again, "john.dsouza")).contains("Active"));
    }

    @Test
    public void withoutAConnectionTheListReadsTheLocalCopy() throws Exception {
        Activity main = startMain();
        // Two customers are written to the local database while still online; they are the only
        // rows the offline list is expected to show.
        CustomerListDataBase db = new CustomerListDataBase(main);
        db.addCustomerData(new BulkCustomerListDTO(1, 1001, -499, "amit.patil", "0202345678", "Flat 3, Shivaji Nagar", "Home 20 Mbps", 101,
                "/Date(1800000000000)/", "North", 31, "C-1001", "Amit Patil", 1, 1, "Active", "9822001001", "/Date(1790000000000)/",
                "/Date(1760000000000)/", 1, "Ravi Kumar", "In2Cable", "MG Road", "9800000000"));
        db.addCustomerData(new BulkCustomerListDTO(2, 1002, 0, "sunita.rao", "0202345679", "22 Baner Road", "Home 50 Mbps", 102,
                "/Date(1800000000000)/", "West", 31, "C-1002", "Sunita Rao", 1, 1, "Active", "9822001002", "/Date(1790000000000)/",
                "/Date(1760000000000)/", 1, "Ravi Kumar", "In2Cable", "MG Road", "9800000000"));
        // A null active network makes the device look offline to code that asks the
        // ConnectivityManager.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity list = customerList(main);
        waitFor(() -> userIds(list.findViewById(R.id.list_view)).equals(List.of("amit.patil", "sunita.rao")));
        Activity detail = open(list, "sunita.rao");
        // The detail intent carries isFromDB 1 for a row from the local copy; the default 0 would
        // mean the extra is absent.
        assertEquals(1, detail.getIntent().getIntExtra("isFromDB", 0));
        assertTrue(texts(detail).contains("Sunita Rao"));
    }
}
