/*
 * Callback that passes one tapped retailer item to its listener.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.Retailer;

public interface OnRetailerList {

    void onRetailerItem(Retailer item);
}
