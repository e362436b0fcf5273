/*
 * Derives the signed-in student's terms and term labels from the student repository's
 * current-student stream, running database queries on the IO scheduler. The Rx streams are shared
 * with replay(1).autoConnect(), so the first subscriber starts the query and later subscribers
 * receive the latest result. Section terms are exposed separately as LiveData that reloads
 * whenever the current student changes.
 */
package com.galrator.powerdata.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.galrator.common.runOnIoThread
import com.galrator.common.extensions.toLiveData
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.models.Term
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class TermRepository(powerData: PowerData) : BaseRepository(powerData) {
    /**
     * Observable holding currently signed in student's set of [Term]s.
     */
    internal val termsObservable = powerData.studentRepository
        .currentStudentObservable
        .observeOn(Schedulers.io())
        .mapIdle { (student) ->
            if (student != null) {
                Term.mapEntities(powerData.db.termDao.getTermsByStudentGuid(student.guid), student)
            } else {
                // With no signed-in student the mapping yields an empty list, so there is no
                // database query.
                emptyList()
            }
        }
        .replay(1)
        .autoConnect()

    /***
     * Observable holding currently signed in student's term labels.
     */
    internal val termLabelsObservable = termsObservable.mapIdle { terms ->
        terms.mapNotNull { it.label }
    }

    /**
     * Observable holding currently signed in student's scheduling term labels.
     */
    internal val schedulingTermLabelsObservable = makeObservable { student ->
        powerData.db.schedulingTermDao.getSchedulingTermLabels(student.guid)
    }

    /***
     * The list of currently signed in student's term labels.
     */
    val currentStudentTermLabels by lazy { termLabelsObservable.toLiveData() }

    fun makeTermsLiveDataForSection(sectionGuid: String): LiveData<List<Term>> {
        val liveData = MediatorLiveData<List<Term>>()

        // Every change of the current student reruns the query for the same sectionGuid off the
        // main thread.
        liveData.addSource(powerData.studentRepository.currentStudentLiveData) { student ->
            runOnIoThread {
                if (student == null) {
                    // postValue is used because this runs on a background thread, where setValue
                    // would throw.
                    liveData.postValue(emptyList())
                } else {
                    liveData.postValue(
                        Term.mapEntities(powerData.db.termDao.getTermsBySectionGuid(sectionGuid), student)
                            .toList()
                    )
                }
            }
        }

        return liveData
    }

    /**
     * daoQuery runs only for a non-null student, and all subscribers share one upstream
     * subscription.
     */
    private fun makeObservable(daoQuery: (Student) -> List<String>): Observable<List<String>> {
        return powerData.studentRepository
            .currentStudentObservable
            .observeOn(Schedulers.io())
            .mapIdle {
                // Only the first component of the emitted value, the nullable student, is used.
                val (student) = it
                if (student != null) { daoQuery(student) } else emptyList()
            }
            .replay(1)
            .autoConnect()
    }
}
