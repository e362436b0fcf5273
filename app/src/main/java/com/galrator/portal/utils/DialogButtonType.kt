/*
 * Identifies which dialog button the user pressed.
 */
package com.galrator.portal.utils

enum class DialogButtonType {
    Positive, Negative
}
