/*
 * Turns the upload-score screen's view actions into navigation. A picker request opens a picker
 * from the CommunityMatchNavigator base, and the user's choice comes back to the presenter as a
 * new view action. Closing dismisses the screen, and a created match replaces it with the match
 * detail. Picker choices therefore reach the view state only through presenter.dispatch. The
 * interactor's current dateTimeSelection seeds the date picker, and a locationFilled result
 * dismisses navigation back to the upload-score screen.
 */
package com.gardator.modules.match.middleware.community

import com.dalsatia.model.match.Match
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.MatchDetailPendingAction
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.extension.floorToHalfHour
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.modules.match.presenter.community.date.minusMinutes
import com.gardator.modules.match.presenter.community.score.UploadScoreCommunityMatchActionResult
import com.gardator.modules.match.presenter.community.score.UploadScoreCommunityMatchPresenter
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewAction
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.components.chip.DateTimeRange
import java.util.Date

/**
 * Every dependency also goes to the base navigator, whose picker helpers the private methods below
 * wrap. navigationManager and internalIntentProvider are used directly here as well.
 */
internal class UploadScoreCommunityMatchNavigator(
    private val interactor: CommunityMatchInteractor,
    private val levelService: ILevelService,
    private val configurationService: IConfigurationService,
    private val navigationManager: INavigationManager,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
) : CommunityMatchNavigator<UploadScoreCommunityMatchViewState, UploadScoreCommunityMatchViewAction, UploadScoreCommunityMatchActionResult>(
    navigationManager = navigationManager,
    internalIntentProvider = internalIntentProvider,
    externalIntentProvider = externalIntentProvider,
    configurationService = configurationService,
    levelService = levelService,
    interactor = interactor,
) {

    /**
     * Swaps the upload-score screen for the created match's detail screen, which is given
     * showAddResults as its pending action.
     */
    private fun openAddResults(match: Match) {
        navigationManager.run {
            // The screen is dismissed first and without animation, so it does not stay beneath the
            // pushed detail screen.
            dismissById(
                navigationId = MatchNavigationId.uploadScore.toString(),
                animated = false,
            )
            val intent = internalIntentProvider.matchDetailIntent(
                match = match,
                null,
                action = MatchDetailPendingAction.showAddResults,
            )
            show(
                navigationIntent = intent,
                animation = NavigationAnimation.push,
            )
        }
    }

    private fun showDateTimePicker(presenter: UploadScoreCommunityMatchPresenter) {
        // When no duration has been chosen yet, min90 is assumed, so the range still has an end
        // before now.
        val duration = (interactor.dateTimeSelection?.duration
            ?: CommunityMatchDuration.min90)
        // The duration's rawValue is subtracted as minutes: if floorToHalfHour gives 18:00 and
        // rawValue is 90, latestDate is 16:30.
        val latestDate = Date().floorToHalfHour().minusMinutes(
                duration.rawValue)
        // An earlier selection reopens the picker at that date; otherwise the picker starts at the
        // latest allowed time.
        val date = interactor.dateTimeSelection?.date ?: latestDate
        // The pickable range runs from the epoch up to the latest start that has already ended, so
        // no time after that can be chosen.
        showDateTimePicker(
            dateRange = DateTimeRange.custom(
                from = Date(0),
                to = latestDate,
            ),
            initialDate = date,
        ) { selection ->
            presenter.dispatch(
                action = UploadScoreCommunityMatchViewAction.dateSelected(
                    dateSelection = selection,
                )
            )
        }
    }

    /**
     * Opens the picker with tenantsAllowed set to false. Only a placeWithCourt result is
     * dispatched, and any other CommunityLocationItemMode is dropped without changing state.
     */
    private fun showLocationPicker(presenter: UploadScoreCommunityMatchPresenter) {
        showLocationPicker(
            tenantsAllowed = false,
        ) { place ->
            when (place) {
                is CommunityLocationItemMode.placeWithCourt -> {
                    presenter.dispatch(
                        action = UploadScoreCommunityMatchViewAction.locationSelected(
                            place = place.place,
                            court = place.court,
                            typeOfUserPlace = place.typeOfUserPlace,
                        )
                    )
                }

                else -> {}
            }
        }
    }

    private fun showMatchTypeConfigurator(presenter: UploadScoreCommunityMatchPresenter) {
        // Only the chosen match type is forwarded; the picker's other two callback values are
        // ignored.
        showMatchTypePicker { matchType, _, _ ->
            presenter.dispatch(
                action = UploadScoreCommunityMatchViewAction.matchTypeSelected(
                    matchType = matchType,
                )
            )
        }
    }

    private fun showPlayersPicker(presenter: UploadScoreCommunityMatchPresenter) {
        // A match-type change made during selection forwards its two values as minLevel and
        // maxLevel. Completion sends the picked players with null slots removed, plus maxPlayers
        // as numberOfPlayers, so the count can exceed the list size, e.g. 2 players chosen of 4.
        showPlayersPicker(
            changeTypeOfMatch = { teamA, teamB ->
                presenter.dispatch(
                    action = UploadScoreCommunityMatchViewAction.matchTypeChangedFriendlyPlayers(
                        minLevel = teamA,
                        maxLevel = teamB,
                    )
                )
            },
            onCompleted = { players, maxPlayers ->
                presenter.dispatch(
                    action = UploadScoreCommunityMatchViewAction.playersSelected(
                        selection = players.filterNotNull(),
                        numberOfPlayers = maxPlayers,
                    )
                )
            }
        )

    }

    private fun showSportPicker(presenter: UploadScoreCommunityMatchPresenter) {
        showSportPicker { selection ->
            presenter.dispatch(
                action = UploadScoreCommunityMatchViewAction.sportSelected(
                    sportId = selection,
                )
            )
        }
    }

    // region MVI

    override fun onActionResult(
        result: UploadScoreCommunityMatchActionResult,
        presenter: MVIPresenter<UploadScoreCommunityMatchViewState, UploadScoreCommunityMatchViewAction, UploadScoreCommunityMatchActionResult>,
    ) {
        when (result) {
            // After a location is stored, navigation is dismissed back to the uploadScore id with
            // animation, returning the user to the form from whatever was shown above it.
            UploadScoreCommunityMatchActionResult.locationFilled -> {
                navigationManager.dismissToId(
                    navigationId = MatchNavigationId.uploadScore.toString(),
                    animated = true,
                )
            }

            else -> {}
        }
    }

    override fun onAction(
        action: UploadScoreCommunityMatchViewAction,
        presenter: MVIPresenter<UploadScoreCommunityMatchViewState, UploadScoreCommunityMatchViewAction, UploadScoreCommunityMatchActionResult>,
    ) {
        // The picker helpers need the concrete presenter to dispatch into. If the cast fails,
        // every action, tapClose included, is ignored.
        val innerPresenter = presenter as? UploadScoreCommunityMatchPresenter ?: return
        when (action) {
            UploadScoreCommunityMatchViewAction.tapClose -> {
                navigationManager.dismissById(
                    navigationId = MatchNavigationId.uploadScore.toString(),
                    animated = true,
                )
            }

            UploadScoreCommunityMatchViewAction.showSportPicker -> {
                showSportPicker(innerPresenter)
            }

            UploadScoreCommunityMatchViewAction.showLocationPicker -> {
                showLocationPicker(innerPresenter)
            }

            UploadScoreCommunityMatchViewAction.showDateTimePicker -> {
                showDateTimePicker(innerPresenter)
            }

            UploadScoreCommunityMatchViewAction.showPlayersPicker -> {
                showPlayersPicker(innerPresenter)
            }

            UploadScoreCommunityMatchViewAction.showMatchTypeConfigurator -> {
                showMatchTypeConfigurator(innerPresenter)
            }

            is UploadScoreCommunityMatchViewAction.matchCreated -> {
                // A created match hands off to openAddResults, which replaces this screen with the
                // match detail.
                openAddResults(action.match)
            }

            else -> {}
        }
    }

// endregion MVI
}
