package com.galrator.portal.ui.assignment

import androidx.lifecycle.LiveData
import com.galrator.powerdata.models.Assignment
import com.galrator.powerui.viewmodels.BaseViewModel

/**
 * The guid is fixed for the life of this model; another assignment needs a new instance.
 */
class AssignmentViewModel(assignmentGuid: String) : BaseViewModel() {

    /**
     * Built once at construction for the given guid. The value may be null, so observers must
     * handle a missing assignment.
     */
    val assignmentLiveData: LiveData<Assignment?> =
        powerData.assignmentRepository.makeAssignmentLiveData(assignmentGuid)
}
