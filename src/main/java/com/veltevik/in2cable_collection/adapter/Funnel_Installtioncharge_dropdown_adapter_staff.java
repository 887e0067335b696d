/*
 * Builds one text row per Get_FunnelInstallationchargeList_DTO for a dropdown or list, showing
 * that entry's getNAME() value. The constructor keeps the caller's list by reference and gets a
 * LayoutInflater. getCount reports the list size. getView inflates funnel_list_row when no row is
 * recycled, caches its TextView in a ViewHolder, and then sets the text and typeface for the
 * position asked for.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelInstallationchargeList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_Installtioncharge_dropdown_adapter_staff extends BaseAdapter {
    Context mContext;
    ArrayList<Get_FunnelInstallationchargeList_DTO> franchise_list;
    /**
     * The field is static, so every instance of this adapter shares one inflater, and each
     * constructor call replaces it with one from its own context.
     */
    private static LayoutInflater inflater = null;
    public Funnel_Installtioncharge_dropdown_adapter_staff(Context context,
                                                           ArrayList<Get_FunnelInstallationchargeList_DTO> franchisee_list){
        mContext = context;
        franchise_list = franchisee_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return franchise_list.size();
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
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.funnel_list_row,
                    null);

            holder.tv_case_reason_name = (TextView) view
                    .findViewById(R.id.tv_funnel_names);

            // Storing the holder on the row lets a later call that gets this row back read the
            // TextView through getTag instead of searching the layout again.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Position must be below getCount(); position 2, for example, shows
        // franchise_list.get(2).getNAME(). Both setters run on every call, reused rows included.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        return view;
    }

    public class ViewHolder {

        TextView tv_case_reason_name;
    }
}
