/*
 * Turns a list of Get_Funnel_OpportunityBy_List_DTO entries into single-text rows for an
 * adapter-backed widget, each row showing the entry's getNAME() value. getCount reports the list
 * size, and getView inflates a funnel_list_row or reuses a recycled one, finding its TextView once
 * and keeping it in a ViewHolder saved as the row's tag.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_Funnel_OpportunityBy_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_OpportunityBy_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    ArrayList<Get_Funnel_OpportunityBy_List_DTO> franchise_list;
    /**
     * Static, so every instance of this class shares the inflater set by the latest constructor
     * call.
     */
    private static LayoutInflater inflater = null;

    public Funnel_OpportunityBy_dropdown_adapter_staff(Context context, ArrayList<Get_Funnel_OpportunityBy_List_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * An empty list yields no rows; a null list throws NullPointerException here.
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
        Funnel_OpportunityBy_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        // Only a freshly inflated row pays for findViewById; the holder in its tag serves each
        // later reuse.
        if (convertView == null)
        {
            holder = new Funnel_OpportunityBy_dropdown_adapter_staff.ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);
            rowView.setTag(holder);
        }
        else
        {
            holder = (Funnel_OpportunityBy_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        // Set on every call because a recycled row still shows the text of its previous position.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }
}
