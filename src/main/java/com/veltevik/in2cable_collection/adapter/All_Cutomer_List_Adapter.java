/*
 * Turns a list of customer-account records into ListView rows showing username, mobile number and
 * status, each with a detail button. getView inflates row_customer_list only when no recycled row
 * is supplied and caches its views, with typefaces set, in a ViewHolder tag. On every call it then
 * writes the three texts and attaches a button listener. Tapping the button starts
 * Customer_Detail_Activity with an Intent carrying eighteen fields of that record under fixed
 * string keys, which are the names the receiving activity has to look them up by.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.CustomerAccountListDTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.activity.Customer_Detail_Activity;
import com.veltevik.in2cable_collection.constants.ConstantsH8;

import java.util.ArrayList;

public class All_Cutomer_List_Adapter extends BaseAdapter {

	Context mContext;
	/**
	 * Held by reference; getCount, the row texts and the click handler all index into it by
	 * position.
	 */
	ArrayList<CustomerAccountListDTO> all_customer_list_array;

	// DTO
	CustomerAccountListDTO old_list_DTO;

	// for inflate the layout
	LayoutInflater inflater;

	// Constructor
	public All_Cutomer_List_Adapter(Context context,
			ArrayList<CustomerAccountListDTO> aList) {
		mContext = context;
		all_customer_list_array = aList;

	}

	/**
	 * Static holder for the row's six text views and the detail button, stored as the row's tag so
	 * recycled rows skip findViewById.
	 */
	static class ViewHolder {
		protected TextView tv_customer_username_title, tv_customer_username,
				tv_customer_mo_no, tv_customer_mo_no_title,
				tv_customer_status_title, tv_customer_status;
		protected ImageButton ib_customer_detail;

	}

	@Override
	public int getCount() {
		return all_customer_list_array.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// declare the view holder
		ViewHolder viewholder = null;

		// check for a recycled view
		if (convertView == null) {

			// inflate the layout
			inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView attaches the returned row to parent on
			// its own.
			convertView = inflater.inflate(R.layout.row_customer_list, parent,
					false);

			viewholder = new ViewHolder();

			viewholder.tv_customer_username_title = (TextView) convertView
					.findViewById(R.id.tv_customer_username_title);

			viewholder.tv_customer_username = (TextView) convertView
					.findViewById(R.id.tv_customer_username);

			viewholder.tv_customer_mo_no = (TextView) convertView
					.findViewById(R.id.tv_customer_mo_no);
			viewholder.tv_customer_mo_no_title = (TextView) convertView
					.findViewById(R.id.tv_customer_mo_no_title);

			viewholder.tv_customer_status_title = (TextView) convertView
					.findViewById(R.id.tv_customer_status_title);

			viewholder.tv_customer_status = (TextView) convertView
					.findViewById(R.id.tv_customer_status);

			viewholder.ib_customer_detail = (ImageButton) convertView
			.findViewById(R.id.ib_customer_detail);

			// Only the text views get a typeface, since the ImageButton shows no text; this runs
			// once at inflation because the face stays on the view across recycling.
			viewholder.tv_customer_username_title
					.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));
			viewholder.tv_customer_username
					.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

			viewholder.tv_customer_mo_no_title.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));
			viewholder.tv_customer_mo_no
					.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

			viewholder.tv_customer_status_title.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));
			viewholder.tv_customer_status
					.setTypeface(ConstantsH8.typeface_Cm_main_percent(mContext));

			// store the holder on the row view
			convertView.setTag(viewholder);

		} else {
			// get the holder from the recycled view
			viewholder = (ViewHolder) convertView.getTag();

		}

		// Set on every bind, outside the inflation branch, since a recycled row still holds the
		// previous record's text.
		viewholder.tv_customer_username.setText(all_customer_list_array.get(position)
				.getUSERNAME());
		viewholder.tv_customer_mo_no.setText(all_customer_list_array.get(position)
				.getMOBILENUMBER());
		viewholder.tv_customer_status.setText(all_customer_list_array
				.get(position).getSTATUS());
		// The listener is replaced on each bind so a recycled row's button opens the record now at
		// this position rather than the one it showed before.
		viewholder.ib_customer_detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				
				Intent in = new Intent(mContext,
						Customer_Detail_Activity.class);

				// Each extra is read from the list when the button is tapped, not when the row is
				// bound, so it reflects whatever record sits at that position at click time.
				in.putExtra("ID", all_customer_list_array.get(position)
						.getID());
				in.putExtra("BALANCE_AMT",
						all_customer_list_array.get(position).getBALANCE_AMT());
				in.putExtra("USERID",
						all_customer_list_array.get(position).getUSERID());
				in.putExtra("PHONE",
						all_customer_list_array.get(position).getPHONE());
				in.putExtra("ADDRESS",
						all_customer_list_array.get(position).getADDRESS());
				in.putExtra("PLANNAME",
						all_customer_list_array.get(position).getPLANNAME());
				in.putExtra("PLANEXPIRY",
						all_customer_list_array.get(position).getPLANEXPIRY());
				in.putExtra("ZONE",
						all_customer_list_array.get(position).getZONE());
				in.putExtra("CUST_NO",
						all_customer_list_array.get(position).getCUST_NO());
				in.putExtra("PARENT_ID",
						all_customer_list_array.get(position).getPARENT_ID());
				in.putExtra("USERNAME",
						all_customer_list_array.get(position).getUSERNAME());
				in.putExtra("ST",
						all_customer_list_array.get(position).getST());
				in.putExtra("StatusId",
						all_customer_list_array.get(position).getStatusId());
				in.putExtra("STATUS",
						all_customer_list_array.get(position).getSTATUS());
				in.putExtra("MOBILENUMBER",
						all_customer_list_array.get(position).getMOBILENUMBER());
				in.putExtra("ACTIVATIONDATE", all_customer_list_array
						.get(position).getACTIVATIONDATE());
				in.putExtra("CREATEDBYID",
						all_customer_list_array.get(position).getCREATEDBYID());
				in.putExtra("CREATEDDATE",
						all_customer_list_array.get(position).getCREATEDDATE());
				mContext.startActivity(in);
				
			}
		});

		return convertView;
	}
}
