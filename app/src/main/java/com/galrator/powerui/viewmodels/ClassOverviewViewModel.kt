/*
 * Backs a class overview screen with term labels and per-term sections from the term sections
 * repository. The selected term label is stored in that repository rather than in the view model.
 * Helpers give a section's new-item count and its classification, and check whether a label is the
 * school's current scheduling term.
 */
package com.galrator.powerui.viewmodels

import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerdata.tensorflow.SectionClassifier
import com.galrator.powerui.adapters.base.ClickData
import com.galrator.powerui.utils.SectionClick
import com.galrator.powerui.utils.UiEventLiveData

class ClassOverviewViewModel : BaseViewModel() {
	val termLabelsLiveData = powerData.termSectionsRepository.termLabels
	val termSectionsLiveData = powerData.termSectionsRepository.termSectionsLiveData
	val sectionClickLiveData = UiEventLiveData<ClickData<SectionClick>>()

	var selectedTermLabel: String?
		get() = powerData.termSectionsRepository.selectedTermLabel
		set(value) { powerData.termSectionsRepository.selectedTermLabel = value }

	/**
	 * Adds new assignments and new attendance marks, so 2 and 1 give 3.
	 */
	fun getNewCount(sectionGuid: String): Int {
        return powerData.itemStateRepository.newAssignmentCount(sectionGuid) +
            powerData.itemStateRepository.newAttendanceMarkCount(sectionGuid)
	}

	fun classifySection(sectionName: String?): SectionClassificationResult {
		// Looked up on every call, unlike the grid view model, which reads the classifier once.
		val sectionClassifier = powerData.sectionRepository.sectionClassifier
		return sectionClassifier?.classifySection(sectionName ?: "")
				?: SectionClassificationResult(SectionClassifier.Classification.OTHER)
	}

	fun isCurrentSchedulingTerm(label: String?): Boolean {
		if (label == null)
			return false
		// A missing student, school or term gives null, which never equals the non-null label, so
		// the result is false.
		val schoolCurrentSchedulingTermLabel = powerData.studentRepository.currentStudent?.school?.currentSchedulingTerm?.abbreviation
		return (label == schoolCurrentSchedulingTermLabel)
	}
}
