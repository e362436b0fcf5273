/*
 * Defines the error cases that business logic can report. Each case is a PowerError built from the
 * Application and overrides message with fixed English text. Some cases also read a localized
 * title or description from string resources. Because the class is sealed, a `when` over
 * BusinessError can cover every case here without an else branch.
 */
package com.galrator.powerdata.errors

import android.app.Application
import com.galrator.common.PowerError
import com.galrator.powerdata.R

sealed class BusinessError(application: Application) : PowerError(application) {

    class InvalidUserType(application: Application) : BusinessError(application) {
        override val message = "Invalid user type"
        /**
         * The strings are resolved once, when the error is constructed, so they use the locale in
         * effect at that moment.
         */
        override val localizedTitle = application
            .getString(R.string.businesserror_invalid_user_type_title)
        override val localizedDescription = application
            .getString(R.string.businesserror_invalid_user_type_message)
    }

    class NoCredentials(application: Application) : BusinessError(application) {
        override val message = "No credentials in the keychain"
    }

    class NoNetworkConnection(application: Application) : BusinessError(application) {
        override val message = "No network connection"
        override val localizedDescription = application
            .getString(R.string.error_network_no_connection)
    }

    class NoSisUrl(application: Application) : BusinessError(application) {
        override val message = "No SIS URL"
    }

    class NoUserSession(application: Application) : BusinessError(application) {
        override val message = "No user session"
    }

    /**
     * wasLoggedOut is set at construction and is the only extra value any case carries.
     */
    class ReauthenticationFailure(application: Application, val wasLoggedOut: Boolean) :
        BusinessError(application) {
        override val message = "Failed to reauthenticate"
    }

    class SslIssue(application: Application) : BusinessError(application) {
        override val message = "SSL / Certificate Issue"
    }
}
