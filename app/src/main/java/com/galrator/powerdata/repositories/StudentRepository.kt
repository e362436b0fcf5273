/*
 * Exposes the student list and the currently selected student as replayed Rx streams built from
 * database change listeners. These streams only emit while the sync queue is idle and a user
 * session exists, and LiveData and blocking accessors sit on top of them. The student stream seeds
 * itself from the database on an IO thread, then re-reads every student whenever a watched table
 * changes. The current-student stream combines that list with a subject holding the selected GUID;
 * the currentStudentGuid setter writes that GUID to preferences and pushes it into the subject.
 * The sync methods enqueue requests on the shared sync queue.
 */
package com.galrator.powerdata.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.galrator.common.PowerError
import com.galrator.common.Result
import com.galrator.common.extensions.toLiveData
import com.galrator.common.runOnIoThread
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.Student
import com.galrator.powerdata.sync.SyncQueue
import com.galrator.powerdata.sync.requests.AllStudentsFirstLevelSyncRequest
import com.galrator.powerdata.sync.requests.AllStudentsSyncRequest
import com.galrator.powerdata.sync.requests.StudentSyncRequest
import com.galrator.powerdata.utils.StudentPreferences
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import timber.log.Timber

class StudentRepository internal constructor(powerData: PowerData) : BaseRepository(powerData) {

    /**
     * Passes the student preferences' own LiveData through unchanged, so observers see every
     * preference change for any student.
     */
    val studentPreferenceChangeLiveData: LiveData<StudentPreferences.Change<*>> = powerData.studentPreferences.liveData

    /**
     * Emits the students every time the students, student photos, section meetings, assignments,
     * item states, email alerts or custom pages change in the database (with a 1-second debounce),
     * as long as the sync queue is idle.
     */
    internal val studentsObservable: Observable<List<Student>> = Observable
        .merge(listOf(
            powerData.db.studentDao.listenerForAllStudents(),
            powerData.db.studentDao.listenerForAllStudentPhotos(),
            powerData.db.sectionMeetingDao.listenerForAllSectionMeetings(),
            powerData.db.assignmentDao.listenerForAllAssignments(),
            powerData.db.itemStateDao.listenerForItemStates(),
            powerData.db.emailAlertDao.listenerForAllEmailAlerts(),
            powerData.db.customPagesDao.listenerForAllCustomPages()
        ))
        .debounceIdle(1, TimeUnit.SECONDS)
        .withLatestFrom(powerData.syncQueue.statusSubject)
        .filter { (_, status) -> status == SyncQueue.Status.Idle }
        .mapIdle {
            // The session is checked on each emission, so a logged-out user gets an empty list
            // even while student rows remain in the database.
            if (powerData.loginRepository.hasUserSession) {
                Student.mapEntities(powerData.db.studentDao.getStudents())
            } else {
                emptyList()
            }
        }
        .doOnNext { students -> Timber.d("Students changed: ${students.map { it.guid }}") }
        .startWith(ObservableSource<List<Student>> { observer ->
            runOnIoThread {
                // The seed reads rows directly and wraps each one with the single-entity Student
                // constructor, while the debounced path uses Student.mapEntities. An empty table
                // emits nothing here, so subscribers wait for the first debounced list.
                val students = powerData.db.studentDao.getStudents()

                if (students.isNotEmpty() && powerData.loginRepository.hasUserSession) {
                    // Like the debounced path, this seed requires a user session.
                    observer.onNext(students.map { Student(it) })
                }
                // Completing is required because startWith only subscribes to the merged listener
                // chain after this source finishes; without it, no database change would ever
                // reach subscribers.
                observer.onComplete()
            }
        })
        .replay(1).autoConnect()

    /**
     * If no GUID is stored, the subject starts empty, and combineLatest below stays silent until
     * the setter supplies a GUID.
     */
    private val currentStudentGuidSubject = BehaviorSubject.create<String>().also { subject ->
        powerData.preferences.currentStudentGuid?.also { subject.onNext(it) }
    }

