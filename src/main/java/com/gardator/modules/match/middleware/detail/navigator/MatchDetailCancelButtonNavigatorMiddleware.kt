package com.gardator.modules.match.middleware.detail.navigator

import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailCancelButtonActionResult
import com.gardator.modules.match.model.detail.MatchDetailCancelButtonViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailCancelButtonViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Turns a tap on the cancel button into navigation to the reservation detail. It never sends a
 * result to the presenter.
 */
class MatchDetailCancelButtonNavigatorMiddleware(
    intentProvider: MatchIntentProvider.External,
    private val interactor: MatchDetailInteractor,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<
        MatchDetailCancelButtonViewState,
        MatchDetailCancelButtonViewAction,
        MatchDetailCancelButtonActionResult
        >() {
    // region - Init

    private val externalIntentProvider = intentProvider

    // endregion

    // region - Presenter

    override fun onAction(
        action: MatchDetailCancelButtonViewAction,
        presenter: MVIPresenter<MatchDetailCancelButtonViewState, MatchDetailCancelButtonViewAction, MatchDetailCancelButtonActionResult>
    ) {
        when (action) {
            MatchDetailCancelButtonViewAction.onTapButton -> {
                openReservationDetail()
            }
            else -> Unit
        }
    }

    // endregion

    // region - Privates

    private fun openReservationDetail() {
        // If no match is loaded yet, the tap is dropped silently.
        val match = interactor.match ?: return
        // The provider may have no reservation screen for this match id, in which case nothing is
        // shown.
        val intent = externalIntentProvider.matchById(match.id) ?: return
        navigationManager.show(intent)
    }

    // endregion
}
