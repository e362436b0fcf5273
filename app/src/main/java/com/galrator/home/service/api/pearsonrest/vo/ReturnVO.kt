/*
 * Holds the ResultsVO read from the JSON key "return", or null when that key is missing.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReturnVO(
    @SerialName(value = "return")
    var resultsVO: ResultsVO? = null
)
