/*
 * Holds a redirect URL, either given directly, defaulting to null, or copied from the redirectURL
 * of a ValidatedRedirectUrlVO.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.ValidatedRedirectUrlVO

data class ValidatedRedirecturlCO(val redirectURL: String? = null) : BaseModelCO() {

    constructor(validatedRedirectUrlVO: ValidatedRedirectUrlVO) : this(
        validatedRedirectUrlVO.redirectURL
    )

    override fun inners(): String =
        reflectInners("", "", "", "", "", "", "", "", "", "", "", "", "", "")
}
