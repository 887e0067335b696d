/*
 * Supplies rows for a dropdown of Get_FunnelProbablePlanlist_DTO entries, where each row is a
 * funnel_list_row whose TextView shows the entry's getNAME() text in the ConstantsH8 typeface. The
 * widget asks getCount for the list size, then calls getView for each visible position; getView
 * reuses a passed-in row when it can and reaches its TextView through the ViewHolder kept in the
 * row's tag.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelProbablePlanlist_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_ProbablePlan_dropdown_adapter_staff extends BaseAdapter
{
    Context mContext;
    ArrayList<Get_FunnelProbablePlanlist_DTO> franchise_list;
    /**
     * Static field: each construction overwrites it for all instances of this class.
     */
    private static LayoutInflater inflater = null;

    public Funnel_ProbablePlan_dropdown_adapter_staff(Context context, ArrayList<Get_FunnelProbablePlanlist_DTO> drop_list)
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
        Funnel_ProbablePlan_dropdown_adapter_staff.ViewHolder holder;
        View rowView = convertView;

        if (convertView == null)
        {
            holder = new Funnel_ProbablePlan_dropdown_adapter_staff.ViewHolder();
            // A null parent means the row is inflated detached; the widget attaches the returned
            // view itself.
            rowView = inflater.inflate(R.layout.funnel_list_row, null);
            holder.tv_case_reason_name = (TextView) rowView.findViewById(R.id.tv_funnel_names);

            rowView.setTag(holder);
        }
        else
        {
            // A reused row came from the branch above, so its tag is this class's ViewHolder.
            holder = (Funnel_ProbablePlan_dropdown_adapter_staff.ViewHolder) convertView.getTag();
        }

        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));



        return rowView;
    }
}
