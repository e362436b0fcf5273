package com.galrator.portal

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.galrator.common.Result
import com.galrator.powerdata.PowerData
import com.galrator.stubs.sis.DistrictServer
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app as the device starts it: the manifest's launcher, then each activity that one starts. */
object PortalTestSupport {
    /**
     * Getters, read again on each use rather than captured once.
     */
    val application: Application get() = RuntimeEnvironment.getApplication()
    val powerData: PowerData get() = PowerData.getInstance()

    /** The MAIN/LAUNCHER intent that the manifest declares, as the home screen sends it. */
    fun launcherIntent(): Intent {
        // Granted before the launch, so the app runs as on a device where notifications are
        // allowed.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Fails when the manifest declares no launcher activity.
        return application.packageManager.getLaunchIntentForPackage(application.packageName)!!
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds, at most [seconds]. */
    fun waitFor(seconds: Long = 30, done: () -> Boolean) {
        // Counted in steps: the clock that code under Robolectric reads stands still.
        var steps = seconds * 50
        var met = done()
        // done() is checked once before any wait. The default 30 s gives 1500 steps of 20 ms.
        while (!met && steps-- > 0) {
            idle()
            // Gives background threads real time to post their results.
            Thread.sleep(20)
            met = done()
        }
        assertTrue("waited $seconds s", met)
    }

    /** The activity that [from] asked to start, now started itself. */
    fun startNext(from: Activity): ActivityController<out Activity> {
        var next: Intent? = null
        // nextStartedActivity hands out each intent once, so it is kept as soon as it is seen.
        waitFor { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(next!!.component!!.className) as Class<out Activity>
        // Builds the class that the intent names, with that intent, and takes it through resume.
        return Robolectric.buildActivity(cls, next).setup()
    }

    /** Signs in on the district server stand-in by its address, as a user who typed it would. */
    fun signIn(server: DistrictServer, username: String = "parent", password: String = "Portal#2026") {
        powerData.webServiceManager.facadeServerURL = server.url
        // Both the facade URL and the SIS URL point at the district server.
        powerData.loginRepository.sisServerURL = URL(server.url)
        val done = CountDownLatch(1)
        var result: Result<Boolean>? = null
        powerData.loginRepository.login(username, password) { result = it; done.countDown() }
        // A login that has not answered within 60 s fails the test.
        assertTrue(done.await(60, TimeUnit.SECONDS))
        // A failed result fails the cast; a success must hold true.
        assertTrue((result as Result.Success).value)
    }

    fun syncAll() {
        powerData.studentRepository.syncAll()
        // The sync runs through the queue, so this waits until the queue stops processing.
        waitFor(60) { !powerData.syncQueue.isProcessing }
    }

    /**
     * Signs in on [server] as the onboarding does (credentials stored first), syncs, and starts the
     * app from its launcher: the main tabs it opens.
     */
    fun startSignedIn(server: DistrictServer): MainActivity {
        // Credentials are stored before signing in, as the onboarding does.
        powerData.loginRepository.saveCredentials("parent", "Portal#2026")
        signIn(server)
        syncAll()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
        val main = startNext(launcher).get() as MainActivity
        idle()
        return main
    }
}
