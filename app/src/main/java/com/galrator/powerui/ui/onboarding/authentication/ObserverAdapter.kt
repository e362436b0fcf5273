/*
 * Adapts a Kotlin function to a LiveData Observer. Equality and hash code come from the wrapped
 * function, so two adapters around the same function compare equal, and collections keyed by
 * observer equality treat them as one observer.
 */
package com.galrator.powerui.ui.onboarding.authentication

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter<T>(
    private val function: (T) -> Unit,
) : Observer<T>, FunctionAdapter {
    override fun onChanged(p0: T) {
        function.invoke(p0)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
