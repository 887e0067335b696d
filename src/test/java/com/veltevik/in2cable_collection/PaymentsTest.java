/*
 * Exercises payment collection from the dashboard's payment tab: the outstanding list, the
 * customer detail, the payment form and what follows it, namely a receipt, the offline queue, a QR
 * dialog, a Bluetooth print and a no-collection entry. Screens are built by started from the
 * latest intent the application recorded, which also asserts their type, so each step must start
 * exactly the expected screen. Server balances are negative while dues are outstanding and screens
 * show them as positive amounts. Tests check the server's customers, payments, qr_orders and
 * no_collections records after each submit.
 */
package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltevik.in2cable_collection.Database.PaymentCollectionDataBase;
import com.veltevik.in2cable_collection.activity.Add_Payment_Collection_Activity;
import com.veltevik.in2cable_collection.activity.No_Payment_Collection_Activity;
import com.veltevik.in2cable_collection.activity.PaymentCustomer_Detail_Activity;
import com.veltevik.in2cable_collection.activity.PaymentCustomer_List_Activity_staff;
import com.veltevik.in2cable_collection.activity.Payment_PrintRecipe_DetailActivity;
import com.veltevik.in2cable_collection.bluetoothprinter.service.ConnectBluetoothActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payment collection from the dashboard's payment tab, against the stand-in. */
public class PaymentsTest extends StandInTest {

    /**
     * Positions in the form's payment type spinner, passed to submit.
     */
    static final int CASH = 0, CHEQUE = 1, QR = 3;

