/*
 * Lists charges as name and amount pairs, one row per record in the list passed to the
 * constructor, using the same row layout as the plan item list. Each row is inflated once with its
 * two text views cached in a ViewHolder tag, and both texts are rewritten on every bind.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.CharegeDTO;
import com.veltevik.in2cable_collection.R;

import java.util.ArrayList;

public class Customer_Charger_Adapter extends BaseAdapter {

    Context mContext;
    /**
     * Static, so every instance of this adapter shares it and each new constructor call replaces
     * it.
     */
    private static LayoutInflater inflater = null;
    ArrayList<CharegeDTO> itemDTOS;

    public Customer_Charger_Adapter(Context mContext, ArrayList<CharegeDTO> itemDTOS) {
        this.mContext = mContext;
        this.itemDTOS = itemDTOS;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return itemDTOS.size();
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
            view = inflater.inflate(R.layout.plan_item_row, null);
            holder.tvname = (TextView) view.findViewById(R.id.tvname);
            holder.tvamount = (TextView) view.findViewById(R.id.tvamount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.tvname.setText(itemDTOS.get(i).getChargename());
        // String concatenation puts a rupee sign and a space in front of the amount, so an amount
        // of 499 shows as ₹ 499 whether it is held as a number or as text.
        holder.tvamount.setText("₹ " + itemDTOS.get(i).getChargeAmount());

        return view;
    }

    public class ViewHolder {
        TextView tvname, tvamount;
    }
}
