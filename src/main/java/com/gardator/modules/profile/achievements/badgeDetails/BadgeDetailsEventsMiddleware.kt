/*
 * Turns badge details results and actions into profile analytics events posted through the app
 * event manager, without touching view state or calling the presenter. Appearance results report
 * the viewed badge's category and value, gallery requests report the achievements button, and the
 * close action reports the exit-page button.
 */
package com.gardator.modules.profile.achievements.badgeDetails

import com.gardator.modules.profile.achievements.badgeDetails.model.BadgeDetailsViewState
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class BadgeDetailsEventsMiddleware(private val appEventManager: IAppEventManager) :
    MVIMiddleware<BadgeDetailsViewState, BadgeDetailsViewAction, BadgeDetailsActionResult>() {
    override fun onActionResult(result: BadgeDetailsActionResult, presenter: MVIPresenter<BadgeDetailsViewState, BadgeDetailsViewAction, BadgeDetailsActionResult>) {
        when (result) {
            is BadgeDetailsActionResult.didAppear -> {
                appEventManager.post(
                    ProfileEvent.badgeViewed(
                        result.badgeType,
                        result.value
                    )
                )
            }
            is BadgeDetailsActionResult.openBadgesGallery -> {
                appEventManager.post(ProfileEvent.badgeButtonClicked(ProfileEvent.BadgeButtonName.achievements))
            }
        }
    }

    /**
     * Close is tracked here at action time because the presenter dismisses the modal directly for
     * onClose and emits no result, so onActionResult never receives it.
     */
    override fun onAction(action: BadgeDetailsViewAction, presenter: MVIPresenter<BadgeDetailsViewState, BadgeDetailsViewAction, BadgeDetailsActionResult>) {
        when (action) {
            is BadgeDetailsViewAction.onClose -> {
                appEventManager.post(ProfileEvent.badgeButtonClicked(ProfileEvent.BadgeButtonName.exitPage))
            }

            else -> {}
        }
    }
}
