/*
 * Maps a list of Get_Funnel_Subscribercategory_List_DTO entries onto dropdown rows, each a
 * funnel_list_row whose TextView shows the entry's getNAME() in a ConstantsH8 typeface. getCount
 * sizes the widget from the list, and getView either builds a row and caches its TextView in a
 * tagged ViewHolder or reuses a recycled row through that tag.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_Funnel_Subscribercategory_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_Subscribercategory_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    ArrayList<Get_Funnel_Subscribercategory_List_DTO> franchise_list;
    /**
     * Static field, so the inflater from the newest instance is used by all of them.
     */
    private static LayoutInflater inflater = null;

    public Funnel_Subscribercategory_dropdown_adapter_staff(Context context, ArrayList<Get_Funnel_Subscribercategory_List_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A null list throws NullPointerException here; an empty one reports no rows.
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
        Funnel_Subscribercategory_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        if (convertView == null)
        {
            holder = new Funnel_Subscribercategory_dropdown_adapter_staff.ViewHolder();
            // Passing null as the parent inflates a detached row that the widget attaches later.
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        }
        else
        {
            holder = (Funnel_Subscribercategory_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        // Set each time because a recycled row keeps old text from another position.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }
}
