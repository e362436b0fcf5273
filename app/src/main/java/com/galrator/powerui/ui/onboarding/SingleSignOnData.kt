/*
 * Pairs a sign-on state value with its challenge string.
 */
package com.galrator.powerui.ui.onboarding

data class SingleSignOnData(
    val state: String,
    val challenge: String
)
