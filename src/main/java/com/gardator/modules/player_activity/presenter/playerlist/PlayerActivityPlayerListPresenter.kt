/*
 * Drives the player list screen for one activity. View actions arrive in performAction, which
 * starts service calls and reports their outcomes as action results, and reduce folds each result
 * into a new view state. Loading, adding and removing players all rebuild the list from the
 * activity the service returns, using buildPlayersInfo and the mapping helpers below, and then
 * choose between the empty and loaded results. The current user id comes from the user session,
 * and when it is absent those flows stop before emitting anything. Picking contacts and opening a
 * profile instead dispatch new view actions once their calls succeed.
 */
package com.gardator.modules.player_activity.presenter.playerlist

import com.dalsatia.model.generic.Id
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.model.playerActivity.PlayerActivityPlayer
import com.dalsatia.model.playerActivity.PlayerActivityStatus
import com.dalsatia.service.IPlayerActivityService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PlayerActivityPlayersEditOptionItem
import com.dalsatia.service.request.PlayerActivityPlayersEditOptions
import com.dalsatia.service.request.withContact
import com.dalsatia.service.request.withUserId
import com.gardator.common_utils.extension.anemone.isOrganiser
import com.gardator.common_utils.extension.anemone.isPendingForUser
import com.gardator.common_utils.extension.anemone.isPendingPlayer
import com.gardator.common_utils.model.ContactSelection
import com.gardator.modules.player_activity.R
import com.gardator.modules.player_activity.usecase.AddPlayersPreSelectionItem
import com.gardator.modules.player_activity.usecase.IAddPlayersPreSelectionUseCase
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerActionItem
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerItem
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerType
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayersInfo
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListViewAction
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListViewState
import com.gardator.modules.player_activity.view.playerlist.playerCount
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.synedor.utils.Context

/**
 * The presenter starts in a loading state. When addPlayerAvailable is false, the add button stays
 * hidden whatever the activity's state.
 */
