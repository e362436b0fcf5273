/*
 * Makes an activity draw behind the system bars. It turns off decor fitting and, on Android 11 and
 * later, sets how the bars behave and gives the status bar dark icons. It then installs an insets
 * listener on the content view that keeps the content view's padding at zero.
 */
package com.galrator.powerui

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object EdgeToEdge {
    fun enable(activity: Activity) {
        val window = activity.window

        // Set DecorFitsSystemWindows to false
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Setup the window behavior on Android >= 11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            // Bars hidden by the app come back when the user touches the screen.
            windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_BARS_BY_TOUCH
            // True requests dark status-bar icons, suited to a light background.
            windowInsetsController.isAppearanceLightStatusBars = true
        }

        // Set a view listener to handle insets
        val contentView = activity.findViewById<View>(android.R.id.content)
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
            insets
                .getInsets(WindowInsetsCompat.Type.navigationBars())

            // Padding is reset to zero on each insets pass so content stays flush under the bars;
            // the insets are returned unchanged for children.
            v.setPadding(0, 0, 0, 0)

            insets
        }
    }
}
