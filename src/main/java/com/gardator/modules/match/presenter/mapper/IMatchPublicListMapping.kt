/*
 * Declares how a match becomes a public list item, given an optional coordinate, a promoted flag,
 * the last search timestamp and the highlighting predicate to apply.
 */
package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.match.Match
import com.gardator.foundation.model.Coordinate
import com.gardator.modules.match.model.MatchPublicListItem
import java.util.Date

interface IMatchPublicListMapping {

    /**
     * Maps {@param match} to {@link MatchPublicListItem} Instance
     */
    fun mapMatchToItem(
        match: Match,
        coordinate: Coordinate?,
        promoted: Boolean = false,
        lastSearchTimestamp: Date? = null,
        matchHighlight: (Match, Date?) -> Boolean
    ): MatchPublicListItem
}
