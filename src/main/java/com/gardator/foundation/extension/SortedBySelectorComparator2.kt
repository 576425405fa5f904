/*
 * Orders items ascending by a selected key, with null keys first.
 */
package com.gardator.foundation.extension

import kotlin.Comparator

/**
 * Names the key extractor that these comparators take.
 */
typealias Selector1<T> = (T) -> Comparable<*>?

/**
 * Extracted from [sortedBy].
 */
class SortedBySelectorComparator2<T>(
    private val selector: Selector1<T>
) : Comparator<T> {
    override fun compare(t: T, t2: T): Int =
        compareValues(t.let(selector), t2.let(selector))
}
