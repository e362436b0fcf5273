/*
 * Declares the asynchronous data fetches and stores: server info, students, section meetings,
 * photos, notification settings and redirect validation. Each call returns its Job and hands its
 * outcome, success or failure, to the onComplete callback as a Result.
 */
package com.galrator.home.service

import com.galrator.home.model.EmailAlertCO
import com.galrator.home.model.SectionMeetingCO
import com.galrator.home.model.ServerInfoCO
import com.galrator.home.model.StudentCO
import com.galrator.home.model.ValidatedRedirecturlCO

import kotlinx.coroutines.Job

interface DataServiceCall : BaseServiceCall {

    fun fetchServerInfo(
        onComplete: (result: Result<ServerInfoCO>) -> Unit
    ): Job

    /**
     * The sealed request picks either all students or a single student by guid.
     */
    fun fetchStudentData(
        request: ServiceRequest,
        onComplete: (result: Result<List<StudentCO>>) -> Unit
    ): Job

    /**
     * Meetings are requested for several students at once, limited to one month of one year.
     */
    fun fetchSectionMeetingData(
        studentGuids: List<String>,
        month: Int,
        year: Int,
        onComplete: (result: Result<List<SectionMeetingCO>>) -> Unit
    ): Job

    /**
     * The photo comes back as a nullable String, so success may carry no photo.
     */
    fun fetchStudentPhoto(guid: String, onComplete: (result: Result<String?>) -> Unit): Job

    fun storeNotificationSettings(
        emailAlertCO: EmailAlertCO,
        onComplete: (result: Result<Boolean>) -> Unit
    ): Job

    /**
     * Success may carry a null object rather than a validated URL.
     */
    fun fetchValidatedRedirectURL(
        redirectURL: String,
        onComplete: (result: Result<ValidatedRedirecturlCO?>) -> Unit
    ): Job
}
