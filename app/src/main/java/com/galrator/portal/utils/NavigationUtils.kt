/*
 * Routes the user between the main, onboarding and Flutter-hosted activities and keeps the main
 * activity's bars and theme in step with the current navigation destination.
 * configureNavController registers a listener that hands each destination to configureTheme, which
 * picks bottom bar visibility, navigation bar translucency and a theme style by checking the
 * destination id against fixed id lists. The navigate and start functions launch their target with
 * NEW_TASK and CLEAR_TASK, which replaces the whole task, and most of them also finish the caller.
 * Logout either runs the local logout at once or first opens an identity-provider logout URL in a
 * trusted web activity, and ends in startFlutterApp. The flags navigateToFlutter on PowerData and
 * shouldNavigateToFlutter on CustomTabsCallbackManager are shared state that these paths set.
 */
package com.galrator.portal.utils

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.browser.trusted.TrustedWebActivityIntentBuilder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.androidbrowserhelper.trusted.TwaLauncher
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.runOnScheduledThread
import com.galrator.common.runOnUiThread
import com.galrator.common.utils.AnalyticsUtils
import com.galrator.portal.FlutterIntegrationActivity
import com.galrator.portal.MainActivity
import com.galrator.portal.OnboardingActivity
import com.galrator.portal.R
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.service.UserType
import com.galrator.powerdata.repositories.LoginRepository
import com.galrator.powerdata.repositories.SingleSignOnType
import com.galrator.powerui.navigation.CustomTabsCallbackManager
import com.galrator.powerui.utils.Themes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

object NavigationUtils {

    /**
     * Destination ids that show the bottom navigation bar; every other destination hides it.
     */
    private val bottomNavigationFragments = listOf(
        R.id.dashboardFragment,
        R.id.classGridFragment,
        R.id.calendarFragment,
        R.id.scheduleFragment,
        R.id.schoolFragment,
        R.id.moreFragment,
        R.id.formFragment,
    )

    /**
     * Destination ids that get a translucent system navigation bar; all others get an opaque one.
     */
    private val transparentNavigationBarFragments = listOf(
        com.galrator.powerui.R.id.mobileTeamDetailsFragment,
    )

    /**
     * Destination ids that get the ONBOARDING style; this list is checked before the dark list, so
     * an id in both would still get ONBOARDING.
     */
    private val onboardingFragments = listOf(
        com.galrator.powerui.R.id.districtCodeFragment,
        com.galrator.powerui.R.id.authenticationFragment,
        com.galrator.powerui.R.id.samlFragment,
        com.galrator.powerui.R.id.onboarding_nav_graph,
    )

    private val darkThemeFragments = listOf<Int>()

    /**
     * A getter, so each use reads PowerData.instance again instead of holding a copy taken when
     * the object was created.
     */
    private val powerData: PowerData
        get() = PowerData.instance

