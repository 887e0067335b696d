/*
 * Binds collection records to row_my_collection_list rows, one per entry in my_case_list_array.
 * getView inflates a row on first use, finds its value TextViews, applies the shared typeface once
 * and keeps them in a ViewHolder tag. Every call, on a new or recycled row, then writes the date,
 * user id, type and amount of the record at the given position.
 */
package com.veltevik.in2cable_collection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.CollectionListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class My_Collection_List_Adapter extends BaseAdapter {

    /**
     * Public; getCount and getView read it directly on each call, so rows follow whatever this
     * list holds when the widget next lays out.
     */
    public ArrayList<CollectionListDTO> my_case_list_array;
    Context mContext;
    private LayoutInflater mLayoutInflater;


    public My_Collection_List_Adapter(Context mContext, ArrayList<CollectionListDTO> my_case_list_array) {
        this.mContext = mContext;
        this.my_case_list_array = my_case_list_array;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return my_case_list_array.size();
    }

    @Override
    public Object getItem(int position) {
        // Fixed null and 0; rows are bound from my_case_list_array by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the AdapterView adds the returned view itself, while
            // parent supplies the layout parameters.
            convertView = mLayoutInflater.inflate(R.layout.row_my_collection_list, parent, false);

            holder.ll_main_card_collection = convertView.findViewById(R.id.ll_main_card_collection);

            holder.tv_collection_date = convertView.findViewById(R.id.tv_collection_date);
            holder.tv_collection_username = convertView.findViewById(R.id.tv_collection_username);
            holder.tv_collection_type = convertView.findViewById(R.id.tv_collection_type);
            holder.tv_collection_amount = convertView.findViewById(R.id.tv_collection_amount);

            // Typefaces do not vary by position, so they are set only at inflation and stay on the
            // views when the row is recycled.
            holder.tv_collection_date.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_username.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_type.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_amount.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (my_case_list_array.size() == 0) {
            ShowLogToast.ShowToast(mContext, "No detail Found", 0);
        } else {

            // The raw date is formatted through ShowLogToast.getDate and the amount is turned into
            // text with String.valueOf; all four fields are set each call, so a reused row shows
            // only the current record.
            holder.tv_collection_date.setText(ShowLogToast.getDate(my_case_list_array.get(position).getDate()));
            holder.tv_collection_username.setText(my_case_list_array.get(position).getUserid());
            holder.tv_collection_type.setText(my_case_list_array.get(position).getType());
            holder.tv_collection_amount.setText(String.valueOf(my_case_list_array.get(position).getAmount()));

        }


        return convertView;
    }

    /**
     * Static holder created once per inflated row and stored as its tag, so view lookups happen
     * only at inflation.
     */
    private static class ViewHolder {
        protected TextView tv_collection_date;
        protected TextView tv_collection_username;
        protected TextView tv_collection_type;
        protected TextView tv_collection_amount;

        protected TextView tv_collection_date_title;
        protected TextView tv_collection_username_title;
        protected TextView tv_collection_type_title;
        protected TextView tv_collection_amount_title;

        protected LinearLayout ll_main_card_collection;
    }


}
