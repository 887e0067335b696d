/*
 * Shows old support cases as row_case_list cards and opens a detail screen for the tapped case.
 * getView inflates a card on first use, caches its views in a ViewHolder and sets typefaces and
 * the underline once. Then, on every call, it fills the card from the Old_Case_DTO at the given
 * position, tints it by balance and attaches click handlers. Both the card and its underlined link
 * build the same Intent for OldCaseDetail_Activity_staff, copy the case's fields into string-keyed
 * extras and start it from the stored Context.
 */
package com.veltevik.in2cable_collection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.Old_Case_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.OldCaseDetail_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class Old_Case_Adapter_reseller extends BaseAdapter {

    /**
     * Public and read on every getCount, getView and click, so the row count and the data a tap
     * sends follow whatever this list holds at that moment.
     */
    public ArrayList<Old_Case_DTO> case_list_array;
    /**
     * Used for inflation, typefaces, the toast and starting the detail activity.
     */
    Context mContext;
    private LayoutInflater mLayoutInflater;


    public Old_Case_Adapter_reseller(Context mContext, ArrayList<Old_Case_DTO> case_list_array) {
        this.mContext = mContext;
        this.case_list_array = case_list_array;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return case_list_array.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; rows and click extras are taken from
        // case_list_array by position instead.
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
            // attachToRoot is false because the AdapterView adds the returned row itself; parent
            // is passed so the row's layout parameters are built for it.
            convertView = mLayoutInflater.inflate(R.layout.row_case_list, parent, false);

            holder.tv_old_case_description = convertView.findViewById(R.id.tv_old_case_description);
            holder.tv_old_case_username_title = convertView.findViewById(R.id.tv_old_case_username_title);
            holder.tv_old_case_username = convertView.findViewById(R.id.tv_old_case_username);
            holder.tv_old_case_reson = convertView.findViewById(R.id.tv_old_case_reson);
            holder.tv_old_case_priority = convertView.findViewById(R.id.tv_old_case_priority);
            holder.tv_old_case_staus = convertView.findViewById(R.id.tv_old_case_status);
            holder.tv_old_case_staus_title = convertView.findViewById(R.id.tv_old_case_status_title);
            holder.tv_old_case_date_time = convertView.findViewById(R.id.tv_old_case_date_time);

            holder.tv_old_case_reson_title = convertView.findViewById(R.id.tv_old_case_reson_title);
            holder.tv_old_case_priority_title = convertView.findViewById(R.id.tv_old_case_priority_title);
            holder.tv_old_case_date_time_title = convertView.findViewById(R.id.tv_old_case_date_time_title);

            holder.tv_old_case_Address_title = convertView.findViewById(R.id.tv_old_case_Address_title);
            holder.tv_old_case_Address = convertView.findViewById(R.id.tv_old_case_Address);

            holder.ll_main_card = convertView.findViewById(R.id.ll_main_card);
            holder.tv_old_case_knoemore_title = convertView.findViewById(R.id.tv_old_case_knoemore_title);

            holder.tv_old_case_last_update_title = convertView.findViewById(R.id.tv_old_case_last_update_title);
            holder.tv_old_case_last_update = convertView.findViewById(R.id.tv_old_case_last_update);

            // OR-ing in UNDERLINE_TEXT_FLAG keeps the TextView's existing paint flags while
            // drawing its text underlined; it is done once because the flag stays on a recycled
            // card.
            holder.tv_old_case_knoemore_title.setPaintFlags(holder.tv_old_case_knoemore_title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // The link text gets ConstantsH8.typefaceMain, while the other labels and values below
            // get typeface_Cm_main_percent; none depend on position, so they are not repeated on
            // reuse.
            holder.tv_old_case_knoemore_title.setTypeface(ConstantsH8.typefaceMain(mContext));
            holder.tv_old_case_username_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_username.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_last_update_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_last_update.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

            holder.tv_old_case_reson.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_reson_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_priority.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_date_time.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_priority_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_date_time_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_staus.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_staus_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

            holder.tv_old_case_Address_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            holder.tv_old_case_Address.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (case_list_array.size() == 0) {
            ShowLogToast.ShowToast(mContext, "No detail Found", 0);
        } else {
            // Every value is set on each call, so a recycled card shows only the current case.
            holder.tv_old_case_username.setText(case_list_array.get(position).getUser_Id_old_case());
            holder.tv_old_case_description.setText(case_list_array.get(position).getDescription_old_case());


            holder.tv_old_case_reson.setText(case_list_array.get(position).getReason_old_case());
            holder.tv_old_case_priority.setText(case_list_array.get(position).getPRIORITY_old_case());
            holder.tv_old_case_staus.setText(case_list_array.get(position).getStatus_oldcase());
            holder.tv_old_case_Address.setText(case_list_array.get(position).getAddress_old_case());
            holder.tv_old_case_last_update.setText(case_list_array.get(position).getLast_Update_old_case());

            // ConstantsH8.getDate receives the case date and its create time, and its result is
            // shown as a single date-time string.
            holder.tv_old_case_date_time.setText(ConstantsH8.getDate(case_list_array.get(position).getDate_old_case(), case_list_array.get(position).getCreate_Time_old_case()));

            // A balance below zero gives a pink card and anything else a white one; for example,
            // -150 turns pink while 0 and 200 stay white. The else branch matters because a
            // recycled card may still carry pink from an earlier negative case.
            if (case_list_array.get(position).getBalance_old_case() < 0) {
                holder.ll_main_card.setBackgroundColor(Color.parseColor("#FCE4EC"));

            } else {
                holder.ll_main_card.setBackgroundColor(Color.WHITE);
            }
        }

        // Listeners are replaced on every call rather than set at inflation, so the captured
        // position always matches the case now bound to this card; set only once, a recycled card
        // would open the case it first showed.
        holder.tv_old_case_knoemore_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras carry the whole case by key, including ticket, user name, zone, end
                // time, total hours, follow-up date and modifier, which the card itself does not
                // show; the detail screen must read these same key strings.
                Intent intent = new Intent(mContext, OldCaseDetail_Activity_staff.class);
                intent.putExtra("case_description", case_list_array.get(position).getDescription_old_case());
                intent.putExtra("case_ticket_no", case_list_array.get(position).getTicket_old_case());
                intent.putExtra("case_user_id", case_list_array.get(position).getUser_Id_old_case());
                intent.putExtra("case_user_name", case_list_array.get(position).getUsername_oldcase());
                intent.putExtra("case_status", case_list_array.get(position).getStatus_oldcase());
                intent.putExtra("case_reason", case_list_array.get(position).getReason_old_case());
                intent.putExtra("case_priority", case_list_array.get(position).getPRIORITY_old_case());
                intent.putExtra("case_zone", case_list_array.get(position).getZone_old_case());
                intent.putExtra("case_create_time", case_list_array.get(position).getCreate_Time_old_case());
                intent.putExtra("case_modify_by", case_list_array.get(position).getLast_Modify_By_old_case());
                intent.putExtra("case_last_update", case_list_array.get(position).getLast_Update_old_case());
                intent.putExtra("case_date", case_list_array.get(position).getDate_old_case());
                intent.putExtra("case_end_time", case_list_array.get(position).getEnd_Time_old_case());
                intent.putExtra("case_total_time_hour", case_list_array.get(position).getTotal_time_Hour_old_case());
                intent.putExtra("address", case_list_array.get(position).getAddress_old_case());
                intent.putExtra("case_follow_up_date", case_list_array.get(position).getFollow_up_date_old_case());
                // case_balance is stored with the balance's own numeric type, so the receiver has
                // to read it with the matching getter.
                intent.putExtra("case_balance", case_list_array.get(position).getBalance_old_case());

                // Starting from mContext opens the detail screen for this card's position.
                mContext.startActivity(intent);
            }
        });

        // A tap anywhere on the card does the same as the link, since both handlers build
        // identical Intents; a change to the extras has to be made in both places.
        holder.ll_main_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, OldCaseDetail_Activity_staff.class);
                intent.putExtra("case_description", case_list_array.get(position).getDescription_old_case());
                intent.putExtra("case_ticket_no", case_list_array.get(position).getTicket_old_case());
                intent.putExtra("case_user_id", case_list_array.get(position).getUser_Id_old_case());
                intent.putExtra("case_user_name", case_list_array.get(position).getUsername_oldcase());
                intent.putExtra("case_status", case_list_array.get(position).getStatus_oldcase());
                intent.putExtra("case_reason", case_list_array.get(position).getReason_old_case());
                intent.putExtra("case_priority", case_list_array.get(position).getPRIORITY_old_case());
                intent.putExtra("case_zone", case_list_array.get(position).getZone_old_case());
                intent.putExtra("case_create_time", case_list_array.get(position).getCreate_Time_old_case());
                intent.putExtra("case_modify_by", case_list_array.get(position).getLast_Modify_By_old_case());
                intent.putExtra("case_last_update", case_list_array.get(position).getLast_Update_old_case());
                intent.putExtra("case_date", case_list_array.get(position).getDate_old_case());
                intent.putExtra("case_end_time", case_list_array.get(position).getEnd_Time_old_case());
                intent.putExtra("case_total_time_hour", case_list_array.get(position).getTotal_time_Hour_old_case());
                intent.putExtra("address", case_list_array.get(position).getAddress_old_case());
                intent.putExtra("case_follow_up_date", case_list_array.get(position).getFollow_up_date_old_case());
                intent.putExtra("case_balance", case_list_array.get(position).getBalance_old_case());

                mContext.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; one is created per inflated card and
     * stored as its tag.
     */
    private static class ViewHolder {
        protected TextView tv_old_case_description;
        protected TextView tv_old_case_username;

        protected TextView tv_old_case_reson;
        protected TextView tv_old_case_priority;
        protected TextView tv_old_case_date_time;
        protected TextView tv_old_case_staus;

        protected TextView tv_old_case_last_update;

        protected TextView tv_old_case_username_title;
        protected TextView tv_old_case_reson_title;
        protected TextView tv_old_case_priority_title;
        protected TextView tv_old_case_date_time_title;
        protected TextView tv_old_case_staus_title;
        protected TextView tv_old_case_Address_title;
        protected TextView tv_old_case_Address;
        protected TextView tv_old_case_knoemore_title;
        protected TextView tv_old_case_last_update_title;

        /**
         * Root card layout, recoloured by balance and given the card-wide tap handler.
         */
        protected LinearLayout ll_main_card;


    }


}
