/*
 * Supplies ListView rows for a list of case records, inflating row_case_list with its plan labels
 * and a buy button. getView builds a new row only when no recycled one is offered. It then looks
 * up the seventeen text views and the button once, applies typefaces from ConstantsH8, and stores
 * them in a ViewHolder tag. On every call it attaches a click listener to the buy button that
 * shows a short toast naming the record at that position.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevik.in2cable_collection.DTO.Old_Case_DTO;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ConstantsH8;
import com.veltevik.in2cable_collection.constants.ShowLogToast;

import java.util.ArrayList;
import java.util.List;

public class AllPlanListAdapter_reseller extends BaseAdapter {

	Context mContext;
	/**
	 * Kept by reference to the caller's list; getCount and the buy button's toast both read from
	 * it, so it needs an entry for each position the ListView asks for.
	 */
	ArrayList<Old_Case_DTO> all_plan_list_array;

	// DTO
	Old_Case_DTO old_list_DTO;

	List<String> lv_action_list = new ArrayList<String>();

	View[] injecterLayout;

	TextView[] tv_action_list;

	// for inflate the layout
	LayoutInflater inflater;

	// Constructor
	public AllPlanListAdapter_reseller(Context context,
			ArrayList<Old_Case_DTO> aList) {
		// Only the context and list are stored here; the inflater is fetched in getView the first
		// time a row has to be built.
		mContext = context;
		all_plan_list_array = aList;

	}

	/**
	 * Caches the row's views so a recycled row is rebound without repeating findViewById; being a
	 * static nested class, it holds no reference to the adapter.
	 */
	static class ViewHolder {
		protected TextView tv_search_plan_description, tv_search_plan_name,
				tv_search_plan_name_title,tv_search_plan_DataUsageMB,tv_search_plan_DataUsageMB_title
				,tv_search_plan_DataUsageMinute_title,tv_search_plan_DataUsageMinute, tv_search_plan_SpeedKbps_title,
				tv_search_plan_SpeedKbps,tv_search_plan_Cost_title,tv_search_plan_Cost, tv_search_plan_ValidityDays_title,
				tv_search_plan_ValidityDays,tv_search_plan_Category_title,tv_search_plan_Category,
				tv_search_plan_Description_title,tv_search_plan_Description;
		protected Button bt_search_plan_buy;
	}

	@Override
	public int getCount() {
		return all_plan_list_array.size();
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
			// attachToRoot is false because the ListView adds the returned row to parent itself;
			// passing parent still lets the layout's own layout parameters be resolved.
			convertView = inflater.inflate(R.layout.row_case_list, parent,
					false);

			viewholder = new ViewHolder();

			viewholder.tv_search_plan_description = (TextView) convertView
					.findViewById(R.id.tv_search_plan_description);

			viewholder.tv_search_plan_name_title = (TextView) convertView.findViewById(R.id.tv_search_plan_name_title);

			viewholder.tv_search_plan_name = (TextView) convertView
					.findViewById(R.id.tv_search_plan_name);

			viewholder.tv_search_plan_DataUsageMB = (TextView) convertView
					.findViewById(R.id.tv_search_plan_DataUsageMB);
			viewholder.tv_search_plan_DataUsageMB_title = (TextView) convertView.findViewById(R.id.tv_search_plan_DataUsageMB_title);
			viewholder.tv_search_plan_DataUsageMinute_title = (TextView) convertView
					.findViewById(R.id.tv_search_plan_DataUsageMinute_title);

			viewholder.tv_search_plan_DataUsageMinute = (TextView) convertView
					.findViewById(R.id.tv_search_plan_DataUsageMinute);
			viewholder.tv_search_plan_SpeedKbps_title = (TextView) convertView
					.findViewById(R.id.tv_search_plan_SpeedKbps_title);

			viewholder.tv_search_plan_SpeedKbps = (TextView) convertView
					.findViewById(R.id.tv_search_plan_SpeedKbps);
			viewholder.tv_search_plan_Cost_title = (TextView) convertView
					.findViewById(R.id.tv_search_plan_Cost_title);

			viewholder.tv_search_plan_Cost = (TextView) convertView
					.findViewById(R.id.tv_search_plan_Cost);
			viewholder.tv_search_plan_ValidityDays_title = (TextView) convertView
					.findViewById(R.id.tv_search_plan_ValidityDays_title);

			viewholder.tv_search_plan_ValidityDays = (TextView) convertView
					.findViewById(R.id.tv_search_plan_ValidityDays);
			viewholder.tv_search_plan_Category_title = (TextView) convertView
					.findViewById(R.id.tv_search_plan_Category_title);

			viewholder.tv_search_plan_Category = (TextView) convertView
					.findViewById(R.id.tv_search_plan_Category);
			viewholder.tv_search_plan_Description_title = (TextView) convertView
					.findViewById(R.id.tv_search_plan_Description_title);

			viewholder.tv_search_plan_Description = (TextView) convertView
					.findViewById(R.id.tv_search_plan_Description);

			viewholder.bt_search_plan_buy = (Button) convertView
					.findViewById(R.id.bt_search_plan_buy);

			// setTypeface replaces any earlier typeface on the same view, so for
			// tv_search_plan_description the last call made on it decides which face shows.
			viewholder.tv_search_plan_description.setTypeface(ConstantsH8
					.typefaceMain(mContext));
			viewholder.tv_search_plan_description
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));

			// Typefaces are applied only when a row is first built; they stay on the view, so
			// recycled rows keep them without redoing this work.
			viewholder.tv_search_plan_name_title.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));
			viewholder.tv_search_plan_name.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));

			viewholder.tv_search_plan_DataUsageMB_title.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));
			viewholder.tv_search_plan_DataUsageMB.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));

			viewholder.tv_search_plan_DataUsageMinute_title.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));
			viewholder.tv_search_plan_DataUsageMinute
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));

			viewholder.tv_search_plan_SpeedKbps_title
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));
			viewholder.tv_search_plan_SpeedKbps
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));


			viewholder.tv_search_plan_Cost_title.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));
			viewholder.tv_search_plan_Cost.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));

			viewholder.tv_search_plan_ValidityDays_title
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));
			viewholder.tv_search_plan_ValidityDays
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));

			viewholder.tv_search_plan_Category_title.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));
			viewholder.tv_search_plan_Category
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));

			viewholder.tv_search_plan_Description_title
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));
			viewholder.tv_search_plan_Description
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));
			// Button extends TextView, so the buy button takes the same setTypeface call as the
			// labels.
			viewholder.bt_search_plan_buy.setTypeface(ConstantsH8
					.typeface_Cm_main_percent(mContext));

			viewholder.tv_search_plan_description
					.setTypeface(ConstantsH8
							.typeface_Cm_main_percent(mContext));

			// store the holder on the row view
			convertView.setTag(viewholder);

		} else {
			// get the holder from the recycled view
			viewholder = (ViewHolder) convertView.getTag();

		}

		// A new listener is set on every bind, not only at inflation, because a recycled row may
		// now stand for a different position and the listener captures position as it is on this
		// call.
		viewholder.bt_search_plan_buy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// String.valueOf on the record yields "null" for a null entry and otherwise the
				// record's toString, which is what the toast text shows after "Click".
				ShowLogToast.ShowToast(mContext, "Click"
						+ String.valueOf(all_plan_list_array.get(position)),
						Toast.LENGTH_SHORT);

			}
		});

		return convertView;
	}

}
