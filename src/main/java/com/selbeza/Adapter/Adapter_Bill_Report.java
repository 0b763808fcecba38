/*
 * Shows a paged list of bill payment records in a RecyclerView, where each non-null BillReport
 * becomes a card and each null entry becomes a spinner row. The adapter keeps the caller's list by
 * reference, so both addData and outside edits to that list change what is shown once RecyclerView
 * is told about them. A scroll listener registered in the constructor sets isLoading when the last
 * visible row comes within visibleThreshold rows of the end, and setLoaded clears it again.
 * Binding fills the texts, picks a status color and an operator image from string codes, and hands
 * clicks on a card to OnBillListener.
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

import com.selbeza.Interfaces.OnBillListener;
import com.selbeza.Model.BillReport;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

public class Adapter_Bill_Report extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, held without copying; its size is the row count and a null element marks
     * the loading row.
     */
    private final List<BillReport> mValues;
    private final OnBillListener mListener;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    /**
     * Rows of slack before the end that still count as near the end; with 5, a 20-row list trips
     * the check once position 15 is the last visible one.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Set to true by the scroll listener and cleared only by setLoaded, so once it is set, further
     * scrolling leaves it set until the owner reports the load as done.
     */
    private boolean isLoading;
    private Context context;

    public Adapter_Bill_Report(RecyclerView recyclerView, List<BillReport> items, OnBillListener listener) {
        mValues = items;
        mListener = listener;
        // The RecyclerView must already have a LinearLayoutManager (or subclass) attached: any
        // other manager makes this cast throw ClassCastException, and a null manager would make
        // the first onScrolled call throw.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both counts are read again on every scroll event rather than cached, since rows
                // may have been added through addData between events.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Example: 20 items and last visible position 15 give 20 <= 15 + 5, so isLoading
                // becomes true; at position 14 the sum is 19 and nothing changes. A last visible
                // position of -1 (no rows laid out) trips the check only when there are at most 4
                // items.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType returns only these two constants, so the trailing null return is not
        // reached through this adapter's own view types.
        if (viewType == VIEW_TYPE_ITEM) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself;
            // passing the parent still lets the layout params from the XML apply.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_bill_report_item, viewGroup, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_item, viewGroup, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof Adapter_Bill_Report.ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

            // Storing the bound item on the holder lets the click listener report whichever record
            // the holder shows at click time, even after the holder is recycled to a new position.
            itemViewHolder.mItem = mValues.get(i);
            itemViewHolder.txt_number.setText(mValues.get(i).getService_no());
            itemViewHolder.txt_optid.setText(mValues.get(i).getOpr_id());
            // The same amount fills both balance and txt_price, each prefixed with the rupee sign
            // and a space; a null amount would show as the text null after the prefix.
            itemViewHolder.balance.setText("₹ " + mValues.get(i).getBill_amount());
            itemViewHolder.txt_price.setText("₹ " + mValues.get(i).getBill_amount());
            itemViewHolder.txt_status.setText(mValues.get(i).getStatus());
            // Status is compared case-sensitively to four exact strings; each match sets both the
            // status text color and the status_view strip to one shared color and hides the
            // watsapp icon. Any other status leaves those three views as this method found them.
            // getStatus() must be non-null or equals throws.
            if (mValues.get(i).getStatus().equals("Pending")) {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#f39c12"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#f39c12"));
                itemViewHolder.watsapp.setVisibility(View.GONE);

            }
            if (mValues.get(i).getStatus().equals("Success")) {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#00a65a"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#00a65a"));
                itemViewHolder.watsapp.setVisibility(View.GONE);
            }
            if (mValues.get(i).getStatus().equals("Failure")) {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#dd4b39"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#dd4b39"));
                itemViewHolder.watsapp.setVisibility(View.GONE);

            }
            if (mValues.get(i).getStatus().equals("Reverse")) {
                itemViewHolder.txt_status.setTextColor(Color.parseColor("#0261B0"));
                itemViewHolder.status_view.setBackgroundColor(Color.parseColor("#0261B0"));
                itemViewHolder.watsapp.setVisibility(View.GONE);
            }
            // The date text is shown as received with a fixed prefix; no parsing or formatting
            // happens here.
            itemViewHolder.txt_date.setText("Date : " + mValues.get(i).getDateTime());
            itemViewHolder.txt_operator.setText(mValues.get(i).getCompany_name());

            // The operator image is chosen by exact, case-sensitive comparison of getMcode()
            // against fixed codes. The checks are independent ifs, not else-ifs, so every one is
            // evaluated and the last matching one decides the image. Several codes share a
            // drawable, e.g. MME and MUE, or BGL and BCL. getMcode() must be non-null.
            if (mValues.get(i).getMcode().equals("BRE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_bses_rajdhani);
            }
            if (mValues.get(i).getMcode().equals("BYE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_bses_yamuna);
            }
            if (mValues.get(i).getMcode().equals("DHE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_dakshin_hariyana);
            }
            if (mValues.get(i).getMcode().equals("DRE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_jodhpur_vidhyut_vitran);
            }
            if (mValues.get(i).getMcode().equals("DRE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_jodhpur_vidhyut_vitran);
            }
            if (mValues.get(i).getMcode().equals("PPE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_punjab_state);
            }
            if (mValues.get(i).getMcode().equals("NDE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_tata_power_delhi);
            }
            if (mValues.get(i).getMcode().equals("UHE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_uttar_hariyana);
            }
            if (mValues.get(i).getMcode().equals("UHE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_uttar_hariyana);
            }
            if (mValues.get(i).getMcode().equals("JRE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_jaipur_vidhyut);
            }
            if (mValues.get(i).getMcode().equals("KRE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_kota_electricity);
            }
            if (mValues.get(i).getMcode().equals("SOE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_southco_odisha);
            }
            if (mValues.get(i).getMcode().equals("MDE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_msedcl);
            }
            if (mValues.get(i).getMcode().equals("MME")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_madhya_kshetra);
            }
            if (mValues.get(i).getMcode().equals("MUE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_madhya_kshetra);
            }
            if (mValues.get(i).getMcode().equals("AME")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_adani_mimbai);
            }
            if (mValues.get(i).getMcode().equals("BKE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_kota_electricity);
            }
            if (mValues.get(i).getMcode().equals("BME")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_best_mumbai);
            }
            if (mValues.get(i).getMcode().equals("AAE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_asam_electricity);
            }
            if (mValues.get(i).getMcode().equals("ANE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_asam_electricity);
            }
            if (mValues.get(i).getMcode().equals("UPE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_uttar_pradesh_power);
            }
            if (mValues.get(i).getMcode().equals("URE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_uttar_pradesh_power);
            }
            if (mValues.get(i).getMcode().equals("NUE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ic_noida_power);
            }


            if (mValues.get(i).getMcode().equals("BKW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.bangalore_water_supply_and_sewerage_board);
            }
            if (mValues.get(i).getMcode().equals("BMW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.bhopal_municipal_corporation);
            }
            if (mValues.get(i).getMcode().equals("DDW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.delhi_jal_board);
            }
            if (mValues.get(i).getMcode().equals("GWW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.greater_warangal_municipal_corporation);
            }
            if (mValues.get(i).getMcode().equals("GMW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.gwalior_municipal_corporation);
            }

            if (mValues.get(i).getMcode().equals("HTW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.hyderabad_metropolitan_water_supply_and_sewerage);
            }

            if (mValues.get(i).getMcode().equals("IMW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.indore_municipal_corporation);
            }

            if (mValues.get(i).getMcode().equals("JMW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.jabalpur_municipal_corporation);
            }

            if (mValues.get(i).getMcode().equals("JPW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.municipal_corporation_jalandhar);
            }
            if (mValues.get(i).getMcode().equals("JWW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.municipal_corporation_ludhiana_water);
            }

            if (mValues.get(i).getMcode().equals("HGW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.municipal_corporation_of_gurugram);
            }
            if (mValues.get(i).getMcode().equals("NDW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.new_delhi_municipal_council);
            }
            if (mValues.get(i).getMcode().equals("PMW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.pune_municipal_corporation);
            }
            if (mValues.get(i).getMcode().equals("SGW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.surat_municipal_corporation);
            }
            if (mValues.get(i).getMcode().equals("UMW")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.ujjain_nagar_nigam);
            }

            if (mValues.get(i).getMcode().equals("ATL")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_airtel);
            }
            if (mValues.get(i).getMcode().equals("BGL")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_bsnl);
            }
            if (mValues.get(i).getMcode().equals("MDL")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup);
            }
            if (mValues.get(i).getMcode().equals("KSE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.kerala_state_electricity_board);
            }
            if (mValues.get(i).getMcode().equals("CES")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.co_operative_electricity);
            }
            if (mValues.get(i).getMcode().equals("WWE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.west_bengal_electricity_bill);
            }
            if (mValues.get(i).getMcode().equals("DNE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.dne);
            }
            if (mValues.get(i).getMcode().equals("WOE")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.wesco);
            }
            // An mcode that matches none of these checks leaves operatorimage unchanged by this
            // method.
            if (mValues.get(i).getMcode().equals("BCL")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_bsnl);
            }
            if (mValues.get(i).getMcode().equals("MML")) {
                itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup);
            }


            // A new listener is set on every bind, replacing the previous one on this row view;
            // when mListener is null, taps do nothing.
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onBillItem(itemViewHolder.mItem);
                    }
                }
            });

        } else if (viewHolder instanceof Adapter_Bill_Report.LoadingViewHolder) {
            Adapter_Bill_Report.LoadingViewHolder loadingViewHolder = (Adapter_Bill_Report.LoadingViewHolder) viewHolder;
            // The loading row has no data to bind; it only needs its spinner set to indeterminate.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Clears the flag set by the scroll listener so the near-end check can set it again on a later
     * scroll.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // Null loading placeholders count as rows too, which is what lets a spinner row appear at
        // the end of the list.
        return mValues.size();
    }

    /**
     * Appends to the caller's list in place and calls no notify method, so new rows appear only
     * after the caller tells RecyclerView about the insertion, for example with
     * notifyItemRangeInserted.
     */
    public void addData(ArrayList<BillReport> newData) {
        mValues.addAll(newData);
    }

    /**
     * Static because it needs nothing from the adapter; it only finds the ProgressBar with id
     * progressBar1 in the loading layout.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Looks up every child view once per holder so that binding only sets values. Both typefaces
     * are loaded from assets each time a holder is built, and every text view found here gets the
     * bold one.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_number;
        public final TextView txt_optid;
        public final TextView txt_price;
        public final TextView txt_status;
        public final TextView txt_date;
        public final TextView txt_operator;
        public final TextView mobile;
        public final TextView operatorid;
        public final TextView rechargeof;
        public final ImageView operatorimage;
        public final ImageView watsapp;
        public final TextView balance;
        public final View status_view;
        public BillReport mItem;
        public android.content.Context context;
        public Typeface tf_bold;
        public Typeface tf_normal;

        public ItemViewHolder(View view) {
            super(view);


            mView = view;
            // The font files must exist in the app's assets, since createFromAsset throws when an
            // asset font cannot be found, which would fail holder creation.
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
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
            mobile = (TextView) view.findViewById(R.id.mobile);
            mobile.setTypeface(tf_bold);
            operatorid = (TextView) view.findViewById(R.id.operatorid);
            operatorid.setTypeface(tf_bold);
            rechargeof = (TextView) view.findViewById(R.id.rechargeof);
            rechargeof.setTypeface(tf_bold);
            operatorimage = (ImageView) view.findViewById(R.id.oprt_img);
            watsapp = (ImageView) view.findViewById(R.id.watsapp);
            balance = (TextView) view.findViewById(R.id.balance);
            // The layout id is spelled staus_view; the view it finds is the strip that
            // onBindViewHolder colors by status.
            status_view = view.findViewById(R.id.staus_view);

        }
    }
}
