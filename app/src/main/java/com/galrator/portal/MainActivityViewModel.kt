/*
 * Exposes the shared student repository's live student list and current student to MainActivity,
 * and setAndSync selects a student by GUID and then syncs that student.
 */
package com.galrator.portal

import androidx.lifecycle.LiveData
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.repositories.StudentRepository
import com.galrator.powerui.viewmodels.BaseViewModel

class MainActivityViewModel : BaseViewModel() {
    val studentsLiveData: LiveData<List<Student>> = powerData.studentRepository.studentsLiveData
    val currentStudentLiveData: LiveData<Student?> = powerData.studentRepository.currentStudentLiveData
    val students: List<Student>
        get() = powerData.studentRepository.students

    fun setAndSync(studentGuid: String): StudentRepository {
        val studentRepository = powerData.studentRepository
        // The GUID is set before sync runs, so the repository already holds the new selection
        // while syncing.
        studentRepository.currentStudentGuid = studentGuid
        studentRepository.sync(studentGuid)
        return studentRepository
    }
}
