/*
 * Loads and shows who added the current user as a partner to the match given at construction.
 * loadData fetches the host user named in the current user's registration. On success, a
 * hostLoaded result is emitted, and reduce turns it into a loaded item. On failure, the screen is
 * closed and an error is shown, and the state stays at its initial loading value.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchDetailPartnerAddedPresenter(private val match: Match, private val userService: IUserService, private val navigationManager: INavigationManager, private val messageBarManager: IMessageBarManager) : MVIPresenter<MatchDetailPartnerAddedViewState, MatchDetailPartnerAddedViewAction, MatchDetailPartnerAddedActionResult>(initialState = MatchDetailPartnerAddedViewState.loading) {

    private fun loadHost(results: (MatchDetailPartnerAddedActionResult) -> Unit) {

        // When there is no session value, or when the user's registration has no hostId, the
        // method returns without any result, and the view stays in loading.
        val currentUser = userService.observeUserSession().value ?: return
        // first throws NoSuchElementException when no registration's userId matches the session
        // value, so the current user must be registered in this match.
        val final = match.registrationInfo.registrations.first { it.userId == currentUser }.hostId
                ?: return
        // results is called only from the success branch of fetchUser.
        userService.fetchUser(final).onFulfilled {
            onHostLoaded(results, it)
        }.fail {
            // this is the presenter, passed so the failure handler can reach its navigation and
            // message managers.
            onHostLoadFailed(this)
        }
    }

    private fun onHostLoaded(results: (MatchDetailPartnerAddedActionResult) -> Unit, it: User) {

        results(MatchDetailPartnerAddedActionResult.hostLoaded(it))
    }

    private fun onHostLoadFailed(presenter: MatchDetailPartnerAddedPresenter) {

        // Dismisses by the matchDetailPartnerAdded navigation id, so it closes only the screen
        // registered under that id.
        presenter.navigationManager.dismissById(MatchNavigationId.matchDetailPartnerAdded.toString(), true)
        presenter.messageBarManager.showError(com.gardator.modules.match.R.string.partner_added_load_error)
    }

    /**
     * The host id is taken from the id's description form.
     */
    private fun createItem(hostUser: User) = MatchDetailPartnerAddedItem(hostId = hostUser.id.description, hostName = hostUser.fullName, hostImage = hostUser.picture)

    override fun performAction(action: MatchDetailPartnerAddedViewAction, results: (MatchDetailPartnerAddedActionResult) -> Unit) {
        when (action) {
            MatchDetailPartnerAddedViewAction.loadData -> loadHost(results)
        }
    }

    override fun reduce(currentViewState: MatchDetailPartnerAddedViewState, result: MatchDetailPartnerAddedActionResult): MatchDetailPartnerAddedViewState {

        return when (result) {
            is MatchDetailPartnerAddedActionResult.hostLoaded -> MatchDetailPartnerAddedViewState.loaded(createItem(hostUser = result.hostUser))
        }
    }
}