    /** The activity last started, created and resumed; it must be of the given type. */
    static <T extends Activity> T started(Class<T> type) throws Exception {
        // peek leaves the intent queued while waiting; get below then removes it, so each start is
        // used once.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails with both class names if a different screen was started.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The outstanding-customer list, opened from the dashboard's payment tab. */
    Activity paymentList(Activity main) throws Exception {
        main.findViewById(R.id.ll_dashboard_payment_tab).performClick();
        Activity list = started(PaymentCustomer_List_Activity_staff.class);
        ListView rows = list.findViewById(R.id.list_view);
        // Waits until the list has rows, so callers can search them at once.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return list;
    }

    static Activity detail(Activity list, String userId) throws Exception {
        ListView rows = list.findViewById(R.id.list_view);
        // Every row equal to the user id is clicked, with no break after the first match.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (userId.equals(rows.getAdapter().getItem(i))) rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        }
        return started(PaymentCustomer_Detail_Activity.class);
    }

    static Activity paymentForm(Activity list, String userId) throws Exception {
        detail(list, userId).findViewById(R.id.menu_payment_collection).performClick();
        return started(Add_Payment_Collection_Activity.class);
    }

    static void submit(Activity form, int mode, String amount) {
        ((Spinner) form.findViewById(R.id.add_balance_type_spinner)).setSelection(mode);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.ed_ab_amount)).setText(amount);
        form.findViewById(R.id.bt_ab_submit).performClick();
    }

    int balance(String userId) throws Exception {
        // Negative while dues are outstanding: a stored -499 shows on screens as 499.
        return server.find("customers", "USERID", userId).getInt("BALANCE_AMT");
    }

    /** An online cash payment gets a receipt and lowers the outstanding balance the list shows next time. */
    @Test
    public void onlineCashPaymentChangesOutstandingBalance() throws Exception {
        Activity main = startMain();
        Activity list = paymentList(main);
        Activity detail = detail(list, "amit.patil");
        assertEquals("499", ((TextView) detail.findViewById(R.id.tv_paymentcustomer_detail_bal)).getText().toString());
        detail.findViewById(R.id.menu_payment_collection).performClick();
        submit(started(Add_Payment_Collection_Activity.class), CASH, "200");

        Activity receipt = started(Payment_PrintRecipe_DetailActivity.class);
        String shown = texts(receipt);
        // The receipt number is taken from the newest record in the server's payments list, the
        // one this payment created.
        String receiptNo = server.list("payments").getJSONObject(server.list("payments").length() - 1).getString("ReceiptNo");
        // 499 outstanding minus the 200 paid leaves 299, which the receipt shows and the server
        // keeps as -299.
        assertTrue(shown, shown.contains(receiptNo) && shown.contains("200") && shown.contains("299"));
        assertEquals(-299, balance("amit.patil"));

        // The list and detail are reopened from the same main activity, so the new balance and
        // last payment amount are read afresh.
        Activity again = detail(paymentList(main), "amit.patil");
        assertEquals("299", ((TextView) again.findViewById(R.id.tv_paymentcustomer_detail_bal)).getText().toString());
        assertEquals("200", ((TextView) again.findViewById(R.id.tv_paymentcustomer_detail_last_payment_amount)).getText().toString());
    }

    /** A cheque payment without a cheque number is refused on the form and nothing is sent. */
    @Test
    public void chequeWithoutNumberIsRefused() throws Exception {
        Activity form = paymentForm(paymentList(startMain()), "john.dsouza");
        // The payments count before submitting; an equal count afterwards shows nothing was sent.
        int payments = server.list("payments").length();
        submit(form, CHEQUE, "500");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter Cheque No.", ((EditText) form.findViewById(R.id.tv_ab_ChequeNumber)).getError().toString());
        assertFalse(form.isFinishing());
        assertEquals(payments, server.list("payments").length());
        // john.dsouza still owes 1499, so no payment reached the server.
        assertEquals(-1499, balance("john.dsouza"));
    }

    /** Without a connection payments queue locally up to the staff's OfflineMaxTransaction; the next is refused. */
    @Test
    public void offlinePaymentsQueueUpToTheLimit() throws Exception {
        // The limit is changed on meena's staff record before startMain; a value of 2 lets exactly
        // two payments queue.
        server.find("staff", "username", "meena").put("offline_max_transactions", 2);
        Activity list = paymentList(startMain());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed only after the list has loaded online, so the forms that follow
        // take the offline path.
        shadowOf(cm).setActiveNetworkInfo(null);

        for (String user : new String[]{"amit.patil", "farah.khan"}) {
            Activity form = paymentForm(list, user);
            submit(form, CASH, "100");
            assertEquals("Payment Saved Offline Successfully", ShadowToast.getTextOfLatestToast());
            assertTrue(form.isFinishing());
        }
        Activity third = paymentForm(list, "arjun.mehta");
        submit(third, CASH, "100");
        // The third payment goes past the limit of 2; the message names the limit and the form
        // stays open.
        assertEquals("You are only allow for 2 offline transactions", ShadowToast.getTextOfLatestToast());
        assertFalse(third.isFinishing());

        PaymentCollectionDataBase queue = new PaymentCollectionDataBase(RuntimeEnvironment.getApplication());
        assertEquals(2, queue.checkTotalPaymentCollectionCount());
        // The queue stores each payment as a JSON string; the first one's Receipt_No starts with
        // the offline prefix RCPT/O/.
        JSONObject queued = new JSONObject(queue.getAllPaymentCollectionData().get(0).getPayment_jsonObject_sting());
        assertTrue(queued.getString("Receipt_No").startsWith("RCPT/O/"));
        // Queued payments leave the server untouched: amit.patil still owes 499.
        assertEquals(-499, balance("amit.patil"));
    }

    /** The QR payment's provider answers unpaid, so nothing is collected. */
    @Test
    public void qrPaymentStaysUnpaid() throws Exception {
        Activity form = paymentForm(paymentList(startMain()), "farah.khan");
        int payments = server.list("payments").length();
        submit(form, QR, "650");
        // The dialog is recognised by its QR image view, not just by being the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.imgqrcode) != null);
        Dialog qr = ShadowDialog.getLatestDialog();
        qr.findViewById(R.id.button_accept).performClick();
        waitFor(() -> "Pending".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertFalse(server.list("qr_orders").getJSONObject(0).getBoolean("paid"));
        assertEquals(payments, server.list("payments").length());
        assertEquals(-650, balance("farah.khan"));
    }

    /** PRINT on the receipt connects to the paired printer and writes the receipt number and amount to it. */
    @Test
    public void printingWritesReceiptToPrinterSocket() throws Exception {
        // A Robolectric BluetoothDevice becomes the only bonded device of the enabled default
        // adapter, so the connect screen lists it as row 0.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("BT Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));

        submit(paymentForm(paymentList(startMain()), "arjun.mehta"), CASH, "450");
        Activity receipt = started(Payment_PrintRecipe_DetailActivity.class);
        receipt.findViewById(R.id.bt_pr_submit).performClick();
        ConnectBluetoothActivity print = started(ConnectBluetoothActivity.class);
        ListView devices = print.findViewById(R.id.lv_bluetooth_devices);
        // Builds row 0's view to check it shows the printer's name before tapping it.
        assertTrue(texts(devices.getAdapter().getView(0, null, devices)).contains("BT Printer"));
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);

        // mBluetoothSocket is private, so it is read by reflection; the wait below polls it until
        // it is set.
        Field socket = ConnectBluetoothActivity.class.getDeclaredField("mBluetoothSocket");
        socket.setAccessible(true);
        waitFor(() -> {
            try {
                // IllegalAccessException is checked, so it is rethrown as AssertionError inside
                // the lambda.
                return socket.get(print) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The shadow socket's sink yields the bytes the app wrote to the socket's output stream.
        InputStream sink = shadowOf((android.bluetooth.BluetoothSocket) socket.get(print)).getOutputStreamSink();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        String receiptNo = server.list("payments").getJSONObject(server.list("payments").length() - 1).getString("ReceiptNo");
        // Each poll drains only the bytes already available, so it never blocks, and appends them
        // to printed; the wait ends once "Wallet Balance" has arrived.
        waitFor(() -> {
            try {
                while (sink.available() > 0) printed.write(sink.read());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return printed.toString().contains("Wallet Balance");
        });
        String text = printed.toString();
        // The receipt number is the server's newest payment, and the amount matches the 450 paid.
        assertTrue(text, text.contains("Receipt No: " + receiptNo) && text.contains("Paid Amount: 450"));
        waitFor(() -> ((TextView) print.findViewById(R.id.tv_bluetooth_status)).getText().toString().startsWith("Receipt printed"));
    }

    /** A no-collection visit with its reason, next payment date and remark is stored. */
    @Test
    public void noCollectionEntryIsStored() throws Exception {
        Activity detail = detail(paymentList(startMain()), "john.dsouza");
        detail.findViewById(R.id.menu_payment_no_collection).performClick();
        Activity form = started(No_Payment_Collection_Activity.class);
        Spinner reasons = form.findViewById(R.id.tv_nop_reason_spinner);
        // The reasons reach the spinner after the screen starts, so the test waits for its
        // adapter.
        waitFor(() -> reasons.getAdapter() != null);
        // Position 1 is stored as reason_id 2, as checked below.
        reasons.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // A second pick of the next payment date replaces the first.
        TextView next = form.findViewById(R.id.tv_nop_next_payment_date);
        LocalDate second = LocalDate.now().plusDays(5);
        for (LocalDate day : new LocalDate[]{LocalDate.now().plusDays(3), second}) {
            next.performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // DatePickerDialog months start at 0, hence getMonthValue() - 1.
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the date confirmed with the positive button reach the text view before
            // the next pick.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The field shows the date as dd-MM-yyyy, for example the day five days from now.
        assertEquals(second.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), next.getText().toString().trim());
        ((EditText) form.findViewById(R.id.ed_nop_remark)).setText("Will pay after salary");
        form.findViewById(R.id.bt_nop_submit).performClick();
        waitFor(form::isFinishing);

        JSONObject visit = server.list("no_collections").getJSONObject(0);
        assertEquals("john.dsouza", visit.getString("UserName"));
        assertEquals(2, visit.getInt("reason_id"));
        assertEquals("Will pay after salary", visit.getString("Remark"));
        assertTrue(visit.getString("NextPaymentDate").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
        // The service gets yyyy-MM-ddTHH:mm:ss; LocalDate.toString gives yyyy-MM-dd, so this
        // prefix check ties the stored date to the second pick.
        assertTrue(visit.getString("NextPaymentDate").startsWith(second.toString()));
    }
}
