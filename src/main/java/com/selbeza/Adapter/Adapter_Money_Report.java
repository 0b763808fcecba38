/*
 * Shows money transfer records in a RecyclerView, with each row giving the remitter, beneficiary
 * account, amount and date. Null entries become spinner rows. getItemViewType chooses the row
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a record row,
 * stores the record on its holder and connects the row tap to the listener. The list is held by
 * reference, so the caller changes it and then notifies the adapter.
 */
package com.selbeza.Adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.Interfaces.OnMoneyListener;
import com.selbeza.Model.MoneyReport;
import com.selbeza.R;

import java.util.List;

/**
 * Money transfer report rows. A null entry is drawn as a loading row. Tapping a row hands its
 * report to the listener.
 */
public class Adapter_Money_Report extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnMoneyListener mListener;
    /**
     * The caller's own list, not a copy; a null entry stands for the loading row.
     */
    private final List<MoneyReport> mValues;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public Adapter_Money_Report(RecyclerView recyclerView, List<MoneyReport> items, OnMoneyListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For [recordA, recordB, null], positions 0 and 1 give VIEW_TYPE_ITEM and position 2 gives
        // VIEW_TYPE_LOADING.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.money_report_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        // getItemViewType only returns the two codes above, so execution does not reach this line.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The tap handler reads this field when tapped, so it reports the record currently
            // bound to the holder.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_sender.setText(mValues.get(position).getRemitter());
            itemViewHolder.txt_account.setText(mValues.get(position).getBeneaccountno());
            // A whole amount of 1000 shows as "₹ 1000"; a null reference would show as "₹ null".
            itemViewHolder.txt_amount.setText("\u20B9 " + mValues.get(position).getWhole_amount());
            itemViewHolder.txt_date.setText("Date : " + mValues.get(position).getAdd_date());

            // Holders are reused for different positions, so each bind replaces the previous click
            // listener.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener a tap does nothing.
                    if (null != mListener) {
                        mListener.onMoneyItem(itemViewHolder.mItem);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Sender, account and amount use the bold face; the date uses the regular face.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_sender, txt_account, txt_amount, txt_date;
        public MoneyReport mItem;
        public Typeface tf_bold, tf_normal;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            txt_sender = (TextView) view.findViewById(R.id.txt_sender);
            txt_sender.setTypeface(tf_bold);
            txt_account = (TextView) view.findViewById(R.id.txt_account);
            txt_account.setTypeface(tf_bold);
            txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            txt_amount.setTypeface(tf_bold);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_date.setTypeface(tf_normal);
        }
    }

    /**
     * Carries no data; binding only keeps its spinner indeterminate.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
