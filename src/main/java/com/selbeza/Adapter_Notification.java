/*
 * Shows a list of notifications in a RecyclerView, drawing any null list entry as a progress row
 * instead of a notification card. The constructor registers a scroll listener on the given
 * RecyclerView. That listener raises isLoading once the last visible position comes within
 * visibleThreshold rows of the end, and setLoaded lowers it again. addData appends further entries
 * to the same list that binding reads. Binding fills title, message and date and routes taps to
 * the OnNotification listener.
 */
package com.selbeza;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.Interfaces.OnNotification;
import com.selbeza.Model.Notification;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Notification extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list, not a copy, so entries added here through addData or elsewhere by the
     * caller both show up in getItemCount and binding.
     */
    private final List<Notification> mValues;
    private final OnNotification mListener;
    private Context context;
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    /**
     * How many rows before the end the scroll listener starts treating the list as near its
     * bottom.
     */
    private int visibleThreshold = 5;

    public Adapter_Notification(RecyclerView mRecyclerView, List<Notification> items, OnNotification listener) {
        mValues = items;
        mListener = listener;
        // The cast requires the RecyclerView to have a LinearLayoutManager set before this adapter
        // is built, because the scroll listener reads its item count and last visible position.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: with 20 items and last visible position 15, 20 <= 15 + 5 holds and the
                // flag goes true. It then stays true across further scrolls until setLoaded is
                // called.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two view types from getItemViewType reach here: item rows get the notification
        // layout, null entries the loading layout.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if (viewType == VIEW_TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            viewHolder = new ItemViewHolder(view);

        } else if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            viewHolder = new LoadingViewHolder(view);
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Stored on the holder so the click listener reads the item bound at click time, since
            // recycled holders are rebound to other positions.
            itemViewHolder.mItem = mValues.get(position);

            itemViewHolder.header.setText(mValues.get(position).getTitle());
            itemViewHolder.body.setText(mValues.get(position).getMessage());
            // The date is shown as the model's datetime text with a fixed label in front.
            itemViewHolder.date.setText("Date : " + mValues.get(position).getDatetime());
            // A new listener replaces the previous one on every bind. With a null listener, taps
            // do nothing.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onNotificationItem(itemViewHolder.mItem);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Clears the flag the scroll listener sets, so the next scroll near the end can raise it
     * again.
     */
    public void setLoaded(){
        isLoading = false;
    }
    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Appends at the end of the shared list, so getItemCount grows at once.
     */
    public void addData(ArrayList<Notification> notifications){
        mValues.addAll(notifications);
    }

    /**
     * Row holder used only for non-null list entries.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final View status_view;
        public final TextView header;
        public final TextView body;
        public final TextView date;
        public Notification mItem;
        public Context context;
        public Typeface tf_bold;
        public Typeface tf_normal;

        public ItemViewHolder(View view) {
            super(view);
            this.mView = view;

            // Both fonts are loaded from the app assets each time a row holder is created. Bold
            // goes to the title, and regular to body and date.
            tf_bold = Typeface.createFromAsset(mView.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(mView.getContext().getAssets(), "quicksand_regular.otf");
            header = (TextView) view.findViewById(R.id.header);
            header.setTypeface(tf_bold);

            body = (TextView) view.findViewById(R.id.body);
            body.setTypeface(tf_normal);

            date = (TextView) view.findViewById(R.id.date);
            date.setTypeface(tf_normal);

            status_view = view.findViewById(R.id.staus_view);

        }

    }

    /**
     * Holder for null list entries. Binding only switches its progress bar to indeterminate.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
