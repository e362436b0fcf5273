package com.galrator.portal

import android.os.Bundle
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine

/**
 * FlutterIntegrationActivity.kt
 *
 * This activity extends FlutterFragmentActivity to provide Flutter integration within the app.
 * It manages the initialization and lifecycle of the Flutter engine and handles communication
 * between Android and Flutter.
*/
class FlutterIntegrationActivity : FlutterFragmentActivity() {

    companion object {
        // Cached engine ID, also used as the method channel ID for communication between Android and Flutter
        private const val ENGINE_ID = "FlutterMethodChannel"
    }

    /**
     * Standard Activity lifecycle method.
     * Initializes the Flutter engine if it hasn't been cached yet and sets up the Flutter view.
     * @param savedInstanceState Bundle containing the activity's previously saved state
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Initialize cached engine
        if (FlutterIntegration.getCacheEngineInstance() == null) {
            FlutterIntegration.initialize(application)
        }

        super.onCreate(savedInstanceState)

        // Launch Flutter
        setupAndLaunchFlutter()
    }

    /**
     * Sets up the Flutter engine and initializes method channel callbacks.
     */
    private fun setupAndLaunchFlutter() {
        FlutterIntegration.getCacheEngineInstance().also {
            it?.let { flutterEngine ->
                initializeFlutter(flutterEngine)
            }
        }
    }

    private fun initializeFlutter(flutterEngine: FlutterEngine) {
        // A new instance on each creation; the channel itself is shared, so the latest activity's
        // handler replaces the earlier one.
        val powerFlutterHandler = FlutterIntegration(application)
        powerFlutterHandler.methodChannelCallBack(
            powerFlutterHandler.initializeMethodChannel(flutterEngine, ENGINE_ID),
            this
        )
    }


    /**
     * Returns the ID of the cached Flutter engine to be used by this activity.
     * @return String representing the engine ID
    */
    override fun getCachedEngineId(): String {
        return ENGINE_ID
    }

}
