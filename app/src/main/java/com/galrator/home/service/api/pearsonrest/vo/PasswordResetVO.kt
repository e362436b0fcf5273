/*
 * Decodes a password-reset response with kotlinx.serialization and maps it to PasswordResetCO;
 * successful has no default, so decoding needs it present, while custom serializers handle
 * messageVOs and serviceTicket.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.model.PasswordResetCO
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyMessageVOArraySerializer
import com.galrator.home.service.api.pearsonrest.serializers.NonNullStringSerializer

import kotlinx.serialization.Serializable

@Serializable
data class PasswordResetVO(
    @Serializable(with = NonEmptyMessageVOArraySerializer::class)
    var messageVOs: List<MessageVO> = ArrayList(),
    var minPasswordLength: Int = 0,
    @Serializable(with = NonNullStringSerializer::class)
    var serviceTicket: String? = "",
    var successful: Boolean
) {
    /**
     * Drops messageVOs and passes serviceTicket on as accessToken.
     */
    fun generalize(): PasswordResetCO {
        return PasswordResetCO(
            minPasswordLength = minPasswordLength,
            accessToken = serviceTicket,
            successful = successful
        )
    }
}
