package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

/*
** This file contains the ActionResult definition for the MatchDetail section. ActionResults are the data sent to update the UI
** states when a value changes
*/
sealed class MatchDetailActionResult : ActionResult {
    /**
     * Result for updating an item
     *
     * @param match the updated [Match]
     * */
    data class itemUpdated(val match: Match) : MatchDetailActionResult()

    /** No data required */
    data object onPendingActionProcessed : MatchDetailActionResult()

    /** No data required */
    data object matchCreatedDialogShown : MatchDetailActionResult()

    /** No data required */
    data object communityMatchInfoDialogShown : MatchDetailActionResult()

    /** No data required */
    data object surveyShown : MatchDetailActionResult()
}
