/*
 * Binds a list of upcoming-renewal records to list rows and opens a detail screen when a row is
 * tapped. getView inflates row_upcoming_renewal_list only when no view is handed in for reuse. It
 * caches that row's text views and card layout in a ViewHolder kept as the view's tag, and sets
 * fonts only at that first inflation. Each call then fills the row from the record at the given
 * position and attaches two click listeners, one on the underlined link text and one on the whole
 * card. Both listeners start UpcomingRenewalDetail_Activity_staff with the same thirteen extras
 * read from that record.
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

import com.veltevik.in2cable_collection.DTO.UpcomingRenewal_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.UpcomingRenewalDetail_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class Upcoming_Renewal_Adapter2 extends BaseAdapter {

    Context mContext;

    /**
     * The constructor stores the caller's list reference without copying it, so getCount, row
     * filling and the click handlers all read whatever that list holds at the moment they run.
     */
    public ArrayList<UpcomingRenewal_DTO> array_UpcomingRenewalList;
    private LayoutInflater mLayoutInflater;

    UpcomingRenewal_DTO old_list_DTO;

    public Upcoming_Renewal_Adapter2(Context context, ArrayList<UpcomingRenewal_DTO> paymentList) {
        this.mContext = context;
        this.array_UpcomingRenewalList = paymentList;
        // The inflater is fetched once from the context here and reused for every row inflation in
        // getView.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list gives zero rows and a null list throws
        // here.
        return array_UpcomingRenewalList.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position returns null here and 0 from getItemId, so callers cannot get a record
        // through the adapter's item lookups and must index array_UpcomingRenewalList directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        // A null view means there is no recycled row, so a new one is inflated and its children
        // are looked up once; otherwise the holder saved in the tag is reused and findViewById is
        // skipped.
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.row_upcoming_renewal_list, viewGroup, false);
            viewHolder.tv_up_renew_userId = view.findViewById(R.id.tv_up_renew_userId);
            viewHolder.tv_up_renew_username_title = view.findViewById(R.id.tv_up_renew_username_title);
            viewHolder.tv_up_renew_username = view.findViewById(R.id.tv_up_renew_username);
            viewHolder.tv_up_renew_address_title = view.findViewById(R.id.tv_up_renew_address_title);
            viewHolder.tv_up_renew_address = view.findViewById(R.id.tv_up_renew_address);
            viewHolder.ll_main_ren_card = view.findViewById(R.id.ll_main_ren_card);
            viewHolder.tv_up_renew_email = view.findViewById(R.id.tv_up_renew_email);
            viewHolder.tv_up_renew_phone = view.findViewById(R.id.tv_up_renew_phone);
            viewHolder.tv_up_renew_plan = view.findViewById(R.id.tv_up_renew_plan);
            viewHolder.tv_up_renew_plan_title = view.findViewById(R.id.tv_up_renew_plan_title);
            viewHolder.tv_up_renew_remaining_days = view.findViewById(R.id.tv_up_renew_remaining_days);
            viewHolder.tv_up_renew_email_title = view.findViewById(R.id.tv_up_renew_email_title);
            viewHolder.tv_up_renew_phone_title = view.findViewById(R.id.tv_up_renew_phone_title);
            viewHolder.tv_up_renew_remaining_days_title = view.findViewById(R.id.tv_up_renew_remaining_days_title);
            viewHolder.tv_up_renew_knowmore_title = view.findViewById(R.id.tv_up_renew_knowmore_title);
            // The underline flag is ORed into the current paint flags so that any flags already
            // set on the link text are kept.
            viewHolder.tv_up_renew_knowmore_title.setPaintFlags(viewHolder.tv_up_renew_knowmore_title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Typefaces are applied only in this inflation branch, and a recycled row keeps the
            // fonts it was given when it was first built.
            viewHolder.tv_up_renew_knowmore_title.setTypeface(ConstantsH8.typefaceMain(mContext));
            viewHolder.tv_up_renew_username_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_username.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_address_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_address.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_email.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_email_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_phone.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_remaining_days.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_phone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_remaining_days_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_plan.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            viewHolder.tv_up_renew_plan_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            // Storing the holder as the tag is what lets the else branch below recover the cached
            // views for a reused row.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // With an empty list a toast is shown instead of filling the row, and the text views keep
        // whatever they held before.
        if (array_UpcomingRenewalList.size() == 0) {
            ShowLogToast.ShowToast(mContext, "No detail Found", Toast.LENGTH_SHORT);
        } else {
            // Concatenating with an empty string turns each getter's value into a String whatever
            // its type, and a null value appears on screen as the text null.
            viewHolder.tv_up_renew_username.setText("" + array_UpcomingRenewalList.get(i).getCustomer_Name());
            viewHolder.tv_up_renew_address.setText("" + array_UpcomingRenewalList.get(i).getAddress());
            viewHolder.tv_up_renew_userId.setText("" + array_UpcomingRenewalList.get(i).getUserId());
            viewHolder.tv_up_renew_email.setText("" + array_UpcomingRenewalList.get(i).getEmail());
            viewHolder.tv_up_renew_phone.setText("" + array_UpcomingRenewalList.get(i).getPhone());
            viewHolder.tv_up_renew_plan.setText("" + array_UpcomingRenewalList.get(i).getPlan());
            viewHolder.tv_up_renew_remaining_days.setText("" + array_UpcomingRenewalList.get(i).getRemaining_Days());
        }

        // Listeners are set again on every call so that a recycled row's link points at the
        // current position. The final i is captured by the anonymous class, and the record is
        // looked up when the click happens, not when the row is bound.
        viewHolder.tv_up_renew_knowmore_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras are keyed by these exact strings. Any change to a key here or in the
                // card listener below must be matched by whatever reads them in the detail
                // activity.
                Intent intent = new Intent(mContext, UpcomingRenewalDetail_Activity_staff.class);
                intent.putExtra("Customer_Name", array_UpcomingRenewalList.get(i).getCustomer_Name());
                intent.putExtra("UserId", array_UpcomingRenewalList.get(i).getUserId());
                intent.putExtra("Email", array_UpcomingRenewalList.get(i).getEmail());
                intent.putExtra("Phone", array_UpcomingRenewalList.get(i).getPhone());
                intent.putExtra("AlternativePhone", array_UpcomingRenewalList.get(i).getAlternativePhone());
                intent.putExtra("Area", array_UpcomingRenewalList.get(i).getArea());
                intent.putExtra("Plan", array_UpcomingRenewalList.get(i).getPlan());
                intent.putExtra("Reseller_Name", array_UpcomingRenewalList.get(i).getReseller_Name());
                intent.putExtra("Expiry_Date", array_UpcomingRenewalList.get(i).getExpiry_Date());
                intent.putExtra("Volume", array_UpcomingRenewalList.get(i).getVolume());
                intent.putExtra("TimeH", array_UpcomingRenewalList.get(i).getTimeH());
                intent.putExtra("Remaining_Days", array_UpcomingRenewalList.get(i).getRemaining_Days());
                intent.putExtra("Address", array_UpcomingRenewalList.get(i).getAddress());
                // The activity is started from the context passed to the constructor, not from the
                // clicked view's context.
                mContext.startActivity(intent);
            }
        });

        // Tapping anywhere on the card does the same as tapping the link text, building an
        // identical intent from the record at position i.
        viewHolder.ll_main_ren_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UpcomingRenewalDetail_Activity_staff.class);
                intent.putExtra("Customer_Name", array_UpcomingRenewalList.get(i).getCustomer_Name());
                intent.putExtra("UserId", array_UpcomingRenewalList.get(i).getUserId());
                intent.putExtra("Email", array_UpcomingRenewalList.get(i).getEmail());
                intent.putExtra("Phone", array_UpcomingRenewalList.get(i).getPhone());
                intent.putExtra("AlternativePhone", array_UpcomingRenewalList.get(i).getAlternativePhone());
                intent.putExtra("Area", array_UpcomingRenewalList.get(i).getArea());
                intent.putExtra("Plan", array_UpcomingRenewalList.get(i).getPlan());
                intent.putExtra("Reseller_Name", array_UpcomingRenewalList.get(i).getReseller_Name());
                intent.putExtra("Expiry_Date", array_UpcomingRenewalList.get(i).getExpiry_Date());
                intent.putExtra("Volume", array_UpcomingRenewalList.get(i).getVolume());
                intent.putExtra("TimeH", array_UpcomingRenewalList.get(i).getTimeH());
                intent.putExtra("Remaining_Days", array_UpcomingRenewalList.get(i).getRemaining_Days());
                intent.putExtra("Address", array_UpcomingRenewalList.get(i).getAddress());
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * The holder is static, so it keeps no reference to the adapter, and each field maps to the
     * view of the same id in row_upcoming_renewal_list.
     */
    private static class ViewHolder {
        TextView tv_up_renew_userId;
        TextView tv_up_renew_username_title;
        TextView tv_up_renew_username;
        TextView tv_up_renew_address_title;
        TextView tv_up_renew_address;
        TextView tv_up_renew_email;
        TextView tv_up_renew_email_title;
        TextView tv_up_renew_phone;
        TextView tv_up_renew_phone_title;
        TextView tv_up_renew_remaining_days;
        TextView tv_up_renew_remaining_days_title;
        TextView tv_up_renew_knowmore_title;
        TextView tv_up_renew_plan;
        TextView tv_up_renew_plan_title;
        LinearLayout ll_main_ren_card;
    }

}
