/*
 * Chains a tie-breaker onto an existing comparator: the selector is consulted only when previous
 * reports the two items equal.
 */
package com.gardator.foundation.extension

import kotlin.Comparator

class CompareByThenByComparator1<T>(
    private val previous: Comparator<T>,
    private val selector: (T) -> Comparable<*>?
) : Comparator<T> {
    override fun compare(t: T, t2: T): Int =
        previous.compare(t, t2).let {
            if (it == 0)
                compareValues(t.let(selector), t2.let(selector))
            else it
        }
}
