package com.galrator.portal

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galrator.portal.utils.NotificationUtils

/**
 * Posts the notification that an alarm set by MainActivity carries, under the student's guid.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notification = intent.getParcelableExtra<Notification>(NotificationUtils.NOTIFICATION) ?: return
        val id = intent.getStringExtra(NotificationUtils.NOTIFICATION_ID)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(id, 0, notification)
    }
}
