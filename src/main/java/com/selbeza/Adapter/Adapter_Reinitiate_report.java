/*
 * Shows a paged list of transaction records in a RecyclerView, with one card per TransDetails
 * entry and one spinner row per null entry. The constructor adds a scroll listener that raises
 * isLoading once the last visible row is within visibleThreshold rows of the end, and setLoaded
 * lowers it again. addData appends to the same list the adapter reads. Each card shows a pay
 * control only for transactions that failed and have not been reinitiated, and that control passes
 * the card's item to the OnReinitiateListner.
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

import com.selbeza.Interfaces.OnReinitiateListner;
import com.selbeza.Model.TransDetails;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Reinitiate_report extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    // it value is true means data is loading
    private boolean isLoading;
    /**
     * This is the caller's list object, not a copy, so getItemCount, binding and addData all work
     * on one shared list.
     */
    private final List<TransDetails> mValues;
    private final OnReinitiateListner mListener;

    // limit when to load data
    private int visibleThreshold = 5;

    private int lastVisibleItem;
    private int totalItemCount;
    public String remit_amt, total_amt;


    public Adapter_Reinitiate_report(RecyclerView recyclerView, List<TransDetails> items, OnReinitiateListner listener) {
        mValues = items;
        mListener = listener;
        // The cast needs a LinearLayoutManager to be set on the RecyclerView before this adapter
        // is built, because the scroll callback reads the item count and the last visible position
        // from it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // Example: with 20 items and the last visible row at position 15, 20 <= 15
                        // + 5 holds and isLoading becomes true. At position 14, 20 <= 19 fails and
                        // nothing changes. Once set, the flag stays true until setLoaded is
                        // called.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                            isLoading = true;
                        }
                    }
                });
    }

    /* null entries are shown as loading rows
     */
    @Override
    public int getItemViewType(int position) {
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // here we check if viewtype if item to load data or not
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cp_mt_reinitiate_report_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item,parent,false);
            return new LoadingViewHolder(view);
        }

        // getItemViewType only ever returns the two constants, so this adapter's own rows never
        // reach this return.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only null entries become loading rows, so in this branch mValues.get(position) is a real
        // TransDetails.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mItem = mValues.get(position);

            itemViewHolder.txt_amount.setText("\u20b9"+" "+mValues.get(position).getAmount());
            itemViewHolder.txt_account.setText(mValues.get(position).getBenefAccNo());
            itemViewHolder.txt_remark.setText(mValues.get(position).getRemark());
            itemViewHolder.txt_date.setText(mValues.get(position).getTransDateTime());
            itemViewHolder.txt_status.setText(mValues.get(position).getStatus());


            // Both comparisons are exact and case-sensitive. FAILED with FALSE shows the pay
            // control, while FAILED with TRUE, or any other status, hides it. Both branches set
            // the visibility because holders are reused, and a reused holder must not keep the
            // VISIBLE state from an earlier row.
            if (mValues.get(position).getStatus().equals("FAILED") &&
                    mValues.get(position).getReinitiate().equals("FALSE")) {
                itemViewHolder.txt_pay.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.txt_pay.setVisibility(View.GONE);
            }



            // The click reads mItem when it happens rather than capturing the position, so a
            // rebound holder reports the item it currently shows. Each bind replaces the earlier
            // listener.
            itemViewHolder.txt_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener){
                        mListener.onReinitiateItem(itemViewHolder.mItem);
                    }

                }
            });


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // this is using for make circular progress is indeterminate
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public final View mView;
        public final View status_view;

        public final TextView amount, account, date,
                txt_amount, txt_account, txt_date, txt_remark, txt_status,
                txt_pay;


        public Context context;

        public TransDetails mItem;

        public Typeface tf_bold, tf_normal;

        /**
         * Each holder loads both font files from the app assets once, when it is created, rather
         * than on every bind.
         */
        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(mView.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(mView.getContext().getAssets(), "quicksand_regular.otf");

            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_status.setTypeface(tf_bold);

            amount = (TextView) view.findViewById(R.id.amount);
            amount.setTypeface(tf_normal);
            txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            txt_amount.setTypeface(tf_normal);
            account = (TextView) view.findViewById(R.id.account);
            account.setTypeface(tf_normal);
            txt_account = (TextView) view.findViewById(R.id.txt_account);
            txt_account.setTypeface(tf_normal);
            date = (TextView) view.findViewById(R.id.date);
            date.setTypeface(tf_normal);
            txt_pay = (TextView) view.findViewById(R.id.txt_pay);
            txt_pay.setTypeface(tf_bold);
            txt_remark = (TextView) view.findViewById(R.id.txt_remark);
            txt_remark.setTypeface(tf_normal);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_date.setTypeface(tf_bold);
            status_view = view.findViewById(R.id.staus_view);


        }
    }

    // footer row shown while more items are loading
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Appends to the end of the shared list. With 20 items, the first new entry takes position 20.
     */
    public void addData(ArrayList<TransDetails> newData) {
        mValues.addAll(newData);

    }

}
