/*
 * Lists plan items as name and amount pairs, one row per record in the list given to the
 * constructor, using the same row layout as the charge list. Each row is inflated once with its
 * two text views cached in a ViewHolder tag, and a reused row gets both texts replaced for its new
 * position.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.ItemDTO;
import com.veltevik.in2cable_collection.R;

import java.util.ArrayList;

public class Customer_Plan_ItemAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Static, so every instance of this adapter shares it and each new constructor call replaces
     * it.
     */
    private static LayoutInflater inflater = null;
    ArrayList<ItemDTO> itemDTOS;

    public Customer_Plan_ItemAdapter(Context mContext, ArrayList<ItemDTO> itemDTOS) {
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

        holder.tvname.setText(itemDTOS.get(i).getItemName());
        // Concatenation puts a rupee sign and a space in front of the amount, so 350 becomes ₹ 350
        // regardless of the amount's type.
        holder.tvamount.setText("₹ " + itemDTOS.get(i).getItemamount());

        return view;
    }

    public class ViewHolder {
        TextView tvname, tvamount;
    }
}
