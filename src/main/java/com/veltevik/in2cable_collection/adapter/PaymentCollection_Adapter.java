/*
 * Holds a private copy of payment collection records and shows each one as a RecyclerView row,
 * inflating the row layout and handing each record to the holder's bind method. animateTo
 * reconciles the shown list with a new list in three ordered passes (removals, then additions,
 * then moves), each change going through removeItem, addItem or moveItem so RecyclerView gets a
 * fine-grained notification and can animate it. setFilter instead swaps the whole list and redraws
 * every row without animation.
 */
package com.veltevik.in2cable_collection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltevik.in2cable_collection.DTO.PaymentCollectionDTO;
import com.veltevik.in2cable_collection.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentCollection_Adapter extends RecyclerView.Adapter<ExampleViewHolder> {

    Context mContext;
    private final LayoutInflater mInflater;
    private final List<PaymentCollectionDTO> mModels;

    public PaymentCollection_Adapter(Context context, List<PaymentCollectionDTO> models) {
        mInflater = LayoutInflater.from(context);
        // The list is copied, so later removals, inserts and moves change only this adapter's list
        // and never the caller's list.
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
        final PaymentCollectionDTO model = mModels.get(position);
        holder.bind(model, mContext);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /**
     * Example: shown [A,B,C], new [C,A,D]. The removal pass drops B to give [A,C]. The addition
     * pass inserts D at index 2 to give [A,C,D]. The move pass moves A from 0 to 1 to give
     * [C,A,D]. Removals must run first so the insert indices line up with the new list.
     */
    public void animateTo(List<PaymentCollectionDTO> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<PaymentCollectionDTO> newModels) {
        // Walking from the end means removing index i leaves indices below i, which are still to
        // be checked, unchanged.
        for (int i = mModels.size() - 1; i >= 0; i--) {
            final PaymentCollectionDTO model = mModels.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<PaymentCollectionDTO> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final PaymentCollectionDTO model = newModels.get(i);
            if (!mModels.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<PaymentCollectionDTO> newModels) {
        // Membership and positions rely on the record type's equals; records with no match here
        // are skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final PaymentCollectionDTO model = newModels.get(toPosition);
            final int fromPosition = mModels.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }


    public void setFilter(List<PaymentCollectionDTO> models) {
        mModels.clear();
        mModels.addAll(models);
        notifyDataSetChanged();
    }

    public PaymentCollectionDTO removeItem(int position) {
        final PaymentCollectionDTO model = mModels.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, PaymentCollectionDTO model) {
        mModels.add(position, model);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final PaymentCollectionDTO model = mModels.remove(fromPosition);
        mModels.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
