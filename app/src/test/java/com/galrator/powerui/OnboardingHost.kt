package com.galrator.powerui

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import com.galrator.powerdata.PowerData
import com.galrator.powerui.fragments.FullScreenDialogFragment
import com.galrator.powerui.navigation.ChromeNavHostFragment
import com.galrator.powerui.ui.onboarding.authentication.AuthenticationFragment
import com.galrator.powerui.views.DistrictCodeInput
import com.galrator.powerui.ui.onboarding.OnboardingViewModel
import com.galrator.powerui.viewmodels.ErrorStateViewModel
import com.galrator.stubs.AndroidKeyStoreProvider
import com.galrator.stubs.facade.FacadeData
import com.galrator.stubs.facade.FacadeServer
import com.galrator.stubs.sis.DistrictServer
import java.nio.file.Files
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The onboarding flow as an activity hosts it (the portal's OnboardingActivity is not in the
 * build yet): a ChromeNavHostFragment with onboarding_nav_graph, PowerData pointed through the
 * debug screen's facade setting at the facade stand-in, whose district GRVW names the district
 * server stand-in.
 */
class OnboardingHost : AutoCloseable {
    val application: Application = RuntimeEnvironment.getApplication()
    val districtServer = DistrictServer().start()
    private val facade: FacadeServer
    val powerData: PowerData

    init {
        AndroidKeyStoreProvider.install()
        val port = districtServer.url.removeSuffix("/").substringAfterLast(':')
        val dataText = FacadeData::class.java.getResourceAsStream("/facade/facade-data.json")!!
            .readBytes().decodeToString()
            .replace("\"portNumber\": 8080, \"serverAddress\": \"localhost\"", "\"portNumber\": $port, \"serverAddress\": \"127.0.0.1\"")
        val dataFile = Files.createTempFile("facade-data", ".json")
        Files.writeString(dataFile, dataText)
        facade = FacadeServer(0, FacadeData.load(dataFile)).start()
        powerData = PowerData.initializeForTest(application)
        powerData.debug.debugEnabled = true
        powerData.debug.facadeServerUrl = "http://127.0.0.1:${facade.port()}/"
    }

    val activity: AppCompatActivity by lazy {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_GalraTor_Onboarding)
        controller.setup().get().also {
            // What the onboarding activity does for the view models its fragments share.
            ViewModelProviders.of(it).get(ErrorStateViewModel::class.java).initialize(application)
            ViewModelProviders.of(it).get(OnboardingViewModel::class.java).application = application
        }
    }

    val navHost: NavHostFragment by lazy {
        val host = ChromeNavHostFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(R.navigation.onboarding_nav_graph)
        idle()
        host
    }

    val currentFragment: Fragment?
        get() = navHost.childFragmentManager.primaryNavigationFragment

    /** Types [code] on the district code screen and continues, up to the sign-in screen. */
    fun signInScreen(code: String = "GRVW"): AuthenticationFragment {
        val view = currentFragment!!.requireView()
        view.findViewById<DistrictCodeInput>(R.id.districtCodeInput).setText(code)
        idle()
        view.findViewById<View>(R.id.continueButton).performClick()
        waitFor("the sign-in screen") { currentFragment is AuthenticationFragment }
        return currentFragment as AuthenticationFragment
    }

    /** The full-screen dialog showing now, and its content. */
    fun dialogContent(): Fragment? = allFragments().filterIsInstance<FullScreenDialogFragment>()
        .firstOrNull { it.isAdded }?.childFragmentManager?.findFragmentById(R.id.dialogContent)

    /** Presses the full-screen dialog's confirm action. */
    fun confirmDialog() {
        val dialog = allFragments().filterIsInstance<FullScreenDialogFragment>().first { it.isAdded }
        val menu = dialog.requireView().findViewById<Toolbar>(R.id.internalToolbar).menu
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        idle()
    }

    fun allFragments(): List<Fragment> {
        fun walk(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(activity.supportFragmentManager)
    }

    /** Runs the main looper until [done] holds, while the stand-ins answer on their threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("Timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(20)
            // The main looper's clock moves on with the wait, so delayed work (debounces) runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    override fun close() {
        facade.stop()
        districtServer.stop()
    }
}
