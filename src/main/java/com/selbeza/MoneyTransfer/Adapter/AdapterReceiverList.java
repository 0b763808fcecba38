package com.selbeza.MoneyTransfer.Adapter;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbeza.MoneyTransfer.Model.Receiverlist;
import com.selbeza.MoneyTransfer.OnReceiverList;
import com.selbeza.R;

import java.util.List;

/**
 * Receiver rows with IMPS, NEFT, validate and delete actions, each handing the row's receiver to
 * the listener. A null entry is drawn as a loading row.
 */
public class AdapterReceiverList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final OnReceiverList mListener;
    private final List<Receiverlist> mValues;

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public AdapterReceiverList(RecyclerView recyclerView, List<Receiverlist> items, OnReceiverList listener) {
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
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.receiver_list_item, parent, false);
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
            itemViewHolder.txt_name.setText(mValues.get(position).getName());
            itemViewHolder.txt_account.setText("A/C : " + mValues.get(position).getAccount());
            itemViewHolder.txt_bank.setText(mValues.get(position).getBank());
            itemViewHolder.txt_ifsc.setText("IFSC : " + mValues.get(position).getIfsc());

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
                        mListener.onValidateItem(itemViewHolder.mItem);
                    }
                }
            });
            itemViewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onDeleteItem(itemViewHolder.mItem);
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
        public final TextView txt_name, txt_account, txt_bank, txt_ifsc;
        public final Button btn_imps, btn_neft, btn_validate, btn_delete;
        public Receiverlist mItem;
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
            txt_bank = (TextView) view.findViewById(R.id.txt_bank);
            txt_bank.setTypeface(tf_normal);
            txt_ifsc = (TextView) view.findViewById(R.id.txt_ifsc);
            txt_ifsc.setTypeface(tf_normal);
            btn_imps = (Button) view.findViewById(R.id.btn_imps);
            btn_neft = (Button) view.findViewById(R.id.btn_neft);
            btn_validate = (Button) view.findViewById(R.id.btn_validate);
            btn_delete = (Button) view.findViewById(R.id.btn_delete);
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
