/*
 * Lists the results that an action on the match result detail screen can yield, as subclasses of
 * the sealed ActionResult type: nothing, a failure carrying its exception, a possibly null match
 * with a loading flag, a result status with its visibility and enablement flags, or a new list of
 * team items.
 */
package com.gardator.modules.match.model.resultdetail

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultsStatus
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchResultDetailActionResult: ActionResult {
    data object none: MatchResultDetailActionResult()

    data class failedWithError(val error: Exception): MatchResultDetailActionResult()

    data class data(
        val match: Match?,
        val loading: Boolean
    ) : MatchResultDetailActionResult()

    data class resultChanged(
        val status: MatchResultsStatus,
        val isEditingEnabled: Boolean,
        val isMyTeamUploadedResult: Boolean,
        val isRejectScoreVisible: Boolean,
        val isConfirmScoreVisible: Boolean,
        val isPublishScoreVisible: Boolean,
        val isPublishEnabled: Boolean
    ) : MatchResultDetailActionResult()

    data class scoresChanged(val teamItems: List<MatchResultDetailTeamItem>): MatchResultDetailActionResult()
}
