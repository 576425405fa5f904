/*
 * Closed set of view actions for the match information section; because the class is sealed, a
 * `when` over it can be checked for exhaustiveness.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailInformationViewAction: ViewAction {
    /**
     * The user id is nullable, so a match can load with no user.
     */
    data class loadItem(val item: Match, val userId: Id?): MatchDetailInformationViewAction()
    data object subscribe: MatchDetailInformationViewAction()
    data object unsubscribe: MatchDetailInformationViewAction()
    data object cancellationPolicyButtonAction: MatchDetailInformationViewAction()
}
