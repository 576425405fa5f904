/*
 * Actions the screen sends: loadCustomerInfo fetches the plan, accessStore opens the store URL,
 * and the presenter ignores appear.
 */
package com.gardator.modules.profile.subscription.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfilePremiumSubscriptionViewAction: ViewAction {
    object loadCustomerInfo: ProfilePremiumSubscriptionViewAction()
    object appear: ProfilePremiumSubscriptionViewAction()
    object accessStore: ProfilePremiumSubscriptionViewAction()
}
