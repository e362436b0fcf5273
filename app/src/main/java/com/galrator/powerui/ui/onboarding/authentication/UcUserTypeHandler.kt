/*
 * Opens Unified Classroom sign-in in a custom tab for the chosen user type, but only when the
 * district's auth config enables that type. A PARENT choice with enabledParents false, or any
 * choice when authConfig is null, does nothing. User types other than PARENT and STUDENT are
 * ignored.
 */
package com.galrator.powerui.ui.onboarding.authentication

import com.galrator.powerdata.models.service.District
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerdata.repositories.SingleSignOnType

internal class UcUserTypeHandler(
    private val district: District,
    private val fragment: AuthenticationFragment
) : (UserType) -> Unit {
    override fun invoke(userType: UserType) {
        if (UserType.PARENT == userType && district.authConfig?.enabledParents == true) {
            fragment.navigateToChromeCustomTab(SingleSignOnType.UNIFIED_CLASSROOM, UserType.PARENT)
        } else if (UserType.STUDENT == userType && district.authConfig?.enabledStudents == true) {
            fragment.navigateToChromeCustomTab(SingleSignOnType.UNIFIED_CLASSROOM, UserType.STUDENT)
        }
    }
}
