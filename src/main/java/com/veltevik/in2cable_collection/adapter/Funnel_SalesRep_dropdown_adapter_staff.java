/*
 * Backs a dropdown of Get_FunnelSalesRep_List_DTO entries with one text row each, labelled by
 * getNAME(). The constructor stores the caller's list and a LayoutInflater; getCount gives the row
 * count and getView either inflates a new funnel_list_row or rebinds a recycled one.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelSalesRep_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_SalesRep_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    /**
     * The caller's list is kept by reference; getCount and getView read it at call time.
     */
    ArrayList<Get_FunnelSalesRep_List_DTO> franchise_list;
    private static LayoutInflater inflater = null;

    public Funnel_SalesRep_dropdown_adapter_staff(Context context, ArrayList<Get_FunnelSalesRep_List_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Size of the list: three entries give three rows, positions 0 to 2; an empty list gives none.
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
        Funnel_SalesRep_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        if (convertView == null)
        {
            holder = new Funnel_SalesRep_dropdown_adapter_staff.ViewHolder();
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            // Tagging the holder lets the else branch recover the TextView without another
            // findViewById.
            rowView.setTag(holder);
        }
        else
        {
            holder = (Funnel_SalesRep_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        // Example: position 2 reads franchise_list.get(2).getNAME(); a position at or past the
        // list size throws IndexOutOfBoundsException.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }
}
