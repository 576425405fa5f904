/*
 * Builds a CombinedObservable, reordering arguments: here the initial value follows the sources,
 * in its constructor it comes first.
 */
package com.gardator.foundation.observable

import androidx.lifecycle.LiveData

object Observables {
    fun <T, U, V> combine(
        source1: LiveData<T>,
        source2: LiveData<U>,
        initialValue: V,
        acc: (V, T, U) -> V
    ): LiveData<V> {
        return CombinedObservable(initialValue, source1, source2, acc)
    }
}
