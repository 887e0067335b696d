/*
 * Lists Get_FunnelStaticIPlist_DTO entries in a dropdown, one funnel_list_row per entry showing
 * its getNAME() text. The adapter holds the caller's list and a LayoutInflater; getCount returns
 * the list size and getView binds a position to a fresh or recycled row, reading the row's
 * TextView from a ViewHolder tag.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelStaticIPlist_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_StaticIPcharge_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    ArrayList<Get_FunnelStaticIPlist_DTO> franchise_list;
    /**
     * Being static, one inflater serves every instance and is replaced whenever the constructor
     * runs.
     */
    private static LayoutInflater inflater = null;

    public Funnel_StaticIPcharge_dropdown_adapter_staff(Context context, ArrayList<Get_FunnelStaticIPlist_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Zero for an empty list, and NullPointerException if the list passed in was null.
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
        Funnel_StaticIPcharge_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        if (convertView == null)
        {
            holder = new Funnel_StaticIPcharge_dropdown_adapter_staff.ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            // The tag is what lets later reuse skip findViewById.
            rowView.setTag(holder);
        }
        else
        {
            holder = (Funnel_StaticIPcharge_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        // Rebinding happens on every call, since a recycled row keeps the previous position's text
        // until overwritten.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }
}
