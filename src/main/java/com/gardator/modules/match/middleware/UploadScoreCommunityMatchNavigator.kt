/*
 * Routes actions from the upload-score screen to pickers and navigation, and turns each picker's
 * selection back into a view action sent to the presenter. onAction casts the presenter to
 * UploadScoreCommunityMatchPresenter, and each show helper calls an inherited
 * CommunityMatchNavigator picker with a callback that dispatches the matching action. When a match
 * is created, the upload-score screen is dismissed and the match detail screen is pushed with the
 * add-results action. onActionResult reacts only to a filled location, by dismissing back to the
 * upload-score screen. The date picker reads the interactor's stored date-time selection to choose
 * its starting duration and date.
 */
package com.gardator.modules.match.middleware

import com.dalsatia.model.match.Match
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.extension.floorToHalfHour
import com.gardator.modules.match.interactor.community.CommunityMatchInteractor
import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.modules.match.presenter.MatchDetailAction
import com.gardator.modules.match.presenter.community.date.minusMinutes
import com.gardator.modules.match.presenter.community.score.UploadScoreCommunityMatchActionResult
import com.gardator.modules.match.presenter.community.score.UploadScoreCommunityMatchPresenter
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewAction
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchViewState
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.model.ContactSelection
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.components.chip.DateTimeRange

import java.util.Date

/**
 * The level and configuration services and the external intent provider are only handed to the
 * base navigator, while the interactor, navigation manager and internal intent provider are also
 * kept here for the date picker and the add-result navigation.
 */
