/*
 * Lists, as a sealed hierarchy, every view action the profile matches section can receive, so a
 * when over it can cover all cases without an else branch.
 */
package com.gardator.modules.profile.profile.model.matches

import com.gardator.common_utils.model.results.ResultCardViewAction
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileMatchesAction : ViewAction {
    object loadMatches : ProfileMatchesAction()
    object subscribe : ProfileMatchesAction()
    object unsubscribe : ProfileMatchesAction()
    object createMatch: ProfileMatchesAction()
    object showAllMatches: ProfileMatchesAction()
    /**
     * Carries an action raised by a single result card inside this section's own action type.
     */
    data class globalMatchItemAction(val action: ResultCardViewAction): ProfileMatchesAction()

    object hideSection : ProfileMatchesAction()
    object matchesLoaded : ProfileMatchesAction()
}
