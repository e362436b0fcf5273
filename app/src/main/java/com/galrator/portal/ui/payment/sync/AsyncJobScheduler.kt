package com.galrator.portal.ui.payment.sync

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

/**
 * Runs [PeriodicMFESyncService] once, a given time from now, to renew the MFE session before it
 * expires. Scheduling again replaces the pending run.
 */
object AsyncJobScheduler {
    /**
     * There is one fixed id, so a new schedule replaces the pending run and cancelJob knows which
     * job to drop.
     */
    private const val JOB_ID = 2

    fun scheduleJob(context: Context, delayMillis: Long) {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val serviceName = ComponentName(context, PeriodicMFESyncService::class.java)
        jobScheduler.schedule(
            JobInfo.Builder(JOB_ID, serviceName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(delayMillis.coerceAtLeast(0L))
                .build()
        )
    }

    fun cancelJob(context: Context) {
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.cancel(JOB_ID)
    }
}
