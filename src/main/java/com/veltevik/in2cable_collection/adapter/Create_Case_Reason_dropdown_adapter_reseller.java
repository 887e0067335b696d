/*
 * Feeds a dropdown or list with case reason names, one row per record in the list given to the
 * constructor. Each row uses the shared case reason row layout with a single text view. The row is
 * inflated once, cached in a ViewHolder tag and rebound with the reason name on every call.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.GetReasonList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class Create_Case_Reason_dropdown_adapter_reseller extends BaseAdapter {

    Context mContext;
    /**
     * Static, so it is shared by every instance of this adapter and replaced each time a new one
     * is constructed.
     */
    private static LayoutInflater inflater = null;
    ArrayList<GetReasonList_DTO> franchise_list;

    public Create_Case_Reason_dropdown_adapter_reseller(Context mContext, ArrayList<GetReasonList_DTO> plans) {
        this.mContext = mContext;
        this.franchise_list = plans;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return franchise_list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.staff_case_reason_list_row, null);
            holder.tv_case_reason_name = (TextView) view.findViewById(R.id.tv_case_reason_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both text and typeface are set on every bind, so a reused row always shows the reason at
        // its current index.
        holder.tv_case_reason_name.setText(franchise_list.get(i).getCase_Reason_name());
        holder.tv_case_reason_name.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

        return view;
    }

    public class ViewHolder {
        TextView tv_case_reason_name;
    }
}
