/*
 * Turns the login fields on only when the district is supported and its public portal is not
 * disabled; for example, a supported district with publicPortalDisabled set to true passes false.
 */
package com.galrator.powerui.ui.onboarding.authentication

import com.galrator.powerdata.models.service.District
import com.galrator.powerui.utils.AuthenticationHelper

internal class ToggleLoginFieldsAction(
    private val district: District, private val fragment: AuthenticationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.toggleLoginFields(!(AuthenticationHelper.isNotSupported(district)) && !district.publicPortalDisabled)
    }
}
