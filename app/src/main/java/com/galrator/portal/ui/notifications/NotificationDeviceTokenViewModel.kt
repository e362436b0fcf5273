/*
 * Registers and deregisters a push-notification device token through the repository held by
 * powerData. Each call runs on the IO dispatcher within viewModelScope, so it is cancelled when
 * the view model is cleared. Outcomes reach observers through three LiveData fields:
 * registrationResult, deregistrationResult and deviceError.
 */
package com.galrator.portal.ui.notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.powerui.viewmodels.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class NotificationDeviceTokenViewModel: BaseViewModel() {

    val registrationResult = MutableLiveData<Boolean>()
    val deregistrationResult = MutableLiveData<Boolean>()
    /**
     * Set only by deregistration failures, together with a false deregistrationResult.
     */
    val deviceError = MutableLiveData<PowerError>()


    /**
     * This method attempts to register the given [deviceToken] token with the portal
     * to receive push notifications.
     */
    fun registerDeviceToken(deviceToken: String, sessionToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val deviceTokenRepository = powerData.deviceTokenRegistrationRepository
            when(val registration = deviceTokenRepository.registerDeviceToken(deviceToken, "android", sessionToken)) {
                is Result.Success -> {
                    Timber.d("NotificationDeviceTokenVM - Registration success")
                    // postValue is required because this block runs on an IO thread, where
                    // setValue would throw; the posted Boolean comes straight from the repository.
                    registrationResult.postValue(registration.value)
                    // Persisted only after a successful registration, so a failed attempt leaves
                    // the flag unchanged.
                    powerData.preferences.isDeviceTokenRegisterCalled = true

                }
                is Result.Failure -> {
                    Timber.e("NotificationDeviceTokenVM - Registration failure: ${registration.error}")
                }
            }
        }
    }

    /**
     *  This method attempts to deregister the given [deviceToken] token with the portal
     */
    fun deregisterDeviceToken(deviceToken: String, sessionToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val deviceTokenRepository = powerData.deviceTokenRegistrationRepository
            when (val deregistration = deviceTokenRepository.deregisterDeviceToken(deviceToken, "android", sessionToken)) {
                is Result.Success -> {
                    Timber.d("NotificationDeviceTokenVM - Deregistration success")
                    deregistrationResult.postValue(deregistration.value)
                }
                is Result.Failure -> {
                    Timber.e("NotificationDeviceTokenVM - Deregistration failure: ${deregistration.error}")
                    // A failure emits both the error and a false result, so observers of
                    // deregistrationResult alone still see the attempt end.
                    deviceError.postValue(deregistration.error)
                    deregistrationResult.postValue(false)
                }
            }
        }
    }
}
