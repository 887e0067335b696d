/*
 * Fills a list row for each upcoming renewal record, showing its user id, email, phone, plan and
 * remaining days with the app's typefaces, and an underlined link that opens a detail screen.
 * getView inflates a row only when no recycled view is given, stores the row's ten text views in a
 * holder kept as the row's tag, and on reuse reads them back from that holder. Each call stamps
 * the current position into the views' tags, and the link's click listener, attached once per
 * inflated row, reads that tag to pick which record's fields go into the Intent for the detail
 * activity.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.UpcomingRenewal_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.UpcomingRenewalDetail_Activity_staff;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;

public class Upcoming_Renewal_Adapter extends ArrayAdapter<UpcomingRenewal_DTO> {

    /**
     * Public and holding the same list object passed to the superclass, so getView and the click
     * handler read records through this field.
     */
    public ArrayList<UpcomingRenewal_DTO> array_UpcomingRenewalList = new ArrayList<>();
    Context mContext;
    private LayoutInflater inflater;


    public Upcoming_Renewal_Adapter(Context context, ArrayList<UpcomingRenewal_DTO> arraylist_upcoming_renewal) {
        super(context, R.layout.row_case_list, arraylist_upcoming_renewal);
        array_UpcomingRenewalList = arraylist_upcoming_renewal;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView tv_userId;
        TextView tv_email_title, tv_email;
        TextView tv_phone_title, tv_phone;
        TextView tv_plan, tv_plan_title, tv_remaining_days;
        TextView tv_remaining_days_title, tv_knowmore_title;
        PlanetViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_upcoming_renewal_list, null);

            tv_userId = (TextView) convertView.findViewById(R.id.tv_up_renew_userId);
            tv_email = (TextView) convertView.findViewById(R.id.tv_up_renew_email);
            tv_phone = (TextView) convertView.findViewById(R.id.tv_up_renew_phone);
            tv_plan = (TextView) convertView.findViewById(R.id.tv_up_renew_plan);
            tv_plan_title = (TextView) convertView.findViewById(R.id.tv_up_renew_plan_title);
            tv_remaining_days = (TextView) convertView.findViewById(R.id.tv_up_renew_remaining_days);
            tv_email_title = (TextView) convertView.findViewById(R.id.tv_up_renew_email_title);
            tv_phone_title = (TextView) convertView.findViewById(R.id.tv_up_renew_phone_title);
            tv_remaining_days_title = (TextView) convertView.findViewById(R.id.tv_up_renew_remaining_days_title);
            tv_knowmore_title = (TextView) convertView.findViewById(R.id.tv_up_renew_knowmore_title);
            // OR-ing in UNDERLINE_TEXT_FLAG keeps the view's existing paint flags and adds the
            // underline.
            tv_knowmore_title.setPaintFlags(tv_knowmore_title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            tv_knowmore_title.setTypeface(ConstantsH8.typefaceMain(mContext));
            tv_email.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            tv_email_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            tv_phone.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            tv_remaining_days.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            tv_phone_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            tv_remaining_days_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            tv_plan.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
            tv_plan_title.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

            // The holder is stored as the row's tag, so a recycled convertView hands back these
            // same view references without repeating the findViewById lookups.
            holder = new PlanetViewHolder(tv_userId, tv_email, tv_phone, tv_plan, tv_plan_title, tv_remaining_days, tv_email_title, tv_phone_title, tv_remaining_days_title, tv_knowmore_title);
            convertView.setTag(holder);

            // Only the "know more" view gets a listener, so taps elsewhere on the row start
            // nothing.
            tv_knowmore_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row views are recycled, so the current position is read from the tag
                    int index = (Integer) view.getTag();
                    // Thirteen extras are copied from the tapped record under plain string keys.
                    // Any renamed key must also change wherever the detail activity reads it, or
                    // that value arrives missing.
                    Intent intent = new Intent(mContext, UpcomingRenewalDetail_Activity_staff.class);
                    intent.putExtra("Customer_Name", array_UpcomingRenewalList.get(index).getCustomer_Name());
                    intent.putExtra("UserId", array_UpcomingRenewalList.get(index).getUserId());
                    intent.putExtra("Email", array_UpcomingRenewalList.get(index).getEmail());
                    intent.putExtra("Phone", array_UpcomingRenewalList.get(index).getPhone());
                    intent.putExtra("AlternativePhone", array_UpcomingRenewalList.get(index).getAlternativePhone());
                    intent.putExtra("Area", array_UpcomingRenewalList.get(index).getArea());
                    intent.putExtra("Plan", array_UpcomingRenewalList.get(index).getPlan());
                    intent.putExtra("Reseller_Name", array_UpcomingRenewalList.get(index).getReseller_Name());
                    intent.putExtra("Expiry_Date", array_UpcomingRenewalList.get(index).getExpiry_Date());
                    intent.putExtra("Volume", array_UpcomingRenewalList.get(index).getVolume());
                    intent.putExtra("TimeH", array_UpcomingRenewalList.get(index).getTimeH());
                    intent.putExtra("Remaining_Days", array_UpcomingRenewalList.get(index).getRemaining_Days());
                    intent.putExtra("Address", array_UpcomingRenewalList.get(index).getAddress());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Getting here assumes every row passed back in was inflated by this method, so its
            // tag is a PlanetViewHolder; any other tag would fail the cast.
            holder = (PlanetViewHolder) convertView.getTag();

            tv_userId = holder.getTv_up_renew_userId();
            tv_email_title = holder.getTv_up_renew_email_title();
            tv_email = holder.getTv_up_renew_email();
            tv_phone_title = holder.getTv_up_renew_phone_title();
            tv_phone = holder.getTv_up_renew_phone();
            tv_plan = holder.getTv_up_renew_plan();
            tv_plan_title = holder.getTv_up_renew_plan_title();
            tv_remaining_days = holder.getTv_up_renew_remaining_days();
            tv_remaining_days_title = holder.getTv_up_renew_remaining_days_title();
            tv_knowmore_title = holder.getTv_up_renew_knowmore_title();
        }

        // Every view is retagged with this call's position. Of these tags, only the link's is read
        // in this file, by its click listener.
        tv_userId.setTag(position);
        tv_email.setTag(position);
        tv_phone.setTag(position);
        tv_plan.setTag(position);
        tv_plan_title.setTag(position);
        tv_remaining_days.setTag(position);
        tv_email_title.setTag(position);
        tv_phone_title.setTag(position);
        tv_remaining_days_title.setTag(position);
        tv_knowmore_title.setTag(position);


        // When the backing list is empty, a toast is shown and the row's texts are left as they
        // were.
        if (array_UpcomingRenewalList.size() == 0) {
            ShowLogToast.ShowToast(mContext, "No detail Found", Toast.LENGTH_SHORT);
        } else {
            // Prefixing with "" turns whatever type the getter returns into text; a null value
            // shows as the word "null".
            tv_userId.setText("" + array_UpcomingRenewalList.get(position).getUserId());
            tv_email.setText("" + array_UpcomingRenewalList.get(position).getEmail());
            tv_phone.setText("" + array_UpcomingRenewalList.get(position).getPhone());
            tv_plan.setText("" + array_UpcomingRenewalList.get(position).getPlan());
            tv_remaining_days.setText("" + array_UpcomingRenewalList.get(position).getRemaining_Days());
        }

        return convertView;
    }

    /**
     * Plain holder of one row's views, created once per inflated row and kept as that row's tag.
     */
    private static class PlanetViewHolder {
        private TextView tv_up_renew_userId;
        private TextView tv_up_renew_email;
        private TextView tv_up_renew_phone;
        private TextView tv_up_renew_plan;
        private TextView tv_up_renew_plan_title;
        private TextView tv_up_renew_remaining_days;
        private TextView tv_up_renew_email_title;
        private TextView tv_up_renew_phone_title;
        private TextView tv_up_renew_remaining_days_title;
        private TextView tv_up_renew_knowmore_title;
        private LinearLayout ll_up_renew_know_more;

        /**
         * Leaves every view reference null.
         */
        public PlanetViewHolder(){

        }

        /**
         * Parameter order differs from the order of the field declarations (the titles come last),
         * so the call in getView must pass views in this constructor's order.
         */
        public PlanetViewHolder(TextView tv_up_renew_userId, TextView tv_email, TextView tv_phone, TextView tv_plan, TextView tv_plan_title, TextView tv_remaining_days,
                                TextView tv_email_title, TextView tv_phone_title, TextView tv_remaining_days_title, TextView tv_knowmore_title) {
            this.tv_up_renew_userId = tv_up_renew_userId;

            this.tv_up_renew_email = tv_email;
            this.tv_up_renew_phone = tv_phone;
            this.tv_up_renew_plan = tv_plan;
            this.tv_up_renew_plan_title = tv_plan_title;
            this.tv_up_renew_remaining_days = tv_remaining_days;
            this.tv_up_renew_email_title = tv_email_title;
            this.tv_up_renew_phone_title = tv_phone_title;
            this.tv_up_renew_remaining_days_title = tv_remaining_days_title;
            this.tv_up_renew_knowmore_title = tv_knowmore_title;
            this.ll_up_renew_know_more = ll_up_renew_know_more;

        }

        public LinearLayout getLl_up_renew_know_more() {
            return ll_up_renew_know_more;
        }

        public void setLl_up_renew_know_more(LinearLayout ll_up_renew_know_more) {
            this.ll_up_renew_know_more = ll_up_renew_know_more;
        }

        /**
         * getView reads the rows' views only through these getters; the setters let a caller swap
         * a stored view, and getView does not use them.
         */
        public TextView getTv_up_renew_userId() {
            return tv_up_renew_userId;
        }

        public void setTv_up_renew_userId(TextView tv_up_renew_userId) {
            this.tv_up_renew_userId = tv_up_renew_userId;
        }

        public TextView getTv_up_renew_email() {
            return tv_up_renew_email;
        }

        public void setTv_up_renew_email(TextView tv_up_renew_email) {
            this.tv_up_renew_email = tv_up_renew_email;
        }

        public TextView getTv_up_renew_phone() {
            return tv_up_renew_phone;
        }

        public void setTv_up_renew_phone(TextView tv_up_renew_phone) {
            this.tv_up_renew_phone = tv_up_renew_phone;
        }

        public TextView getTv_up_renew_plan() {
            return tv_up_renew_plan;
        }

        public void setTv_up_renew_plan(TextView tv_up_renew_plan) {
            this.tv_up_renew_plan = tv_up_renew_plan;
        }

        public TextView getTv_up_renew_plan_title() {
            return tv_up_renew_plan_title;
        }

        public void setTv_up_renew_plan_title(TextView tv_up_renew_plan_title) {
            this.tv_up_renew_plan_title = tv_up_renew_plan_title;
        }

        public TextView getTv_up_renew_remaining_days() {
            return tv_up_renew_remaining_days;
        }

        public void setTv_up_renew_remaining_days(TextView tv_up_renew_remaining_days) {
            this.tv_up_renew_remaining_days = tv_up_renew_remaining_days;
        }

        public TextView getTv_up_renew_email_title() {
            return tv_up_renew_email_title;
        }

        public void setTv_up_renew_email_title(TextView tv_up_renew_email_title) {
            this.tv_up_renew_email_title = tv_up_renew_email_title;
        }

        public TextView getTv_up_renew_phone_title() {
            return tv_up_renew_phone_title;
        }

        public void setTv_up_renew_phone_title(TextView tv_up_renew_phone_title) {
            this.tv_up_renew_phone_title = tv_up_renew_phone_title;
        }

        public TextView getTv_up_renew_remaining_days_title() {
            return tv_up_renew_remaining_days_title;
        }

        public void setTv_up_renew_remaining_days_title(TextView tv_up_renew_remaining_days_title) {
            this.tv_up_renew_remaining_days_title = tv_up_renew_remaining_days_title;
        }

        public TextView getTv_up_renew_knowmore_title() {
            return tv_up_renew_knowmore_title;
        }

        public void setTv_up_renew_knowmore_title(TextView tv_up_renew_knowmore_title) {
            this.tv_up_renew_knowmore_title = tv_up_renew_knowmore_title;
        }
    }
}
