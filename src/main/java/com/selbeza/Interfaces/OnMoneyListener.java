/*
 * Callback that passes one money report item to its listener.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.MoneyReport;

public interface OnMoneyListener {
    void onMoneyItem(MoneyReport item);
}
