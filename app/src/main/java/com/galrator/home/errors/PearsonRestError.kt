/*
 * Turns the message codes in a Pearson REST response into typed errors, and turns those errors
 * back into numbers. makeFirstError takes the first MessageVO of a list, and makeError switches on
 * its msgCode to build a new instance of the matching subclass. The code getter maps each subclass
 * back to the same number, and each message string repeats that number in parentheses. These are
 * three separate tables, so a new code must be added to all of them, and the compiler checks only
 * the code getter, which is an exhaustive when over the sealed type. The base type extends Error
 * rather than Exception, so a handler that catches only Exception does not receive these.
 */
package com.galrator.home.errors

import com.galrator.home.service.api.pearsonrest.vo.MessageVO

/**
 * Hierarchy of errors reported in Pearson REST responses
 *
 */
sealed class PearsonRestError : Error() {

    /** Unknown error */
    class Unknown : PearsonRestError() {
        /**
         * Each subclass returns a fixed message from a getter, and the message carries the number
         * that the code property gives for that subclass; here both are 0.
         */
        override val message: String
            get() = "Unknown error (code 0)"
    }

    /** Invalid login */
    class InvalidLogin : PearsonRestError() {
        override val message: String
            get() = "Invalid login (code 1)"
    }

    /** Disabled service */
    class ServiceDisabled : PearsonRestError() {
        override val message: String
            get() = "Service disabled (code 2)"
    }

    /** Disabled school */
    class SchoolDisabled : PearsonRestError() {
        override val message: String
            get() = "School disabled (code 3)"
    }

    /** SSO disabled */
    class SsoDisabled : PearsonRestError() {
        override val message: String
            get() = "SSO disabled (code 4)"
    }

    /** Session exists */
    class SessionExists : PearsonRestError() {
        override val message: String
            get() = "Session exists (code 5)"
    }


    /** Logout failure */
    class LogoutFailure : PearsonRestError() {
        /**
         * No subclass exists for code 6, and makeError returns null for it, so the numbering jumps
         * from 5 to 7.
         */
        override val message: String
            get() = "Logout failure (code 7)"
    }

    /** Save notification settings failure */
    class SaveNotificationSettingsFailure : PearsonRestError() {
        override val message: String
            get() = "Save notification settings failure (code 9)"
    }

    /** SDK business logic */
    class SdkBusinessLogic : PearsonRestError() {
        override val message: String
            get() = "SDK Business Logic (code 10)"
    }

    /** Registration closed */
    class RegistrationClosed : PearsonRestError() {
        override val message: String
            get() = "Registration closed (code 11)"
    }

    /** Password change required */
    class PasswordChangeRequired : PearsonRestError() {
        override val message: String
            get() = "Password change required (code 12)"
    }

    /** Account disabled */
    class AccountDisabled : PearsonRestError() {
        override val message: String
            get() = "Account disabled (code 13)"
    }

    /** Validation failed */
    class ValidationFailed : PearsonRestError() {
        override val message: String
            get() = "Validation failed (code 14)"
    }

    /** Assignment based weight exception */
    class AssignmentBasedWeightException : PearsonRestError() {
        override val message: String
            get() = "Assignment based weight exception (code 15)"
    }

    /** Misconfigured external server address */
    class MisconfiguredExternalServerAddress : PearsonRestError() {
        override val message: String
            get() = "Misconfigured external server address (code 16)"
    }

    /** Invalid reply to recovery email */
    class InvalidReplyToRecoveryEmail : PearsonRestError() {
        override val message: String
            get() = "Invalid reply to recovery email (code 17)"
    }

    /** Missing reply to recovery email */
    class MissingReplyToRecoveryEmail : PearsonRestError() {
        override val message: String
            get() = "Missing reply to recovery email (code 18)"
    }

    /** Missing recovery email */
    class MissingRecoveryEmail : PearsonRestError() {
        /**
         * Code 19 is skipped as well, and makeError maps it to null.
         */
        override val message: String
            get() = "Missing recovery email (code 20)"
    }

    /** Invalid recovery email */
    class InvalidRecoveryEmail : PearsonRestError() {
        override val message: String
            get() = "Invalid recovery email (code 21)"
    }

    /** Missing username */
    class MissingUsername : PearsonRestError() {
        override val message: String
            get() = "Missing username (code 22)"
    }

