/*
 * Implementers supply onLoadingChanged and pick one or both lifecycle-bound feeds. The first feed
 * is the status repository's loading flag, and the second reports true only while the sync queue
 * is processing.
 */
package com.galrator.portal.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.sync.SyncQueue

interface Loadable {
    fun onLoadingChanged(isLoading: Boolean)

    fun subscribeToInitialLoadingNotifications(powerData: PowerData, lifecycleOwner: LifecycleOwner): Unit {
        powerData.statusRepository.loadingLiveData.observe(lifecycleOwner, Observer(::onLoadingChanged))
    }

    fun subscribeToSyncLoadingNotifications(powerData: PowerData, lifecycleOwner: LifecycleOwner): Unit {
        // Any other status, including errors or idle, maps to false.
        powerData.syncQueueStatusLiveData.observe(lifecycleOwner, Observer {
            onLoadingChanged(it is SyncQueue.Status.Processing)
        })
    }
}
