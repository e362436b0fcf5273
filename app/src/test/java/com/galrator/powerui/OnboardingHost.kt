package com.galrator.powerui

import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.galrator.portal.FlutterIntegration
import com.galrator.portal.LauncherActivity
import com.galrator.portal.OnboardingActivity
import com.galrator.portal.PortalTestSupport
import com.galrator.powerdata.PowerData
import com.galrator.powerui.fragments.FullScreenDialogFragment
import com.galrator.powerui.ui.onboarding.authentication.AuthenticationFragment
import com.galrator.powerui.views.DistrictCodeInput
import com.galrator.stubs.facade.FacadeData
import com.galrator.stubs.facade.FacadeServer
import com.galrator.stubs.sis.DistrictServer
import java.net.BindException
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.nio.file.Paths
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The app's OnboardingActivity, started with the intent the launcher sends when there is no
 * session (no district info), with the data layer that TestPortalApplication made pointed
 * through the debug screen's facade setting at the facade stand-in, whose district GRVW names
 * the district server stand-in (over https when asked: the app signs in to secure servers only).
 */
class OnboardingHost(https: Boolean = false) : AutoCloseable {
    val application: Application = RuntimeEnvironment.getApplication()
    val districtServer = DistrictServer(tls = if (https) serverTls() else null).start()
    private val facade: FacadeServer
    val powerData: PowerData
    /**
     * The device is online: the connectivity probe's host (the hosts file maps it to this machine)
     * answers on 443 (null when something here answers there already).
     */
    private val internet = try { ServerSocket(443, 50, InetAddress.getLoopbackAddress()) } catch (e: BindException) { null }

    init {
        val port = districtServer.url.removeSuffix("/").substringAfterLast(':')
        // Binding port 0 yields a free port, which is released here and bound again by the facade
        // server.
        val facadePort = ServerSocket(0).use { it.localPort }
        // Both replacements need the resource's exact text, spacing included. If no match is
        // found, the string comes back unchanged and the district keeps its original server
        // address.
        val dataText = FacadeData::class.java.getResourceAsStream("/facade/facade-data.json")!!
            .readBytes().decodeToString()
            .replace("\"portNumber\": 8080, \"serverAddress\": \"sis.greenview.example\", \"sslEnabled\": false", "\"portNumber\": $port, \"serverAddress\": \"127.0.0.1\", \"sslEnabled\": $https")
            .replace("localhost:8081", "localhost:$facadePort")
        // FacadeData.load reads from a path, so the edited data goes to a temp file.
        val dataFile = Files.createTempFile("facade-data", ".json")
        Files.writeString(dataFile, dataText)
        facade = FacadeServer(facadePort, FacadeData.load(dataFile)).start()
        // Over https the JVM trusts the stand-in's own certificate; the data layer's clients are
        // made again so that they take it.
        powerData = if (https) PowerData.initializeForTest(application) else PowerData.getInstance()
        powerData.debug.debugEnabled = true
        powerData.debug.facadeServerUrl = "http://127.0.0.1:$facadePort/"
    }

    /** LauncherActivity's intent for onboarding; its districtInfo extra is null without a payload. */
    private var launchIntent = Intent(application, OnboardingActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtra("districtInfo", null as String?)

    /**
     * The onboarding starts as the Flutter app starts it instead: the launcher opens the Flutter
     * host, Dart calls "nativeApp" with [arguments], and the intent that the host sends starts it.
     */
    fun fromFlutterHost(arguments: Map<String, Any?>) = apply {
        // The activity controller is lazy and reads launchIntent on first use. This has to run
        // before anything touches activity, or the replaced intent is never used.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, PortalTestSupport.launcherIntent()).setup().get()
        val flutterHost = PortalTestSupport.startNext(launcher).get()
        // Fails here if the launcher and Flutter host did not leave a cached engine.
        FlutterIntegration.getCacheEngineInstance()!!.dartExecutor.callFromDart("FlutterMethodChannel", "nativeApp", arguments, null)
        idle()
        // Reading nextStartedActivity consumes it from the Flutter host's queue.
        launchIntent = shadowOf(flutterHost).nextStartedActivity
    }

    /**
     * Lazy, so a test can change the network or launchIntent before the activity exists. setup()
     * runs create, start and resume, and idle() then runs the work they posted.
     */
    private val controller = lazy { Robolectric.buildActivity(OnboardingActivity::class.java, launchIntent).setup().also { idle() } }

    val activity: OnboardingActivity
        get() = controller.value.get()

    val navHost: NavHostFragment
        get() = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment

    val currentFragment: Fragment?
        get() = navHost.childFragmentManager.primaryNavigationFragment

    /** Types [code] on the district code screen and continues, up to the sign-in screen. */
    fun signInScreen(code: String = "GRVW"): AuthenticationFragment {
        // Only valid while the district code screen is current. The idle() call lets the input
        // react to the text before continue is pressed.
        val view = currentFragment!!.requireView()
        view.findViewById<DistrictCodeInput>(R.id.districtCodeInput).setText(code)
        idle()
        view.findViewById<View>(R.id.continueButton).performClick()
        waitFor("the sign-in screen") { currentFragment is AuthenticationFragment }
        return currentFragment as AuthenticationFragment
    }

    /**
     * Hands [intent] to the app as the system does: to the activity that the manifest resolves
     * it to, the running onboarding (single task) taking it as a new intent.
     */
    fun deliver(intent: Intent) {
        // Checks that the manifest routes the intent here as single task. Only then is newIntent()
        // the same thing the system would do.
        val target = application.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo
        assertEquals(OnboardingActivity::class.java.name, target?.name)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target!!.launchMode)
        controller.value.newIntent(intent)
        idle()
    }

