/*
 * Switches an activity between three app themes and colors the system bars to match. setTheme maps
 * a Style to a style resource, reads the activity's current theme through its themeName attribute,
 * and always recolors the bars from a fresh Theme built on the chosen style before it changes the
 * activity theme. themeBars reads the bar colors and light flags from that Theme in a fixed index
 * order, then either animates or sets the window colors. Two extension functions set the light-bar
 * flags. Separate methods toggle translucent status and navigation bars, and each branches on API
 * level R.
 */
package com.galrator.powerui.utils

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.galrator.powerui.R

object Themes {
    /**
     * Each value maps to exactly one style resource in setTheme and getActivityThemeId.
     */
    enum class Style {
        LIGHT,
        DARK,
        ONBOARDING,
    }

    /**
     * A null activity is ignored. The current theme id is resolved first, so an activity whose
     * theme lacks a known themeName makes this throw IllegalArgumentException.
     */
    fun setTheme(style: Style, activity: AppCompatActivity?, animated: Boolean = true) {
        if (activity == null) {
            return
        }
        val currentThemeId = getActivityThemeId(activity)
        val selectedThemeId = when (style) {
            Style.LIGHT -> R.style.Theme_GalraTor
            Style.DARK -> R.style.Theme_GalraTor_Dark
            Style.ONBOARDING -> R.style.Theme_GalraTor_Onboarding
        }

        // The bars are recolored even when the theme is unchanged, so a call with animated false
        // can reapply the colors.
        themeBars(selectedThemeId, activity, animated)

        // The activity theme is set only when it differs from the current one.
        if (selectedThemeId == currentThemeId) {
            return
        }

        activity.setTheme(selectedThemeId)
    }

    /**
     * Both branches do nothing when the activity is null.
     */
    fun setTranslucentStatusBar(activity: AppCompatActivity?, isTranslucent: Boolean) {
        if (activity == null) {
            return
        }
        if (isTranslucent) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                activity.window.addFlags(
                    ContextCompat.getColor(
                        activity,
                        R.color.translusent_flag
                    )
                )
            } else {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                activity.window.clearFlags(
                    ContextCompat.getColor(
                        activity,
                        R.color.translusent_flag
                    )
                )
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }
    }

    fun setTranslucentNavigationBar(activity: AppCompatActivity?, isTranslucent: Boolean) {
        if (activity == null) {
            return
        }
        if (isTranslucent) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.statusBarColor = ContextCompat.getColor(
                    activity,
                    R.color.translusent_flag_navigation
                )
            } else {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.clearFlags(
                    ContextCompat.getColor(
                        activity,
                        R.color.translusent_flag_navigation
                    )
                )
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            }
        }
    }

    @StyleRes
    private fun getActivityThemeId(activity: AppCompatActivity): Int {
        val themeNameAttr = TypedValue()
        // The true flag follows references, so themeName can be set indirectly through another
        // attribute.
        activity.theme.resolveAttribute(R.attr.themeName, themeNameAttr, true)

        // Only the strings light, dark and onboarding are accepted.
        return when (themeNameAttr.string) {
            "light" -> R.style.Theme_GalraTor
            "dark" -> R.style.Theme_GalraTor_Dark
            "onboarding" -> R.style.Theme_GalraTor_Onboarding
            else -> throw IllegalArgumentException("Missing theme name attribute")
        }
    }

    /**
     * A fresh Theme is built from the resources, so the activity's own theme is not changed while
     * the attributes are read.
     */
    private fun themeBars(@StyleRes themeId: Int, activity: AppCompatActivity, animated: Boolean) {
        val theme = activity.resources?.newTheme()
        theme?.applyStyle(themeId, true)
        // The order of this list sets the index each value is read from below, so an entry added
        // or moved must be matched there.
        val attrs = mutableListOf(
            R.attr.themeAppBarColor,
            R.attr.forceStatusBarColor,
            android.R.attr.statusBarColor,
            android.R.attr.navigationBarColor,
            android.R.attr.windowLightStatusBar
        ).also {
            // windowLightNavigationBar is requested only on API 27 and above, and is then the last
            // index.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                it.add(android.R.attr.windowLightNavigationBar)
            }
        }.toIntArray()
        val styledAttrs = theme?.obtainStyledAttributes(attrs)
        // i advances once per read, so reads 0 to 4 (and 5 when present) line up with the attrs
        // order.
        var i = 0
        // A missing color attribute falls back to the primary color; a null theme gives 0.
        val appBarColor = styledAttrs?.getColor(
            i++,
            ResourcesCompat.getColor(activity.resources, R.color.primary, null)
        ) ?: 0
        val forceStatusBarColor = styledAttrs?.getBoolean(i++, false) ?: false
        val statusBarColor = styledAttrs?.getColor(
            i++,
            ResourcesCompat.getColor(activity.resources, R.color.primary, null)
        ) ?: 0
        val navigationBarColor = styledAttrs?.getColor(
            i++,
            ResourcesCompat.getColor(activity.resources, R.color.primary, null)
        ) ?: 0
        val isStatusBarColorLight = styledAttrs?.getBoolean(i++, false) ?: false
        // On API levels below 27 the navigation bar is never marked light.
        val isNavigationBarColorLight =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) styledAttrs?.getBoolean(i++, false) ?: false else false
        // The TypedArray is recycled only after every index has been read.
        styledAttrs?.recycle()


        // The status bar uses the theme color only when forceStatusBarColor is set; otherwise it
        // uses the app bar color, shaded by calculateStatusBarColor.
        val barsStatusBarColor = if (forceStatusBarColor) statusBarColor else calculateStatusBarColor(appBarColor)

        // The animation is given the window's current color as its starting point, so it runs from
        // what is on screen now.
        if (animated) {
            Animations.statusBarColor(
                activity.window,
                activity.window.statusBarColor,
                barsStatusBarColor
            )
            Animations.navigationBarColor(
                activity.window,
                activity.window.navigationBarColor,
                navigationBarColor
            )
        } else {
            activity.window.statusBarColor = barsStatusBarColor
            activity.window.navigationBarColor = navigationBarColor
        }

        // The light flags are applied after the colors in both paths.
        activity.setLightStatusBar(isStatusBarColorLight)
        activity.setLightNavigationBar(isNavigationBarColorLight)
    }

    /**
     * Passes the app bar color to Colors.darken with 0.1, then passes the result to Colors.alpha
     * with 0.9.
     */
    private fun calculateStatusBarColor(appBarColor: Int): Int {
        val darkenedColor = Colors.darken(appBarColor, 0.1F)
        return Colors.alpha(darkenedColor, 0.9F)
    }

    fun AppCompatActivity.setLightStatusBar(isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            this.window.setDecorFitsSystemWindows(true)
        } else {
            // Below API level R, only the light status bar bit is set or cleared, and the other
            // systemUiVisibility bits are kept.
            this.window.decorView.apply {
                var flags = systemUiVisibility
                flags = if (isLight) {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }

                systemUiVisibility = flags
            }
        }
    }

    fun AppCompatActivity.setLightNavigationBar(isLight: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            this.window.setDecorFitsSystemWindows(true)
        } else {
            // Same bit handling as the status bar, using the light navigation bar flag.
            this.window.decorView.apply {
                var flags = systemUiVisibility
                flags = if (isLight) {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }

                systemUiVisibility = flags
            }
        }
    }
}