class PlayerActivityPlayerListPresenter(
    private val activityId: PlayerActivityId,
    private val playerActivityService: IPlayerActivityService,
    private val userService: IUserService,
    private val messageBarManager: IMessageBarManager,
    private val addPlayersPreSelection: IAddPlayersPreSelectionUseCase,
    private val addPlayerAvailable: Boolean,
) : MVIPresenter<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction, PlayerActivityPlayerListActionResult>(PlayerActivityPlayerListViewState(isLoading = true)) {

    /**
     * Load always uses the activityId passed to the constructor, not one taken from the action.
     * Action types not listed here produce no result.
     */
    override fun performAction(action: PlayerActivityPlayerListViewAction, results: (PlayerActivityPlayerListActionResult) -> Unit) {
        when (action) {
            is PlayerActivityPlayerListViewAction.load -> loadActivity(activityId, results)
            is PlayerActivityPlayerListViewAction.removePlayer -> removePlayer(action.player, results)
            is PlayerActivityPlayerListViewAction.loadUser -> loadUserProfile(action.player, results)
            is PlayerActivityPlayerListViewAction.addPlayers -> pickContacts(results)
            is PlayerActivityPlayerListViewAction.playersSelected -> addSelectedPlayers(action.selection, results)
            else -> Unit
        }
    }

    override fun reduce(currentViewState: PlayerActivityPlayerListViewState, result: PlayerActivityPlayerListActionResult): PlayerActivityPlayerListViewState {
        return when (result) {
            is PlayerActivityPlayerListActionResult.loading -> {
                // Turning loading on also hides the empty view, so reloading an empty list shows
                // only the loading state.
                currentViewState.copy(isLoading = result.loading, isEmptyViewVisible = false)
            }

            is PlayerActivityPlayerListActionResult.loaded -> {
                // Loaded and empty both replace the whole players info and clear loading; they
                // differ only in the empty-view flag.
                currentViewState.copy(
                    isLoading = false,
                    playersInfo = result.playersInfo,
                    isAddPlayersButtonVisible = result.addPlayersVisible,
                    isEmptyViewVisible = false
                )
            }

            is PlayerActivityPlayerListActionResult.empty -> {
                currentViewState.copy(
                    isLoading = false,
                    playersInfo = result.playersInfo,
                    isAddPlayersButtonVisible = result.addPlayersVisible,
                    isEmptyViewVisible = true
                )
            }

            is PlayerActivityPlayerListActionResult.error -> {
                // An error shows a message bar as a side effect of reducing. It keeps the players
                // already shown and clears only the loading flag.
                messageBarManager.showError(Context.getString2(R.string.H0))
                currentViewState.copy(isLoading = false)
            }
        }
    }

    /**
     * Players that yield no item are dropped and organizers are moved first. The expected count
     * comes from the activity's registration maximum, not from the number of players.
     */
    fun buildPlayersInfo(playerActivity: PlayerActivity, me: Id): PlayerActivityPlayerListPlayersInfo {
        val players = playerActivity.players
            .mapNotNull {
                it.toPlayerItem(playerActivity, me)
            }
            .sortPlayerItems()
        val expectedPlayers = playerActivity.registrationInfo.maxPlayers

        return PlayerActivityPlayerListPlayersInfo(players, expectedPlayers)
    }

    private fun pickContacts(results: (PlayerActivityPlayerListActionResult) -> Unit) {
        // The count and pre-selection are read from the state as it is when the action arrives,
        // before the asynchronous call starts.
        val currentState = requireValue
        val currentCount = currentState.playerCount
        // Every current player is pre-selected as non-removable. If no players info has loaded
        // yet, nothing is pre-selected.
        val preSelectedPlayers = currentState.playersInfo?.players?.map { it.toPreSelectionItem() } ?: emptyList()

        results(PlayerActivityPlayerListActionResult.loading(true))
        addPlayersPreSelection.preSelectPlayers(preSelectedPlayers, false)
            .onFulfilled {
                // On success the picker opens through a newly dispatched action rather than a
                // state change. The always handler clears loading in both outcomes.
                dispatch(PlayerActivityPlayerListViewAction.playersPicker(currentCount, it))
            }
            .fail2 {
                results.invoke(PlayerActivityPlayerListActionResult.error)
            }
            .always {
                results(PlayerActivityPlayerListActionResult.loading(false))
            }
    }

    private fun loadActivity(activityId: PlayerActivityId, results: (PlayerActivityPlayerListActionResult) -> Unit) {
        // Without a session user id the load ends silently, before loading is shown.
        val me = getCurrentUserId() ?: return

        results(PlayerActivityPlayerListActionResult.loading(true))

        playerActivityService.fetchActivity(activityId)
            .onFulfilled {
                val data = buildPlayersInfo(it, me)
                // An activity counts as empty here when every one of its players drops out in
                // toPlayerItem, not only when it has no players at all.
                if (data.players.isEmpty()) {
                    results(PlayerActivityPlayerListActionResult.empty(data, canAddPlayers(it)))
                } else {
                    results(PlayerActivityPlayerListActionResult.loaded(data, canAddPlayers(it)))
                }
            }
            .fail2 {
                results(PlayerActivityPlayerListActionResult.error)
            }
    }

    private fun loadUserProfile(player: PlayerActivityPlayerListPlayerItem, results: (PlayerActivityPlayerListActionResult) -> Unit) {
        results(PlayerActivityPlayerListActionResult.loading(true))
        // Only a fulfilled fetch leads anywhere, by dispatching a profile action; loading is
        // cleared afterwards in either case.
        userService.fetchUser(Id(player.id))
            .onFulfilled {
                dispatch(PlayerActivityPlayerListViewAction.showProfile(user = it))
            }
            .always {
                results(PlayerActivityPlayerListActionResult.loading(false))
            }

    }

    private fun addSelectedPlayers(selection: List<ContactSelection>, results: (PlayerActivityPlayerListActionResult) -> Unit) {
        val me = getCurrentUserId() ?: return
        // Selections already in the list are dropped so they are not sent again. For example, a
        // selected user u1 is filtered out while a user item u1 is listed.
        val newSelection = selection.filterNot { requireValue.isSelectionInState(it) }
        val playersEditOptions = newSelection.toEditOptions()

        // If nothing new remains, including when every selection has neither a user nor a contact,
        // no request is made and loading never turns on.
        if (playersEditOptions.items.isEmpty()) return
        results(PlayerActivityPlayerListActionResult.loading(true))

        // The service answers with the updated activity, so the list is rebuilt from it rather
        // than patched locally.
        playerActivityService.addPlayersByOrganizer(activityId, playersEditOptions)
            .onFulfilled {
                val data = buildPlayersInfo(it, me)
                if (data.players.isEmpty()) {
                    results(PlayerActivityPlayerListActionResult.empty(data, canAddPlayers(it)))
                } else {
                    results(PlayerActivityPlayerListActionResult.loaded(data, canAddPlayers(it)))
                }
            }
            .fail2 {
                results(PlayerActivityPlayerListActionResult.error)
            }
    }

    private fun removePlayer(player: PlayerActivityPlayerListPlayerItem, results: (PlayerActivityPlayerListActionResult) -> Unit) {
        val me = getCurrentUserId() ?: return
        // The request starts here, before loading is turned on. Its result is again the updated
        // activity.
        val result = createRemovePromise(player)

        results(PlayerActivityPlayerListActionResult.loading(true))
        result.onFulfilled {
            val data = buildPlayersInfo(it, me)
            if (data.players.isEmpty()) {
                results(PlayerActivityPlayerListActionResult.empty(data, canAddPlayers(it)))
            } else {
                results(PlayerActivityPlayerListActionResult.loaded(data, canAddPlayers(it)))
            }
        }
            .fail2 {
                results(PlayerActivityPlayerListActionResult.error)
            }
    }

    // Contacts and registered users are removed through different service calls
    private fun createRemovePromise(player: PlayerActivityPlayerListPlayerItem) = when (player.type) {
        is PlayerActivityPlayerListPlayerType.contact -> playerActivityService.removeContactByOrganizer(activityId, Id(player.id))
        is PlayerActivityPlayerListPlayerType.user -> playerActivityService.removePlayerByOrganizer(activityId, Id(player.id))
    }

    private fun canAddPlayers(playerActivity: PlayerActivity): Boolean {
        // The constructor flag wins: when it is false, the activity's state is not checked.
        if (!addPlayerAvailable) return false

        val me = getCurrentUserId() ?: return false
        return playerActivity.isPendingForUser(me)
    }

    /**
     * Reads the session stream's current value once. A null value makes every caller either stop
     * or answer false.
     */
    private fun getCurrentUserId() = userService.observeUserSession().value

}

