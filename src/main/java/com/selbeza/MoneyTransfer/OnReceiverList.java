/*
 * Callbacks for receiver list actions: delete, NEFT, IMPS and validate, each receiving the
 * Receiverlist item.
 */
package com.selbeza.MoneyTransfer;

import com.selbeza.MoneyTransfer.Model.Receiverlist;

public interface OnReceiverList {
    void onDeleteItem(Receiverlist item);
    void onNeftItem(Receiverlist item);
    void onImpsItem(Receiverlist item);
    void onValidateItem(Receiverlist item);
}
