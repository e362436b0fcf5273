/*
 * Exposes the current student, term labels and sections from PowerData repositories as LiveData
 * for a class grid. It turns a section click into a one-shot UI event carrying the view, the
 * section, its term and a classification. When no classifier is available, the classification is
 * OTHER.
 */
package com.galrator.powerui.viewmodels

import android.view.View

import com.galrator.powerdata.models.Section
import com.galrator.powerdata.models.Term
import com.galrator.powerdata.tensorflow.SectionClassificationResult
import com.galrator.powerdata.tensorflow.SectionClassifier
import com.galrator.powerui.adapters.base.ClickData
import com.galrator.powerui.utils.SectionClick
import com.galrator.powerui.utils.UiEventLiveData

import timber.log.Timber

class ClassGridViewModel : BaseViewModel() {
    val currentStudentLiveData = powerData.studentRepository.currentStudentLiveData
    val termLabelsLiveData = powerData.termRepository.currentStudentTermLabels
    val sectionsLiveData = powerData.sectionRepository.sectionsLiveData
    val sectionClickLiveData = UiEventLiveData<ClickData<SectionClick>>()

    /**
     * Read once when the view model is created, so a classifier that is null at that moment makes
     * every click fall back to OTHER.
     */
    private val sectionClassifier: SectionClassifier? = powerData.sectionRepository
        .sectionClassifier

    fun onClickSection(view: View, section: Section, term: Term?) {
        // A click without a term emits no event and is only logged.
        if (term != null) {
            // A null section name is classified as an empty string.
            val classification = sectionClassifier?.classifySection(section.name ?: "")
                ?: SectionClassificationResult(SectionClassifier.Classification.OTHER)
            val sectionClick = SectionClick(section, term, classification)
            val clickData = ClickData(view, sectionClick)
            sectionClickLiveData.trigger(clickData)
        } else {
            Timber.d("Clicked section without a valid term!")
        }
    }
}
