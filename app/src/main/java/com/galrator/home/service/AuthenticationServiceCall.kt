/*
 * Declares asynchronous login, logout and device-token linking; each call returns its Job and
 * reports the outcome through a Result callback.
 */
package com.galrator.home.service

import com.galrator.home.model.SessionCO

import kotlinx.coroutines.Job

interface AuthenticationServiceCall : BaseServiceCall {

    fun login(onComplete: (result: Result<SessionCO>) -> Unit): Job

    /**
     * The device token may be null here, unlike in linkDeviceToken.
     */
    fun logout(deviceToken: String?, onComplete: (result: Result<Boolean>) -> Unit): Job

    fun linkDeviceToken(deviceToken: String, onComplete: (result: Result<Boolean>) -> Unit): Job
}
