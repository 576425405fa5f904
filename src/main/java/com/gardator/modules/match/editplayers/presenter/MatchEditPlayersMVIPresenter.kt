/*
 * Runs the edit-players screen as an MVI loop. performAction turns view actions into calls on the
 * add, remove and swap use cases and reports outcomes through the results callback. reduce folds
 * results into a new immutable view state. Snapshot results rebuild teams, flags and buttons
 * through the mapper. Switch results drive a small state machine kept in flags: initiateSwitch
 * sets isSwitching, the first chosen slot becomes switchFromPlayer, the second chosen slot
 * triggers swapPlayers, and switchEnded clears both. The top-level functions at the end delegate
 * to private extensions on the view state that produce each changed copy.
 */
package com.gardator.modules.match.editplayers.presenter

import com.dalsatia.model.people.Contact
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.match.R
import com.gardator.modules.match.editplayers.mapper.IMatchEditPlayersMapping
import com.gardator.modules.match.editplayers.mapper.MatchEditPlayer
import com.gardator.modules.match.editplayers.usecase.AddPlayerResult
import com.gardator.modules.match.editplayers.usecase.IAddPlayer
import com.gardator.modules.match.editplayers.usecase.IRemovePlayers
import com.gardator.modules.match.editplayers.usecase.ISwapPlayers
import com.gardator.modules.match.editplayers.usecase.RemovePlayersUseCase
import com.gardator.modules.match.editplayers.usecase.SwapPlayersError
import com.gardator.modules.match.editplayers.usecase.snackbarMessage
import com.gardator.modules.match.editplayers.view.MatchEditPlayersActionResult
import com.gardator.modules.match.editplayers.view.MatchEditPlayersButtonType
import com.gardator.modules.match.editplayers.view.MatchEditPlayersEmptySlotAction
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlot
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamsSize
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamsSpecs
import com.gardator.modules.match.editplayers.view.MatchEditPlayersButtonSpecs
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewAction
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewState
import com.gardator.modules.match.extension.canShareMatch
import com.gardator.modules.match.extension.isMatchJoinable
import com.gardator.modules.match.extension.isMatchOpenForRegistration
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.getString

/**
 * Presenter for the edit players screen.
 * Owns and only mutates the view state, so that whatever view implements it only follows
 * instructions
 */
