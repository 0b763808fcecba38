/*
 * Shows a list of SenderReport entries as rows, with a null entry acting as a placeholder drawn as
 * a loading spinner. getItemViewType picks the row type from whether the entry is null, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills a report row's seven
 * text fields, adding labels and a rupee sign, and sets a tap handler that calls OnMoneyListener.
 * The list is read directly by reference, so the caller adds or removes the null entry and
 * notifies the adapter to show or hide the loading row.
 */
package com.selbeza.MoneyTransfer.Adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.MoneyTransfer.Model.SenderReport;
import com.selbeza.MoneyTransfer.OnMoneyListener;
import com.selbeza.R;

import java.util.List;

/**
 * Money transfer report rows. A null entry is drawn as a loading row. Tapping a row hands its
 * report to onMoneyItem.
 */
public class AdapterSenderReport extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnMoneyListener mListener;
    private final List<SenderReport> mValues;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdapterSenderReport(RecyclerView recyclerView, List<SenderReport> items, OnMoneyListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a list of two reports followed by null gives types 0, 0 and 1, so only the last
        // row shows the progress bar.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sender_report_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The report is stored on the holder, so the tap below reads the report that was last
            // bound to this row.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_bene_name.setText(mValues.get(position).getBene_name());
            itemViewHolder.txt_account.setText("A/C : " + mValues.get(position).getAccountNumber());
            itemViewHolder.txt_sender.setText("Sender : " + mValues.get(position).getRemiterMobile());
            itemViewHolder.txt_amount.setText("\u20B9 " + mValues.get(position).getAmount());
            itemViewHolder.txt_mode.setText(mValues.get(position).getMode());
            itemViewHolder.txt_status.setText(mValues.get(position).getStatus());
            itemViewHolder.txt_date.setText("Date : " + mValues.get(position).getDatetime());

            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        // Passes the whole SenderReport to the listener. If no listener was given,
                        // the tap does nothing.
                        mListener.onMoneyItem(itemViewHolder.mItem);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Indeterminate mode draws a continuous spinner with no progress value, since the
            // loading row has nothing to measure.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_bene_name, txt_account, txt_sender, txt_amount, txt_mode, txt_status, txt_date;
        public SenderReport mItem;
        public Typeface tf_bold, tf_normal;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            // Both typefaces are loaded from assets each time a report holder is created. Name,
            // amount and status are set in bold; account, sender, mode and date use the regular
            // face.
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            txt_bene_name = (TextView) view.findViewById(R.id.txt_bene_name);
            txt_bene_name.setTypeface(tf_bold);
            txt_account = (TextView) view.findViewById(R.id.txt_account);
            txt_account.setTypeface(tf_normal);
            txt_sender = (TextView) view.findViewById(R.id.txt_sender);
            txt_sender.setTypeface(tf_normal);
            txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            txt_amount.setTypeface(tf_bold);
            txt_mode = (TextView) view.findViewById(R.id.txt_mode);
            txt_mode.setTypeface(tf_normal);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_status.setTypeface(tf_bold);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_date.setTypeface(tf_normal);
        }
    }

    /**
     * Static, unlike ItemViewHolder, because it needs nothing from the adapter. It only looks up
     * progressBar1 in the loading layout.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
