/*
 * Registers a navigation destination type under the name "chrome" that opens a URI as a Trusted
 * Web Activity through TwaLauncher instead of showing a fragment. navigate records an analytics
 * screen view named after the URI's host, then launches with whatever callback
 * CustomTabsCallbackManager holds at that moment, so the callback must be set before navigating
 * for it to be used. Destinations read two toolbar color resource IDs from their XML attributes
 * when inflated.
 */
package com.galrator.powerui.navigation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.google.androidbrowserhelper.trusted.TwaLauncher
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.powerui.R

/**
 * NavHost destination that opens the given URL in a Custom Tab.
 */
@Navigator.Name("chrome")
class ChromeCustomTabsNavigator(
    private val context: Context
) : Navigator<ChromeCustomTabsNavigator.Destination>() {

    override fun createDestination(): Destination {
        return Destination(this)
    }

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ): NavDestination? {
        // With no arguments there is no URI to open, so nothing is recorded or launched.
        if (args == null) {
            return null
        }

        // The arguments must carry a Uri under the key "uri", or this line throws. The context
        // must be an AppCompatActivity for the screen-view cast below.
        val uri = args.getParcelable<Uri>("uri")!!
        val callback = CustomTabsCallbackManager.customTabsCallback
        AnalyticsUtils.recordScreenView(
            context as AppCompatActivity,
            "ChromeCustomTab: ${uri.host}"
        )
        val launcher = TwaLauncher(context)

        val builder = TrustedWebActivityIntentBuilder(uri)

        launcher.launch(
            builder,
            callback,
            null, null
        )
        // Returning null adds no entry to the back stack, since the page opens in a separate
        // activity.
        return null
    }

    /**
     * Reports a successful pop without removing anything, because navigate never adds an entry.
     */
    override fun popBackStack(): Boolean = true

    class Destination(navigator: Navigator<out NavDestination>) : NavDestination(navigator) {
        var toolbarColor = 0
        var secondaryToolbarColor = 0

        override fun onInflate(context: Context, attrs: AttributeSet) {
            super.onInflate(context, attrs)
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.ChromeCustomTabsNavigator,
                0, 0
            )
            // Both colors are kept as resource IDs, with 0 when the attribute is absent.
            toolbarColor = array.getResourceId(
                R.styleable.ChromeCustomTabsNavigator_toolbarColor,
                0
            )
            secondaryToolbarColor = array.getResourceId(
                R.styleable.ChromeCustomTabsNavigator_secondaryToolbarColor,
                0
            )
            array.recycle()
        }
    }
}
