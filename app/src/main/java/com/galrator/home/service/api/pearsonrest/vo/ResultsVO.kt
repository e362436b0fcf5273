/*
 * Holds one decoded results payload as a kotlinx.serialization data class; every property has a
 * default, so a key missing from the input yields an empty list or null rather than a decoding
 * error.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyMessageVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyStudentDataVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties read input keys named "serverInfoArray", "ns" and "redirectURL", and the two
 * lists and the redirect string decode through their annotated custom serializers.
 */
@Serializable
data class ResultsVO(
        @Serializable(with = NonEmptyMessageVOArraySerializer::class)
        var messageVOs: List<MessageVO> = ArrayList(),
        @Serializable(with = NonEmptyStudentDataVOArraySerializer::class)
        var studentDataVOs: List<StudentDataVO> = ArrayList(),
        var userSessionVO: UserSessionVO? = null,
        @SerialName("serverInfoArray")
        var serverInfoVO: ServerInfoVO? = null,
        @SerialName("ns")
        var notificationSettingsVO: NotificationSettingsVO? = null,
        @SerialName("redirectURL")
        @Serializable(with = NonNullStringSerializer::class)
        var validatedRedirectUrlVO: String? = null
)
