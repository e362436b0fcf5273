/*
 * Hosts DebugFragment in an activity whose toolbar is installed as the action bar and titled
 * "Debug".
 */
package com.galrator.powerui.ui.debug

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.galrator.powerui.R

class DebugActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, DebugFragment())
            .commit()
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        title = "Debug"
    }

    /**
     * The press first goes through the dispatcher so any registered callbacks run. finish then
     * closes the activity whether or not a callback consumed the press.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        finish()
    }
}
