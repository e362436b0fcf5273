/*
 * Represents errors reported by the REST service as a sealed family of PowerError subtypes, each
 * tied to its own pair of title and description string resources. Every subtype is built from only
 * an Application, through PowerError's single-argument constructor, so none carries a cause. The
 * strings are resolved eagerly when an object is constructed, so a locale change after creation is
 * not reflected in an existing instance. The sealed modifier keeps the set closed to this file,
 * which lets a when over it be exhaustive.
 */
package com.galrator.common.error

import android.app.Application
import com.galrator.common.PowerError
import com.galrator.common.R

sealed class PearsonRestPowerError(application: Application) : PowerError(application) {

    class AccountDisabled(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_13_title)
        override val localizedDescription = application.getString(R.string.error_rest_13_description)
    }

    /**
     * Besides the localized strings, overrides message with a fixed English text that does not
     * depend on the device locale.
     */
    class InvalidLogin(application: Application) : PearsonRestPowerError(application) {
        override val message = "Invalid login (code 1)"
        override val localizedTitle = application.getString(R.string.error_rest_1_title)
        override val localizedDescription = application.getString(R.string.error_rest_1_description)
    }

    class InvalidPasswordRecoveryCredentials(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_23_title)
        override val localizedDescription = application.getString(R.string.error_rest_23_description)
    }

    class MissingUsername(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_22_title)
        override val localizedDescription = application.getString(R.string.error_rest_22_description)
    }

    class PasswordAlphanumericValidationFailure(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_26_title)
        override val localizedDescription = application.getString(R.string.error_rest_26_description)
    }

    class PasswordChangeRequired(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_12_title)
        override val localizedDescription = application.getString(R.string.error_rest_12_description)
    }

    class PasswordExceedsMaxLength(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_24_title)
        override val localizedDescription = application.getString(R.string.error_rest_24_description)
    }

    /**
     * minPasswordLength is passed as the format argument of the description: omitting it yields 6,
     * so the text is built as if the minimum were 6, while passing 8 formats 8 instead.
     */
    class PasswordMinimumLengthValidationFailure(application: Application, minPasswordLength: Int? = 6) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_27_title)
        override val localizedDescription = application.getString(R.string.error_rest_27_description, minPasswordLength)
    }

    class PasswordMixedCaseValidationFailure(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_28_title)
        override val localizedDescription = application.getString(R.string.error_rest_28_description)
    }

    class PasswordReuseViolation(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_25_title)
        override val localizedDescription = application.getString(R.string.error_rest_25_description)
    }

    class PasswordSpecialCharacterValidationFailure(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_29_title)
        override val localizedDescription = application.getString(R.string.error_rest_29_description)
    }

    /**
     * Distinct from FacadeError.PublicPortalDisabled: this one takes no district name or message
     * and always shows the fixed error_rest_32 strings.
     */
    class PublicPortalDisabled(application: Application) : PearsonRestPowerError(application) {
        override val localizedTitle = application.getString(R.string.error_rest_32_title)
        override val localizedDescription = application.getString(R.string.error_rest_32_description)
    }

    /**
     * Like InvalidLogin, pairs a fixed English message with the localized title and description.
     */
    class SsoDisabled(application: Application) : PearsonRestPowerError(application) {
        override val message = "SSO Disabled (code 4)"
        override val localizedTitle = application.getString(R.string.error_rest_4_title)
        override val localizedDescription = application.getString(R.string.error_rest_4_description)
    }

    /**
     * Unlike FacadeError.Unknown, this class has no throwable to branch on, so it always shows the
     * error_rest_0 strings; FacadeError.Unknown reuses these same resources when given a
     * throwable.
     */
    class Unknown(application: Application) : PearsonRestPowerError(application) {
        override val message = "Unknown error (code 0)"
        override val localizedTitle = application.getString(R.string.error_rest_0_title)
        override val localizedDescription = application.getString(R.string.error_rest_0_description)
    }
}
