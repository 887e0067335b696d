/*
 * Builds the rows of a navigation drawer list. Position 0 is a header with the user's name, a
 * round initial avatar and counts read from shared preferences. Every other position shows the
 * icon and title of its list item. Both layouts share one view type, so getView checks a recycled
 * view for a marker id before reusing it.
 */
package com.veltevik.in2cable_collection.slidingmenu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.constants.TextDrawable;
import com.veltevik.in2cable_collection.slidingmenu.model.NavDrawerItem_reseller;

import java.util.ArrayList;

public class NavDrawerListAdapter_reseller extends BaseAdapter{
    
    private Context mcontext;
    private ArrayList<NavDrawerItem_reseller> navDrawerItems;
    
    public NavDrawerListAdapter_reseller(Context context, ArrayList<NavDrawerItem_reseller> navDrawerItems){
        this.mcontext = context;
        this.navDrawerItems = navDrawerItems;
    }
 
    @Override
    public int getCount() {
        return navDrawerItems.size();
    }
 
    @Override
    public Object getItem(int position) {       
        return navDrawerItems.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
     
    /**
     * These fields hold the views of the last row bound and are overwritten on every getView call,
     * so they do not keep per-row state.
     */
    TextView tv_username, tv_totallicencedsub_title,tv_totallicencedsub,tv_pending_case_title,tv_pending_case,
            tv_balance_title,tv_balance,tv_welcome,tv_upcomingRenewal,tv_upcomingRenewal_title;
    ImageView iv_user_Package_status,imgIcon;
    TextView txtTitle;
    String user_name,totalLicensedSubs,pendingCase,balance,upcomingRenewal;
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	LayoutInflater mInflater7 = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	// Position 0 is always the header, whatever item sits at index 0 of the list, though
    	// getItem(0) still returns that item.
    	if (position==0) {
        // A recycled item row lacks username_reseller, so a header is inflated in its place. The
        // header is filled only when it is inflated here, so a reused header keeps its earlier
        // text.
        if (convertView == null || convertView.findViewById(R.id.username_reseller) == null) {
            convertView = mInflater7.inflate(R.layout.slider_item_position_0, null);
            
            tv_username=(TextView)convertView.findViewById(R.id.username_reseller);
 		   tv_totallicencedsub_title=(TextView)convertView.findViewById(R.id.tv_totallicencedsub_title);
 		   tv_totallicencedsub=(TextView)convertView.findViewById(R.id.tv_totallicencedsub);
 		   tv_pending_case_title=(TextView)convertView.findViewById(R.id.tv_pending_case_title);
 		   tv_pending_case=(TextView)convertView.findViewById(R.id.tv_pending_case);
 		  tv_balance_title=(TextView)convertView.findViewById(R.id.tv_balance_title);
 		 tv_balance=(TextView)convertView.findViewById(R.id.tv_balance);
 		tv_upcomingRenewal_title=(TextView)convertView.findViewById(R.id.tv_upcomingRenewal_title);
 		tv_upcomingRenewal=(TextView)convertView.findViewById(R.id.tv_upcomingRenewal);
 		 // Each value falls back to a default when its key is absent, for example "User" for the
 		 // name and "0" for the counts.
 		 user_name=SharedPreferencesH8iCRM.getString("username", "User");
   		   totalLicensedSubs=SharedPreferencesH8iCRM.getString("TotalLicensedSubs", "0");
   		   pendingCase=SharedPreferencesH8iCRM.getString("TotalPendingP2PCase", "0");
   		   upcomingRenewal=SharedPreferencesH8iCRM.getString("UpcomingRenewal", "0");
   		   
   		 int color = Color.parseColor("#9D3892");
   		   ImageView iv_profile=((ImageView)convertView.findViewById(R.id.iv_profile));
   		   // The avatar shows the first character of the name; with the default "User" this is
   		   // "U".
   		   String username1 = user_name.substring(0,1);
   		TextDrawable drawable = TextDrawable.builder().buildRound_text(username1, Color.WHITE, color);
   		   iv_profile.setImageDrawable(drawable);
   		   
   		   tv_username.setText(user_name);
   		   tv_totallicencedsub.setText(totalLicensedSubs);
   		   tv_pending_case.setText(pendingCase);
   		   tv_upcomingRenewal.setText(upcomingRenewal);
   		   
   		   tv_username.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
   		   tv_balance.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
   		   tv_balance_title.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
   		   tv_totallicencedsub_title.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
   		   tv_totallicencedsub.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
   		   tv_pending_case_title.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
   		   tv_pending_case.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
   		   tv_upcomingRenewal.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
   		   tv_upcomingRenewal_title.setTypeface(ConstantsH8.typeface_Open_Sans(mcontext));
        }
             
        }else{
            // A recycled header lacks txt_icon, so a fresh item row is inflated rather than
            // binding into the wrong layout.
            if (convertView == null || convertView.findViewById(R.id.txt_icon) == null) 
                convertView = mInflater7.inflate(R.layout.staff_drawer_list_item, null);
            imgIcon = (ImageView) convertView.findViewById(R.id.txt_icon);
            txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
             
            // Icon and title are bound on every call, unlike the header, so a reused item row
            // always shows its current item.
            imgIcon.setImageResource(navDrawerItems.get(position).getIcon());        
        txtTitle.setText(navDrawerItems.get(position).getTitle());
        }
        
        return convertView;
    }
 
}
