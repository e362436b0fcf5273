/*
 * Opens the debug screen through repeated pokes: once debug mode is on, each poke opens
 * DebugActivity, and otherwise from the tenth poke on each poke asks for a password that turns
 * debug mode on.
 */
package com.galrator.powerui.utils

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import com.galrator.powerdata.PowerData
import com.galrator.powerui.ui.debug.DebugActivity

object HoneyBadger {

    internal val powerData: PowerData
        get() = PowerData.getInstance()

    /**
     * Counts only pokes made while debug is off and is never reset, so every poke after the tenth
     * shows the dialog.
     */
    private var pokeCount = 0

    fun poke(activity: FragmentActivity?) {
        if (activity == null) return

        if (powerData.debug.debugEnabled) {
            activity.startActivity(Intent(activity, DebugActivity::class.java))
        } else if (++pokeCount >= 10) {
            Dialogs.display(activity, "What's the password?") {
                // Any other entry returns without changing the debug state.
                if (it != "honeybadger") return@display

                powerData.debug.debugEnabled = true
                activity.startActivity(Intent(activity, DebugActivity::class.java))
            }
        }
    }
}
