/*
 * Supplies a list or dropdown widget with one text row per funnel-rights entry, showing its
 * getNAME value in the shared typeface. The constructor keeps the context and list and obtains a
 * LayoutInflater. getCount reports the list size, and getView binds the entry at the given
 * position into a new or recycled funnel_list_row.
 */
package com.veltevik.in2cable_collection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_Funnel_Rights_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_rights_adapter_staff extends BaseAdapter {

    Context mContext;

    ArrayList<Get_Funnel_Rights_List_DTO> franchise_list;
    /**
     * Being static, the inflater is shared by all instances and reassigned by each constructor
     * call.
     */
    private static LayoutInflater inflater = null;

    public Funnel_rights_adapter_staff(Context mContext, ArrayList<Get_Funnel_Rights_List_DTO> franchise_list) {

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
        // Fixed null and 0 here; getView takes row data directly from franchise_list by position.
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
        // On first use the row is inflated and its TextView stored in a tagged ViewHolder;
        // recycled rows reuse that holder instead of searching the layout again.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);

            holder.tv_case_reason_name = rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // Both text and typeface are written each time, so a reused row always shows this
        // position's name.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        return rowView;
    }

    public class ViewHolder {
        TextView tv_case_reason_name;

    }
}
