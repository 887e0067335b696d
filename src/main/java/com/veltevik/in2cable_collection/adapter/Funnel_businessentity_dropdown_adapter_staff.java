/*
 * Builds dropdown rows from Get_Funnel_Businessentity_List_DTO entries, one funnel_list_row per
 * entry with its getNAME() text in a ConstantsH8 typeface. The constructor keeps the caller's list
 * and sets the inflater; getCount returns the list size, and getView inflates a row only when no
 * recycled view is offered, otherwise reusing the tagged ViewHolder.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_Funnel_Businessentity_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_businessentity_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    ArrayList<Get_Funnel_Businessentity_List_DTO> franchise_list;
    /**
     * Static, so every instance uses whichever inflater the last constructor stored.
     */
    private static LayoutInflater inflater = null;

    public Funnel_businessentity_dropdown_adapter_staff(Context context, ArrayList<Get_Funnel_Businessentity_List_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * An empty list yields zero rows; a null list throws NullPointerException.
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
        Funnel_businessentity_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        // A fresh row needs one findViewById; the holder saved as its tag serves each later reuse.
        if (convertView == null)
        {
            holder = new Funnel_businessentity_dropdown_adapter_staff.ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        }
        else
        {
            holder = (Funnel_businessentity_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        // Example: position 1 of a three-entry list shows get(1).getNAME(); text is reset on every
        // call because recycled rows keep old content.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }
}
