/*
 * Defines, as a sealed hierarchy, every action the location view can emit: subscribe and
 * unsubscribe, loading a Match, two tap events, and a loading toggle.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailLocationViewAction: ViewAction {
    object subscribe: MatchDetailLocationViewAction()
    data class loadItem(val match: Match): MatchDetailLocationViewAction()
    object onTapTenantMap: MatchDetailLocationViewAction()
    object onTapTenantDetail: MatchDetailLocationViewAction()
    /**
     * Carries the flag as data, so each true or false emission is its own value.
     */
    data class loading(val isLoading: Boolean): MatchDetailLocationViewAction()
    object unsubscribe: MatchDetailLocationViewAction()
}
