/*
 * Single result that carries the match's extra details text, which may be null.
 */
package com.gardator.modules.match.model.detail

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailMoreDetailsActionResult: ActionResult {
    data class itemUpdated(val details: String?): MatchDetailMoreDetailsActionResult()
}
