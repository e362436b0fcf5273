/*
 * Merges three Boolean LiveData sources into one array, ordered gpa, meal balance, fees, and
 * publishes it only once all three are non-null. Each source emission writes an observable
 * property whose setter reruns postUpdate.
 */
package com.galrator.portal.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlin.properties.Delegates

class DashboardPreferencesLiveData(
    gpaLiveData : LiveData<Boolean>,
    mealBalanceLiveData : LiveData<Boolean>,
    feesLiveData : LiveData<Boolean>
)
    : MediatorLiveData<Array<Boolean>>() {
        private var gpa : Boolean? by Delegates.observable(gpaLiveData.value) {_, _, _ -> postUpdate()}
        private var mealBalance : Boolean? by Delegates.observable(mealBalanceLiveData.value) {_, _, _ -> postUpdate()}
        private var fees : Boolean? by Delegates.observable(feesLiveData.value) {_, _, _ -> postUpdate()}

        init {
            this.addSource(gpaLiveData) {source -> gpa = source }
            this.addSource(mealBalanceLiveData) {source -> mealBalance = source }
            this.addSource(feesLiveData) {source -> fees = source }
        }

        /**
         * Seed values never call this; only source emissions do. postValue delivers on the main
         * thread, so rapid writes may coalesce into one update.
         */
        private fun postUpdate() {
            val gpa = gpa ?: return
            val mealBalance = mealBalance ?: return
            val fees = fees ?: return

            postValue(arrayOf(gpa, mealBalance, fees))
        }
    }
