/*
 * Drives the bottom action bar on the match detail screen as an MVI presenter. performAction turns
 * each view action into zero or more action results, all passed through the same results callback.
 * reduce folds those results into the view state. Only the hidden and shown results change that
 * state; every other result leaves it as it is and acts as a one-off event. Match, user and team
 * data are read from the snapshot supplier at the moment an action runs. Join, cancel and
 * enrollment use cases report back later through the same callback.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchOrganization
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.emptySpaces
import com.dalsatia.model.people.Gender
import com.dalsatia.model.people.User
import com.gardator.common_utils.extension.anemone.isUserRegistered
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.match.R
import com.gardator.modules.match.common.AddCurrentUserAsPlayerResult
import com.gardator.modules.match.common.CancelJoinRequestResult
import com.gardator.modules.match.common.CancelPlayerEnrollmentResult
import com.gardator.modules.match.common.CreateJoinRequestResult
import com.gardator.modules.match.common.IAddCurrentUserAsPlayer
import com.gardator.modules.match.common.ICancelJoinRequest
import com.gardator.modules.match.common.ICancelPlayerEnrollment
import com.gardator.modules.match.common.ICreateJoinRequest
import com.gardator.modules.match.common.IGetMatchStatus
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.modules.match.model.MatchDetailStatus
import com.gardator.modules.match.model.MatchSpotRequestStatus
import com.gardator.modules.match.validator.IMatchAddResultsValidation
import com.gardator.modules.match.validator.IMatchRegistrationValidation
import com.gardator.modules.match.validator.MatchAddResultsValidationResults
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionType
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailBottomActionsViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString

/**
 * Starts in notShown. snapshot is a function rather than a value, so each read sees the current
 * match detail data. resultWhileInProgressMatchEnabledFF only decides whether an in-progress match
 * shows the add-results button.
 */
