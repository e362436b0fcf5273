/*
 * Renders the first activity the launcher opens into a bitmap and saves it as a PNG file. NATIVE
 * graphics mode makes Robolectric draw real pixels, and visible() attaches the window so the decor
 * view has a laid-out size before the bitmap is made.
 */
package com.galrator.portal

import android.graphics.Bitmap
import android.graphics.Canvas
import com.galrator.portal.PortalTestSupport.launcherIntent
import com.galrator.portal.PortalTestSupport.startNext
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app from the manifest's launcher and writes the screen it shows as a PNG
 * (-Dportal.screen=path in the test JVM's options, else target/start-screen.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreenTest {

    @Test
    fun launcherShowsItsFirstScreen() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
        val shown = startNext(launcher).visible().get()
        val view = shown.window.decorView
        // The bitmap takes the decor view's size; a zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty("portal.screen") ?: "target/start-screen.png")
        // Creates the output folder first; a relative path resolves against the test's working
        // directory.
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(file.length() > 0)
    }
}
