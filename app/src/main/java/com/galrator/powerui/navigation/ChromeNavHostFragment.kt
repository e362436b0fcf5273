/*
 * Extends the navigation host fragment so its NavController can resolve "chrome" destinations.
 * After the default navigators are set up, a ChromeCustomTabsNavigator bound to the fragment's
 * context is added. If no context is attached, nothing is added.
 */
package com.galrator.powerui.navigation

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * NavHostFragment that registers [ChromeCustomTabsNavigator] with its NavController.
 */
class ChromeNavHostFragment : NavHostFragment() {

    @Deprecated("Use ChromeCustomTabsNavigator instead")
    override fun onCreateNavController(navController: NavController) {
        super.onCreateNavController(navController)
        context?.let { context ->
            navController.navigatorProvider.addNavigator(
                ChromeCustomTabsNavigator(
                    context
                )
            )
        }
    }
}
