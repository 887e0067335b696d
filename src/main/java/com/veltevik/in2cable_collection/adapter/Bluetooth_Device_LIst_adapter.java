/*
 * Shows the name of each Bluetooth device, one row per BluetoothDevice in the list given to the
 * constructor, using the same row layout as the case reason list. Each row is built once and
 * cached through a ViewHolder tag, then rebound with the device name on every call.
 */
package com.veltevik.in2cable_collection.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Bluetooth_Device_LIst_adapter extends BaseAdapter {

    Context mContext;
    /**
     * Static, so it is shared by every instance of this adapter and replaced each time a new one
     * is constructed.
     */
    private static LayoutInflater inflater = null;
    ArrayList<BluetoothDevice> device_list;

    public Bluetooth_Device_LIst_adapter(Context mContext, ArrayList<BluetoothDevice> plans) {
        this.mContext = mContext;
        this.device_list = plans;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return device_list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.staff_case_reason_list_row, null);
            holder.tv_case_reason_name = (TextView) view.findViewById(R.id.tv_case_reason_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getName comes from the Android Bluetooth API and can return null for a device with no
        // known name. The typeface is set on every bind, not only when the row is inflated.
        holder.tv_case_reason_name.setText(device_list.get(i).getName());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        return view;
    }

    public class ViewHolder {
        TextView tv_case_reason_name;
    }
}
