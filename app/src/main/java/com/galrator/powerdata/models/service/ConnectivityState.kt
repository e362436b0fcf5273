/*
 * Mirrors the connectivity states of ConnectivityLiveData as the model layer's own enum, converted
 * one to one by fromLiveDataState.
 */
package com.galrator.powerdata.models.service

import com.galrator.webservices.livedata.ConnectivityLiveData

enum class ConnectivityState {
    NO_ACTIVE_NETWORK,
    NO_INTERNET,
    NO_FACADE,
    CONNECTED;

    companion object {

        /**
         * The when must stay exhaustive, so a new LiveData state fails to compile until it is
         * mapped here.
         */
        internal fun fromLiveDataState(state: ConnectivityLiveData.State): ConnectivityState = when (state) {
            ConnectivityLiveData.State.NO_ACTIVE_NETWORK -> NO_ACTIVE_NETWORK
            ConnectivityLiveData.State.NO_INTERNET -> NO_INTERNET
            ConnectivityLiveData.State.NO_FACADE -> NO_FACADE
            ConnectivityLiveData.State.CONNECTED -> CONNECTED
        }
    }
}