    /** Invalid password recovery credentials */
    class InvalidPasswordRecoveryCredentials : PearsonRestError() {
        override val message: String
            get() = "Invalid Password Recovery Credentials (code 23)"
    }

    /** Password exceeds max length */
    class PasswordExceedsMaxLength : PearsonRestError() {
        override val message: String
            get() = "Password exceeds max length (code 24)"
    }

    /** Password reuse violation */
    class PasswordReuseViolation : PearsonRestError() {
        override val message: String
            get() = "Password reuse violation (code 25)"
    }

    /** Password alphanumeric validation failure */
    class PasswordAlphanumericValidationFailure : PearsonRestError() {
        override val message: String
            get() = "Password alphanumeric validation failure (code 26)"
    }

    /** Password minimum length validation failure */
    class PasswordMinimumLengthValidationFailure(var minimumPasswordLength: Int = 0) : PearsonRestError() {
        /**
         * minimumPasswordLength defaults to 0, and makeError leaves it at 0. It is a var, so a
         * caller can set it afterwards, but the message text does not include it.
         */
        override val message: String
            get() = "Password minimum length validation failure (code 27)"
    }

    /** Password mixed case validation failure */
    class PasswordMixedCaseValidationFailure : PearsonRestError() {
        override val message: String
            get() = "Password mixed case validation failure (code 28)"
    }

    /** Password special character validation failure */
    class PasswordSpecialCharacterValidationFailure : PearsonRestError() {
        override val message: String
            get() = "Password special character validation failure (code 29)"
    }

    /** Unsupported user type */
    class UnsupportedUserType : PearsonRestError() {
        /**
         * No subclass exists for code 30, so the numbering resumes at 31.
         */
        override val message: String
            get() = "Unsupported user type (code 31)"
    }

    /** Public portal disabled */
    class PublicPortalDisabled : PearsonRestError() {
        override val message: String
            get() = "Public portal disabled (code 32)"
    }

    /** UC not enabled */
    class UcNotEnabled : PearsonRestError() {
        /**
         * The UC codes start at 100, so any code from 33 through 99 reaches the else branch of
         * makeError and becomes Unknown.
         */
        override val message: String
            get() = "UC not enabled (code 100)"
    }

    /** UC invalid request */
    class UcInvalidRequest : PearsonRestError() {
        override val message: String
            get() = "UC invalid request (code 101)"
    }

    /** UC incomplete SIS configuration  */
    class UcIncompleteSisConfiguration : PearsonRestError() {
        override val message: String
            get() = "UC incomplete SIS configuration (code 102)"
    }

    /** UC IDP connection failure */
    class UcIdpConnectionFailure : PearsonRestError() {
        override val message: String
            get() = "UC IDP connection failure (code 103)"
    }

    /** UC authentication failure */
    class UcAuthenticationFailure : PearsonRestError() {
        override val message: String
            get() = "UC authentication failure (code 104)"
    }

    /** Error code */
    val code: Int
        get() = when (this) {
            is Unknown -> 0
            is InvalidLogin -> 1
            is ServiceDisabled -> 2
            is SchoolDisabled -> 3
            is SsoDisabled -> 4
            is SessionExists -> 5
            is LogoutFailure -> 7
            is SaveNotificationSettingsFailure -> 9
            is SdkBusinessLogic -> 10
            is RegistrationClosed -> 11
            is PasswordChangeRequired -> 12
            is AccountDisabled -> 13
            is ValidationFailed -> 14
            is AssignmentBasedWeightException -> 15
            is MisconfiguredExternalServerAddress -> 16
            is InvalidReplyToRecoveryEmail -> 17
            is MissingReplyToRecoveryEmail -> 18
            is MissingRecoveryEmail -> 20
            is InvalidRecoveryEmail -> 21
            is MissingUsername -> 22
            is InvalidPasswordRecoveryCredentials -> 23
            is PasswordExceedsMaxLength -> 24
            is PasswordReuseViolation -> 25
            is PasswordAlphanumericValidationFailure -> 26
            is PasswordMinimumLengthValidationFailure -> 27
            is PasswordMixedCaseValidationFailure -> 28
            is PasswordSpecialCharacterValidationFailure -> 29
            is UnsupportedUserType -> 31
            is PublicPortalDisabled -> 32
            is UcNotEnabled -> 100
            is UcInvalidRequest -> 101
            is UcIncompleteSisConfiguration -> 102
            is UcIdpConnectionFailure -> 103
            is UcAuthenticationFailure -> 104
        }

