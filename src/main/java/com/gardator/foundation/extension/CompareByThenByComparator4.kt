/*
 * Refines previous: it returns any nonzero result from previous as it is, and only a zero lets the
 * selected values decide, with nulls first.
 */
package com.gardator.foundation.extension

import kotlin.Comparator

class CompareByThenByComparator4<T>(
    private val previous: Comparator<T>,
    private val selector: (T) -> Comparable<*>?
) : Comparator<T> {
    override fun compare(t: T, t2: T): Int {
        val previousVal = previous.compare(t, t2)
        return if (previousVal == 0)
            compareValues(t.let(selector), t2.let(selector))
        else previousVal
    }
}
