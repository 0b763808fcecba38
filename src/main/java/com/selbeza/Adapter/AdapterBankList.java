/*
 * Feeds a RecyclerView with bank entries: each BankList becomes a row showing the bank name, and
 * each null entry becomes a spinner row. The constructor adds a scroll listener to the given
 * RecyclerView, which must use a LinearLayoutManager. When the last visible position comes within
 * visibleThreshold of the end, the listener sets isLoading, and setLoaded clears it. Tapping a row
 * passes its bound BankList to the OnBankList listener. The adapter keeps the list it was given,
 * so addData appends to the caller's list.
 */
package com.selbeza.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.MoneyTransfer.Model.BankList;
import com.selbeza.MoneyTransfer.OnBankList;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterBankList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BankList> mValues;
    private final OnBankList mListener;
    /**
     * Null entries in mValues are placeholders drawn with VIEW_TYPE_LOADING.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private int visibleThreshold = 5;

    public AdapterBankList(RecyclerView recyclerView, List<BankList> items, OnBankList listener) {
        mValues = items;
        mListener = listener;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and the last visible position at 15, 20 <= 15 + 5 holds,
                // so isLoading becomes true, and it stays true until setLoaded is called.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_bank_list_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }


        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The click handler reads mItem, so a tap reports the item most recently bound to this
            // holder.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_bank.setText(mValues.get(position).getBank_name());

            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != mListener) {
                        mListener.onBankItem(itemViewHolder.mItem);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Clears isLoading so the scroll listener can set it again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * New rows show up only after the caller tells the adapter about the change, because this
     * method does not call a notify method itself.
     */
    public void addData(ArrayList<BankList> banks) {
        mValues.addAll(banks);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_bank;
        public final ImageView bankimage;
        public BankList mItem;
        public Context context;
        public Typeface tf_bold, tf_normal;


        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            // Both typefaces are loaded from assets each time a holder is created; only the bold
            // one is applied, to the bank name.
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");

            txt_bank = (TextView) view.findViewById(R.id.id);
            txt_bank.setTypeface(tf_bold);
            bankimage = (ImageView) view.findViewById(R.id.home_icons);

        }


    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar1);
        }
    }

}
