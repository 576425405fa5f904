/*
 * Turns level-section actions into posted app events. Only showLevelInfo produces an event, and
 * every other action is ignored.
 */
package com.gardator.modules.profile.profile.level.middleware

import com.dalsatia.model.config.SportId
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionAction
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionResult
import com.gardator.modules.profile.profile.level.model.ProfileLevelSectionState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileLevelSectionEventsMiddleware(
    private val appEventManager: IAppEventManager,
    private val interactor: ProfileInteractor
) : MVIMiddleware<ProfileLevelSectionState, ProfileLevelSectionAction, ProfileLevelSectionResult>() {


    override fun onAction(
        action: ProfileLevelSectionAction,
        presenter: MVIPresenter<ProfileLevelSectionState, ProfileLevelSectionAction, ProfileLevelSectionResult>
    ) {
        when (action) {
            ProfileLevelSectionAction.showLevelInfo -> {
                // The sport is read from the interactor when the action arrives, not taken from
                // the action.
                interactor.sportId.let { sportId ->
                    appEventManager.post(
                        when (sportId) {
                            // PADEL posts levelInfo with the fixed source label "Level card". Any
                            // other sport posts levelInfoVariation with only the sport's value.
                            SportId.PADEL -> ProfileEvent.levelInfo(sportId.value, "Level card")
                            else -> ProfileEvent.levelInfoVariation(sportId.value)
                        }
                    )
                }
            }
            else ->  {}
        }
    }
}
