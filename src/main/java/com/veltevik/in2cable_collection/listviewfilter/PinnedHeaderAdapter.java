package com.veltevik.in2cable_collection.listviewfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.veltevik.in2cable_collection.R;
import com.veltevik.in2cable_collection.constants.SharedPreferencesH8iCRM;
import com.veltevik.in2cable_collection.listviewfilter.ui.PinnedHeaderListView;

import java.util.ArrayList;

/**
 * Rows of an A-Z list: the positions in listSectionPos are one-letter section headers
 * (section_row_view), the others items (row_view, text in R.id.row_title). It keeps the pinned
 * header in step with the scroll, and filters through the hosting screen's own ListFilter.
 */
public class PinnedHeaderAdapter extends BaseAdapter implements AbsListView.OnScrollListener, Filterable {

    /**
     * Values returned by getPinnedHeaderState; PinnedHeaderListView.configureHeaderView switches
     * on exactly these three.
     */
    public static final int PINNED_HEADER_GONE = 0;
    public static final int PINNED_HEADER_VISIBLE = 1;
    public static final int PINNED_HEADER_PUSHED_UP = 2;

    /**
     * getViewTypeCount returns 2, so view types must stay 0 and 1: ListView rejects a type outside
     * 0 to count-1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SECTION = 1;

    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<String> mListItems;
    ArrayList<Integer> mListSectionPos;

    public PinnedHeaderAdapter(Context context, ArrayList<String> listItems, ArrayList<Integer> listSectionPos) {
        this.mContext = context;
        this.mListItems = listItems;
        this.mListSectionPos = listSectionPos;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list is refiltered or rebuilt.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // contains scans the section list on every call, so the cost grows with the number of
        // sections.
        return mListSectionPos.contains(position) ? TYPE_SECTION : TYPE_ITEM;
    }

    // section headers are not clickable
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !mListSectionPos.contains(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView recycles views only within one view type, so a reused convertView already has
        // the right layout.
        if (convertView == null) {
            if (getItemViewType(position) == TYPE_SECTION) {
                convertView = mLayoutInflater.inflate(R.layout.section_row_view, parent, false);
            } else {
                convertView = mLayoutInflater.inflate(R.layout.row_view, parent, false);
            }
        }
        ((TextView) convertView.findViewById(R.id.row_title)).setText(mListItems.get(position));
        return convertView;
    }

    /** GONE on an empty list; PUSHED_UP when the row below the first one starts the next section. */
    public int getPinnedHeaderState(int position) {
        if (position < 0 || mListItems.size() == 0) {
            return PINNED_HEADER_GONE;
        }
        // With sections at 0 and 5 and first visible row 4, row 5 is a header, so the pinned
        // header is pushed up.
        if (mListSectionPos.contains(position + 1)) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /** Writes the letter of the section that holds position into the pinned header. */
    public void configurePinnedHeader(View header, int position) {
        // Keeps the last listed section start not past position, so sections must be in ascending
        // order. With [0, 5, 12] and position 7 it picks 5. If none qualifies it falls back to 0.
        int sectionPos = 0;
        for (int pos : mListSectionPos) {
            if (pos <= position) {
                sectionPos = pos;
            }
        }
        ((TextView) header.findViewById(R.id.row_title)).setText(mListItems.get(sectionPos));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only PinnedHeaderListView has a pinned header; other lists using this adapter get
        // nothing on scroll.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The list screens each hold their own ListFilter and write their class name to the pref
     * "activity_name" before they filter; that names the filter handed back here.
     */
    @Override
    public Filter getFilter() {
        String activity_name = SharedPreferencesH8iCRM.getString("activity_name", "");
        try {
            // The pref must hold a simple class name in the activity package. ListFilter is an
            // inner class, so its constructor takes the enclosing activity, and mContext must be
            // that activity. An empty pref, a missing class or a wrong context all end in the
            // IllegalStateException below.
            Class<?> filter = Class.forName("com.veltevik.in2cable_collection.activity." + activity_name + "$ListFilter");
            return (Filter) filter.getConstructor(filter.getEnclosingClass()).newInstance(mContext);
        } catch (Exception e) {
            throw new IllegalStateException("no ListFilter for activity_name " + activity_name, e);
        }
    }
}
