/*
 * Renders Get_FunnelServiceAreaList_DTO entries as rows of a dropdown-style widget, one
 * funnel_list_row per entry with its getNAME() text. getView recycles rows passed back by the
 * widget, storing each row's TextView in a ViewHolder tag so only newly inflated rows need a
 * lookup.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelServiceAreaList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_ServiceArea_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    ArrayList<Get_FunnelServiceAreaList_DTO> franchise_list;
    /**
     * Shared across all instances because it is static; the last constructor call decides its
     * value.
     */
    private static LayoutInflater inflater = null;

    public Funnel_ServiceArea_dropdown_adapter_staff(Context context, ArrayList<Get_FunnelServiceAreaList_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads the list size on each call, so a null list throws NullPointerException and an empty
     * one gives no rows.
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
        Funnel_ServiceArea_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        if (convertView == null)
        {
            holder = new Funnel_ServiceArea_dropdown_adapter_staff.ViewHolder();
            // Inflated without a parent, so the row stays detached until the widget adds it.
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        }
        else
        {
            holder = (Funnel_ServiceArea_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        // Text and typeface are both rewritten each time, replacing whatever a recycled row showed
        // for its old position.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }
}
