/*
 * Prints a payment receipt on a paired Bluetooth printer. onCreate stops early with a status
 * message when the adapter is missing or off; otherwise it lists the bonded devices. Tapping one
 * starts PrintTask, which cancels discovery, opens an RFCOMM socket with SPP_UUID, writes the text
 * from getReceiptText, and reports the outcome in the status line and a toast. The socket field is
 * shared by every PrintTask and closed in onDestroy. Any problem with the JSON string passed in
 * the launching Intent shows only as a failed print.
 */
package com.veltevik.in2cable_collection.bluetoothprinter.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.adapter.Bluetooth_Device_LIst_adapter;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import org.json.JSONObject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Lists the paired Bluetooth devices; the tapped one is taken as the receipt printer: the
 * activity connects to it over RFCOMM (serial port profile) and writes the receipt passed in
 * "Paymentcollection_response_obj" ({"d":{...}}, the payment collection reply) as plain text lines.
 */
public class ConnectBluetoothActivity extends Activity {

    /** The serial port profile that Bluetooth receipt printers offer. */
    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    Context mContext;
    ListView lv_bluetooth_devices;
    TextView tv_bluetooth_title, tv_bluetooth_status;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Filled once from the bonded set; the tapped row position indexes straight into this list.
     */
    ArrayList<BluetoothDevice> device_list = new ArrayList<BluetoothDevice>();
    /** The printer connection; kept open until the screen closes. */
    BluetoothSocket mBluetoothSocket;
    /**
     * Becomes null when the extra is absent, since getStringExtra replaces this initial value.
     * getReceiptText then throws, and the print reports failure.
     */
    String bundle_string = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_bluetooth);
        mContext = this;
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setTitle(Html.fromHtml("<font color=\"#424242\">Print Receipt</font>"));
        }
        Bind_IDs();
        bundle_string = getIntent().getStringExtra("Paymentcollection_response_obj");

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returning here leaves the list without an adapter, so no row can start a print; the
        // screen must be reopened after Bluetooth is turned on.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            tv_bluetooth_status.setText("Please switch on Bluetooth and pair the printer");
            return;
        }
        device_list.addAll(mBluetoothAdapter.getBondedDevices());
        // An empty list still gets its adapter; only the status text tells the user why nothing is
        // shown.
        if (device_list.size() == 0) {
            tv_bluetooth_status.setText("No paired printer found");
        }
        lv_bluetooth_devices.setAdapter(new Bluetooth_Device_LIst_adapter(mContext, device_list));
        lv_bluetooth_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap starts a separate task with its own non-cancelable dialog.
                new PrintTask(device_list.get(position)).execute();
            }
        });
    }

    public void Bind_IDs() {
        lv_bluetooth_devices = (ListView) findViewById(R.id.lv_bluetooth_devices);
        tv_bluetooth_title = (TextView) findViewById(R.id.tv_bluetooth_title);
        tv_bluetooth_status = (TextView) findViewById(R.id.tv_bluetooth_status);
    }

    /** The receipt as the printer prints it, one field per line. */
    String getReceiptText() throws Exception {
        // optString gives an empty string for a missing field, so only a missing "d" object or bad
        // JSON makes this throw.
        JSONObject d = new JSONObject(bundle_string).getJSONObject("d");
        StringBuilder text = new StringBuilder();
        text.append(d.optString("OrganizationName")).append("\n");
        text.append(d.optString("OrganizationAddress")).append("\n");
        text.append("Mobile: ").append(d.optString("OrganizationMobileNo")).append("\n");
        text.append("--------------------------------\n");
        text.append("Receipt No: ").append(d.optString("ReceiptNo")).append("\n");
        text.append("Date: ").append(d.optString("Date")).append(" ").append(d.optString("Time")).append("\n");
        text.append("User Id: ").append(d.optString("UserId")).append("\n");
        text.append("Customer: ").append(d.optString("CustomerName")).append("\n");
        text.append("Plan: ").append(d.optString("PlanName")).append("\n");
        text.append("Payment Mode: ").append(d.optString("PaymentMode")).append("\n");
        // Extra lines depend on the mode: "Cheque" adds cheque number, date and bank; "EDC" adds
        // machine, transaction and invoice ids; any other mode adds none.
        if (d.optString("PaymentMode").equals("Cheque")) {
            text.append("Cheque No: ").append(d.optString("CheckNo")).append("\n");
            text.append("Cheque Date: ").append(d.optString("CheckDate")).append("\n");
            text.append("Bank: ").append(d.optString("Bank")).append("\n");
        } else if (d.optString("PaymentMode").equals("EDC")) {
            text.append("Machine Id: ").append(d.optString("CreditCardMachineID")).append("\n");
            text.append("Transaction Id: ").append(d.optString("BANKTRANS_ID")).append("\n");
            text.append("Invoice No: ").append(d.optString("CreditCardInvoiceNo")).append("\n");
        }
        text.append("Outstanding: ").append(d.optString("outstandingBalance")).append("\n");
        text.append("Paid Amount: ").append(d.optString("Payment")).append("\n");
        text.append("Remaining: ").append(d.optString("RemainingPayment")).append("\n");
        text.append("Wallet Balance: ").append(d.optString("walletBalanceafterPayment")).append("\n");
        text.append("Collected By: ").append(d.optString("EmployeeName")).append("\n");
        // The operator name comes from preferences, not from the reply. This activity doesn't call
        // SharedPreferencesH8iCRM.init, so the store must already be initialised in this process.
        text.append("Operator: ").append(SharedPreferencesH8iCRM.getString("Paymentcollection_user_operatorname", "")).append("\n");
        text.append("--------------------------------\n\n\n");
        return text.toString();
    }

    /** Connects to the chosen printer and writes the receipt. */
    private class PrintTask extends AsyncTask<Object, Integer, Object> {
        BluetoothDevice device;
        ProgressDialog mProgressDialog;
        boolean is_printed = false;

        PrintTask(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(ConnectBluetoothActivity.this, R.style.MyTheme);
            mProgressDialog.getWindow().setGravity(Gravity.CENTER);
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            tv_bluetooth_status.setText("Connecting to " + device.getName());
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Discovery is cancelled first because an ongoing scan slows down or disrupts a
                // connect.
                mBluetoothAdapter.cancelDiscovery();
                mBluetoothSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // connect blocks until the link is up or fails, which is why the whole print runs
                // on the worker thread.
                mBluetoothSocket.connect();
                OutputStream printer = mBluetoothSocket.getOutputStream();
                // The receipt is sent as plain UTF-8 bytes with no printer control codes.
                printer.write(getReceiptText().getBytes("UTF-8"));
                printer.flush();
                // Set only after both write and flush succeed; any exception before this point
                // reports a failed print.
                is_printed = true;
            } catch (Exception e) {
                ShowLogToast.ShowLog("Print error " + e.getMessage());
                is_printed = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            mProgressDialog.dismiss();
            if (is_printed) {
                tv_bluetooth_status.setText("Receipt printed on " + device.getName());
                ShowLogToast.ShowToast(mContext, "Receipt printed", 0);
            } else {
                tv_bluetooth_status.setText("Could not connect to " + device.getName());
                ShowLogToast.ShowToast(mContext, "Could not connect to the printer \n Please try again", 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Closes only the socket from the latest print. Closing also aborts a connect still
            // blocked in a running PrintTask, which then reports failure.
            if (mBluetoothSocket != null) mBluetoothSocket.close();
        } catch (Exception e) {
            ShowLogToast.ShowLog("Close error " + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_left_out_activity);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
