/*
 * Displays HeaderInfo groups as an expandable list whose children are the DetailInfo items in each
 * group's product list. Each child row shows the item name. Its cancel button removes the entry at
 * that child's position from a static list in DashBoardFragment_reseller and from thirteen static
 * lists in Create_inquiry_4purchase_payment. Those lists are handled as parallel columns of one
 * item, so the same index is removed from each.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltevik.in2cable_collection.DTO.DetailInfo;
import com.veltevik.in2cable_collection.DTO.HeaderInfo;
import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_4purchase_payment;
import com.veltevik.in2cable_collection.fragment.DashBoardFragment_reseller;

import java.util.ArrayList;

public class Funnel_Added_Items_List_dropdown_adapter_staff extends BaseExpandableListAdapter {

    private Context context = null;
    private ArrayList<HeaderInfo> deptList = null;

    public Funnel_Added_Items_List_dropdown_adapter_staff(Context context, ArrayList<HeaderInfo> deptList) {
        this.context = context;
        this.deptList = deptList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws IndexOutOfBoundsException for a position outside deptList or outside the group's
        // product list.
        ArrayList<DetailInfo> productList = deptList.get(groupPosition).getProductList();
        return productList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within the group, so the first child of every group gets the
        // same id.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final DetailInfo detailInfo = (DetailInfo) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_child_rows, null);
        }

        TextView sequence = (TextView) convertView.findViewById(R.id.tv_added_item);
        ImageButton ib_cancel_item = (ImageButton) convertView.findViewById(R.id.ib_cancel_item);
        // The name is trimmed and followed by ") ", so a name of " Cable " shows as "Cable) ".
        sequence.setText(detailInfo.getName().trim() + ") ");
        // The listener changes only the static lists below; deptList, and so the rows this adapter
        // shows, stay as they were.
        ib_cancel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal uses childPosition alone, whatever the group, and removing one index
                // from every list keeps their entries aligned. Each list must hold more than
                // childPosition entries; an exception partway would leave the earlier lists
                // shortened and the later ones not.
                DashBoardFragment_reseller.get_funnelAddedItemslist_dtos.remove(childPosition);
                Create_inquiry_4purchase_payment.id_itemlist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemidlist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemmfgidlist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemnamelist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemismandatlist.remove(childPosition);
                Create_inquiry_4purchase_payment.itempricelist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemdepositlist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemtaxlist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemqtylist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemuomlist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemtypelist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemtotalamtlist.remove(childPosition);
                Create_inquiry_4purchase_payment.itemdepreciationlist.remove(childPosition);

            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<DetailInfo> productList = deptList.get(groupPosition).getProductList();
        return productList.size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return deptList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return deptList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.group_heading, null);
        }
        TextView heading = (TextView) convertView.findViewById(R.id.heading);
        heading.setText(headerInfo.getName().trim());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
