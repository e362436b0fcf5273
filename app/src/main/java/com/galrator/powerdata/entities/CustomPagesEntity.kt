package com.galrator.powerdata.entities

/**
 * Keyed by studentGuid alone; the form icon, title and redirect URL may each be absent.
 */
data class CustomPagesEntity(
    val studentGuid: String,
    var formIcon: String? = null,
    var formTitle: String? = null,
    var redirectURL: String? = null
)
