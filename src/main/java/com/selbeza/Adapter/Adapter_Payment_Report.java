/*
 * Shows payment request history in a RecyclerView and draws null entries as spinner rows.
 * getItemViewType picks the row type from whether an entry is null, onCreateViewHolder inflates
 * the payment or loading layout, and onBindViewHolder writes a request's type, amount, status,
 * reference number, remark and date into six text views. No click handler is attached to any row.
 * The list is held by reference, so the caller adds or removes entries and then notifies the
 * adapter.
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
import com.selbeza.Model.PaymentReport;
import com.selbeza.R;

import java.util.List;

/**
 * Payment request history rows. A null entry is drawn as a loading row. The listener takes
 * recharge rows, so a payment row is not passed to it.
 */
public class Adapter_Payment_Report extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnReportListener mListener;
    /**
     * The caller's own list, not a copy; a null entry stands for the loading row.
     */
    private final List<PaymentReport> mValues;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public Adapter_Payment_Report(RecyclerView recyclerView, List<PaymentReport> items, OnReportListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For [requestA, null], position 0 gives VIEW_TYPE_ITEM and position 1 gives
        // VIEW_TYPE_LOADING.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_report_item, parent, false);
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
            // Type and status are shown as the text the model returns; nothing here maps them to
            // other wording.
            itemViewHolder.txt_type.setText(mValues.get(position).getPayment_type());
            itemViewHolder.txt_amount.setText("\u20B9 " + mValues.get(position).getAmount());
            itemViewHolder.txt_status.setText(mValues.get(position).getStatus());
            // A TxnId of 12345 shows as "Ref No : 12345"; a null reference shows as "Ref No :
            // null".
            itemViewHolder.txt_txnid.setText("Ref No : " + mValues.get(position).getTxnId());
            itemViewHolder.txt_remark.setText(mValues.get(position).getRemark());
            itemViewHolder.txt_date.setText("Date : " + mValues.get(position).getAdd_date());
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
     * Type, amount and status use the bold face; reference, remark and date use the regular face.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_type, txt_amount, txt_status, txt_txnid, txt_remark, txt_date;
        public Typeface tf_bold, tf_normal;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            txt_type = (TextView) view.findViewById(R.id.txt_type);
            txt_type.setTypeface(tf_bold);
            txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            txt_amount.setTypeface(tf_bold);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_status.setTypeface(tf_bold);
            txt_txnid = (TextView) view.findViewById(R.id.txt_txnid);
            txt_txnid.setTypeface(tf_normal);
            txt_remark = (TextView) view.findViewById(R.id.txt_remark);
            txt_remark.setTypeface(tf_normal);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_date.setTypeface(tf_normal);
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