internal class MatchEditPlayersMVIPresenter(
    private val mapper: IMatchEditPlayersMapping,
    private val swapPlayersUseCase: ISwapPlayers,
    private val removePlayersUseCase: IRemovePlayers,
    private val addPlayerUseCase: IAddPlayer,
) : MVIPresenter<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>
    (initialState = MatchEditPlayersViewState.initialState()) {

    /**
     * Maps the current state plus one result to the next state without side effects. Each handled
     * branch returns a copy, and any unlisted result, such as snackbars, dialogs or navigation,
     * returns currentViewState unchanged.
     */
    override fun reduce(
        currentViewState: MatchEditPlayersViewState,
        result: MatchEditPlayersActionResult
    ): MatchEditPlayersViewState {
        return when (result) {
            is MatchEditPlayersActionResult.loading -> currentViewState.copy(
                flags = currentViewState.flags.copy(isLoading = result.value)
            )
            is MatchEditPlayersActionResult.onSnapshot -> {
                buildSnapshotState(result.snapshot, currentViewState)
            }
            MatchEditPlayersActionResult.initiateSwitch -> {
                // startSelfAdd enters switch mode; it does not add anyone. See enableSelfAdd for
                // the exact changes.
                startSelfAdd(currentViewState)
            }
            MatchEditPlayersActionResult.abortSwitch -> {
                cancelSelfAdd(currentViewState)
            }
            is MatchEditPlayersActionResult.switchOriginSelected -> {
                selectSlot(currentViewState, result.slot)
            }
            MatchEditPlayersActionResult.switchEnded -> {
                resetState(currentViewState)
            }
            is MatchEditPlayersActionResult.didSwapPlayers -> {
                // setLoading does not touch isLoading. It records didPerformSwap as true, which
                // confirmPlayers later reports.
                setLoading(currentViewState)
            }
            else -> currentViewState
        }
    }

    /**
     * Never writes viewState directly. Each action either calls a use case or emits results
     * through the callback.
     */
    override fun performAction(
        action: MatchEditPlayersViewAction,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        return when (action) {
            // life cycle
            MatchEditPlayersViewAction.subscribe -> { Unit }
            MatchEditPlayersViewAction.unsubscribe -> { Unit }
            // user handlers
            is MatchEditPlayersViewAction.buttonTapped -> onButtonTapped(action.button, results)
            is MatchEditPlayersViewAction.emptySlotTapped -> onEmptySlotTapped(action.slot, results)
            is MatchEditPlayersViewAction.contactSelected -> {
                addContactPlayer(action.contact, action.user, action.team, results)
            }
            is MatchEditPlayersViewAction.didInviteContact -> Unit
            is MatchEditPlayersViewAction.switchableSlotSelected -> {
                onSwitchableSlotSelected(action.slot, results)
            }
            is MatchEditPlayersViewAction.removeSlotSelected -> {
                // The first attempt carries only the slot. If the use case answers
                // confirmationRequired, the pending request returns later through
                // removeSlotConfirmed.
                removePlayer(RemovePlayersUseCase.Request(action.slot), results)
            }
            is MatchEditPlayersViewAction.removeSlotConfirmed -> {
                removePlayer(action.pendingRequest, results)
            }
            // external data updated
            is MatchEditPlayersViewAction.dataChanged -> onSnapshotChanged(action.snapshot, results)
        }
    }

    /**
     * Self-add path, where the use case decides whether the user can join the team directly or
     * must pay first. A payable registration emits payment navigation and then configuration info,
     * in that order. A self-add success gives a snackbar and didAddPlayer only when the user was
     * not already a player, so someone who already played gets no feedback. playerAddSuccess is
     * ignored because it belongs to the contact path.
     */
    private fun addPlayerToTeam(team: String, results: (MatchEditPlayersActionResult) -> Unit) {
        addPlayerUseCase.selfAddToTeam(team)
            .onFulfilled { result ->
                when (result) {
                    is AddPlayerResult.selfAddAvailablePayableRegistration -> {
                        results(MatchEditPlayersActionResult.showMatchPayment(result.match, result.team))
                        results(MatchEditPlayersActionResult.showConfigurationInfo(result.match))
                    }
                    is AddPlayerResult.playerAddSuccess -> Unit
                    is AddPlayerResult.selfAddSuccess -> {
                        if (!result.wasPreviouslyAPlayer) {
                            results(MatchEditPlayersActionResult.snackbarSuccess(R.string.G3))
                            results(MatchEditPlayersActionResult.didAddPlayer(result))
                        }
                    }
                }
            }
            .fail { results(MatchEditPlayersActionResult.snackbarError(getString(R.string.M0))) }
    }

    private fun onButtonTapped(
        button: MatchEditPlayersButtonType,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        when (button) {
            MatchEditPlayersButtonType.Switch -> {
                results(MatchEditPlayersActionResult.initiateSwitch)
            }
            MatchEditPlayersButtonType.CancelSwitch -> {
                results(MatchEditPlayersActionResult.abortSwitch)
            }
            MatchEditPlayersButtonType.ConfirmPlayers -> confirmPlayers(results)
        }
    }

    /**
     * Emits showEditResults before didConfirmPlayers. The swap flag is read from the latest
     * viewState, and a missing state counts as false.
     */
    private fun confirmPlayers(
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        results(MatchEditPlayersActionResult.showEditResults)
        results(MatchEditPlayersActionResult.didConfirmPlayers(viewState.value?.flags?.didPerformSwap == true))
    }

    private fun addContactPlayer(
        contact: Contact?,
        user: User?,
        team: String,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        // Contact path. Only playerAddSuccess produces feedback, and every other result is
        // ignored. Any failure shows the same generic error string that self-add uses.
        addPlayerUseCase.addPlayerToTeam(contact, user, team)
            .onFulfilled { result ->
                when (result) {
                    is AddPlayerResult.playerAddSuccess -> {
                        results(MatchEditPlayersActionResult.snackbarSuccess(R.string.G3))
                        results(MatchEditPlayersActionResult.didAddPlayer(result))
                    }
                    else -> Unit
                }
            }
            .fail {
                results(MatchEditPlayersActionResult.snackbarError(getString(R.string.M0)))
            }
    }

    /**
     * Methods to handle clicking on a slot
     */
    private fun onEmptySlotTapped(
        slot: MatchEditPlayersTeamSlot,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        // Ignores any slot that is not empty. After this guard, the smart cast gives access to
        // action and team.
        if (slot !is MatchEditPlayersTeamSlot.empty) return
        // addSelf and moveSelf share the self-add use case, which runs its own eligibility checks.
        when (slot.action) {
            // if we can add yourself or move yourself to this slot
            // let's use case run the checks
            MatchEditPlayersEmptySlotAction.addSelf,
            MatchEditPlayersEmptySlotAction.moveSelf -> addPlayerToTeam(slot.team, results)
            // just show the contact picker
            is MatchEditPlayersEmptySlotAction.invitePlayer -> {
                showContactInvite(slot.action.isPhoneRequired, slot.team, results)
            }
            // this slot can't be used for anything
            MatchEditPlayersEmptySlotAction.none -> Unit
        }
    }

    private fun showContactInvite(
        isPhoneRequired: Boolean,
        team: String,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        // The contact selector result is emitted before willInvitePlayer.
        results(MatchEditPlayersActionResult.showContactSelector(isPhoneRequired, team))
        results(MatchEditPlayersActionResult.willInvitePlayer)
    }

    private fun onSnapshotChanged(
        snapshot: MatchDetailSnapshotData,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        // A snapshot without a match is dropped, so the mapper never sees it and the previous
        // teams stay on screen.
        snapshot.match?.let {
            results(MatchEditPlayersActionResult.onSnapshot(snapshot))
        }
    }

    private fun removePlayer(
        request: RemovePlayersUseCase.Request,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        // Only a request that already carries a confirmation decision starts the spinner, since an
        // unconfirmed first attempt may just return a dialog. always emits loading(false) on
        // success and failure alike, even when no loading() was emitted before.
        if (request.confirmationGranted != null) {
            results(MatchEditPlayersActionResult.loading())
        }
        removePlayersUseCase.removePlayers(request)
            .onFulfilled { result ->
                when (result) {
                    is RemovePlayersUseCase.Response.confirmationRequired -> {
                        results(MatchEditPlayersActionResult.showConfirmationDialog(result))
                    }
                    is RemovePlayersUseCase.Response.playerRemoved -> {
                        results(MatchEditPlayersActionResult.matchDetailDidRemovePlayer(result.player))
                    }
                    is RemovePlayersUseCase.Response.reservationCancelled -> {
                        results(
                            MatchEditPlayersActionResult.reservationCancelled(
                                result.match,
                                result.refundCommission,
                                result.refundEndDate,
                            )
                        )
                    }
                }
            }
            .fail { error -> results(MatchEditPlayersActionResult.snackbarError(error.toErrorMessage())) }
            .always { results(MatchEditPlayersActionResult.loading(false)) }
    }

    private fun onSwitchableSlotSelected(
        slot: MatchEditPlayersTeamSlot,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        // Returns silently when no state exists yet. Outside switch mode the tap is ignored.
        // Inside it, the first tap records the origin and the second tap swaps with it.
        with(viewState.value ?: return) {
            if (this.flags.isSwitching) {
                if (flags.switchFromPlayer == null) {
                    results(MatchEditPlayersActionResult.switchOriginSelected(slot))
                } else {
                    swapPlayers(flags.switchFromPlayer, slot, results)
                }
            }
        }
    }

    /**
     * Set the state functions
     */
    private fun buildSnapshotState(
        snapshot: MatchDetailSnapshotData,
        currentViewState: MatchEditPlayersViewState
    ): MatchEditPlayersViewState {
        // Read before rebuilding, so a snapshot that arrives mid-switch keeps the cancel button
        // visible instead of the swap button.
        val wasSwitching = currentViewState.flags.isSwitching
        // Can throw, don't build state if that's the case
        val (teamA, teamB) = try {
            mapper.map(snapshot)
        } catch (e: Exception) {
            return currentViewState
        }
        val isSharedMatch = snapshot.canShareMatch()
        // isSwitching, switchFromPlayer and didPerformSwap carry over from the current flags. A
        // snapshot always forces isLoading to false.
        val flags = currentViewState.flags.copy(
            isLoading = false,
            isRemovePlayersAllowed = snapshot.isMatchOpenForRegistration(),
            isSwitchPlayersAllowed = isSharedMatch
        )
        val swapButton = MatchEditPlayersButtonSpecs(
            isVisible = isSharedMatch && !wasSwitching
        )
        val cancelButton = MatchEditPlayersButtonSpecs(
            isVisible = isSharedMatch && wasSwitching
        )
        val confirmButton = MatchEditPlayersButtonSpecs(
            isVisible = snapshot.isMatchJoinable()
        )
        // Uses the single layout only when each team has at most one slot. For example, 1 against
        // 1 gives single, while 1 against 2 or 2 against 2 gives grid.
        val size = if (teamA.slots.size < 2 && teamB.slots.size < 2)
            MatchEditPlayersTeamsSize.single else MatchEditPlayersTeamsSize.grid
        return currentViewState.copy(
            subtitle = getString(
                if (snapshot.isMatchJoinable()) R.string.J4 else R.string.I4
            ),
            flags = flags,
            teams = MatchEditPlayersTeamsSpecs(teamA, teamB, size),
            swapButton = swapButton,
            cancelButton = cancelButton,
            confirmButton
        )
    }

    private fun swapPlayers(
        from: MatchEditPlayersTeamSlot,
        to: MatchEditPlayersTeamSlot,
        results: (MatchEditPlayersActionResult) -> Unit
    ) {
        // Only two filled player slots can be swapped. Any other pair returns without emitting
        // switchEnded, so switch mode and the chosen origin stay as they are.
        if (from !is MatchEditPlayersTeamSlot.player || to !is MatchEditPlayersTeamSlot.player) {
            return
        }
        // On success, didSwapPlayers is emitted before always emits switchEnded. This way
        // didPerformSwap is set before the switch state is reset, and switchEnded follows a
        // failure too.
        swapPlayersUseCase.swapPlayers(
            MatchEditPlayer(
                id = from.id,
                type = from.playerType
            ),
            MatchEditPlayer(
                id = to.id,
                type = to.playerType
            )
        )
            .onFulfilled { result -> results(MatchEditPlayersActionResult.didSwapPlayers(result)) }
            .fail {
                // A failure that is not a SwapPlayersError casts to null, and orDefault then
                // supplies the generic error string.
                val error = it as? SwapPlayersError
                results(
                    MatchEditPlayersActionResult.snackbarError(
                        error?.snackbarMessage().orDefault(getString(R.string.M0))
                    )
                )
            }
            .always { results(MatchEditPlayersActionResult.switchEnded) }
    }
}