    /** The full-screen dialog showing now, and its content. */
    fun dialogContent(): Fragment? = allFragments().filterIsInstance<FullScreenDialogFragment>()
        .firstOrNull { it.isAdded }?.childFragmentManager?.findFragmentById(R.id.dialogContent)

    /** Presses the full-screen dialog's confirm action. */
    fun confirmDialog() {
        // Throws if no full-screen dialog is added.
        val dialog = allFragments().filterIsInstance<FullScreenDialogFragment>().first { it.isAdded }
        val menu = dialog.requireView().findViewById<Toolbar>(R.id.internalToolbar).menu
        // The confirm action is taken to be the toolbar menu's first item.
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        idle()
    }

    /** Title and message of the alert dialog shown last (null before any). */
    fun alertText(): Pair<String?, String?>? {
        // Null also when the latest dialog is not an AppCompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        return dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() to
            dialog.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /** Presses OK (or [button]) on the alert dialog shown last. */
    fun dismissAlert(button: Int = DialogInterface.BUTTON_POSITIVE) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        idle()
    }

    fun allFragments(): List<Fragment> {
        // Depth first, each fragment before its children, so dialogs and sheets outside the nav
        // host are included.
        fun walk(manager: FragmentManager): List<Fragment> =
            manager.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(activity.supportFragmentManager)
    }

    /** Runs the main looper until [done] holds, while the stand-ins answer on their threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        // A 20-second limit for the whole wait.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            // The message carries any alert shown, so an error the app raised shows up in the
            // timeout.
            assertTrue("Timed out waiting for $what (alert shown: ${alertText()})", System.currentTimeMillis() < end)
            // A real sleep, so the servers' threads get time to answer.
            Thread.sleep(20)
            // The main looper's clock moves on with the wait, so delayed work (debounces) runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Runs only the tasks due now. Delayed tasks wait for waitFor(), which moves the clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    override fun close() {
        // Dialogs keeps the dialog it showed last and shows no other while that one shows: the
        // screen is left as a user leaves it, with its dialogs closed.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        // Accessing controller.value when it was never used would build the activity just to tear
        // it down.
        if (controller.isInitialized()) controller.value.pause().stop().destroy()
        idle()
        facade.stop()
        districtServer.stop()
        internet?.close()
        // These properties are JVM-wide. Clearing them keeps a later test from trusting this
        // test's temp key store.
        TRUST_PROPERTIES.forEach { System.clearProperty(it) }
    }

    private companion object {
        const val PASSWORD = "stand-in"
        val TRUST_PROPERTIES = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType")

        /** A key for localhost made with the JDK's keytool, served by the stand-in and trusted here. */
        fun serverTls(): SSLContext {
            val file = Files.createTempDirectory("district-tls").resolve("server.p12")
            // keytool is taken from the JDK running the tests.
            val keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString()
            val made = ProcessBuilder(keytool, "-genkeypair", "-alias", "district", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start()
            // On a nonzero exit, keytool's output becomes the failure message.
            assertEquals(made.inputStream.readBytes().decodeToString(), 0, made.waitFor())
            // The server's own PKCS12 file doubles as the JVM trust store, so its self-signed
            // certificate is trusted.
            TRUST_PROPERTIES.zip(listOf(file.toString(), PASSWORD, "PKCS12")).forEach { (key, value) -> System.setProperty(key, value) }
            val keyStore = KeyStore.getInstance("PKCS12").apply { Files.newInputStream(file).use { load(it, PASSWORD.toCharArray()) } }
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD.toCharArray()) }
            // No trust managers: the server does not check client certificates.
            return SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) }
        }
    }
}
