/*
 * Turns a showPlayer action into navigation to that player's profile and ignores every other
 * action. The player's untyped data is cast to User. An intent is then built from that user plus
 * the interactor's sport id, and the tab-bar navigation manager shows it. The presenter parameter
 * is never used here.
 */
package com.gardator.modules.profile.profile.middleware.players

import com.dalsatia.model.people.User
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.players.ProfilePlayersAction
import com.gardator.modules.profile.profile.model.players.ProfilePlayersResult
import com.gardator.modules.profile.profile.model.players.ProfilePlayersState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class ProfilePlayersNavigationMiddleware(
    private val interactor: ProfileInteractor,
    private val intentProvider: ProfileIntentProvider.Internal,
    private val navigationManager: ITabBarNavigationManager,
) : MVIMiddleware<ProfilePlayersState, ProfilePlayersAction, ProfilePlayersResult>() {

    override fun onAction(
        action: ProfilePlayersAction,
        presenter: MVIPresenter<ProfilePlayersState, ProfilePlayersAction, ProfilePlayersResult>
    ) {
        when (action) {

            is ProfilePlayersAction.showPlayer -> {

                // Any payload that is not a User, including null, ends the action quietly with no
                // navigation.
                val user = action.player.data as? User ?: return

                // sportId is read when the action arrives, so the profile opens for whatever sport
                // the interactor holds at that moment.
                val intent = intentProvider.profileUserIntent(user, interactor.sportId)
                navigationManager.show(intent)
            }
            else -> {
                // this action not interested for me, do nothing
            }
        }
    }

}
