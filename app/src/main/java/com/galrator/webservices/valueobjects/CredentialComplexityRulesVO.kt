/*
 * Holds credential complexity rules as nullable values, each null when not given, and can be built
 * from a ComplexityRulesCO.
 */
package com.galrator.webservices.valueobjects

import com.galrator.home.model.ComplexityRulesCO

data class CredentialComplexityRulesVO(
    val lettersAndNumbersRequired: Boolean? = null,
    val mixOfCaseRequired: Boolean? = null,
    val requiredCharacterCount: Int? = null,
    val specialCharacterRequired: Boolean? = null,
    val successful: Boolean? = null,
) {
    /**
     * Copies each field across one to one; only the letters-and-numbers flag has a different name
     * in the two types.
     */
    constructor(complexityRulesCO: ComplexityRulesCO) : this(
        lettersAndNumbersRequired = complexityRulesCO.lettersAndNumRequired,
        mixOfCaseRequired = complexityRulesCO.mixOfCaseRequired,
        requiredCharacterCount = complexityRulesCO.requiredCharacterCount,
        specialCharacterRequired = complexityRulesCO.specialCharacterRequired,
        successful = complexityRulesCO.successful,
    )
}
