package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * The only result; it carries the whole updated match.
 */
sealed class MatchDetailPaymentSplitInfoActionResult : ActionResult {
    data class itemUpdated(val item: Match): MatchDetailPaymentSplitInfoActionResult()
}
