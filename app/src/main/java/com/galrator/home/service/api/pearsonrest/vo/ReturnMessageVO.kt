/*
 * Holds the MessageVO read from the JSON key "return", or null when that key is absent.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReturnMessageVO(
    @SerialName(value = "return")
    var messageVO: MessageVO? = null
)