/**
 * Used by reduce for didSwapPlayers results.
 */
fun setLoading(state: MatchEditPlayersViewState): MatchEditPlayersViewState {
    return state.markLoading()
}

fun resetState(state: MatchEditPlayersViewState): MatchEditPlayersViewState {
    return state.resetPlayers()
}

fun startSelfAdd(state: MatchEditPlayersViewState): MatchEditPlayersViewState {
    return state.enableSelfAdd()
}

fun cancelSelfAdd(state: MatchEditPlayersViewState): MatchEditPlayersViewState {
    return state.clearSelfAdd()
}

fun selectSlot(
    state: MatchEditPlayersViewState,
    slot: MatchEditPlayersTeamSlot
): MatchEditPlayersViewState {
    return state.applySlot(slot)
}

/**
 * Sets only didPerformSwap; isLoading keeps whatever value it had.
 */
private fun MatchEditPlayersViewState.markLoading(): MatchEditPlayersViewState {
    return copy(flags = flags.copy(didPerformSwap = true))
}

/**
 * Does nothing if already switching, so a second Switch tap keeps an origin that was already
 * chosen. Entering switch mode clears any stale origin, deactivates swap and confirm, and shows
 * cancel. The null-safe copies leave absent swap and confirm buttons absent.
 */
private fun MatchEditPlayersViewState.enableSelfAdd(): MatchEditPlayersViewState {
    if (flags.isSwitching) return this
    val newFlags = flags.copy(isSwitching = true, switchFromPlayer = null)
    return copy(
        flags = newFlags,
        swapButton = swapButton?.copy(isActive = false),
        cancelButton = MatchEditPlayersButtonSpecs(isVisible = true),
        confirmButton = confirmButton?.copy(isActive = false)
    )
}

