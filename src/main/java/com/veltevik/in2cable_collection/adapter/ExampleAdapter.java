/*
 * Backs a RecyclerView with its own copy of a BulkCustomerListDTO list, one row per model showing
 * its user id through ExampleViewHolder. The list can be replaced at once with setFilter, or
 * brought to a new list by animateTo. animateTo removes, inserts and moves rows one at a time, so
 * the RecyclerView receives each change as its own animated event.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltevik.in2cable_collection.DTO.BulkCustomerListDTO;
import com.veltevik.in2cable_collection.R;

import java.util.ArrayList;
import java.util.List;

public class ExampleAdapter extends RecyclerView.Adapter<ExampleViewHolder> {
    Context mContext;
    private final LayoutInflater mInflater;
    private final List<BulkCustomerListDTO> mModels;

    public ExampleAdapter(final Context context, List<BulkCustomerListDTO> models) {
        mInflater = LayoutInflater.from(context);
        // Copied, so the adapter's add, remove and move calls never change the caller's list, and
        // later changes to that list are not seen here.
        mModels = new ArrayList<>(models);
        mContext = context;

    }

    @Override
    public ExampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.row_offline_customer_list_item, parent, false);
        return new ExampleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExampleViewHolder holder, int position) {
        final BulkCustomerListDTO model = mModels.get(position);

        holder.bind(model, mContext);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /**
     * The order matters: after removals, every row left is in the new list, so additions can
     * insert at their target index and moves only reorder. Example: rows [A,B,C] to [C,A] removes
     * B, adds nothing, then moves A from 0 to 1, giving [C,A].
     */
    public void animateTo(List<BulkCustomerListDTO> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<BulkCustomerListDTO> newModels) {
        // Walking from the end keeps the indexes of rows not yet visited valid when one is
        // removed.
        for (int i = mModels.size() - 1; i >= 0; i--) {
            final BulkCustomerListDTO model = mModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<BulkCustomerListDTO> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final BulkCustomerListDTO model = newModels.get(i);
            if (!mModels.contains(model)) {
                // Every earlier item of newModels is already present by now, so i never exceeds
                // the current size.
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<BulkCustomerListDTO> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final BulkCustomerListDTO model = newModels.get(toPosition);
            // indexOf matches by equals and returns the first match, so duplicate models are
            // placed by their first copy.
            final int fromPosition = mModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Replaces the current rows with the given ones, then redraws every row without
     * animation.
     */
    public void setFilter(List<BulkCustomerListDTO> models) {

        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    public BulkCustomerListDTO removeItem(int position) {
        final BulkCustomerListDTO model = mModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, BulkCustomerListDTO model) {
        mModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final BulkCustomerListDTO model = mModels.remove(fromPosition);
        mModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
