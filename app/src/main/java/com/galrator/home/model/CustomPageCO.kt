/*
 * Describes a custom page by title, icon and redirect URL.
 */
package com.galrator.home.model

import com.galrator.home.service.api.pearsonrest.vo.CustomPageVO

data class CustomPageCO(
    val formTitle: String? = null,
    val formIcon: String? = null,
    val redirectURL: String? = null
) : BaseModelCO() {

    /**
     * Replaces each null VO field with an empty string, so objects built here never hold null,
     * unlike those made with the primary constructor's defaults.
     */
    constructor(customPageVO: CustomPageVO)
            : this (
        customPageVO.formTitle ?: "",
        customPageVO.formIcon ?: "",
        customPageVO.redirectURL ?: ""
    )

    override fun inners(): String {

        return reflectInners("pageTitle", "pageIcon", "customPageVo")
    }
}
