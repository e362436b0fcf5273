/*
 * Defines onboarding failures as a sealed PowerError hierarchy, so a when over them can be
 * exhaustive; Unknown has an empty title and reads its description string when constructed.
 */
package com.galrator.powerui.ui.onboarding

import android.app.Application

import com.galrator.common.PowerError
import com.galrator.powerui.R

sealed class OnboardingError(
    application: Application,
    throwable: Throwable? = null
) : PowerError(application, throwable) {

    class Unknown(
        application: Application,
        throwable: Throwable? = null
    ) : OnboardingError(application, throwable) {
        override val localizedTitle: String? = ""
        override val localizedDescription: String? =
                application.getString(R.string.onboarding_districtcode_error_invalid_district_code)
    }
}
