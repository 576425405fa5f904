/*
 * Declares one action result, hostLoaded, which carries a host User for the partner-added screen.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.people.User
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class MatchDetailPartnerAddedActionResult : ActionResult {
    data class hostLoaded(val hostUser: User) : MatchDetailPartnerAddedActionResult()
}
