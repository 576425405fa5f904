/*
 * State of the subscription screen: its advantage rows, the current plan text, and whether the
 * plan view is hidden.
 */
package com.gardator.modules.profile.subscription.model

import com.gardator.mozart.architecture.mvi.ViewState

data class ProfilePremiumSubscriptionViewState(
    val advantagesList: List<PremiumAdvantagesItem>,
    val subscriptionPlan: SubscriptionPlan,
    val hiddenSubscriptionPlanView: Boolean
): ViewState
