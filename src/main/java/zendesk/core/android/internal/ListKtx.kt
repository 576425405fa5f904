/*
 * List helpers that replace every element matching the predicate with one entry, or append it.
 */
package zendesk.core.android.internal

internal fun <T> List<T>.replaceMatching(entry: T, predicate: (T) -> Boolean): List<T> =
    map { element ->
        if (predicate(element)) entry else element
    }

/**
 * With no match, entry is appended once at the end.
 */
internal fun <T> List<T>.replaceOrAppend(entry: T, predicate: (T) -> Boolean) =
    if (any(predicate)) replaceMatching(entry, predicate) else this + entry
