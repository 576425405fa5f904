/*
 * Shows a fixed list of class players as avatar items and reacts to taps on them. The initial
 * state is built once from the constructor's players through toAvatarViewItem. Because reduce
 * returns the current state for every result, the state never changes after that. Appearing and
 * tapping post events to the app event manager, and a tap also fetches that user and emits
 * userLoaded through the results callback.
 */
package com.gardator.modules.academy.presenter.playerslist

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersAction
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersResult
import com.gardator.modules.academy.model.classplayers.AcademyClassPlayersState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class AcademyClassPlayersPresenter(
    private val userService: IUserService,
    private val appEventManager: IAppEventManager,
    private val players: List<AcademyRegisteredPlayerModel>,
) : MVIPresenter<AcademyClassPlayersState, AcademyClassPlayersAction, AcademyClassPlayersResult>(
    initialState = AcademyClassPlayersState(
        players = players.map { it.toAvatarViewItem() },
    ),
) {

    // Only tapPlayer emits a result, and only later, once the user fetch fulfils; onAppear and
    // dimiss emit none.
    override fun performAction(
        action: AcademyClassPlayersAction,
        results: (AcademyClassPlayersResult) -> Unit,
    ) {
        when (action) {
            is AcademyClassPlayersAction.onAppear ->
                appEventManager.post(AcademyEvent.classPlayersOnAppear(players = players))

            is AcademyClassPlayersAction.tapPlayer -> {
                // The event is posted before the fetch starts, so it goes out whether or not the
                // user loads.
                appEventManager.post(AcademyEvent.classPlayerTapped(playerId = action.id))
                loadUser(action.id, results)
            }
            // Dismissal is handled by the navigator middleware.
            AcademyClassPlayersAction.dimiss -> Unit
        }
    }

    override fun reduce(currentViewState: AcademyClassPlayersState, result: AcademyClassPlayersResult) = currentViewState

    // Wraps the raw string id in Id for the service; results is invoked only from the onFulfilled
    // handler.
    private fun loadUser(id: String, results: (AcademyClassPlayersResult) -> Unit) {
        userService.fetchUser(Id(id))
            .onFulfilled { user -> notifyUserLoaded(results, user) }
    }

    private fun notifyUserLoaded(
        results: (AcademyClassPlayersResult) -> Unit,
        user: User,
    ) {
        results(AcademyClassPlayersResult.userLoaded(user))
    }
}
