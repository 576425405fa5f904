/*
 * Extension helpers for lists, iterables and maps that leave the receiver unchanged, except swap,
 * removeFirstMatch and removeLast, which edit a mutable list in place. dropLast and replaceRange
 * build on withoutRange, and groupBy builds on groupByAll.
 */
package com.gardator.foundation.extension

import kotlin.collections.distinct

/**
 * Keeps the first occurrence of each element in its original order, matching by equals; every new
 * element copies the accumulated list.
 */
fun <T> Iterable<T>.distinct(): List<T> = fold(mutableListOf()) { distinctElements, element ->
    if (distinctElements.contains(element)) distinctElements
    else distinctElements.plus(element)
}

/**
 * Removes the last element, because withoutRange clamps the default end to size; an empty list
 * comes back empty.
 */
fun <T> List<T>.dropLast() = withoutRange(size - 1)

/**
 * Drops the half-open range [from, to) after clamping it to the list, e.g. [a, b, c, d] with 1 and
 * 3 gives [a, d].
 */
fun <T> List<T>.withoutRange(fromIndexRaw: Int = 0, toIndexRaw: Int = Int.MAX_VALUE): List<T> {
    val fromIndex = Math.max(0, fromIndexRaw)
    val toIndex = Math.min(size, toIndexRaw)
    if (fromIndex > toIndex) return this
    return filterIndexed { index, _ -> index < fromIndex || index >= toIndex }
}

/**
 * Removes [from, to), then inserts [with] at the clamped start, e.g. [a, b, c, d] with 1, 3 and
 * [x] gives [a, x, d].
 */
fun <T> List<T>.replaceRange(fromIndexRaw: Int, toIndex: Int, with: Collection<T>): List<T> {
    val fromIndex = Math.max(0, fromIndexRaw)
    return withoutRange(fromIndex, toIndex).toMutableList()
        .apply { addAll(fromIndex, with) }
}

// [by] tells whether its first argument goes before its second one
fun <T> Iterable<T>.sortedWithLess(by: (T, T) -> Boolean) =
    sortedWith(Comparator { t2, t3 ->
        if (by(t2, t3)) -1
        else if (by(t3, t2)) 1
        else 0
    })

/**
 * Exchanges two elements in place and returns the same list; both indices must be valid.
 */
fun <T> MutableList<T>.swap(i: Int, j: Int) = this.apply {
    val trash = get(i)
    set(i, get(j))
    set(j, trash)
}

fun <T> Iterable<T>.associateWithIndex(): Map<T, Int> =
    foldIndexed(mutableMapOf()) { index: Int, mutableMap: MutableMap<T, Int>, t: T ->
        mutableMap.putOrRemove(t, index)
        mutableMap
    }

fun <T> Iterable<T>.copyToList(): List<T> =
    this.distinct()

fun <T> List<T>.plus(element: T) = this.toMutableList().apply { add(element) }

/**
 * Drops elements whose transform gives null or throws an Exception and keeps the order of the
 * rest, e.g. ["1", "x", "3"] with toInt gives [1, 3].
 */
fun <T, R> Iterable<T>.mapNotNullCatching(transform: (T) -> R?): List<R> =
    fold(mutableListOf()) { result, element ->
        try {
            transform(element)?.let { result.add(it) }
            result
        } catch (t: Exception) {
            result
        }
    }

/**
 * Works like mapNotNullCatching, over the map's entries in their iteration order.
 */
fun <K, V, R> Map<K, V>.mapEntriesNotNullCatching(transform: (Map.Entry<K, V>) -> R?): List<R> =
    entries.fold(mutableListOf()) { result, element ->
        try {
            transform(element)?.let { result.add(it) }
            result
        } catch (t: Exception) {
            result
        }
    }

fun <K, V, R> Map<K, V>.mapValuesNotNull(
    transform: (V) -> R?
): Map<K, R> {
    fun tryTransformValue(v: V): R? = try {
        transform(v)
    } catch (t: Exception) {
        null
    }
    return entries.fold(mutableMapOf()) { m, (key, value) ->
        tryTransformValue(value)?.let { m.putOrRemove(key, it) }
        m
    }
}

