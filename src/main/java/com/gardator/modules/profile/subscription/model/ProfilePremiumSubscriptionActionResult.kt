/*
 * Results the presenter's plan fetch emits: hidePlanView only sets the hidden flag, and
 * loadSubscriptionPlan carries formatted plan text and shows it.
 */
package com.gardator.modules.profile.subscription.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfilePremiumSubscriptionActionResult: ActionResult {
    object hidePlanView: ProfilePremiumSubscriptionActionResult()
    data class loadSubscriptionPlan(val typeOfPlan: String, val startDate: String, val nextCharge: String): ProfilePremiumSubscriptionActionResult()
}