/**
 * Does nothing outside switch mode. On leaving it, the swap button's isActive follows
 * isSwitchPlayersAllowed and confirm is reactivated.
 */
private fun MatchEditPlayersViewState.clearSelfAdd(): MatchEditPlayersViewState {
    if (!flags.isSwitching) return this
    val newFlags = flags.copy(isSwitching = false, switchFromPlayer = null)
    return copy(
        flags = newFlags,
        swapButton = swapButton?.copy(isActive = flags.isSwitchPlayersAllowed),
        cancelButton = MatchEditPlayersButtonSpecs(isVisible = false),
        confirmButton = confirmButton?.copy(isActive = true)
    )
}

/**
 * Gives the same result as clearSelfAdd but without the isSwitching check, so switchEnded after a
 * swap always leaves switch mode.
 */
private fun MatchEditPlayersViewState.resetPlayers(): MatchEditPlayersViewState {
    val newFlags = flags.copy(isSwitching = false, switchFromPlayer = null)
    return copy(
        flags = newFlags,
        swapButton = swapButton?.copy(isActive = flags.isSwitchPlayersAllowed),
        cancelButton = MatchEditPlayersButtonSpecs(isVisible = false),
        confirmButton = confirmButton?.copy(isActive = true)
    )
}

/**
 * Only records the origin slot. It does not check isSwitching, because onSwitchableSlotSelected
 * checks it before emitting switchOriginSelected.
 */
private fun MatchEditPlayersViewState.applySlot(
    slot: MatchEditPlayersTeamSlot
): MatchEditPlayersViewState {
    return copy(flags = flags.copy(switchFromPlayer = slot))
}
