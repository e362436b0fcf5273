/*
 * Defines the district repository errors as a sealed PowerError hierarchy, so a when over
 * DistrictRepositoryError can cover both cases without an else branch.
 */
package com.galrator.powerdata.repositories

import android.app.Application
import com.galrator.common.PowerError
import com.galrator.powerdata.R

/**
 * District repository errors
 */
sealed class DistrictRepositoryError(application: Application) : PowerError(application) {
    /**
     * The user provided url is invalid
     */
    class InvalidUrl(application: Application) : DistrictRepositoryError(application) {
        /**
         * Fixed English text for logging, kept apart from the localized title that is read from
         * string resources for display.
         */
        override val message: String = "User provided URL is invalid"

        override val localizedTitle: String = application.getString(R.string.error_district_repository_invalid_url_title)
    }

    /**
     * The district code was unable to be derived from the url
     */
    class CannotFindCodeByUrl(application: Application) : DistrictRepositoryError(application) {
        override val message: String = "Cannot find the district code from the user given url"

        override val localizedTitle: String = application.getString(R.string.error_district_repository_cannot_find_code_by_url_title)

        /**
         * Only this case overrides localizedDescription; InvalidUrl keeps the one it inherits from
         * PowerError.
         */
        override val localizedDescription: String = application.getString(R.string.error_district_repository_cannot_find_code_by_url_description)
    }
}
