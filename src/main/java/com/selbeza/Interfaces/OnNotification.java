/*
 * Callback that passes one notification item to its listener.
 */
package com.selbeza.Interfaces;

import com.selbeza.Model.Notification;

public interface OnNotification {
    void onNotificationItem(Notification item);
}
