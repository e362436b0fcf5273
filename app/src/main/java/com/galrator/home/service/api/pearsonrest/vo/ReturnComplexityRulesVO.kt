/*
 * Reads credential complexity rules from the JSON "return" key, leaving null when that key is
 * absent.
 */
package com.galrator.home.service.api.pearsonrest.vo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReturnComplexityRulesVO(
    @SerialName("return")
    var complexityRulesVO: CredentialComplexityRulesVO? = null
)
