/*
 * Lists commission rates per operator or biller in a RecyclerView, with one spinner row per null
 * entry. Each card shows the company name, a logo chosen by that name, the commission type and the
 * commission value. The paging setup matches the other adapters of this kind: the constructor adds
 * a scroll listener that raises isLoading near the end of the list, setLoaded lowers it, and
 * addData appends to the list the adapter reads.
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

import com.selbeza.Interfaces.OnReportListener;
import com.selbeza.Model.CommisionList;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Xpress_Commission extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * These are the values getItemViewType returns and onCreateViewHolder checks to choose between
     * the commission card layout and the loading layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    // it value is true means data is loading
    private boolean isLoading;
    /**
     * This is the list object passed to the constructor, not a copy. getItemCount, binding and
     * addData all read and change this one list, so changes the caller makes to it show up here
     * too.
     */
    private final List<CommisionList> mValues;
    private final OnReportListener mListener;

    // limit when to load data
    private int visibleThreshold = 5;

    private int lastVisibleItem;
    private int totalItemCount;


    public Adapter_Xpress_Commission(RecyclerView recyclerView, List<CommisionList> items, OnReportListener listener) {
        mValues = items;
        mListener = listener;
        // This cast needs a LinearLayoutManager to be set on the RecyclerView before this adapter
        // is built. The scroll callback below reads the item count and the last visible position
        // from it.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                                           int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        // Example: with 12 items and the last visible row at position 7, 12 <= 7 +
                        // 5 holds and isLoading becomes true. At position 6, 12 <= 11 fails. While
                        // the flag is true, later scrolls change nothing until setLoaded lowers
                        // it.
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {

                            isLoading = true;
                        }
                    }
                });
    }

    /* null entries are shown as loading rows
     */
    @Override
    public int getItemViewType(int position) {
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // here we check if viewtype if item to load data or not
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpress_commision_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item,parent,false);
            return new LoadingViewHolder(view);
        }

        // getItemViewType only ever returns the two constants, so this adapter's own rows never
        // reach this return.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Only null entries become loading rows, so in this branch the entry is a real
            // CommisionList. The label and every logo check below use that same company name
            // string.
            itemViewHolder.mItem = mValues.get(position);

            itemViewHolder.txt_operator.setText(mValues.get(position).getCompany_name());
            // Each check below compares the whole name exactly and case-sensitively with its own
            // fixed string. All the checks run, but since the strings differ, at most one of them
            // sets the image. For a name that is not listed, oprt_img shows the plain signal icon.
            itemViewHolder.oprt_img.setImageResource(R.drawable.ic_signal);
            if (mValues.get(position).getCompany_name().equals("DISH TV")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.dish_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Vodafone")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.vodafone_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Aircel")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.aircel_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Airtel")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.airtel_topup);
            }
            // BSNL - STV and BSNL - TOPUP share bsnl_topup, as do POSTPAID BSNL and Bsnl Landline
            // further down. Changing that image therefore changes the logo for all four names.
            if (mValues.get(position).getCompany_name().equals("BSNL - STV")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.bsnl_topup);
            }
            if (mValues.get(position).getCompany_name().equals("BSNL - TOPUP")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.bsnl_topup);
            }
            if (mValues.get(position).getCompany_name().equals("DOCOMO")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.docomo_topup);
            }
            // DOCOMO-SPECIAL has no spaces around its hyphen, while BSNL - STV has them. Each name
            // must match its spelling here exactly, so DOCOMO - SPECIAL would fall back to
            // ic_signal.
            if (mValues.get(position).getCompany_name().equals("DOCOMO-SPECIAL")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.docomo_topup);
            }
            if (mValues.get(position).getCompany_name().equals("IDEA")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.idea_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Loop Mobile")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.loop_mobile_topup);
            }
            if (mValues.get(position).getCompany_name().equals("MTS")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.mts_topup);
            }
            // RELIANCE - CDMA, RELIANCE - GSM, BIG TV and POSTPAID RELIANCE all show
            // reliance_topup. Reliance Energy, near the end of the chain, uses reliance_power
            // instead.
            if (mValues.get(position).getCompany_name().equals("RELIANCE - CDMA")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.reliance_topup);
            }
            if (mValues.get(position).getCompany_name().equals("RELIANCE - GSM")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.reliance_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Tata Indicom")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.tata_indicom_topup);
            }
            if (mValues.get(position).getCompany_name().equals("UNINOR")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.uninor_topup);
            }
            // UNINOR and UNINOR - SPL show the same image, and so do the two Virgin names below.
            // The checks tell these pairs apart only by their full string.
            if (mValues.get(position).getCompany_name().equals("UNINOR - SPL")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.uninor_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Virgin CDMA")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.virgin_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Virgin Gsm")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.virgin_topup);
            }
            if (mValues.get(position).getCompany_name().equals("S Tel")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.stel_topup);
            }
            if (mValues.get(position).getCompany_name().equals("MTNL")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.mtnl_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Jio")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.jio);
            }
            // The DTH television providers each get their own image here, apart from BIG TV, which
            // reuses reliance_topup.
            if (mValues.get(position).getCompany_name().equals("TATASKY DTH TV")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.sky_topup);
            }
            if (mValues.get(position).getCompany_name().equals("VIDEOCON DTH TV")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.videocon_d2h_topup);
            }
            if (mValues.get(position).getCompany_name().equals("BIG TV")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.reliance_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Airtel Digital DTH TV")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.airtel_dth_topup);
            }
            if (mValues.get(position).getCompany_name().equals("SUNDIRECT DTH TV")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.sun_topup);
            }
            // Postpaid names reuse the prepaid images. For example, POSTPAID AIRTEL, Airtel and
            // Airtel Landline all show airtel_topup, while Airtel Digital DTH TV has
            // airtel_dth_topup.
            if (mValues.get(position).getCompany_name().equals("POSTPAID AIRTEL")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.airtel_topup);
            }
            if (mValues.get(position).getCompany_name().equals("POSTPAID VODAFONE")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.vodafone_topup);
            }
            if (mValues.get(position).getCompany_name().equals("POSTPAID BSNL")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.bsnl_topup);
            }
            if (mValues.get(position).getCompany_name().equals("POSTPAID DOCOMO")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.docomo_topup);
            }
            if (mValues.get(position).getCompany_name().equals("POSTPAID IDEA")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.idea_topup);
            }
            if (mValues.get(position).getCompany_name().equals("POSTPAID RELIANCE")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.reliance_topup);
            }
            if (mValues.get(position).getCompany_name().equals("POSTPAID AIRCEL")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.aircel_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Bsnl Landline")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.bsnl_topup);
            }
            if (mValues.get(position).getCompany_name().equals("Airtel Landline")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.airtel_topup);
            }
            if (mValues.get(position).getCompany_name().equals("MTNL Landline")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.mtnl_topup);
            }
            // From here on the names are power and gas billers, each matched by its full name,
            // such as MSEDC Limited, which shows mahavitran.
            if (mValues.get(position).getCompany_name().equals("Torrent Power")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.torrent_power);
            }
            if (mValues.get(position).getCompany_name().equals("Adani Gas")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.adani);
            }
            if (mValues.get(position).getCompany_name().equals("Gujarat Gas")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.gujarat_gas);
            }
            if (mValues.get(position).getCompany_name().equals("BSES Yamuna")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.bses_yamuna);
            }
            if (mValues.get(position).getCompany_name().equals("BSES Rajdhani")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.bses_rajdhani);
            }
            if (mValues.get(position).getCompany_name().equals("MSEDC Limited")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.mahavitran);
            }
            if (mValues.get(position).getCompany_name().equals("Reliance Energy")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.reliance_power);
            }
            if (mValues.get(position).getCompany_name().equals("Tata Power Delhi")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.ic_tatapower);
            }
            // The Jaipur, Jodhpur and Ajmer Vidhyut Vitran Nigam Limited names all show the jaipur
            // image.
            if (mValues.get(position).getCompany_name().equals("Jaipur Vidhyut Vitran Nigam Limited")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.jaipur);
            }
            if (mValues.get(position).getCompany_name().equals("Jodhpur Vidhyut Vitran Nigam Limited")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.jaipur);
            }
            if (mValues.get(position).getCompany_name().equals("Ajmer Vidhyut Vitran Nigam Limited")){
                itemViewHolder.oprt_img.setImageResource(R.drawable.jaipur);
            }

            // Three spaces are appended to the commission type, so a type of Percent is shown as
            // Percent followed by three spaces. The commission value goes unchanged into its own
            // view.
            itemViewHolder.txt_comm_type.setText(mValues.get(position).getCommType()+"   ");
            itemViewHolder.txt_comm.setText(mValues.get(position).getCommission());


            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener){
                    }
                }
            });


        } else if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            // this is using for make circular progress is indeterminate
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }


    /**
     * Lowers the flag raised by the scroll listener, so the next scroll near the end of the list
     * can raise it again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Holds the views of one commission card. mItem is replaced on every bind, so it always refers
     * to the entry the card currently shows.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {


        public final View mView;

        public final TextView txt_operator, rechargeof, txt_comm, txt_comm_type;
        public final ImageView oprt_img;


        public Context context;

        public CommisionList mItem;

        public Typeface tf_bold, tf_normal;

        /**
         * Each holder loads both font files from the app assets once, when it is created. The
         * operator name and commission value get the bold face, and the type and rechargeof get
         * the regular face. oprt_img gets no typeface and is filled only during binding.
         */
        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(mView.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(mView.getContext().getAssets(), "quicksand_regular.otf");

            txt_operator = (TextView) view.findViewById(R.id.txt_operator);
            txt_operator.setTypeface(tf_bold);
            txt_comm_type = (TextView) view.findViewById(R.id.txt_comm_type);
            txt_comm_type.setTypeface(tf_normal);
            txt_comm = (TextView) view.findViewById(R.id.txt_comm);
            txt_comm.setTypeface(tf_bold);
            rechargeof = (TextView) view.findViewById(R.id.rechargeof);
            rechargeof.setTypeface(tf_normal);
            oprt_img = (ImageView) view.findViewById(R.id.oprt_img);


        }
    }

    // footer row shown while more items are loading
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Appends to the end of the shared list, so with 12 items the first new entry takes position
     * 12, after any null loading entry already in the list.
     */
    public void addData(ArrayList<CommisionList> list) {
        mValues.addAll(list);

    }

}
