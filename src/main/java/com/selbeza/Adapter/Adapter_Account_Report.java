/*
 * Shows account ledger entries in a RecyclerView and draws null entries as spinner rows.
 * getItemViewType picks the row type from whether an entry is null, onCreateViewHolder inflates
 * the ledger or loading layout to match, and onBindViewHolder writes an entry's date, description,
 * remark, credit, debit and balance into six text views. No click handler is attached to any row.
 * The list is held by reference, so entries the caller adds or removes show up after it notifies
 * the adapter.
 */
package com.selbeza.Adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.AccountReport;
import com.selbeza.R;

import java.util.List;

/**
 * Ledger rows. A null entry is drawn as a loading row. The listener takes recharge rows, so a
 * ledger row is not passed to it.
 */
public class Adapter_Account_Report extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnReportListener mListener;
    /**
     * The caller's own list, not a copy; null entries stand for the loading row.
     */
    private final List<AccountReport> mValues;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public Adapter_Account_Report(RecyclerView recyclerView, List<AccountReport> items, OnReportListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For [entryA, null], position 0 gives VIEW_TYPE_ITEM and position 1 gives
        // VIEW_TYPE_LOADING.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_report_item, parent, false);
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
            // Each label is a fixed prefix joined to the model value. A null value shows as the
            // text "null" after the prefix.
            itemViewHolder.txt_date.setText("Date : " + mValues.get(position).getAdd_date());
            itemViewHolder.txt_description.setText(mValues.get(position).getDescription());
            itemViewHolder.txt_remark.setText(mValues.get(position).getRemark());
            // The amounts are shown exactly as the model returns them, with no formatting or sign
            // added. A credit of 500 shows as "Credit : ₹ 500".
            itemViewHolder.txt_credit.setText("Credit : \u20B9 " + mValues.get(position).getCredit_amount());
            itemViewHolder.txt_debit.setText("Debit : \u20B9 " + mValues.get(position).getDebit_amount());
            itemViewHolder.txt_balance.setText("Balance : \u20B9 " + mValues.get(position).getBalance());
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Indeterminate so the spinner animates without a progress value.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Description and the three amounts use the bold face; date and remark use the regular face.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_date, txt_description, txt_remark, txt_credit, txt_debit, txt_balance;
        public Typeface tf_bold, tf_normal;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_date.setTypeface(tf_normal);
            txt_description = (TextView) view.findViewById(R.id.txt_description);
            txt_description.setTypeface(tf_bold);
            txt_remark = (TextView) view.findViewById(R.id.txt_remark);
            txt_remark.setTypeface(tf_normal);
            txt_credit = (TextView) view.findViewById(R.id.txt_credit);
            txt_credit.setTypeface(tf_bold);
            txt_debit = (TextView) view.findViewById(R.id.txt_debit);
            txt_debit.setTypeface(tf_bold);
            txt_balance = (TextView) view.findViewById(R.id.txt_balance);
            txt_balance.setTypeface(tf_bold);
        }
    }

    /**
     * Has no data of its own; the loading layout only has to provide progressBar1.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