    // Applies the theme and records a screen view on every destination change
    fun configureNavController(mainActivity: MainActivity, navController: NavController) {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            configureTheme(mainActivity, destination)
            AnalyticsUtils.recordScreenView(mainActivity, destination)
        }
    }

    private fun configureTheme(mainActivity: MainActivity, destination: NavDestination?) {
        // The listener's destination is nullable here, and a null one leaves the bars and theme
        // unchanged.
        if (destination == null) return

        // Safe calls are used below because findViewById returns null when the current layout has
        // no bottomNavigation view.
        val bottomNavigationView =
            mainActivity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        if (bottomNavigationFragments.contains(destination.id)) {
            bottomNavigationView?.visibility = View.VISIBLE
        } else {
            bottomNavigationView?.visibility = View.GONE
        }

        // The status bar is made translucent for every destination, unlike the navigation bar
        // below.
        Themes.setTranslucentStatusBar(mainActivity, true)

        if (transparentNavigationBarFragments.contains(destination.id)) {
            Themes.setTranslucentNavigationBar(mainActivity, true)
        } else {
            Themes.setTranslucentNavigationBar(mainActivity, false)
        }

        // While onCreate is still running, the lifecycle is INITIALIZED, so a destination set
        // during onCreate passes false here.
        val isParentActivity = mainActivity.lifecycle.currentState != Lifecycle.State.INITIALIZED

        if (onboardingFragments.contains(destination.id)) {
            Themes.setTheme(Themes.Style.ONBOARDING, mainActivity, isParentActivity)
        } else if (darkThemeFragments.contains(destination.id)) {
            Themes.setTheme(Themes.Style.DARK, mainActivity, isParentActivity)
        } else {
            Themes.setTheme(Themes.Style.LIGHT, mainActivity, isParentActivity)
        }

        // Asks the views to receive window insets again, because the bar translucency changes
        // above can change those insets.
        mainActivity.window.decorView.requestApplyInsets()
    }

    // Navigates to MainActivity in a new task and starts syncing students
    fun navigateOnAuthentication(activity: FragmentActivity) {
        // Old preferences are removed only when a migration is due, before the main screen starts.
        if (powerData.migrationRepository.shouldMigrate) {
            powerData.migrationRepository.removeOldPreferences()
        }
        activity.startActivity(
            Intent(activity, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        // The sync is started after the main activity launch has been requested, not before.
        powerData.studentRepository.sync()
        activity.finish()
    }

    // Navigates to OnboardingActivity, passing the district info along
    fun navigateOnDistrictInfo(activity: FragmentActivity, districtInfo: String?) {
        // Clears the flag that startFlutterApp sets to true.
        powerData.navigateToFlutter = false
        activity.startActivity(
            Intent(activity, OnboardingActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .apply {
                    // A null districtInfo is still put into the intent, under the same key.
                    putExtra("districtInfo", districtInfo)
                }
        )
    }

    // Navigates to OnboardingActivity after a failed migration
    fun navigateOnMigrateFail(activity: FragmentActivity) {
        activity.startActivity(
            Intent(activity, OnboardingActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        AnalyticsUtils.recordScreenView(activity, AnalyticsUtils.ScreenName.MigrationFailed.name)
        activity.finish()
    }

    // Log out and navigate to Flutter
    fun navigateOnLogout(activity: FragmentActivity) {
        val district = powerData.districtRepository.district
        // Example: a UNIFIED_CLASSROOM district with enabledParents true and a PARENT user gives
        // true; the same district with enabledStudents true, enabledParents false and a PARENT
        // user gives false; a null authConfig makes both flags fail their == true test.
        val shouldOpenBrowserForLogout = district?.singleSignOnType == SingleSignOnType.UNIFIED_CLASSROOM &&
                (
                        (
                                district.authConfig?.enabledParents == true &&
                                        UserType.PARENT == powerData.userType
                                ) ||
                                (
                                        district.authConfig?.enabledStudents == true &&
                                                UserType.STUDENT == powerData.userType
                                        )
                        )

        // The false case already covers a null district, and this extra check lets the compiler
        // treat district as non-null in the coroutine.
        if (!shouldOpenBrowserForLogout || district == null) {
            runLogout(activity)
            return
        }

        // Runs off the main thread because the OpenID configuration fetch goes through the
        // repository.
        GlobalScope.launch(Dispatchers.IO) {
            // Every failure becomes Result.Failure: a PowerError is kept as it is, while any other
            // Exception or Error is wrapped in a new PowerError.
            val result: Result<Uri> = try {
                val authConfig = district.authConfig
                    ?: throw LoginRepository.Error.MissingAuthConfig(activity.application)

                val openIdConfiguration =
                    when (val fetchResult =
                        powerData.singleSignOnRepository.fetchWellKnownOpenIdConfiguration(authConfig.idPUrl)) {
                        is Result.Success -> fetchResult.value
                        is Result.Failure -> throw fetchResult.error
                    }
                val logoutUrl = powerData.singleSignOnRepository.makeUcLogoutUrl(openIdConfiguration)
                Result.Success(Uri.parse(logoutUrl))
            } catch (e: PowerError) {
                Result.Failure(e)
            } catch (e: Exception) {
                Result.Failure(PowerError(e))
            } catch (e: Error) {
                Result.Failure(PowerError(e))
            }

            // When building the URL fails, the browser-side logout is skipped and only the local
            // logout runs on this path.
            val logoutUrl = when (result) {
                is Result.Success -> result.value
                is Result.Failure -> null
            }

            if (logoutUrl == null) {
                runLogout(activity)
                return@launch
            }

            // The trusted web activity is built and launched on the UI thread, while the URL is
            // built on the IO dispatcher.
            runOnUiThread {
                val builder = TrustedWebActivityIntentBuilder(logoutUrl)
                val twaLauncher = TwaLauncher(activity)
                // Once the launcher's completion callback runs, the local logout is scheduled 10
                // seconds later instead of running at once.
                twaLauncher.launch(builder, null, null) {
                    runOnScheduledThread(
                        { runLogout(activity) },
                        10L,
                        TimeUnit.SECONDS
                    )
                }
            }
        }
    }

    private fun runLogout(activity: FragmentActivity) {
        // The Flutter flag and the activity switch happen only inside the logout completion
        // callback.
        powerData.loginRepository.logout {
            CustomTabsCallbackManager.shouldNavigateToFlutter = true
            startFlutterApp(activity)
        }
    }

    /**
     * A sync error sends the user back to onboarding in a new task.
     */
    fun navigateOnSyncError(activity: FragmentActivity) {
        startOnboardingActivity(activity)
    }

    /**
     * Sets navigateToFlutter before posting to the UI thread, so callers on background threads,
     * such as runLogout, can use it.
     */
    fun startFlutterApp(activity: FragmentActivity) {
        powerData.navigateToFlutter = true
        runOnUiThread {
            activity.startActivity(
                Intent(activity, FlutterIntegrationActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        }
    }

    private fun startOnboardingActivity(activity: FragmentActivity) {
        runOnUiThread {
            activity.startActivity(
                Intent(activity, OnboardingActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            activity.finish()
        }
    }
}
