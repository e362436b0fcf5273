/*
 * Wraps NavController navigation so a failed navigate call is logged through Timber instead of
 * thrown. The two NavDirections overloads unpack the action id and arguments and pass them to the
 * id-based version, each supplying either options or extras but never both.
 */
package com.galrator.powerui.utils.extensions

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import timber.log.Timber

fun NavController.navigateSafe(@IdRes resId: Int,
                               args: Bundle? = null,
                               navOptions: NavOptions? = null,
                               navExtras: Navigator.Extras? = null) {
    try {
        navigate(resId, args, navOptions, navExtras)
    } catch (error: RuntimeException) {
        Timber.e(error)
    }
}

fun NavController.navigateSafe(navDirections: NavDirections, navOptions: NavOptions? = null) {
    navigateSafe(navDirections.actionId, navDirections.arguments, navOptions, null)
}

fun NavController.navigateSafe(navDirections: NavDirections, navExtras: Navigator.Extras) {
    navigateSafe(navDirections.actionId, navDirections.arguments, null, navExtras)
}
