package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

/*
** This file contains the ActionResult definition for the MatchDetailCalendarChat section. ActionResults are the data sent to update the UI
** states when a value changes
*/
sealed class MatchDetailCalendarChatActionResult : ActionResult {
    /**
     * Result for updating an item
     *
     * @param item the updated [Match]
     * @param userIsPlayer whether the user is a player of the match
     * */
    data class itemUpdated(val item: Match, val userIsPlayer: Boolean) : MatchDetailCalendarChatActionResult()
}
