/*
 * Supplies a list or dropdown widget with one text row per partner, each showing that entry's
 * company name. The constructor keeps the context and list and fetches a LayoutInflater. getCount
 * sizes the widget from the list, and getView inflates or reuses a funnel_list_row and writes the
 * name for the requested position.
 */
package com.veltevik.in2cable_collection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Partner_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_partner_dropdown_adapter_staff extends BaseAdapter {

    Context mContext;

    ArrayList<Partner_List_DTO> franchise_list;
    /**
     * Static, so each new adapter of this class replaces the inflater that all its instances
     * share.
     */
    private static LayoutInflater inflater = null;

    public Funnel_partner_dropdown_adapter_staff(Context mContext, ArrayList<Partner_List_DTO> franchise_list) {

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
        // getItem and getItemId return fixed values; getView reads rows from franchise_list by
        // position instead.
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
        // With no row to recycle, a new one is inflated and its TextView is looked up once and
        // kept in the tag, so reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);

            holder.tv_case_reason_name = rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        // Set on every call, so a recycled row never keeps the previous position's name.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getCOMPANYNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        return rowView;
    }

    public class ViewHolder {
        TextView tv_case_reason_name;

    }
}
