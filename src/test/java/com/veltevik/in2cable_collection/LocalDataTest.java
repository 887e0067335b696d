package com.veltevik.in2cable_collection;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rey.material.widget.Switch;
import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.DTO.PaymentCollectionDTO;
import com.veltevik.in2cable_collection.Database.CustomerListDataBase;
import com.veltevik.in2cable_collection.Database.PaymentCollectionDataBase;
import com.veltevik.in2cable_collection.activity.LocalDataOfflineActivity;
import com.veltevik.in2cable_collection.activity.LocalDataOnlineAcivity;
import com.veltevik.in2cable_collection.activity.Payment_PrintRecipe_DetailActivity;
import com.veltevik.in2cable_collection.receiver.DownloadDataReceiver;
import com.veltevik.in2cable_collection.receiver.UploadDataReceiver;
import com.veltevik.in2cable_collection.slidingmenu.model.NavDrawerItem_reseller;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local copy: customer download, queued payment upload and their alarms. */
public class LocalDataTest extends StandInTest {

    final Application app = RuntimeEnvironment.getApplication();

    /** The main screen's "Local Data" drawer entry; returns the fragment's view. */
    static View localData(Activity main) {
        ListView drawer = main.findViewById(R.id.list_slidermenu);
        for (int i = 1; i < drawer.getAdapter().getCount(); i++) {
            if ("Local Data".equals(((NavDrawerItem_reseller) drawer.getAdapter().getItem(i)).getTitle())) {
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    /** Queues a payment as the offline payment form does. */
    void queue(String userId, String amount, String receiptNo) throws Exception {
        JSONObject p = new JSONObject().put("Username", userId).put("Amount", amount).put("PaymentMode", "Cash")
                .put("PaymentDate", "").put("CheckNo", "").put("CheckDate", "").put("Bank", "").put("Branch", "").put("City", "")
                .put("Remark", " ").put("Receipt_No", receiptNo).put("CreditCardMachineID", "").put("BANKTRANS_ID", "").put("CreditCardInvoiceNo", "");
        new PaymentCollectionDataBase(app).addCustomerData(new PaymentCollectionDTO(userId, p.toString(), "12-13-2026 10:00:00", 1));
    }

    /** The device on WiFi (Robolectric's network is mobile data), as the download's "WiFi Only" mode needs. */
    void onWifi() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    int customers() {
        return new CustomerListDataBase(app).checkTotalAvailableCustomerData();
    }

    int queued() {
        return new PaymentCollectionDataBase(app).checkTotalPaymentCollectionCount();
    }

    /**
     * "download customers now" lists the first page and stores it; scrolling to the end fetches the next page.
     * A scheduled download after it starts again from the first page.
     */
    @Test
    public void downloadNowFillsLocalCopyPageByPage() throws Exception {
        Activity main = startMain();
        localData(main).findViewById(R.id.ll_download_customer_List).performClick();
        Activity online = PaymentsTest.started(LocalDataOnlineAcivity.class);
        RecyclerView rows = online.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals(5, customers());

        rows.smoothScrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> rows.getAdapter().getItemCount() == 7);
        assertEquals(7, customers());

        rows.smoothScrollBy(0, -2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "Can't find customer as per your selected pageno".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Android makes a new receiver for each alarm, which reads the stored page then.
        onWifi();
        new DownloadDataReceiver().onReceive(app, new Intent(app, DownloadDataReceiver.class));
        waitFor(() -> "7 Records Completed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** The receiver's scheduled alarm (the dashboard's preload alarm is scheduled too), or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) return a;
        }
        return null;
    }

    /**
     * The download alarm's receiver pages BulkAccountList until the stand-in says the last page was passed, then re-arms.
     * In the "WiFi Only" mode that Local Data starts with, an alarm on mobile data downloads nothing and re-arms.
     */
    @Test
    public void scheduledDownloadStoresEveryPageAndRearms() throws Exception {
        View screen = localData(startMain());
        ((Switch) screen.findViewById(R.id.sw_download_auto_sync)).setChecked(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarm(alarms, DownloadDataReceiver.class);
        assertNotNull(alarm);

        alarms.fireAlarm(alarm);
        waitFor(() -> "Please Check your connectivity.".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, customers());
        alarm = alarm(alarms, DownloadDataReceiver.class);
        assertNotNull(alarm);

        onWifi();
        alarms.fireAlarm(alarm);
        waitFor(() -> "7 Records Completed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(7, customers());
        assertEquals("7", ((TextView) screen.findViewById(R.id.tv_download_records)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm next = alarm(alarms, DownloadDataReceiver.class);
        assertNotNull(next);
        assertTrue(next.triggerAtTime > alarm.triggerAtTime + 23 * 3600 * 1000L);
    }

    /** "Upload now" sends each queued payment with BulkPaymentCollectionV1 and empties the queue. */
    @Test
    public void uploadNowSendsQueuedPayments() throws Exception {
        queue("amit.patil", "100", "RCPT/O/1001");
        queue("john.dsouza", "500", "RCPT/O/1002");
        View screen = localData(startMain());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_upload_unsync)).getText().toString());

        screen.findViewById(R.id.ll_upload_data_now).performClick();
        waitFor(() -> queued() == 0);
        waitFor(() -> "0".equals(((TextView) screen.findViewById(R.id.tv_upload_unsync)).getText().toString()));
        assertNotNull(server.find("payments", "ReceiptNo", "RCPT/O/1002"));
        assertEquals(-399, server.find("customers", "USERID", "amit.patil").getInt("BALANCE_AMT"));
        assertEquals(-999, server.find("customers", "USERID", "john.dsouza").getInt("BALANCE_AMT"));

        // A second press on the same screen sends what was queued since; of one customer's two
        // payments, the one the service refuses stays queued.
        queue("farah.khan", "650", "RCPT/O/1003");
        queue("farah.khan", "0", "RCPT/O/1004");
        screen.findViewById(R.id.ll_upload_data_now).performClick();
        waitFor(() -> "1".equals(((TextView) screen.findViewById(R.id.tv_upload_unsync)).getText().toString()));
        assertNotNull(server.find("payments", "ReceiptNo", "RCPT/O/1003"));
        assertEquals(1, queued());
    }

    /** The upload alarm's receiver sends the queued payments, they leave the queue, and it re-arms the chosen hours on. */
    @Test
    public void uploadAlarmReceiverSendsQueuedPayments() throws Exception {
        View screen = localData(startMain());
        ((Switch) screen.findViewById(R.id.sw_upload_auto_sync)).setChecked(true);
        ((Spinner) screen.findViewById(R.id.sp_upload_auto_sync_period_hourly)).setSelection(2);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        waitFor(() -> alarm(alarms, UploadDataReceiver.class) != null);
        ShadowAlarmManager.ScheduledAlarm armed = alarm(alarms, UploadDataReceiver.class);
        queue("farah.khan", "650", "RCPT/O/2001");
        alarms.fireAlarm(armed);
        waitFor(() -> queued() == 0);
        waitFor(() -> "Payment Collection Uploaded Successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("RCPT/O/2001", server.list("payments").getJSONObject(server.list("payments").length() - 1).getString("ReceiptNo"));
        assertEquals(0, server.find("customers", "USERID", "farah.khan").getInt("BALANCE_AMT"));
        assertEquals(3 * 3600 * 1000L, alarm(alarms, UploadDataReceiver.class).triggerAtTime - armed.triggerAtTime, 1000);

        // A payment the service rejects stays queued for the next alarm, beside the same customer's
        // accepted one, and the run ends.
        queue("farah.khan", "100", "RCPT/O/2002");
        queue("farah.khan", "0", "RCPT/O/2003");
        ShadowToast.reset();
        alarms.fireAlarm(alarm(alarms, UploadDataReceiver.class));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertNotNull(server.find("payments", "ReceiptNo", "RCPT/O/2002"));
        assertEquals(1, queued());
    }

    /** The offline payments list shows the queued payments; a row reopens its receipt, reckoned from the local copy's balance. */
    @Test
    public void offlinePaymentRowReopensItsReceipt() throws Exception {
        new CustomerListDataBase(app).addCustomerData(new BulkCustomerListDTO(1, 1005, 200, "arjun.mehta", "0202345680", "4 FC Road", "Home 20 Mbps", 101,
                "/Date(1800000000000)/", "North", 31, "C-1005", "Arjun Mehta", 1, 1, "Active", "9822001005", "/Date(1790000000000)/",
                "/Date(1760000000000)/", 1, "Ravi Kumar", "In2Cable", "MG Road", "9800000000"));
        queue("arjun.mehta", "300", "RCPT/O/3001");
        localData(startMain()).findViewById(R.id.ll_offline_customer_List).performClick();
        Activity offline = PaymentsTest.started(LocalDataOfflineActivity.class);
        RecyclerView rows = offline.findViewById(R.id.rv_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.tvText).performClick();

        Activity shown = PaymentsTest.started(Payment_PrintRecipe_DetailActivity.class);
        String receipt = texts(shown);
        assertTrue(receipt, receipt.contains("arjun.mehta") && receipt.contains("RCPT/O/3001") && receipt.contains("300"));
        // A balance of 200 and a payment of 300 leave nothing to pay and 500 in the wallet.
        assertEquals("0", ((TextView) shown.findViewById(R.id.tv_pr_remaining_payment)).getText().toString());
        assertEquals("500", ((TextView) shown.findViewById(R.id.tv_pr_wallet_balance_after_payment)).getText().toString());
    }
}
