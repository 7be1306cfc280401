/*
 * Callbacks that report a selected position, one together with the notification list it indexes.
 */
package com.peldavex.asha.notification.Interface;

import com.peldavex.asha.notification.pojo.Notification;

import java.util.List;

public interface NotificationListInterface {
    void getSelectedItem(int i, List<Notification> getList);
    void getSelectedMore(int i);
}
