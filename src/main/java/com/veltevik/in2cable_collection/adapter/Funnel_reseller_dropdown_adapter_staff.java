/*
 * Supplies a list or dropdown widget with one text row per reseller, showing each entry's getNAME
 * value in the shared typeface. The constructor stores the context and list and gets a
 * LayoutInflater. getCount follows the list size, and getView fills a new or recycled
 * funnel_list_row for the given position.
 */
package com.veltevik.in2cable_collection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Reseller_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_reseller_dropdown_adapter_staff extends BaseAdapter {

    Context mContext;

    ArrayList<Reseller_List_DTO> franchise_list;
    /**
     * Static field, so creating another adapter of this class overwrites the inflater used by
     * every instance.
     */
    private static LayoutInflater inflater = null;

    public Funnel_reseller_dropdown_adapter_staff(Context mContext, ArrayList<Reseller_List_DTO> franchise_list) {

        this.mContext = mContext;
        this.franchise_list = franchise_list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }


    @Override
    public int getCount() {
        return franchise_list.size();
    }

    @Override
    public Object getItem(int position) {
        // These return constants; the displayed data comes straight from franchise_list by
        // position in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;

        ViewHolder holder;
        // A null convertView means inflate a fresh row and cache its TextView in a ViewHolder tag;
        // otherwise the cached holder is read back.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);

            holder.tv_case_reason_name = rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // Text and typeface are applied on each bind, new or reused, so stale names from earlier
        // positions are overwritten.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        return rowView;
    }

    public class ViewHolder {
        TextView tv_case_reason_name;

    }
}
