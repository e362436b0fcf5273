/*
 * Runs a background sync as a JobScheduler job every 15 minutes whenever any network is available.
 * scheduleJob registers the JobInfo built by makeJobInfo. When the system starts the job,
 * onStartJob hands sync to a single background thread, which calls studentRepository.syncAll and
 * then polls the shared SyncQueue once a second until it drains. The Boolean from sync becomes the
 * reschedule flag passed to jobFinished. onStopJob clears the queue and interrupts that thread, so
 * sync returns true and the system retries.
 */
package com.galrator.powerdata.sync

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import androidx.annotation.WorkerThread
import com.galrator.powerdata.PowerData
import java.util.concurrent.Executors
import timber.log.Timber

class PeriodicSyncService : JobService() {

    private val backgroundThreadExecutor = Executors.newSingleThreadExecutor()

    private val powerData: PowerData
        get() = PowerData.getInstance()

    companion object {
        private const val JOB_ID = 1
        private const val SECOND_IN_MILLIS = 1000L
        // 900,000 ms (15 minutes). FLEX is 300,000 ms, so the system may run the job anywhere in
        // the last 5 minutes of each period.
        private const val INTERVAL = SECOND_IN_MILLIS * 60L * 15
        private const val FLEX = SECOND_IN_MILLIS * 60L * 5

        fun scheduleJob(context: Context): Int {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            return jobScheduler.schedule(makeJobInfo(context))
        }

        internal fun makeJobInfo(context: Context): JobInfo {
            val serviceName = ComponentName(context, PeriodicSyncService::class.java)
            return JobInfo.Builder(JOB_ID, serviceName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(INTERVAL, FLEX)
                    .build()
        }
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Timber.i("Starting periodic sync...")
        if (!powerData.loginRepository.hasUserSession) {
            Timber.i("There is no user session, skipping this sync...")
            // Returning false tells the system no work is pending, so the job ends here without a
            // jobFinished call.
            return false
        }

        backgroundThreadExecutor.execute {
            val reschedule: Boolean = sync()
            jobFinished(params, reschedule)
        }
        // Returning true keeps the job alive until jobFinished is called from the executor thread.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        if (powerData.syncQueue.isProcessing) {
            powerData.syncQueue.clear()
            // shutdownNow interrupts the Thread.sleep in sync, which then returns true. Returning
            // true here also asks the system to reschedule.
            backgroundThreadExecutor.shutdownNow()
            return true
        }
        return false
    }

    @WorkerThread
    internal fun sync(): Boolean {
        powerData.studentRepository.syncAll()

        try {
            while (powerData.syncQueue.isProcessing) {
                // User session was cleared, so we no longer want to sync.  Ask the system to reschedule us.
                if (!powerData.loginRepository.hasUserSession) {
                    Timber.i("User session cleared during sync!  Asking the system to reschedule the sync...")
                    return true
                }

                Thread.sleep(SECOND_IN_MILLIS)
            }
        } catch (exc: InterruptedException) {
            Timber.i("Sync interrupted!  Asking the system to reschedule the sync...")
            return true
        }

        Timber.i("Finished periodic sync...")
        // The queue drained normally, so only the periodic schedule brings the next run.
        return false
    }
}
