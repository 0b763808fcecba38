/*
 * Callback that passes one chosen mobile plan item to its listener.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.MobileOperatorPlan;

public interface OnPlanListener {

    void onPlanItem(MobileOperatorPlan item);
}
