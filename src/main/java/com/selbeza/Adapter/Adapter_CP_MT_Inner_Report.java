/*
 * Shows a list of money-transfer inner report rows, each giving the status, amount and IMPS
 * reference number of a CP_MT_Ineer_Model, with null list entries shown as spinner rows. It
 * follows the same pattern as the bill report adapter: the caller's list is held by reference,
 * addData appends to it, and a scroll listener set up in the constructor raises isLoading when the
 * last visible row nears the end until setLoaded clears it.
 */
package com.selbeza.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.Interfaces.OnMoneyListener;
import com.selbeza.Model.CP_MT_Ineer_Model;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_CP_MT_Inner_Report extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CP_MT_Ineer_Model> mValues;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private Context context;
    public String remit_amt, total_amt;

    /**
     * The RecyclerView passed in must already have a LinearLayoutManager attached, since the cast
     * happens here once and the scroll listener keeps using that reference.
     */
    public Adapter_CP_MT_Inner_Report(RecyclerView recyclerView, List<CP_MT_Ineer_Model> items, OnMoneyListener listener) {
        mValues = items;
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With visibleThreshold 5 and 30 rows, the flag is set once the last visible
                // position reaches 25.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Item rows use the cp_mt_inner_report_item layout, while loading rows share
        // layout_loading_item and its progressBar1 spinner.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cp_mt_inner_report_item, viewGroup, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Only the three txt_ value views are filled; the label views and status_view keep
            // what the layout defines. getStatus() must be non-null since toString is called on
            // it.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_status.setText(mValues.get(position).getStatus().toString());

            itemViewHolder.txt_amount.setText(mValues.get(position).getAmount());
            itemViewHolder.txt_reference.setText(mValues.get(position).getIMPSREFNO());


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Lets the scroll listener set isLoading again on a later scroll once the owner has finished a
     * load.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Appends in place without notifying RecyclerView; the caller must report the inserted range
     * for the new rows to show.
     */
    public void addData(ArrayList<CP_MT_Ineer_Model> newData) {
        mValues.addAll(newData);
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_status;
        public final TextView status;
        public final TextView txt_amount;
        public final TextView amount;
        public final TextView txt_reference;
        public final TextView reference;
        public final View status_view;
        public CP_MT_Ineer_Model mItem;
        public Context context;
        public Typeface tf_bold;
        public Typeface tf_normal;

        /**
         * Value views with the txt_ prefix get the bold face and their label counterparts the
         * regular one, both loaded from asset fonts for each new holder.
         */
        public ItemViewHolder(View view) {
            super(view);

            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_status.setTypeface(tf_bold);
            status = (TextView) view.findViewById(R.id.status);
            status.setTypeface(tf_normal);
            txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            txt_amount.setTypeface(tf_bold);
            amount = (TextView) view.findViewById(R.id.amount);
            amount.setTypeface(tf_normal);
            txt_reference = (TextView) view.findViewById(R.id.txt_refrence);
            txt_reference.setTypeface(tf_bold);
            reference = (TextView) view.findViewById(R.id.refrence);
            reference.setTypeface(tf_normal);


            status_view = view.findViewById(R.id.staus_view);

        }
    }
}
