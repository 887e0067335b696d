/*
 * Displays header titles as expandable groups, each with a list of child strings looked up by
 * title in a map. A child row shows its text underlined, with a cancel button beside it. Tapping
 * the text opens a dialog that fills in item details from static lists in
 * Create_inquiry_4purchase_payment, read at the child's position. The dialog's Delete button and
 * the cancel button only show a toast naming the position and text; neither changes the header
 * list, the child map or those static lists.
 */
package com.veltevik.in2cable_collection.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.ShowLogToast;
import com.veltevik.in2cable_collection.fragment.Create_inquiry_4purchase_payment;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        // The map is keyed by header title, so two groups with the same title share one child
        // list.
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // A header title with no entry in the map makes get return null and this call throw
        // NullPointerException; getChildrenCount has the same requirement.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which agrees with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled row is reused as it is; only the text and listeners are reset below.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_child_rows, null);
        }

        TextView tv_added_item = (TextView) convertView
                .findViewById(R.id.tv_added_item);
        // OR-ing in the flag adds underlining while keeping the paint flags already set.
        tv_added_item.setPaintFlags(tv_added_item.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tv_added_item.setText(childText);

        // Listeners are set again on every call because a recycled row would otherwise keep the
        // position and text captured for the row it showed before.
        tv_added_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                LayoutInflater inflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.row_added_items_list, null);
                builder.setView(view);

                TextView tv_item_detail_name = (TextView) view.findViewById(R.id.tv_item_detail_name);
                TextView tv_item_detail_mfgid = (TextView) view.findViewById(R.id.tv_item_detail_mfgid);
                TextView tv_item_detail_price = (TextView) view.findViewById(R.id.tv_item_detail_price);
                TextView tv_item_detail_deposit = (TextView) view.findViewById(R.id.tv_item_detail_deposit);
                TextView tv_item_detail_depreciation = (TextView) view.findViewById(R.id.tv_item_detail_depreciation);
                TextView tv_item_detail_tax = (TextView) view.findViewById(R.id.tv_item_detail_tax);
                TextView tv_item_detail_qty = (TextView) view.findViewById(R.id.tv_item_detail_qty);

                TextView tv_item_detail_uom = (TextView) view.findViewById(R.id.tv_item_detail_uom);
                TextView tv_item_detail_type = (TextView) view.findViewById(R.id.tv_item_detail_type);
                TextView tv_item_detail_total_amt = (TextView) view.findViewById(R.id.tv_item_detail_total_amt);

                // The ten static lists are read with childPosition only, ignoring the group, so
                // they must follow child order and each hold more than childPosition entries, or
                // get throws IndexOutOfBoundsException.
                tv_item_detail_name.setText(Create_inquiry_4purchase_payment.itemnamelist.get(childPosition));
                tv_item_detail_mfgid.setText(Create_inquiry_4purchase_payment.itemmfgidlist.get(childPosition));
                tv_item_detail_price.setText(Create_inquiry_4purchase_payment.itempricelist.get(childPosition));
                tv_item_detail_deposit.setText(Create_inquiry_4purchase_payment.itemdepositlist.get(childPosition));
                tv_item_detail_depreciation.setText(Create_inquiry_4purchase_payment.itemdepreciationlist.get(childPosition));
                tv_item_detail_tax.setText(Create_inquiry_4purchase_payment.itemtaxlist.get(childPosition));
                tv_item_detail_qty.setText(Create_inquiry_4purchase_payment.itemqtylist.get(childPosition));
                tv_item_detail_uom.setText(Create_inquiry_4purchase_payment.itemuomlist.get(childPosition));
                tv_item_detail_type.setText(Create_inquiry_4purchase_payment.itemtypelist.get(childPosition));
                tv_item_detail_total_amt.setText(Create_inquiry_4purchase_payment.itemtotalamtlist.get(childPosition));

                builder.setTitle("Added Item Detail");
                // An empty handler is enough here because the dialog dismisses itself when a
                // button is pressed.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShowLogToast.ShowToast(_context, "Item " + childPosition + " " + childText + " deleted", 0);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });


        ImageButton ib_cancel_item = (ImageButton) convertView
                .findViewById(R.id.ib_cancel_item);
        ib_cancel_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowLogToast.ShowToast(_context, "Item " + childPosition + " " + childText + " deleted", 0);
            }
        });


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // Passing null with BOLD applies the default typeface in bold.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
