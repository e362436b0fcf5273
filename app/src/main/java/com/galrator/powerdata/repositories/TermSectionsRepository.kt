/*
 * Builds the term picker and the list of sections for the current student as RxJava streams, and
 * exposes them as LiveData. termLabelSubject holds the shared state. The label stream fills it
 * with a default term whenever the held label is missing or no longer offered, and callers change
 * it through selectedTermLabel. Each new label or student is moved to the io scheduler and
 * resolved to a scheduling term from the local database. The result is the student's sections,
 * each paired with its term. Both streams replay their latest value to later observers and start
 * only on the first subscription.
 */
package com.galrator.powerdata.repositories

import androidx.lifecycle.LiveData
import com.galrator.common.Result
import com.galrator.common.extensions.Dates
import com.galrator.common.extensions.toLiveData
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.SchedulingTerm
import com.galrator.powerdata.models.Section
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.Term
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.abs

class TermSectionsRepository(powerData: PowerData) : BaseRepository(powerData) {

    /**
     * zipWith pairs the n-th label list with the n-th student result, so each waits for the other.
     * termLabelSubject is declared below, but the lambda reads it only when an emission arrives,
     * and autoConnect holds that off until something subscribes.
     */
    private val termLabelsObservable: Observable<List<String>> =
        powerData
            .termRepository
            .schedulingTermLabelsObservable
            .zipWith(
                powerData.studentRepository.currentStudentObservable
            )
            .doOnNext {
                val (labels, result) = it
                val (student, _) = result
                val currentLabel = termLabelSubject.value

                // An empty or stale selection is replaced by the default. When no default exists,
                // the empty string is emitted, and the next label list treats it as unset again.
                if (currentLabel.isNullOrEmpty() || !labels.contains(currentLabel)) {
                    val defaultSchedulingTerm = getDefaultSchedulingTerm(student) ?: ""

                    termLabelSubject.onNext(defaultSchedulingTerm)
                }
            }
            .map { it.first }
            .replay(1)
            .autoConnect()

    private val termLabelSubject: BehaviorSubject<String> = BehaviorSubject.create()

    var selectedTermLabel: String?
        get() = termLabelSubject.value
        set(value) {
            val oldValue = termLabelSubject.value

            // Equal values are dropped so that subscribers are not re-run. A null value is ignored
            // rather than clearing the selection.
            if (oldValue == value) return

            value?.let { termLabelSubject.onNext(it) }
        }

    private val termSectionsObservable: Observable<List<Pair<Section, Term?>>> =
        Observables.combineLatest(
            termLabelSubject,
            powerData.studentRepository.currentStudentObservable
        ) { termLabelString: String, result: Result<Student> ->
            Pair(termLabelString, result)
        }
            .observeOn(Schedulers.io())
            .mapIdle { pair ->

                val (termLabel, result) = pair
                val (student, _) = result

                // The label is matched against the abbreviations of the school's scheduling terms.
                // When nothing matches, the school's current scheduling term is used, so a
                // scheduling term can still be set for an unknown label.
                val schedulingTerm = SchedulingTerm.mapEntities(
                    powerData
                        .db
                        .schedulingTermDao
                        .getSchedulingTermsBySchoolGuid(student?.school?.guid),
                    student?.school
                )
                    .find { schedulingTerm ->
                        schedulingTerm.abbreviation == termLabel
                    } ?: student?.school?.currentSchedulingTerm

                val sections = makeSections(student, termLabel, schedulingTerm)

                // Pairs each section with its term by index. The term comes from the scheduling
                // term when there is one, otherwise from the label.
                sections.zip(
                    sections
                        .map { section ->
                            if (schedulingTerm != null) {
                                section.termFor(schedulingTerm)
                            } else {
                                section.currentTerm(termLabel)
                            }
                        }
                )
            }
            .replay(1)
            .autoConnect()

    /**
     * Unlike the lazy properties below, this getter calls toLiveData on every read.
     */
    val termSectionsLiveData: LiveData<List<Pair<Section, Term?>>> get() = termSectionsObservable.toLiveData()

    val termLabels: LiveData<List<String>> by lazy {
        termLabelsObservable.toLiveData()
    }

    val selectedTermLabelLiveData: LiveData<String> by lazy {
        termLabelSubject.toLiveData()
    }

    private fun makeSections(
        student: Student?,
        termLabel: String?,
        selectedSchedulingTerm: SchedulingTerm?
    ): List<Section> {
        // A missing student or student guid gives an empty list. So does having neither a
        // scheduling term nor a label.
        if (student == null || student.guid == null) return emptyList()

        val sections  = Section.mapEntitiesForCurrentStudent(
            when {
                selectedSchedulingTerm != null -> powerData
                    .db
                    .sectionDao
                    .getSectionsByStudentGuidWithSchedulingTerm(
                        student.guid,
                        selectedSchedulingTerm.guid
                    )

                termLabel != null -> powerData
                    .db
                    .sectionDao
                    .getSectionsByStudentGuidWithTermLabel(
                        student.guid,
                        termLabel
                    )

                else -> emptyList()
            }
        )

        return sections
    }

    private fun getDefaultSchedulingTerm(
        student: Student?
    ): String? {
        student?.school?.currentSchedulingTerm?.abbreviation?.let { abbreviation ->

            return abbreviation
        }

        // Without a current term, pick the term whose start and end lie closest to today.
        return student?.school?.schedulingTerms?.minByOrNull {
            val start = it.startDate
            val end = it.endDate

            if (start != null && end != null) {
                // Example: start 2 days before today and end 3 days after score 5 days in
                // milliseconds.
                val today = Dates.today
                abs(start.time - today.time) + abs(end.time - today.time)
            } else {
                // Terms missing either date score the maximum, so they are picked only when no
                // term has both dates. In that case minByOrNull returns the first of them.
                Long.MAX_VALUE
            }
        }?.abbreviation
    }
}
