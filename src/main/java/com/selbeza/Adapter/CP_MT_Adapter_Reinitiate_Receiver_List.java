package com.selbeza.Adapter;

import android.support.v7.widget.RecyclerView;

import com.selbeza.Interfaces.OnCPReceiverList;
import com.selbeza.Model.CP_ReceiverList;

import java.util.List;

/**
 * Beneficiary rows for re-initiating a transfer: the same rows and actions as
 * CP_MT_Adapter_Receiver_List; the re-initiate screen acts only on NEFT.
 */
public class CP_MT_Adapter_Reinitiate_Receiver_List extends CP_MT_Adapter_Receiver_List {

    public CP_MT_Adapter_Reinitiate_Receiver_List(RecyclerView recyclerView, List<CP_ReceiverList> items, OnCPReceiverList listener) {
        super(recyclerView, items, listener);
    }
}
