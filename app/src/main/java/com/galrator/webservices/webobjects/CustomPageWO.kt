/*
 * Holds a custom page's title, icon and redirect URL, and can be built from any of three source
 * models by copying their formTitle, formIcon and redirectURL fields in that order.
 */
package com.galrator.webservices.webobjects

import com.galrator.home.model.CustomPageCO
import com.galrator.webservices.v2.fragment.CustomPageData

data class CustomPageWO(
        val pageTitle: String? = null,
        val pageIcon: String? = null,
        val redirectURL: String? = null
): BaseWO() {

    constructor(customPageCO: CustomPageCO) : this(
        customPageCO.formTitle,
        customPageCO.formIcon,
        customPageCO.redirectURL
    )

    constructor(customPageData: CustomPageData) : this(
        customPageData.formTitle,
        customPageData.formIcon,
        customPageData.redirectURL
    )

    /**
     * Names the v3 CustomPageData by its full path because the imported CustomPageData is the v2
     * type; the mapping is the same.
     */
    constructor(customPageData: com.galrator.webservices.v3.fragment.CustomPageData) : this(
        customPageData.formTitle,
        customPageData.formIcon,
        customPageData.redirectURL
    )

}
