/*
 * Exposes an optional single sign-on session and account; either may be null.
 */
package com.galrator.webservices.utils

import com.galrator.webservices.valueobjects.SingleSignOnSessionVO
import com.galrator.webservices.valueobjects.UcAccountVO

interface SingleSignOnConfiguration {
    val session: SingleSignOnSessionVO?
    val account: UcAccountVO?
}
