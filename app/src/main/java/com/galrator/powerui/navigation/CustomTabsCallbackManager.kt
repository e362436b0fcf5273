package com.galrator.powerui.navigation

import androidx.browser.customtabs.CustomTabsCallback

/**
 * Holds shared state for launching Chrome Custom Tabs / Trusted Web Activities.
 */
object CustomTabsCallbackManager {
    /**
     * The callback passed to the launcher when a Custom Tab or Trusted Web Activity is opened.
     */
    var customTabsCallback: CustomTabsCallback? = null

    /**
     * Whether navigation should go to Flutter; defaults to true.
     */
    var shouldNavigateToFlutter: Boolean = true
}
