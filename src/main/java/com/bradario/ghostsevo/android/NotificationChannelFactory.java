/*
 * Non-instantiable static helper that builds an Android NotificationChannel from an id, name and
 * importance.
 */
package com.bradario.ghostsevo.android;

import android.app.NotificationChannel;

final class NotificationChannelFactory {
    private NotificationChannelFactory() {}
  
    static NotificationChannel create(String id, CharSequence name, int importance) {
      return new NotificationChannel(id, name, importance);
    }
  }
