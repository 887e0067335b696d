/*
 * Supplies rows for a list or dropdown, one per Get_FunnelAssociatedlevelList_DTO, each showing
 * the DTO's NAME in a typeface from ConstantsH8; recycled rows reuse their text view through a
 * ViewHolder kept as the row's tag.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Get_FunnelAssociatedlevelList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Funnel_AssociatedLevel_dropdown_adapter_staff extends BaseAdapter {

    Context mContext;
    /**
     * Static, so it is shared by all instances and replaced each time the constructor runs.
     */
    private static LayoutInflater inflater = null;
    ArrayList<Get_FunnelAssociatedlevelList_DTO> franchise_list;

    public Funnel_AssociatedLevel_dropdown_adapter_staff(Context context, ArrayList<Get_FunnelAssociatedlevelList_DTO> franchise_list) {
        mContext = context;
        this.franchise_list = franchise_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return franchise_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item, so a selection has to be resolved by position against franchise_list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder {


        TextView tv_case_reason_name;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.funnel_list_row, null);

            holder.tv_case_reason_name = (TextView) convertView.findViewById(R.id.tv_funnel_names);

            // Storing the holder as the tag lets a recycled row skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_case_reason_name.setText(franchise_list.get(position).getNAME());
        // The typeface is fetched and set again on every bind, including recycled rows.
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
        return convertView;
    }
}
