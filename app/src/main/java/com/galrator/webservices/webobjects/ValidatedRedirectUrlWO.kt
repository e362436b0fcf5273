/*
 * Holds a redirect URL, given directly or copied from a ValidatedRedirecturlCO, and null when that
 * object is null.
 */
package com.galrator.webservices.webobjects

import com.galrator.home.model.ValidatedRedirecturlCO

data class ValidatedRedirectUrlWO(val redirectURL: String? = null) : BaseWO() {

    constructor(validatedRedirectUrlCO: ValidatedRedirecturlCO?) : this(validatedRedirectUrlCO?.redirectURL)
}
