/*
 * Sends analytics events for three level progress interactions: tapping a result on the graph,
 * switching the filter tab and opening a match detail. Each case builds a
 * ProfileLevelProgressEvent.interaction from an interaction type, a result filter option, the
 * interactor's selected sport id and the view state's isOwnProfile flag, then passes it to the app
 * event manager. The cases differ mainly in where the filter option comes from. The middleware
 * never dispatches actions or changes state, and every other action is ignored.
 */
package com.gardator.modules.profile.profile.middleware

import com.gardator.modules.profile.event.ProfileLevelProgressEvent
import com.gardator.modules.profile.interactor.IProfileLevelProgressInteractor
import com.gardator.modules.profile.model.LevelProgressInteractionType
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressResult
import com.gardator.modules.profile.profile.model.ProfileLevelProgressState
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileLevelProgressEventMiddleware(
    private val interactor: IProfileLevelProgressInteractor,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileLevelProgressState, ProfileLevelProgressAction, ProfileLevelProgressResult>() {

    override fun onAction(
        action: ProfileLevelProgressAction,
        presenter: MVIPresenter<ProfileLevelProgressState, ProfileLevelProgressAction, ProfileLevelProgressResult>
    ) {

        when (action) {
            is ProfileLevelProgressAction.userSelectLevelChangeOnGraph -> {
                val sportId = interactor.selectedSportId
                val isOwnProfile = presenter.currentViewState.isOwnProfile
                // Graph taps take the filter from the interactor's observable, falling back to
                // fiveResults when it currently holds null.
                val resultFilterOptionProgressLevel =
                    interactor.levelResultFilterOptionObservable.value ?: ProgressLevelResultFilterOption.fiveResults

                appEventManager.sendEvent(
                    ProfileLevelProgressEvent.interaction(
                        LevelProgressInteractionType.clickOnAnyResult,
                        resultFilterOptionProgressLevel,
                        sportId,
                        isOwnProfile
                    )
                )
            }
            is ProfileLevelProgressAction.changeTab -> {
                val sportId = interactor.selectedSportId
                val isOwnProfile = presenter.currentViewState.isOwnProfile
                // Tab changes report the option carried by the action, the tab being chosen,
                // rather than reading selectedTab from view state.
                val resultFilterOptionSelected = action.filterOption

                appEventManager.sendEvent(
                    ProfileLevelProgressEvent.interaction(
                        LevelProgressInteractionType.clickOnFilter,
                        resultFilterOptionSelected,
                        sportId,
                        isOwnProfile
                    )
                )
            }
            is ProfileLevelProgressAction.openMatchDetail -> {
                // Match detail taps read the filter from the selected tab in view state. If
                // selectedTab or its type is null, for example before any tab is set, the event
                // carries fiveResults. The same action is also handled by
                // ProfileLevelProgressNavigationMiddleware to open the match screen.
                val currentTabSelected = presenter.currentViewState.selectedTab?.type ?: ProgressLevelResultFilterOption.fiveResults
                val sportId = interactor.selectedSportId
                val isOwnProfile = presenter.currentViewState.isOwnProfile

                appEventManager.sendEvent(
                    ProfileLevelProgressEvent.interaction(
                        LevelProgressInteractionType.clickMatchDetail,
                        currentTabSelected,
                        sportId,
                        isOwnProfile
                    )
                )
            }
            else -> {}
        }
    }
}
