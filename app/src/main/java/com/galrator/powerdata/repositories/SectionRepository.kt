/*
 * Exposes the current student's sections that have at least one term with sendingGrades true, as
 * an Observable, a LiveData and a blocking snapshot. All three read one replayed stream, and a
 * null student yields an empty list. It also loads an optional section classifier from the app's
 * assets.
 */
package com.galrator.powerdata.repositories

import androidx.lifecycle.LiveData
import com.galrator.common.extensions.toLiveData
import com.galrator.powerdata.PowerData
import com.galrator.powerdata.models.Section
import com.galrator.powerdata.tensorflow.SectionClassifier
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SectionRepository internal constructor(powerData: PowerData) : BaseRepository(powerData) {

    // gets the section classifier, or null if it could not be initialized
    val sectionClassifier: SectionClassifier? = try {
        // Runs once at construction. Only a FileNotFoundException becomes null; any other
        // exception from the constructor propagates.
        SectionClassifier(powerData.application.assets)
    } catch (fileNotFound: FileNotFoundException) {
        if (!powerData.isTesting) {
            Timber.e("Section classifier could not be initialized.")
        }
        null
    }

    // gets a live data for the current student's sections
    val sectionsLiveData: LiveData<List<Section>> by lazy {
        sectionsObservable.toLiveData()
    }

    // gets the current student's sections
    val sections: List<Section>
        get() {
            // Blocks the caller for up to 50 ms. If nothing has subscribed yet, this call starts
            // the shared upstream and may get an empty list before the first emission. Later calls
            // get the replayed latest list.
            return sectionsObservable
                .timeout(50, TimeUnit.MILLISECONDS, Observable.just(emptyList()))
                .blockingFirst()
        }

    // private
    private val sectionsObservable: Observable<List<Section>> =
        powerData.studentRepository.currentStudentObservable
            .observeOn(Schedulers.io())
            .mapIdle { (student) ->
                student?.sections?.filter { section ->
                    section.terms.any { term -> term.sendingGrades == true }
                } ?: emptyList()
            }
            .replay(1)
            .autoConnect()

}
