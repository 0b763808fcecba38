/*
 * Callback that passes one chosen operator item to its listener.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.OperatorList;

public interface OnOperatorListener {
    void onOperatorItem(OperatorList item);
}
