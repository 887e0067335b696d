/*
 * Shows Get_FunnelBranchnameList_DTO entries as single-line rows of a dropdown, labelling each
 * funnel_list_row with the entry's getNAME() value. getView recycles rows handed back by the
 * widget; each new row's TextView is found once and held in a ViewHolder stored as the row's tag,
 * which the reuse branch reads back.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelBranchnameList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_branchname_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    ArrayList<Get_FunnelBranchnameList_DTO> franchise_list;
    /**
     * Static: one inflater shared across instances, replaced by each constructor call.
     */
    private static LayoutInflater inflater = null;

    public Funnel_branchname_dropdown_adapter_staff (Context context, ArrayList<Get_FunnelBranchnameList_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Row count equals the list size, e.g. four entries give positions 0 to 3.
     */
    public int getCount()
    {
        return franchise_list.size();
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return 0;
    }

    public class ViewHolder
    {

        TextView tv_case_reason_name;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Funnel_branchname_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        if (convertView == null)
        {
            holder = new Funnel_branchname_dropdown_adapter_staff.ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            // Without this tag the reuse branch below would get null and fail at setText.
            rowView.setTag(holder);
        }
        else
        {
            holder = (Funnel_branchname_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        // Rebound on every call so a recycled row drops its old position's text.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }

}
