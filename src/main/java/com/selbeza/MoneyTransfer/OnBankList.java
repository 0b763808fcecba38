/*
 * Callback that receives a selected bank entry as a BankList item.
 */
package com.selbeza.MoneyTransfer;

import com.selbeza.MoneyTransfer.Model.BankList;

public interface OnBankList {
    void onBankItem(BankList item);
}
