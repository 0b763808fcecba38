package com.selbeza.MoneyTransfer.Adapter;

import android.support.v7.widget.RecyclerView;

import com.selbeza.Adapter.Adapter_Receiver_List;
import com.selbeza.MoneyTransfer.Model.Receiverlist;
import com.selbeza.MoneyTransfer.OnReceiverList;

import java.util.List;

/**
 * The DMR receiver list's rows: the same rows and actions as Adapter_Receiver_List.
 */
public class AdapterReceiverList extends Adapter_Receiver_List {

    public AdapterReceiverList(RecyclerView recyclerView, List<Receiverlist> items, OnReceiverList listener) {
        super(recyclerView, items, listener);
    }
}
