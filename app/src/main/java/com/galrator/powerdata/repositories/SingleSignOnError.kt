/*
 * Defines a closed set of sign-on failures, each a PowerError built from the Application, with
 * fixed English text for its message, title and description.
 */
package com.galrator.powerdata.repositories

import android.app.Application

import com.galrator.common.PowerError

/**
 * Sealed, so every subtype is declared here and a when over SingleSignOnError can be exhaustive
 * without an else branch.
 */
sealed class SingleSignOnError(application: Application) : PowerError(application) {
    class LoginIssue(application: Application) : SingleSignOnError(application) {
        override var message: String = "There was an issue logging in with the selected account."

        override val localizedTitle: String = "Issue Logging In"

        override val localizedDescription: String = "There was an issue logging in with the selected account."
    }

    class CsrfAttack(application: Application) : SingleSignOnError(application) {
        override var message: String = "Possible CSRF attack"

        override val localizedTitle: String = "The CSRF token returned from the server was invalid."

        override val localizedDescription: String = "Server and/or State Code Invalid"
    }

    /**
     * Shares its description with CsrfAttack, so only the title or message tells these two apart
     * on screen.
     */
    class InvalidParameters(application: Application) : SingleSignOnError(application) {
        override var message: String = "Invalid parameters"

        override val localizedTitle: String = "Invalid parameters."

        override val localizedDescription: String = "Server and/or State Code Invalid"
    }

    /**
     * Shows the same title and description as LoginIssue; only message differs, so callers must
     * check the type or message to tell them apart.
     */
    class AccessDisabledIssue(application: Application) : SingleSignOnError(application) {
        override var message: String = "Account disabled"

        override val localizedTitle: String = "Issue Logging In"

        override val localizedDescription: String = "There was an issue logging in with the selected account."
    }
}
