/*
 * Drives the screen where a match's booking type is viewed and, by its owner, changed. View
 * actions enter performAction, which turns each into results, and reduce folds those results into
 * the view state; only type-change and loading results alter it. The initial state is built once
 * from the match and the session, which fixes who may edit. Confirm sends an update through the
 * match service only when the selection differs from the match and editing is allowed, then passes
 * the returned match to the optional callback and asks to dismiss.
 */
package com.gardator.modules.match.presenter.configure.bookingTypeConfigure

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.players
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.CommunityMatchEditRequest
import com.gardator.modules.match.extension.isValidForBookingConfiguration
import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureActionResult
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewAction
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

/**
 * The match is kept unchanged for the presenter's whole life, so confirm always compares against
 * this value, not the match returned by the service.
 */
class MatchBookingTypeConfigurePresenter(
    private val match: Match,
    private val matchService: IMatchService,
    private val userService: IUserService,
    private val messageBarManager: IMessageBarManager,
    private val onChangeMatchCompetitionType: ((match: Match) -> Unit)? = null,
) : MVIPresenter<
    MatchBookingTypeConfigureViewState,
    MatchBookingTypeConfigureViewAction,
    MatchBookingTypeConfigureActionResult,
    >(
    initialState = getInitialState(
        match = match,
        userService = userService,
    ),
) {

    override fun performAction(
        action: MatchBookingTypeConfigureViewAction,
        sendResult: (MatchBookingTypeConfigureActionResult) -> Unit
    ) {
        when (action) {
            is MatchBookingTypeConfigureViewAction.onAppear -> handleOnAppear(
                action = action,
                results = sendResult,
            )

            is MatchBookingTypeConfigureViewAction.onTypeChange -> handleOnTypeChanged(
                action = action,
                results = sendResult,
            )

            is MatchBookingTypeConfigureViewAction.onOpenChat -> handleOnOpenChat(
                action = action,
                results = sendResult,
            )

            is MatchBookingTypeConfigureViewAction.onConfirm -> handleOnConfirm(
                action = action,
                results = sendResult,
            )
        }
    }

    override fun reduce(
        currentViewState: MatchBookingTypeConfigureViewState,
        result: MatchBookingTypeConfigureActionResult
    ): MatchBookingTypeConfigureViewState {
        // Results such as appear, openChat and onSubmitAndDismiss fall to else and leave the state
        // as it is.
        return when (result) {
            is MatchBookingTypeConfigureActionResult.onTypeChanged -> currentViewState.copy(
                competitionTypeSelected = result.type,
            )

            is MatchBookingTypeConfigureActionResult.setLoading -> {
                currentViewState.copy(
                    isLoading = result.loading,
                )
            }

            else -> currentViewState
        }
    }

    private fun handleOnAppear(
        action: MatchBookingTypeConfigureViewAction.onAppear,
        results: (MatchBookingTypeConfigureActionResult) -> Unit,
    ) {
        results(
            MatchBookingTypeConfigureActionResult.appear(
                match = match,
            )
        )
    }

    private fun handleOnTypeChanged(
        action: MatchBookingTypeConfigureViewAction.onTypeChange,
        results: (MatchBookingTypeConfigureActionResult) -> Unit,
    ) {
        // prevent updating type if is not editable
        val type = if (requireValue.isEditable) {
            action.type
        } else {
            // Re-emitting the current selection keeps the state unchanged, e.g. a non-owner
            // tapping friendly on a competitive match still sees competitive.
            requireValue.competitionTypeSelected
        }

        results(
            MatchBookingTypeConfigureActionResult.onTypeChanged(
                match = match,
                type = type,
            )
        )
    }

    private fun handleOnOpenChat(
        action: MatchBookingTypeConfigureViewAction.onOpenChat,
        results: (MatchBookingTypeConfigureActionResult) -> Unit,
    ) {
        results(
            MatchBookingTypeConfigureActionResult.openChat(
                match = match,
            )
        )
    }

    private fun handleOnConfirm(
        action: MatchBookingTypeConfigureViewAction.onConfirm,
        results: (MatchBookingTypeConfigureActionResult) -> Unit,
    ) {
        // Example: the match is stored as competitive and the owner selects friendly, so a request
        // is sent; reselecting competitive before confirming skips the service and just dismisses.
        if (isCompetitionModeChanged() && requireValue.isEditable) {
            results(
                MatchBookingTypeConfigureActionResult.setLoading(
                    loading = true,
                )
            )
            matchService.updateMatch(
                matchRequest = buildEditRequest(
                    competitionMode = requireValue.competitionTypeSelected.toCompetitionMode,
                ),
            ).onFulfilled { newMatch ->
                handleSubmitSuccess(
                    results = results,
                    newMatch = newMatch,
                )
            }.fail { error ->
                handleSubmitError(
                    error = error,
                )
            }.always {
                // Sits in always, so loading is reset after success or failure; on failure no
                // dismiss result is sent and the screen stays open while the error goes to the
                // message bar.
                hideLoading(
                    results = results,
                )
            }
        } else {
            results(
                MatchBookingTypeConfigureActionResult.onSubmitAndDismiss
            )
        }
    }

    // region Private logic

    private fun handleSubmitSuccess(
        results: (MatchBookingTypeConfigureActionResult) -> Unit,
        newMatch: Match
    ) {
        // The callback runs before the dismiss result, with the match returned by the service; it
        // is skipped when no callback was passed.
        onChangeMatchCompetitionType?.invoke(newMatch)

        results(
            MatchBookingTypeConfigureActionResult.onSubmitAndDismiss
        )
    }

    private fun handleSubmitError(
        error: Exception,
    ) {
        messageBarManager.reportError(error)
    }

    private fun hideLoading(
        results: (MatchBookingTypeConfigureActionResult) -> Unit,
    ) {
        results(
            MatchBookingTypeConfigureActionResult.setLoading(
                loading = false
            )
        )
    }

    private fun isCompetitionModeChanged(): Boolean {
        // Converts the selected type back to a mode so it can be compared with the stored match
        // mode.
        return match.competitionMode != requireValue.competitionTypeSelected.toCompetitionMode
    }

    private fun buildEditRequest(competitionMode: MatchCompetitionMode): CommunityMatchEditRequest {
        return CommunityMatchEditRequest(
            matchId = match.matchId,
            competitionMode = competitionMode
        )
    }

    // endregion

    companion object {

        /**
         * Lives in the companion because it is evaluated as the superclass constructor argument,
         * before an instance exists, so it cannot use instance members.
         */
        private fun getInitialState(
            match: Match,
            userService: IUserService,
        ): MatchBookingTypeConfigureViewState {
            // The session is read once here, so later session changes do not update isOwner or
            // isEditable.
            val userId = userService.observeUserSession().value
            val isOwner = match.ownerId == userId
            // A non-owner never gets an editable state; an owner also needs the match to pass
            // isValidForBookingConfiguration.
            val editable = isOwner && match.isValidForBookingConfiguration()
            // If the owner is not among the players, ownerName falls back to an empty name.
            val matchOwner = match
                .players
                .firstOrNull {
                    it.userId == match.ownerId
                }

            // A match with no competition mode starts with competitive selected.
            return MatchBookingTypeConfigureViewState(
                isOwner = isOwner,
                isEditable = editable,
                isLoading = false,
                ownerName = matchOwner?.name ?: "",
                competitionTypeSelected = MatchCompetitionType
                    .fromCompetitionMode(
                        mode = match.competitionMode ?: MatchCompetitionMode.competitive
                    ),
                bookingEditableStatus = match.bookingStatus
            )
        }
    }
}
