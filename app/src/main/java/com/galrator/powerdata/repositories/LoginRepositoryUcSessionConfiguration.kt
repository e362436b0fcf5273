/*
 * Builds a single sign-on configuration from raw JSON by parsing the account and session objects
 * into value objects.
 */
package com.galrator.powerdata.repositories

import com.galrator.webservices.utils.SingleSignOnConfiguration
import com.galrator.webservices.valueobjects.SingleSignOnSessionVO
import com.galrator.webservices.valueobjects.UcAccountVO
import org.json.JSONObject

class LoginRepositoryUcSessionConfiguration : SingleSignOnConfiguration {

    @Suppress("PropertyName")
    override val account: UcAccountVO?

    @Suppress("PropertyName")
    override val session: SingleSignOnSessionVO?

    constructor(accountJson: JSONObject?, sessionJson: JSONObject?) : super() {
        // A null JSON object leaves the matching property null instead of producing an empty value
        // object.
        account = accountJson?.let { UcAccountVO(it) }
        session = sessionJson?.let { SingleSignOnSessionVO(it) }
    }
}
