/*
 * Lists the results a profile matches action can produce; the fields of ended, empty and error are
 * the same as those of the loaded, empty and error states.
 */
package com.gardator.modules.profile.profile.model.matches

import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileMatchesResult : ActionResult {
    object started : ProfileMatchesResult()
    object hidden : ProfileMatchesResult()
    data class ended(val showAllMatches: Boolean, val matchItems: List<ResultCardViewItem>) : ProfileMatchesResult()
    data class empty(val title: String, val message: String) : ProfileMatchesResult()
    data class error(val errorMessage: String?) : ProfileMatchesResult()
}
