package com.galrator.common.utils

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import com.galrator.common.DebounceExecutor
import com.galrator.common.extensions.accessibilityManager

/**
 * An object that provides helper methods when dealing with accessibility events
 */
@Suppress("PrivateApi", "BlockingMethodInNonBlockingContext")
object AccessibilityUtils {
    /**
     * Announcements close together are debounced, so only some of them may be sent.
     */
    private val announcementDebounceExecutor = DebounceExecutor(1L)

    /**
     * Sends an announcement event that accessibility services will read
     *
     * @param context the context to get [AccessibilityManager] from
     * @param text the text to be read out
     */
    fun announce(context: Context?, text: String?) {
        context ?: return
        text ?: return
        val manager = context.accessibilityManager

        // Sending an event while accessibility is off is skipped, so no announcement is made.
        if (manager.isEnabled.not()) {
            return
        }
        // The event type is set through reflection on the private field
        try {
            // Any reflection failure is caught below and only printed, so the announcement is
            // quietly dropped.
            val ev = AccessibilityEvent::class.java.getDeclaredConstructor().newInstance()
            val field = AccessibilityEvent::class.java.getDeclaredField("mEventType")
            field.isAccessible = true
            field.setInt(ev, AccessibilityEvent.TYPE_ANNOUNCEMENT)
            ev.text.add(text)
            ev.isEnabled = true
            ev.className = this.javaClass.name
            ev.packageName = context.packageName
            announcementDebounceExecutor.execute {
                manager.sendAccessibilityEvent(ev)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * @return `true` if TalkBack is enabled otherwise `false`
     */
    fun isTalkbackEnabled(context: Context?): Boolean {
        // Touch exploration is used as the sign of TalkBack; a null context gives false.
        return context?.accessibilityManager?.isTouchExplorationEnabled ?: false
    }

    /**
     * Makes the string more talkback friendly
     * Example: 10000-9999-1111-444
     *
     * 1.Puts a space between consecutive digits
     * 2.Replaces a dash that follows a digit with a space
     */
    fun toTalkBackString(string: String): String {
        val sb = StringBuilder()
        // Starting from a space means a leading dash is kept and the first digit gets no space
        // before it.
        var prevChar = ' '
        for (char in string) {
            if (char.isDigit()) {
                if (prevChar.isDigit()) {
                    sb.append(' ')
                }
                sb.append(char)
            } else if (char == '-') {
                if (prevChar.isDigit()) {
                    sb.append(' ')
                } else {
                    sb.append(char)
                }
            } else {
                sb.append(char)
            }
            prevChar = char
        }
        return sb.toString()
    }

}
