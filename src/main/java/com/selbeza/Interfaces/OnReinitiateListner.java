/*
 * Callback that passes one transaction detail item for re-initiation.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.TransDetails;

public interface OnReinitiateListner {
    void onReinitiateItem(TransDetails item);
}
