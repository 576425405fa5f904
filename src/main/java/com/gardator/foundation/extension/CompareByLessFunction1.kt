/*
 * Adapts a Comparator into a less-than predicate such as sortedWithLess takes; ties give false.
 */
package com.gardator.foundation.extension

import kotlin.Comparator

class CompareByLessFunction1<T>(
    private val comparator: Comparator<T>
) : (T, T) -> Boolean {
    override operator fun invoke(t: T, t2: T): Boolean =
        (comparator.compare(t, t2) < 0)
}
