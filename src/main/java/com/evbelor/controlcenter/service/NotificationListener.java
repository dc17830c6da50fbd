package com.evbelor.controlcenter.service;

import android.service.notification.NotificationListenerService;

/**
 * Declared so that Android lists the app on its notification access screen; granting it there is
 * what DeviceUtils.hasNotificationAccess checks. No notification is handled.
 */
public class NotificationListener extends NotificationListenerService {
}
