/*
 * Shows a list of MenuItem entries as grid tiles, each with the item's icon and name.
 * onCreateViewHolder inflates a tile, and ViewHolder looks up its image and text views once.
 * onBindViewHolder fills those views from the item at that position and sets a tap handler. A tap
 * hands the listener only the position, so the receiver must turn it into an action using the same
 * list order.
 */
package com.selbeza.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeza.Activity_Utility_Main.OnListFragmentInteractionListener;
import com.selbeza.Model.MenuItem;
import com.selbeza.R;

import java.util.List;

/**
 * Tiles of the utility grid. A tap reports the tile's position.
 */
public class UtilityItemRecyclerAdapter extends RecyclerView.Adapter<UtilityItemRecyclerAdapter.ViewHolder> {

    /**
     * Only the reference is kept, with no copy made. getItemCount and binding read this list
     * directly, so later changes to it show only after the adapter is notified.
     */
    private final List<MenuItem> mValues;
    private final OnListFragmentInteractionListener mListener;

    public UtilityItemRecyclerAdapter(List<MenuItem> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.utility_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item is stored on the holder, but the tap handler below uses the bound position
        // instead.
        holder.mItem = mValues.get(position);
        holder.img_menu.setImageResource(mValues.get(position).getIcon());
        holder.txt_menu.setText(mValues.get(position).getName());

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Reports the position captured at bind time, for example 4 for the fifth
                    // tile. With a null listener, taps do nothing.
                    mListener.onListFragmentInteraction(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView img_menu;
        public final TextView txt_menu;
        public MenuItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            img_menu = (ImageView) view.findViewById(R.id.img_menu);
            txt_menu = (TextView) view.findViewById(R.id.txt_menu);
        }
    }
}
