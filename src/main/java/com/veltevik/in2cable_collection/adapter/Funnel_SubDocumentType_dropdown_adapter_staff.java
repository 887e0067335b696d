/*
 * Presents Get_Funnel_SubDocumentType_List_DTO entries as text rows in an adapter-backed widget,
 * each row a funnel_list_row labelled with the entry's getNAME(). Row views are recycled: getView
 * inflates only when the widget passes no old view, and a ViewHolder kept in the tag holds the
 * TextView.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_Funnel_SubDocumentType_List_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_SubDocumentType_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    ArrayList<Get_Funnel_SubDocumentType_List_DTO> franchise_list;
    /**
     * Static, hence shared by all instances and reset by each constructor call.
     */
    private static LayoutInflater inflater = null;

    public Funnel_SubDocumentType_dropdown_adapter_staff (Context context, ArrayList<Get_Funnel_SubDocumentType_List_DTO> drop_list)
    {
        mContext = context;
        franchise_list = drop_list;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Three entries yield positions 0 to 2; an empty list yields none.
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
        ViewHolder holder;
        View rowView = convertView;

        if (convertView == null)
        {
            holder = new ViewHolder();
            // No parent is given, so the new row is detached until the widget adds it.
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reapplied each call so a recycled row shows this position's name, not its old one.
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }

}
