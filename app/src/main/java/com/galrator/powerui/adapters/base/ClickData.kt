/*
 * Pairs a clicked view with the list item it shows.
 */
package com.galrator.powerui.adapters.base

import android.view.View

data class ClickData<out T>(val view: View, val item: T)
