/*
 * Re-exposes the repository's current-student LiveData so a screen can observe the selected
 * student, which may be null.
 */
package com.galrator.portal.ui.custom

import androidx.lifecycle.LiveData
import com.galrator.powerdata.models.Student
import com.galrator.powerui.viewmodels.BaseViewModel

class CustomViewModel : BaseViewModel() {

    val currentStudentLiveData: LiveData<Student?> = powerData.studentRepository.currentStudentLiveData
}
