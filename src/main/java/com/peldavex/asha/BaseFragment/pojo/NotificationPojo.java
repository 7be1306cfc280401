package com.peldavex.asha.BaseFragment.pojo;

import com.peldavex.asha.notification.pojo.Details;

/**
 * The "see all stores" push payload: the store type and the position to list stores around, the
 * same fields as a notification's Details.
 */
public class NotificationPojo extends Details {
}
