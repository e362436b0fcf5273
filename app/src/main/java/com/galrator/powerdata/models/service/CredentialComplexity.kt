/*
 * Holds a server's password rules and checks a candidate password against them. The rule-object
 * constructor turns null rules into false or 0, and hasRules tells whether any rule applies at
 * all.
 */
package com.galrator.powerdata.models.service

import com.galrator.webservices.valueobjects.CredentialComplexityRulesVO

class CredentialComplexity(
    val lettersAndNumbersRequired: Boolean = false,
    val mixOfCaseRequired: Boolean = false,
    val requiredCharacterCount: Int = 0,
    val specialCharacterRequired: Boolean = false,
    private val successful: Boolean?
) {

    constructor(
        credentialComplexityVO: CredentialComplexityRulesVO
    ) : this(
        lettersAndNumbersRequired = credentialComplexityVO.lettersAndNumbersRequired ?: false,
        mixOfCaseRequired = credentialComplexityVO.mixOfCaseRequired ?: false,
        requiredCharacterCount = credentialComplexityVO.requiredCharacterCount ?: 0,
        specialCharacterRequired = credentialComplexityVO.specialCharacterRequired ?: false,
        successful = credentialComplexityVO.successful
    )

    val hasRules: Boolean
        get() = requiredCharacterCount > 0 ||
                lettersAndNumbersRequired ||
                mixOfCaseRequired ||
                specialCharacterRequired

    /**
     * Checks length, then case, then letters and digits, then a special character, and stops
     * testing once one check fails. With no rules, every password passes, even "". Example with 8
     * characters and mixed case required: "abcdefgh" fails on case, while "Abcdefgh" passes.
     */
    fun isValidPassword(password: String): Boolean {
        var validPassword = true

        if (requiredCharacterCount > 0) {
            if (password.length < requiredCharacterCount) {
                validPassword = false
            }
        }

        if (validPassword && mixOfCaseRequired) {
            validPassword =
                ".*[A-Z].*".toRegex().containsMatchIn(password) && ".*[a-z].*".toRegex().containsMatchIn(password)
        }

        if (validPassword && lettersAndNumbersRequired) {
            validPassword =
                ".*[A-Za-z].*".toRegex().containsMatchIn(password) && ".*[0-9].*".toRegex().containsMatchIn(password)
        }

        if (validPassword && specialCharacterRequired) {
            // Any character outside ASCII letters and digits counts, so a space or "é" satisfies
            // this rule.
            validPassword = ".*[^A-Za-z0-9].*".toRegex().containsMatchIn(password)
        }

        return validPassword
    }
}
