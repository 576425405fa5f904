/*
 * Serves as a tie-breaking comparator: the two items are compared by their selected keys only when
 * previous returns zero.
 */
package com.gardator.foundation.extension

import kotlin.Comparator

/**
 * Key extractor type; its results must be comparable with one another.
 */
typealias Selector<T> = (T) -> Comparable<*>?

/**
 * Extracted from [thenBy].
 */
class SortedByThenByComparator1<T>(
    private val previous: Comparator<T>,
    private val selector: Selector<T>
) : Comparator<T> {
    override fun compare(t: T, t2: T): Int =
        previous.compare(t, t2).let {
            if (it == 0)
                compareValues(t.let(selector), t2.let(selector))
            else it
        }
}