fun <T> Iterable<T>.any(predicate: (T) -> Boolean): Boolean {
    // Empty collections answer false without creating an iterator; the loop stops at the first
    // match.
    if (this is Collection && isEmpty()) return false
    for (element in this) if (predicate(element)) return true
    return false
}

/**
 * Removes only the first match and returns it, or returns null when nothing matches.
 */
fun <T> MutableList<T>.removeFirstMatch(where: (T) -> Boolean): T? {
    val index = this.indexOfFirst { where(it) }
    return if (index >= 0) removeAt(index) else null
}

fun <T> Iterable<T>.findFirstIndex(predicate: (T) -> Boolean): Int? =
    this.indexOfFirst(predicate).let { if (it >= 0) it else null }

fun <T> Iterable<T>.indexOfOrNull(of: T): Int? = indexOf(of).takeIf { it >= 0 }

fun <T> List<T>.findFirstIndexInList(predicate: (T) -> Boolean): Int? =
    this.indexOfFirst(predicate).let { if (it >= 0) it else null }

/**
 * Stops calling transform at the first non-null result.
 */
inline fun <T, R> Iterable<T>.firstNotNullResult(transform: (T) -> R?): R? {
    for (element in this) {
        val result = transform(element)
        if (result != null) {
            return result
        }
    }
    return null
}


/**
 * A null Iterable adds nothing; exceptions from transform propagate to the caller.
 */
inline fun <T, R> Iterable<T>.flatMapNotNull(transform: (T) -> Iterable<R>?): List<R> =
    fold(mutableListOf()) { result, element ->
        transform(element)?.let {
            result.addAll(it)
        }
        result
    }

inline fun <K, V, R> Map<K, V>.foldEntries(initialValue: R, operation: (R, Map.Entry<K, V>) -> R): R =
    asIterable().fold(initialValue) { acc, entry -> operation(acc, entry) }

/**
 * Gives the same result as nullIfEmpty: the receiver itself, or null when it is empty.
 */
fun <T> List<T>.nonEmpty() = if (!isEmpty()) this else null

fun <T> List<T>.nullIfEmpty() = takeIf { it.isNotEmpty() }


fun <T, K> Iterable<T>.associateByNotNull(selector: (T) -> K?): Map<K, T> =
    this.fold(mutableMapOf()) { result, element ->
        selector(element)?.let { key -> result.putOrRemove(key, element) }
        result
    }

fun <T, K> Iterable<T>.groupBy(selector: (T) -> K): Map<K, List<T>> =
    groupByAll { it.let(selector).let { key -> listOf(key) } }

/**
 * An element joins the group of each key its selector lists, and no group when that list is empty;
 * every addition copies that key's list.
 */
fun <T, K> Iterable<T>.groupByAll(selector: (T) -> List<K>): Map<K, List<T>> {
    val groups = mutableMapOf<K, MutableList<T>>()
    for (element in this) {
        for (key in selector(element)) {
            groups.putOrRemove(key, groups[key].let { it ?: mutableListOf() }.toMutableList().plus(element))
        }
    }
    return groups
}

fun Iterable<*>.joinWithSeparator(separator: String) = joinToString(separator = separator)


/**
 * Walks backwards; after previous() returns the element at index i, nextIndex() is i, e.g. [a, b,
 * a] searching for a gives 2.
 */
fun <T> List<T>.findLastIndex(predicate: (T) -> Boolean): Int? =
    listIterator(size).run {
        while (hasPrevious()) if (predicate(previous())) return@run nextIndex()
        return null // not found
    }

fun <T> MutableList<T>.removeLast() {
    // The list must not be empty, or removeAt(-1) throws.
    removeAt(size - 1)
}

infix fun <T> Iterable<T>.excluding(elements: Iterable<T>): List<T> =
    filterNot { it.let { element -> elements.contains(element) } }

/**
 * Removes only the first occurrence and always returns a new list, e.g. [a, b, a] without a gives
 * [b, a].
 */
fun <T> Iterable<T>.excludingElement(element: T): List<T> {
    val index = this.indexOf(element)
    return if (index < 0) {
        toList()
    } else {
        toMutableList().apply { removeAt(index) }
    }
}
