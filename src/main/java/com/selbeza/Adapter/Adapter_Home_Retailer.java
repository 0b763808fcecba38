/*
 * Binds a list of Retailer entries into a RecyclerView, drawing each non-null entry as a retailer
 * card and each null entry as a loading row with a spinner. The list is kept by reference, so
 * addData() appends to the caller's list and getItemCount() follows it. A scroll listener added in
 * the constructor sets isLoading once the last visible row is within five rows of the end, and
 * setLoaded() clears it. Row taps are passed to the OnRetailerList listener when one was given.
 */
package com.selbeza.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.Interfaces.OnRetailerList;
import com.selbeza.Model.Retailer;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Home_Retailer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Retailer> mValues;
    private final OnRetailerList mListener;


    private Context context;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    //To know and load more if it reaches last item
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private int visibleThreshold = 5;


    /**
     * The RecyclerView must already use a LinearLayoutManager; any other manager makes the cast
     * throw.
     */
    public Adapter_Home_Retailer(RecyclerView recyclerView, List<Retailer> item, OnRetailerList listener) {
        this.mValues = item;
        this.mListener = listener;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Worked case: with 12 items and last visible position 7, 12 <= 7 + 5 holds and
                // the flag is set; at position 6, 12 <= 11 fails.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    //Set true while data is loading; setLoaded() sets it false again
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a loading row; position must be inside the list.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Retailer rows use their own layout, while loading rows reuse the shared loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_retailer_list_item, parent, false);
            return new Adapter_Home_Retailer.ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Adapter_Home_Retailer.ItemViewHolder) {
            final Adapter_Home_Retailer.ItemViewHolder itemViewHolder = (Adapter_Home_Retailer.ItemViewHolder) holder;
            // Stored so the click handler reports the retailer bound now.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_business_name.setText(mValues.get(position).getBusinessname());
            // The balance is shown after a rupee sign, so a balance of "500" reads "₹ 500".
            itemViewHolder.txt_price.setText("₹ "+mValues.get(position).getBalance() );
            itemViewHolder.txt_username.setText(mValues.get(position).getUsername());
            itemViewHolder.txt_mobile.setText(mValues.get(position).getMobile_no());
            // Status is matched exactly against "1" and "0", each giving the bar its own color;
            // getStatus() must not be null, and any other value sets no color here.
            if (mValues.get(position).getStatus().equals("1")){

                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#00a65a"));
            }
            if (mValues.get(position).getStatus().equals("0")){

                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#dd4b39"));
            }
            itemViewHolder.txt_date.setText(mValues.get(position).getAdd_date());
            // Set again on every bind, replacing the previous listener; it passes only the stored
            // item.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onRetailerItem(itemViewHolder.mItem);
                    }
                }
            });

        } else if (holder instanceof Adapter_Home_Retailer.LoadingViewHolder) {
            Adapter_Home_Retailer.LoadingViewHolder loadingViewHolder = (Adapter_Home_Retailer.LoadingViewHolder) holder;
            // Loading rows carry no data; the spinner is just set indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }


    }


    /**
     * Clears the flag after a load so the scroll check can set it again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Label views (date, username, mobile) get the regular typeface and value views get bold; the
     * layout must contain every id used here.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_business_name,txt_price,txt_username,txt_mobile,txt_date,username,date,mobile;
        public Retailer mItem;
        public final View status_view;
        public Typeface tf_bold,tf_normal;
        public Context context;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal= Typeface.createFromAsset(view.getContext().getAssets(),"quicksand_regular.otf");
            txt_business_name = (TextView) view.findViewById(R.id.txt_business_name);
            txt_business_name.setTypeface(tf_bold);
            // The balance field is looked up under the txt_main_balance id.
            txt_price = (TextView) view.findViewById(R.id.txt_main_balance);
            txt_price.setTypeface(tf_bold);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_date.setTypeface(tf_bold);
            date =(TextView) view.findViewById(R.id.date);
            date.setTypeface(tf_normal);
            username =(TextView) view.findViewById(R.id.username);
            username.setTypeface(tf_normal);
            txt_username=(TextView) view.findViewById(R.id.txt_username);
            txt_username.setTypeface(tf_bold);
            mobile=(TextView) view.findViewById(R.id.mobile);
            mobile.setTypeface(tf_normal);
            txt_mobile =(TextView) view.findViewById(R.id.txt_mobile);
            txt_mobile.setTypeface(tf_bold);
            status_view = view.findViewById(R.id.staus_view);





        }
    }

    /**
     * Static, so a loading holder holds no reference to the adapter.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Appends into the caller's own list without notifying the adapter; a null list makes addAll
     * throw.
     */
    public void addData(ArrayList<Retailer> list){
        mValues.addAll(list);
    }


}
