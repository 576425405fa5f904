/*
 * Drives the form for uploading a community match score: performAction stores each user choice on
 * the shared interactor and emits results, and reduce turns each result into a new view state.
 * Reduce reads the selections back through the mapper and the interactor's coherence check.
 * Results must therefore be emitted only after the interactor has been updated. The interactor is
 * the single holder of form state between the two steps. Construction dispatches a range load at
 * once, so the first states come from that load and the players result.
 */
package com.gardator.modules.match.presenter.community.score

import com.dalsatia.model.match.MatchCompetitionMode
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.view.community.CommunityMatchMapper
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewAction
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class UploadScoreCommunityMatchPresenter(
    private val mapper: CommunityMatchMapper,
    private val interactor: CommunityMatchInteractor,
    initialState: UploadScoreCommunityMatchViewState,
) : MVIPresenter<
        UploadScoreCommunityMatchViewState,
        UploadScoreCommunityMatchViewAction,
        UploadScoreCommunityMatchActionResult,
        >(initialState) {

    init {
        // Runs through performAction like any user action, so players are filled at once, and
        // levels and level restriction follow once the range load fulfils.
        dispatch(UploadScoreCommunityMatchViewAction.loadRangeInformation)
    }

    override fun performAction(
        action: UploadScoreCommunityMatchViewAction,
        results: (UploadScoreCommunityMatchActionResult) -> Unit,
    ) {
        when (action) {
            is UploadScoreCommunityMatchViewAction.loadRangeInformation -> {
                loadRangeInformation(results)
                // Emitted without waiting for the range load, so the players item, coherence error
                // and readiness show the starting selection straight away.
                results(UploadScoreCommunityMatchActionResult.playersFilled)
            }

            is UploadScoreCommunityMatchViewAction.sportSelected -> {
                // A new sport drops place, court and range information. The following
                // locationFilled therefore shows an empty location and an unready form, since
                // isComplete needs place and court.
                interactor.apply {
                    place = null
                    court = null
                    rangeInformation = null
                    sportIdSelected = action.sportId
                }
                results(UploadScoreCommunityMatchActionResult.sportFilled)
                results(UploadScoreCommunityMatchActionResult.locationFilled)
                // Reloads range information for the new sport, because it was cleared above.
                loadRangeInformation(results)
            }

            is UploadScoreCommunityMatchViewAction.locationSelected -> {
                interactor.apply {
                    place = action.place
                    court = action.court
                    typeOfUserPlace = action.typeOfUserPlace
                }
                results(UploadScoreCommunityMatchActionResult.locationFilled)
                // The player count may no longer suit the new court, so it is adjusted before
                // players are shown again.
                updatePlayers(results)
            }
            is UploadScoreCommunityMatchViewAction.dateSelected -> {
                interactor.dateTimeSelection = action.dateSelection
                results(UploadScoreCommunityMatchActionResult.dateTimeFilled)
            }

            is UploadScoreCommunityMatchViewAction.matchTypeSelected -> {
                interactor.competitionMode = action.matchType
                results(UploadScoreCommunityMatchActionResult.updatedLevelRestriction)
            }

            is UploadScoreCommunityMatchViewAction.playersSelected -> {
                interactor.apply {
                    playersSelected = action.selection
                    // Stored alongside the selection so later court changes in updatePlayers can
                    // compare and trim against it.
                    maxNumberOfPlayers = action.numberOfPlayers
                }
                // updateLevels comes first; its reduce starts loading player ids, then
                // playersFilled refreshes coherence and readiness for the new selection.
                results(UploadScoreCommunityMatchActionResult.updateLevels)
                results(UploadScoreCommunityMatchActionResult.playersFilled)
            }

            is UploadScoreCommunityMatchViewAction.doneButtonPressed -> {
                results(UploadScoreCommunityMatchActionResult.updateLoading(true))
                // Loading is cleared once creation ends or cannot start; a created match is then
                // dispatched again as matchCreated with the place type.
                interactor.createMatch()
                    ?.apply {
                        fail {
                            results(UploadScoreCommunityMatchActionResult.updateLoading(false))
                        }
                    }
                    ?.onFulfilled {
                        results(UploadScoreCommunityMatchActionResult.updateLoading(false))
                        dispatch(
                            UploadScoreCommunityMatchViewAction.matchCreated(
                                match = it,
                                typeOfUserPlace = interactor.typeOfUserPlace,
                            )
                        )
                    }
                    ?: results(UploadScoreCommunityMatchActionResult.updateLoading(false))
            }

            is UploadScoreCommunityMatchViewAction.matchTypeChangedFriendlyPlayers -> {
                interactor.apply {
                    // Choosing friendly players forces friendly mode, whatever matchTypeSelected
                    // set before, and stores the chosen level bounds.
                    competitionMode = MatchCompetitionMode.friendly
                    minLevelSelected = action.minLevel
                    maxLevelSelected = action.maxLevel
                }
                results(UploadScoreCommunityMatchActionResult.updatedLevelRestriction)
            }

            else -> Unit
        }
    }

    /**
     * Each result rebuilds only its own fields. All but updateLoading recompute isFormReady, and
     * most also recompute coherenceError, from the interactor's current state.
     */
    override fun reduce(
        currentViewState: UploadScoreCommunityMatchViewState,
        result: UploadScoreCommunityMatchActionResult,
    ) = when (result) {
        is UploadScoreCommunityMatchActionResult.updateLoading -> currentViewState.copy(
            isLoading = result.isLoading
        )

        is UploadScoreCommunityMatchActionResult.locationFilled -> {
            val location = mapper.placeInfo()
            currentViewState.copy(
                locationSelected = location,
                coherenceError = interactor
                    .validateCoherence()
                    ?.errorMessage(),
                isFormReady = isComplete()
            )
        }
        is UploadScoreCommunityMatchActionResult.sportFilled -> {
            val sport = mapper.sportInfo()
            currentViewState.copy(
                sportSelected = sport,
                coherenceError = interactor
                    .validateCoherence()
                    ?.errorMessage(),
                isFormReady = isComplete()
            )

        }
        is UploadScoreCommunityMatchActionResult.playersFilled ->
            currentViewState.copy(
                playersSelected = mapper.playersItem(),
                coherenceError = interactor
                    .validateCoherence()
                    ?.errorMessage(),
                isFormReady = isComplete()
            )

        is UploadScoreCommunityMatchActionResult.dateTimeFilled ->
            currentViewState.copy(
                dateTimeSelection = mapper.dateTimeInfo(),
                isFormReady = isComplete()
            )

        is UploadScoreCommunityMatchActionResult.updateLevels -> {
            // Side effect inside reduce: registeredPlayers is set only when the load fulfils. The
            // state returned below is built from whatever the mapper gives now, not from the
            // loaded ids.
            interactor
                .loadPlayerIds()
                .onFulfilled {
                    interactor.registeredPlayers = it
                }
            currentViewState.copy(
                playersSelected = mapper.playersItem(),
                isFormReady = isComplete()
            )
        }

        is UploadScoreCommunityMatchActionResult.updatedLevelRestriction -> {
            currentViewState.copy(
                coherenceError = interactor
                    .validateCoherence()
                    ?.errorMessage(),
                competitionModeInfo = mapper.competitionModeInfo(),
                isFormReady = isComplete()
            )
        }
    }

    /**
     * The form is ready only when date and time, place and court are all set and validateCoherence
     * finds no error; for example, a place with no court gives false.
     */
    private fun isComplete(): Boolean =
        interactor.dateTimeSelection != null &&
                interactor.place != null &&
                interactor.court != null &&
                interactor.validateCoherence() == null

    /**
     * Makes the player count fit the chosen court, trims the selection to it, then emits
     * playersFilled.
     */
    private fun updatePlayers(results: (UploadScoreCommunityMatchActionResult) -> Unit) = interactor
        .apply {
            // Switch between 2 and 4 players when the current count isn't allowed
            if (maxNumberOfPlayers == 4 && !isDoubleSizeCourt()) {
                // For example, 4 players on a court that is not double size drops to 2.
                maxNumberOfPlayers = 2
            } else if (maxNumberOfPlayers == 2 && !isSportAllowedForCourt()) {
                // 2 players where the sport is not allowed for this court rises to 4. The else-if
                // means at most one switch per call, so 4 never returns to 4 in the same call.
                maxNumberOfPlayers = 4
            }
            // Keeps only the first maxNumberOfPlayers entries; for example, 4 selected with max 2
            // keeps the first two, and a shorter selection stays as it is.
            playersSelected = playersSelected
                .take(maxNumberOfPlayers)
        }
        .run {
            results(UploadScoreCommunityMatchActionResult.playersFilled)
        }

    private fun loadRangeInformation(
        results: (UploadScoreCommunityMatchActionResult) -> Unit,
    ) {
        // A null from the interactor emits nothing. On fulfilment, levels are refreshed before the
        // level restriction and coherence state.
        interactor.loadRangeInformation()
            ?.onFulfilled {
                results(UploadScoreCommunityMatchActionResult.updateLevels)
                results(UploadScoreCommunityMatchActionResult.updatedLevelRestriction)
            }

    }
}
