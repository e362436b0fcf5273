/*
 * Decodes a JSON response body into one object with a nullable field for each top-level key, where
 * each key names a service response. Each field is bound by its SerialName, so its Kotlin name
 * differs from the JSON key by the VO suffix.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization accepts a body holding any subset of
 * these keys and leaves the rest null. Most responses share ReturnVO, while a few have their own
 * payload types.
 */
@Serializable
data class ResponseVO(
    @SerialName("getServerInfoResponse")
    var getServerInfoResponseVO: ReturnVO? = null,
    @SerialName("loginToPublicPortalResponse")
    var loginToPublicPortalResponseVO: ReturnVO? = null,
    @SerialName("getStudentDataResponse")
    var getStudentDataResponseVO: ReturnVO? = null,
    @SerialName("linkDeviceTokenToUserResponse")
    var linkDeviceTokenToUserResponseVO: MessageVO? = null,
    @SerialName("getStudentPhotoResponse")
    var getStudentPhotoResponseVO: Axis2ReturnBinaryVO? = null,
    @SerialName("getStartStopTimeForAllSectionsResponse")
    var getStartStopTimeForAllSectionsResponseVO: ReturnVO? = null,
    @SerialName("validateServiceTokenResponse")
    var validateServiceTokenResponseVO: ReturnVO? = null,
    @SerialName("storeNotificationSettingsResponse")
    var storeNotificationSettingsResponseVO: ReturnVO? = null,
    @SerialName("recoverUsernameResponse")
    var recoverUsernameResponseVO: ReturnVO? = null,
    @SerialName("getCredentialComplexityRulesResponse")
    var getCredentialComplexityRulesResponseVO: ReturnComplexityRulesVO? = null,
    @SerialName("sendPasswordRecoveryEmailResponse")
    var sendPasswordRecoveryEmailResponseVO: ReturnMessageVO? = null,
    @SerialName("recoverPasswordResponse")
    var recoverPasswordResponseVO: ReturnPasswordResetVO? = null,
)
