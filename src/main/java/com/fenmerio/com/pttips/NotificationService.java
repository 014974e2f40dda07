/*
 * The notification listener that the app asks access for; Settings.Secure
 * "enabled_notification_listeners" names it once the user grants that access.
 */
package com.fenmerio.com.pttips;

import android.service.notification.NotificationListenerService;

public class NotificationService extends NotificationListenerService {
}