    /**
     * Holds the mapping from response data to errors, and both functions return null instead of
     * throwing when no error can be built.
     */
    companion object {

        /**
         * Helper function to make the first error of a list
         *
         * @param errors error list
         * @return Pearson Rest Error
         */
        internal fun makeFirstError(errors: List<MessageVO>?): PearsonRestError? {
            // Only the first message counts, and later entries are ignored. A null or empty list
            // makes firstOrNull return null, and makeError turns that into null. Example: messages
            // with codes [12, 1] give PasswordChangeRequired.
            return makeError(errors?.firstOrNull())
        }

        /**
         * Make an error from a message code
         *
         * @param messageVO Message VO
         * @return Pearson rest error, or null when there is no code or the code has no error type
         */
        private fun makeError(messageVO: MessageVO?): PearsonRestError? {
            // When messageVO is null, the safe call makes the subject null, which matches no
            // numbered branch and falls to else. Each branch builds a new instance, so no two
            // calls share a result.
            return when (messageVO?.msgCode) {
                0 -> {
                    // An explicit code 0 yields Unknown, which is the same type the else branch
                    // uses for unlisted codes, so the code 0 on the result does not show which
                    // case led to it.
                    Unknown()
                }
                1 -> {
                    InvalidLogin()
                }
                2 -> {
                    ServiceDisabled()
                }
                3 -> {
                    SchoolDisabled()
                }
                4 -> {
                    SsoDisabled()
                }
                5 -> {
                    SessionExists()
                }
                7 -> {
                    LogoutFailure()
                }
                9 -> {
                    SaveNotificationSettingsFailure()
                }
                10 -> {
                    SdkBusinessLogic()
                }
                11 -> {
                    RegistrationClosed()
                }
                12 -> {
                    PasswordChangeRequired()
                }
                13 -> {
                    AccountDisabled()
                }
                14 -> {
                    ValidationFailed()
                }
                15 -> {
                    AssignmentBasedWeightException()
                }
                16 -> {
                    MisconfiguredExternalServerAddress()
                }
                17 -> {
                    InvalidReplyToRecoveryEmail()
                }
                18 -> {
                    MissingReplyToRecoveryEmail()
                }
                20 -> {
                    MissingRecoveryEmail()
                }
                21 -> {
                    InvalidRecoveryEmail()
                }
                22 -> {
                    MissingUsername()
                }
                23 -> {
                    InvalidPasswordRecoveryCredentials()
                }
                24 -> {
                    PasswordExceedsMaxLength()
                }
                25 -> {
                    PasswordReuseViolation()
                }
                26 -> {
                    PasswordAlphanumericValidationFailure()
                }
                27 -> {
                    // The error is built with the default minimumPasswordLength of 0, and no
                    // length from the response is read here.
                    PasswordMinimumLengthValidationFailure()
                }
                28 -> {
                    PasswordMixedCaseValidationFailure()
                }
                29 -> {
                    PasswordSpecialCharacterValidationFailure()
                }
                31 -> {
                    UnsupportedUserType()
                }
                32 -> {
                    PublicPortalDisabled()
                }
                // Codes 100 to 104 map one to one onto the UC subclasses, and 105 or above reaches
                // else and becomes Unknown.
                100 -> {
                    UcNotEnabled()
                }
                101 -> {
                    UcInvalidRequest()
                }
                102 -> {
                    UcIncompleteSisConfiguration()
                }
                103 -> {
                    UcIdpConnectionFailure()
                }
                104 -> {
                    UcAuthenticationFailure()
                }
                // These four numbers have no subclass and return null, the same result as a
                // missing message, so a caller gets no error object for them.
                6, 8, 19, 30 -> {
                    null
                }
                else -> {
                    // This branch runs only for a null subject or a number not listed above.
                    // Example: msgCode 33 gives Unknown (code 0), while a null msgCode or a null
                    // messageVO gives null.
                    if (messageVO?.msgCode != null) Unknown() else null
                }
            }
        }
    }
}