@Suppress("UndocumentedPublicClass", "LongParameterList")
class MatchDetailBottomActionsPresenter(
    private val snapshot: () -> MatchDetailSnapshotData,
    private val getMatchStatus: IGetMatchStatus,
    private val addPlayer: IAddCurrentUserAsPlayer,
    private val cancelJoinRequest: ICancelJoinRequest,
    private val cancelPlayerEnrollment: ICancelPlayerEnrollment,
    private val joinRequest: ICreateJoinRequest,
    private val matchRegistrationValidation: IMatchRegistrationValidation,
    private val matchAddResultsValidation: IMatchAddResultsValidation,
    private val resultWhileInProgressMatchEnabledFF: Boolean,
) : MVIPresenter<MatchDetailBottomActionsViewState, MatchDetailBottomActionsViewAction,
    MatchDetailBottomActionsActionResult>(MatchDetailBottomActionsViewState.notShown) {

    /**
     * Some actions map directly to a single result with no side effects, such as hide, show,
     * gender and post actions. Others go through helpers that read the snapshot or call use cases.
     * subscribe and unsubscribe emit nothing.
     */
    override fun performAction(
        action: MatchDetailBottomActionsViewAction,
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        when (action) {
            is MatchDetailBottomActionsViewAction.pendingAction ->
                handlePendingAction(action.pendingAction, results)
            is MatchDetailBottomActionsViewAction.hide ->
                results(MatchDetailBottomActionsActionResult.onHidden)
            is MatchDetailBottomActionsViewAction.show ->
                results(
                    MatchDetailBottomActionsActionResult.onShown(
                        action.match,
                        action.hasMyTeamUploadedResults,
                        action.hasMyTeamRejectedResults,
                        action.canBePosted,
                    ),
                )
            is MatchDetailBottomActionsViewAction.didTapButton ->
                this.handleButtonTap(action.action, results)
            is MatchDetailBottomActionsViewAction.didConfirmJoinRequestCancel ->
                this.cancelJoinRequestConfirmed(results)
            is MatchDetailBottomActionsViewAction.didConfirmPlayerEnrollmentRemoval ->
                this.removePlayerEnrollment(action.userId, action.player, action.team, results)
            is MatchDetailBottomActionsViewAction.didRequestSpot ->
                this.requestSpot(action.match, action.reason, results)
            is MatchDetailBottomActionsViewAction.didDefineGender ->
                this.emitGenderDefined(action.gender, results)
            is MatchDetailBottomActionsViewAction.subscribe,
            is MatchDetailBottomActionsViewAction.unsubscribe,
            -> return
            is MatchDetailBottomActionsViewAction.didRequestCreatePost ->
                results(
                    MatchDetailBottomActionsActionResult.onCreatePostClicked(
                        action.match,
                        action.isInstagramInstalled,
                    ),
                )
            is MatchDetailBottomActionsViewAction.didSelectPostChannel ->
                results(
                    MatchDetailBottomActionsActionResult.onPostChannelSelected(
                        action.match,
                        action.channel,
                        action.isInstagramInstalled,
                    ),
                )
        }
    }

    /**
     * onShown rebuilds the whole state from the match and flags, so nothing from the previous
     * state carries over. Every result not listed here, including snackbars, dialogs and
     * navigation results, returns currentViewState unchanged.
     */
    override fun reduce(
        currentViewState: MatchDetailBottomActionsViewState,
        result: MatchDetailBottomActionsActionResult,
    ): MatchDetailBottomActionsViewState {
        return when (result) {
            is MatchDetailBottomActionsActionResult.onHidden ->
                MatchDetailBottomActionsViewState.notShown
            is MatchDetailBottomActionsActionResult.onShown ->
                this.buildViewState(
                    result.match,
                    result.hasMyTeamUploadedResults,
                    result.hasMyTeamRejectedResults,
                    result.canBePosted,
                )
            else -> currentViewState
        }
    }

    /**
     * If the snapshot has no match, nothing is emitted, not even onPendingActionProcessed. With a
     * match, every branch, including the ignored ones under else, ends with
     * onPendingActionProcessed.
     */
    private fun handlePendingAction(
        pendingAction: MatchDetailPendingAction,
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        withSnapshot { data ->
            data.match.let { match ->
                if (null == match) {
                    // return@let leaves only this lambda, so the processed result below is skipped
                    // as well.
                    return@let
                }
                when (pendingAction) {
                    MatchDetailPendingAction.join -> this.joinMatch(results)
                    // Uses the same success snackbar as matchConfigured, then runs the normal join
                    // flow.
                    MatchDetailPendingAction.matchConfiguredJoin -> {
                        results(
                            MatchDetailBottomActionsActionResult.onSnackbarSuccess(
                                getString(R.string.l2),
                            ),
                        )
                        this.joinMatch(results)
                    }
                    // validate and addResults share the results flow, so both go through the
                    // add-results validation.
                    MatchDetailPendingAction.validate -> this.openResults(results)
                    MatchDetailPendingAction.addResults -> this.openResults(results)
                    MatchDetailPendingAction.showAddResults ->
                        results(MatchDetailBottomActionsActionResult.showEditResults(match))
                    MatchDetailPendingAction.editPlayers ->
                        results(
                            MatchDetailBottomActionsActionResult
                                .showEditPlayers(match, data.isUserPlayer),
                        )
                    MatchDetailPendingAction.matchConfigured -> results(
                        MatchDetailBottomActionsActionResult.onSnackbarSuccess(
                            getString(R.string.l2),
                        ),
                    )
                    else -> Unit
                }
                // Emitted after the branch's synchronous results; asynchronous results started by
                // joinMatch can still arrive after it.
                results(MatchDetailBottomActionsActionResult.onPendingActionProcessed)
            }
        }
    }

    /**
     * Several buttons only open a dialog or screen. splitPaymentReject opens the removal
     * confirmation, and cancelRequest shows the cancel dialog. The actual removal or cancellation
     * runs later, when the matching confirm action reaches performAction.
     */
    private fun handleButtonTap(
        action: MatchDetailBottomActionType,
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        when (action) {
            MatchDetailBottomActionType.join ->
                this.joinMatch(results)

            // Accepting a split payment takes the same path as a plain join, including login and
            // registration checks.
            MatchDetailBottomActionType.splitPaymentAccept ->
                this.joinMatch(results)

            MatchDetailBottomActionType.splitPaymentReject ->
                this.requestRemoveEnrollment(results)

            MatchDetailBottomActionType.addReviewResults ->
                this.openResults(results)

            MatchDetailBottomActionType.cancelRequest ->
                results(MatchDetailBottomActionsActionResult.showCancelJoinRequestDialog)

            MatchDetailBottomActionType.createPost ->
                this.createPostForMatch(results)
        }
    }

    /**
     * When the snapshot has no match, nothing is emitted.
     */
    private fun createPostForMatch(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        withCurrentMatch { match ->
            results(MatchDetailBottomActionsActionResult.showCreatePost(match))
        }
    }

    private fun emitGenderDefined(
        gender: Gender,
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        results(
            MatchDetailBottomActionsActionResult.onMatchDetailGenderDefined(
                gender,
            ),
        )
    }

    /**
     * onMatchSpotRequestCancelled is emitted before the cancel call completes, so it is sent even
     * if the call later fails.
     */
    private fun cancelJoinRequestConfirmed(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        results(MatchDetailBottomActionsActionResult.onMatchSpotRequestCancelled)

        cancelJoinRequest
            .cancelJoinRequest()
            .thenReturn(CancelJoinRequestResult.skipped)
            .onFulfilled { onCancelJoinRequestResult(results, it) }
    }

    /**
     * Only an error is reported, as an error snackbar. skipped and any other result emit nothing
     * here.
     */
    private fun onCancelJoinRequestResult(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
        cancelJoinRequestResult: CancelJoinRequestResult,
    ) {
        when (cancelJoinRequestResult) {
            is CancelJoinRequestResult.error ->
                results(
                    MatchDetailBottomActionsActionResult.onSnackbarError(
                        cancelJoinRequestResult.error,
                    ),
                )
            else -> Unit
        }
    }

    /**
     * The reason and the match's empty spaces are reported first, without waiting for the request.
     * The follow-up flow opens only when the creation succeeds.
     */
    private fun requestSpot(
        match: Match,
        reason: String,
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        results(
            MatchDetailBottomActionsActionResult.onMatchSpotRequested(
                reason,
                match.emptySpaces,
            ),
        )

        joinRequest
            .createJoinRequest()
            .thenReturn(CreateJoinRequestResult.skipped)
            .onFulfilled { onJoinRequestResult(results, it) }
    }

    /**
     * Errors and skipped results are dropped silently; the user sees no snackbar for a failed join
     * request.
     */
    private fun onJoinRequestResult(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
        createJoinRequestResult: CreateJoinRequestResult,
    ) {
        when (createJoinRequestResult) {
            is CreateJoinRequestResult.success -> results(
                MatchDetailBottomActionsActionResult.showJoinRequestFlow,
            )
            else -> Unit
        }
    }

    /**
     * Order of checks: a missing match emits nothing, a missing user asks for login, and a failed
     * registration validation stops the flow. After that the team is picked and the outcome
     * depends on registration and team. Because withSnapshot and let are inline, the plain returns
     * below leave joinMatch itself.
     */
    private fun joinMatch(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        withSnapshot { data ->
            data.match.let { match ->
                if (null == match) {
                    // Exits only the let block, so no join result of any kind is emitted.
                    return@let
                }

                // A missing user emits showLogin and returns from joinMatch, so onMatchDetailJoin
                // is never sent for anonymous users.
                val user = data.user
                if (null == user) {
                    results(MatchDetailBottomActionsActionResult.showLogin)
                    return
                }
                // validateRegistration has already emitted its own failure results, so returning
                // here adds nothing more.
                if (!validateRegistration(match, user, data, results)) {
                    return
                }

                // The team the user already plays in, otherwise the currently selected one
                val team =
                    match.teams.firstOrNull { team ->
                        team.players.any { player ->
                            player.isSamePlayer(user)
                        }
                    } ?: data.selectedTeam

                // Emitted even when team is null, which clears any earlier selection in the
                // consumer.
                results(
                    MatchDetailBottomActionsActionResult.onUpdateSelectedTeam(team),
                )

                if (team != null) {
                    // An already registered user is not added again. Instead the payment screen
                    // and the configuration info dialog are both emitted for the chosen team.
                    if (match.isUserRegistered(user.id)) {
                        results(
                            MatchDetailBottomActionsActionResult.showMatchRegistrationPayment(
                                match,
                                team,
                            ),
                        )
                        results(
                            MatchDetailBottomActionsActionResult.showConfigurationInfoDialog(
                                match,
                            ),
                        )
                    } else {
                        // Asynchronous; its results may arrive after the onMatchDetailJoin emitted
                        // below.
                        addPlayer
                            .addCurrentUserAsPlayer(user, data.isUserPlayer, team)
                            .thenReturn(AddCurrentUserAsPlayerResult.skipped)
                            .onFulfilled { onAddCurrentUserResult(results, user, it) }
                    }
                } else {
                    // With no existing or selected team, the user is sent to edit players to pick
                    // one instead of joining directly.
                    results(
                        MatchDetailBottomActionsActionResult.showEditPlayers(
                            match,
                            data.isUserPlayer,
                        ),
                    )
                }
                // Reached on every path that passed validation and had a user: registered, newly
                // added or sent to edit players. team may be null here.
                results(MatchDetailBottomActionsActionResult.onMatchDetailJoin(match, team, user.id))
            }
        }
    }

    /**
     * Players are matched to the user only by id.
     */
    private fun MatchPlayer.isSamePlayer(user: User): Boolean =
        userId == user.id

    /**
     * validate() receives no match or user, so the decision comes from the validator itself;
     * match, user and data are only used to build the failure results. Returns true when
     * registration is allowed. On failure it emits, in order, a selected-team reset, the
     * restriction dialog (failReason may be null), and a join-failed event only when failReason is
     * present.
     */
    private fun validateRegistration(
        match: Match,
        user: User,
        data: MatchDetailSnapshotData,
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ): Boolean {
        val validation =
            matchRegistrationValidation.validate()
        if (!validation.registrationAllowed) {
            results(MatchDetailBottomActionsActionResult.onResetSelectedTeam)
            results(
                MatchDetailBottomActionsActionResult
                    .showRegistrationRestrictionInfoDialog(
                        match,
                        validation.failReason,
                    ),
            )
            // With a null failReason the dialog is still shown, but no join-failed event is sent.
            validation.failReason?.let {
                results(
                    MatchDetailBottomActionsActionResult.onMatchDetailJoinFailed(
                        match,
                        user,
                        data.isMinLevelRestrictionFailed(),
                        it,
                    ),
                )
            }
            return false
        }
        return true
    }

    /**
     * On success the new player is reported as MatchPlayer(user, null), built locally from the
     * user rather than taken from the returned match. An error shows an error snackbar, and
     * skipped or other results emit nothing.
     */
    private fun onAddCurrentUserResult(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
        user: User,
        joinMatchResult: AddCurrentUserAsPlayerResult,
    ) {
        when (joinMatchResult) {
            is AddCurrentUserAsPlayerResult.success -> {
                results(
                    MatchDetailBottomActionsActionResult.onSnackbarSuccess(
                        getString(R.string.G3),
                    ),
                )
                results(
                    MatchDetailBottomActionsActionResult.onPlayerAdded(
                        joinMatchResult.match,
                        MatchPlayer(user, null),
                    ),
                )
                // onUserJoined is emitted only for community matches, and only when the result
                // carries a level.
                if (joinMatchResult.match.organization == MatchOrganization.community) {
                    joinMatchResult.level?.let { level ->
                        results(
                            MatchDetailBottomActionsActionResult.onUserJoined(
                                joinMatchResult.match,
                                user,
                                level,
                            ),
                        )
                    }
                }
            }
            is AddCurrentUserAsPlayerResult.error ->
                results(
                    MatchDetailBottomActionsActionResult.onSnackbarError(
                        joinMatchResult.error,
                    ),
                )
            else -> Unit
        }
    }

    /**
     * Nothing is emitted until the cancellation finishes, unlike the join request cancel, which
     * reports before the call.
     */
    private fun removePlayerEnrollment(
        userId: Id,
        player: MatchPlayer,
        team: MatchTeam,
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        cancelPlayerEnrollment
            .cancelPlayerEnrollment(userId, player, team)
            .thenReturn(CancelPlayerEnrollmentResult.skipped)
            .onFulfilled { onPlayerEnrollmentCancelResult(results, it) }
    }

    /**
     * Both success kinds use the same success snackbar. A removed player reports the match and
     * player, while a declined invitation reports no data. skipped emits nothing. The when covers
     * each case without else, so a new result type must be handled here.
     */
    private fun onPlayerEnrollmentCancelResult(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
        cancelPlayerEnrollmentResult: CancelPlayerEnrollmentResult,
    ) {
        when (cancelPlayerEnrollmentResult) {
            is CancelPlayerEnrollmentResult.successPlayerRemoved -> {
                results(
                    MatchDetailBottomActionsActionResult.onPlayerEnrollmentRemovalSucceeded(
                        cancelPlayerEnrollmentResult.match,
                        cancelPlayerEnrollmentResult.player,
                    ),
                )
                results(
                    MatchDetailBottomActionsActionResult.onSnackbarSuccess(
                        getString(R.string.H3),
                    ),
                )
            }
            CancelPlayerEnrollmentResult.successDeclinedInvitation -> {
                results(
                    MatchDetailBottomActionsActionResult
                        .onPlayerEnrollmentRemovalInviteDeclined,
                )
                results(
                    MatchDetailBottomActionsActionResult
                        .onSnackbarSuccess(getString(R.string.H3)),
                )
            }
            is CancelPlayerEnrollmentResult.error -> {
                results(
                    MatchDetailBottomActionsActionResult.onSnackbarError(
                        cancelPlayerEnrollmentResult.error,
                    ),
                )
            }
            CancelPlayerEnrollmentResult.skipped -> {
            }
        }
    }

    /**
     * The removal dialog needs both the match and the user's id. It is emitted only when toTuple2
     * yields a pair from them; otherwise nothing happens.
     */
    private fun requestRemoveEnrollment(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        withSnapshot { data ->
            toTuple2(data.match, data.user?.id)?.let { (match, userId) ->
                results(
                    MatchDetailBottomActionsActionResult.showRemoveEnrollmentDialog(
                        match,
                        userId,
                    ),
                )
            }
        }
    }

    /**
     * The status from getMatchStatus picks the layout, and every shown layout copies canBePosted
     * into postButtonVisible. Example: for a validating match with isUserEnrolled true, review
     * results shows when hasMyTeamUploadedResults is false and hides once the team has uploaded.
     * rejected works the same way but checks hasMyTeamRejectedResults. Fields not set here keep
     * the defaults of shown(). Statuses not listed, and inProgress with the flag off, give
     * notShown.
     */
    private fun buildViewState(
        match: Match,
        hasMyTeamUploadedResults: Boolean,
        hasMyTeamRejectedResults: Boolean,
        canBePosted: Boolean,
    ): MatchDetailBottomActionsViewState {
        val matchStatus: MatchDetailStatus = getMatchStatus.getStatus(match)
        return when (matchStatus) {
            is MatchDetailStatus.pending ->
                buildPendingState(matchStatus).copy(postButtonVisible = canBePosted)
            is MatchDetailStatus.validating ->
                MatchDetailBottomActionsViewState.shown(
                    reviewResultsVisible = matchStatus.isUserEnrolled &&
                        !hasMyTeamUploadedResults,
                    postButtonVisible = canBePosted,
                )
            is MatchDetailStatus.played ->
                MatchDetailBottomActionsViewState.shown(
                    addResultsVisible = matchStatus.validationAllowed,
                    postButtonVisible = canBePosted,
                )
            is MatchDetailStatus.rejected ->
                MatchDetailBottomActionsViewState.shown(
                    reviewResultsVisible = matchStatus.isUserEnrolled &&
                        !hasMyTeamRejectedResults,
                    postButtonVisible = canBePosted,
                )
            is MatchDetailStatus.confirmed ->
                MatchDetailBottomActionsViewState.shown(postButtonVisible = canBePosted)
            is MatchDetailStatus.split ->
                MatchDetailBottomActionsViewState.shown(
                    acceptOrRejectVisible = true,
                    postButtonVisible = canBePosted,
                )
            is MatchDetailStatus.inProgress ->
                if (resultWhileInProgressMatchEnabledFF) {
                    MatchDetailBottomActionsViewState.shown(
                        addResultsVisible = matchStatus.validationAllowed,
                        postButtonVisible = canBePosted,
                    )
                } else {
                    MatchDetailBottomActionsViewState.notShown
                }
            else -> MatchDetailBottomActionsViewState.notShown
        }
    }

    /**
     * The join label comes first. A slot request uses p4; otherwise a non-null price is formatted
     * into w3, and a null price falls back to P2. The spot request status then sets visibility.
     */
    private fun buildPendingState(
        matchStatus: MatchDetailStatus.pending,
    ): MatchDetailBottomActionsViewState.shown {
        val joinText = if (matchStatus.hasToRequestSlot) {
            getString(R.string.p4)
        } else {
            matchStatus.price?.let {
                getFormattedString(R.string.w3, it)
            } ?: run {
                getString(R.string.P2)
            }
        }

        val shown = MatchDetailBottomActionsViewState.shown().copy(
            joinButtonText = joinText,
        )

        // A pending request only shows the cancel button and leaves the join fields at their
        // defaults. A rejected request hides and disables join. Any other status takes joinAllowed
        // and joinEnabled from the match status.
        return when (matchStatus.joinRequestStatus) {
            is MatchSpotRequestStatus.pending -> shown.copy(
                cancelRequestVisible = true,
            )
            is MatchSpotRequestStatus.rejected -> shown.copy(
                joinButtonVisible = false,
                joinButtonEnabled = false,
            )
            else -> shown.copy(
                joinButtonVisible = matchStatus.joinAllowed,
                joinButtonEnabled = matchStatus.joinEnabled,
            )
        }
    }

    /**
     * Runs only when toTuple2 yields the match and isUserPlayer. The edit screens are emitted only
     * when the add-results validation allows it: edit players when shouldEditPlayers is set,
     * otherwise edit results. onMatchDetailOpenResults is emitted in both cases, even when
     * validation does not allow editing.
     */
    private fun openResults(
        results: (MatchDetailBottomActionsActionResult) -> Unit,
    ) {
        withSnapshot { data ->
            toTuple2(data.match, data.isUserPlayer)?.let { (match, userIsPlayer) ->
                val validation =
                    matchAddResultsValidation.validate(match)
                @Suppress("NestedBlockDepth")
                if (validation is MatchAddResultsValidationResults.allowed) {
                    if (validation.shouldEditPlayers) {
                        results(
                            MatchDetailBottomActionsActionResult.showEditPlayers(
                                match,
                                userIsPlayer,
                            ),
                        )
                    } else {
                        results(MatchDetailBottomActionsActionResult.showEditResults(match))
                    }
                }
                results(MatchDetailBottomActionsActionResult.onMatchDetailOpenResults(match))
            }
        }
    }

    /**
     * Calls snapshot() once, so all reads inside block see the same data. Being inline lets a
     * plain return in block leave the calling method, which joinMatch relies on.
     */
    private inline fun withSnapshot(
        block: (MatchDetailSnapshotData) -> Unit,
    ) {
        block(snapshot())
    }

    /**
     * Runs block only when the current snapshot has a match; otherwise nothing happens.
     */
    private inline fun withCurrentMatch(block: (Match) -> Unit) {
        snapshot().match?.let(block)
    }
}
