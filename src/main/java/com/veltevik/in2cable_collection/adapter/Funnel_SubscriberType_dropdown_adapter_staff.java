/*
 * Feeds Get_FunnelSubscriberType_List_DTO entries to a dropdown as rows showing each entry's
 * getNAME(). The widget calls getCount for the list size, then getView per position; getView
 * inflates funnel_list_row only when no recycled view arrives and otherwise reuses the ViewHolder
 * that the earlier inflation saved in the row's tag.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelSubscriberType_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_SubscriberType_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    /**
     * Kept by reference; getCount and getView both read this same list object.
     */
    ArrayList<Get_FunnelSubscriberType_List_DTO> franchise_list;
    /**
     * Static, so all instances share it and the newest constructor call sets it.
     */
    private static LayoutInflater inflater = null;

    public Funnel_SubscriberType_dropdown_adapter_staff(Context context, ArrayList<Get_FunnelSubscriberType_List_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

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
        Funnel_SubscriberType_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        if (convertView == null)
        {
            holder = new Funnel_SubscriberType_dropdown_adapter_staff.ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        }
        else
        {
            // Assumes the recycled row carries the ViewHolder tag set by the branch above.
            holder = (Funnel_SubscriberType_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        // Example: position 0 shows get(0).getNAME(); an index at or beyond getCount() throws
        // IndexOutOfBoundsException.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }
}
