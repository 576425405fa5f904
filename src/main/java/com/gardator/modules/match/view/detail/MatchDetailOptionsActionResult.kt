package com.gardator.modules.match.view.detail

import com.gardator.mozart.architecture.mvi.ActionResult

/**
 * Sealed result set for match detail options, with addSurveyItem as its only case.
 */
sealed class MatchDetailOptionsActionResult : ActionResult {
    object addSurveyItem : MatchDetailOptionsActionResult()
}
