/*
 * Shows MoneyMargin charge slabs in a RecyclerView, one row per slab with its range start, range
 * end and charge, and a spinner row for each null entry. getItemViewType picks the row kind by
 * checking whether the slot is null, and onCreateViewHolder inflates money_margin_slab_item or the
 * loading layout. onBindViewHolder then fills the three texts. The list given to the constructor
 * is kept and extended by addData. A scroll listener raises isLoading near the end of the list
 * until setLoaded lowers it.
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

import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.MoneyMargin;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Money_Margin extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnReportListener mListener;
    private final List<MoneyMargin> mValues;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    /**
     * A LinearLayoutManager must already be set on the RecyclerView, because it is cast here and
     * then used in every onScrolled call.
     */
    public Adapter_Money_Margin(RecyclerView recyclerView, List<MoneyMargin> items, OnReportListener listener) {
        mValues = items;
        mListener = listener;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 12 slabs and slab 7 the last visible one, 12 <= 7 + 5 raises
                // isLoading, and it stays raised until setLoaded.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null slot becomes the loading row and any other value becomes a slab row.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.money_margin_slab_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The range fields are shown as the model returns them, while the charge gets the
            // rupee sign and a space in front.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_range_from.setText(mValues.get(position).getRange_from());
            itemViewHolder.txt_range_to.setText(mValues.get(position).getRange_to());
            itemViewHolder.txt_charge.setText("\u20B9 "+mValues.get(position).getCharge_amount());
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {

                    }
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // Loading rows have no data; binding only keeps the spinner indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }


    }

    /**
     * Lets the scroll listener raise isLoading again on a later approach to the end.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // Null loading slots are counted as rows.
        return mValues.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView txt_range_from;
        public final TextView txt_range_to;
        public final TextView txt_charge;
        public MoneyMargin mItem;
        public Context context;
        public Typeface tf_bold,tf_normal;
        /**
         * Looks up the three slab text views once, so binding only has to set their text.
         */
        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            txt_range_from = (TextView) view.findViewById(R.id.txt_range_from);
            txt_range_to = (TextView) view.findViewById(R.id.txt_range_to);
            txt_charge = (TextView) view.findViewById(R.id.txt_charge);
        }


    }

    /**
     * Appends to the list given to the constructor and does not notify the RecyclerView itself.
     */
    public void addData(ArrayList<MoneyMargin> dataViewModels) {
        mValues.addAll(dataViewModels);
    }

    /**
     * It needs no adapter state, so it is static; it only finds the progress bar in
     * layout_loading_item.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

}
