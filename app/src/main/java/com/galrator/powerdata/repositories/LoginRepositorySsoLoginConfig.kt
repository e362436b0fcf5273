/*
 * A SingleSignOnConfiguration with a fixed session, whose account comes from a private field that
 * starts as null.
 */
package com.galrator.powerdata.repositories

import com.galrator.webservices.utils.SingleSignOnConfiguration
import com.galrator.webservices.valueobjects.SingleSignOnSessionVO
import com.galrator.webservices.valueobjects.UcAccountVO

class LoginRepositorySsoLoginConfig(override val session: SingleSignOnSessionVO) :
    SingleSignOnConfiguration {
    /**
     * Read-only view of currentAccount.
     */
    override val account: UcAccountVO?
        get() = currentAccount

    private var currentAccount: UcAccountVO? = null

}
