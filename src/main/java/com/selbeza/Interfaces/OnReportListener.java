/*
 * Passes a recharge report item back, and separately with its position.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.RechargeReport;

public interface OnReportListener {

    void onReportItem(RechargeReport item);
    void onWatsapp(RechargeReport item,int position);
}
