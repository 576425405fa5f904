/*
 * Turns premium subscription view actions into app-wide events. Each appear action posts
 * profilePremiumSubscriptionOnAppear through the injected IAppEventManager. Every other action is
 * ignored. The middleware does not use the presenter and does not produce an action result.
 */
package com.gardator.modules.profile.subscription.middleware

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionActionResult
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewAction
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class ProfilePremiumSubscriptionEventMiddleware(
    private val appEventManager: IAppEventManager
): MVIMiddleware<ProfilePremiumSubscriptionViewState, ProfilePremiumSubscriptionViewAction, ProfilePremiumSubscriptionActionResult>() {

    /**
     * The expression body makes both branches return Unit. An appear action posts one event each
     * time it arrives, so repeated appears post repeated events.
     */
    override fun onAction(
        action: ProfilePremiumSubscriptionViewAction,
        presenter: MVIPresenter<ProfilePremiumSubscriptionViewState, ProfilePremiumSubscriptionViewAction, ProfilePremiumSubscriptionActionResult>
    ) = when(action) {
        is ProfilePremiumSubscriptionViewAction.appear -> appEventManager.post(ProfileEvent.profilePremiumSubscriptionOnAppear)
        else -> {}
    }
}
