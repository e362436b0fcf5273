package com.galrator.powerdata.repositories

import androidx.lifecycle.LiveData

import com.galrator.common.extensions.toLiveData
import com.galrator.powerdata.PowerData

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.Observables

import java.util.concurrent.TimeUnit

class StatusRepository(powerData: PowerData) : BaseRepository(powerData) {

    val loadingLiveData: LiveData<Boolean>
    private val loadingObservable: Observable<Boolean>

    /**
     * We are loading while the student is null or no full sync has happened yet.
     * Otherwise the not-loading state is reported after a short delay.
     */
    init {
        // Re-evaluates whenever the current student or student preferences emit; the preferences
        // value itself is ignored.
        loadingObservable = Observables.combineLatest(powerData.studentRepository.currentStudentObservable,
                powerData.studentPreferences.observable)
        { (student), _ -> student == null }
                .flatMap { isLoading ->
                    if (powerData.studentRepository.lastFullSyncDate == null || isLoading) {
                        Observable.just(true)
                    } else {
                        // Only the false value is delayed; a true emitted within two seconds still
                        // arrives first, and distinctUntilChanged then drops repeats.
                        Observable.just(false).delay(2, TimeUnit.SECONDS)
                    }
                }
                .distinctUntilChanged()
                .startWith(ObservableSource { observer ->
                    // Seed the first value from whether a full sync has happened yet.
                    if (powerData.studentRepository.lastFullSyncDate == null) {
                        observer.onNext(true)
                    } else {
                        observer.onNext(false)
                    }
                    observer.onComplete()
                })
                .replay(1).autoConnect()

        loadingLiveData = loadingObservable.toLiveData()
    }
}
