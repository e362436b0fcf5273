/*
 * Exposes the student repository's current-student LiveData, whose value may be null, to observers
 * of this view model.
 */
package com.galrator.portal.ui.forms

import androidx.lifecycle.LiveData
import com.galrator.powerdata.models.Student
import com.galrator.powerui.viewmodels.BaseViewModel

class FormsViewModel : BaseViewModel() {
    val currentStudentLiveData: LiveData<Student?> = powerData.studentRepository.currentStudentLiveData
}
