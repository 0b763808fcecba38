/*
 * Receives a receiver item through onImpsItem, onNeftItem or onValidate callbacks.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.CP_ReceiverList;

public interface OnCPReceiverList {

    void onImpsItem(CP_ReceiverList item);
    void onNeftItem(CP_ReceiverList item);
    void onValidate(CP_ReceiverList item);
}
