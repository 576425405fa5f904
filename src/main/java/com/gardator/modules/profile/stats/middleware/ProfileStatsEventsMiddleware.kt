/*
 * Posts a profileStatsOpened app event each time the presenter receives loadStats, passing the
 * fixed default sport list from ProfileStatsInteractor rather than the selected sport. Every other
 * action is ignored here.
 */
package com.gardator.modules.profile.stats.middleware

import com.gardator.foundation.observable.Disposal
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.stats.interactor.ProfileStatsInteractor
import com.gardator.modules.profile.stats.model.ProfileStatsAction
import com.gardator.modules.profile.stats.model.ProfileStatsResult
import com.gardator.modules.profile.stats.model.ProfileStatsState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileStatsEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileStatsState, ProfileStatsAction, ProfileStatsResult>() {

    private val disposal = Disposal()

    override fun onAction(
        action: ProfileStatsAction,
        presenter: MVIPresenter<ProfileStatsState, ProfileStatsAction, ProfileStatsResult>
    ) {
        when (action) {

            // Fires on every loadStats action, so repeated loads post repeated events.
            ProfileStatsAction.loadStats -> {
                appEventManager.post(
                    event = ProfileEvent.profileStatsOpened(sportsIds = ProfileStatsInteractor.sportIds)
                )
            }

            else -> {}
        }
    }
}
