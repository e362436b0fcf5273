/*
 * Wraps an Apollo client exception as a PowerError with a fixed localized title and description
 * from string resources, keeping the exception's own message when it has one.
 */
package com.galrator.webservices.services.errors

import android.app.Application
import com.apollographql.apollo3.exception.ApolloException
import com.galrator.common.PowerError
import com.galrator.common.R

class ApolloError(
    application: Application,
    exception: ApolloException
) : PowerError(application, exception) {
    override val message: String = exception.message ?: "Apollo network error"

    override val localizedTitle: String = application.getString(R.string.error_rest_0_title)

    override val localizedDescription: String = application.getString(R.string.error_rest_0_description)
}
