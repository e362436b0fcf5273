/*
 * Exposes the repository's current student, which may be null, for the school screen to observe.
 */
package com.galrator.portal.ui.school

import androidx.lifecycle.LiveData

import com.galrator.powerdata.models.Student
import com.galrator.powerui.viewmodels.BaseViewModel

class SchoolViewModel : BaseViewModel() {

    val currentStudentLiveData: LiveData<Student?> = powerData.studentRepository.currentStudentLiveData
}
