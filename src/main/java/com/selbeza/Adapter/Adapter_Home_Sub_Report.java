/*
 * Binds a list of RechargeReport records into a RecyclerView. Each report is drawn from
 * home_report_sub_item and each null entry is drawn as a loading row with a spinner.
 * getItemViewType picks the row kind by checking whether the list slot is null, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then fills a report row with
 * its number, amount, status colour and operator logo, and wires its two taps to the
 * OnReportListener. A scroll listener raises isLoading as the user nears the end of the list, and
 * setLoaded lowers it again.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.RechargeReport;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Home_Sub_Report extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor keeps the caller's list itself, so rows added by addData or by the caller
     * both show up in getItemCount and binding.
     */
    private final List<RechargeReport> mValues;
    private final OnReportListener mListener;


    /**
     * Row kinds returned by getItemViewType; a null slot in mValues selects VIEW_TYPE_LOADING and
     * any other value selects VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    /**
     * Raised by the scroll listener and lowered only by setLoaded; the !isLoading test means it is
     * raised at most once between two setLoaded calls.
     */
    private boolean isLoading;
    /**
     * How many rows short of the last one still count as near the end.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    /**
     * The RecyclerView must already have a LinearLayoutManager set, because its layout manager is
     * cast to that type here and then used on every scroll.
     */
    public Adapter_Home_Sub_Report(RecyclerView recyclerView, List<RechargeReport> items, OnReportListener listener) {
        mValues = items;
        mListener = listener;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 20 rows and row 15 the last visible one, 20 <= 15 + 5 holds and
                // isLoading turns true. With row 14 last visible, 20 <= 19 fails and nothing
                // changes.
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
        // A null slot is drawn as the loading row, so getItemCount and this check treat it as a
        // real position.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING
                : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_report_sub_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder's class picks the branch, and it matches the view type that getItemViewType
        // chose for this position.
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Kept on the holder so the click listeners below hand on the record this holder
            // currently shows.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_number.setText(mValues.get(position).getMobile());
            // Puts the rupee sign and a space in front of the amount as the model returns it, e.g.
            // an amount of 10 shows as the rupee sign, a space, then 10.
            itemViewHolder.txt_price.setText("\u20B9 "+mValues.get(position).getAmount());
            itemViewHolder.txt_status.setText(mValues.get(position).getStatus());


            // Status is matched by exact, case-sensitive comparison against four values. Each
            // match gives the status text and the side strip one shared colour, and only Pending
            // shows the WhatsApp icon.
            if(mValues.get(position).getStatus().equals("Pending")) {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#f39c12"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#f39c12"));
                // a recycled holder may have hidden it for an earlier row
                itemViewHolder.watsapp.setVisibility(View.VISIBLE);
            }
            if(mValues.get(position).getStatus().equals("Success")) {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#00a65a"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#00a65a"));
                // Success, Failure and Reverse rows hide the WhatsApp icon, so its tap listener
                // cannot be reached for them.
                itemViewHolder.watsapp.setVisibility(View.GONE);
            }
            if(mValues.get(position).getStatus().equals("Failure")) {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#dd4b39"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#dd4b39"));
                itemViewHolder.watsapp.setVisibility(View.GONE);
            }
            if(mValues.get(position).getStatus().equals("Reverse")) {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#0261B0"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#0261B0"));
                itemViewHolder.watsapp.setVisibility(View.GONE);
            }
            // The operator name is shown as text and is then compared with a fixed set of exact
            // names to pick a logo.
            itemViewHolder.txt_operator.setText(mValues.get(position).getOperator());


            // Each check is independent and case-sensitive, so only a name spelled exactly as
            // listed sets an image. Several names share one drawable, e.g. Vodafone, Vodafone
            // R-Offer and POSTPAID VODAFONE all set vodafone_topup.
            if(mValues.get(position).getOperator().equals("DISH TV"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.dish_topup);

            if(mValues.get(position).getOperator().equals("Vodafone"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.vodafone_topup);
            if(mValues.get(position).getOperator().equals("Vodafone R-Offer"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.vodafone_topup);
            if(mValues.get(position).getOperator().equals("Aircel"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.aircel_topup);

            if(mValues.get(position).getOperator().equals("Airtel"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_topup);
            if(mValues.get(position).getOperator().equals("Airtel R-Offer"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_topup);

            if(mValues.get(position).getOperator().equals("BSNL - STV"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup);

            if(mValues.get(position).getOperator().equals("BSNL - TOPUP"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup);

            if(mValues.get(position).getOperator().equals("DOCOMO"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.docomo_topup);

            if(mValues.get(position).getOperator().equals("DOCOMO-SPECIAL"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.docomo_topup);

            if(mValues.get(position).getOperator().equals("IDEA"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.idea_topup);
            if(mValues.get(position).getOperator().equals("Idea R-Offer"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.idea_topup);

            if(mValues.get(position).getOperator().equals("Loop Mobile"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.loop_mobile_topup);

            if(mValues.get(position).getOperator().equals("MTS"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.mts_topup);

            if(mValues.get(position).getOperator().equals("RELIANCE - CDMA"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup);

            if(mValues.get(position).getOperator().equals("RELIANCE - GSM"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup);

            if(mValues.get(position).getOperator().equals("Tata Indicom"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.tata_indicom_topup);

            if(mValues.get(position).getOperator().equals("UNINOR"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.uninor_topup);
            if(mValues.get(position).getOperator().equals("UNINOR - SPL"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.uninor_topup);

            if(mValues.get(position).getOperator().equals("Virgin CDMA"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.virgin_topup);
            if(mValues.get(position).getOperator().equals("Virgin Gsm"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.virgin_topup);

            if(mValues.get(position).getOperator().equals("S Tel"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.stel_topup);

            if(mValues.get(position).getOperator().equals("MTNL"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup);

            if(mValues.get(position).getOperator().equals("Jio"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.jio);

            if(mValues.get(position).getOperator().equals("Jio R-Offer"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.jio);


            // DTH and postpaid names follow. BIG TV reuses reliance_topup, the same drawable as
            // the Reliance mobile names.
            if(mValues.get(position).getOperator().equals("TATASKY DTH TV"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.sky_topup);

            if(mValues.get(position).getOperator().equals("VIDEOCON DTH TV"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.videocon_d2h_topup);

            if(mValues.get(position).getOperator().equals("BIG TV"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup);

            if(mValues.get(position).getOperator().equals("Airtel Digital DTH TV"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_dth_topup);

            if(mValues.get(position).getOperator().equals("SUNDIRECT DTH TV"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.sun_topup);

            if(mValues.get(position).getOperator().equals("POSTPAID AIRTEL"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_topup);

            if(mValues.get(position).getOperator().equals("POSTPAID VODAFONE"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.vodafone_topup);

            if(mValues.get(position).getOperator().equals("POSTPAID BSNL"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup);

            if(mValues.get(position).getOperator().equals("POSTPAID IDEA"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.idea_topup);

            if(mValues.get(position).getOperator().equals("POSTPAID RELIANCE"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup);

            if(mValues.get(position).getOperator().equals("POSTPAID AIRCEL"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.aircel_topup);

            // Landline names reuse the drawable of the matching mobile operator.
            if(mValues.get(position).getOperator().equals("Bsnl Landline"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup);

            if(mValues.get(position).getOperator().equals("Airtel Landline"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_topup);

            if(mValues.get(position).getOperator().equals("MTNL Landline"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup);

            if(mValues.get(position).getOperator().equals("MTNL-Topup"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup);

            // Each utility biller from here on has its own drawable.
            if(mValues.get(position).getOperator().equals("Torrent Power"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.torrent_power);

            if(mValues.get(position).getOperator().equals("Adani Gas"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.adani);

            if(mValues.get(position).getOperator().equals("Gujarat Gas"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.gujarat_gas);

            if(mValues.get(position).getOperator().equals("BSES Yamuna"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.bses_yamuna);

            if(mValues.get(position).getOperator().equals("BSES Rajdhani"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.bses_rajdhani);

            if(mValues.get(position).getOperator().equals("MSEDC Limited"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.mahavitran);

            if(mValues.get(position).getOperator().equals("Reliance Energy"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_power);

            if(mValues.get(position).getOperator().equals("Tata Power Delhi"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_tatapower);

            if(mValues.get(position).getOperator().equals("Jaipur Vidhyut Vitran Nigam Limited"))
                itemViewHolder.operatorimage.setImageResource(R.drawable.jaipur);

            // A new listener is set on every bind and replaces the one a recycled holder carried.
            // It passes mItem and the position this row was bound at to onWatsapp, and does
            // nothing when no listener was given.
            itemViewHolder.watsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onWatsapp(itemViewHolder.mItem,position);
                    }
                }
            });

            // A tap anywhere on the row reports only the record, through onReportItem, and is
            // skipped when the listener is null.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onReportItem(itemViewHolder.mItem);
                    }
                }
            });

        } else if (holder instanceof LoadingViewHolder) {
            // Loading rows carry no data; binding only keeps their spinner indeterminate.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }


    }

    /**
     * Lowers isLoading so the scroll listener can raise it again the next time the user nears the
     * end.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // Null loading slots count as rows too, since the size of the list is used as it stands.
        return mValues.size();
    }

    /**
     * Holds the views of one report row. Both typefaces are loaded from the app assets each time a
     * holder is built.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final TextView txt_number;
        public final TextView txt_price;
        public final TextView txt_status;
        /**
         * mobile and rechargeof are only styled here; onBindViewHolder never sets their text, so
         * they keep whatever the layout gives them.
         */
        public final TextView txt_operator,mobile,rechargeof;
        public final View status_view;
        public RechargeReport mItem;
        public final ImageView operatorimage;
        public final ImageView watsapp;
        public Context context;
        public Typeface tf_bold,tf_normal;
        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            // The bold typeface is applied to each text view as it is found, so binding only has
            // to set text and colours.
            txt_number = (TextView) view.findViewById(R.id.txt_number);
            txt_number.setTypeface(tf_bold);

            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_price.setTypeface(tf_bold);

            txt_status = (TextView) view.findViewById(R.id.txt_status);

            txt_operator = (TextView) view.findViewById(R.id.operator);
            txt_operator.setTypeface(tf_bold);

            mobile = (TextView) view.findViewById(R.id.mobile);
            mobile.setTypeface(tf_bold);

            rechargeof = (TextView) view.findViewById(R.id.rechargeof);
            rechargeof.setTypeface(tf_bold);
            operatorimage = (ImageView) view.findViewById(R.id.oprt_img);
            watsapp = (ImageView) view.findViewById(R.id.watsapp);
            status_view = view.findViewById(R.id.staus_view);
            txt_status.setTypeface(tf_bold);

        }


    }

    /**
     * Appends to the shared list without telling the RecyclerView, so the new rows appear only
     * after the caller reports the change. An empty list adds nothing.
     */
    public void addData(ArrayList<RechargeReport> dataViewModels) {
        mValues.addAll(dataViewModels);
    }

    /**
     * It needs nothing from the adapter, so it is static; it only finds the progress bar in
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
