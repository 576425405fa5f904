/*
 * Compares items by their selected values, which must be comparable with one another or the
 * comparison throws.
 */
package com.gardator.foundation.extension

import kotlin.Comparator

class CompareBySelectorComparator2<T>(
    private val selector: (T) -> Comparable<*>?
) : Comparator<T> {
    override fun compare(t: T, t2: T): Int =
        compareValues(t.let(selector), t2.let(selector))
}
