package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

/*
** This file contains the ActionResult definition for the MatchDetailHeaderInfo section. ActionResults are the data sent to update the UI
** states when a value changes
*/
sealed class MatchDetailHeaderInfoActionResult : ActionResult {
    /**
     * Result for updating an item
     *
     * @param match the updated [Match]
     * @param userId the [Id] of the user, if any
     * */
    data class itemUpdated(val match: Match, val userId: Id?) : MatchDetailHeaderInfoActionResult()
}
