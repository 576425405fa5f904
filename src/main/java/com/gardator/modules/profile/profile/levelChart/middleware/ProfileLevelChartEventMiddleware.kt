/*
 * Turns three chart user actions into analytics interaction events posted through appEventManager
 * and lets every other action pass untouched. Each event carries an interaction type, a filter
 * option, the sport id from interactor and whether the profile is the user's own, read from the
 * presenter's current state. The filter option comes from a different source for each action: the
 * interactor's live filter for graph taps, the action's own option for tab changes, and the
 * state's selected tab for match detail.
 */
package com.gardator.modules.profile.profile.levelChart.middleware

import com.gardator.modules.profile.event.ProfileLevelProgressEvent
import com.gardator.modules.profile.interactor.IProfileLevelProgressInteractor
import com.gardator.modules.profile.model.LevelProgressInteractionType
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartActionResult
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartState
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * Posts Profile event
 */
class ProfileLevelChartEventMiddleware(
    private val interactor: IProfileLevelProgressInteractor,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>() {
    override fun onAction(
        action: ProfileLevelChartAction,
        presenter: MVIPresenter<ProfileLevelChartState, ProfileLevelChartAction, ProfileLevelChartActionResult>
    ) {
        when (action) {

            is ProfileLevelChartAction.userSelectLevelChangeOnGraph -> {
                // If the interactor's filter LiveData holds no value yet, the event reports
                // fiveResults as the filter.
                appEventManager.post(
                    ProfileLevelProgressEvent.interaction(
                        LevelProgressInteractionType.clickOnAnyResult,
                        interactor.filterOptionLiveData.value ?: ProgressLevelResultFilterOption.fiveResults,
                        interactor.getSportId(),
                        presenter.requireValue.isOwnProfile
                    )
                )
            }

            is ProfileLevelChartAction.changeTab -> {
                // The filter comes from the action itself, the tab being switched to, and not from
                // the interactor or the state.
                appEventManager.post(
                    ProfileLevelProgressEvent.interaction(
                        LevelProgressInteractionType.clickOnFilter,
                        action.filterOption,
                        interactor.getSportId(),
                        presenter.requireValue.isOwnProfile
                    )
                )
            }

            is ProfileLevelChartAction.openMatchDetail -> {
                // The filter is the type of the state's selected tab, or fiveResults when no tab
                // is selected.
                appEventManager.post(
                    ProfileLevelProgressEvent.interaction(
                        LevelProgressInteractionType.clickMatchDetail,
                        presenter.requireValue.selectedTab?.type ?: ProgressLevelResultFilterOption.fiveResults,
                        interactor.getSportId(),
                        presenter.requireValue.isOwnProfile
                    )
                )
            }
            else -> {
                // ignore other actions
            }
        }

    }
}
