package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.common_utils.model.CancellationPolicyItem
import com.gardator.mozart.architecture.mvi.ActionResult

/*
** This file contains the ActionResult definition for the MatchDetailInformation section. ActionResults are the data sent to update the UI
** states when a value changes
*/
sealed class MatchDetailInformationActionResult : ActionResult {
    /**
     * Result for updating an item
     *
     * @param match the updated [Match]
     * @param userId the [Id] of the user, if any
     * @param cancellationPolicy the [CancellationPolicyItem] of the match, if any
     * */
    data class itemUpdated(
        val match: Match,
        val userId: Id?,
        val cancellationPolicy: CancellationPolicyItem?
    ) : MatchDetailInformationActionResult()
}
