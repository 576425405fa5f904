/*
 * Single result that carries an updated, non-null match for the organizer section.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailOrganizerActionResult: ActionResult {
    data class itemUpdated(val item: Match) : MatchDetailOrganizerActionResult()
}
