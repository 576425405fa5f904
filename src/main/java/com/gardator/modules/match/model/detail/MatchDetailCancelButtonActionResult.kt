package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

/*
** This file contains the ActionResult definition for the MatchDetailCancelButton section. ActionResults are the data sent to update the UI
** states when a value changes
*/
sealed class MatchDetailCancelButtonActionResult : ActionResult {
    /**
     * Result for updating the button visibility
     *
     * @param item the [Match] shown
     * @param userId the [Id] of the user
     * */
    data class visibilityUpdated(val item: Match, val userId: Id) : MatchDetailCancelButtonActionResult()
}
