/*
 * Tracks network changes: on each connectivity broadcast it classifies the active network as WiFi,
 * mobile or none. It caches that code in preferences, updates the connection switch on
 * MainActivity_staff and notifies a static listener. getConnectivityStatus also stores the context
 * in a static field, which the Sync_ methods use to start upload and download tasks, so one of
 * those calls must come first. In "WiFi Only" mode, Sync_Download and Sync_Now read the cached
 * code instead of querying the network again.
 */
package com.veltevik.in2cable_collection.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.veltevik.in2cable_collection.Database.PaymentCollectionDataBase;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.MainActivity_staff;
import com.veltevik.in2cable_collection.asynctask.AccountList_Task;
import com.veltevik.in2cable_collection.asynctask.BulkPaymentCollection_Task;
import com.veltevik.in2cable_collection.constants.ConnectionDetector;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Package-visible codes returned by getConnectivityStatus; DownloadDataReceiver compares
	 * against them, and onReceive stores them under "_is_internet_connected".
	 */
	static int TYPE_WIFI = 1;
	static int TYPE_MOBILE = 2;
	static int TYPE_NOT_CONNECTED = 0;
	boolean isConnected = false;
	/**
	 * Set on each getConnectivityStatus call; the Sync_ methods use whichever context was stored
	 * last.
	 */
	static Context mContext;

	/**
	 * Static and public, so a single listener receives every change; setting it to null stops the
	 * callbacks.
	 */
	public static NetworkChangeReceiverListner connectivityReceiverListener;

	public static int getConnectivityStatus(Context context) {

		mContext = context;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo() method returns the
		// currently active default data network.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// A null active network counts as not connected, and so does any other type, such as
		// Ethernet, which falls through both checks.
		if (null != activeNetwork) {
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
				return TYPE_WIFI;

			if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
				return TYPE_MOBILE;
		}
		return TYPE_NOT_CONNECTED;
	}

	public interface NetworkChangeReceiverListner {
		public void onNetworkConnectionChanged(int connectivityStatus);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// Initializes the preferences helper with this context before the putInt calls below.
		SharedPreferencesH8iCRM.init(context);

		int connectivityStatus = getConnectivityStatus(context);
		switch (connectivityStatus) {
			case 1:// "Wifi enabled";
				SharedPreferencesH8iCRM.putInt("_is_internet_connected",
						connectivityStatus);
				isConnected = true;
				setSwitch();

				break;
			case 2:// "Mobile data enabled";
				SharedPreferencesH8iCRM.putInt("_is_internet_connected",
						connectivityStatus);
				isConnected = true;
				setSwitch();
				break;
			case 0:// "Not connected to Internet";
				SharedPreferencesH8iCRM.putInt("_is_internet_connected",
						connectivityStatus);
				isConnected = false;
				setSwitch();
				break;
			default:// "Not connected to Internet";
				SharedPreferencesH8iCRM.putInt("_is_internet_connected", 0);
				isConnected = false;
				setSwitch();
				break;
		}

		// The listener receives the raw code 0, 1 or 2, after the cached value and the switch have
		// been updated.
		if (connectivityReceiverListener != null) {
			connectivityReceiverListener
					.onNetworkConnectionChanged(connectivityStatus);
		}
	}

	/**
	 * Shows isConnected, as set by onReceive, on the static switch, and does nothing when the
	 * switch is null.
	 */
	public void setSwitch() {

		if (MainActivity_staff.myswitch != null) {
			if (isConnected) {
				MainActivity_staff.myswitch.setChecked(true);
				MainActivity_staff.myswitch
						.setThumbColorRes(R.color.switch_color_green);
			} else {
				MainActivity_staff.myswitch.setChecked(false);
				MainActivity_staff.myswitch
						.setThumbColorRes(R.color.switch_color_grey);
			}
		}

	}

	public void Sync_Upload() {

		PaymentCollectionDataBase payment_db = new PaymentCollectionDataBase(
				mContext);
		int records = payment_db.checkTotalPaymentCollectionCount();

		// Upload starts only when stored payment records exist and a network is reported; if the
		// device is offline with records waiting, no message is shown.
		if (records > 0) {
			ConnectionDetector connectivity = new ConnectionDetector(mContext);
			boolean is_network_connected = connectivity
					.isConnectingToInternet();
			if (is_network_connected) {
				try {
					new BulkPaymentCollection_Task(mContext).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(mContext, "You Have No Records To Upload",
					Toast.LENGTH_SHORT).show();
		}

	}

	public void Sync_Download() {

		// The default here is "WiFi Only", unlike "Always" in DownloadDataReceiver, so with no
		// saved mode this path needs WiFi.
		if (SharedPreferencesH8iCRM.getString("download_auto_sync_mode", "WiFi Only")
				.equals("WiFi Only")) {
			int is_connected = SharedPreferencesH8iCRM.getInt("_is_internet_connected",
					0);
			// 1 is TYPE_WIFI as last cached by onReceive, so this check reflects the latest
			// broadcast rather than a fresh query.
			if (is_connected == 1) {
				try {
					new AccountList_Task(mContext, 1).execute();
				} catch (Exception e) {
					ShowLogToast.ShowLog("Exception" + e.getMessage());
					ShowLogToast.ShowToast(mContext,
							"Oops ! Something is wrong,\nPlease try again later", 1);
				}
			} else {
				ShowLogToast.ShowToast(mContext, "Please Check your connectivity.",
						1);
			}
		} else {

			ConnectionDetector connectivity = new ConnectionDetector(mContext);
			boolean is_network_connected = connectivity
					.isConnectingToInternet();
			// Unlike Sync_Now, this branch shows no message when offline.
			if (is_network_connected) {
				try {
					new AccountList_Task(mContext, 1).execute();
				} catch (Exception e) {
					ShowLogToast.ShowLog("Exception" + e.getMessage());
					ShowLogToast.ShowToast(mContext,
							"Oops ! Something is wrong,\nPlease try again later", 1);
				}
			}
		}

	}

	/**
	 * Starts the payment upload first when records exist, then the download under the same mode
	 * rules as Sync_Download.
	 */
	public void Sync_Now() {

		PaymentCollectionDataBase payment_db = new PaymentCollectionDataBase(
				mContext);
		int records = payment_db.checkTotalPaymentCollectionCount();

		if (records > 0) {
			ConnectionDetector connectivity = new ConnectionDetector(mContext);
			boolean is_network_connected = connectivity
					.isConnectingToInternet();
			if (is_network_connected) {
				try {
					new BulkPaymentCollection_Task(mContext).execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (SharedPreferencesH8iCRM.getString("download_auto_sync_mode", "WiFi Only")
				.equals("WiFi Only")) {
			int is_connected = SharedPreferencesH8iCRM.getInt("_is_internet_connected",
					0);
			if (is_connected == 1) {
				try {
					new AccountList_Task(mContext, 1).execute();
				} catch (Exception e) {
					ShowLogToast.ShowLog("Exception" + e.getMessage());
					ShowLogToast.ShowToast(mContext,
							"Oops ! Something is wrong,\nPlease try again later", 1);
				}
			} else {
				ShowLogToast.ShowToast(mContext, "Please Check your connectivity.",
						1);
			}
		} else {

			ConnectionDetector connectivity = new ConnectionDetector(mContext);
			boolean is_network_connected = connectivity
					.isConnectingToInternet();
			if (is_network_connected) {
				try {
					new AccountList_Task(mContext, 1).execute();
				} catch (Exception e) {
					ShowLogToast.ShowLog("Exception" + e.getMessage());
					ShowLogToast.ShowToast(mContext,
							"Oops ! Something is wrong,\nPlease try again later", 1);
				}
			} else {
				ShowLogToast.ShowToast(mContext, "Please Check your connectivity.",
						1);
			}
		}

	}
}
