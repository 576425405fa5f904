/*
 * Orders items by a selector's value, and compareValues ranks null before any non-null value.
 */
package com.gardator.foundation.extension

import kotlin.Comparator

class CompareBySelectorComparator1<T>(
    private val selector: (T) -> Comparable<*>?
) : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues(a.let(selector), b.let(selector))
}
