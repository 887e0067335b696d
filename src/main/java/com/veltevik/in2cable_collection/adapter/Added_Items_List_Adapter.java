/*
 * Binds a list of added-item records to the rows of a ListView, one row per record. Each row fills
 * ten text fields with the item's name, manufacturer id, price, deposit, depreciation, tax,
 * quantity, unit, type and total. The constructor stores the caller's list and gets a
 * LayoutInflater, and getCount takes its size from that list. getView inflates
 * row_added_items_list only when no recycled row is given, and caches its text views in a
 * ViewHolder kept as the row's tag so later binds skip the lookups.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.Get_FunnelAddedItemslist_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class Added_Items_List_Adapter extends BaseAdapter {

    Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so items added to or removed from it elsewhere
     * appear once notifyDataSetChanged is called; being public, other code may also replace or
     * edit it directly.
     */
    public ArrayList<Get_FunnelAddedItemslist_DTO> added_item_list_array;

    private LayoutInflater mLayoutInflater;

    public Added_Items_List_Adapter(Context context, ArrayList<Get_FunnelAddedItemslist_DTO> aList) {

        this.mContext = context;
        this.added_item_list_array = aList;
        // The inflater is fetched once here and reused for every new row that getView builds.
        mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return added_item_list_array.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A null convertView means the ListView has no row to recycle, so a new one is inflated
        // with attachToRoot false, leaving the ListView to add the returned row to parent itself.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.row_added_items_list, parent, false);
            holder.tv_item_detail_name = (TextView) convertView.findViewById(R.id.tv_item_detail_name);
            holder.tv_item_detail_mfgid = (TextView) convertView.findViewById(R.id.tv_item_detail_mfgid);
            holder.tv_item_detail_price = (TextView) convertView.findViewById(R.id.tv_item_detail_price);
            holder.tv_item_detail_deposit = (TextView) convertView.findViewById(R.id.tv_item_detail_deposit);
            holder.tv_item_detail_depreciation = (TextView) convertView.findViewById(R.id.tv_item_detail_depreciation);
            holder.tv_item_detail_tax = (TextView) convertView.findViewById(R.id.tv_item_detail_tax);
            holder.tv_item_detail_qty = (TextView) convertView.findViewById(R.id.tv_item_detail_qty);
            holder.tv_item_detail_uom = (TextView) convertView.findViewById(R.id.tv_item_detail_uom);
            holder.tv_item_detail_type = (TextView) convertView.findViewById(R.id.tv_item_detail_type);
            holder.tv_item_detail_total_amt = (TextView) convertView.findViewById(R.id.tv_item_detail_total_amt);

            // Storing the holder as the tag is what lets the recycled branch below recover the
            // cached views without searching the layout again.
            convertView.setTag(holder);
        } else {

            // A recycled row already carries its ViewHolder as its tag, so the ten findViewById
            // lookups are skipped.
            holder = (ViewHolder) convertView.getTag();
        }

        // With an empty list a short toast is shown and the row is returned without any text
        // written into it.
        if (added_item_list_array.size() == 0) {
            ShowLogToast.ShowToast(mContext, "No detail Found", Toast.LENGTH_SHORT);
        } else {

            // Every field is written on each call, because a recycled row still shows the text of
            // the record it last displayed.
            holder.tv_item_detail_name.setText(added_item_list_array.get(position).getName());
            holder.tv_item_detail_mfgid.setText(added_item_list_array.get(position).getMfgUniqueId());
            holder.tv_item_detail_price.setText(added_item_list_array.get(position).getPrice());
            holder.tv_item_detail_deposit.setText(added_item_list_array.get(position).getDeposite());
            holder.tv_item_detail_depreciation.setText(added_item_list_array.get(position).getDepreciation());
            holder.tv_item_detail_tax.setText(added_item_list_array.get(position).getTax());
            holder.tv_item_detail_qty.setText(added_item_list_array.get(position).getQty());
            holder.tv_item_detail_uom.setText(added_item_list_array.get(position).getUOM());
            holder.tv_item_detail_type.setText(added_item_list_array.get(position).getType());
            holder.tv_item_detail_total_amt.setText(added_item_list_array.get(position).getTotalAmt());

        }

        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter; it only caches the row's ten text views for
     * reuse.
     */
    private static class ViewHolder {

        public TextView tv_item_detail_name;
        public TextView tv_item_detail_mfgid;
        public TextView tv_item_detail_price;
        public TextView tv_item_detail_deposit;
        public TextView tv_item_detail_depreciation;
        public TextView tv_item_detail_tax;
        public TextView tv_item_detail_qty;
        public TextView tv_item_detail_uom;
        public TextView tv_item_detail_type;
        public TextView tv_item_detail_total_amt;


    }

}
