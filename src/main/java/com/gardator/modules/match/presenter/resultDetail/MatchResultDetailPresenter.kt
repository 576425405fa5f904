/*
 * Drives the match result detail screen as an MVI presenter: performAction turns each view action
 * into one or more action results, and reduce folds each result into a new view state. Typed
 * scores stay local as scoresChanged results. Adding scores, confirming or rejecting goes through
 * the update use case as a promise, which reports loading, the updated match's flags or an error.
 * The last loaded match is kept in a field so the publish rule can be checked again while scores
 * are typed.
 */
package com.gardator.modules.match.presenter.resultDetail

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.findWinningTeam
import com.dalsatia.model.match.isEditAllowed
import com.dalsatia.model.match.resultsAreEmpty
import com.dalsatia.model.match.resultsAreZero
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.modules.match.model.resultdetail.FocusShiftMode
import com.gardator.modules.match.model.resultdetail.MatchResultDetailActionResult
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewAction
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewState
import com.gardator.modules.match.presenter.mapper.IMatchResultMapping
import com.gardator.modules.match.presenter.resultDetail.usecase.IMatchResultDetailUpdateResultUseCase
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * Takes the mapper between match data and screen items, and the use case that sends results and
 * status changes.
 */
class MatchResultDetailPresenter(
    private val mapper: IMatchResultMapping,
    private val updateResultUseCase: IMatchResultDetailUpdateResultUseCase
) : MVIPresenter<
        MatchResultDetailViewState,
        MatchResultDetailViewAction,
        MatchResultDetailActionResult>(
        initialState = MatchResultDetailViewState.initialState
) {

    // The match the screen shows: the publish button's rule reads its stored results again as scores are typed.
    private var match: Match? = null

    /**
     * Subscribe and unsubscribe produce nothing. Other branches report through the results
     * callback, which remote actions call several times: loading on, then the outcome or error,
     * then loading off.
     */
    override fun performAction(
        action: MatchResultDetailViewAction,
        results: (MatchResultDetailActionResult) -> Unit
    ) {
        when (action) {
            is MatchResultDetailViewAction.subscribe -> Unit
            is MatchResultDetailViewAction.unsubscribe -> Unit
            is MatchResultDetailViewAction.loadItem -> {
                // Keeps the previous match when the action carries none, so a loading-only update
                // does not drop the match the publish rule relies on. The raw action.match is
                // still sent, so a null match makes reduce change only isLoading.
                match = action.match ?: match
                results(MatchResultDetailActionResult.data(match = action.match, loading = action.loading))
            }

            is MatchResultDetailViewAction.addScore -> {
                val resultItems = mapper.mapSetsToItems(
                    sets = action.currentSets,
                    teamItems = action.currentTeams
                )
                // Sets loading before the request. The fulfilled match reaches the screen only as
                // resultChanged flags and is not stored in the match field.
                results(MatchResultDetailActionResult.data(match = null, loading = true))
                // The use case sends these results with validating status. The always callback
                // clears loading whether the request succeeded or failed.
                updateResultUseCase.submitScores(resultItems)
                    .onFulfilled { match -> results(toResultChangedAction(match)) }
                    .fail2 { error -> results(MatchResultDetailActionResult.failedWithError(error = error)) }
                    .always { results(MatchResultDetailActionResult.data(match = null, loading = false)) }
            }

            is MatchResultDetailViewAction.rejectScore ->
                applyResultStatus(MatchResultStatus.rejected, results)

            is MatchResultDetailViewAction.confirmScore ->
                applyResultStatus(MatchResultStatus.confirmed, results)

            is MatchResultDetailViewAction.updateScore -> {
                val teamItems = mapper.mapSetScoreItems(
                    action.currentTeams,
                    action.teamId,
                    action.set,
                    action.score
                )
                // A typed score is not sent anywhere: it only replaces the team items, and reduce
                // checks the publish rule again.
                results(MatchResultDetailActionResult.scoresChanged(teamItems = teamItems))
            }

            is MatchResultDetailViewAction.failedWithError ->
                results(MatchResultDetailActionResult.failedWithError(error = action.error))
        }
    }

    override fun reduce(
        currentViewState: MatchResultDetailViewState,
        result: MatchResultDetailActionResult
    ): MatchResultDetailViewState {
        // Each result touches only its own fields. A data result with a match rebuilds the screen,
        // and a failure only stops loading. scoresChanged replaces teams and recomputes
        // isPublishEnabled only when a match is stored. resultChanged updates the status flags but
        // keeps teams and sets.
        return when (result) {
            is MatchResultDetailActionResult.data -> currentViewState.buildViewState(result.loading, result.match)
            is MatchResultDetailActionResult.failedWithError -> currentViewState.copy(isLoading = false)
            is MatchResultDetailActionResult.scoresChanged -> currentViewState.copy(
                teams = result.teamItems
            ).let { state -> match?.let { state.copy(isPublishEnabled = state.isIncompleteScore(it)) } ?: state }
            is MatchResultDetailActionResult.resultChanged -> currentViewState.copy(
                isEditingEnabled = result.isEditingEnabled,
                isMyTeamUploadedResult = result.isMyTeamUploadedResult,
                isConfirmScoreVisible = result.isConfirmScoreVisible,
                isPublishScoreVisible = result.isPublishScoreVisible,
                isRejectScoreVisible = result.isRejectScoreVisible,
                isPublishEnabled = result.isPublishEnabled,
            )
            is MatchResultDetailActionResult.none -> currentViewState
        }
    }

    /**
     * Derives the button flags from the returned match's results status. For example, WaitingFor
     * enables editing and shows publish. Validating shows reject, and also shows confirm when
     * mapper.canAddResult is false for this match.
     */
    private fun toResultChangedAction(match: Match): MatchResultDetailActionResult =
        with(match.resultsStatus) {
            MatchResultDetailActionResult.resultChanged(
                status = this,
                isEditingEnabled = isWaitingOrRejected,
                isMyTeamUploadedResult = match.canAddResult,
                isRejectScoreVisible = isValidating,
                isConfirmScoreVisible = canEdit(this, match.canAddResult),
                isPublishScoreVisible = isWaitingOrRejected,
                isPublishEnabled = requireValue.isIncompleteScore(match)
            )
        }

    /**
     * Always applies the loading flag. With a null match nothing else changes; otherwise sets,
     * teams and all flags are rebuilt from the match.
     */
    private fun MatchResultDetailViewState.buildViewState(loading: Boolean, match: Match?): MatchResultDetailViewState {
        var viewState = this.copy(isLoading = loading)
        match?.let {
            val teamWinner = it.findWinningTeam()
            // The winning team's id, or null when there is none, goes to the mapper with the
            // results and the edit permission to build the editable team items.
            val results = mapper.mapEditableResults(it.teams, teamWinner?.id, it.results, it.isEditAllowed)
            viewState = viewState.copy(
                sets = mapper.toResultItems(it.results),
                teams = results,
                isEditingEnabled = it.resultsStatus.isWaitingOrRejected,
                isMyTeamUploadedResult = it.canAddResult,
                isRejectScoreVisible = it.resultsStatus.isValidating,
                isConfirmScoreVisible = canEdit(it.resultsStatus, it.canAddResult),
                isPublishScoreVisible = it.resultsStatus.isWaitingOrRejected,
                isPublishEnabled = viewState.copy(teams = results).isIncompleteScore(it),
                focusShift = it.sportId.focusShiftMode
            )
        }
        return viewState
    }

    /**
     * Shared by reject and confirm: sends the new status, then reports loading, the resulting
     * flags or the error, and finally loading off.
     */
    private fun applyResultStatus(
        status: MatchResultStatus,
        results: (MatchResultDetailActionResult) -> Unit
    ) {
        results(MatchResultDetailActionResult.data(match = null, loading = true))
        updateResultUseCase.updateResult(status)
            .onFulfilled { match -> results(toResultChangedAction(match)) }
            .fail2 { error -> results(MatchResultDetailActionResult.failedWithError(error = error)) }
            .always { results(MatchResultDetailActionResult.data(match = null, loading = false)) }
    }

    /**
     * Padel and tennis move input focus forward once a digit is typed; every other sport leaves
     * focus where it is.
     */
    private val SportId.focusShiftMode: FocusShiftMode
        get() = when (this) {
            SportId.PADEL,
            SportId.TENNIS -> FocusShiftMode.jumpOnNextDigitTyped
            else -> FocusShiftMode.none
        }

    /**
     * Editing and publishing are shown only while the result is awaited or was rejected.
     */
    private val MatchResultsStatus.isWaitingOrRejected get() = this == MatchResultsStatus.WaitingFor || this == MatchResultsStatus.Rejected
    private val MatchResultsStatus.isValidating get() = this == MatchResultsStatus.Validating
    private val Match.canAddResult get() = mapper.canAddResult(this)

    // Enabled when the match result is neither zero nor empty, or when every team has at least one score entered.
    private val MatchResultDetailViewState.isIncompleteScore: (match: Match) -> Boolean
        get() = {
            val resultsZero = it.resultsAreZero
            val resultsNull = it.resultsAreEmpty
            val teamsHaveScores = teams.all { team ->
                team.scores.mapNotNullCatching { item -> item.score }.isNotEmpty()
            }
            val teamsAndScoresComplete = teams.all { team ->
                team.scores.mapNotNullCatching { item -> item.score }.isNotEmpty()
            }
            (!resultsZero && !resultsNull) || (teamsHaveScores && teamsAndScoresComplete)
        }

    /**
     * Confirm is shown only while the result is validating and mapper.canAddResult is false. For
     * example, Validating with canAddResult true shows reject but hides confirm.
     */
    private fun canEdit(resultsStatus: MatchResultsStatus, canAddResult: Boolean): Boolean =
        resultsStatus == MatchResultsStatus.Validating && !canAddResult

}