/**
 * User ids are compared only with user items and contact ids only with contact items. A selection
 * carrying both counts as present if either id is listed.
 */
private fun PlayerActivityPlayerListViewState.isSelectionInState(
    selection: ContactSelection,
): Boolean {
    if (selection.user != null) {
        val userIds = getPlayerIdsOfType(PlayerActivityPlayerListPlayerType.user)
        if (userIds.contains(selection.user?.id?.value ?: "")) {
            return true
        }
    }
    if (selection.contact != null) {
        val contactIds = getPlayerIdsOfType(PlayerActivityPlayerListPlayerType.contact)
        if (contactIds.contains(selection.contact?.id?.value ?: "")) {
            return true
        }
    }
    return false
}

private fun PlayerActivityPlayerListViewState.getPlayerIdsOfType(
    type: PlayerActivityPlayerListPlayerType,
): List<String?> {
    // Returns an empty list when no players info is loaded yet, so then nothing counts as already
    // selected.
    return playersInfo?.players
        ?.filter { it.type == type }
        ?.map { it.id }
        .orEmpty()
}

// Organizers come first; the sort is stable for the rest.
private fun List<PlayerActivityPlayerListPlayerItem>.sortPlayerItems(): List<PlayerActivityPlayerListPlayerItem> =
    sortedWith(compareBy { !it.isOrganizer })

/**
 * Returns null, dropping the player from the list, when it has neither a user id nor a contact id,
 * or when its real name is needed but absent.
 */
private fun PlayerActivityPlayer.toPlayerItem(
    playerActivity: PlayerActivity,
    currentUserId: Id,
): PlayerActivityPlayerListPlayerItem? {
    val id = userId ?: contactId ?: return null
    // Pending players are shown under the hidden-name string to everyone except the organiser, who
    // sees their names.
    val displayName = if (isPendingPlayer() && !playerActivity.isOrganiser(currentUserId)) {
        Context.getString2(R.string.player_activity_hidden_player_name)
    } else {
        name ?: return null
    }

    val actions = mutableListOf<PlayerActivityPlayerListPlayerActionItem>()
    // Remove is offered only to the organiser and only while the activity is pending; otherwise
    // the action list stays empty.
    val canRemovePlayer = playerActivity.isOrganiser(currentUserId) &&
        playerActivity.status == PlayerActivityStatus.pending

    if (canRemovePlayer) {
        actions.add(PlayerActivityPlayerListPlayerActionItem.remove)
    }

    // isYou compares only the user id, so contact-only entries are never marked as the current
    // user. isOrganizer checks this player's own id, not the viewer's. Example: a pending entry
    // with no userId and contactId c1, viewed by a non-organiser, gets the hidden name, the
    // contact type and no actions.
    return PlayerActivityPlayerListPlayerItem(
        id = id.value,
        displayName = displayName,
        level = levelValue?.toString(),
        icon = picture.orEmpty(),
        isYou = userId == currentUserId,
        isOrganizer = playerActivity.isOrganiser(id),
        actionItems = actions,
        type = if (isPendingPlayer() && userId == null) {
            // Only a pending player without a userId is typed as contact, matching the id used
            // above.
            PlayerActivityPlayerListPlayerType.contact
        } else {
            PlayerActivityPlayerListPlayerType.user
        },
    )
}

/**
 * A selection with a user is sent by user id even if it also has a contact. A selection with
 * neither is dropped, which can leave the items empty.
 */
private fun List<ContactSelection>.toEditOptions(): PlayerActivityPlayersEditOptions {
    return PlayerActivityPlayersEditOptions(
        items = mapNotNull { selection ->
            val user = selection.user
            if (user != null) {
                PlayerActivityPlayersEditOptionItem().withUserId(user.id)
            } else {
                selection.contact?.let { contact ->
                    PlayerActivityPlayersEditOptionItem().withContact(
                        contact.id,
                        contact.fullName,
                        contact.ownerUserId,
                    )
                }
            }
        },
    )
}

/**
 * Turns a listed player back into a picker pre-selection of the matching kind, keeping its id and
 * always marking it non-removable.
 */
private fun PlayerActivityPlayerListPlayerItem.toPreSelectionItem(): AddPlayersPreSelectionItem {
    return when (type) {
        PlayerActivityPlayerListPlayerType.user -> {
            AddPlayersPreSelectionItem.user(
                id = Id(id),
                removable = false,
            )
        }
        PlayerActivityPlayerListPlayerType.contact -> {
            AddPlayersPreSelectionItem.contact(
                id = Id(id),
                removable = false,
            )
        }
    }
}
