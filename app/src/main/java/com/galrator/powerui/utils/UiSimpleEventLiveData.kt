/*
 * Fires payload-less events by triggering the parent class with Unit.
 */
package com.galrator.powerui.utils

class UiSimpleEventLiveData : UiEventLiveData<Unit>() {
    fun trigger() = trigger(Unit)
}
