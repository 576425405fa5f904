/*
 * Manages a fixed number of player slots for a community match, while the interactor holds the
 * selections and the slot count. Each action either changes interactor state and emits updateView,
 * or dispatches a follow-up action such as a picker or an invalid-selection prompt. Every
 * updateView makes reduce rebuild the whole player list from the interactor, so the view state
 * holds no player data the interactor lacks. Confirming passes the selected players and the slot
 * count to the callback.
 */
package com.gardator.modules.match.presenter.community.players

import com.dalsatia.model.match.MatchLevelRangeInformation
import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.common_utils.model.ContactSelection
import com.gardator.modules.match.interactor.community.players.CommunityAddPlayersInteractor
import com.gardator.modules.match.interactor.community.players.ContactsMatchTypeValidation
import com.gardator.modules.match.view.community.players.CommunityAddPlayersViewAction
import com.gardator.modules.match.view.community.players.CommunityAddPlayersViewState
import com.gardator.modules.match.view.community.players.CommunityPlayer
import com.gardator.mozart.architecture.mvi.MVIPresenter

class CommunityAddPlayersPresenter(
    private val interactor: CommunityAddPlayersInteractor,
    private val changeTypeOfMatchCallback: (owner: Double, gardatorPlayer: Double) -> MatchLevelRangeInformation?,
    private val callback: (List<ContactSelection>, Int) -> Unit,
    teamSizeModifiable: Boolean
) : MVIPresenter<CommunityAddPlayersViewState, CommunityAddPlayersViewAction, CommunityAddPlayersActionResult>(
    CommunityAddPlayersViewState(
        players = emptyList(),
        maxPlayers = interactor.getMaxPlayers(),
        teamSizeModifiable = teamSizeModifiable,
    )
) {

    init {
        // The initial state has no players, and this dispatch triggers a first rebuild from
        // whatever the interactor already holds.
        dispatch(CommunityAddPlayersViewAction.updateInitialView)
    }

    private fun validateAndAddContacts(
        contacts: List<ContactSelection>,
        results: (CommunityAddPlayersActionResult) -> Unit
    ) {
        // Selections replace the current ones only when the interactor reports them valid.
        // Otherwise the contacts are sent back as an invalid-selection action, and no result is
        // emitted.
        interactor.addContacts(contacts)
            .onFulfilled { matchType ->
                when (matchType) {
                    ContactsMatchTypeValidation.valid -> {
                        interactor.replaceSelections(contacts)
                        results.invoke(CommunityAddPlayersActionResult.updateView)
                    }
                    ContactsMatchTypeValidation.contactSelected -> {
                        dispatch(CommunityAddPlayersViewAction.invalidSelectionContact(contacts))
                    }
                    ContactsMatchTypeValidation.noLevel -> {
                        dispatch(CommunityAddPlayersViewAction.invalidSelectionNoLevel(contacts))
                    }

                }
            }
    }

    private fun showPeoplePicker(index: Int) {
        // While slots remain free, the single picker opens for the tapped slot. When none remain,
        // the multiple picker is shown instead.
        if (interactor.hasFreeSlots()) {
            dispatch(
                CommunityAddPlayersViewAction.showSimplePeoplePicker(
                    position = index
                )
            )
        } else {
            dispatch(
                CommunityAddPlayersViewAction.showMultiplePeoplePicker
            )
        }
    }

    override fun performAction(
        action: CommunityAddPlayersViewAction,
        results: (CommunityAddPlayersActionResult) -> Unit
    ) {
        // Actions not listed here, including the picker and invalid-selection actions this class
        // dispatches, emit no result.
        when (action) {
            is CommunityAddPlayersViewAction.addPlayers -> {
                showPeoplePicker(action.index)
            }
            is CommunityAddPlayersViewAction.selectedUser -> {
                interactor.addUser(
                    action.user,
                    action.position
                ).onFulfilled {
                    // The view updates only once the add is fulfilled.
                    results.invoke(CommunityAddPlayersActionResult.updateView)
                }
            }
            is CommunityAddPlayersViewAction.selectedContact -> {
                interactor.addContact(
                    action.contact,
                    action.position
                )
                // addContact is not awaited, so the update follows at once.
                results.invoke(CommunityAddPlayersActionResult.updateView)
            }
            is CommunityAddPlayersViewAction.selectedContacts -> {
                validateAndAddContacts(contacts = action.contacts, results = results)
            }
            CommunityAddPlayersViewAction.updateInitialView -> {
                results.invoke(CommunityAddPlayersActionResult.updateView)
            }
            is CommunityAddPlayersViewAction.confirm -> {
                callback.invoke(interactor.getSelectedPlayers(), interactor.getMaxPlayers())
            }
            is CommunityAddPlayersViewAction.tapDeletePlayer -> {

                val player = action.player.data
                when {
                    // Data that is neither a User nor a Contact removes nothing, but the view is
                    // still rebuilt.
                    player is User -> interactor.removeUser(user = player)
                    player is Contact -> interactor.removeContact(contact = player)
                }

                results.invoke(CommunityAddPlayersActionResult.updateView)
            }

            is CommunityAddPlayersViewAction.changeNumberOfPlayers -> {

                // The rebuilt list then has as many slots as this new value, apart from selections
                // that cannot become players.
                interactor.setMaxPlayers(action.selection.rawValue)

                results.invoke(CommunityAddPlayersActionResult.updateView)
            }

            is CommunityAddPlayersViewAction.changeMatchTypeToFriendly -> {

                // Selections are replaced first, and then the interactor updates the level range
                // using changeTypeOfMatchCallback.
                interactor.replaceSelections(action.contactsSelected)
                interactor.updateLevelRange(changeTypeOfMatchCallback)
                results.invoke(CommunityAddPlayersActionResult.updateView)
            }
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: CommunityAddPlayersViewState,
        result: CommunityAddPlayersActionResult
    ): CommunityAddPlayersViewState {
        return when (result) {
            CommunityAddPlayersActionResult.updateView -> {
                buildViewState(currentViewState = currentViewState)
            }
        }
    }

    private fun buildViewState(currentViewState: CommunityAddPlayersViewState): CommunityAddPlayersViewState {

        // Walks every slot from 0 to maxPlayers - 1. Slot 0 is the owner, an empty slot becomes
        // CommunityPlayer.empty, and a selection that createPlayer rejects is dropped, which
        // shortens the list. With 4 slots and selections at 0 and 2, the list is owner, empty,
        // player, empty.
        val selectedPlayers = mutableListOf<CommunityPlayer>()
        (0 until interactor.getMaxPlayers()).forEachIndexed { index, _ ->
            val selection = interactor.getSelection(index)
            if (selection != null) {
                CommunityPlayer.createPlayer(
                    isOwner = index == 0,
                    contactSelection = selection,
                    levels = interactor.getLevels()
                )?.let {
                    selectedPlayers.add(it)
                }
            } else {
                selectedPlayers.add(CommunityPlayer.empty)
            }
        }

        // Built fresh rather than copied, so only teamSizeModifiable carries over from the
        // previous state.
        return CommunityAddPlayersViewState(
            players = selectedPlayers,
            maxPlayers = interactor.getMaxPlayers(),
            teamSizeModifiable = currentViewState.teamSizeModifiable
        )
    }
}
