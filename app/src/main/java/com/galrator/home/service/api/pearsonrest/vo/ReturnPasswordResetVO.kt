/*
 * Holds the PasswordResetVO under the JSON key "return", which is a Kotlin keyword and so needs
 * SerialName.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReturnPasswordResetVO(
    @SerialName("return")
    var passwordResetVO: PasswordResetVO? = null
)
