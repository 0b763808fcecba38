/*
 * Binds a list of RechargeReport entries into a RecyclerView, drawing each non-null entry as a
 * report card and each null entry as a loading row with a spinner. The list given to the
 * constructor is kept by reference, so addData() appends to the caller's own list and
 * getItemCount() follows it. A scroll listener added in the constructor sets isLoading once the
 * last visible row comes within five rows of the end, and setLoaded() clears it again. Taps on a
 * row or on its watsapp icon are passed to the OnReportListener when one was given.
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

public class Adapter_Home_Report extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Same list object the constructor received, never copied; null elements are placeholders that
     * getItemViewType turns into loading rows.
     */
    private final List<RechargeReport> mValues;
    /**
     * May be null; both click handlers check it before calling.
     */
    private final OnReportListener mListener;


    private Context context;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder to pick the
     * layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    //To know and load more if it reaches last item
    private int lastVisibleItem, totalItemCount;
    /**
     * Guard that lets the threshold check set the flag only once per load; it stays true until
     * setLoaded() is called.
     */
    private boolean isLoading;
    /**
     * Number of rows from the end of the list at which the scroll check sets isLoading.
     */
    private int visibleThreshold = 5;


    /**
     * The RecyclerView must already have a LinearLayoutManager: the cast throws for any other
     * manager, and with none set the listener fails on its first scroll.
     */
    public Adapter_Home_Report(RecyclerView recyclerView, List<RechargeReport> item, OnReportListener listener) {
        this.mValues = item;
        this.mListener = listener;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked case: with 20 items and last visible position 15, 20 <= 15 + 5 holds and
                // the flag is set; at position 14, 20 <= 19 fails. findLastVisibleItemPosition
                // returns RecyclerView.NO_POSITION (-1) when nothing is laid out, so an empty list
                // gives 0 <= 4 and also sets it.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    //Set true while data is loading; setLoaded() sets it false again
                    isLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a loading row; position must be inside the list, or get() throws.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // The view type only chooses the layout here; onBindViewHolder then branches on the
        // holder's class, which maps one-to-one onto these two types.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_report_item, parent, false);
            // Inflating with the parent but attachToRoot false lets the layout's own parameters
            // apply while RecyclerView attaches the view itself.
            return new Adapter_Home_Report.ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);

        }
        // getItemViewType only ever yields the two codes above, so this return is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof Adapter_Home_Report.ItemViewHolder) {
            final Adapter_Home_Report.ItemViewHolder itemViewHolder = (Adapter_Home_Report.ItemViewHolder) holder;
            // The bound item is kept on the holder so the click handlers below report this item
            // rather than re-reading the list later.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_number.setText(mValues.get(position).getMobile());
            itemViewHolder.txt_optid.setText(mValues.get(position).getOperator_id());
            // The amount is shown after a rupee sign and a space, so an amount of "250" reads "₹
            // 250".
            itemViewHolder.txt_price.setText("₹ "+mValues.get(position).getAmount() );
            itemViewHolder.txt_status.setText(mValues.get(position).getStatus());

            // The status checks are separate exact, case-sensitive matches, and getStatus() must
            // not be null. Each known status sets the text and the status bar to the same color.
            // Only "Pending" shows the watsapp icon; the other three hide it with GONE, so a
            // recycled holder does not keep a visible icon from an earlier pending row.
            if(mValues.get(position).getStatus().equals("Pending"))
            {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#f39c12"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#f39c12"));
                itemViewHolder.watsapp.setVisibility(View.VISIBLE);
            }
            if(mValues.get(position).getStatus().equals("Success"))
            {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#00a65a"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#00a65a"));
                itemViewHolder.watsapp.setVisibility(View.GONE);

            }
            if(mValues.get(position).getStatus().equals("Failure"))
            {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#dd4b39"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#dd4b39"));
                itemViewHolder.watsapp.setVisibility(View.GONE);
            }
            if(mValues.get(position).getStatus().equals("Reverse"))
            {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#0261B0"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#0261B0"));
                itemViewHolder.watsapp.setVisibility(View.GONE);
            }
            // The date is shown after a fixed "Date : " label.
            itemViewHolder.txt_date.setText("Date : "+mValues.get(position).getRecDate());
            // getOperator() must not be null. The checks below are independent, exact,
            // case-sensitive string matches. Several names share one drawable. A name matching
            // none shows the plain signal icon.
            itemViewHolder.txt_operator.setText(mValues.get(position).getOperator());
            // The default icon is set before the checks because holders are recycled; without it,
            // a row whose name matches nothing would keep the previous row's image.
            itemViewHolder.operatorimage.setImageResource(R.drawable.ic_signal);


            //////////////////////////////////////RECHARGE//////////////////////

            if(mValues.get(position).getOperator().equals("DISH TV"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.dish_topup);
            }
            if(mValues.get(position).getOperator().equals("Vodafone"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.vodafone_topup);
            }
            if(mValues.get(position).getOperator().equals("Vodafone R-Offer"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.vodafone_topup);
            }
            if(mValues.get(position).getOperator().equals("Aircel"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.aircel_topup);
            }
            if(mValues.get(position).getOperator().equals("Airtel"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_topup);
            }

            if(mValues.get(position).getOperator().equals("Airtel R-Offer"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_topup);
            }
            if(mValues.get(position).getOperator().equals("BSNL - STV"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup);
            }
            if(mValues.get(position).getOperator().equals("BSNL - TOPUP"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup);
            }
            if(mValues.get(position).getOperator().equals( "DOCOMO"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.docomo_topup);
            }
            if(mValues.get(position).getOperator().equals( "DOCOMO-SPECIAL"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.docomo_topup);
            }
            if(mValues.get(position).getOperator().equals( "IDEA"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.idea_topup);
            }
            if(mValues.get(position).getOperator().equals( "Idea R-Offer"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.idea_topup);
            }
            if(mValues.get(position).getOperator().equals( "Loop Mobile"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.loop_mobile_topup);
            }
            if(mValues.get(position).getOperator().equals( "MTS"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.mts_topup);
            }
            if(mValues.get(position).getOperator().equals( "RELIANCE - CDMA"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup);
            }
            if(mValues.get(position).getOperator().equals( "RELIANCE - GSM"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup);
            }
            if(mValues.get(position).getOperator().equals( "Tata Indicom"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.tata_indicom_topup);
            }
            if(mValues.get(position).getOperator().equals( "UNINOR"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.uninor_topup);
            }
            if(mValues.get(position).getOperator().equals( "UNINOR - SPL"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.uninor_topup);
            }
            if(mValues.get(position).getOperator().equals( "Virgin CDMA"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.virgin_topup);
            }
            if(mValues.get(position).getOperator().equals( "Virgin Gsm"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.virgin_topup);
            }
            if(mValues.get(position).getOperator().equals( "S Tel"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.stel_topup);
            }
            if(mValues.get(position).getOperator().equals( "MTNL"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup);
            }
            if(mValues.get(position).getOperator().equals( "Jio"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.jio);
            }
            if(mValues.get(position).getOperator().equals( "Jio R-Offer"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.jio);
            }

            ////////////////////////////DTH//////////////////////////

            if(mValues.get(position).getOperator().equals( "TATASKY DTH TV"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.sky_topup);
            }
            if(mValues.get(position).getOperator().equals( "VIDEOCON DTH TV"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.videocon_d2h_topup);
            }
            if(mValues.get(position).getOperator().equals("BIG TV"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup);
            }

            if(mValues.get(position).getOperator().equals( "Airtel Digital DTH TV"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_dth_topup);
            }
            if(mValues.get(position).getOperator().equals( "SUNDIRECT DTH TV"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.sun_topup);
            }

            ////////////////////////POSTPAID//////////////////////////

            if(mValues.get(position).getOperator().equals( "POSTPAID AIRTEL"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_topup);
            }
            if(mValues.get(position).getOperator().equals( "POSTPAID VODAFONE"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.vodafone_topup);
            }
            if(mValues.get(position).getOperator().equals( "POSTPAID BSNL"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup);
            }
            if(mValues.get(position).getOperator().equals( "POSTPAID IDEA"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.idea_topup);
            }
            if(mValues.get(position).getOperator().equals( "POSTPAID RELIANCE"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup);
            }
            if(mValues.get(position).getOperator().equals("POSTPAID AIRCEL"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.aircel_topup);
            }

            ////////////////////////////////LANDLINE//////////////////////////////

            if(mValues.get(position).getOperator().equals( "Bsnl Landline"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup);
            }
            if(mValues.get(position).getOperator().equals( "Airtel Landline"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.airtel_topup);
            }
            if(mValues.get(position).getOperator().equals( "MTNL Landline"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup);
            }
            if(mValues.get(position).getOperator().equals("MTNL-Topup"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup);
            }

            ////////////////////////////////ELECTRIC//////////////////////////////////

            if(mValues.get(position).getOperator().equals( "Torrent Power"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.torrent_power);
            }


            if(mValues.get(position).getOperator().equals("Adani Gas"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.adani);
            }
            if(mValues.get(position).getOperator().equals( "Gujarat Gas"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.gujarat_gas);
            }
            if(mValues.get(position).getOperator().equals( "BSES Yamuna"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.bses_yamuna);
            }
            if(mValues.get(position).getOperator().equals("BSES Rajdhani"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.bses_rajdhani);
            }
            if(mValues.get(position).getOperator().equals( "MSEDC Limited"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.mahavitran);
            }

            if(mValues.get(position).getOperator().equals("Reliance Energy"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_power);
            }

            if(mValues.get(position).getOperator().equals("Tata Power Delhi"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_tatapower);
            }

            if(mValues.get(position).getOperator().equals("Jaipur Vidhyut Vitran Nigam Limited"))
            {
                itemViewHolder.operatorimage.setImageResource(R.drawable.jaipur);
            }

            // A new listener is set on every bind, replacing the one from any earlier bind of this
            // holder. It passes the stored item together with the position captured when this bind
            // ran.
            itemViewHolder.watsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onWatsapp(itemViewHolder.mItem,position);
                    }
                }
            });


            // A tap on the whole row passes only the stored item, with no position.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onReportItem(itemViewHolder.mItem);
                    }
                }
            });

        } else if (holder instanceof Adapter_Home_Report.LoadingViewHolder) {
            // Loading rows carry no data; each bind just puts the spinner into indeterminate mode.
            Adapter_Home_Report.LoadingViewHolder loadingViewHolder = (Adapter_Home_Report.LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }


    }


    /**
     * Clears the flag after a load finishes so the scroll check can set it again; until this is
     * called, further scrolling leaves it set.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // The count includes any null placeholder entries, since they are drawn as loading rows.
        return mValues.size();
    }



    /**
     * Looks up every child view once per holder so binding only sets values. Each of the listed
     * TextViews gets the bold typeface; the layout must contain every id used here, or setTypeface
     * throws on a null view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_number,txt_optid,txt_status,txt_price,txt_date,txt_operator,mobile,operatorid,rechargeof;
        /**
         * Reassigned on each bind, so it always holds the item currently shown by this holder.
         */
        public RechargeReport mItem;
        public final ImageView operatorimage;
        public final ImageView watsapp;
        public final View status_view;
        public Typeface tf_bold,tf_normal;
        public Context context;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            // Both typefaces are read from asset files each time a holder is created, not once per
            // adapter.
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal= Typeface.createFromAsset(view.getContext().getAssets(),"quicksand_regular.otf");
            txt_number = (TextView) view.findViewById(R.id.txt_number);
            txt_number.setTypeface(tf_bold);
            txt_optid = (TextView) view.findViewById(R.id.txt_optid);
            txt_optid.setTypeface(tf_bold);
            txt_price = (TextView) view.findViewById(R.id.txt_price);
            txt_price.setTypeface(tf_bold);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_status.setTypeface(tf_bold);
            txt_date = (TextView) view.findViewById(R.id.txt_date);
            txt_date.setTypeface(tf_bold);
            txt_operator = (TextView) view.findViewById(R.id.operator);
            txt_operator.setTypeface(tf_bold);
            // The mobile, operatorid and rechargeof views are only styled here; onBindViewHolder
            // never sets their text.
            mobile = (TextView) view.findViewById(R.id.mobile);
            mobile.setTypeface(tf_bold);
            operatorid = (TextView) view.findViewById(R.id.operatorid);
            operatorid.setTypeface(tf_bold);
            rechargeof = (TextView) view.findViewById(R.id.rechargeof);
            rechargeof.setTypeface(tf_bold);
            operatorimage = (ImageView) view.findViewById(R.id.oprt_img);
            watsapp = (ImageView) view.findViewById(R.id.watsapp);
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
     * Appends straight into the caller's list; a null element added this way becomes a loading
     * row. No notify call is made here, and a null list makes addAll throw.
     */
    public void addData(ArrayList<RechargeReport> list){
        mValues.addAll(list);
    }



}
