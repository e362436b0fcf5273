/*
 * Models failures from the facade layer as a closed set of PowerError subtypes, so callers can
 * match them exhaustively with when. Each subtype reads its localized title and description from
 * the Application's string resources once, at construction, and subtypes that override nothing
 * inherit PowerError's defaults. A few subtypes add makeLocalizedDescription, which fills a
 * resource template with caller-supplied names. Only Unknown passes a throwable through to the
 * base; every other subtype passes null.
 */
package com.galrator.common.error

import android.app.Application
import com.galrator.common.PowerError
import com.galrator.common.R

sealed class FacadeError(application: Application, throwable: Throwable?) : PowerError(application, throwable) {

    class AccessNotAuthorized(application: Application) : FacadeError(application, null)

    /**
     * Reuses the same default facade title and description that Unknown shows when it has no
     * throwable.
     */
    class ExternalDependency(application: Application) : FacadeError(application, null) {
        override val localizedTitle = application.getString(R.string.error_facade_default_title)
        override val localizedDescription = application.getString(R.string.error_facade_default_description)
    }

    class GraphAPIError(application: Application) : FacadeError(application, null)

    class GuardianAccessDisabled(application: Application) : FacadeError(application, null) {

        /**
         * Formats the template with schoolName as the first argument and studentFirstName as the
         * second, so the resource's placeholder order must match that order.
         */
        fun makeLocalizedDescription(studentFirstName : String = "", schoolName: String = "") : String? =
            application?.getString(R.string.error_facade_10_description, schoolName, studentFirstName)

        override val localizedTitle = application.getString(R.string.error_facade_10_title)
    }

    class InvalidServerResponse(application: Application) : FacadeError(application, null)

    class MalformedGUID(application: Application) : FacadeError(application, null)

    class NoResultsFound(application: Application) : FacadeError(application, null)

    class NotGuardianUser(application: Application) : FacadeError(application, null)

    class PublicPortalDisabled(application: Application) : FacadeError(application, null) {

        /**
         * A null publicPortalDisabledMessage picks the plain template and any non-null value picks
         * the has_message variant; in both cases districtName is the single format argument.
         */
        fun makeLocalizedDescription(districtName: String = "", publicPortalDisabledMessage: String? = null) : String? =
            application?.getString(if (publicPortalDisabledMessage == null) R.string.error_facade_5_description else R.string.error_facade_5_description_has_message, districtName)

        override val localizedTitle = application.getString(R.string.error_facade_5_title)
    }

    class RemoteConnectionTimeout(application: Application) : FacadeError(application, null) {
        override val localizedTitle = application.getString(R.string.error_facade_14_title)
        override val localizedDescription = application.getString(R.string.error_facade_14_description)
    }

    class RequestMissingError(application: Application) : FacadeError(application, null)

    class SISVersionNotSupporting(application: Application) : FacadeError(application, null)

    class SSOAccessDisabled(application: Application) : FacadeError(application, null) {
        override val localizedTitle = "SSO Access Disabled"
    }

    class SchoolDisabled(application: Application) : FacadeError(application, null) {

        /**
         * Uses the same argument order as GuardianAccessDisabled, school name first and student
         * first name second, but fills the SchoolDisabled template.
         */
        fun makeLocalizedDescription(studentFirstName : String = "", schoolName: String = "") : String? =
            application?.getString(R.string.error_facade_8_description, schoolName, studentFirstName)

        override val localizedTitle = application.getString(R.string.error_facade_8_title)
    }

    class ServiceTicketExpired(application: Application) : FacadeError(application, null)

    /**
     * The throwable decides which strings are shown: Unknown(app) uses the facade default title
     * and description, while Unknown(app, someException) switches both to the error_rest_0
     * resources and also hands the exception to PowerError.
     */
    class Unknown(application: Application, throwable: Throwable? = null) : FacadeError(application, throwable) {
        override val localizedTitle = if (throwable == null) application.getString(R.string.error_facade_default_title) else application.getString(R.string.error_rest_0_title)
        override val localizedDescription = if (throwable == null) application.getString(R.string.error_facade_default_description) else application.getString(R.string.error_rest_0_description)
    }

    class UntrustedCert(application: Application) : FacadeError(application, null)
}
