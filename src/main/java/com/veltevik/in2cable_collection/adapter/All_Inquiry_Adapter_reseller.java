/*
 * Binds a list of inquiry records to rows of a list view and opens a detail screen when a row's
 * card is tapped. The constructor keeps the caller's list by reference and gets an inflater from
 * the context. getCount reports the list size. getView inflates a row once, caches its views in a
 * ViewHolder stored as the row's tag, and on reuse only rebinds the name, status and phone of the
 * record at the given position. Because the list is shared, the caller changes what is shown by
 * editing it and then notifying the adapter.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.GetinquiryList_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.InquiryDetail_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class All_Inquiry_Adapter_reseller extends BaseAdapter {


    Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Public and shared with the caller. getCount, getView and each click listener read it at the
     * moment they run, so a tap looks the record up by position in the list as it is then.
     */
    public ArrayList<GetinquiryList_DTO> inquiry_list_array;

    public All_Inquiry_Adapter_reseller(Context mContext, ArrayList<GetinquiryList_DTO> items) {
        this.mContext = mContext;
        this.inquiry_list_array = items;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One row per record in the shared list.
     */
    @Override
    public int getCount() {
        return inquiry_list_array.size();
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
     * Called for each visible row. position indexes inquiry_list_array, and convertView is either
     * null or a row this adapter built earlier, with its ViewHolder as tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //  row inflation
        final ViewHolder holder;

        // Only a fresh row pays for inflation, the lookup of every view by ID and the typeface
        // setup. A recycled row already carries all of that, so only the per-record text below
        // changes.
        if (convertView == null) {
            //  inflate
            holder = new ViewHolder();

            // Passing parent with attachToRoot false lets the row's layout parameters resolve
            // against the list while leaving the list to add the row itself.
            convertView = mLayoutInflater.inflate(R.layout.row_funnel_list, parent, false);

            //  set all id's
            holder.tv_old_inquiry_description = (TextView) convertView.findViewById(R.id.tv_old_inquiry_description);
            holder.tv_old_inquiry_username_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_username_title);
            holder.tv_old_inquiry_username = (TextView) convertView.findViewById(R.id.tv_old_inquiry_username);
            holder.tv_old_inquiry_date_time = (TextView) convertView.findViewById(R.id.tv_old_inquiry_date_time);
            holder.tv_old_inquiry_date_time_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_date_time_title);
            holder.ll_main_card = (LinearLayout) convertView.findViewById(R.id.ll_main_card);
            holder.tv_old_inquiry_Phone_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_Phone_title);
            holder.tv_old_inquiry_Phone = (TextView) convertView.findViewById(R.id.tv_old_inquiry_Phone);
            holder.tv_old_inquiry_Status_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_Status_title);
            holder.tv_old_inquiry_Status = (TextView) convertView.findViewById(R.id.tv_old_inquiry_Status);
            holder.tv_old_inquiry_area_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_area_title);
            holder.tv_old_inquiry_area = (TextView) convertView.findViewById(R.id.tv_old_inquiry_area);
            holder.tv_old_inquiry_Probableplan_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_Probableplan_title);
            holder.tv_old_inquiry_Probableplan = (TextView) convertView.findViewById(R.id.tv_old_inquiry_Probableplan);
            holder.tv_old_inquiry_createdby_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_createdby_title);
            holder.tv_old_inquiry_createdby = (TextView) convertView.findViewById(R.id.tv_old_inquiry_createdby);
            holder.tv_old_inquiry_servivetype_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_servivetype_title);
            holder.tv_old_inquiry_servivetype = (TextView) convertView.findViewById(R.id.tv_old_inquiry_servivetype);
            holder.tv_old_inquiry_servicearea_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_servicearea_title);
            holder.tv_old_inquiry_servicearea = (TextView) convertView.findViewById(R.id.tv_old_inquiry_servicearea);

            // OR-ing the underline flag into the current paint flags keeps whatever flags the
            // layout set and adds underlining to this title.
            holder.tv_old_inquiry_knoemore_title = (TextView) convertView.findViewById(R.id.tv_old_inquiry_knoemore_title);
            holder.tv_old_inquiry_knoemore_title.setPaintFlags(holder.tv_old_inquiry_knoemore_title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Typefaces are set once per inflated row because they do not depend on the record.
            // This title uses the main face, and every label and value below uses the second face.
            holder.tv_old_inquiry_knoemore_title.setTypeface(ConstantsH8.typefaceMain(mContext));
            holder.tv_old_inquiry_username_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_username.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_Phone.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_Phone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_Status_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_Status.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_area_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_area.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_Probableplan_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_Probableplan.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_createdby_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_createdby.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_servivetype_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_servivetype.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_servicearea_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_servicearea.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_date_time_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_inquiry_date_time.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));


            // set tag for holder
            convertView.setTag(holder);
        } else {
            //  get holder back
            holder = (ViewHolder) convertView.getTag();
        }

        if (inquiry_list_array.size() == 0) {
            ShowLogToast.ShowToast(mContext, "No detail Found", Toast.LENGTH_SHORT);
        } else {
            // Only name, status and phone are bound on the row. The other value views are never
            // set here, so they show what the layout gives them, while the full record goes to the
            // detail screen on tap.
            holder.tv_old_inquiry_username.setText(inquiry_list_array.get(position).getUser_name());
            holder.tv_old_inquiry_Status.setText(inquiry_list_array.get(position).getUser_status());
            holder.tv_old_inquiry_Phone.setText(inquiry_list_array.get(position).getUser_phone());

        }

        // A new listener replaces the old one on every bind, so a recycled row opens the record
        // for its current position rather than the one it was first built for.
        holder.ll_main_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the record as nine separate extras under fixed keys.
                // Renaming a key here means the detail activity has to read the same new key.
                Intent intent = new Intent(mContext, InquiryDetail_Activity_staff.class);
                intent.putExtra("inquiry_name", inquiry_list_array.get(position).getUser_name());
                intent.putExtra("inquiry_user_phone", inquiry_list_array.get(position).getUser_phone());
                intent.putExtra("inquiry_status", inquiry_list_array.get(position).getUser_status());
                intent.putExtra("inquiry_area", inquiry_list_array.get(position).getUser_area());
                intent.putExtra("inquiry_probableplan", inquiry_list_array.get(position).getUser_probableplan());
                intent.putExtra("inquiry_createddate", inquiry_list_array.get(position).getUser_createddate());
                intent.putExtra("inquiry_createdby", inquiry_list_array.get(position).getUser_createdby());
                intent.putExtra("inquiry_servicetype", inquiry_list_array.get(position).getUser_servicetype());
                intent.putExtra("inquiry_servicearea", inquiry_list_array.get(position).getUser_servicearea());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Caches a row's views so a recycled row is rebound without repeated findViewById lookups. It
     * is static because it needs no reference to the adapter.
     */
    private static class ViewHolder {

        /**
         * Each title view only gets its typeface in getView. Its text comes from the layout.
         */
        protected TextView tv_old_inquiry_description, tv_old_inquiry_Phone_title, tv_old_inquiry_Phone, tv_old_inquiry_Status_title,
                tv_old_inquiry_Status, tv_old_inquiry_area_title, tv_old_inquiry_area, tv_old_inquiry_Probableplan_title, tv_old_inquiry_Probableplan,
                tv_old_inquiry_createdby_title, tv_old_inquiry_createdby, tv_old_inquiry_servivetype_title, tv_old_inquiry_servivetype, tv_old_inquiry_knoemore_title,
                tv_old_inquiry_servicearea_title, tv_old_inquiry_servicearea, tv_old_inquiry_username_title, tv_old_inquiry_username, tv_old_inquiry_date_time, tv_old_inquiry_date_time_title;
        /**
         * The whole card is the tap target that opens the detail screen.
         */
        protected LinearLayout ll_main_card;
    }
}
