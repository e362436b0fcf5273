/*
 * Gives every subclass view model the PowerData instance through powerData.
 */
package com.galrator.powerui.viewmodels

import androidx.lifecycle.ViewModel

import com.galrator.powerdata.PowerData

open class BaseViewModel : ViewModel() {
	val powerData: PowerData
		get() = PowerData.instance
}
