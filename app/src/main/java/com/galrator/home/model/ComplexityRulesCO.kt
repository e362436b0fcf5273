/*
 * Holds a set of complexity rule flags, a required character count and a success flag; with no
 * arguments every flag is false and the count is 4.
 */
package com.galrator.home.model

data class ComplexityRulesCO (
    val lettersAndNumRequired: Boolean = false,
    val mixOfCaseRequired: Boolean = false,
    val requiredCharacterCount: Int = 4,
    val specialCharacterRequired: Boolean = false,
    val successful: Boolean = false
): BaseModelCO() {

    override fun inners(): String {

        return reflectInners(
            ComplexityRulesCO::lettersAndNumRequired.name, ComplexityRulesCO::mixOfCaseRequired.name,
            ComplexityRulesCO::requiredCharacterCount.name, ComplexityRulesCO::specialCharacterRequired.name,
            ComplexityRulesCO::successful.name
        )
    }
}
