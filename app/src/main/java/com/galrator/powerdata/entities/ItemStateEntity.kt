package com.galrator.powerdata.entities

import java.util.Date

/**
 * Keyed by both item guid and student guid; syncDate stays null until set.
 */
data class ItemStateEntity (
    val guid: String,
    val studentGuid: String,
    var viewed: Boolean, // Whether or not the user has viewed the item.
    var syncDate: Date? = null
)
