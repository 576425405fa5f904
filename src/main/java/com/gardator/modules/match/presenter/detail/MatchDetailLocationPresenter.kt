/*
 * Builds the venue card for a match whose location is a tenant. loadItem becomes itemUpdated, and
 * reduce rebuilds the whole state from the match through toViewState. loading only toggles the
 * isLoading flag on an item that already exists.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.location.LocationType
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchTenant
import com.gardator.foundation.model.ResultTuple2
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailLocationPresenter : MVIPresenter<MatchDetailLocationViewState, MatchDetailLocationViewAction, MatchDetailLocationActionResult>(initialState = MatchDetailLocationViewState.notInitialized) {
    /**
     * Returns notShown when there is no match, no tenant, or the location type is not tenant.
     * Otherwise it returns an initialized item with the tenant's first image (null when it has
     * none), its name and its formatted address.
     */
    private fun toViewState(match: Match?): MatchDetailLocationViewState {

        val tenant: MatchTenant? = match?.tenant
        if (match == null || tenant == null) {
            return MatchDetailLocationViewState.notShown
        }
        return ResultTuple2(match, tenant)
            .let { (match, tenant) ->
                if (match.locationInfo.locationType != LocationType.tenant) {
                    // This return leaves toViewState itself, not just the let block.
                    return MatchDetailLocationViewState.notShown
                }
                MatchDetailLocationViewState.initialized(
                        MatchDetailLocationItem(
                                image = tenant.images.firstOrNull(),
                                name = tenant.name,
                                address = tenant.address.formattedAddress))
            }
    }

    /**
     * Actions other than loadItem and loading produce no result.
     */
    override fun performAction(action: MatchDetailLocationViewAction, results: (MatchDetailLocationActionResult) -> Unit) {
        when (action) {
            is MatchDetailLocationViewAction.loadItem -> results(MatchDetailLocationActionResult.itemUpdated(action.match))
            is MatchDetailLocationViewAction.loading -> results(MatchDetailLocationActionResult.loading(action.isLoading))
            else -> Unit
        }
    }

    override fun reduce(currentViewState: MatchDetailLocationViewState, result: MatchDetailLocationActionResult): MatchDetailLocationViewState {

        // A loading result that arrives while locationItem is null keeps the current state, so
        // that flag is lost. An itemUpdated result builds a fresh item without passing isLoading,
        // so an earlier flag is not carried over.
        return when (result) {
            is MatchDetailLocationActionResult.itemUpdated -> toViewState(result.item)
            is MatchDetailLocationActionResult.loading -> currentViewState.locationItem?.let { location -> MatchDetailLocationViewState.initialized(location.copy(isLoading = result.isLoading)) } ?: currentViewState
        }
    }
}
