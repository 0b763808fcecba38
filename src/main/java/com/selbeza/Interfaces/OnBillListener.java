/*
 * Callback that passes one tapped bill report item to its listener.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.BillReport;

public interface OnBillListener {

    void onBillItem(BillReport item);
}
