/*
 * Shows a list of operator plans in a RecyclerView, with plan rows and spinner rows in the same
 * list. getItemViewType picks the row type from whether an entry is null, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills a plan row and connects its tap to the
 * listener. The adapter keeps the caller's list by reference, so the caller adds or removes
 * entries, including the null placeholder, and then notifies the adapter.
 */
package com.selbeza.Adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.Interfaces.OnPlanListener;
import com.selbeza.Model.MobileOperatorPlan;
import com.selbeza.R;

import java.util.List;

/**
 * Plan rows (price and description). A null entry is drawn as a loading row. Tapping a row hands
 * its plan to the listener.
 */
public class AdapterPlanList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; a tap is then ignored instead of throwing.
     */
    private final OnPlanListener mListener;
    private final List<MobileOperatorPlan> mValues;

    /**
     * Row type codes: getItemViewType produces them and onCreateViewHolder reads them back.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdapterPlanList(RecyclerView recyclerView, List<MobileOperatorPlan> items, OnPlanListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For [planA, planB, null], positions 0 and 1 give VIEW_TYPE_ITEM and position 2 gives
        // VIEW_TYPE_LOADING.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plan_list_item, parent, false);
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
            // The plan is stored on the holder so the click handler reports the plan the holder
            // shows when tapped, not one captured by position at bind time.
            itemViewHolder.mItem = mValues.get(position);
            // Puts the rupee sign before the amount; if getRs returns a null reference, string
            // concatenation shows "₹ null".
            itemViewHolder.txt_rs.setText("\u20B9 " + mValues.get(position).getRs());
            itemViewHolder.txt_desc.setText(mValues.get(position).getDesc());

            // Holders are reused for different positions, so every bind replaces the previous
            // click listener.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onPlanItem(itemViewHolder.mItem);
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

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_rs, txt_desc;
        public MobileOperatorPlan mItem;
        public Typeface tf_bold, tf_normal;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            txt_rs = (TextView) view.findViewById(R.id.txt_rs);
            txt_rs.setTypeface(tf_bold);
            txt_desc = (TextView) view.findViewById(R.id.txt_desc);
            txt_desc.setTypeface(tf_normal);
        }
    }

    /**
     * Carries no data, so binding only has to keep its spinner indeterminate.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