    /**
     * The lookup reruns whenever either the student list or the selected GUID changes.
     */
    internal val currentStudentObservable: Observable<Result<Student>> = Observables
        .combineLatest(studentsObservable, currentStudentGuidSubject)
        .observeOn(Schedulers.io())
        .map<Result<Student>> { (students, studentGuid) ->
            try {
                // When no student matches, the !! throws, and the Exception branch turns that into
                // a Failure. The skipWhile below then drops leading results whose first component
                // is null, until a match appears.
                Result.Success(students.find { it.guid == studentGuid }!!)
            } catch (e: PowerError) {
                Result.Failure(e)
            } catch (e: Exception) {
                Result.Failure(PowerError(e))
            } catch (e: Error) {
                Result.Failure(PowerError(e))
            }
        }
        .skipWhile { (student) -> student == null }
        .doOnNext { (student) -> Timber.d("Current student changed <${student?.guid}>") }
        .startWith(ObservableSource<Result<Student>> { observer ->
            runOnIoThread {
                // A missing student for the stored GUID, or no user session, emits nothing here, so
                // subscribers wait for the combined stream; the source still completes so the chain
                // moves on.
                powerData.db.studentDao.getStudentByGuid(powerData.preferences.currentStudentGuid)?.takeIf { powerData.loginRepository.hasUserSession }?.also {
                    // Building the Student is wrapped so that both exceptions and Errors become a
                    // Failure instead of breaking the stream.
                    val result: Result<Student> = try {
                        Result.Success(Student(it))
                    } catch (e: PowerError) {
                        Result.Failure(e)
                    } catch (e: Exception) {
                        Result.Failure(PowerError(e))
                    } catch (e: Error) {
                        Result.Failure(PowerError(e))
                    }
                    observer.onNext(result)
                }
                observer.onComplete()
            }
        })
        .replay(1).autoConnect()

    /**
     * Each read of this property calls toLiveData again on the shared replayed stream.
     */
    val studentsLiveData get() = studentsObservable.toLiveData()

    // Falls back to a failure if no current student is available within 50 ms.
    val currentStudent: Student?
        get() = currentStudentObservable
            .timeout(50, TimeUnit.MILLISECONDS, Observable.just<Result<Student>>(Result.Failure(PowerError())))
            .blockingFirst()
            .component1()

    /**
     * Exposes only the first component of each Result, so observers get a Student or null rather
     * than the Result itself.
     */
    val currentStudentLiveData: LiveData<Student?>
        get() = Transformations.map(currentStudentObservable.toLiveData()) { it.component1() }

    // Falls back to an empty list if no students are available within 50 ms.
    val students: List<Student>
        get() = studentsObservable
            .timeout(50, TimeUnit.MILLISECONDS, Observable.just<List<Student>>(emptyList()))
            .blockingFirst()

    /**
     * The GUID is only filled in when preferences hold none. A null argument or an existing
     * selection leaves everything unchanged.
     */
    internal fun setCurrentStudentGuidIfNecessary(guid: String?) {
        if (guid == null) return

        val current = powerData.preferences.currentStudentGuid

        if (current == null) {
            currentStudentGuid = guid
        }
    }

    /**
     * Setting null clears the stored preference but leaves the subject's last GUID, so
     * currentStudentObservable keeps the old selection.
     */
    var currentStudentGuid: String?
        get() {
        // A stored empty GUID counts as absent, so the getter returns null and logs a warning.
        return powerData.preferences.currentStudentGuid?.takeIf { it.isNotEmpty() }.also {
            if (it == null) {
                Timber.w("Trying to use a non-existent student GUID!")
            }
        }
    }
        set(value) {
        powerData.preferences.currentStudentGuid = value
        // Preferences are written before the subject is notified, so anything reacting to the new
        // GUID already finds it stored.
        if (value != null) currentStudentGuidSubject.onNext(value)
    }

    val lastFullSyncDate: Date?
        get() {
        // This is null when there is no current GUID; otherwise the date is looked up per student
        // in the student preferences.
        return currentStudentGuid?.let { powerData.studentPreferences.getLastFullSyncDate(it) }
    }

    /**
     * Queues a sync for the single student with this GUID and does not clear the cache.
     */
    fun sync(guid: String) {
        powerData.syncQueue.run {
            enqueue(StudentSyncRequest(guid))
        }
    }

    /**
     * The cache is cleared before the first-level request for all students is queued.
     */
    fun sync() {
        powerData.clearCache()

        powerData.syncQueue.enqueue(AllStudentsFirstLevelSyncRequest())
    }

    /**
     * Like sync(), but after clearing the cache it queues the full all-students request instead.
     */
    fun syncAll() {
        powerData.clearCache()

        powerData.syncQueue.run {
            enqueue(AllStudentsSyncRequest())
        }
    }
}
