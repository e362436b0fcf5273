/*
 * Exposes a student's assignments from the local database as shared RxJava streams, LiveData and
 * blocking snapshots. Each stream starts from the student repository's current-student stream and
 * runs a DAO query for that student's guid on the io scheduler. It then converts the entities to
 * Assignment models and caches the latest list. The missing, late and incomplete streams keep only
 * the entities with the matching flag and apply the graded sort.
 */
package com.galrator.powerdata.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.galrator.common.extensions.toLiveData
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.entities.AssignmentEntity
import com.galrator.powerdata.models.Assignment
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AssignmentRepository internal constructor(powerData: PowerData) : BaseRepository(powerData) {

    /**
     * Reads the current student's in-memory sections rather than the database. Yields null when
     * there is no student or no match, and the first match if several assignments share the guid.
     */
    fun makeAssignmentLiveData(assignmentGuid: String): LiveData<Assignment?> {
        return Transformations.map(powerData.studentRepository.currentStudentLiveData) { student ->
            student?.sections?.flatMap { it.assignments }?.firstOrNull { it.guid == assignmentGuid }
        }
    }

    // The blocking getters fall back to an empty list if nothing is emitted within 50 ms.
    val gradedLiveData by lazy { gradedObservable.toLiveData() }
    /**
     * Blocks the calling thread. Once the shared stream holds a cached list, that list is returned
     * at once.
     */
    val graded: List<Assignment>
        get() = gradedObservable
                .timeout(50, TimeUnit.MILLISECONDS, Observable.just(emptyList()))
                .blockingFirst()

    val dueLiveData by lazy { dueObservable.toLiveData() }
    val due: List<Assignment>
        get() = dueObservable
                .timeout(50, TimeUnit.MILLISECONDS, Observable.just(emptyList()))
                .blockingFirst()

    val missingLiveData by lazy { missingObservable.toLiveData() }
    val missing
        get() = missingObservable
                .timeout(50, TimeUnit.MILLISECONDS, Observable.just(emptyList()))
                .blockingFirst()

    val lateLiveData by lazy { lateObservable.toLiveData() }
    val late
        get() = lateObservable
                .timeout(50, TimeUnit.MILLISECONDS, Observable.just(emptyList()))
                .blockingFirst()

    val incompleteLiveData by lazy { incompleteObservable.toLiveData() }
    val incomplete
        get() = incompleteObservable
                .timeout(50, TimeUnit.MILLISECONDS, Observable.just(emptyList()))
                .blockingFirst()

    /**
     * Declared after the properties that read it. This works only because those properties use
     * lazy or getters, which run after construction has set this field.
     */
    private val gradedObservable = makeAssignmentObservable {
        powerData.db.assignmentDao.getGradedAssignmentsByStudentGuid(it)
    }

    private val dueObservable = makeAssignmentObservable {
        powerData.db.assignmentDao.getAssignmentsDue(it)
    }

    private val missingObservable = makeFilteredAssignmentObservable {
        it.attributeMissing == true
    }

    private val lateObservable = makeFilteredAssignmentObservable {
        it.attributeLate == true
    }

    private val incompleteObservable = makeFilteredAssignmentObservable {
        it.attributeIncomplete == true
    }

    /**
     * Orders by earliest due day, then period, category and guid, so same-day assignments keep a
     * stable order. Null keys sort first, and a null list gives an empty one.
     */
    fun dueSort(assignments: List<Assignment>?): List<Assignment> {
        return assignments?.sortedWith(compareBy(
                Assignment::dueWithoutTime,
                { it.section?.period },
                Assignment::category,
                Assignment::guid))
                ?: emptyList()
    }

    fun gradedSort(
            assignments: List<Assignment>?
    ): List<Assignment> {
        // Puts the most recently graded day first. Within a day, the later due day and then the
        // later grade time lead, and ties fall back to ascending period, category and guid.
        return assignments?.sortedWith(compareByDescending(Assignment::gradeModifiedWithoutTime)
                .thenByDescending(Assignment::dueWithoutTime)
                .thenByDescending(Assignment::gradeModified)
                .thenBy { it.section?.period }
                .thenBy(Assignment::category)
                .thenBy(Assignment::guid))
                ?: emptyList()
    }

    fun classDetailsSort(
            assignments: List<Assignment>?
    ): List<Assignment> {
        // Puts the newest due day first, then orders alphabetically by section name, then by
        // period and title.
        return assignments?.sortedWith(compareByDescending(Assignment::dueWithoutTime)
                .thenBy { it.section?.name }
                .thenBy { it.section?.period }
                .thenBy(Assignment::title))
                ?: emptyList()
    }

    /**
     * Filters raw entities before mapping, so the flags come from the stored columns.
     */
    private fun makeFilteredAssignmentObservable(filterBlock: (AssignmentEntity) -> Boolean) =
            makeAssignmentObservable { guid -> powerData.db.assignmentDao.getAssignmentsByStudentGuid(guid).filter(filterBlock) }
                    .mapIdle { assignments ->
                        gradedSort(assignments)
                    }

    /**
     * replay(1).autoConnect() makes all subscribers share one upstream subscription, which the
     * first subscriber starts and which is never disconnected. Later subscribers receive the last
     * list, and a result without a student maps to an empty list.
     */
    private fun makeAssignmentObservable(
            block: (String) -> List<AssignmentEntity>
    ) = powerData
            .studentRepository
            .currentStudentObservable
            .observeOn(Schedulers.io())
            .mapIdle { studentResult ->
                studentResult.component1()?.let { student ->
                    block(student.guid).let {
                        Assignment.mapEntitiesForCurrentStudent(it)
                    }
                } ?: emptyList()
            }
            .replay(1)
            .autoConnect()
}
