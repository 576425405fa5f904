/*
 * MediatorLiveData that folds two LiveData sources into one value: an emission from either source
 * calls the transformation with the last combined value and both sources' current values.
 */
package com.gardator.foundation.observable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.gardator.foundation.extension.toTuple2

class CombinedObservable<T, U, V>(
    value: V,
    private val source1: LiveData<T>,
    private val source2: LiveData<U>,
    private val transformation: (V, T, U) -> V
) : MediatorLiveData<V>(value) {
    init {
        addSource(source1) { recompute() }
        addSource(source2) { recompute() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun recompute() {
        // Only recompute once both sources hold a value
        val tuple = toTuple2(source1.value, source2.value)
        if (tuple != null) {
            val (value1, value2) = tuple
            // value first holds the constructor's initial value, so each result feeds the next
            // call.
            value = transformation(value as V, value1, value2)
        }
    }
}
