/*
 * Provides two predicates of the (Match, Date?) -> Boolean shape used for highlighting: one always
 * answers false, the other highlights matches created after the last search timestamp.
 */
package com.gardator.modules.match.presenter.highlighting

import com.dalsatia.model.match.Match
import com.gardator.foundation.extension.toTuple2
import java.util.Date

val noHighlight: (Match, Date?) -> Boolean =
    { match: Match, lastSearchTimestamp: Date? ->
        neverHighlight(
            match,
            lastSearchTimestamp
        )
    }

val dateHighlight: (Match, Date?) -> Boolean =
    { match: Match, lastSearchTimestamp: Date? -> isStartAfter(match, lastSearchTimestamp) }

/**
 * When toTuple2 returns null the elvis yields false; otherwise the result is true only if
 * createdAt is strictly later than the timestamp.
 */
private fun isStartAfter(match: Match, lastSearchTimestamp: Date?): Boolean =
    toTuple2(match.createdAt, lastSearchTimestamp)
        ?.let { (firstDate, secondDate) -> firstDate > secondDate }
        ?: false

private fun neverHighlight(match: Match, lastSearchTimestamp: Date?) = false
