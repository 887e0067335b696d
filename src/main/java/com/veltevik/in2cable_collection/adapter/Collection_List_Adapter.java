/*
 * Binds a list of collection records to rows of a list view, showing each record's user ID,
 * customer name, phone, amount and type. The constructor keeps the caller's list by reference and
 * gets an inflater from the context. getCount follows the list size. getView inflates a row only
 * when the list offers no recycled one, caching the text views in a ViewHolder tag, then writes
 * the five values for the record at that position.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.CollectionListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class Collection_List_Adapter extends BaseAdapter {

    Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Public and read live by getCount and getView, so changes a caller makes through it appear
     * once the list redraws.
     */
    public ArrayList<CollectionListDTO> case_list_array;

    public Collection_List_Adapter(Context mContext, ArrayList<CollectionListDTO> punchchargelist) {
        this.mContext = mContext;
        this.case_list_array = punchchargelist;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return case_list_array.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * position indexes case_list_array. convertView is null for a brand new row, or else one of
     * this adapter's earlier rows carrying its ViewHolder as tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //  row inflation
        final ViewHolder holder;

        // Inflation, the lookups by ID and the typeface setup run only here, once per row object.
        // Reused rows skip straight to binding text.
        if (convertView == null) {
            //  inflate
            holder = new ViewHolder();

            // The parent is passed with attachToRoot false so layout parameters from the row XML
            // apply, while the list view stays in charge of adding the row.
            convertView = mLayoutInflater.inflate(R.layout.row_collection_list, parent, false);

            //  set all id's
            holder.ll_main_card_collection = (LinearLayout) convertView.findViewById(R.id.ll_main_card_collection);
            holder.tv_collection_userID_title = (TextView) convertView.findViewById(R.id.tv_collection_userID_title);
            holder.tv_collection_userID = (TextView) convertView.findViewById(R.id.tv_collection_userID);
            holder.tv_collection_username_title = (TextView) convertView.findViewById(R.id.tv_collection_username_title);
            holder.tv_collection_username = (TextView) convertView.findViewById(R.id.tv_collection_username);
            holder.tv_collection_phone_title = (TextView) convertView.findViewById(R.id.tv_collection_phone_title);
            holder.tv_collection_phone = (TextView) convertView.findViewById(R.id.tv_collection_phone);
            holder.tv_collection_amount_title = (TextView) convertView.findViewById(R.id.tv_collection_amount_title);
            holder.tv_collection_amount = (TextView) convertView.findViewById(R.id.tv_collection_amount);
            holder.tv_collection_type_title = (TextView) convertView.findViewById(R.id.tv_collection_type_title);
            holder.tv_collection_type = (TextView) convertView.findViewById(R.id.tv_collection_type);

            // Every title and value view gets the same face. It does not depend on the record, so
            // it is set once per row rather than on each bind.
            holder.tv_collection_userID_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_userID.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_username_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_username.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_phone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_phone.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_amount_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_amount.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_type_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_collection_type.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

            // set tag for holder
            convertView.setTag(holder);
        } else {
            //  get holder back
            holder = (ViewHolder) convertView.getTag();
        }

        if (case_list_array.size() == 0) {
            ShowLogToast.ShowToast(mContext, "No detail Found", Toast.LENGTH_SHORT);
        } else {

            // All five values are rewritten on every bind, so a recycled row never shows text left
            // over from the record it held before.
            holder.tv_collection_userID.setText(case_list_array.get(position).getUserid());
            holder.tv_collection_username.setText(case_list_array.get(position).getCustomer_Name());
            holder.tv_collection_phone.setText(case_list_array.get(position).getPhone());
            // String.valueOf turns the amount into text whatever its declared type. If an int went
            // to setText directly, TextView would read it as a string resource ID. For example, an
            // amount of 250.0 held as a double shows as 250.0.
            holder.tv_collection_amount.setText(String.valueOf(case_list_array.get(position).getAmount()));
            holder.tv_collection_type.setText(case_list_array.get(position).getType());


        }

        return convertView;
    }


    /**
     * Holds a row's views so rebinding avoids findViewById. It is static because it keeps no link
     * to the adapter.
     */
    private static class ViewHolder {

        protected TextView tv_collection_userID_title, tv_collection_userID, tv_collection_username_title, tv_collection_username,
                tv_collection_phone_title, tv_collection_phone, tv_collection_amount, tv_collection_amount_title, tv_collection_type,
                tv_collection_type_title;
        protected LinearLayout ll_main_card_collection;
    }
}
