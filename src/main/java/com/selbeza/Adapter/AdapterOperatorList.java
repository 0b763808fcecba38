/*
 * Backs a RecyclerView of operator entries: each non-null entry shows its operator name and an
 * image picked by its code, and each null entry shows an indeterminate progress bar.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all use the same null test, so a null
 * slot gets the loading type, the loading layout and a LoadingViewHolder, and binding never calls
 * methods on it. The constructor adds a scroll listener that sets a loading flag once the last
 * visible row is within five rows of the end, and setLoaded clears that flag. addData appends to
 * the same list the adapter reads, and taps on item rows hand the bound OperatorList to the
 * listener.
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

import com.selbeza.Interfaces.OnOperatorListener;
import com.selbeza.Model.OperatorList;
import com.selbeza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses two view types over one list. A slot that holds an OperatorList is drawn as an item row. A
 * slot that holds null is drawn as a loading row.
 */
public class AdapterOperatorList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list object the caller passed in, not a copy. Changes made here through addData,
     * or by the caller, show up in getItemCount and in binding. Any null element counts as a
     * loading row.
     */
    private final List<OperatorList> mValues;
    /**
     * May be null, because the click handler checks it before each call.
     */
    private final OnOperatorListener mListener;
    /**
     * Set to true by the scroll listener when the end is near. Only setLoaded sets it back to
     * false, and while it is true the threshold check in onScrolled does nothing.
     */
    private boolean isLoading;
    /**
     * Distance from the end, in rows, at which the flag is set. Example: with 20 items, the flag
     * goes on once the last visible position reaches 15, because 20 <= 15 + 5.
     */
    private int visibleThreshold = 5;
    /**
     * Refreshed from the layout manager on each scroll callback and read only inside that
     * callback.
     */
    private int lastVisibleItem, totalItemCount;
    private Context context;

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder. These two values are the only
     * types this adapter produces.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;


    /**
     * The RecyclerView must already have its layout manager set, and it must be a
     * LinearLayoutManager. Any other manager type makes the cast throw ClassCastException. A null
     * manager passes the cast but fails with a NullPointerException on the first scroll callback.
     */
    public AdapterOperatorList(RecyclerView recyclerView, List<OperatorList> items, OnOperatorListener listener) {
        mValues = items;
        mListener = listener;
        // Read once here and captured by the listener, so a layout manager set on the RecyclerView
        // later is not the one this listener queries.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager's item count follows this adapter's getItemCount, so loading
                // placeholders are included.
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With a short list the check passes at once. Example: 3 items with the last
                // visible position at 2 gives 3 <= 7, so the flag is set on the first scroll
                // callback.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // Only the flag changes here. It stays true, and keeps the check above from
                    // passing again, until setLoaded is called.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // A null element is the loading placeholder. Every other element, whatever its contents,
        // is an item row.
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType yields only the two constants, so one of these branches matches every
        // type the RecyclerView passes in.
        if (viewType == VIEW_TYPE_ITEM) {
            // Inflating with attachToRoot false takes the layout params from the parent without
            // adding the view to it; the RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bank_list_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The holder's class, not the position, picks the binding path, and it matches the class
        // created for that view type in onCreateViewHolder.
        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            // The item is stored on the holder so the click handler sends the item bound here, not
            // whatever sits at that position when the tap happens.
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_operator.setText(mValues.get(position).getOperator());

            // Every check below runs, with no else. When a code matches more than one line, the
            // last match decides the image. Matching is exact and case-sensitive. A code not
            // listed shows the plain signal icon. Several codes map to the same
            // drawable on purpose.
            itemViewHolder.operatorimage.setImageResource(R.drawable.ic_signal);
            // The default icon set just above matters for recycled holders: without it, a row
            // whose code matches nothing would keep the image of the row the holder showed before.
            // Example: for code PB the default is set first, then only the PB line matches, so its
            // drawable stays. getMcode is called on every line, so a null code throws
            // NullPointerException here.
            if(mValues.get(position).getMcode().equals("RV")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_vodafone); }
            if(mValues.get(position).getMcode().equals("VG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.virgin_topup); }
            if(mValues.get(position).getMcode().equals("DV")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_videocondth); }
            if(mValues.get(position).getMcode().equals("DS")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_sundth); }
            if(mValues.get(position).getMcode().equals("RG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup); }
            if(mValues.get(position).getMcode().equals("PV")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_vodafone); }
            if(mValues.get(position).getMcode().equals("VO")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_vodafone); }
            if(mValues.get(position).getMcode().equals("PI")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_idea); }
            if(mValues.get(position).getMcode().equals("IO")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_idea); }
            if(mValues.get(position).getMcode().equals("PD")) { itemViewHolder.operatorimage.setImageResource(R.drawable.docomo_topup); }
            if(mValues.get(position).getMcode().equals("PB")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_bsnl); }
            if(mValues.get(position).getMcode().equals("PA")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_airtel); }
            if(mValues.get(position).getMcode().equals("AO")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_airtel); }
            if(mValues.get(position).getMcode().equals("PR")) { itemViewHolder.operatorimage.setImageResource(R.drawable.reliance_topup); }
            if(mValues.get(position).getMcode().equals("JO")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_reliancejio); }
            if(mValues.get(position).getMcode().equals("RI")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_idea); }
            if(mValues.get(position).getMcode().equals("RD")) { itemViewHolder.operatorimage.setImageResource(R.drawable.docomo_topup); }
            if(mValues.get(position).getMcode().equals("DD")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_dishtvdth); }
            if(mValues.get(position).getMcode().equals("RB")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_bsnl); }
            if(mValues.get(position).getMcode().equals("RC")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_aircel); }
            // Codes are not all two letters long. This three-letter code is compared whole, and
            // equals does no prefix matching.
            if(mValues.get(position).getMcode().equals("MTR")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_mtnl); }
            if(mValues.get(position).getMcode().equals("TI")) { itemViewHolder.operatorimage.setImageResource(R.drawable.tata_indicom_topup); }
            if(mValues.get(position).getMcode().equals("RA")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_airtel); }
            if(mValues.get(position).getMcode().equals("TB")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_bsnl); }
            if(mValues.get(position).getMcode().equals("RM")) { itemViewHolder.operatorimage.setImageResource(R.drawable.mts_topup); }
            if(mValues.get(position).getMcode().equals("RU")) { itemViewHolder.operatorimage.setImageResource(R.drawable.uninor_topup); }
            if(mValues.get(position).getMcode().equals("TU")) { itemViewHolder.operatorimage.setImageResource(R.drawable.uninor_topup); }
            if(mValues.get(position).getMcode().equals("DA")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_airtel); }
            if(mValues.get(position).getMcode().equals("DB")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_reliancemobile); }
            if(mValues.get(position).getMcode().equals("DT")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_tataskydth); }
            if(mValues.get(position).getMcode().equals("MT")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_mtnl); }
            if(mValues.get(position).getMcode().equals("TD")) { itemViewHolder.operatorimage.setImageResource(R.drawable.docomo_topup); }
            if(mValues.get(position).getMcode().equals("TTV")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_tataskydth); }

            //Electricity operators icon and image

            if(mValues.get(position).getMcode().equals("BRE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_bses_rajdhani); }
            // This group follows the same pattern, and it runs for every row no matter which
            // earlier line matched.
            if(mValues.get(position).getMcode().equals("BYE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_bses_yamuna); }
            if(mValues.get(position).getMcode().equals("DHE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_dakshin_hariyana); }
            if(mValues.get(position).getMcode().equals("DRE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_jodhpur_vidhyut_vitran); }
            if(mValues.get(position).getMcode().equals("DRE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_jodhpur_vidhyut_vitran); }
            if(mValues.get(position).getMcode().equals("PPE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_punjab_state); }
            if(mValues.get(position).getMcode().equals("NDE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_tata_power_delhi); }
            if(mValues.get(position).getMcode().equals("UHE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_uttar_hariyana); }
            if(mValues.get(position).getMcode().equals("UHE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_uttar_hariyana); }
            if(mValues.get(position).getMcode().equals("JRE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_jaipur_vidhyut); }
            if(mValues.get(position).getMcode().equals("KRE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_kota_electricity); }

            // Like every line in the chain, this one only changes the image when the code is equal
            // to its literal.
            if(mValues.get(position).getMcode().equals("SOE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_southco_odisha); }

            if(mValues.get(position).getMcode().equals("MDE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_msedcl); }
            if(mValues.get(position).getMcode().equals("MME")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_madhya_kshetra); }
            if(mValues.get(position).getMcode().equals("MUE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_madhya_kshetra); }

            if(mValues.get(position).getMcode().equals("AME")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_adani_mimbai); }
            if(mValues.get(position).getMcode().equals("BKE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_kota_electricity); }
            if(mValues.get(position).getMcode().equals("BME")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_best_mumbai); }

            if(mValues.get(position).getMcode().equals("AAE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_asam_electricity); }
            if(mValues.get(position).getMcode().equals("ANE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_asam_electricity); }

            if(mValues.get(position).getMcode().equals("UPE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_uttar_pradesh_power); }
            if(mValues.get(position).getMcode().equals("URE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_uttar_pradesh_power); }

            if(mValues.get(position).getMcode().equals("NUE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_noida_power); }

            if(mValues.get(position).getMcode().equals("BBE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_bescom); }
            if(mValues.get(position).getMcode().equals("HKE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_hescom); }

            if(mValues.get(position).getMcode().equals("HPE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_himachal); }

            if(mValues.get(position).getMcode().equals("CWE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_cesc_mysore); }

            if(mValues.get(position).getMcode().equals("TZE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_torrent); }
            if(mValues.get(position).getMcode().equals("TYE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_torrent); }
            if(mValues.get(position).getMcode().equals("TXE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_torrent); }
            if(mValues.get(position).getMcode().equals("TWE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_torrent); }

            if(mValues.get(position).getMcode().equals("PGE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_pgvcl); }
            if(mValues.get(position).getMcode().equals("UGE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_ugvcl); }
            if(mValues.get(position).getMcode().equals("DGE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_dgvcl); }

            if(mValues.get(position).getMcode().equals("BPE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_kota_electricity); }

            if(mValues.get(position).getMcode().equals("CCE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_chhattisgarh); }
            if(mValues.get(position).getMcode().equals("CCE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_chhattisgarh); }

            if(mValues.get(position).getMcode().equals("DDE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_daman_diu); }

            if(mValues.get(position).getMcode().equals("AEE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_andhra_pradesh); }
            if(mValues.get(position).getMcode().equals("ASE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_andhra_pradesh); }

            if(mValues.get(position).getMcode().equals("JUE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_jamshedpur); }

            if(mValues.get(position).getMcode().equals("SBE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_south_bihar); }

            if(mValues.get(position).getMcode().equals("ARE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_ajmer); }

            //Gas operators icon and image
            if(mValues.get(position).getMcode().equals("GJG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_gujarat_gas); }
            // Gas codes are checked after all the earlier groups, so these lines would win if a
            // code also appeared above.
            if(mValues.get(position).getMcode().equals("CGG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_gsm); }
            if(mValues.get(position).getMcode().equals("IPG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_indraprashtha); }
            if(mValues.get(position).getMcode().equals("MNG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_maharashtra); }
            if(mValues.get(position).getMcode().equals("ADG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_adani_mimbai); }
            if(mValues.get(position).getMcode().equals("AGH")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_adani_mimbai); }
            if(mValues.get(position).getMcode().equals("HCG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_haryana_gas); }
            if(mValues.get(position).getMcode().equals("MMG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_mahanagar_gas); }
            if(mValues.get(position).getMcode().equals("SGG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_sabarmati_gas); }
            if(mValues.get(position).getMcode().equals("SUG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_siti_energy); }
            if(mValues.get(position).getMcode().equals("TNG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_tirupura_gas); }
            if(mValues.get(position).getMcode().equals("VGG")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_vadodara_gas); }

            //Electricity and water operators icon and image
            if(mValues.get(position).getMcode().equals("TNE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_tneb); }
            // Codes in this group and the next ones are checked the same way, and a code matched
            // here overrides any earlier match.
            if(mValues.get(position).getMcode().equals("GED")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ic_goa); }
            if(mValues.get(position).getMcode().equals("BKW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.bangalore_water_supply_and_sewerage_board); }
            if(mValues.get(position).getMcode().equals("BMW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.bhopal_municipal_corporation); }
            if(mValues.get(position).getMcode().equals("DDW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.delhi_jal_board); }
            if(mValues.get(position).getMcode().equals("GWW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.greater_warangal_municipal_corporation); }
            if(mValues.get(position).getMcode().equals("GMW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.gwalior_municipal_corporation); }
            if(mValues.get(position).getMcode().equals("HTW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.hyderabad_metropolitan_water_supply_and_sewerage); }
            if(mValues.get(position).getMcode().equals("IMW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.indore_municipal_corporation); }
            if(mValues.get(position).getMcode().equals("JMW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.jabalpur_municipal_corporation); }
            if(mValues.get(position).getMcode().equals("JPW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.municipal_corporation_jalandhar); }
            if(mValues.get(position).getMcode().equals("JWW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.municipal_corporation_ludhiana_water); }
            if(mValues.get(position).getMcode().equals("HGW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.municipal_corporation_of_gurugram); }
            if(mValues.get(position).getMcode().equals("NDW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.new_delhi_municipal_council); }
            if(mValues.get(position).getMcode().equals("PMW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.pune_municipal_corporation); }
            if(mValues.get(position).getMcode().equals("SGW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.surat_municipal_corporation); }
            if(mValues.get(position).getMcode().equals("UMW")) { itemViewHolder.operatorimage.setImageResource(R.drawable.ujjain_nagar_nigam); }

            //landline operators icon and image
            if(mValues.get(position).getMcode().equals("ATL")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_airtel); }
            if(mValues.get(position).getMcode().equals("BGL")) { itemViewHolder.operatorimage.setImageResource(R.drawable.op_logo_bsnl); }
            if(mValues.get(position).getMcode().equals("MDL")) { itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup); }

            //Other electricity operators
            if(mValues.get(position).getMcode().equals("KSE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.kerala_state_electricity_board); }
            if(mValues.get(position).getMcode().equals("CES")) { itemViewHolder.operatorimage.setImageResource(R.drawable.co_operative_electricity); }
            if(mValues.get(position).getMcode().equals("WWE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.west_bengal_electricity_bill); }
            if(mValues.get(position).getMcode().equals("DNE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.dne); }

            if(mValues.get(position).getMcode().equals("WOE")) { itemViewHolder.operatorimage.setImageResource(R.drawable.wesco); }


            //Other land lines operators
            if(mValues.get(position).getMcode().equals("BCL")) { itemViewHolder.operatorimage.setImageResource(R.drawable.bsnl_topup); }
            if(mValues.get(position).getMcode().equals("MML")) { itemViewHolder.operatorimage.setImageResource(R.drawable.mtnl_topup); }




            // Just set click listener for ItemViewHolder as we don't want to have click
            // event for ProgressBar
            itemViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                // Added anew on each bind, so the listener replaces the one set the last time this
                // holder was bound.
                @Override
                public void onClick(View v) {
                    // With no listener the tap is ignored, and nothing else in the row reacts to
                    // it.
                    if (null != mListener) {
                        // Hands over the item stored on the holder during binding, read at tap
                        // time.
                        mListener.onOperatorItem(itemViewHolder.mItem);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Clears the flag so the next scroll that comes near the end can set it again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemCount() {
        // Counts placeholder nulls as well as real items, so every loading row takes up a
        // position.
        return mValues.size();
    }

    /**
     * Not static, so each holder keeps a reference to this adapter. It caches the views of one
     * item row so binding does not look them up again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txt_operator;
        /**
         * Both typefaces are loaded from the app's asset files each time a holder is built, and
         * only the bold one is applied below.
         */
        public Typeface tf_bold,tf_normal;
        public Context context;
        public final ImageView operatorimage;
        /**
         * Written in onBindViewHolder and read by the click handler. It is null until the holder
         * is first bound.
         */
        public OperatorList mItem;


        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(),"quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(),"quicksand_regular.otf");
            // The name text comes from the view whose resource id is named id in the item layout.
            txt_operator = (TextView) view.findViewById(R.id.id);
            txt_operator.setTypeface(tf_bold);
            // The image view whose resource is replaced on every bind by the code checks.
            operatorimage = (ImageView) view.findViewById(R.id.home_icons);
        }

    }

    /**
     * Static because it needs nothing from the adapter. It only keeps the progress bar that
     * binding sets to indeterminate.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            // Looks up progressBar1 in the loading layout. If that layout has no such id, the
            // field is null and binding fails when it sets the progress bar to indeterminate.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Appends in place to the list held in mValues, and any null in the argument becomes a loading
     * row. No notify method is called here. A null argument makes addAll throw
     * NullPointerException, and a list that cannot be changed, passed to the constructor, makes it
     * throw UnsupportedOperationException.
     */
    public void addData(ArrayList<OperatorList> list){

        mValues.addAll(list);
    }



}
