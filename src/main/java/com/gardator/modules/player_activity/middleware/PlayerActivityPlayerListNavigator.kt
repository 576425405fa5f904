/*
 * Handles navigation for the activity player list. Back dismisses the view, more opens an action
 * menu for one player, showProfile opens the screen from showUserSportPicker for that user, and
 * playersPicker opens a picker whose selection is dispatched back as playersSelected. Removing a
 * player takes two steps: choosing RemovePlayer in the menu opens a confirmation dialog, and only
 * its yes button dispatches removePlayer. Any other action is ignored.
 */
package com.gardator.modules.player_activity.middleware

import com.dalsatia.model.people.User
import com.gardator.common_utils.model.ContactSelection
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.coordinator.PlayerActivityIntentProvider
import com.gardator.modules.player_activity.model.playerlist.PlayerActivityPlayerListBottomMenuItem
import com.gardator.modules.player_activity.model.playerlist.PlayerActivityPlayerListBottomMenuType
import com.gardator.modules.player_activity.presenter.playerlist.PlayerActivityPlayerListActionResult
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerItem
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListViewAction
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import com.synedor.utils.Context

class PlayerActivityPlayerListNavigator(
    private val view: IView? = null,
    private val intentProvider: PlayerActivityIntentProvider.Internal,
    private val externalIntentProvider: PlayerActivityIntentProvider.External,
    private val navigationManager: INavigationManager,
) : MVIMiddleware<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction, PlayerActivityPlayerListActionResult>() {

    private fun showProfile(user: User) {
        // The user is passed with null as the second argument. A null intent means no screen is
        // shown.
        val profileIntent = externalIntentProvider.showUserSportPicker(user, null)
            ?: return
        navigationManager.show(profileIntent)
    }

    private fun showPlayersPicker(
        maxPlayers: Int,
        preSelections: List<ContactSelection>,
        presenter: MVIPresenter<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction, PlayerActivityPlayerListActionResult>
    ) {
        // maxPlayers and preSelections come straight from the action. If the provider returns no
        // intent, nothing opens and no selection can be dispatched.
        val intent = externalIntentProvider.showPlayersPicker(maxPlayers, preSelections) {
            presenter.dispatch(PlayerActivityPlayerListViewAction.playersSelected(it))
        } ?: return
        navigationManager.show(intent)
    }

    private fun showPlayerMenu(player: PlayerActivityPlayerListPlayerItem, presenter: MVIPresenter<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction, PlayerActivityPlayerListActionResult>) {
        // Items that are not a PlayerActivityPlayerListBottomMenuItem, or that have a null type,
        // are ignored. The removal targets the player the menu was opened for, not anything read
        // from the item, and it is dispatched only after confirmation.
        val intent = intentProvider.showPlayerActions(player) { item ->
            val type = (item as? PlayerActivityPlayerListBottomMenuItem)?.type ?: return@showPlayerActions
            when (type) {
                is PlayerActivityPlayerListBottomMenuType.RemovePlayer -> {
                    showRemoveConfirmation(player) {
                        presenter.dispatch(PlayerActivityPlayerListViewAction.removePlayer(player))
                    }
                }
            }
        }
        navigationManager.show(intent)
    }

    /**
     * The message inserts the player's displayName into the formatted string. onRemove is attached
     * only to the yes button, and the dialog is built with withCancelable(false).
     */
    private fun showRemoveConfirmation(player: PlayerActivityPlayerListPlayerItem, onRemove: () -> Unit) {
        val intent = DialogIntent()
            .withTitle(R.string.player_activity_player_list_remove_player_confirmation_title)
            .withMessage(Context.getFormattedString(R.string.player_activity_player_list_remove_player_confirmation_message, player.displayName))
            .withPositiveAction(R.string.player_activity_player_list_remove_confirmation_yes, onRemove)
            .withNegativeAction(R.string.player_activity_player_list_remove_confirmation_no)
            .withCancelable(false)

        navigationManager.showDialog(intent, DialogAnimation.standard)
    }

    private fun dismissView() {
        view?.let { navigationManager.dismiss(it) }
    }

    override fun onAction(action: PlayerActivityPlayerListViewAction, presenter: MVIPresenter<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction, PlayerActivityPlayerListActionResult>) {
        when (action) {
            is PlayerActivityPlayerListViewAction.back -> dismissView()
            is PlayerActivityPlayerListViewAction.more -> showPlayerMenu(action.player, presenter)
            is PlayerActivityPlayerListViewAction.showProfile -> showProfile(action.user)
            is PlayerActivityPlayerListViewAction.playersPicker -> showPlayersPicker(
                action.maxPlayers, action.preSelections, presenter
            )
            else -> Unit
        }
    }
}
