/*
 * Creates notification channels and notifications, sets and cancels AlarmManager alarms for
 * PendingIntents, and toggles Parse push channel subscriptions. A channel id is the package name
 * joined to a channel name, and getNotification builds that same id again, so both must get the
 * same name. The Parse channels work as exclusion lists: subscribing stops one kind of
 * notification and unsubscribing lets it through. The two bulk methods chain their calls, so the
 * second request starts only after the first completes.
 */
package com.galrator.portal.utils

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat

import com.parse.ParsePush

import java.util.Calendar

import timber.log.Timber

object NotificationUtils {
    val NOTIFICATION = "notification"
    val NOTIFICATION_ID = "notification-id"


    fun createNotificationChannel(context: Context, importance: Int, showBadge: Boolean,
                                  name: String, description: String) {
        // For package "com.example" and name "Grades" the id is "com.example-Grades".
        val channelId = "${context.packageName}-$name"
        val channel = NotificationChannel(channelId, name, importance)
        channel.description = description
        channel.setShowBadge(showBadge)
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }

    fun getNotification(context: Context, title: String, message: String, channelName: String, icon: Int): Notification {
        // Uses the same id as createNotificationChannel, so the channel for channelName should
        // already exist.
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context,
                "${context.packageName}-$channelName")
        builder.setSmallIcon(icon)
        builder.setContentTitle(title)
        builder.setContentText(message)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        builder.setAutoCancel(true)
        return builder.build()
    }

    fun cancelPendingIntent(context: Context, intent: PendingIntent) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(intent)
    }

    fun schedulePendingIntent(context: Context, intent: PendingIntent, calendar: Calendar) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling first means an earlier alarm for a matching PendingIntent is replaced, not
        // kept next to the new one.
        alarmManager.cancel(intent)
        val time: Long = calendar.timeInMillis
        // RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device when the alarm
        // fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, intent)

    }

    enum class ParseChannel(val channel: String) {
        ATTENDANCE("ExcludeAttendance"),
        FINALGRADE("ExcludeFinalGrade"),
        MESSAGES("ExcludeMessages"),
    }

    /**
     * A true value unsubscribes from the exclusion channel, so notifications arrive; false
     * subscribes, so they stop. The callback runs when the background task ends and gets false if
     * the task faulted.
     */
    fun updateSubscription(channel: ParseChannel, value: Boolean, callback: (Boolean) -> Unit) {
        if(value) {
            ParsePush.unsubscribeInBackground(channel.channel).continueWith {
                if (it.isFaulted) {
                    Timber.e("FAILED to unsubscribe from ${channel.channel}")
                    Timber.e("Error: ${it.error?.message}")
                    callback(false)
                } else {
                    Timber.d("SUCCESS: Unsubscribed from ${channel.channel}")
                    callback(true)
                }
            }
        } else {
            Timber.d("Action: SUBSCRIBE to ${channel.channel} (user wants to STOP receiving notifications)")
            ParsePush.subscribeInBackground(channel.channel).continueWith {
                if (it.isFaulted) {
                    Timber.e("FAILED to subscribe to ${channel.channel}")
                    Timber.e("Error: ${it.error?.message}")
                    callback(false)
                } else {
                    Timber.d("SUCCESS: Subscribed to ${channel.channel}")
                    callback(true)
                }
            }
        }
        // This is logged right after the request starts, usually before the callback has run.
        Timber.d("=== updateSubscription END ===")
    }

    fun resetSubscriptions() {
        // FINALGRADE is updated whatever the ATTENDANCE result is, because the callback's Boolean
        // is ignored.
        updateSubscription(ParseChannel.ATTENDANCE, true) {
            updateSubscription(ParseChannel.FINALGRADE, true) {
            }
        }
    }

    fun setSubscriptions() {
        updateSubscription(ParseChannel.ATTENDANCE, false) {
            updateSubscription(ParseChannel.FINALGRADE, false) {
            }
        }
    }

}
