/*
 * Decodes credential complexity rules from an API response and converts them to ComplexityRulesCO
 * for the rest of the app.
 */
package com.galrator.home.service.api.pearsonrest.vo

import com.galrator.home.model.ComplexityRulesCO
import com.galrator.home.service.api.pearsonrest.serializers.NonEmptyMessageVOArraySerializer
import kotlinx.serialization.Serializable

/**
 * Only messageVOs has a default, so decoding fails if any of the five other fields is missing.
 */
@Serializable
data class CredentialComplexityRulesVO(
    @Serializable(with = NonEmptyMessageVOArraySerializer::class)
    var messageVOs: List<MessageVO> = arrayListOf(),

    var lettersAndNumRequired: Boolean,
    var mixOfCaseRequired: Boolean,
    var requiredCharacterCount: Int,
    var specialCharacterRequired: Boolean,
    var successful: Boolean
) {

    /**
     * Drops messageVOs and passes the five other values by position, so their order must match
     * ComplexityRulesCO's constructor.
     */
    fun generalize() : ComplexityRulesCO =
        ComplexityRulesCO(
            lettersAndNumRequired, mixOfCaseRequired, requiredCharacterCount, specialCharacterRequired, successful
        )

}
