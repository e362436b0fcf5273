package com.galrator.common

import kotlin.coroutines.cancellation.CancellationException

/**
 * A functional wrapper around a value or an error.
 *
 * Can be decomposed into `(V?, PowerError?)` to make returning and handling errors easier.
 */
sealed class Result<out V> {
    companion object {
        /**
         * Creates a new [Result.Success] from an arbitrary action that can throw an exception.
         */
        inline fun <V> of(actionBlock: () -> V): Result<V> {
            // PowerError is caught first so it is kept as is rather than wrapped again.
            return try {
                Result.Success(actionBlock())
            } catch (e: PowerError) {
                Result.Failure(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.Failure(PowerError(e))
            } catch (e: Error) {
                // Errors such as OutOfMemoryError are also turned into Failure, so nothing thrown
                // by actionBlock escapes apart from cancellation and non-Exception, non-Error throwables.
                Result.Failure(PowerError(e))
            }
        }

        fun fromUnit(): Result<Unit> = Result.Success(Unit)

        /**
         * A null exception still gives a Failure, whose error has no cause.
         */
        fun <V> fromException(exception: Exception?): Result.Failure<V> =
            Result.Failure(
                PowerError(exception)

            )

        fun fromError(error: PowerError): Result.Failure<Nothing> = Result.Failure(error)

        /**
         * Runs the block in place (it may suspend) and wraps its value, or what it throws, as [of]
         * does.
         */
        inline fun <V> build(block: () -> V): Result<V> = of(block)

        inline fun <V> safely(block: () -> V): Result<V> = of(block)

        inline fun <V> safeCall(block: () -> V): Result<V> = of(block)
    }

    /**
     * Destructuring gives exactly one non-null side, e.g. val (value, error) = result.
     */
    abstract operator fun component1(): V?

    abstract operator fun component2(): PowerError?

    /**
     * The successful value of the operation.
     */
    class Success<V>(val value: V) : Result<V>() {
        override operator fun component1() = value

        override operator fun component2(): PowerError? = null

        override fun toString(): String = "<Success: $value>"

        // Equality and hash follow the wrapped value, so two Success of equal values are equal.
        override fun hashCode(): Int = value.hashCode()

        override fun equals(other: Any?): Boolean =
            (this === other) || (other is Result.Success<*> && (value == other.value))
    }

    /**
     * A failure to obtain the expected value of the operation due to an error.
     *
     * @property [error] the error object
     */
    class Failure<V>(val error: PowerError) : Result<V>() {

        override operator fun component1(): V? = null

        override operator fun component2() = error

        override fun toString(): String = "<Failure: $error>"

        override fun hashCode(): Int = error.hashCode()

        /**
         * PowerError does not override equals, so two failures are equal only when they share the
         * same error instance.
         */
        override fun equals(other: Any?): Boolean =
            (this === other) || (other is Result.Failure<*> && (error == other.error))
    }
}

fun <V> V.asSuccess(): Result<V> = Result.Success(this)

fun PowerError.asFailure(): Result<Nothing> = Result.Failure(this)
