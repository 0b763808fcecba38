package com.selbeza.Adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.Interfaces.OnCPReceiverList;
import com.selbeza.Model.CP_ReceiverList;
import com.selbeza.R;

import java.util.List;

/**
 * Beneficiary rows for re-initiating a transfer. Same row and actions as
 * CP_MT_Adapter_Receiver_List; the re-initiate screen acts only on NEFT. A null entry is drawn as
 * a loading row.
 */
public class CP_MT_Adapter_Reinitiate_Receiver_List extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnCPReceiverList mListener;
    private final List<CP_ReceiverList> mValues;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public CP_MT_Adapter_Reinitiate_Receiver_List(RecyclerView recyclerView, List<CP_ReceiverList> items, OnCPReceiverList listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return mValues.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp_mt_receiver_item, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.mItem = mValues.get(position);
            itemViewHolder.txt_name.setText(mValues.get(position).getBeneficiaryName());
            itemViewHolder.txt_account.setText("A/C : " + mValues.get(position).getAccountNumber());
            itemViewHolder.txt_ifsc.setText("IFSC : " + mValues.get(position).getIFSC());

            // VARIFIED may be null, which counts as not verified.
            if (Boolean.TRUE.equals(mValues.get(position).getVARIFIED())) {
                itemViewHolder.btn_validate.setVisibility(View.GONE);
            } else {
                itemViewHolder.btn_validate.setVisibility(View.VISIBLE);
            }

            itemViewHolder.btn_imps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onImpsItem(itemViewHolder.mItem);
                    }
                }
            });
            itemViewHolder.btn_neft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onNeftItem(itemViewHolder.mItem);
                    }
                }
            });
            itemViewHolder.btn_validate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onValidate(itemViewHolder.mItem);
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
        public final TextView txt_name, txt_account, txt_ifsc;
        public final Button btn_imps, btn_neft, btn_validate;
        public CP_ReceiverList mItem;
        public Typeface tf_bold, tf_normal;

        public ItemViewHolder(View view) {
            super(view);
            mView = view;
            tf_bold = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_bold.otf");
            tf_normal = Typeface.createFromAsset(view.getContext().getAssets(), "quicksand_regular.otf");
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_name.setTypeface(tf_bold);
            txt_account = (TextView) view.findViewById(R.id.txt_account);
            txt_account.setTypeface(tf_normal);
            txt_ifsc = (TextView) view.findViewById(R.id.txt_ifsc);
            txt_ifsc.setTypeface(tf_normal);
            btn_imps = (Button) view.findViewById(R.id.btn_imps);
            btn_neft = (Button) view.findViewById(R.id.btn_neft);
            btn_validate = (Button) view.findViewById(R.id.btn_validate);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }
}
