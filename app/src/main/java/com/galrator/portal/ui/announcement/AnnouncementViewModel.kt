/*
 * Exposes the current student's announcement whose guid matches the constructor argument,
 * recomputed whenever the student changes.
 */
package com.galrator.portal.ui.announcement

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.galrator.powerdata.models.Announcement
import com.galrator.powerui.viewmodels.BaseViewModel

class AnnouncementViewModel(announcementGuid: String) : BaseViewModel() {

    /**
     * Emits null when no student is loaded or no guid matches.
     */
    val announcementLiveData: LiveData<Announcement?> = powerData.studentRepository.currentStudentLiveData
        .map { student ->
            student?.announcements?.firstOrNull { it.guid == announcementGuid }
        }
}
