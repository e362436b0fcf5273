/*
 * Maps integer codes to sign-on types; any unknown code, e.g. 7, yields UNIFIED_CLASSROOM.
 */
package com.galrator.powerdata.repositories

enum class SingleSignOnType(val value: Int) {
    UNIFIED_CLASSROOM(1),

    APP_SWITCHER(2);

    companion object {
        fun valueOf(value: Int) =
                values().firstOrNull { it.value == value } ?: UNIFIED_CLASSROOM
    }
}
