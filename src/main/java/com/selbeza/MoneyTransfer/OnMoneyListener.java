/*
 * Callbacks for report records: one for opening a record, one for its OTP action.
 */
package com.selbeza.MoneyTransfer;

import com.selbeza.MoneyTransfer.Model.SenderReport;

public interface OnMoneyListener {
    void onGetOTP(SenderReport item);
    void onMoneyItem(SenderReport item);

}
