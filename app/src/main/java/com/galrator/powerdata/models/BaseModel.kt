/*
 * Lets model subclasses reach the PowerData singleton and its current student; both getters fetch
 * again on every read.
 */
package com.galrator.powerdata.models

import com.galrator.powerdata.PowerData

abstract class BaseModel {

    companion object {

        internal val powerData: PowerData
            get() = PowerData.getInstance()

        internal val currentStudent: Student?
            get() = powerData.studentRepository.currentStudent

    }

}
