/*
 * Compares on two levels: a nonzero result from previous wins, and equal pairs are ordered by
 * their selected keys, with nulls before values.
 */
package com.gardator.foundation.extension

import kotlin.Comparator

/**
 * Names the comparator whose ties this class breaks.
 */
typealias PreviousComparatorThenBy<T> = Comparator<T>

/**
 * Extracted from [thenBy].
 */
class SortedByThenByComparator3<T>(
    private val previous: PreviousComparatorThenBy<T>,
    private val selector: Selector1<T>
) : Comparator<T> {
    override fun compare(t: T, t2: T): Int {
        val previousRes = previous.compare(t, t2)
        return if (previousRes == 0)
            compareValues(t.let(selector), t2.let(selector))
        else previousRes
    }
}