class UploadScoreCommunityMatchNavigator(
    private val interactor: CommunityMatchInteractor,
    levelService: ILevelService,
    configurationService: IConfigurationService,
    private val navigationManager: INavigationManager,
    private val internalIntentProvider: MatchIntentProvider.Internal,
    externalIntentProvider: MatchIntentProvider.External
) : CommunityMatchNavigator<UploadScoreCommunityMatchViewState,
        UploadScoreCommunityMatchViewAction,
        UploadScoreCommunityMatchActionResult>(
    navigationManager,
    internalIntentProvider,
    externalIntentProvider,
    configurationService,
    levelService,
    interactor
) {

    override fun onAction(
        action: UploadScoreCommunityMatchViewAction,
        presenter: MVIPresenter<
                UploadScoreCommunityMatchViewState,
                UploadScoreCommunityMatchViewAction,
                UploadScoreCommunityMatchActionResult>
    ) {
        // If the presenter is of another type, the action is dropped with no effect, because every
        // helper needs the concrete presenter to dispatch its result.
        val uploadScoreCommunityMatchPresenter = presenter as? UploadScoreCommunityMatchPresenter ?: return
        when (action) {
            is UploadScoreCommunityMatchViewAction.tapClose -> {
                // Closing passes true to dismiss, while showAddResultView dismisses the same id
                // with false before it pushes the detail screen.
                navigationManager.dismiss(MatchNavigationId.uploadScore.toString(), true)
            }
            is UploadScoreCommunityMatchViewAction.showMatchTypeConfigurator -> {
                showMatchTypeConfigurator(uploadScoreCommunityMatchPresenter)
            }
            is UploadScoreCommunityMatchViewAction.showSportPicker -> {
                showSportPicker(uploadScoreCommunityMatchPresenter)
            }
            is UploadScoreCommunityMatchViewAction.showDateTimePicker -> {
                showDateTimePicker(uploadScoreCommunityMatchPresenter)
            }
            is UploadScoreCommunityMatchViewAction.showLocationPicker -> {
                showLocationPicker(uploadScoreCommunityMatchPresenter)
            }
            is UploadScoreCommunityMatchViewAction.matchCreated -> {
                showAddResultView(action.match)
            }
            is UploadScoreCommunityMatchViewAction.showPlayersPicker -> {
                showPlayersPicker(uploadScoreCommunityMatchPresenter)
            }
            else -> {}
        }
    }

    private fun showLocationPicker(presenter: UploadScoreCommunityMatchPresenter) {
        // Only a placeWithCourt selection is forwarded, carrying its place, court and
        // typeOfUserPlace; any other mode dispatches nothing.
        showLocationPicker(true) {
            when (it) {
                is CommunityLocationItemMode.placeWithCourt -> {
                    presenter.dispatch(
                        UploadScoreCommunityMatchViewAction.locationSelected(
                            it.place,
                            it.court,
                            it.typeOfUserPlace
                        )
                    )
                }
                else -> {}
            }
        }
    }




    private fun showSportPicker(presenter: UploadScoreCommunityMatchPresenter) {
        showSportPicker {
            presenter.dispatch(
                UploadScoreCommunityMatchViewAction.sportSelected(
                    it
                )
            )
        }
    }

    
    private fun showDateTimePicker(presenter: UploadScoreCommunityMatchPresenter) {
        // Without a stored selection, default to 90 minutes ending before the current half hour
        val timeLimitPattern = interactor.dateTimeSelection?.duration ?: CommunityMatchDuration.min90
        // The elvis operator binds before the call chain, so the subtraction applies only to the
        // fallback and a stored date is used unchanged. For example, at 14:47 floorToHalfHour
        // gives 14:30, and the fallback is 14:30 minus the duration's rawValue in minutes.
        val dateOfPattern = interactor.dateTimeSelection?.date?: Date().floorToHalfHour()
            .minusMinutes(timeLimitPattern.rawValue)
        // The range runs from the Unix epoch up to the default date computed from the current time;
        // the preselected date is the initial value.
        showDateTimePicker(DateTimeRange.custom(Date(0) ,Date().floorToHalfHour().minusMinutes(timeLimitPattern.rawValue)),dateOfPattern) {
            presenter.dispatch(UploadScoreCommunityMatchViewAction.dateSelected(it))
        }
    }

    private fun showMatchTypeConfigurator(presenter: UploadScoreCommunityMatchPresenter) {
        // The configurator also supplies titles for the two pairs, but only the match type is
        // passed on to the presenter.
        showMatchTypeConfigurator { matchType, firstPairTitle, secondPairTitle ->
            presenter.dispatch(
                UploadScoreCommunityMatchViewAction.matchTypeSelected(
                    matchType
                )
            )
        }
    }

    private fun showPlayersPicker(presenter: UploadScoreCommunityMatchPresenter) {
        // Two callbacks are passed: the first forwards the user and guest values as Doubles
        // through matchTypeChangedFriendlyPlayers, and the trailing one forwards the chosen
        // contacts together with typeOfPlayers.
        showPlayersPicker({ user: Double, guest: Double ->
            presenter.dispatch(
                UploadScoreCommunityMatchViewAction.matchTypeChangedFriendlyPlayers(
                    user,
                    guest
                )
            )
        }) { contactSelection: List<ContactSelection>, typeOfPlayers: Int ->
            presenter.dispatch(
                UploadScoreCommunityMatchViewAction.playersSelected(
                    contactSelection, typeOfPlayers
                )
            )
        }
    }
    private fun showAddResultView(match: Match){
        // The upload-score screen is dismissed first, and the detail intent is then built for the
        // new match with MatchDetailAction.showAddResults and pushed.
        navigationManager.dismiss(MatchNavigationId.uploadScore.toString(), false)
        val matchDetailIntent = internalIntentProvider
            .matchDetailIntent(match, null, MatchDetailAction.showAddResults)
        navigationManager.show(matchDetailIntent, NavigationAnimation.push)
    }


    override fun onActionResult(
        result: UploadScoreCommunityMatchActionResult,
        presenter: MVIPresenter<UploadScoreCommunityMatchViewState,
                UploadScoreCommunityMatchViewAction, UploadScoreCommunityMatchActionResult>) {
        // Only locationFilled has a handler; it calls dismissTo with the upload-score id, and
        // every other result is ignored.
        when(result) {
            is UploadScoreCommunityMatchActionResult.locationFilled -> {
                navigationManager.dismissTo(MatchNavigationId.uploadScore.toString(), true)
            }
            else -> {}
        }    }
}
