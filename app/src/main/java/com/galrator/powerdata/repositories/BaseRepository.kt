package com.galrator.powerdata.repositories

import com.galrator.common.BooleanIdlingResource
import com.galrator.powerdata.PowerData
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * A base abstract class that adds logic like Espresso idling resource advancement to all
 * repositories. Note: This should only be inherited internally.
 */
abstract class BaseRepository(val powerData: PowerData) {
    companion object {
        internal val idlingResource = BooleanIdlingResource("BaseRepository")

        /**
         * The resource stays busy for the duration of the mapper, so tests wait while each item is
         * transformed.
         */
        fun <R, T> Observable<T>.mapIdle(mapper: (T) -> R) : Observable<R> {
            return map {
                idlingResource.setIdle(false)
                val mappedType = mapper(it)
                idlingResource.setIdle(true)
                mappedType
            }
        }

        /**
         * Each upstream item marks the app busy, and only the debounced item marks it idle again,
         * so tests wait through the whole quiet period.
         */
        fun <T> Observable<T>.debounceIdle(timeout: Long, unit: TimeUnit) : Observable<T> {
            return doOnNext {
                idlingResource.setIdle(false)
            }
                .debounce(timeout, unit)
                .doOnNext {
                    idlingResource.setIdle(true)
                }
        }
    }
}
