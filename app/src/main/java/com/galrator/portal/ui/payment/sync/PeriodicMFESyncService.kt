/*
 * Runs a scheduled background job that has a PaymentViewModel fetch the MFE session for the
 * repository's session ID on an IO coroutine, then tells the system the job is done; a stop only
 * logs its reason.
 */
package com.galrator.portal.ui.payment.sync

import android.app.job.JobParameters
import android.app.job.JobService
import com.galrator.portal.ui.payment.PaymentViewModel
import com.galrator.powerdata.PowerData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class PeriodicMFESyncService : JobService() {

    private val scope = CoroutineScope(Dispatchers.IO)
    private lateinit var viewModel: PaymentViewModel

    val powerData: PowerData = PowerData.getInstance()

    override fun onStartJob(params: JobParameters?): Boolean {
        Timber.d("PaymentMFE - PeriodicMFESyncService: Job Started")
        // A new view model is created for each job run.
        viewModel = PaymentViewModel()
        scope.launch {
            viewModel.fetchMFESession(
                this@PeriodicMFESyncService,
                powerData.mfeSessionUrlRepository.getMfeSessionID() ?: ""
            )
            Timber.d("PaymentMFE - PeriodicMFESyncService: Calling Session API")
            // Passing false asks the system not to reschedule this run.
            jobFinished(params, false)
        }
        // True tells the system the work continues on the coroutine until jobFinished is called.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        val reason: Int? = try {
            // getStopReason is looked up by reflection, so where it is absent the exception yields
            // a null reason and the log shows N/A.
            val method = params?.javaClass?.getMethod("getStopReason")
            method?.invoke(params) as? Int
        } catch (e: Exception) {
            null
        }

        val reasonText = reason?.toString() ?: "N/A"
        Timber.d("PaymentMFE - PeriodicMFESyncService: Job stopped $reasonText")
        // False means a stopped job is not rescheduled.
        return false
    }
}
