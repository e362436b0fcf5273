/*
 * Drives a signed-in student account from sync through the launcher to the main screen, then
 * checks the single alarm that screen schedules and the notification that firing it posts. The
 * steps run in order: sign in on the district server, sync so the student data is stored, follow
 * the launcher to MainActivity, wait for the alarm, then send its PendingIntent and idle so the
 * registered receiver runs. The server is stopped in the finally block, so a failed assertion does
 * not leave it running.
 */
package com.galrator.portal

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.galrator.portal.PortalTestSupport.application
import com.galrator.portal.PortalTestSupport.idle
import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.powerData
import com.galrator.portal.PortalTestSupport.signIn
import com.galrator.portal.PortalTestSupport.startNext
import com.galrator.portal.PortalTestSupport.syncAll
import com.galrator.portal.PortalTestSupport.waitFor
import com.galrator.stubs.sis.DistrictServer
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A student's own account (the stand-in's "avery"): the main screen sets an alarm for 8 am on the
 * student's next birthday, and the receiver the manifest registers posts the greeting.
 */
@RunWith(RobolectricTestRunner::class)
class BirthdayNotificationTest {

    @Test
    fun studentAccountGetsABirthdayNotification() {
        val server = DistrictServer().start()
        try {
            signIn(server, "avery", "Avery#2026")
            // syncAll blocks until the sync queue stops processing, so the student data is stored
            // before the main screen reads it.
            syncAll()
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
            startNext(launcher).get() as MainActivity

            // The students reach the main screen's observer from a background read.
            val alarms = shadowOf(application.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            // Polls the main looper for up to 30 seconds, because the alarm is set only after the
            // background read delivers the students.
            waitFor { alarms.scheduledAlarms.isNotEmpty() }
            // single() also fails when more than one alarm was set, so a duplicate schedule is
            // caught here as well as a missing one.
            val alarm = alarms.scheduledAlarms.single()
            // The trigger time is read in the data layer's system time zone rather than the JVM
            // default, so month, date and hour compare in one zone.
            val at = Calendar.getInstance(powerData.systemTimeZone).apply { timeInMillis = alarm.triggerAtTime }
            // Avery Lee was born on 2 April.
            assertEquals(listOf(Calendar.APRIL, 2, 8), listOf(at.get(Calendar.MONTH), at.get(Calendar.DATE), at.get(Calendar.HOUR_OF_DAY)))

            // Sends the alarm's PendingIntent as the alarm manager would when it fires; idle()
            // then lets the queued broadcast reach the receiver on the main looper.
            alarm.operation!!.send()
            idle()
            val posted = shadowOf(application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
            assertEquals("${application.packageName}-Birthday", posted.channelId)
            assertTrue(shadowOf(posted).contentText.toString().startsWith("Happy birthday, Avery"))
        } finally {
            server.stop()
        }
    }
}
